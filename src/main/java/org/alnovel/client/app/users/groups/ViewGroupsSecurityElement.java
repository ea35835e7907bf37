/*
 * Grants access when the current user's initialization data reports accessible user groups; a
 * single shared INSTANCE is exposed for these checks.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

public class ViewGroupsSecurityElement implements CustomSecurityElement {

    public static ViewGroupsSecurityElement INSTANCE = new ViewGroupsSecurityElement();

    @Override
    public boolean isGranted() {
        UserInitializationData initializationData = Alnovel.getUserInitializationData();
        return initializationData.isHasAccessibleUserGroups();
    }

}
