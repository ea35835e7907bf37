/*
 * Search page for imported files that loads its search data from the import service before
 * building any widgets. initializeComponents asks for that data, and only its callback calls
 * initialize, so the filters and results exist once the server has replied. The page anchor
 * decides the mode: a payment search restricts the query and the offered types to PAYMENTS_IMPORT,
 * and any other search excludes that type and shows the type column. Later searches go through
 * onSearch to the same service.
 */
package org.alnovel.client.app.system.imports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileQuery;
import org.alnovel.model.system.imports.ImportedFileSearchData;
import org.alnovel.model.system.imports.ImportedFileVO;
import org.alnovel.rpc.system.ImportRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Shows the result for a search for csv files to import.
 */
public class ImportsSearchPage extends SearchPage<ImportedFileQuery, ImportedFileVO> {
    protected ImportRpcService importService;

    protected ImportsSearchFilters filters;
    protected ImportsResults importResults;
    protected ImportedFileSearchData data;

    public ImportsSearchPage() {
        this.importService = ImportRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.IMPORTS);
    }

    @Override
    protected void initializeComponents() {
        // data is stored before initialize runs because initialize and getAvailableImports both
        // read it.
        importService.getSearchData(result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Imports.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(final ImportedFileQuery query, final RpcCallback<Iterable<ImportedFileVO>> callback) {
        importService.search(query, asPageCallback(callback));
    }

    /**
     * Works on a copy of the allowed imports, so the list in data is left unchanged. For example,
     * with USERS_IMPORT and PAYMENTS_IMPORT allowed, a payment search gives [PAYMENTS_IMPORT] and
     * any other search gives [USERS_IMPORT].
     */
    private List<ImportType> getAvailableImports() {
        final List<ImportType> paymentImport = Arrays.asList(ImportType.PAYMENTS_IMPORT);
        final List<ImportType> imports = new ArrayList<ImportType>();
        imports.addAll(data.getAllowedImports());
        if (isPaymentSearch()) {
            imports.retainAll(paymentImport);
        } else {
            imports.removeAll(paymentImport);
        }
        return imports;
    }

    private void initialize() {
        final ImportedFileQuery query = data.getQuery();
        // A payment search only shows payment imports, any other search excludes them

        final Set<ImportType> importTypes = CollectionHelper.asSet(ImportType.PAYMENTS_IMPORT);
        // The query is changed before the filters are built, so the form binds the already
        // restricted query.
        if (isPaymentSearch()) {
            query.setImportTypes(importTypes);
        } else {
            query.setExcludedImportTypes(importTypes);
        }

        final List<ImportType> imports = getAvailableImports();
        filters = new ImportsSearchFilters(query, imports);

        importResults = new ImportsResults();
        // In a payment search all rows share one type, so the column is hidden.
        importResults.setImportTypeVisible(!isPaymentSearch());
        importResults.initializeRemove(importService, afterRemoveCallback);
        // The first results come from the loaded search data, without a separate search call.
        importResults.render(data.getImports());

        initFilters(filters);
        initResults(importResults);
    }

    private boolean isPaymentSearch() {
        // Only the PAYMENT_SEARCH anchor counts as a payment search; every other anchor uses the
        // general mode.
        if (getPageAnchor() == ImportsPageAnchor.PAYMENT_SEARCH) {
            return true;
        }
        return false;
    }

}
