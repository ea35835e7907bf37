/*
 * Security element whose grant is decided by LoggedUser.hasPermission over three configuration
 * permissions; the private constructor leaves INSTANCE as the only instance.
 */
package org.alnovel.client.utils;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.access.Permission;

public class ContentManagementSecurityElement implements CustomSecurityElement {

	public static ContentManagementSecurityElement INSTANCE = new ContentManagementSecurityElement();

	private ContentManagementSecurityElement() {
	}

	@Override
	public boolean isGranted() {
		return LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT, Permission.SPECIFIC_CONFIGURATION_MANAGE);
	}

}
