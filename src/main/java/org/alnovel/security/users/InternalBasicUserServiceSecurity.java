/*
 * Routes a profile-view request to the operator or the user security service, depending on whether
 * the located basic user is an operator, so the chosen service applies its own view checks.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.InternalBasicUserService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security class for {@link InternalBasicUserService}
 */
@Security
public class InternalBasicUserServiceSecurity extends BaseServiceSecurity implements InternalBasicUserService {

	@Autowired
	private UserServiceSecurity userServiceSecurity;
	@Autowired
	private OperatorServiceSecurity operatorServiceSecurity;

	@Override
	public AbstractViewProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
		// The locator is resolved only to pick the branch; each delegate receives the original
		// locator.
		BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
		if (basicUser.isOperator()) {
			return operatorServiceSecurity.getViewProfileData(locator);
		} else {
			return userServiceSecurity.getViewProfileData(locator);
		}
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// No entity check is supplied for this service.
		return null;
	}

}
