package org.alnovel.model.banking.rates;

/**
 * Data transfer object for arate parameters.
 */
public class ARateParametersDTO extends TimeBasedRateParametersDTO {

    /**
     * Adds nothing to its superclass; the D-rate parameters add a creation value and an interest
     * rate.
     */
    private static final long serialVersionUID = 1L;
}
