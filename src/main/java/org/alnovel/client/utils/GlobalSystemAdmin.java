/*
 * Grants access only when the initialization data carries user data flagged as global system
 * admin. Missing user data means access is not granted.
 */
package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;
import org.alnovel.model.access.UserInitializationData;

public class GlobalSystemAdmin implements CustomSecurityElement {
	public static final GlobalSystemAdmin INSTANCE = new GlobalSystemAdmin();

	private GlobalSystemAdmin() {
	}

	@Override
	public boolean isGranted() {
		UserInitializationData userData = Alnovel.getInitializationData().getUserData();
		if (userData != null && userData.isGlobalSystemAdmin()) {
			return true;
		} else {
			return false;
		}
	}
}
