/*
 * Describes a user's access to one channel: the channel, an access setting of type
 * UserChannelAccess and an enabled flag. UserChannelsData holds a list of these objects.
 */
package org.alnovel.model.access.userchannels;

import java.io.Serializable;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * Access of a user to a channel.
 */
public class UserChannelData implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserChannelAccess access;
    private ChannelVO channel;
    /**
     * enabled starts as false until setEnabled is called, and it is stored apart from the access
     * value.
     */
    private boolean enabled;

    public UserChannelAccess getAccess() {
        return access;
    }

    public ChannelVO getChannel() {
        return channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccess(final UserChannelAccess access) {
        this.access = access;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
