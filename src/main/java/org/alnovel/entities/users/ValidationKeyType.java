package org.alnovel.entities.users;

/**
 * The purpose of the validation key sent to a user by e-mail
 */
public enum ValidationKeyType {

    /**
     * Confirms a new e-mail address
     */
    EMAIL_CHANGE,

    /**
     * Confirms a forgotten password request
     */
    FORGOT_PASSWORD,

    /**
     * Confirms the e-mail address given on a public registration
     */
    REGISTRATION;
}
