/*
 * Search filters for payment requests. They take the common transaction filters and replace the
 * status filter with a multi-selection over every PaymentRequestStatus value, bound to the query's
 * statuses. They also report the inverse direction to the base class.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestQuery;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;

/**
 * Filters for payment requests
 * 
 */
public class PaymentRequestSearchFilters extends BaseTransactionsSearchFilters<PaymentRequestQuery> {

    public PaymentRequestSearchFilters(final TransactionSearchData data, final PaymentRequestQuery query) {
        super(data, query);
    }

    @Override
    protected boolean isInverseDirection() {
        return true;
    }

    @Override
    protected void addStatus() {
        // Binding to STATUSES makes the field show the statuses already in the query and write the
        // user's selection back into it.
        MultiSelectionField<PaymentRequestStatus> statuses = bind(PaymentRequestQuery.STATUSES, new MultiSelectionField<PaymentRequestStatus>(
                message(BankingKeys.Transactions.STATUS)));
        statuses.setOptions(Arrays.asList(PaymentRequestStatus.values()));
        add(statuses);
    }
}
