/*
 * Describes one channel's active settings as three named properties: the channel itself, and two
 * password types, one for access and one for confirmation. ActiveConfigurationData holds a list of
 * these beans under CHANNEL_CONFIGURATIONS. Every accessor reads or writes through the inherited
 * Bean get and set, keyed by the static descriptors.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The settings in effect for a channel within the active configuration.
 */
public class ActiveChannelConfigurationData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ChannelVO, ActiveChannelConfigurationData> CHANNEL = new BasicProperty<ChannelVO, ActiveChannelConfigurationData>(
            "channel", ChannelVO.class, ActiveChannelConfigurationData.class);
    /**
     * Both password properties have the type PasswordTypeVO, so swapping ACCESS_PASSWORD and
     * CONFIRMATION_PASSWORD would still compile. Only the descriptor passed to get decides which
     * value is read.
     */
    public static final BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData> ACCESS_PASSWORD = new BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData>(
            "accessPassword", PasswordTypeVO.class, ActiveChannelConfigurationData.class);
    public static final BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData> CONFIRMATION_PASSWORD = new BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData>(
            "confirmationPassword", PasswordTypeVO.class, ActiveChannelConfigurationData.class);

    public PasswordTypeVO getAccessPassword() {
        return get(ACCESS_PASSWORD);
    }

    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    public PasswordTypeVO getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setAccessPassword(final PasswordTypeVO accessPassword) {
        set(ACCESS_PASSWORD, accessPassword);
    }

    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    public void setConfirmationPassword(final PasswordTypeVO confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }
}
