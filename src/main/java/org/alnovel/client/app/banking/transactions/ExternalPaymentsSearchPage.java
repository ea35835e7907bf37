/*
 * Search page for external payments. initialize creates one query for the account owner with every
 * status preselected and hands that same query object to both the filters and the results. Because
 * of this, changes made in the filters reach the next search. onSearch sends the query to the
 * external payment service. The page anchor decides which of the mine, system and user flags is
 * true, each flag matching exactly one anchor constant.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;
import org.alnovel.model.banking.transactions.ExternalPaymentQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * External payments search page
 */
public class ExternalPaymentsSearchPage extends BaseTransactionsSearchPage<ExternalPaymentQuery, ExternalPaymentEntryVO> {

    private ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();
    private ExternalPaymentQuery query;

    @Override
    protected void initialize() {
        // Initialize the query
        query = new ExternalPaymentQuery();
        query.setOwner(getAccountOwner());
        // Preselecting all statuses keeps the first search from being narrowed by status until the
        // user changes the filter.
        query.setStatuses(CollectionHelper.asSet(ExternalPaymentStatus.values()));
        initFilters(new ExternalPaymentSearchFilters(data, query));
        ExternalPaymentResults results = new ExternalPaymentResults();
        // The results table is bound to the same query instance the filters edit.
        initResults(query, results);
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        // True only when the page was opened through the MY_EXTERNAL_PAYMENTS anchor; any other
        // anchor, including the system and user ones, gives false.
        if (getPageAnchor() == TransactionsPageAnchor.MY_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSearch(ExternalPaymentQuery query, RpcCallback<Iterable<ExternalPaymentEntryVO>> callback) {
        // The results callback is adapted by the base class's asPageCallback before being passed
        // to the service search.
        externalPaymentService.search(query, asPageCallback(callback));
    }

}
