package org.alnovel.model.banking.transactions;

/**
 * Value object for chargeback entry.
 */
public class ChargebackEntryVO extends TransactionEntryVO {

    /**
     * This class adds no properties; everything is inherited from TransactionEntryVO.
     */
    private static final long serialVersionUID = 1L;
}
