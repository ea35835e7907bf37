/*
 * Grants access to the map directory only when the initialization data has the map directory
 * enabled; INSTANCE is a shared, ready-made instance.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

public class MapDirectorySecurityElement implements CustomSecurityElement {

    public static MapDirectorySecurityElement INSTANCE = new MapDirectorySecurityElement();

    @Override
    public boolean isGranted() {
        return Alnovel.getInitializationData().isUseMapDirectory();
    }
}
