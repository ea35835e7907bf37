package org.alnovel.model.users.phones;

/**
 * The result of verifying a mobile phone with a code sent by SMS.
 */
public enum CodeVerificationStatus {

    /**
     * Adding or reordering constants changes ordinal() and the order returned by values().
     */
    SUCCESS, FAILED, EXPIRED, MAX_ATTEMPTS_REACHED, CODE_NOT_SEND;
}
