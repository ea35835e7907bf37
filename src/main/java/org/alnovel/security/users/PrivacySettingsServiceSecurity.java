/*
 * Guards reading and saving one user's privacy settings. Each call first resolves the target user
 * from the locator, falling back to the current user, and then checks a permission built for that
 * user. Only after the check passes is the call passed to the local settings service. Reads also
 * compute whether the caller may edit and return that with the data.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.users.PrivacySettingsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.PrivacySettingsService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class PrivacySettingsServiceSecurity extends BaseServiceSecurity implements PrivacySettingsService {

	@Autowired
	private PrivacySettingsServiceLocal privacySettingsService;

	@Override
	public PrivacySettingsData getData(final UserLocatorVO locator) throws FrameworkException {
		// The resolved user is used only for the permission checks; the service below receives the
		// original locator.
		final User user = userLocatorHandler.toUserOrCurrent(locator);
		// Throws unless the caller holds the user-level view permission, or the own-settings one
		// when the target is themselves.
		permission(user)
				.user(Permission.USER_PRIVACY_SETTINGS_VIEW)
				.my(Permission.MY_PRIVACY_SETTINGS_VIEW)
				.check();
		final PrivacySettingsData data = privacySettingsService.getData(locator);
		// granted() is used instead of check(), so a caller without manage rights still gets the
		// data, marked not editable, and nothing is thrown.
		data.setEditable(manageCheck(user).granted());
		return data;
	}

	@Override
	public void save(final PrivacySettingsDTO dto) throws FrameworkException {
		final User user = userLocatorHandler.toUserOrCurrent(dto.getUser());
		// The same rule that sets the editable flag in getData is enforced here, and it throws
		// before anything is saved.
		manageCheck(user).check();
		privacySettingsService.save(dto);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// No entity check is supplied; access is decided only by the explicit permission checks in
		// getData and save.
		return null;
	}

	/**
	 * A new check is built on each call and is only evaluated when check() or granted() is called
	 * on it.
	 */
	private UserPermissionCheck manageCheck(final User user) {
		return permission(user)
				.user(Permission.USER_PRIVACY_SETTINGS_MANAGE)
				.my(Permission.MY_PRIVACY_SETTINGS_VIEW);
	}

}
