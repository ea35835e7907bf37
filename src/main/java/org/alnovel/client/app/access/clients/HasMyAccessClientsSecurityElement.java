/*
 * Grants access only when user initialization data is available and lists at least one access
 * client type for the logged user. In every other case it denies access.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

/**
 * Allows access when the logged user has access clients to manage
 */
public class HasMyAccessClientsSecurityElement implements CustomSecurityElement {

    /**
     * Shared instance referenced by the page anchors' security lists; the private constructor
     * keeps it the only one.
     */
    public static HasMyAccessClientsSecurityElement INSTANCE = new HasMyAccessClientsSecurityElement();

    private HasMyAccessClientsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        UserInitializationData data = Alnovel.getUserInitializationData(false);
        if (data != null && CollectionHelper.isNotEmpty(data.getMyAccessClientTypes())) {
            return true;
        }
        return false;
    }
}
