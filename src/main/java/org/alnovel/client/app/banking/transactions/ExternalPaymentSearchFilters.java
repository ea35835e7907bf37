/*
 * Search filters for external payments that reuse the base transaction filters but hide the
 * direction and related-user fields. The status filter becomes a multi-selection bound to the
 * query's statuses, offering every ExternalPaymentStatus value. isInverseDirection returns false.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ExternalPaymentQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;

public class ExternalPaymentSearchFilters extends BaseTransactionsSearchFilters<ExternalPaymentQuery> {

    public ExternalPaymentSearchFilters(TransactionSearchData data, ExternalPaymentQuery query) {
        super(data, query);
        // The direction and related-user fields come from the base filters; hiding them here keeps
        // them off this form.
        hide(direction);
        hide(relatedUser);
    }

    @Override
    protected void addStatus() {
        MultiSelectionField<ExternalPaymentStatus> statuses = bind(ExternalPaymentQuery.STATUSES, new MultiSelectionField<ExternalPaymentStatus>(message(BankingKeys.Transactions.STATUS)));
        // The options are every enum value, listed in declaration order.
        statuses.setOptions(Arrays.asList(ExternalPaymentStatus.values()));
        add(statuses);
    }

    @Override
    protected boolean isInverseDirection() {
        return false;
    }

}
