/*
 * Guards viewing and saving a user's channel access. Both methods resolve the locator to a User
 * and check permissions on that user before delegating. Viewing needs the channel-access enable
 * permission for oneself or the view permission for another user. The returned data is marked
 * editable only when the manage variant would also be granted. Saving demands the manage variant.
 */
package org.alnovel.security.access;

import java.util.Set;

import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.UserChannelService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security checks for {@link UserChannelService}
 * @see UserChannelServiceLocal
 */
@Security
public class UserChannelServiceSecurity extends BaseServiceSecurity implements UserChannelService {

	@Autowired
	private UserChannelServiceLocal userChannelService;

	@Override
	public UserChannelsData getChannelsData(final UserLocatorVO userLocator)
			throws FrameworkException {
		final User user = userLocatorHandler.locate(userLocator).getUser();
		// The view check runs before the service is called, so no data is fetched for a user the
		// session may not view.
		permission(user).my(Permission.MY_CHANNELS_ACCESS_ENABLE).user(Permission.USER_CHANNELS_ACCESS_VIEW).check();
		final UserChannelsData data = userChannelService.getChannelsData(userLocator);
		// Editability is recomputed with the manage permission in place of view, so a viewer
		// without manage gets read-only data.
		data.setEditable(permission(user).my(Permission.MY_CHANNELS_ACCESS_ENABLE).user(Permission.USER_CHANNELS_ACCESS_MANAGE).granted());
		return data;
	}

	@Override
	public void saveChannels(final UserLocatorVO userLocator, final Set<ChannelVO> channels)
			throws FrameworkException {
		final User user = userLocatorHandler.locate(userLocator).getUser();
		// Saving uses the same check as the editable flag above, so a caller who saw read-only
		// data is refused here.
		permission(user).my(Permission.MY_CHANNELS_ACCESS_ENABLE).user(Permission.USER_CHANNELS_ACCESS_MANAGE).check();
		userChannelService.saveChannels(userLocator, channels);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// No entity-level check is supplied for this service.
		return null;
	}
}
