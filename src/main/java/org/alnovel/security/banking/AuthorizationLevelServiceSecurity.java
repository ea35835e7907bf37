/*
 * Guards authorization-level operations by passing the level entity class and the
 * account-configuration view and manage permissions to the generic CRUD security base. Access to a
 * single level is never decided here; it is delegated to the transfer type guard for the level's
 * transfer type. Listing checks the view permission and then forwards to the local service, which
 * getImplementation also hands to the base for delegation.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AuthorizationLevelServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AuthorizationLevelService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AuthorizationLevelServiceSecurity extends
		SimpleCRUDServiceSecurity<AuthorizationLevelDTO, AuthorizationLevel, AuthorizationLevelData, TransferTypeVO> implements
		AuthorizationLevelService {

	@Autowired
	private AuthorizationLevelServiceLocal authorizationLevelService;
	@Autowired
	private TransferTypeServiceSecurity transferTypeServiceSecurity;

	public AuthorizationLevelServiceSecurity() {
		// The same view and manage pair is used by the role and currency guards, so one
		// configuration permission set covers all three.
		super(AuthorizationLevel.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final AuthorizationLevel entity) {
		// A level is accessible exactly when its parent transfer type is, so hiding a transfer
		// type also hides every level under it.
		return transferTypeServiceSecurity.isAccessible(sessionData, entity.getTransferType());
	}

	@Override
	public List<AuthorizationLevelVO> list(final TransferTypeVO transferTypeVO) {
		checkViewPermission();
		// The permission check runs first, so the local service is reached only after it has
		// passed.
		return authorizationLevelService.list(transferTypeVO);
	}

	@Override
	protected AuthorizationLevelServiceLocal getImplementation() {
		// Gives the base class the unguarded local service it delegates to after its own checks.
		return authorizationLevelService;
	}

}
