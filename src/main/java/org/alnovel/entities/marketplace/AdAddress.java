/*
 * Geolocated address attached to one ad, stored under discriminator AD. Its network is read from
 * that ad rather than stored.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.GeoLocatedAddress;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * An address that is specific for advertisements. It is a
 * {@link GeoLocatedAddress}
 */
@Entity
@DiscriminatorValue("AD")
public class AdAddress extends GeoLocatedAddress {

    static final long serialVersionUID = 2022112555300722138L;

    /**
     * With updatable = false, ad_id is fixed after insert, so moving the address to another ad
     * through setAd is not saved.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "ad_id", updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private BasicAd ad;

    public BasicAd getAd() {
        return ad;
    }

    @Override
    public AddressNature getNature() {
        return AddressNature.AD;
    }

    /**
     * Requires the ad to be set, or a NullPointerException is thrown.
     */
    @Override
    public Network getNetwork() {
        return ad.getNetwork();
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }
}
