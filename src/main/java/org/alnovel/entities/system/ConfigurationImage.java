/*
 * Image entity in Image's hierarchy under discriminator CONFIGURATION_IMAGE that ties an image of
 * a given ConfigurationImageType to a configuration. Its network comes from that configuration,
 * and its nature is always CONFIGURATION. It can also carry default image bytes in memory that are
 * never written to the database.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageNature;

/**
 * An image of a configuration, such as the logo
 */
@Entity
@DiscriminatorValue("CONFIGURATION_IMAGE")
public class ConfigurationImage extends Image {

    private static final long serialVersionUID = -9101669191468581909L;

    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * The content of the bundled default image, for images that are not stored
     */
    @Transient
    private byte[] defaultImageContent;

    /**
     * Stored by enum name in the type column, so renaming a ConfigurationImageType constant breaks
     * existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private ConfigurationImageType type;

    public Configuration getConfiguration() {
        return configuration;
    }

    public byte[] getDefaultImageContent() {
        return defaultImageContent;
    }

    public ConfigurationImageType getType() {
        return type;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Held only on this instance; the array is kept by reference, not copied.
     */
    public void setDefaultImageContent(final byte[] defaultImageContent) {
        this.defaultImageContent = defaultImageContent;
    }

    public void setType(final ConfigurationImageType type) {
        this.type = type;
    }

    /**
     * Resolved through the configuration; throws NullPointerException until setConfiguration is
     * called.
     */
    @Override
    public Network getNetwork() {
        return getConfiguration().getNetwork();
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.CONFIGURATION;
    }
}
