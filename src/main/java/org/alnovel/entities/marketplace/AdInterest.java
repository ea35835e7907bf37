/*
 * Stores a user's criteria for being told about new advertisements in the ad_interests table: an
 * ad type, a category, up to five keywords in separate columns, a price range with its own
 * currency, and two user links. getKeywords and setKeywords present the five keyword columns as
 * one ordered set. setKeywords packs a set into the slots, and getKeywords unpacks the non-null
 * slots back out. The network is read through the owner and the currency through the price range,
 * so both depend on those being set.
 */
package org.alnovel.entities.marketplace;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import javax.persistence.AssociationOverride;
import javax.persistence.AssociationOverrides;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * An advertisement interest: the criteria to notify a user about new advertisements
 */
@Entity
@Table(name = "ad_interests")
public class AdInterest extends NamedEntity implements HasCurrency {

    private static final long serialVersionUID = -4675735742721189805L;

    /**
     * Stored as the constant's name, so renaming an AdType constant leaves existing rows with a
     * value that no longer maps.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "ad_type")
    private AdType adType;

    @ManyToOne
    @JoinColumn(name = "category_id")
    private AdCategory category;

    /**
     * The five keyword slots are filled in order by setKeywords, but the single setters below can
     * leave gaps, which getKeywords then skips.
     */
    @Basic
    @Column(name = "keyword0")
    private String keyword0;

    @Basic
    @Column(name = "keyword1")
    private String keyword1;

    @Basic
    @Column(name = "keyword2")
    private String keyword2;

    @Basic
    @Column(name = "keyword3")
    private String keyword3;

    @Basic
    @Column(name = "keyword4")
    private String keyword4;

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * The range's min, max and currency are mapped to the price_range_ columns, so the interest's
     * price range carries its own currency.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "max", column = @Column(name = "price_range_max")),
            @AttributeOverride(name = "min", column = @Column(name = "price_range_min"))
    })
    @AssociationOverrides({
            @AssociationOverride(name = "currency", joinColumns = @JoinColumn(name = "price_range_currency"))
    })
    private CurrencyAmountRange priceRange;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public AdType getAdType() {
        return adType;
    }

    public AdCategory getCategory() {
        return category;
    }

    /**
     * The keywords (up to five) which the interest's form edits, stored in keyword0 to keyword4
     */
    public Set<String> getKeywords() {
        // Copies the non-null slots into a new set in slot order. A LinkedHashSet keeps that order
        // and merges repeats, so slots a, null, b, a give [a, b]. Changing the returned set does
        // not touch the fields.
        final Set<String> keywords = new LinkedHashSet<>();
        Stream.of(keyword0, keyword1, keyword2, keyword3, keyword4).filter(k -> k != null).forEach(keywords::add);
        return keywords;
    }

    public void setKeywords(final Set<String> keywords) {
        // A null set clears all five slots. Each slot takes the next element or null, so slots
        // beyond the given size are cleared and a sixth or later element is dropped. The slot
        // order follows the set's own iteration order.
        final Iterator<String> it = (keywords == null ? Set.<String> of() : keywords).iterator();
        keyword0 = it.hasNext() ? it.next() : null;
        keyword1 = it.hasNext() ? it.next() : null;
        keyword2 = it.hasNext() ? it.next() : null;
        keyword3 = it.hasNext() ? it.next() : null;
        keyword4 = it.hasNext() ? it.next() : null;
    }

    public String getKeyword0() {
        return keyword0;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }

    public String getKeyword4() {
        return keyword4;
    }

    public User getOwner() {
        return owner;
    }

    public CurrencyAmountRange getPriceRange() {
        return priceRange;
    }

    public User getUser() {
        return user;
    }

    public void setAdType(final AdType adType) {
        this.adType = adType;
    }

    public void setCategory(final AdCategory category) {
        this.category = category;
    }

    public void setKeyword0(final String keyword0) {
        this.keyword0 = keyword0;
    }

    public void setKeyword1(final String keyword1) {
        this.keyword1 = keyword1;
    }

    public void setKeyword2(final String keyword2) {
        this.keyword2 = keyword2;
    }

    public void setKeyword3(final String keyword3) {
        this.keyword3 = keyword3;
    }

    public void setKeyword4(final String keyword4) {
        this.keyword4 = keyword4;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setPriceRange(final CurrencyAmountRange priceRange) {
        this.priceRange = priceRange;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Fails with a NullPointerException when no owner is set.
        return getOwner().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        // An interest with no price range has no currency.
        return getPriceRange() == null ? null : getPriceRange().getCurrency();
    }
}
