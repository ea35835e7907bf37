package org.alnovel.services.access;

import javax.validation.constraints.NotNull;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.services.Service;

/**
 * Internal interface for authentication and sessions
 */
public interface InternalAuthService extends Service {

	/**
	 * Get the authentication vo for the current session.
	 * @return The currently logged user vo or null if not found.
	 */
	@Transaction(TransactionLevel.READ_ONLY)
	AuthVO getCurrentAuth() throws FrameworkException;

	/**
	 * @return The required session properties
	 */
	@Transaction(TransactionLevel.READ_ONLY)
	SessionPropertiesVO getSessionProperties() throws FrameworkException;

	/**
	 * Does user system login.
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	AuthVO login(InternalLoginDTO loginDto) throws FrameworkException, LoginException, RemoteAddressBlockedException;

	/**
	 * Login a user with a possible device DTO
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	AuthVO loginUser(@NotNull UserLoginDTO device) throws FrameworkException, LoginException, RemoteAddressBlockedException;

	/**
	 * Sets the given session properties
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	void setSessionProperties(@NotNull SetSessionPropertiesDTO params) throws FrameworkException;
}
