package org.alnovel.model.access.passwordtypes;

/**
 * What happens when a password is typed wrong too many times.
 */
public enum InvalidPasswordAction {

    /**
     * Declaration order fixes ordinal() and natural order, so reorder only with care.
     */
    TEMPORARILY_BLOCK,
    INDEFINITELY_BLOCK;
}
