package org.alnovel.services.access;

import javax.validation.constraints.NotNull;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.services.Service;

/**
 * Internal interface used to implement the custom HTTP authentication
 */
public interface InternalAuthService extends Service {

    /**
     * Check if the current session is logged in, and return its information
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AuthVO getCurrentAuth() throws FrameworkException;

    /**
     * Checks for the login required credentials, either from service context attributes (direct service layer call) or the
     * HTTP request (web or REST calls)
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthVO login(TimeIntervalDTO timeInterval) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    /**
     * Login with either the username or principal
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthVO loginUser(@NotNull UserLoginDTO loginDto) throws FrameworkException, LoginException, RemoteAddressBlockedException;

}
