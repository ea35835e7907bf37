/*
 * Guards authorization-role operations with the same view and manage permission pair used for
 * levels. A role is accessible when the session's admin product sets the view flag for it.
 * Otherwise it is accessible only if at least one of its levels passes the injected level guard,
 * which in turn defers to the level's transfer type, so access can flow up from transfer types
 * through levels to roles. Listing checks the view permission before forwarding to the local
 * service.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AuthorizationRoleServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AuthorizationRoleService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AuthorizationRoleServiceSecurity extends SimpleCRUDServiceSecurity<AuthorizationRoleDTO, AuthorizationRole, AuthorizationRoleData, Void>
		implements AuthorizationRoleService {

	@Autowired
	private AuthorizationRoleServiceLocal authorizationRoleService;
	@Autowired
	private AuthorizationLevelServiceSecurity authorizationLevelServiceSecurity;

	public AuthorizationRoleServiceSecurity() {
		super(AuthorizationRole.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final AuthorizationRole entity) {
		// Per-role boolean properties of the admin product held by the current session.
		final BooleanPropertiesHolder<AuthorizationRole> authorizationRoles = sessionData.getProducts().admin().getAuthorizationRoles();
		// Reads the view property for this role; when set, the level scan below is skipped.
		final boolean visible = authorizationRoles.isSet(entity, QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
		if (visible) {
			return true;
		} else {
			// Only visible if some of the levels are visible
			for (final AuthorizationLevel level : entity.getLevels()) {
				// Returns on the first accessible level; with levels A (hidden) and B
				// (accessible), the loop stops at B and returns true.
				if (authorizationLevelServiceSecurity.isAccessible(sessionData, level)) {
					return true;
				}
			}
			// Reached when the role has no levels or none is accessible, so a role with an empty
			// level list and no view flag is hidden.
			return false;
		}
	}

	@Override
	public List<AuthorizationRoleVO> list() {
		checkViewPermission();
		return authorizationRoleService.list();
	}

	@Override
	protected AuthorizationRoleServiceLocal getImplementation() {
		return authorizationRoleService;
	}
}
