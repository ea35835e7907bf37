package org.alnovel.model.banking.authorizations;

/**
 * The possible values of authorization action.
 */
public enum AuthorizationAction {

    /**
     * Reordering these constants changes their ordinal() values.
     */
    AUTHORIZED, DENIED, CANCELED;
}
