/*
 * Guards agreement log operations before delegating to AgreementLogServiceLocal. Accepting
 * agreements and listing pending ones only need a logged-in user. Listing a user's log requires
 * USER_AGREEMENT_LOG_VIEW over that user. The entity check built here applies the same permission
 * to the owner of each individual log entry.
 */
package org.alnovel.security.access;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.AgreementLogService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security wrapper for {@link AgreementLogService}
 * 
 */
@Security
public class AgreementLogServiceSecurity extends BaseServiceSecurity implements AgreementLogService {

	@Autowired
	private AgreementLogServiceLocal agreementLogService;

	@Override
	public void accept(final Set<AgreementVO> agreements) {
		checkLoggedIn();
		agreementLogService.accept(agreements);
	}

	@Override
	public List<AgreementVO> getPendingAgreements() {
		checkLoggedIn();
		return agreementLogService.getPendingAgreements();
	}

	@Override
	public List<AgreementLogVO> list(final UserLocatorVO locator) {
		// The locator is resolved to a user first, so the permission is evaluated against the
		// actual target user.
		final User user = userLocatorHandler.locate(locator).getUser();
		permission(user).user(Permission.USER_AGREEMENT_LOG_VIEW).check();
		return agreementLogService.list(locator);
	}

	@Override
	public AgreementLogVO load(final Long id) throws EntityNotFoundException {
		return agreementLogService.load(id);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// isVisible uses granted(), which yields a boolean, where list uses check(), which fails
		// the call.
		return new BaseEntityCheck<AgreementLog>(AgreementLog.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final AgreementLog entity) {
				return AgreementLogServiceSecurity.this.permission(entity.getUser())
						.user(Permission.USER_AGREEMENT_LOG_VIEW).granted();
			}
		};
	}
}
