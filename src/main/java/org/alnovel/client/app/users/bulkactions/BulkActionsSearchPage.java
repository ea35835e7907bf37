/*
 * The bulk action listing page, which loads its search data asynchronously and then builds the
 * filters, an optional run menu and the results table. The run menu offers one entry per built-in
 * nature and one per custom operation the data allows. Each entry navigates to the RUN anchor with
 * the parameters that the selection page later reads to load its own data.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionQuery;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.model.users.bulkactions.BulkActionsSearchData;
import org.alnovel.rpc.users.BulkActionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class BulkActionsSearchPage extends SearchPage<BulkActionQuery, BulkActionVO> {
    private BulkActionRpcService bulkActionService = BulkActionRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.BULK_ACTIONS;
    }

    @Override
    protected void initializeComponents() {
        // Nothing is built until the search data arrives, since the filters need its query and the
        // run menu needs its allowed actions.
        bulkActionService.getSearchData(data -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.BulkActions.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(final BulkActionQuery query, final RpcCallback<Iterable<BulkActionVO>> callback) {
        bulkActionService.search(query, asPageCallback(callback));
    }

    private void initialize(final BulkActionsSearchData data) {
        BulkActionsSearchFilters filters = new BulkActionsSearchFilters(data.getQuery());
        // orEmpty lets a missing list behave like an empty one.
        List<BulkActionNature> runBuiltIn = CollectionHelper.orEmpty(data.getRunBuiltIn());
        List<CustomOperationVO> runCustomOperations = CollectionHelper.orEmpty(data.getRunCustomOperations());
        // The run button is added only when there is at least one built-in nature or custom
        // operation to offer.
        if (!runBuiltIn.isEmpty() || !runCustomOperations.isEmpty()) {
            MultiActionButton run = new MultiActionButton(message(UsersKeys.BulkActions.RUN_NEW));
            for (BulkActionNature nature : runBuiltIn) {
                run.addAction(message(nature.getMessageKey()), () -> {
                    // Built-in natures pass only the nature parameter.
                    Navigation.push(BulkActionsPageAnchor.RUN, "nature", nature);
                });
            }
            for (CustomOperationVO op : runCustomOperations) {
                run.addAction(op.getName(), () -> {
                    // Custom operations pass the CUSTOM_OPERATION nature plus the operation id, so
                    // the next page can tell which operation was chosen.
                    Parameters params = new Parameters();
                    params.setEnum("nature", BulkActionNature.CUSTOM_OPERATION);
                    params.setLong("customOperationId", op.getId());
                    Navigation.push(BulkActionsPageAnchor.RUN, params);
                });
            }
            filters.addAction(run, ActionPanel.Position.LEFT);
        }
        initFilters(filters);
        initResults(new BulkActionsResults());
    }
}
