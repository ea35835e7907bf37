package org.alnovel.model.banking.accountfees;

/**
 * The possible values of account fee run mode.
 */
public enum AccountFeeRunMode {

    /**
     * MANUAL and SCHEDULED are the only run modes. AccountFeeVO stores one in RUN_MODE.
     */
    MANUAL, SCHEDULED;
}
