/*
 * Role form with no fields of its own; ConfigurationEntityDTOForm receives the loaded role data
 * and builds the whole form.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;

public class AuthorizationRoleForm extends ConfigurationEntityDTOForm<AuthorizationRoleDTO, AuthorizationRoleData> {

	public AuthorizationRoleForm(AuthorizationRoleData data) {
		super(data);
	}

}
