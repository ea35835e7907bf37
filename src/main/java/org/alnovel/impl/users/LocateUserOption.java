package org.alnovel.impl.users;

/**
 * A list of possible options when locating a user
 */
public enum LocateUserOption {
    /**
     * Should ignore hidden users
     */
    IGNORE_HIDDEN,

    /**
     * Locate only active users
     */
    ACTIVE_ONLY,

    /**
     * Throws exceptions when the user is found by the criterias but some other condition fails
     */
    STATUS_EXCEPTION,

    /**
     * Given if a failed access trial should be recorded
     */
    RECORD_FAILURE,

    /**
     * If the relation expressed by the user locator should be inversed, like in case of a bank payment
     */
    INVERSE_RELATION,
}
