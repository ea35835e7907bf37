/*
 * Defines the list and add brokering pages, each with the permission needed to open it. Both
 * belong to the brokering submodule and report the user profile page's menu anchor as their own.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum BrokeringPageAnchor implements PageAnchor<UsersSubmodule> {
	LIST(Permission.USER_BROKER_VIEW),
	ADD(Permission.USER_BROKER_MANAGE);

	/**
	 * Holds the permissions passed to the constructor; security() returns this same array.
	 */
	private SecurityElement[] security;

	private BrokeringPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return UsersPageAnchor.PROFILE.menuPageAnchor();
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public UsersSubmodule submodule() {
		return UsersSubmodule.BROKERING;
	}

}
