/*
 * Lists the actions attached to one custom operation and offers an add button whose entries are
 * the internal operations not yet used as actions. The tab shares the CustomOperationData passed
 * in. initialize renders the actions already held in that data. onSearch reloads the actions from
 * the action service and rebuilds the button from the fresh list, so the menu matches what the
 * table shows. Each menu entry navigates to the action details page with the owner id and the
 * chosen operation's id.
 */
package org.alnovel.client.app.system.operations;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.operations.CustomOperationActionVO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomOperationActionRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * The actions tab
 */
public class ActionsTab extends ListPageTab<CustomOperationActionVO> {

    private CustomOperationActionRpcService customOperationActionService = CustomOperationActionRpcService.get();
    private CustomOperationData data;
    private MultiActionButton newActionButton;

    public ActionsTab(CustomOperationData data) {
        super("actions");
        this.data = data;
    }

    @Override
    protected void initialize() {
        newActionButton = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW), true);
        addAction(newActionButton);
        // The button has to be created before this call because updateMultiActionButton clears and
        // refills it. Here it is filled from the actions already loaded in data, not from a new
        // search.
        updateMultiActionButton(data.getActions());

        CustomOperationActionResults results = new CustomOperationActionResults(data.getDto().getId());
        // Removal is wired only for editable operations, through the generic CRUD service and the
        // inherited afterRemoveCallback.
        if (data.isEditable()) {
            results.initializeRemove((CRUDRpcService) customOperationActionService, afterRemoveCallback);
        }
        results.render(data.getActions());
        initResults(results);

        // The notice appears only when no actions exist and none can be added, which means the
        // operation is not editable or there are no internal operations at all.
        if (CollectionHelper.isEmpty(data.getActions()) && !newActionButton.isVisible()) {
            Notification.information(message(SystemKeys.Operations.NO_ACTIONS));
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomOperationActionVO>> callback) {
        // Searches by the owner operation's id. On success the button is rebuilt before the list
        // reaches the table, and failures are passed through unchanged.
        customOperationActionService.list(new CustomOperationVO(data.getDto().getId()),
                RpcCallback.callback(actions -> {
                    updateMultiActionButton(actions);
                    asListCallback(callback).onSuccess(actions);
                }, caught -> asListCallback(callback).onFailure(caught)));
    }

    /**
     * Returns the available internal operations that are not already set as
     * actions
     */
    private List<CustomOperationVO> getAvailableActionOperations(List<CustomOperationVO> internalOperations, List<CustomOperationActionVO> actions) {
        // With no actions, the caller's own list is returned as is. Otherwise operations already
        // used are dropped by equals, for example internal [A, B, C] with one action using B gives
        // [A, C].
        if (CollectionHelper.isEmpty(internalOperations)) {
            return Collections.emptyList();
        } else if (CollectionHelper.isEmpty(actions)) {
            return internalOperations;
        }
        List<CustomOperationVO> actionsOperations = actions.stream().map(a -> a.getActionOperation()).collect(Collectors.toList());
        return internalOperations.stream().filter(internal -> !actionsOperations.contains(internal)).collect(Collectors.toList());
    }

    private void updateMultiActionButton(List<CustomOperationActionVO> actions) {
        // Clearing first stops repeated searches from piling up duplicate menu entries.
        newActionButton.clearActions();
        List<CustomOperationVO> availableActionOperations = getAvailableActionOperations(data.getInternalOperations(), actions);

        if (data.isEditable() && CollectionHelper.isNotEmpty(availableActionOperations)) {
            availableActionOperations.stream().forEach(op -> {
                // A new Parameters object is made for each operation, so each entry's lambda keeps
                // its own pair of ids.
                Parameters params = new Parameters();
                params.setLong("customOperationId", data.getDto().getId());
                params.setLong("actionCustomOperationId", op.getId());
                newActionButton.addAction(op.getName(), () -> Navigation.push(OperationsPageAnchor.ACTION_DETAILS, params));
            });
            newActionButton.setVisible(true);
        } else {
            newActionButton.setVisible(false);
        }
    }

}
