/*
 * Defines the two navigable pages of the privacy controls submodule, both guarded by the
 * user-configuration view permission. Both report LIST as their menu anchor.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum PrivacyControlsPageAnchor implements PageAnchor<UsersSubmodule> {
	LIST(Permission.USER_CONFIGURATION_VIEW),
	DETAILS(Permission.USER_CONFIGURATION_VIEW);

	/**
	 * Holds the varargs security elements of each constant; security() returns this array itself.
	 */
	private SecurityElement security[];

	PrivacyControlsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.PRIVACY_CONTROLS;
    }

}
