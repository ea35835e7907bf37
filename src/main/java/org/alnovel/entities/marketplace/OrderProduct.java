/*
 * Holds one product line of an order as a JPA entity in ad_order_products: which web-shop ad was
 * ordered, how much of it, its position in the order, its price and a quantity adjustment.
 * Currency and network are not stored on the line; both getters read them from the parent Order.
 * The order and product links are fixed once the row is inserted, while quantity, price, index and
 * adjustment stay writable.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.FixedScale;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.system.Network;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;

/**
 * Entity that represents a product/quantity pair related to an order
 * 
 */
@Entity
@Table(name = "ad_order_products")
public class OrderProduct extends BaseEntity implements HasCurrency {

    static final long serialVersionUID = -4584961359407747242L;

    /**
     * Marked not updatable, so after insert a changed order reference on this entity is not
     * written to the column.
     */
    @ManyToOne
    @JoinColumn(name = "order_id", nullable = false, updatable = false)
    @org.alnovel.entities.ReadOnlyFromDTO(onInsert = false)
    private Order order;

    /**
     * The ordered item is a web-shop ad; like the order link it is written on insert only, and the
     * column must be non-null.
     */
    @ManyToOne
    @JoinColumn(name = "ad_id", nullable = false, updatable = false)
    @org.alnovel.entities.ReadOnlyFromDTO(onInsert = false)
    private AdWebShop product;

    /**
     * Quantity is a BigDecimal rather than an integer, so fractional amounts such as 1.5 can be
     * stored; it carries a FixedScale(2) annotation and must be non-null.
     */
    @Column(name = "product_quantity", nullable = false)
    @FixedScale(2)
    private BigDecimal quantity;

    /**
     * A primitive int, so a line whose index was never set is stored as 0 rather than null.
     */
    @Column(name = "product_index", nullable = false)
    private int productIndex;

    /**
     * The price column is nullable and annotated with CurrencyScale; the currency it is expressed
     * in comes from the order, not from this line.
     */
    @Column(name = "price")
    @CurrencyScale
    private BigDecimal price;

    /**
     * Stored by enum constant name; null is allowed when no adjustment applies.
     */
    @Column(name = "quantity_adjustment")
    @Enumerated(EnumType.STRING)
    private QuantityAdjustment quantityAdjustment;

    /**
     * Reads the currency from the parent order, so every line of one order shares that order's
     * currency; this fails with a NullPointerException while the order is unset.
     */
    @Override
    public Currency getCurrency() {
        return order.getCurrency();
    }

    /**
     * Same delegation as getCurrency: the network is the order's network, and an unset order makes
     * this throw.
     */
    @Override
    public Network getNetwork() {
        return order.getNetwork();
    }

    public Order getOrder() {
        return order;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdWebShop getProduct() {
        return product;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public QuantityAdjustment getQuantityAdjustment() {
        return quantityAdjustment;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    public void setProduct(final AdWebShop product) {
        this.product = product;
    }

    /**
     * The index is kept as given; nothing here checks that indexes are unique or contiguous within
     * an order.
     */
    public void setProductIndex(final int productIndex) {
        this.productIndex = productIndex;
    }

    public void setQuantity(final BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityAdjustment(final QuantityAdjustment quantityAdjustment) {
        this.quantityAdjustment = quantityAdjustment;
    }
}
