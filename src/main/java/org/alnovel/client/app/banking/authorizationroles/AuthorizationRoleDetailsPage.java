/*
 * Provides the details page for creating or editing an authorization role by supplying the generic
 * DetailsPage with the role RPC service, the role form and the headings. A new role needs no extra
 * data parameters, so the parameter type is Void and null is passed.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AuthorizationRoleRpcService;
import org.alnovel.utils.Submodule;

public class AuthorizationRoleDetailsPage extends DetailsPage<AuthorizationRoleDTO, AuthorizationRoleData, Void> {

	private AuthorizationRoleRpcService authorizationRoleService = AuthorizationRoleRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return BankingSubmodule.AUTHORIZATION_ROLES;
	}

	@Override
	protected Void getDataParamsForNew() {
		// Null is the only value of Void and tells the service that a new role has no parameters.
		return null;
	}

	@Override
	protected CRUDRpcService<AuthorizationRoleDTO, AuthorizationRoleData, Void> getService() {
		return authorizationRoleService;
	}

	@Override
	protected void initialize() {
		final AuthorizationRoleForm form = new AuthorizationRoleForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.AuthorizationRoles.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.AuthorizationRoles.HEADING_NEW);
	}

}
