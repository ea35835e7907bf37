/*
 * Models a web shop product as a BasicAd stored in the shared ads table under the WEB_SHOP
 * subclass value. It adds cart quantity limits, a minimum stock limit, a decimal-quantity flag, a
 * product number and the delivery methods offered. Stock is computed from the stock type and
 * quantity inherited from BasicAd, by a static helper that also works on raw values without an
 * entity instance.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.MaxScale;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * A product of a web shop
 */
@Entity
@DiscriminatorValue("WEB_SHOP")
public class AdWebShop extends BasicAd {

    private static final long serialVersionUID = 4014563649996854817L;

    @Basic
    @Column(name = "allow_decimal", nullable = false)
    private boolean allowDecimal;

    /**
     * This side owns the link: the join table rows come from this set, keyed by the ad id and the
     * delivery method id.
     */
    @ManyToMany
    @JoinTable(name = "ad_delivery_methods_web_shop_products", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "ad_delivery_method_id"))
    private Set<AdDeliveryMethod> deliveryMethods = new HashSet<AdDeliveryMethod>();

    /**
     * A Boolean rather than a boolean, so the column may hold null as well as true or false.
     */
    @Basic
    @Column(name = "low_stock_notified")
    private Boolean lowStockNotified;

    @Basic
    @Column(name = "max_allowed_cart_items")
    @MaxScale
    private BigDecimal maxAllowedInCart;

    @Basic
    @Column(name = "min_allowed_cart_items")
    @MaxScale
    private BigDecimal minAllowedInCart;

    @Basic
    @Column(name = "minimum_stock_limit")
    @MaxScale
    private BigDecimal minimumStockLimit;

    @Basic
    @Column(name = "product_number")
    private String productNumber;

    public boolean isAllowDecimal() {
        return allowDecimal;
    }

    public Set<AdDeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public Boolean getLowStockNotified() {
        return lowStockNotified;
    }

    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
    }

    public BigDecimal getMinimumStockLimit() {
        return minimumStockLimit;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setAllowDecimal(final boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    public void setDeliveryMethods(final Set<AdDeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setLowStockNotified(final Boolean lowStockNotified) {
        this.lowStockNotified = lowStockNotified;
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    public void setMinimumStockLimit(final BigDecimal minimumStockLimit) {
        this.minimumStockLimit = minimumStockLimit;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    @Override
    public AdType getDiscriminator() {
        // A constant, because the inherited discriminator field is read-only in the mapping and
        // stays null on an instance that has not been loaded from the database.
        return AdType.WEB_SHOP;
    }

    /**
     * Returns whether there is stock according to the given stock type and quantity
     */
    public static boolean isInStock(final AdWebShopStockType stockType, final BigDecimal stockQuantity) {
        // No stock type means not in stock, whatever the quantity.
        if (stockType == null) {
            return false;
        }
        switch (stockType) {
            case AVAILABLE:
                return true;
            case QUANTITY:
                // Requires a strictly positive quantity: null or zero gives false, and 0.5 gives
                // true. compareTo ignores scale, so 0.00 also counts as zero.
                return stockQuantity != null && stockQuantity.compareTo(BigDecimal.ZERO) > 0;
            // Any other stock type counts as out of stock.
            default:
                return false;
        }
    }

    @Override
    public boolean isInStock() {
        return isInStock(getStockType(), getStockQuantity());
    }
}
