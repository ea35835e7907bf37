/*
 * Shows the lines of one imported file in a searchable table and runs the search as soon as the
 * tab loads. initialize builds a query pinned to the file's id, wraps it in a keyword filter form
 * and creates the results. Each search then sends the query to the import service.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedLineQuery;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.rpc.system.ImportRpcService;

/**
 * Tab listing the lines of an imported file, searched as soon as it loads
 */
public class ImportLinesSearchTab extends SearchPageTab<ImportedLineQuery, ImportedLineVO> {

    /**
     * Filters the lines by keywords
     */
    private static class ImportLinesSearchFilters extends SearchFiltersForm<ImportedLineQuery> {

        /**
         * One column holding a single keyword text box bound to the query's KEYWORDS property.
         */
        ImportLinesSearchFilters(final ImportedLineQuery query) {
            super(1, query);
            add(bind(ImportedLineQuery.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS))));
        }
    }

    private ImportRpcService importService = ImportRpcService.get();
    private ImportedFileData data;

    public ImportLinesSearchTab(final ImportedFileData data) {
        super("importLines");
        this.data = data;
        // Set in the constructor, before initialize runs, so the first search happens without any
        // user action.
        setSearchOnLoad(true);
    }

    @Override
    protected void initialize() {
        final ImportedLineQuery query = new ImportedLineQuery();
        // The file id is set only here and not bound to any filter field, so every search from
        // this form stays limited to this file while the keywords vary.
        query.setImportedFileId(data.getDto().getId());
        initFilters(new ImportLinesSearchFilters(query));
        initResults(new ImportLinesResults(data));
    }

    @Override
    protected void onSearch(final ImportedLineQuery query, final RpcCallback<Iterable<ImportedLineVO>> callback) {
        // The callback is passed through asPageCallback before the service gets it.
        importService.searchImportedLines(query, asPageCallback(callback));
    }
}
