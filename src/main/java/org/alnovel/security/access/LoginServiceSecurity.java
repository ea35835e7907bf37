/*
 * Guards the login service by running an inherited check before delegating each call to the local
 * service. Checking or reading the secondary password, logging in and replacing the session use
 * the logged-in check. Login data and logging in another user need the connected-users login
 * permission, and logging out another session checks two connected-users permissions. Logging out
 * the current session is passed through with no check.
 */
package org.alnovel.security.access;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.LoginService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class LoginServiceSecurity extends BaseServiceSecurity implements LoginService {

    @Autowired
    private LoginServiceLocal loginService;

    @Override
    public void checkSecondaryPassword(String password) {
        checkLoggedIn();
        loginService.checkSecondaryPassword(password);
    }

    @Override
    public LoginData getLoginData(String channelName) {
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        return loginService.getLoginData(channelName);
    }

    @Override
    public PasswordInputDTO getSecondaryPasswordInput() {
        checkLoggedIn();
        return loginService.getSecondaryPasswordInput();
    }

    @Override
    public UserLoginResult login(TimeIntervalDTO sessionTimeout) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        checkLoggedIn();
        return loginService.login(sessionTimeout);
    }

    @Override
    public UserLoginDetailedResult loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        UserLoginDetailedResult result = loginService.loginUser(params);
        // The user is read from the nested result, so the managed-user check can only run once the
        // local login has returned.
        checkManagesUser(result.getUser().getUser());
        return result;
    }

    @Override
    public void logout() throws FrameworkException {
        // No check precedes this call, so it is delegated for any caller.
        loginService.logout();
    }

    @Override
    public boolean logoutUser(String token) throws FrameworkException {
        // Both the manage and the login connected-users permissions are passed to the inherited
        // check, which decides how they combine.
        checkPermission(Permission.CONNECTED_USERS_MANAGE, Permission.CONNECTED_USERS_LOGIN);
        return loginService.logoutUser(token);
    }

    @Override
    public String replaceSession() throws FrameworkException {
        checkLoggedIn();
        return loginService.replaceSession();
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
