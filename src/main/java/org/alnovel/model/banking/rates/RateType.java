package org.alnovel.model.banking.rates;

/**
 * The possible values of rate type.
 */
public enum RateType {

    /**
     * Reordering these constants changes their ordinal() values.
     */
    A, D;
}
