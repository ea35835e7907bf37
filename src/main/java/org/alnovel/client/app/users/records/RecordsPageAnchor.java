/*
 * Lists the navigable record pages, each paired with the security elements required to open it. It
 * reports that all of them belong to the records submodule.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum RecordsPageAnchor implements PageAnchor<UsersSubmodule> {

	SHARED_FIELDS_SEARCH(HasSharedRecordFieldsSecurityElement.INSTANCE),
	SYSTEM_SEARCH(HasSystemRecordsSecurityElement.INSTANCE),
	SYSTEM_TILED(HasSystemRecordsSecurityElement.INSTANCE),
	USER_SEARCH(Role.userManager()),
	USER_TILED(Role.userManager()),
	MY_SEARCH(HasMyRecordsSecurityElement.INSTANCE),
	MY_TILED(HasMyRecordsSecurityElement.INSTANCE),
	DETAILS(LoggedInSecurityElement.INSTANCE),
	VIEW(LoggedInSecurityElement.INSTANCE)
	;

	private SecurityElement[] security;

	RecordsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	/**
	 * No menu anchor is declared for these pages; the search and tiled pages set their menu token
	 * themselves.
	 */
	public PageAnchor<?> menuPageAnchor() {
		return null;
	}

	public SecurityElement[] security() {
		return security;
	}

	public UsersSubmodule submodule() {
		return UsersSubmodule.RECORDS;
	}

}
