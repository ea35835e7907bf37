/*
 * Summarizes one channel configuration for listing. It is an EntityVO with a channel and three
 * Boolean flags, read and written through the inherited get and set with static constants. The
 * Long constructor passes the id to EntityVO.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * A channel configuration as listed within a configuration.
 */
public class ChannelConfigurationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ChannelVO, ChannelConfigurationVO> CHANNEL = new BasicProperty<ChannelVO, ChannelConfigurationVO>(
            "channel", ChannelVO.class, ChannelConfigurationVO.class);
    public static final BasicProperty<Boolean, ChannelConfigurationVO> ENABLED = new BasicProperty<Boolean, ChannelConfigurationVO>(
            "enabled", Boolean.class, ChannelConfigurationVO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationVO> DEFINED = new BasicProperty<Boolean, ChannelConfigurationVO>(
            "defined", Boolean.class, ChannelConfigurationVO.class, false);
    /**
     * DIRECT exists only here, with no same-named property in ChannelConfigurationDTO; ENABLED and
     * DEFINED share the DTO's names.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationVO> DIRECT = new BasicProperty<Boolean, ChannelConfigurationVO>(
            "direct", Boolean.class, ChannelConfigurationVO.class, false);

    public ChannelConfigurationVO() {
    }

    public ChannelConfigurationVO(final Long id) {
        super(id);
    }

    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    /**
     * These getters unbox Boolean to boolean, so each property must hold a value when read.
     */
    public boolean isDefined() {
        return get(DEFINED);
    }

    public boolean isDirect() {
        return get(DIRECT);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    /**
     * The setters box primitives, so they never store null.
     */
    public void setDefined(final boolean defined) {
        set(DEFINED, defined);
    }

    public void setDirect(final boolean direct) {
        set(DIRECT, direct);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }
}
