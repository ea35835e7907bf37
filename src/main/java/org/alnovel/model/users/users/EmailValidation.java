package org.alnovel.model.users.users;

/**
 * The situations in which an e-mail address must be validated before it is used.
 */
public enum EmailValidation {

    /**
     * Renaming a constant changes what name() returns and what valueOf() accepts.
     */
    PUBLIC_REGISTRATION, REGISTRATION_BY_ADMIN, REGISTRATION_BY_BROKER, REGISTRATION_BY_MEMBER, OPERATOR_REGISTRATION_BY_MEMBER, IMPORTED_USERS, EDIT_BY_SELF, EDIT_BY_ADMIN, EDIT_BY_BROKER;
}
