/*
 * Page anchor for the phone pages: the single DETAILS page, open to any logged-in user and
 * assigned to the phones submodule. It names no menu anchor, because the details page sets its own
 * menu entry.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum PhonesPageAnchor implements PageAnchor<UsersSubmodule> {

	DETAILS(LoggedInSecurityElement.INSTANCE),
	;

	private SecurityElement[] security;

	private PhonesPageAnchor(SecurityElement... securityElements) {
		this.security = securityElements;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return null;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public UsersSubmodule submodule() {
		return UsersSubmodule.PHONES;
	}

}
