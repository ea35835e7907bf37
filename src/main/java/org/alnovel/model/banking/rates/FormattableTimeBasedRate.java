package org.alnovel.model.banking.rates;

import java.io.Serializable;
import java.math.BigDecimal;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.MessageKey;

/**
 * A time based rate value (A-rate or D-rate), measured in days, ready to be formatted.
 */
public class FormattableTimeBasedRate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The number of decimal digits shown for rates
     */
    public static final int SCALE = 2;

    private BigDecimal value;
    private MessageKey extraRemarkKey;

    public FormattableTimeBasedRate(final BigDecimal value) {
        // Without a remark key, getExtraRemarkKey returns null.
        this(value, null);
    }

    public FormattableTimeBasedRate(final BigDecimal value, final MessageKey extraRemarkKey) {
        // Neither argument is checked, so value may be null.
        this.value = value;
        this.extraRemarkKey = extraRemarkKey;
    }

    /**
     * Only for serialization
     */
    protected FormattableTimeBasedRate() {
    }

    /**
     * The key of the rate unit, which is days
     */
    public MessageKey getDaysKey() {
        // The same key for every instance, whatever the value.
        return BankingKeys.Rates.DAYS;
    }

    /**
     * A key of a remark shown after the rate units, or null
     */
    public MessageKey getExtraRemarkKey() {
        return extraRemarkKey;
    }

    /**
     * The number of decimal digits shown for the rate
     */
    public int getScale() {
        // Always returns the class constant, whatever the scale of the BigDecimal itself; a value
        // of 3.456 still reports 2.
        return SCALE;
    }

    public BigDecimal getValue() {
        return value;
    }
}
