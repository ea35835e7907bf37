/*
 * Carries the two inputs of a configuration image upload: the id of the configuration that
 * receives the image and the ConfigurationImageType it is given. Both are stored under property
 * keys and set and read through their own getter and setter.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationImageType;

/**
 * Parameters for uploading an image of a configuration.
 */
public class NewConfigurationImageParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Only the id of the configuration is sent, not a ConfigurationVO as in
     * ConfigurationImagesListData.
     */
    public static final BasicProperty<Long, NewConfigurationImageParams> CONFIGURATION_ID = new BasicProperty<Long, NewConfigurationImageParams>(
            "configurationId", Long.class, NewConfigurationImageParams.class);
    public static final BasicProperty<ConfigurationImageType, NewConfigurationImageParams> TYPE = new BasicProperty<ConfigurationImageType, NewConfigurationImageParams>(
            "type", ConfigurationImageType.class, NewConfigurationImageParams.class);

    public Long getConfigurationId() {
        return get(CONFIGURATION_ID);
    }

    public ConfigurationImageType getType() {
        return get(TYPE);
    }

    public void setConfigurationId(final Long configurationId) {
        set(CONFIGURATION_ID, configurationId);
    }

    public void setType(final ConfigurationImageType type) {
        set(TYPE, type);
    }
}
