/*
 * Serves the transaction REST endpoints by turning request parameters into domain value objects or
 * queries, running them through the transaction service and mapping the results back to REST
 * models. For searches and exports, the request parameters are copied into a filter object by
 * ClassHelper.convert, and the helper builds the query from those filters. The service runs that
 * query, and the inherited BaseApiImpl methods shape the response. Exports go through writeFile,
 * single results through ok with the requested field list, and paged searches through
 * pageResponse. The two Spring-injected collaborators are the only state.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionOverviewDataForSearch;
import org.alnovel.server.rest.model.TransactionOverviewQueryFilters;
import org.alnovel.server.rest.model.TransactionOverviewResult;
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

    /**
     * Performs every lookup, search and export; all endpoints here share this one instance.
     */
    @Autowired
    private TransactionService transactionService;
    /**
     * Converts between REST-layer models and the domain queries and data objects the service uses.
     */
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    /**
     * Both path strings are parsed into value objects by ModelHelper.voFromString before the
     * service is called, so the chosen format and the single transaction are resolved first.
     */
    public ResponseEntity<InputStream> exportTransaction(String key, String formatStr) {
        final ExportFormatVO format = (ExportFormatVO) ModelHelper.voFromString(ExportFormatVO.class, formatStr);
        final TransactionVO transaction = (TransactionVO) ModelHelper.voFromString(TransactionVO.class, key);
        final FileInfo file = transactionService.exportTransaction(format, transaction);
        return writeFile(file);
    }

    public ResponseEntity<InputStream> exportTransactions(final TransactionsApi.ExportTransactionsParams params) {
        // The export reuses the same filter conversion and query building as searchTransactions,
        // so an export covers the same transactions a search with the same parameters would list.
        // The owner is passed separately from the converted filters.
        final TransactionQueryFilters filters = ClassHelper.convert(params, TransactionQueryFilters.class);
        final TransactionQuery query = transactionsApiHelper.toTransactionQuery(params.owner, filters);
        final ExportFormatVO format = (ExportFormatVO) ModelHelper.voFromString(ExportFormatVO.class, params.format);
        final FileInfo file = transactionService.exportTransactions(format, query);
        return writeFile(file);
    }

    public ResponseEntity<InputStream> exportTransactionsOverview(final TransactionsApi.ExportTransactionsOverviewParams params) {
        // Unlike the per-owner export, the overview query is built from the filters alone, with no
        // owner argument.
        final TransactionOverviewQueryFilters filters = ClassHelper.convert(params, TransactionOverviewQueryFilters.class);
        final TransactionOverviewQuery query = transactionsApiHelper.toTransactionOverviewQuery(filters);
        final ExportFormatVO format = (ExportFormatVO) ModelHelper.voFromString(ExportFormatVO.class, params.format);
        final FileInfo file = transactionService.exportOverview(format, query);
        return writeFile(file);
    }

    public ResponseEntity<TransactionDataForSearch> getTransactionsDataForSearch(String owner, List<String> fields) {
        // The owner string is resolved through ModelHelper.accountOwner before the service builds
        // the search data for it.
        final TransactionSearchData data = transactionService.getSearchData(ModelHelper.accountOwner(owner));
        final TransactionDataForSearch result = transactionsApiHelper.toTransactionDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<TransactionOverviewDataForSearch> getTransactionsOverviewDataForSearch(List<String> fields, Boolean pendingMyAuthorization) {
        // Boolean.TRUE.equals makes a missing parameter count as false. Unboxing a null Boolean
        // would instead throw a NullPointerException.
        final TransactionOverviewSearchData data = transactionService.getOverviewSearchData(Boolean.TRUE.equals(pendingMyAuthorization));
        final TransactionOverviewDataForSearch result = transactionsApiHelper.toTransactionOverviewDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<TransactionResult>> searchTransactions(TransactionsApi.SearchTransactionsParams params) {
        final TransactionQueryFilters filters = ClassHelper.convert(params, TransactionQueryFilters.class);
        final TransactionQuery query = transactionsApiHelper.toTransactionQuery(params.owner, filters);
        final Page<TransactionResultVO> transactions = transactionService.search(query);
        // pageResponse gets the whole page plus a mapper applied to each TransactionResultVO. The
        // overview search uses the same pattern with its own converter.
        return pageResponse(transactions, r -> transactionsApiHelper.toTransactionResult(r, true), params.fields);
    }

    public ResponseEntity<List<TransactionOverviewResult>> searchTransactionsOverview(TransactionsApi.SearchTransactionsOverviewParams params) {
        final TransactionOverviewQueryFilters filters = ClassHelper.convert(params, TransactionOverviewQueryFilters.class);
        final TransactionOverviewQuery query = transactionsApiHelper.toTransactionOverviewQuery(filters);
        // Both searches return pages of TransactionResultVO and differ only in the query type and
        // the REST model each row is mapped to.
        final Page<TransactionResultVO> transactions = transactionService.searchOverview(query);
        return pageResponse(transactions, r -> transactionsApiHelper.toTransactionOverviewResult(r, true), params.fields);
    }

    public ResponseEntity<TransactionView> viewTransaction(String key, List<String> fields) {
        // The key is parsed into a TransactionVO, its full data is loaded, and then it is
        // converted to the view model before fields are applied.
        final TransactionData data = transactionService.getData((TransactionVO) ModelHelper.voFromString(TransactionVO.class, key));
        return ok(transactionsApiHelper.toTransactionView(data), fields);
    }
}
