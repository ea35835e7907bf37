/*
 * Security element granting the user fields pages to a logged user who holds the user
 * configuration view permission but is not a global admin.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;

/**
 * Grants access to non-global administrators that can view the user configuration
 */
public class ViewUserFieldsSecurityElement implements CustomSecurityElement {
    public static ViewUserFieldsSecurityElement INSTANCE = new ViewUserFieldsSecurityElement();

    @Override
    public boolean isGranted() {
        // Both conditions are needed: a global admin gets false here even with the view
        // permission.
        if (!LoggedUser.isGlobalAdmin() && LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            return true;
        }
        return false;
    }
}
