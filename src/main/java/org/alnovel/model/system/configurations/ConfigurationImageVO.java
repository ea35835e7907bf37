/*
 * Ties an image to the configuration that owns it and to the ConfigurationImageType slot it fills.
 * Both are properties, read and written through the inherited get and set on top of ImageVO.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;

/**
 * An image of a configuration, such as the system logo.
 */
public class ConfigurationImageVO extends org.alnovel.model.system.images.ImageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as the plain ConfigurationVO reference rather than the detailed one, so through this
     * property the image carries no parent, default flag or channel configurations.
     */
    public static final BasicProperty<ConfigurationVO, ConfigurationImageVO> CONFIGURATION = new BasicProperty<ConfigurationVO, ConfigurationImageVO>(
            "configuration", ConfigurationVO.class, ConfigurationImageVO.class);
    public static final BasicProperty<ConfigurationImageType, ConfigurationImageVO> TYPE = new BasicProperty<ConfigurationImageType, ConfigurationImageVO>(
            "type", ConfigurationImageType.class, ConfigurationImageVO.class);

    public ConfigurationImageVO() {
    }

    public ConfigurationImageVO(final Long id) {
        super(id);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public ConfigurationImageType getType() {
        return get(TYPE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setType(final ConfigurationImageType type) {
        set(TYPE, type);
    }
}
