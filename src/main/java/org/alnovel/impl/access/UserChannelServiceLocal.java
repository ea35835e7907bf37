/*
 * Extends the user channel service with local operations: enabling a channel for a user, and
 * listing or testing a basic user's channel access.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.services.access.UserChannelService;

public interface UserChannelServiceLocal extends UserChannelService {

    boolean enableChannel(User user, Channel channel);

    List<Channel> getAccessibleChannels(BasicUser user);

    boolean isChannelAccessible(BasicUser user, Channel channel);

}
