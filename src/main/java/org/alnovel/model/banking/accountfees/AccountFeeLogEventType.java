package org.alnovel.model.banking.accountfees;

/**
 * The possible values of account fee log event type.
 */
public enum AccountFeeLogEventType {

    /**
     * Constants come in started and finished pairs: one pair for the plain run, one prefixed
     * RECHARGING_FAILED.
     */
    STARTED, FINISHED, RECHARGING_FAILED_STARTED, RECHARGING_FAILED_FINISHED;
}
