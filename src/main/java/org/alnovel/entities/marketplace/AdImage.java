/*
 * Maps an image that belongs to one ad and is stored as the AD_IMAGE subtype of owned images. The
 * generic category accessors inherited from the owned-image contract are routed to the ad
 * reference, so reading or setting the category reads or sets the ad.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * An ad image
 */
@Entity
@DiscriminatorValue("AD_IMAGE")
public class AdImage extends OwnedImage<BasicAd> {

    static final long serialVersionUID = 3648072938045955222L;

    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    /**
     * The ad owning this image
     */
    public BasicAd getAd() {
        return ad;
    }

    public BasicAd getBasicAd() {
        return getAd();
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.AD;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }

    public void setCategory(final BasicAd owner) {
        setAd(owner);
    }

    @Override
    public void setCategory(final BaseEntity entity) {
        // Casts to BasicAd, so passing any other entity type throws a ClassCastException.
        setCategory((BasicAd) entity);
    }

    @Override
    public BaseEntity getCategory() {
        // Returns the owning ad as the category, matching what setCategory stores.
        return getBasicAd();
    }
}
