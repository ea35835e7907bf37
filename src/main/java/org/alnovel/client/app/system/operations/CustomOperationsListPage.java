/*
 * The operations list is loaded through CustomOperationRpcService.list in onSearch. For users with
 * manage permission, initializeComponents adds order columns, an add button and removal support
 * before calling initResults. Every reorder then sends the whole new id order back through
 * saveOrder.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.system.SystemKeys.Operations;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.rpc.system.CustomOperationRpcService;
import org.alnovel.utils.Submodule;

/**
 * Lists custom operations in their saved order. Users with manage permission can also reorder,
 * create and remove them.
 */
public class CustomOperationsListPage extends ListPage<CustomOperationResultVO> {
	private CustomOperationRpcService customOperationService = CustomOperationRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.OPERATIONS;
	}

	@Override
	protected void initializeComponents() {
		// Only users with this permission can reorder, add and remove operations.
		boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
		CustomOperationsResults results = new CustomOperationsResults();
		if (editable) {
			results.addOrderColumns();
			// Any move, whatever its old and new positions, re-sends the full order rather than
			// just the single change.
			results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
			ActionButton newButton = new ActionButton(message(Ui.ADD_NEW));
			newButton.addClickHandler(event -> Navigation
					.push(OperationsPageAnchor.DETAILS));
			addAction(newButton);
			results.initializeRemove(customOperationService, afterRemoveCallback);
		}
		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(Operations.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<CustomOperationResultVO>> callback) {
		customOperationService.list(asListCallback(callback));
	}

	protected void saveOrder() {
		// The cast holds because initializeComponents always passes a CustomOperationsResults
		// instance to initResults.
		CustomOperationsResults results = (CustomOperationsResults) getResults();
		// The ids follow the table's current record order, and the silent callback means no
		// outcome of the save is shown here.
		customOperationService.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
	}
}
