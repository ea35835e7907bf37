/*
 * Search page for records by their shared fields. Setup is asynchronous: initializeComponents asks
 * the record service for search data, and only when that reply arrives does initialize build the
 * filters and the results. Until then, data, searchFiltersPanel and recordsResults are null. Each
 * search is sent to the record service's search call. The results table can also offer removal and
 * a CSV export.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.Submodule;

public class SharedRecordFieldsSearchPage extends
        SearchPage<RecordQuery, RecordVO> {

    private RecordRpcService recordService = RecordRpcService.get();
    private SearchFiltersForm<RecordQuery> searchFiltersPanel;
    private RecordSearchData data;
    private RecordsResults recordsResults;

    @Override
    public Submodule requiredTranslation() {
        // The page uses keys from several submodules, so their translations are combined and
        // loaded together.
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS, UsersSubmodule.RECORDS,
                UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected void initializeComponents() {
        recordService.getSharedFieldsSearchData(searchData -> {
            // Data must be stored before initialize runs, because every step there reads it.
            data = searchData;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Records.SHARED_RECORD_FIELDS_SEARCH_HEADING));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(RecordsPageAnchor.SHARED_FIELDS_SEARCH);
    }

    @Override
    protected void onSearch(RecordQuery query, RpcCallback<Iterable<RecordVO>> callback) {
        recordService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        searchFiltersPanel = new RecordSearchFilters(data, null);
        initFilters(searchFiltersPanel);
        recordsResults = new RecordsResults(data, null);
        // Removal is offered only when the search data allows it.
        if (data.isCanRemove()) {
            recordsResults.initializeRemove(recordService, afterRemoveCallback);
        }
        // The export first warns if the shown results hit the maximum, then downloads CSV for the
        // query held in the search data object.
        recordsResults.addResultAction(Icon.SAVE_CSV, p -> {
            getResults().notifyIfMaximumResultsExceeded();
            ContentHelper.download("records/exportToCSV", "query", data.getQuery());
        });
        initResults(recordsResults);
    }

}
