/*
 * Defines the two routes into the privacy settings submodule, each guarded by its own view
 * permission. MINE is its own menu entry, while USER borrows the menu entry of the user profile
 * page.
 */
package org.alnovel.client.app.users.privacysettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page anchor for privacy settings pages
 */
public enum PrivacySettingsPageAnchor implements PageAnchor<UsersSubmodule> {

	/**
	 * User edits its own privacy settings
	 */
	MINE(Permission.MY_PRIVACY_SETTINGS_VIEW),

	/**
	 * User edits privacy settings for another user
	 */
	USER(Permission.USER_PRIVACY_SETTINGS_VIEW);

	/**
	 * Permissions given at construction and returned as-is by security().
	 */
	private SecurityElement[] security;

	PrivacySettingsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		switch (this) {
			case MINE:
				return MINE;
			case USER:
				return UsersPageAnchor.PROFILE.menuPageAnchor();
		}
		// Not reached for either constant; it is needed because the switch has no default.
		return null;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public UsersSubmodule submodule() {
		return UsersSubmodule.PRIVACY_SETTINGS;
	}

}
