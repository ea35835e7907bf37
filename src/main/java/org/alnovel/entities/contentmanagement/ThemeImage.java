/*
 * Stores an image that belongs to a theme, as a subclass of Image saved under the THEME_IMAGE
 * discriminator. Theme and image type are set at insert and not updated later, while nature and
 * network are derived instead of stored.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.system.images.ImageNature;

/**
 * Theme image
 */
@Entity
@DiscriminatorValue(value = "THEME_IMAGE")
@SuppressWarnings("serial")
public class ThemeImage extends Image {
    // Properties
    @ManyToOne
    @JoinColumn(name = "theme_id", updatable = false)
    private Theme theme;

    @Basic
    @Column(name = "type", updatable = false)
    @Enumerated(EnumType.STRING)
    private ThemeImageType type;

    // ------------------
    // Accessors
    // ------------------

    public ThemeImageEnum getItem() {
        // Resolves the enum item for this image's name through its type; any failure, including a
        // null type, becomes a null result.
        try {
            return type.getEnumItem(getName());
        } catch (final Exception e) {
            return null;
        }
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.THEME;
    }

    @Override
    public Network getNetwork() {
        // Reaches the network through the theme and then its configuration, so both must be set or
        // a NullPointerException follows.
        return theme.getNetwork();
    }

    public Theme getTheme() {
        return theme;
    }

    public ThemeImageType getType() {
        return type;
    }

    public void setTheme(final Theme theme) {
        this.theme = theme;
    }

    public void setType(final ThemeImageType type) {
        this.type = type;
    }

}
