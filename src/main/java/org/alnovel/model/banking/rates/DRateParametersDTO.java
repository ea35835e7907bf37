/*
 * Adds a creation value and an interest rate, both BigDecimal, to the form and display settings
 * inherited from RateParametersDTO through TimeBasedRateParametersDTO; CurrencyDTO holds one of
 * these under D_RATE_PARAMETERS.
 */
package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * Data transfer object for drate parameters.
 */
public class DRateParametersDTO extends TimeBasedRateParametersDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, DRateParametersDTO> CREATION_VALUE = new BasicProperty<BigDecimal, DRateParametersDTO>("creationValue", BigDecimal.class, DRateParametersDTO.class);
    public static final BasicProperty<BigDecimal, DRateParametersDTO> INTEREST_RATE = new BasicProperty<BigDecimal, DRateParametersDTO>("interestRate", BigDecimal.class, DRateParametersDTO.class);

    public BigDecimal getCreationValue() {
        return get(CREATION_VALUE);
    }

    public void setCreationValue(final BigDecimal creationValue) {
        set(CREATION_VALUE, creationValue);
    }

    public BigDecimal getInterestRate() {
        return get(INTEREST_RATE);
    }

    public void setInterestRate(final BigDecimal interestRate) {
        set(INTEREST_RATE, interestRate);
    }
}
