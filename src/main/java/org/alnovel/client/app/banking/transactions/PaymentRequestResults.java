/*
 * Result table for payment request searches: the common transaction columns plus a status column.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;

/**
 * Search results for payment requests
 * 
 */
public class PaymentRequestResults extends BaseTransactionsResults<PaymentRequestEntryVO> {

    public PaymentRequestResults() {
        super(false);
    }

    @Override
    protected void addOtherColumns() {
        // Status is read from the entry's STATUS property.
        addColumn(new PropertyColumn<>(BankingKeys.Transactions.STATUS, PaymentRequestEntryVO.STATUS));
    }

}
