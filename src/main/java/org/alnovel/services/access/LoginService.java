package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for login operations
 */
public interface LoginService extends Service {

    /**
     * Checks the secondary password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void checkSecondaryPassword(String password);

    /**
     * Returns the login data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    LoginData getLoginData(String channelName);

    /**
     * Returns the secondary password input
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getSecondaryPasswordInput();

    /**
     * Logs in the login for the given session timeout
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserLoginResult login(TimeIntervalDTO sessionTimeout) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    /**
     * Logs in the user
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserLoginDetailedResult loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    /**
     * Logs out
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void logout() throws FrameworkException;

    /**
     * Logs out the user
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean logoutUser(String token) throws FrameworkException;

    /**
     * Replaces the session
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String replaceSession() throws FrameworkException;
}
