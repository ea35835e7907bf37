/*
 * Declares the single page anchor, DETAILS, for contact info pages. It requires only a logged-in
 * user and belongs to the contact infos submodule.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page anchor for contact info pages
 */
public enum ContactInfosPageAnchor implements PageAnchor<UsersSubmodule> {
	DETAILS(LoggedInSecurityElement.INSTANCE);

	private SecurityElement[] security;

	private ContactInfosPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Returning null gives the anchor no menu entry of its own; the details page sets its menu
		// itself during initialization.
		return null;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public UsersSubmodule submodule() {
		return UsersSubmodule.CONTACT_INFOS;
	}

}
