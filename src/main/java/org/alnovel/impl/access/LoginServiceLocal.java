package org.alnovel.impl.access;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.services.access.LoginService;

/**
 * Internal login operations added to LoginService: creating sessions for the current or another
 * user, reading a user's login history range, building channel login form data, and counting
 * per-user action failures, which can end in a block.
 */
public interface LoginServiceLocal extends LoginService {

	/**
	 * Clears the failures of an action for the logged user
	 */
	void clearUserActionFailures(FailedAction action);

	/**
	 * Called when login within Alnovel is made
	 * 
	 * @param customSessionTimeout
	 *            a custom timeout duration to be used. If null, use the default config
	 * @return the created session
	 */
	Session doLogin(TimeInterval customSessionTimeout);

	/**
	 * Called when a login is made by a user other than the current session
	 * 
	 * @param params
	 *            Holds the login parameters
	 * @return the created session
	 */
	Session doLoginUser(UserLoginDTO params);

	/**
	 * Returns the first and last login of the user. Returns null if the user is null or has never performed a login
	 */
	DateRange getFirstAndLastLogin(BasicUser user);

	/**
	 * Returns information for the login form on the given channel. The channel must be enabled, otherwise an exception is thrown.
	 */
	LoginData getLoginData(Channel channel);

	/**
	 * Records a failed action for the current user
	 */
	boolean recordUserActionFailure(FailedAction action, Integer max, UserAlertType alertType);

}
