/*
 * Carries out the three transaction endpoints by turning REST inputs into service calls and
 * converting service results back into REST models through TransactionsApiHelper. Each method
 * passes the caller's field selection to an inherited response helper, ok or pageResponse. Search
 * is the only multi-step path: params holder to filters, filters plus owner to query, query to a
 * page of entries, then each entry mapped to a TransactionResult.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionQueryFilters;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class TransactionsApiImpl extends BaseApiImpl {

    @Autowired
    private TransactionService transactionService;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    /**
     * The user argument receives the owner path value from the controller and is turned into an
     * account owner before the search data is fetched.
     */
    public ResponseEntity<TransactionDataForSearch> getTransactionsDataForSearch(
            String user, List<String> fields) {
        TransactionSearchData data = transactionService
                .getSearchData(ModelHelper.accountOwner(user));
        return ok(transactionsApiHelper.toTransactionDataForSearch(data),
                fields);
    }

    /**
     * Converts the holder into TransactionQueryFilters first, then combines those filters with the
     * owner, which is passed separately.
     */
    public ResponseEntity<List<TransactionResult>> searchTransactions(
            TransactionsApi.SearchTransactionsParams p) {
        TransactionQueryFilters filters = ClassHelper.convert(p,
                TransactionQueryFilters.class);
        TransactionQuery query = transactionsApiHelper.toTransactionQuery(
                p.owner, filters);
        // The service returns a single page; pageResponse maps each entry lazily through the
        // lambda and applies p.fields.
        Page<TransactionEntryVO> transactions = transactionService.search(query);
        return pageResponse(transactions,
                entry -> transactionsApiHelper.toTransactionResult(entry),
                p.fields);
    }

    /**
     * The key, either an id or a transaction number, is turned into a TransactionVO reference
     * before the service loads its data.
     */
    public ResponseEntity<TransactionView> viewTransaction(String key,
                                                           List<String> fields) {
        TransactionData data = transactionService
                .getData(ModelHelper.voFromString(TransactionVO.class, key));
        return ok(transactionsApiHelper.toTransactionView(data), fields);
    }
}
