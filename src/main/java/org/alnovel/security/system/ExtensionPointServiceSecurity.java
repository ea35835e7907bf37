/*
 * Guards extension points with two rules. Viewing needs the system configuration view permission,
 * and creating and managing need the manage permission. Both rules also require the session to
 * have a network. The hooks overridden here serve the CRUD security base class, and
 * getImplementation gives it the local service to delegate to.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ExtensionPointService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ExtensionPointServiceSecurity
		extends CRUDServiceSecurity<ExtensionPointDTO, ExtensionPoint, ExtensionPointData, ExtensionPointNature>
		implements ExtensionPointService {

	@Autowired
	private ExtensionPointServiceLocal extensionPointService;

	public ExtensionPointServiceSecurity() {
		super(ExtensionPoint.class);
	}

	@Override
	public boolean doHasViewAccess(final ExtensionPoint entity) {
		return canView();
	}

	/**
	 * Every extension point passes this accessibility test, so access is limited only by the view
	 * and manage rules.
	 */
	@Override
	public boolean isAccessible(final SessionData sessionData, final ExtensionPoint entity) {
		return true;
	}

	/**
	 * Listing uses the same view rule as a single entity and throws PermissionDeniedException when
	 * that rule fails.
	 */
	public List<ExtensionPointVO> list() throws FrameworkException {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
		return this.extensionPointService.list();
	}

	@Override
	protected void checkCreateNew(final ExtensionPointNature params) {
		// Creating needs only the manage rule, and the requested nature is not inspected.
		if (!canManage()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected boolean doHasManageAccess(final ExtensionPoint entity) {
		return canManage();
	}

	@Override
	protected CRUDServiceLocal<ExtensionPoint, ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> getImplementation() {
		return this.extensionPointService;
	}

	private boolean canManage() {
		SessionData sessionData = getSessionData();
		// A session without a network is refused even if it holds the permission, so both
		// conditions must be true.
		if (sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE) && sessionData.getNetwork() != null) {
			return true;
		}
		return false;
	}

	private boolean canView() {
		SessionData sessionData = getSessionData();
		if (sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null) {
			return true;
		}
		return false;
	}

}
