package org.alnovel.model.access.passwords;

/**
 * Possible statuses of a password. TEMPORARILY_BLOCKED and EXPIRED may also be derived from the block and expiration dates.
 */
public enum PasswordStatus {

    /**
     * Declaration order fixes ordinal() and compareTo, so reordering the constants changes both.
     */
    NEVER_CREATED,
    PENDING,
    ACTIVE,
    DISABLED,
    RESET,
    EXPIRED,
    TEMPORARILY_BLOCKED,
    INDEFINITELY_BLOCKED,
    OLD;
}
