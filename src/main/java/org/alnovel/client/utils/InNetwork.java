package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;

/**
 * A {@link CustomSecurityElement} that is granted when not in global mode
 */
public class InNetwork implements CustomSecurityElement {
	public static final InNetwork INSTANCE = new InNetwork();

	private InNetwork() {
	}

	@Override
	public boolean isGranted() {
		// The exact complement of InGlobalMode, so exactly one of the two is granted.
		return !Alnovel.getInitializationData().isGlobalMode();
	}
}
