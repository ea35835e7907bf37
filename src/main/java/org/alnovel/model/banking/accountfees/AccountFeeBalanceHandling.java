package org.alnovel.model.banking.accountfees;

/**
 * The possible values of account fee balance handling.
 */
public enum AccountFeeBalanceHandling {

    /**
     * Plain constants with no behaviour of their own. Reordering them changes ordinal() values.
     */
    FAIL_WHEN_NO_LIMIT, FORCE_CHARGE, RESERVE;
}
