/*
 * Search filters for installment queries that supply their own status field instead of the base
 * one: a single choice among all ScheduledPaymentInstallmentStatus values, bound to the query's
 * STATUS property.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.general.GeneralKeys;

/**
 * Filters for scheduled payment installments as entries query
 */
public class ScheduledPaymentInstallmentSearchFilters extends
        BaseTransactionsSearchFilters<ScheduledPaymentInstallmentQuery> {

    private SingleSelectionField<ScheduledPaymentInstallmentStatus> status;

    public ScheduledPaymentInstallmentSearchFilters(final TransactionSearchData data,
            final ScheduledPaymentInstallmentQuery query) {
        super(data, query);
    }

    @Override
    protected void addStatus() {
        // An empty choice, labelled with the search-all text, lets the status be cleared. setValue
        // runs before bindSingleton, so SCHEDULED is the field's value at the moment it is bound
        // to the query model.
        status = new SingleSelectionField<ScheduledPaymentInstallmentStatus>(message(BankingKeys.Transactions.STATUS));
        status.setAllowEmpty(true);
        status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        status.setOptions(Arrays.asList(ScheduledPaymentInstallmentStatus.values()));
        status.setValue(ScheduledPaymentInstallmentStatus.SCHEDULED);
        status.bindSingleton(getModel(), ScheduledPaymentInstallmentQuery.STATUS);
        add(status);
    }

    @Override
    protected boolean isInverseDirection() {
        return false;
    }

}
