/*
 * Search page for payment requests. Each initialize creates a fresh query for the current account
 * owner with OPEN and SCHEDULED preselected, and the filters and the results share that query
 * object. Which kind of listing it is (mine, system or user) depends only on the page anchor, and
 * searches go to the payment request service.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;
import org.alnovel.model.banking.transactions.PaymentRequestQuery;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * Page that displays a new search form for payment requests
 * 
 */
public class PaymentRequestsSearchPage extends BaseTransactionsSearchPage<PaymentRequestQuery, PaymentRequestEntryVO> {

    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    private PaymentRequestQuery query;

    @Override
    protected void initialize() {
        query = new PaymentRequestQuery();
        query.setOwner(getAccountOwner());
        // These defaults appear as the initial selection because the filters bind to this same
        // query.
        query.setStatuses(CollectionHelper.asSet(PaymentRequestStatus.OPEN, PaymentRequestStatus.SCHEDULED));
        initFilters(new PaymentRequestSearchFilters(data, query));
        PaymentRequestResults results = new PaymentRequestResults();
        initResults(query, results);
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        // Each of isMine, isSystem and isUser is true only for its own anchor; any other anchor
        // makes all three false.
        if (getPageAnchor() == TransactionsPageAnchor.MY_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSearch(final PaymentRequestQuery query, final RpcCallback<Iterable<PaymentRequestEntryVO>> callback) {
        // asPageCallback adapts the caller's callback to the paged search result.
        paymentRequestService.search(query, asPageCallback(callback));
    }
}
