/*
 * Results table for recurring payment entries, adding no columns beyond those the base results
 * class defines and passing false to its constructor.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;

public class RecurringPaymentsResults extends BaseTransactionsResults<RecurringPaymentEntryVO> {
    public RecurringPaymentsResults() {
        super(false);
    }

    @Override
    protected void addOtherColumns() {

    }
}
