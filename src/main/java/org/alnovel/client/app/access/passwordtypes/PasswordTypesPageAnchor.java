/*
 * Declares the two navigation targets of the password types area, list and details, each requiring
 * USER_CONFIGURATION_VIEW. Both report LIST as their menu entry and PASSWORD_TYPES as their
 * submodule.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchor enumeration for password types.
 *
 */
public enum PasswordTypesPageAnchor implements PageAnchor<AccessSubmodule> {
	
	LIST(Permission.USER_CONFIGURATION_VIEW),
	DETAILS(Permission.USER_CONFIGURATION_VIEW)
	
	;
	
	/**
	 * The constructor's varargs array, stored as given and returned by security().
	 */
	private SecurityElement[] security;
	
	private PasswordTypesPageAnchor(SecurityElement... security) {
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
	public AccessSubmodule submodule() {
		return AccessSubmodule.PASSWORD_TYPES;
	}
	
}
