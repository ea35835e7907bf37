/*
 * Names the four contact field pages, each carrying the permissions needed to open it. The list
 * needs the view permission, while details and both possible-value pages need the manage
 * permission. Every anchor belongs to the contact fields submodule and uses LIST as its menu
 * entry.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum ContactFieldsPageAnchor implements PageAnchor<UsersSubmodule> {

	LIST(Permission.USER_CONFIGURATION_VIEW),
	DETAILS(Permission.USER_CONFIGURATION_MANAGE),
	POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.USER_CONFIGURATION_MANAGE),
	POSSIBLE_VALUE_DETAILS(Permission.USER_CONFIGURATION_MANAGE);

	private SecurityElement[] security;

	private ContactFieldsPageAnchor(SecurityElement... security) {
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
		return UsersSubmodule.CONTACT_FIELDS;
	}

}
