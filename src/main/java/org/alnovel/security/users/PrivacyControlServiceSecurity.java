/*
 * Guards the privacy control catalogue by checking permissions before handing calls to the local
 * privacy control service. Generic CRUD operations come from the base class, which reaches the
 * local service through getImplementation. The list method is added here and checks the view
 * permission first. Per-entity access is always granted.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.PrivacyControlServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.PrivacyControlService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aspects for {@link PrivacyControlService}
 */
@Security
public class PrivacyControlServiceSecurity
		extends
		SimpleCRUDServiceSecurity<PrivacyControlDTO, PrivacyControl, PrivacyControlData, Void> implements
		PrivacyControlService {

	/**
	 * Local implementation that does the real work: list calls it directly, and the inherited CRUD
	 * operations reach it through getImplementation.
	 */
	@Autowired
	private PrivacyControlServiceLocal privacyControlService;

	/**
	 * The entity class and the view and manage permissions are given to the base class for its
	 * generic checks.
	 */
	public PrivacyControlServiceSecurity() {
		super(PrivacyControl.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final PrivacyControl entity) {
		// No per-entity restriction applies, so only the view and manage permission checks gate
		// access to any privacy control.
		return true;
	}

	@Override
	public List<PrivacyControlResultVO> list() throws FrameworkException {
		// Throws before the list is loaded if the caller lacks view permission.
		checkViewPermission();
		return privacyControlService.list();
	}

	@Override
	protected CRUDServiceLocal<PrivacyControl, PrivacyControlDTO, PrivacyControlData, Void> getImplementation() {
		return privacyControlService;
	}

}
