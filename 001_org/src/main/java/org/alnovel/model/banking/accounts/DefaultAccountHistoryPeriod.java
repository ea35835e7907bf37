package org.alnovel.model.banking.accounts;

/**
 * The possible values of default account history period.
 */
public enum DefaultAccountHistoryPeriod {

    TODAY, CURRENT_WEEK, CURRENT_MONTH, CURRENT_YEAR, LAST_12_MONTHS, ALL_TIME;
}
