/*
 * Image owned by an ad category, stored under discriminator AD_CATEGORY_IMAGE. The generic owner
 * accessors read and write the single adCategory field, and the network comes from that category.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * Owned image for ad categories
 */
@Entity
@DiscriminatorValue("AD_CATEGORY_IMAGE")
public class AdCategoryImage extends OwnedImage<AdCategory> {

    static final long serialVersionUID = -6848053011087760181L;

    /**
     * This join column has no updatable = false, so an owner reassigned through setOwner is
     * written on update.
     */
    @ManyToOne
    @JoinColumn(name = "ad_category_id")
    private AdCategory adCategory;

    @Override
    public ImageNature getNature() {
        return ImageNature.AD_CATEGORY;
    }

    /**
     * Throws NullPointerException when no owner is set.
     */
    @Override
    public Network getNetwork() {
        return adCategory.getNetwork();
    }

    @Override
    public AdCategory getOwner() {
        return adCategory;
    }

    @Override
    public void setOwner(final AdCategory owner) {
        adCategory = owner;
    }

}
