/*
 * Guards the custom web service service and hands each call that passes to the injected local
 * service. Listing and view access need the system configuration view permission. Creation and
 * manage access need the manage permission. Each also requires a network in the session.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomWebService;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomWebServiceServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomWebServiceService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomWebServiceServiceSecurity extends
		CRUDServiceSecurity<CustomWebServiceDTO, CustomWebService, CustomWebServiceData, Void> implements
		CustomWebServiceService {

	@Autowired
	private CustomWebServiceServiceLocal customWebServiceService;

	public CustomWebServiceServiceSecurity() {
		super(CustomWebService.class);
	}

	@Override
	public boolean doHasViewAccess(CustomWebService entity) {
		return canView();
	}

	@Override
	public boolean isAccessible(SessionData sessionData, CustomWebService entity) {
		return true;
	}

	/**
	 * Throws PermissionDeniedException before delegating when the view test fails.
	 */
	public List<CustomWebServiceVO> list() throws FrameworkException {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
		return customWebServiceService.list();
	}

	@Override
	protected void checkCreateNew(Void params) {
		if (!canManage()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected boolean doHasManageAccess(CustomWebService entity) {
		return canManage();
	}

	/**
	 * Declares the narrower local service type as its return type, which Java allows when
	 * overriding.
	 */
	@Override
	protected CustomWebServiceServiceLocal getImplementation() {
		return customWebServiceService;
	}

	/**
	 * Both conditions must hold, so a session without a network is refused even with the
	 * permission.
	 */
	private boolean canManage() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE) && sessionData.getNetwork() != null;
	}

	private boolean canView() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null;
	}

}
