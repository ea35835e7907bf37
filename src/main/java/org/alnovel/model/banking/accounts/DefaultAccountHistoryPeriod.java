package org.alnovel.model.banking.accounts;

/**
 * The possible values of default account history period.
 */
public enum DefaultAccountHistoryPeriod {

    /**
     * Not ordered by span: CURRENT_MONTH follows LAST_12_MONTHS, so ordinal gives no length order.
     */
    TODAY, CURRENT_WEEK, LAST_MONTH, LAST_3_MONTHS, LAST_12_MONTHS, CURRENT_MONTH, CURRENT_YEAR, ALL_TIME;
}
