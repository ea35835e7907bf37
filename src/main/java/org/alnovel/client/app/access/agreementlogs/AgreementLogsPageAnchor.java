/*
 * Lists the agreement-log pages and the permissions each one needs. DETAILS and LIST require
 * USER_AGREEMENT_LOG_VIEW, while PENDING declares no security elements.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum AgreementLogsPageAnchor implements PageAnchor<AccessSubmodule> {
	DETAILS(Permission.USER_AGREEMENT_LOG_VIEW), LIST(Permission.USER_AGREEMENT_LOG_VIEW), PENDING;

	private SecurityElement[] security;

	private AgreementLogsPageAnchor(SecurityElement... security) {
		this.security = security;
	}
	
	@Override
	public PageAnchor<?> menuPageAnchor() {
		// PENDING has no menu anchor. DETAILS and LIST reuse the menu anchor of the users profile
		// page.
		if (this == PENDING) {
			return null;
		} else {
			return UsersPageAnchor.PROFILE.menuPageAnchor();
		}
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public AccessSubmodule submodule() {
		return AccessSubmodule.AGREEMENT_LOGS;
	}
}
