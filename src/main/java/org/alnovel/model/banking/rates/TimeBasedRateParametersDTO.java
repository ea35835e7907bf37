package org.alnovel.model.banking.rates;

/**
 * Data transfer object for time based rate parameters.
 */
public abstract class TimeBasedRateParametersDTO extends RateParametersDTO {

    /**
     * Abstract and adds nothing; ARateParametersDTO and DRateParametersDTO extend it.
     */
    private static final long serialVersionUID = 1L;
}
