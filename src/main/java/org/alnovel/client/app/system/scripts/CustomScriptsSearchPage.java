/*
 * A search page for custom scripts that connects the filters, the results table and the script RPC
 * service. A new empty query feeds the filter form. Removal in the results table goes through the
 * same service and then calls the page's afterRemoveCallback. Each search is passed to the
 * service's search method.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.rpc.system.CustomScriptRpcService;
import org.alnovel.utils.Submodule;

public class CustomScriptsSearchPage extends
        SearchPage<CustomScriptQuery, CustomScriptVO> {

    private final CustomScriptRpcService customScriptRpcService = CustomScriptRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.SCRIPTS;
    }

    @Override
    protected void initializeComponents() {
        CustomScriptQuery query = new CustomScriptQuery();
        CustomScriptSearchFilters filters = new CustomScriptSearchFilters(query);
        initFilters(filters);

        CustomScriptsResults results = new CustomScriptsResults();
        // Removal is wired to the same RPC service that does the searching, and
        // afterRemoveCallback comes from the SearchPage base class.
        results.initializeRemove(customScriptRpcService, afterRemoveCallback);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Scripts.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(final CustomScriptQuery query, final RpcCallback<Iterable<CustomScriptVO>> callback) {
        customScriptRpcService.search(query, asPageCallback(callback));
    }

}
