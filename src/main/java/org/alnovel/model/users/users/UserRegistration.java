package org.alnovel.model.users.users;

/**
 * Who or what registered a user.
 */
public enum UserRegistration {

    /**
     * Constants keep this declared order, which values() and ordinal() follow.
     */
    ADMIN, BROKER, MEMBER, USER, PUBLIC, IMPORT, POPULATOR, SMS;
}
