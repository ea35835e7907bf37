/*
 * Carries the full editable settings of a currency: display formatting (template, precision,
 * prefix, suffix and symbol), transaction number generation with its own enabled flag, and
 * parameters for the aRate and the dRate. It implements ICurrency through getPrecision, getPrefix,
 * getSuffix and getSymbol, so code typed to ICurrency can take it or a CurrencyVO alike. Values
 * sit in inherited storage behind nine descriptors, and both rate parameter objects are nested
 * DTOs that extend TimeBasedRateParametersDTO.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * Data transfer object for currency.
 */
public class CurrencyDTO extends ConfigurationEntityDTO implements ICurrency {

    private static final long serialVersionUID = 1L;

    /**
     * A_RATE_PARAMETERS and D_RATE_PARAMETERS hold separate objects: ARateParametersDTO adds
     * nothing to TimeBasedRateParametersDTO, while DRateParametersDTO also carries a creation
     * value and an interest rate.
     */
    public static final BasicProperty<ARateParametersDTO, CurrencyDTO> A_RATE_PARAMETERS = new BasicProperty<ARateParametersDTO, CurrencyDTO>("aRateParameters", ARateParametersDTO.class, CurrencyDTO.class);
    public static final BasicProperty<DRateParametersDTO, CurrencyDTO> D_RATE_PARAMETERS = new BasicProperty<DRateParametersDTO, CurrencyDTO>("dRateParameters", DRateParametersDTO.class, CurrencyDTO.class);
    public static final BasicProperty<String, CurrencyDTO> DISPLAY_TEMPLATE = new BasicProperty<String, CurrencyDTO>("displayTemplate", String.class, CurrencyDTO.class);
    /**
     * PRECISION is a boxed Integer returned as is, so a null value reaches ICurrency callers
     * unchanged.
     */
    public static final BasicProperty<Integer, CurrencyDTO> PRECISION = new BasicProperty<Integer, CurrencyDTO>("precision", Integer.class, CurrencyDTO.class);
    public static final BasicProperty<String, CurrencyDTO> PREFIX = new BasicProperty<String, CurrencyDTO>("prefix", String.class, CurrencyDTO.class);
    public static final BasicProperty<String, CurrencyDTO> SUFFIX = new BasicProperty<String, CurrencyDTO>("suffix", String.class, CurrencyDTO.class);
    public static final BasicProperty<String, CurrencyDTO> SYMBOL = new BasicProperty<String, CurrencyDTO>("symbol", String.class, CurrencyDTO.class);
    /**
     * TRANSACTION_NUMBER holds the generation settings and TRANSACTION_NUMBER_ENABLED is a
     * separate flag; setting one does not change the other.
     */
    public static final BasicProperty<NumberGenerationDTO, CurrencyDTO> TRANSACTION_NUMBER = new BasicProperty<NumberGenerationDTO, CurrencyDTO>("transactionNumber", NumberGenerationDTO.class, CurrencyDTO.class);
    public static final BasicProperty<Boolean, CurrencyDTO> TRANSACTION_NUMBER_ENABLED = new BasicProperty<Boolean, CurrencyDTO>("transactionNumberEnabled", Boolean.class, CurrencyDTO.class, false);

    public ARateParametersDTO getARateParameters() {
        return get(A_RATE_PARAMETERS);
    }

    public void setARateParameters(final ARateParametersDTO aRateParameters) {
        set(A_RATE_PARAMETERS, aRateParameters);
    }

    public DRateParametersDTO getDRateParameters() {
        return get(D_RATE_PARAMETERS);
    }

    public void setDRateParameters(final DRateParametersDTO dRateParameters) {
        set(D_RATE_PARAMETERS, dRateParameters);
    }

    public String getDisplayTemplate() {
        return get(DISPLAY_TEMPLATE);
    }

    public void setDisplayTemplate(final String displayTemplate) {
        set(DISPLAY_TEMPLATE, displayTemplate);
    }

    public Integer getPrecision() {
        return get(PRECISION);
    }

    public void setPrecision(final Integer precision) {
        set(PRECISION, precision);
    }

    public String getPrefix() {
        return get(PREFIX);
    }

    public void setPrefix(final String prefix) {
        set(PREFIX, prefix);
    }

    public String getSuffix() {
        return get(SUFFIX);
    }

    public void setSuffix(final String suffix) {
        set(SUFFIX, suffix);
    }

    public String getSymbol() {
        return get(SYMBOL);
    }

    public void setSymbol(final String symbol) {
        set(SYMBOL, symbol);
    }

    public NumberGenerationDTO getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final NumberGenerationDTO transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isTransactionNumberEnabled() {
        return get(TRANSACTION_NUMBER_ENABLED);
    }

    public void setTransactionNumberEnabled(final boolean transactionNumberEnabled) {
        set(TRANSACTION_NUMBER_ENABLED, transactionNumberEnabled);
    }
}
