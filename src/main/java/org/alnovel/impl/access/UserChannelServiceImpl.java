/*
 * Manages which channels a user may use, the per-channel data shown for a user, and the saving of
 * a user's channel choices. isChannelAccessible decides access from the channel configuration of
 * the user's configuration: a missing or disabled configuration denies, ENFORCED_ENABLED allows,
 * and otherwise the user's own UserChannel record decides, with DEFAULT_ENABLED or
 * DEFAULT_DISABLED used when the user has no record. getAccessibleChannels and getChannelsData
 * rely on that check, while enableChannel and saveChannels create or update the UserChannel
 * records kept in the user's channel map.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserChannel;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelData;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserChannelServiceImpl extends BaseServiceImpl implements UserChannelServiceLocal {

	@Autowired
	private ChannelServiceLocal channelService;

	/**
	 * Returns false without changes when the channel is not among the configuration's channels.
	 * Configuration-level enabling is not checked here, so isChannelAccessible can still return
	 * false for a channel enabled this way.
	 */
	@Override
	public boolean enableChannel(User user, Channel channel) throws FrameworkException {
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
		List<Channel> allChannels = configuration.getChannels();
		if (!allChannels.contains(channel)) {
			// The channel is not assigned to the enabled channels for the user
			return false;
		}
		Map<Channel, UserChannel> channels = user.getChannels();
		UserChannel userChannel = channels.get(channel);
		if (userChannel == null) {
			// A new record is persisted and also put into the user's map, so later reads in the
			// same request see it.
			userChannel = new UserChannel();
			userChannel.setUser(user);
			userChannel.setChannel(channel);
			userChannel.setEnabled(true);
			persist(userChannel);
			channels.put(channel, userChannel);
		} else {
			userChannel.setEnabled(true);
		}
		return true;
	}

	@Override
	public List<Channel> getAccessibleChannels(BasicUser user) throws FrameworkException {
		List<Channel> channels = channelService.listAll();
		// filter removes non-matching channels in place, so this relies on listAll returning a
		// modifiable list.
		CollectionUtils.filter(channels, channel -> isChannelAccessible(user, channel));
		return channels;
	}

	@Override
	public UserChannelsData getChannelsData(UserLocatorVO locator) throws FrameworkException {
		User user = userLocatorHandler.locate(locator).getUser();
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
		List<Channel> channels = configuration.getChannels();
		List<UserChannelData> channelsData = new ArrayList<UserChannelData>(channels.size());
		for (Channel channel : channels) {
			ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
			// Channels with no configuration, or with a disabled one, are left out of the result
			// instead of being listed as disabled.
			if (channelConfiguration == null) {
				continue;
			}
			if (!channelConfiguration.isEnabled()) {
				continue;
			}
			UserChannelAccess userAccess = channelConfiguration.getUserAccess();
			if (userAccess == null) {
				// A missing user access setting is treated as DEFAULT_DISABLED, the same as in
				// isChannelAccessible and saveChannels.
				userAccess = UserChannelAccess.DEFAULT_DISABLED;
			}
			UserChannelData channelData = new UserChannelData();
			channelData.setChannel(conversionHandler.convert(ChannelVO.class, channel));
			channelData.setAccess(userAccess);
			channelData.setEnabled(isChannelAccessible(user, channel));
			channelsData.add(channelData);
		}
		UserChannelsData data = new UserChannelsData();
		data.setUser(conversionHandler.convert(UserVO.class, user));
		data.setChannels(channelsData);
		return data;
	}

	@Override
	public boolean isChannelAccessible(BasicUser user, Channel channel) throws FrameworkException {
		// Global users have access to all channels
		if (user.isGlobal() && getSessionData().getNetwork() != null) {
			return true;
		}
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
		// First of all, check if the channel is enabled for the group
		ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
		boolean enabled = channelConfiguration != null && channelConfiguration.isEnabled();
		if (!enabled) {
			return false;
		}
		// If so, check for the groups access limit
		UserChannelAccess channelAccess = ObjectHelper.defaultValue(channelConfiguration.getUserAccess(), UserChannelAccess.DEFAULT_DISABLED);
		if (channelAccess == UserChannelAccess.ENFORCED_ENABLED) {
			// The user may not change it
			return true;
		}
		// So we are in a DISABLED ENABLED situation
		// Check if the user has a different value
		UserChannel userChannel = user.getUser().getChannels().get(channel);
		if (userChannel == null) {
			// Fallback to the default if the user doesn't has a value
			if (channelAccess == UserChannelAccess.DEFAULT_ENABLED) {
				return true;
			} else {
				return false;
			}
		} else {
			return userChannel.isEnabled();
		}
	}

	@Override
	public void saveChannels(UserLocatorVO locator, Set<ChannelVO> channelVOs) throws FrameworkException {
		Set<Channel> channels = conversionHandler.convertSet(Channel.class, channelVOs);
		User user = userLocatorHandler.locate(locator).getUser();
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
		// First of all remove old channels
		List<Channel> allChannels = configuration.getChannels();
		Map<Channel, UserChannel> userChannels = user.getChannels();
		// Records for channels no longer in the configuration are removed from the database and
		// from the map in the same pass.
		userChannels.entrySet().removeIf(entry -> {
			Channel channel = entry.getKey();
			if (!allChannels.contains(channel)) {
				entityManagerHandler.remove(entry.getValue(), false);
				return true;
			} else {
				return false;
			}
		});
		// Save new channels
		for (Channel channel : allChannels) {
			ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
			UserChannelAccess userAccess = channelConfiguration == null ? null : channelConfiguration.getUserAccess();
			if (userAccess == null) {
				userAccess = UserChannelAccess.DEFAULT_DISABLED;
			}
			boolean enabled;
			// Example: a DEFAULT_DISABLED channel in the submitted set becomes enabled and one
			// left out becomes disabled; ENFORCED_ENABLED is always enabled; a disabled or missing
			// configuration is always disabled.
			if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
				// If the channel is not enabled, then set disabled
				enabled = false;
			} else {
				if (userAccess == UserChannelAccess.ENFORCED_ENABLED) {
					// The user has no choice on enabling the channel - it's enabled
					enabled = true;
				} else {
					// So we are in a DISABLED ENABLED situation - Use the target value
					enabled = channels != null && channels.contains(channel);
				}
			}
			UserChannel userChannel = userChannels.get(channel);
			if (userChannel == null) {
				userChannel = new UserChannel();
				userChannel.setUser(user);
				userChannel.setChannel(channel);
				user.getChannels().put(channel, userChannel);
			}
			userChannel.setEnabled(enabled);
			// Only new records are persisted here; existing ones are changed in place through
			// setEnabled.
			if (userChannel.isTransient()) {
				entityManagerHandler.persist(userChannel, false);
			}
		}
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry registry) {
		// No registrations
	}
}
