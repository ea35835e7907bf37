/*
 * Search page for networks. It first fetches NetworkSearchData over RPC, and only when that
 * arrives does it build the filter form, the optional new-network button and the result list. Each
 * search goes through NetworkRpcService.search, with the callback wrapped by asPageCallback. The
 * editable flag in the search data decides whether creating and removing networks is offered.
 * Selecting a record navigates to the network details page.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.utils.Submodule;

public class NetworksSearchPage extends SearchPage<NetworkQuery, NetworkVO> {

    private NetworkRpcService networkService = NetworkRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.NETWORKS;
    }

    @Override
    protected void initializeComponents() {
        // Setup is asynchronous: filters and results do not exist until getSearchData succeeds and
        // initialize runs.
        networkService.getSearchData(new RpcCallback<NetworkSearchData>() {
            @Override
            public void onSuccess(final NetworkSearchData result) {
                initialize(result);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Networks.HEADING_LIST));
    }

    @Override
    protected void onSearch(final NetworkQuery query, final RpcCallback<Iterable<NetworkVO>> callback) {
        networkService.search(query, asPageCallback(callback));
    }

    private void initialize(final NetworkSearchData data) {

        final NetworksSearchFilters filters = new NetworksSearchFilters(data);

        // Add button
        if (data.isEditable()) {
            // A single New button carries two entries: one opens an empty details page and the
            // other opens the wizard.
            final MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            newButton.addAction(message(SystemKeys.Networks.EMPTY), () -> Navigation.push(NetworksPageAnchor.DETAILS));
            newButton.addAction(message(SystemKeys.Networks.WIZARD), () -> Navigation.push(NetworksPageAnchor.WIZARD));
            filters.addAction(newButton, ActionPanel.Position.LEFT);
        }

        // Results
        initFilters(filters);
        NetworksResults results = new NetworksResults();
        // Switching takes the row's network id and makes that network the current one through
        // Alnovel.switchNetwork.
        results.setSwitchHandler(network -> Alnovel.switchNetwork(network.getId()));
        // Removal is wired only when the data is editable. After a remove, the page's
        // afterRemoveCallback runs first and UIHelper.updateNetworks is called after it.
        if (data.isEditable()) {
            results.initializeRemove((CRUDRpcService) networkService, (NetworkVO result) -> {
                afterRemoveCallback.onSuccess(result);
                UIHelper.updateNetworks();
            });
        }
        final CustomizableResults<NetworkQuery, NetworkVO> customizableResults = new CustomizableResults<NetworkQuery, NetworkVO>(data.getQuery());
        customizableResults.registerList(results);
        // Every NetworkOrderBy value is offered as a sort choice, and the choice is kept in the
        // query's ORDER_BY property.
        customizableResults.registerSort(NetworkQuery.ORDER_BY, NetworkOrderBy.values());
        customizableResults.setResultType(ResultType.LIST);
        customizableResults.setRecordSelectedListener(new NavigateOnRecordSelected<NetworkVO>() {
            @Override
            protected String resolveHistoryToken(final NetworkVO record) {
                // The token points at the DETAILS anchor with the record id as the "id" parameter,
                // so a record with id 7 opens the details page for network 7.
                return Pages.token(NetworksPageAnchor.DETAILS, "id", record.getId());
            }
        });
        initResults(customizableResults);

    }

}
