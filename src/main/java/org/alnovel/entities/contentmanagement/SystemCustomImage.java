/*
 * Persists a custom image that belongs to a system image category, saved under the
 * SYSTEM_CUSTOM_IMAGE discriminator value and reporting ImageNature.SYSTEM_CUSTOM.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.CustomImage;
import org.alnovel.model.system.images.ImageNature;

@Entity
@DiscriminatorValue("SYSTEM_CUSTOM_IMAGE")
public class SystemCustomImage extends CustomImage<SystemImageCategory> {

    static final long serialVersionUID = -4843691225344229643L;

    /**
     * Many images can share one category through system_image_category_id; ManyToOne defaults to
     * optional, so this mapping allows a null category.
     */
    @ManyToOne
    @JoinColumn(name = "system_image_category_id")
    private SystemImageCategory category;

    public SystemImageCategory getCategory() {
        return category;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.SYSTEM_CUSTOM;
    }

    public void setCategory(final SystemImageCategory category) {
        this.category = category;
    }

}
