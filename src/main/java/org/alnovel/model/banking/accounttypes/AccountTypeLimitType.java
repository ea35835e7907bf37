package org.alnovel.model.banking.accounttypes;

/**
 * The possible values of account type limit type.
 */
public enum AccountTypeLimitType {

    /**
     * LIMITED and UNLIMITED are the only values. Unlike AccountTypeNature, no message key is
     * attached.
     */
    LIMITED, UNLIMITED;
}
