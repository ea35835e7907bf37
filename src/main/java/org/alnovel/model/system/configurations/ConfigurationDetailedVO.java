/*
 * Extends the plain configuration reference with three typed properties: a parent that is itself a
 * ConfigurationDetailedVO, so its own parent can be read in turn, a default flag and a list of
 * channel configurations. The values are not Java fields. Each accessor reads or writes one of
 * them through the inherited get and set, keyed by the static property constants.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;

/**
 * A configuration with its parent, default flag and channel configurations.
 */
public class ConfigurationDetailedVO extends ConfigurationVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationDetailedVO, ConfigurationDetailedVO> PARENT = new BasicProperty<ConfigurationDetailedVO, ConfigurationDetailedVO>(
            "parent", ConfigurationDetailedVO.class, ConfigurationDetailedVO.class);
    public static final BasicProperty<Boolean, ConfigurationDetailedVO> DEFAULT_CONFIG = new BasicProperty<Boolean, ConfigurationDetailedVO>(
            "defaultConfig", Boolean.class, ConfigurationDetailedVO.class, false);
    public static final ListProperty<ChannelConfigurationVO, ConfigurationDetailedVO> CHANNEL_CONFIGURATIONS = new ListProperty<ChannelConfigurationVO, ConfigurationDetailedVO>(
            "channelConfigurations", ChannelConfigurationVO.class, ConfigurationDetailedVO.class);

    public ConfigurationDetailedVO() {
    }

    /**
     * Passes the identifier up to ConfigurationVO. The no-argument constructor does not call that
     * constructor.
     */
    public ConfigurationDetailedVO(final Long id) {
        super(id);
    }

    public List<ChannelConfigurationVO> getChannelConfigurations() {
        return get(CHANNEL_CONFIGURATIONS);
    }

    public ConfigurationDetailedVO getParent() {
        return get(PARENT);
    }

    /**
     * Unboxes the Boolean that get returns, so a stored null would throw NullPointerException.
     * setDefaultConfig takes a primitive boolean, so values stored through it are never null.
     */
    public boolean isDefaultConfig() {
        return get(DEFAULT_CONFIG);
    }

    public void setChannelConfigurations(final List<ChannelConfigurationVO> channelConfigurations) {
        set(CHANNEL_CONFIGURATIONS, channelConfigurations);
    }

    public void setDefaultConfig(final boolean defaultConfig) {
        set(DEFAULT_CONFIG, defaultConfig);
    }

    public void setParent(final ConfigurationDetailedVO parent) {
        set(PARENT, parent);
    }
}
