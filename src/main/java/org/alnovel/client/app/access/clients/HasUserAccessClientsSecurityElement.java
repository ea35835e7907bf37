/*
 * Access is granted only when user initialization data exists and lists at least one user access
 * client type. The constructor is private, so callers use the shared instance.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

public class HasUserAccessClientsSecurityElement implements
		CustomSecurityElement {

	public static HasUserAccessClientsSecurityElement INSTANCE = new HasUserAccessClientsSecurityElement();

	private HasUserAccessClientsSecurityElement() {
	}

	@Override
	public boolean isGranted() {
		// A null result denies access instead of failing.
		UserInitializationData data = Alnovel.getUserInitializationData(false);
		if (data != null
				&& CollectionHelper.isNotEmpty(data
						.getUserAccessClientTypes())) {
			return true;
		} else {
			return false;
		}
	}

}
