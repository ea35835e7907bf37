package org.alnovel.model.banking.currencies;

/**
 * A currency, as a model or a stored entity: what formatting its amounts needs
 */
public interface ICurrency {

    /**
     * Boxed, so an implementation may return null for precision.
     */
    Integer getPrecision();

    String getPrefix();

    String getSuffix();

    String getSymbol();
}
