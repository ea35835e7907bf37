package org.alnovel.model.banking.currencies;

/**
 * A currency, as far as formatting its amounts goes
 */
public interface ICurrency {

    Integer getPrecision();

    String getPrefix();

    String getSuffix();
}
