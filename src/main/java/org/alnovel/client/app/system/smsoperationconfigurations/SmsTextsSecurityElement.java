/*
 * Custom security check that passes only when content management access is granted and the logged
 * user's initialization data has at least one enabled channel configuration for the built-in SMS
 * channel. The configurations are checked only after the content management check passes. The
 * check is shared through the static INSTANCE, since the constructor is private.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.utils.CollectionHelper;

public class SmsTextsSecurityElement implements CustomSecurityElement {

    public static SmsTextsSecurityElement INSTANCE = new SmsTextsSecurityElement();

    private SmsTextsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        // Must have permission to manage content management
        if (!ContentManagementSecurityElement.INSTANCE.isGranted()) {
            return false;
        }

        // There must exist an SMS channel configuration enabled
        UserInitializationData userData = Alnovel.getUserInitializationData();
        List<ConfigurationDetailedVO> configurations = CollectionHelper.orEmpty(userData.getConfigurations());
        for (ConfigurationDetailedVO configuration : configurations) {
            for (ChannelConfigurationVO channelConfiguration : configuration.getChannelConfigurations()) {
                // Channels are matched by internal name against the built-in SMS channel, and the
                // match must also be enabled. The first such match in any configuration returns
                // true at once.
                if (BuiltInChannel.SMS.getInternalName().equals(channelConfiguration.getChannel().getInternalName()) && channelConfiguration.isEnabled()) {
                    return true;
                }
            }
        }
        // Reached when no configuration holds an enabled SMS channel configuration, including when
        // there are no configurations at all.
        return false;
    }

}
