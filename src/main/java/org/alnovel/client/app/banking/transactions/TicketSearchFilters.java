/*
 * Filter panel for ticket searches. The direction, period and related-user filters are switched
 * off because their hooks return false. addStatus binds a multi-selection of every TicketStatus
 * value to the query's STATUSES property. isInverseDirection returns true for tickets.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;

/**
 * Filter for ticket searches
 */
public class TicketSearchFilters extends BaseTransactionsSearchFilters<TicketQuery> {

    public TicketSearchFilters(TransactionSearchData data, TicketQuery query) {
        super(data, query);
    }

    @Override
    protected boolean addDirection(TicketQuery query) {
        // Direction is not supported for tickets
        return false;
    }

    @Override
    protected boolean addPeriod(TicketQuery query) {
        // Period is not supported for tickets
        return false;
    }

    @Override
    protected boolean addRelatedUser(TicketQuery query) {
        // Returning false leaves out the related-user filter, as addDirection and addPeriod do for
        // their filters.
        return false;
    }

    @Override
    protected void addStatus() {
        MultiSelectionField<TicketStatus> statuses = bind(TicketQuery.STATUSES, new MultiSelectionField<TicketStatus>(message(BankingKeys.Transactions.STATUS)));
        // The options are all TicketStatus values in declaration order, so adding a status to the
        // enum adds it to this field.
        statuses.setOptions(Arrays.asList(TicketStatus.values()));
        add(statuses);
    }

    @Override
    protected boolean isInverseDirection() {
        return true;
    }

}
