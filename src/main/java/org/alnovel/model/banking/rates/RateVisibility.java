package org.alnovel.model.banking.rates;

/**
 * The possible values of rate visibility.
 */
public enum RateVisibility {

    /**
     * Reordering these constants changes their ordinal() values.
     */
    ALL, NOT, PARAM, PARAM_NO_UNLIMITED;
}
