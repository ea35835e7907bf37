/*
 * Delivery method a user offers for web shop products, with a charge type, a price in a currency,
 * a delivery time and free-text details. The price is kept as a bare amount plus a currency
 * reference and handed out as a CurrencyAmount, so getPrice and setPrice keep the two columns in
 * step. The web shop products side of the many-to-many link is the inverse one, owned by the
 * deliveryMethods field of AdWebShop. The network comes from the owner.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;

/**
 * A method used to deliver products of a web shop
 */
@Entity
@Table(name = "ad_delivery_methods")
public class AdDeliveryMethod extends NamedEntity implements HasCurrency {

    private static final long serialVersionUID = 8794057010973294686L;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_type")
    private AdDeliveryMethodChargeType chargeType;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    @Embedded
    @AttributeOverrides({
            // Renames the embedded interval's amount and field columns to delivery_time_amount and
            // delivery_time_field in this table.
            @AttributeOverride(name = "amount", column = @Column(name = "delivery_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "delivery_time_field"))
    })
    private TimeInterval deliveryTime;

    @Basic
    @Lob
    @Column(name = "details")
    private String details;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * Holds only the amount, scaled per CurrencyScale; the currency it is expressed in lives in
     * currency_id.
     */
    @Basic
    @Column(name = "price")
    @CurrencyScale
    private BigDecimal price;

    @Basic
    @Column(name = "removed_from_owner", nullable = false)
    private boolean removedFromOwner;

    /**
     * Inverse side of the link: changing this set alone does not write the join table, which
     * follows AdWebShop.deliveryMethods. It starts as an empty set rather than null.
     */
    @ManyToMany(mappedBy = "deliveryMethods")
    private Set<AdWebShop> webShopProducts = new HashSet<AdWebShop>();

    public AdDeliveryMethodChargeType getChargeType() {
        return chargeType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public TimeInterval getDeliveryTime() {
        return deliveryTime;
    }

    public String getDetails() {
        return details;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public User getOwner() {
        return owner;
    }

    /**
     * Returns the price in the currency of this delivery method, or null when there is no price
     */
    public CurrencyAmount getPrice() {
        // Builds a new CurrencyAmount on each call from the stored currency and amount; for
        // example, an amount of 12.50 with currency X gives a CurrencyAmount of X and 12.50.
        return price == null ? null : new CurrencyAmount(currency, price);
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public Set<AdWebShop> getWebShopProducts() {
        return webShopProducts;
    }

    public void setChargeType(final AdDeliveryMethodChargeType chargeType) {
        this.chargeType = chargeType;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setDeliveryTime(final TimeInterval deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    /**
     * Sets the price amount and the currency of this delivery method
     */
    public void setPrice(final CurrencyAmount price) {
        // A null price clears only the amount; the currency stays as it was, and with no amount
        // getPrice then returns null.
        this.price = price == null ? null : price.getAmount();
        if (price != null) {
            // Copies the currency from the given amount so the stored amount is read back in the
            // currency it was given in.
            this.currency = price.getCurrency();
        }
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }

    public void setWebShopProducts(final Set<AdWebShop> webShopProducts) {
        this.webShopProducts = webShopProducts;
    }

    @Override
    public Network getNetwork() {
        // Requires an owner to be set; the delivery method has no network of its own.
        return getOwner().getNetwork();
    }
}
