/*
 * Grants access exactly when the application's initialization data reports global mode, and reads
 * that flag on every call.
 */
package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;

public class InGlobalMode implements CustomSecurityElement {
	public static final InGlobalMode INSTANCE = new InGlobalMode();

	private InGlobalMode() {
	}

	@Override
	public boolean isGranted() {
		return Alnovel.getInitializationData().isGlobalMode();
	}
}
