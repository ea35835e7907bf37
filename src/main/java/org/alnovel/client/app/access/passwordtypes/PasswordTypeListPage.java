/*
 * Lists password types through PasswordTypeRpcService in a table of names whose rows open the
 * details page. Users holding USER_CONFIGURATION_MANAGE also get a New action that pushes the
 * details anchor and per-row removal that reports through afterRemoveCallback; other users see a
 * view-only list.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PasswordTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Password type list page
 * 
 */
public class PasswordTypeListPage extends ListPage<PasswordTypeVO> {
	private PasswordTypeRpcService passwordTypeService = PasswordTypeRpcService.get();
	
	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.PASSWORD_TYPES;
	}

	@Override
	protected void initializeComponents() {
		// One permission check gates both the New action and removal, so the two always appear
		// together.
		boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
		
		if (editable) {
			addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(PasswordTypesPageAnchor.DETAILS));
		}
		
		PasswordsTypeResults results = new PasswordsTypeResults();
		
		if (editable) {
			results.initializeRemove((CRUDRpcService) passwordTypeService, afterRemoveCallback);
		}
		
		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(AccessKeys.PasswordTypes.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<PasswordTypeVO>> callback) {
		// Wraps the page's callback with asListCallback and hands it to the service's list call;
		// each search reloads the full list.
		passwordTypeService.list(asListCallback(callback));
	}
}
