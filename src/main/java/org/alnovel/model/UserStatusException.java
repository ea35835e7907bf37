/*
 * A framework exception that carries the status of a user whose state does not allow an operation;
 * the status may come at construction or later through the setter, and may stay null.
 */
package org.alnovel.model;

import org.alnovel.model.users.users.UserStatus;

/**
 * The user was found, but the status doesn't allow the operation
 */
public class UserStatusException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private UserStatus userStatus;

    public UserStatusException() {
    }

    public UserStatusException(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
