package org.alnovel.client.app.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * Security element for checking if there is a logged user
 */
public class LoggedInSecurityElement implements CustomSecurityElement {

    public static LoggedInSecurityElement INSTANCE = new LoggedInSecurityElement();

    @Override
    public boolean isGranted() {
        // Checked on every call, so the result follows login and logout.
        return LoggedUser.isLoggedIn();
    }

}
