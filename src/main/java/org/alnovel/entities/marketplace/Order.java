/*
 * Records a web shop order in ad_orders: buyer, seller and creator, delivery address and delivery
 * details, payment type, currency, total, status and timestamps, plus its product lines and logs.
 * Product lines are cascaded with the order and loaded in productIndex order. addProduct links
 * each new line back to this order before adding it. Unlike the ads, whose network comes from
 * their owner, the order stores its own network.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * An order of web shop products
 */
@Entity
@Table(name = "ad_orders")
public class Order extends BaseEntity implements HasCurrency, DefinesNetwork {

    private static final long serialVersionUID = -2421068267916239960L;

    /**
     * Buyer, createdBy and seller are separate User links on their own columns; nothing here ties
     * the creator to either party.
     */
    @ManyToOne
    @JoinColumn(name = "buyer_id")
    private User buyer;

    @ManyToOne
    @JoinColumn(name = "created_by_id")
    private User createdBy;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * Cascade ALL stores, merges and removes the OrderAddress with the order; it is an entity of
     * its own rather than a UserAddress link.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "delivery_address_id")
    private OrderAddress deliveryAddress;

    /**
     * A primitive boolean on a not-null column, so it starts false.
     */
    @Basic
    @Column(name = "delivery_confirm", nullable = false)
    private boolean deliveryConfirm;

    /**
     * The delivery method is kept as plain name, price and time values, not a link to
     * AdDeliveryMethod, so later changes to a method do not alter an order.
     */
    @Basic
    @Column(name = "delivery_method_name")
    private String deliveryMethodName;

    @Basic
    @Column(name = "delivery_price")
    @CurrencyScale
    private BigDecimal deliveryPrice;

    /**
     * The TimeInterval's amount and field go to the delivery_time_ columns.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "delivery_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "delivery_time_field"))
    })
    private TimeInterval deliveryTime;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "finish_date")
    private Date finishDate;

    /**
     * Inverse side mapped by OrderLog.order, with no cascade, so each log is saved on its own with
     * its order field set.
     */
    @OneToMany(mappedBy = "order")
    private List<OrderLog> logs = new ArrayList<OrderLog>();

    /**
     * Stored here and set through setNetwork, rather than derived from a user as BasicAd does.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "number")
    private String number;

    @ManyToOne
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;

    /**
     * Cascade ALL saves and removes product lines with the order. OrderBy sorts them by
     * productIndex only when they are loaded, so in memory they keep the order in which they were
     * added.
     */
    @OneToMany(mappedBy = "order", cascade = CascadeType.ALL)
    @OrderBy("productIndex")
    private List<OrderProduct> products = new ArrayList<OrderProduct>();

    @Basic
    @Column(name = "remarks")
    private String remarks;

    @Basic
    @Column(name = "sale", nullable = false)
    private boolean sale;

    @ManyToOne
    @JoinColumn(name = "seller_id")
    private User seller;

    @Basic
    @Column(name = "show_done_msg", nullable = false)
    private boolean showDoneMsg;

    /**
     * Stored by constant name, so renaming an OrderStatus constant breaks existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "order_status")
    private OrderStatus status;

    @Basic
    @Column(name = "stock_updated", nullable = false)
    private boolean stockUpdated;

    /**
     * The total is stored as given; nothing here recomputes it from the products or the delivery
     * price.
     */
    @Basic
    @Column(name = "total")
    @CurrencyScale
    private BigDecimal total;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "updated_date")
    private Date updatedDate;

    public User getBuyer() {
        return buyer;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public OrderAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public boolean isDeliveryConfirm() {
        return deliveryConfirm;
    }

    public String getDeliveryMethodName() {
        return deliveryMethodName;
    }

    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }

    public TimeInterval getDeliveryTime() {
        return deliveryTime;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public List<OrderLog> getLogs() {
        return logs;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public String getNumber() {
        return number;
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public List<OrderProduct> getProducts() {
        return products;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isSale() {
        return sale;
    }

    public User getSeller() {
        return seller;
    }

    public boolean isShowDoneMsg() {
        return showDoneMsg;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public boolean isStockUpdated() {
        return stockUpdated;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setBuyer(final User buyer) {
        this.buyer = buyer;
    }

    public void setCreatedBy(final User createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setDeliveryAddress(final OrderAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryConfirm(final boolean deliveryConfirm) {
        this.deliveryConfirm = deliveryConfirm;
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        this.deliveryMethodName = deliveryMethodName;
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setDeliveryTime(final TimeInterval deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setLogs(final List<OrderLog> logs) {
        this.logs = logs;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    public void setProducts(final List<OrderProduct> products) {
        this.products = products;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setSale(final boolean sale) {
        this.sale = sale;
    }

    public void setSeller(final User seller) {
        this.seller = seller;
    }

    public void setShowDoneMsg(final boolean showDoneMsg) {
        this.showDoneMsg = showDoneMsg;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }

    public void setStockUpdated(final boolean stockUpdated) {
        this.stockUpdated = stockUpdated;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }

    public void setUpdatedDate(final Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Adds a product to this order, at the end
     */
    public void addProduct(final OrderProduct product) {
        // The back reference goes first because OrderProduct.order owns the foreign key; a line
        // added only to the list would be cascaded without its order. productIndex is not set
        // here, so the caller must assign it for the loaded order to match.
        product.setOrder(this);
        // Appends to whatever list the order holds, including one given through setProducts.
        getProducts().add(product);
    }
}
