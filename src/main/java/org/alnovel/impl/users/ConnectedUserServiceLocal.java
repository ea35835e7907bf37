/*
 * Adds counting by role, disconnection of a user with its operators, and an online check to the
 * connected-user service.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.Role;
import org.alnovel.services.users.ConnectedUserService;

public interface ConnectedUserServiceLocal extends ConnectedUserService {

    int countConnectedUsers(Role role);

    /**
     * Disconnect both the user and its operators
     */
    int disconnectUserAndOperators(User user);

    /**
     * True for the logged user itself; otherwise depends on the caller's view permission.
     */
    boolean isOnline(BasicUser user);
}
