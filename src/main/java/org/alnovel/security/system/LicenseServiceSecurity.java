/*
 * Guards the license service. The basic license can be read with no check, while reading the full
 * license and updating it online or offline all go through check. check admits system sessions and
 * logged users who are global admins. Everyone else gets PermissionDeniedException, including
 * sessions without a logged user.
 */
package org.alnovel.security.system;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.LicenseServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.LicenseService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class LicenseServiceSecurity extends BaseServiceSecurity implements LicenseService {

	@Autowired
	private LicenseServiceLocal licenseService;

	@Override
	public BasicLicenseVO getBasicLicense() throws FrameworkException {
		// No check is made here, so the basic license is returned even without a logged user.
		return this.licenseService.getBasicLicense();
	}

	@Override
	public LicenseVO getLicense() throws FrameworkException {
		check();
		return this.licenseService.getLicense();
	}

	@Override
	public void offlineUpdate(final SerializableInputStream in) throws FrameworkException {
		check();
		this.licenseService.offlineUpdate(in);
	}

	@Override
	public void onlineUpdate() throws FrameworkException {
		check();
		this.licenseService.onlineUpdate();
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

	private void check() {
		SessionData sessionData = getSessionData();
		// System sessions are let through first, before any logged user is looked at.
		if (sessionData.isSystem()) {
			return;
		}
		BasicUser loggedUser = sessionData.getLoggedBasicUser();
		if (loggedUser != null && loggedUser.isGlobalAdmin()) {
			return;
		}
		throw new PermissionDeniedException();
	}

}
