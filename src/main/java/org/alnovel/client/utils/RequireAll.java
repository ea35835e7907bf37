/*
 * Grants access only when the logged user holds every listed security element, stopping at the
 * first one missing; an empty list grants access because the loop never fails.
 */
package org.alnovel.client.utils;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.access.SecurityElement;

/**
 * Requires all of the given security elements
 */
public class RequireAll implements CustomSecurityElement {
	private final SecurityElement[] securityElements;

	public RequireAll(final SecurityElement... securityElements) {
		this.securityElements = securityElements;
	}

	@Override
	public boolean isGranted() {
		for (final SecurityElement securityElement : securityElements) {
			if (!LoggedUser.hasSecurity(securityElement)) {
				return false;
			}
		}
		return true;
	}

}
