/*
 * Grants the custom security check when the application's initialization data allows viewing user
 * profiles; INSTANCE is a single shared instance.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

public class ViewUserProfileSecurityElement implements CustomSecurityElement {

	public static ViewUserProfileSecurityElement INSTANCE = new ViewUserProfileSecurityElement();

	@Override
	public boolean isGranted() {
		return Alnovel.getInitializationData().isCanViewUserProfile();
	}
	
}
