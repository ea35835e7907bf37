/*
 * Search page for error logs. The search data is fetched first, and only in that callback are the
 * filters and the results table created and handed to the SearchPage base through initFilters and
 * initResults. Each search then forwards the query to the RPC service.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.rpc.messaging.ErrorLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page that displays and allows to search the list of error logs
 */
public class ErrorLogSearchPage extends SearchPage<ErrorLogQuery, ErrorLogVO> {

    private ErrorLogRpcService errorLogService = ErrorLogRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // ALERTS is aggregated with ERROR_LOGS because ErrorLogSearchFilters labels its fields
        // with Alerts keys.
        return Submodules.aggregate(new Submodule[] { MessagingSubmodule.ERROR_LOGS, MessagingSubmodule.ALERTS });
    }

    @Override
    protected void initializeComponents() {
        errorLogService.getSearchData((final ErrorLogSearchData data) -> {
            final ErrorLogSearchFilters errorLogFilters = new ErrorLogSearchFilters(data);
            final ErrorLogResults errorLogResults = new ErrorLogResults();
            // Both calls happen inside the callback, so the page has no filters or results until
            // the search data has arrived.
            initFilters(errorLogFilters);
            initResults(errorLogResults);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.ErrorLogs.HEADING_LIST));
    }

    @Override
    protected void onSearch(final ErrorLogQuery query, final RpcCallback<Iterable<ErrorLogVO>> callback) {
        // The caller's callback is wrapped by asPageCallback before it reaches the service.
        errorLogService.search(query, asPageCallback(callback));
    }
}
