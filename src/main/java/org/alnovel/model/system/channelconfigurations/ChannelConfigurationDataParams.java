/*
 * Names the channel and the configuration whose channel configuration is to be edited, as a Bean
 * with two properties. Its getters and setters delegate to the inherited get and set with the
 * matching constant.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Identifies the channel configuration to edit: a channel within a configuration.
 */
public class ChannelConfigurationDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The strings "channel" and "configuration" match those in ChannelConfigurationDTO, but these
     * constants belong to this class.
     */
    public static final BasicProperty<ChannelVO, ChannelConfigurationDataParams> CHANNEL = new BasicProperty<ChannelVO, ChannelConfigurationDataParams>(
            "channel", ChannelVO.class, ChannelConfigurationDataParams.class);
    public static final BasicProperty<ConfigurationVO, ChannelConfigurationDataParams> CONFIGURATION = new BasicProperty<ConfigurationVO, ChannelConfigurationDataParams>(
            "configuration", ConfigurationVO.class, ChannelConfigurationDataParams.class);

    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    /**
     * The setters store their argument as given, in either order, and do not check it for null.
     */
    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }
}
