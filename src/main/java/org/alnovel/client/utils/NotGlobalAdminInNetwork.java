/*
 * Singleton security check granting access only when user data is present and that user is not a
 * global admin on the network.
 */
package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;
import org.alnovel.model.access.UserInitializationData;

public class NotGlobalAdminInNetwork implements CustomSecurityElement {
	public static final NotGlobalAdminInNetwork INSTANCE = new NotGlobalAdminInNetwork();

	private NotGlobalAdminInNetwork() { }

	@Override
	public boolean isGranted() {
		final UserInitializationData data = Alnovel.getInitializationData().getUserData();
		if (data == null || data.isGlobalAdminOnNetwork()) {
			return false;
		}
		return true;
	}

}
