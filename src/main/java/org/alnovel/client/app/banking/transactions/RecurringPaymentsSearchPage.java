/*
 * Builds the recurring payment search page. It creates one query owned by the page's account owner
 * and hands that same instance to the filters and to the results. The recurring payment RPC
 * service runs the search. Because the filters write into the shared query, the print action
 * downloads whatever filters are set at that moment. Each of the three role checks compares the
 * page anchor with a different constant.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;

public class RecurringPaymentsSearchPage extends BaseTransactionsSearchPage<RecurringPaymentQuery, RecurringPaymentEntryVO> {
    private RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();
    private RecurringPaymentQuery query;

    @Override
    protected void initialize() {
        query = new RecurringPaymentQuery();
        query.setOwner(getAccountOwner());
        initFilters(new RecurringPaymentSearchFilters(data, query));
        RecurringPaymentsResults results = new RecurringPaymentsResults();
        // The query field is serialized when the action is clicked, so the download reflects the
        // current filter values, not those at page creation.
        results.addResultAction(Icon.SAVE_PRINT, event -> {
            ContentHelper.download("recurringPaymentList/print", "query", query);
        });
        initResults(query, results);
    }

    @Override
    protected void initializeHeading() {
        // The cast requires the page anchor to be a TransactionsPageAnchor; any other anchor type
        // throws ClassCastException here.
        final TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        // Each role check tests a different anchor constant, so at most one of isMine, isSystem
        // and isUser is true for a page.
        if (getPageAnchor() == TransactionsPageAnchor.MY_RECURRING_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_RECURRING_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_RECURRING_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSearch(final RecurringPaymentQuery query, final RpcCallback<Iterable<RecurringPaymentEntryVO>> callback) {
        recurringPaymentService.search(query, asPageCallback(callback));
    }
}
