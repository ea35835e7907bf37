/*
 * Ticket search page. initialize builds a query for the current account owner that starts filtered
 * to OPEN and APPROVED statuses, then shares it with the filters and the results table. isSystem
 * always returns false, so only the MY_TICKETS and USER_TICKETS anchors select a variant. onSearch
 * sends queries to the ticket RPC service through a paging callback.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.rpc.banking.TicketRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * Tickets searches
 */
public class TicketsSearchPage extends BaseTransactionsSearchPage<TicketQuery, TicketEntryVO> {

    private TicketRpcService ticketService = TicketRpcService.get();
    private TicketQuery query;

    @Override
    protected void initialize() {
        query = new TicketQuery();
        query.setOwner(getAccountOwner());
        // The initial status filter is set before the filters are built from this query.
        query.setStatuses(CollectionHelper.asSet(TicketStatus.OPEN, TicketStatus.APPROVED));

        TicketSearchFilters filters = new TicketSearchFilters(data, query);
        initFilters(filters);
        // The filters must be created first, because the results table's columns depend on whether
        // they include a transaction number.
        TicketResults results = new TicketResults(filters.hasTransactionNumber());
        initResults(query, results);
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == TransactionsPageAnchor.MY_TICKETS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isSystem() {
        // No anchor selects a system view of tickets, so this is fixed at false.
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_TICKETS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSearch(TicketQuery query, RpcCallback<Iterable<TicketEntryVO>> callback) {
        ticketService.search(query, asPageCallback(callback));
    }

}
