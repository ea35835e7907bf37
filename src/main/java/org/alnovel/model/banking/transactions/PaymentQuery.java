package org.alnovel.model.banking.transactions;

/**
 * Query parameters for searching payment.
 */
public class PaymentQuery extends BaseOwnerTransactionQuery {

    /**
     * Adds no filters to BaseOwnerTransactionQuery; only the type differs.
     */
    private static final long serialVersionUID = 1L;
}
