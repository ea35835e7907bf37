package org.alnovel.impl.access;

/**
 * Context where a {@link PrincipalType} is used. Usually a given {@link PrincipalType} might be disabled in
 * some context.
 */
public enum PrincipalTypeContext {

    /**
     * Access usage.
     */
    ACCESS,

    /**
     * Payment menu usage. Means for example searching for a user.
     */
    PAYMENT,

    /**
     * Point of sale usage. Means for example searching for a user.
     */
    POS
}
