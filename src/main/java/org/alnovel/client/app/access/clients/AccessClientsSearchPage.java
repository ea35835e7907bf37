/*
 * Drives the access clients search page. It first fetches search data from the RPC service, and
 * only when that answer arrives does it build the filters and results from that data. Searches
 * send the query to the same service and pass the results back through a page callback.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AccessClientRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Page to search access clients
 * 
 */
public class AccessClientsSearchPage extends SearchPage<AccessClientQuery, AccessClientDetailedVO> {

    private AccessClientRpcService accessClientService = AccessClientRpcService.get();
    /**
     * Null until getSearchData answers. Both filters and results read it, which is why initialize
     * runs only inside that callback.
     */
    private AccessClientsSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.CLIENTS;
    }

    @Override
    protected void initializeComponents() {
        accessClientService.getSearchData((result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(Clients.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(AccessClientQuery query, RpcCallback<Iterable<AccessClientDetailedVO>> callback) {
        // asPageCallback adapts the base page's result callback to the service's search answer.
        accessClientService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        AccessClientsSearchFilters filters = new AccessClientsSearchFilters(data);
        initFilters(filters);

        // The results always get the managed types, even when the collection is empty, because the
        // per-row remove check reads them.
        AccessClientsResults results = new AccessClientsResults(data.getManagedTypes());
        // Remove is only available when there are managed types
        if (CollectionHelper.isNotEmpty(data.getManagedTypes())) {
            // The raw cast hands the access client service to the generic remove support;
            // afterRemoveCallback comes from the base search page.
            results.initializeRemove((CRUDRpcService) accessClientService, afterRemoveCallback);
        }
        initResults(results);
    }

}
