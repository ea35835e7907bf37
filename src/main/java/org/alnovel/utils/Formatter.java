package org.alnovel.utils;

import java.math.BigDecimal;

import org.alnovel.model.utils.ICurrencyAmount;

/**
 * Formats values as text for users
 */
public interface Formatter {

    /**
     * Formats a number, with the decimal digits it has
     */
    String format(BigDecimal number);

    /**
     * Formats an amount in its currency
     */
    String format(ICurrencyAmount amount);

    /**
     * Formats any value, according to its type. Null gives an empty string.
     */
    String format(Object value);
}
