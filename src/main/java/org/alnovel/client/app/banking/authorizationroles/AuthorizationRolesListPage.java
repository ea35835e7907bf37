/*
 * Lists all authorization roles, loading them through the role RPC service's list call whenever a
 * search runs. Users with the account configuration manage permission also get a "new" action,
 * which opens an empty role details page, and row removal through the same service. Users without
 * that permission see the table without these actions.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AuthorizationRoleRpcService;
import org.alnovel.utils.Submodule;

public class AuthorizationRolesListPage extends ListPage<AuthorizationRoleVO> {

	private AuthorizationRoleRpcService authorizationRoleService = AuthorizationRoleRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.AUTHORIZATION_ROLES);
	}

	@Override
	protected void initializeComponents() {
		// Checked once when the components are built, so the actions reflect the permission at
		// that time.
		boolean editable = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
		final AuthorizationRolesResults authorizationRolesList = new AuthorizationRolesResults();

		if (editable) {
			addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(AuthorizationRolesPageAnchor.DETAILS));
			// Removal is initialized only for users with the manage permission;
			// afterRemoveCallback runs after a removal.
			authorizationRolesList.initializeRemove(authorizationRoleService, afterRemoveCallback);
		}
		initResults(authorizationRolesList);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.AuthorizationRoles.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<AuthorizationRoleVO>> callback) {
		// asListCallback adapts the page's Iterable callback to the service's list result.
		authorizationRoleService.list(asListCallback(callback));
	}

}
