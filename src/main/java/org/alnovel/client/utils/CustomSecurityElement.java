package org.alnovel.client.utils;

import org.alnovel.model.access.SecurityElement;

/**
 * A {@link SecurityElement} that keeps track whether the user is granted or not
 * @see InNetwork
 * @see InGlobalMode
 * @see GlobalSystemAdmin
 */
public interface CustomSecurityElement extends SecurityElement {
	/**
	 * Evaluated on every call, so the result follows the current initialization data.
	 */
	boolean isGranted();
}
