/*
 * Grants only while no user is logged in, the inverse of LoggedInSecurityElement, and reads the
 * login state afresh on each call through the shared INSTANCE.
 */
package org.alnovel.client.app.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * Custom security element for guests (not logged users)
 */
public class GuestSecurityElement implements CustomSecurityElement {

    public static GuestSecurityElement INSTANCE = new GuestSecurityElement();

    @Override
    public boolean isGranted() {
        return !LoggedUser.isLoggedIn();
    }

}
