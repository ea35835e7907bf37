/*
 * Builds the scheduled payments search page. initialize creates one query scoped to the current
 * account owner and gives it to the filter panel, the results table and a print action. isMine,
 * isSystem and isUser each compare the page anchor with one scheduled-payments anchor constant.
 * onSearch sends each query to the scheduled payment RPC service through a paging callback.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;

/**
 * Scheduled payments page
 */
public class ScheduledPaymentsSearchPage extends BaseTransactionsSearchPage<ScheduledPaymentQuery, ScheduledPaymentEntryVO> {

    private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();
    /**
     * Shared by the filters, the results and the print handler; the handler reads this field when
     * clicked instead of copying it during setup.
     */
    private ScheduledPaymentQuery query;

    @Override
    protected void initialize() {
        query = new ScheduledPaymentQuery();
        // The owner is set before the filters and results receive the query, so both start scoped
        // to the account owner.
        query.setOwner(getAccountOwner());

        ScheduledPaymentSearchFilters filters = new ScheduledPaymentSearchFilters(data, query);
        initFilters(filters);

        ScheduledPaymentsResults results = new ScheduledPaymentsResults();

        results.addResultAction(Icon.SAVE_PRINT, new ClickHandler() {
            public void onClick(ClickEvent event) {
                // The query object itself is sent as the "query" parameter, so the printed list
                // uses the same criteria object as the search.
                ContentHelper.download("scheduledPaymentList/print", "query", query);
            }
        });

        initResults(query, results);
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        // The cast requires the anchor to be a TransactionsPageAnchor; any other anchor type
        // throws ClassCastException here.
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == TransactionsPageAnchor.MY_SCHEDULED_PAYMENTS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_SCHEDULED_PAYMENTS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_SCHEDULED_PAYMENTS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSearch(ScheduledPaymentQuery query, RpcCallback<Iterable<ScheduledPaymentEntryVO>> callback) {
        // The callback passed in is wrapped by asPageCallback before it reaches the RPC service.
        scheduledPaymentService.search(query, asPageCallback(callback));
    }

}
