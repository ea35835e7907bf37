/*
 * Address belonging to a user, stored as the USER variant of GeoLocatedAddress and reporting the
 * USER address nature and the ADDRESS log type. Ads and contact infos refer to it, with their own
 * sides owning those links, and its network comes from its user.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Network;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * An address of a user
 */
@Entity
@DiscriminatorValue("USER")
public class UserAddress extends GeoLocatedAddress {

    private static final long serialVersionUID = 2642957671087187587L;

    /**
     * Inverse side of BasicAd.addresses; links between ads and addresses are written from the ad,
     * not from this set.
     */
    @ManyToMany(mappedBy = "addresses")
    private Set<BasicAd> ads = new HashSet<BasicAd>();

    @OneToMany(mappedBy = "address")
    private Set<ContactInfo> contactInfos = new HashSet<ContactInfo>();

    /**
     * Nothing here clears the flag on the user's other addresses, so keeping one default address
     * per user is left to the caller.
     */
    @Basic
    @Column(name = "default_address", nullable = false)
    private boolean defaultAddress;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public Set<BasicAd> getAds() {
        return ads;
    }

    public Set<ContactInfo> getContactInfos() {
        return contactInfos;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public User getUser() {
        return user;
    }

    public void setAds(final Set<BasicAd> ads) {
        this.ads = ads;
    }

    public void setContactInfos(final Set<ContactInfo> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        return getUser().getNetwork();
    }

    @Override
    public AddressNature getNature() {
        return AddressNature.USER;
    }

    @Override
    public EntityLogType getLogType() {
        return EntityLogType.ADDRESS;
    }

    public void addContactInfo(final ContactInfo contactInfo) {
        // Changes only this in-memory set; since ContactInfo.address owns the link, the
        // ContactInfo's own address must also be set for the change to be persisted.
        getContactInfos().add(contactInfo);
    }

    public void removeContactInfo(final ContactInfo contactInfo) {
        getContactInfos().remove(contactInfo);
    }
}
