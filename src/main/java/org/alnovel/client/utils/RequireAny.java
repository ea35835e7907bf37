/*
 * Grants access when the logged user holds at least one listed security element, stopping at the
 * first match; an empty list is treated as no requirement and grants access.
 */
package org.alnovel.client.utils;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.access.SecurityElement;

/**
 * Requires any of the given security elements
 */
public class RequireAny implements CustomSecurityElement {
	private final SecurityElement[] securityElements;

	public RequireAny(final SecurityElement... securityElements) {
		this.securityElements = securityElements;
	}

	@Override
	public boolean isGranted() {
		if (securityElements.length == 0) {
			return true;
		}
		for (final SecurityElement securityElement : securityElements) {
			if (LoggedUser.hasSecurity(securityElement)) {
				return true;
			}
		}
		return false;
	}

}
