/*
 * Lists all extension points and, for users holding the manage permission, adds creation and
 * removal: an add-new button with one action per nature that navigates to the details page with
 * that nature, and a remove action on the results table. Searching hands the request to the
 * extension point service's list call.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ExtensionPointRpcService;
import org.alnovel.utils.Submodule;

public class ExtensionPointsListPage extends ListPage<ExtensionPointVO> {
	private ExtensionPointRpcService extensionPointService = ExtensionPointRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.EXTENSION_POINTS;
	}

	@Override
	protected void initializeComponents() {
		// Without the manage permission the table stays read-only: neither the add button nor
		// removal is set up.
		boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
		ExtensionPointsResults results = new ExtensionPointsResults();
		if (editable) {
			MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
			// One menu entry per nature, so a nature added to the enum appears here without
			// further changes.
			for (final ExtensionPointNature nature : ExtensionPointNature.values()) {
				newButton.addAction(message(nature.getMessageKey()), new Runnable() {
					@Override
					public void run() {
						// The details page reads this nature parameter to choose the form for the
						// new record.
						Navigation.push(ExtensionPointsPageAnchor.DETAILS, "nature", nature);
					}
				});
			}
			// Allow creation
			addAction(newButton);

			// Allow removal
			results.initializeRemove((CRUDRpcService) extensionPointService, afterRemoveCallback);
		}
		initResults(results);

	}

	@Override
	protected void initializeHeading() {
		setHeading(message(SystemKeys.ExtensionPoints.HEADING_LIST));
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<ExtensionPointVO>> callback) {
		// The list callback is adapted through asListCallback before it is passed to the service.
		extensionPointService.list(asListCallback(callback));
	}

}
