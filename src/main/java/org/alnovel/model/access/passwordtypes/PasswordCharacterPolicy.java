package org.alnovel.model.access.passwordtypes;

/**
 * Policies for a kind of characters in a password.
 */
public enum PasswordCharacterPolicy {

    /**
     * PasswordTypeDTO keeps one of these policies for each of four character kinds.
     */
    ALLOWED,
    REQUIRED,
    NOT_ALLOWED;
}
