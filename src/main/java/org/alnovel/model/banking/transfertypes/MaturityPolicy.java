package org.alnovel.model.banking.transfertypes;

/**
 * The possible values of maturity policy.
 */
public enum MaturityPolicy {

    /**
     * Constants are looked up by name through valueOf, and reordering them changes their ordinal
     * values.
     */
    ZERO, HISTORY, ALWAYS;
}
