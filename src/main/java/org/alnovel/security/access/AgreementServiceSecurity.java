/*
 * Guards agreement CRUD with the user configuration view and manage permissions handled by the
 * base class. It also limits individual agreements to those listed in the session's product.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.Agreement;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.AgreementService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security wrapper for {@link AgreementService}
 * 
 */
@Security
public class AgreementServiceSecurity extends SimpleCRUDServiceSecurity<AgreementDTO, Agreement, AgreementData, Void>
		implements AgreementService {

	@Autowired
	private AgreementServiceLocal agreementService;

	public AgreementServiceSecurity() {
		// These become the view and manage permissions the base class checks.
		super(Agreement.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Agreement entity) {
		// An agreement is accessible only when the session's product lists it among its
		// agreements.
		return sessionData.getProducts().product().getAgreements().contains(entity);
	}

	@Override
	public List<AgreementVO> list() {
		// Listing needs only the view permission.
		checkViewPermission();
		return agreementService.list();
	}

	@Override
	protected AgreementServiceLocal getImplementation() {
		return agreementService;
	}

}
