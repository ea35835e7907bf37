/*
 * Grants the user-search element only when the initialization data allows searching users and does
 * not hide the search from the menu; INSTANCE is a shared instance.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.InitializationData;

public class SearchUsersSecurityElement implements CustomSecurityElement {

    public static SearchUsersSecurityElement INSTANCE = new SearchUsersSecurityElement();

    @Override
    public boolean isGranted() {
        final InitializationData initializationData = Alnovel.getInitializationData();
        // Both flags must agree; a user who can search but has the search hidden from the menu
        // gets false.
        if (initializationData.isCanSearchUsers() && !initializationData.isHideUserSearchInMenu()) {
            return true;
        }
        return false;
    }
}
