package org.alnovel.model.banking.accountfees;

/**
 * Value object for account fee with type.
 */
public class AccountFeeWithTypeVO extends AccountFeeVO {

    /**
     * Adds no properties, so this subclass differs from AccountFeeVO only by type.
     */
    private static final long serialVersionUID = 1L;
}
