package org.alnovel.model.system.configurations;

/**
 * The default privacy of a kind of user data.
 */
public enum UserDataPrivacyConfiguration {

    /**
     * Two states only: data shown to other users, or hidden.
     */
    VISIBLE_TO_OTHER_USERS, HIDDEN_FOR_OTHER_USERS;
}
