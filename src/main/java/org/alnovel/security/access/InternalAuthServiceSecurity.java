/*
 * Guards the internal authentication service. The current auth is returned with no check, and a
 * plain login first runs the inherited logged-in check. Logging in another user needs the
 * connected-users login permission before delegation and a managed-user check on the returned user
 * afterwards.
 */
package org.alnovel.security.access;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.InternalAuthServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.services.access.InternalAuthService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalAuthServiceSecurity extends BaseServiceSecurity implements InternalAuthService {

    @Autowired
    private InternalAuthServiceLocal internalAuthService;

    @Override
    public AuthVO getCurrentAuth() throws FrameworkException {
        return internalAuthService.getCurrentAuth();
    }

    @Override
    public AuthVO login(TimeIntervalDTO sessionTimeout) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        checkLoggedIn();
        return internalAuthService.login(sessionTimeout);
    }

    @Override
    public AuthVO loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        AuthVO result = internalAuthService.loginUser(params);
        // The user to check is only known from the login result, so this check runs after the
        // local login has completed.
        checkManagesUser(result.getUser());
        return result;
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
