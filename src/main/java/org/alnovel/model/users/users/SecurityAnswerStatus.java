package org.alnovel.model.users.users;

/**
 * The status of the security answer of a user.
 */
public enum SecurityAnswerStatus {

    /**
     * The states a user's security answer can be in.
     */
    NOT_USED, PENDING, ACTIVE;
}
