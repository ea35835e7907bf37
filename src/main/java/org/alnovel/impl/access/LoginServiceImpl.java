/*
 * Creates and ends login sessions and gathers the data a channel's login form needs. doLogin turns
 * the request's already authenticated session data into a stored session, while doLoginUser checks
 * a principal and password through the session handler. Both feed toLoginResult; the detailed
 * result wraps the new session in fresh stateful session data, so its configuration and group are
 * those of the newly logged user. getLoginData combines the channel configuration, principal types
 * and password type, and also works out the forgot-password options. Failed actions are counted by
 * the failed action handler, which is given a callback that blocks the user and raises an alert.
 */
package org.alnovel.impl.access;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QLoginHistoryLog;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl extends BaseServiceImpl implements LoginServiceLocal {

	@Autowired
	private SessionHandler sessionHandler;
	@Autowired
	private ChannelServiceLocal channelService;
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;
	@Autowired
	private PasswordHandler passwordHandler;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private FailedActionHandler failedActionHandler;
	@Autowired
	private UserStatusServiceLocal userStatusService;
	@Autowired
	private AlertServiceLocal alertService;

	@Override
	public void checkSecondaryPassword(final String password) {
		sessionHandler.checkSecondaryPassword(password);
	}

	@Override
	public void clearUserActionFailures(final FailedAction action) {
		final BasicUser loggedUser = getLoggedBasicUser();
		failedActionHandler.clearUserFailures(action, loggedUser);
	}

	@Override
	public Session doLogin(final TimeInterval customSessionTimeout) {
		final SessionData sessionData = getSessionData();
		if (!sessionData.isLoggedIn()) {
			throw new IllegalActionException();
		}
		Session session = null;
		PrincipalType principalType = sessionData.getPrincipalType();
		// Fall back to the username when no principal type is known
		if (principalType == null) {
			principalType = principalTypeService.getUsername();
		}
		switch (principalType.getNature()) {
		case TOKEN:
			session = sessionHandler.create(sessionData.getChannel(), sessionData.getRemoteAddress(), customSessionTimeout, sessionData.getLoggedBasicUser(), sessionData.getToken());
			break;
		case ACCESS_CLIENT:
			session = sessionHandler.create(sessionData.getChannel(), sessionData.getRemoteAddress(), customSessionTimeout, sessionData.getLoggedBasicUser(), sessionData.getAccessClient());
			break;
		default:
			session = sessionHandler.create(sessionData.getChannel(), sessionData.getRemoteAddress(), customSessionTimeout, sessionData.getLoggedBasicUser(), principalType, sessionData.getPrincipal());
			break;
		}
		return session;
	}

	@Override
	public Session doLoginUser(final UserLoginDTO params) {
		if (params == null || params.getUser() == null || StringHelper.isBlank(params.getUser().getPrincipal()) || StringHelper.isBlank(params.getPassword())) {
			throw new ValidationException();
		}
		final SessionData sessionData = getSessionData();
		// A missing channel means the built-in MAIN channel, and a missing remote address is taken
		// from the caller's own session data.
		final String channel = ObjectHelper.defaultValue(params.getChannel(), BuiltInChannel.MAIN.getInternalName());
		final String remoteAddress = ObjectHelper.defaultValue(params.getRemoteAddress(), sessionData.getRemoteAddress());
		final TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, params.getSessionTimeout());
		return sessionHandler.login(channel, remoteAddress, sessionTimeout, params.getUser(), params.getPassword());
	}

	@Override
	public DateRange getFirstAndLastLogin(final BasicUser user) {
		if (user == null) {
			return null;
		}
		final QLoginHistoryLog l = QLoginHistoryLog.loginHistoryLog;
		final DateTimeExpression<Date> min = l.dateTime.min();
		final DateTimeExpression<Date> max = l.dateTime.max();
		final Tuple tuple = from(l).where(l.user().eq(user)).singleResult(min, max);
		final Date minDate = tuple == null ? null : tuple.get(min);
		final Date maxDate = tuple == null ? null : tuple.get(max);
		// A user with no history rows can still give a tuple whose aggregates are both null, so
		// that case must also return null rather than an empty range.
		if (minDate == null && maxDate == null) {
			return null;
		}
		return new DateRange(minDate, maxDate);
	}

	@Override
	public LoginData getLoginData(final Channel channel) {
		final ConfigurationAccessor configuration = getSessionData().getConfiguration();
		final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
		if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
			throw new InaccessibleChannelException();
		}
		final List<PrincipalType> principalTypes = principalTypeService.listForLogin(channelConfiguration);
		final PrincipalType defaultPrincipalType = channelConfiguration.getDefaultPrincipalType();
		final PasswordType loginPasswordType = channelConfiguration.getAccessPassword();
		PasswordInputDTO passwordInput = null;
		// A channel without an access password gets no password input, and its access password
		// type converts from null.
		if (loginPasswordType != null) {
			passwordInput = passwordHandler.getPasswordInput(loginPasswordType);
		}

		final LoginData data = new LoginData();
		data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));
		data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
		data.setLoginPasswordInput(passwordInput);
		// Captcha is requested for every forgot-password mode except EMAIL_WITHOUT_CAPTCHA.
		data.setRequestCaptcha(configuration.getForgotPasswordMode() != ForgotPasswordMode.EMAIL_WITHOUT_CAPTCHA);
		data.setAccessPasswordType(conversionHandler.convert(PasswordTypeVO.class, loginPasswordType));

		// If email is unique, also add email to forgot password
		final boolean showForgotPassword = configuration.isShowForgotPassword();
		data.setShowForgotPassword(showForgotPassword);
		if (showForgotPassword) {
			final BuiltInPrincipalType email = configuration.isEmailUnique() ? principalTypeService.getEmail() : null;
			// Works on a copy so that adding email leaves the login principal type list unchanged.
			final List<PrincipalType> forgotPasswordPrincipalTypes = new ArrayList<PrincipalType>();
			forgotPasswordPrincipalTypes.addAll(principalTypes);
			PrincipalType forgotDefaultPasswordPrincipalType = defaultPrincipalType;
			// The contains check keeps email from being listed twice when it is already a login
			// principal type. Sorting relies on PrincipalType being comparable.
			if (email != null && !principalTypes.contains(email)) {
				// For example, with only username allowed at login, the forgot-password list
				// becomes username and email, and the default is cleared. With two login types,
				// the default is kept.
				final boolean wasSinglePrincipalType = principalTypes.size() == 1;
				forgotPasswordPrincipalTypes.add(email);
				Collections.sort(forgotPasswordPrincipalTypes);

				// The single login principal type is no longer the only option, so don't preselect a default
				if (wasSinglePrincipalType) {
					forgotDefaultPasswordPrincipalType = null;
				}
			}
			data.setForgotPasswordPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, forgotPasswordPrincipalTypes));
			data.setDefaultForgotPasswordPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, forgotDefaultPasswordPrincipalType));
		}
		return data;
	}

	@Override
	public LoginData getLoginData(final String channelName) {
		final Channel channel = channelService.load(channelName);
		return getLoginData(channel);
	}

	@Override
	public PasswordInputDTO getSecondaryPasswordInput() {
		return passwordHandler.getSecondaryPasswordInput();
	}

	@Override
	public UserLoginResult login(final TimeIntervalDTO customSessionTimeout) throws FrameworkException, LoginException, RemoteAddressBlockedException {
		final TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, customSessionTimeout);
		final Session session = doLogin(sessionTimeout);
		final SessionData sessionData = getSessionData();
		return toLoginResult(sessionData, session, false);
	}

	@Override
	public UserLoginDetailedResult loginUser(final UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
		final Session session = doLoginUser(params);
		return toLoginResult(getSessionData().getRequestData(), session);
	}

	@Override
	public void logout() throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final Session session = sessionData.getSession();
		if (session != null) {
			sessionHandler.invalidate(sessionData.getRemoteAddress(), session.getSessionToken());
		}
	}

	@Override
	public boolean logoutUser(final String token) throws FrameworkException {
		return sessionHandler.invalidate(null, token);
	}

	@Override
	public boolean recordUserActionFailure(final FailedAction action, final Integer max, final UserAlertType alertType) {
		final BasicUser loggedUser = getLoggedBasicUser();
		return failedActionHandler.recordUserActionFailure(action, loggedUser, max, () -> {
			final BasicUser user = rawEntityManagerHandler.find(BasicUser.class, loggedUser.getId());

			// Block the user
			final ChangeUserStatusParams params = new ChangeUserStatusParams();
			params.setUser(new UserVO(user.getId()));
			params.setStatus(UserStatus.BLOCKED);
			userStatusService.changeStatus(params);

			// Create an alert for the user
			alertService.create(user.getUser(), alertType);
		});
	}

	@Override
	public String replaceSession() throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final Session session = sessionData.getSession();
		if (session != null && session.isPersistent()) {
			final String newToken = sessionHandler.replace(session);
			// Stateful session data keeps its own copy of the token, which must follow the
			// replacement or later use of that data would carry the old token.
			if (sessionData instanceof StatefulUserSessionData) {
				// Replace the stateful token, if any
				final StatefulUserSessionData stateful = (StatefulUserSessionData) sessionData;
				stateful.replaceSessionToken(newToken);
			}
			return newToken;
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
	}

	private UserLoginDetailedResult toLoginResult(final RequestData requestData, final Session session) {
		// The cast holds because passing true makes the shared builder create a
		// UserLoginDetailedResult.
		final StatefulUserSessionData sessionData = new StatefulUserSessionData(session, requestData);
		return (UserLoginDetailedResult) toLoginResult(sessionData, session, true);
	}

	private UserLoginResult toLoginResult(final SessionData sessionData, final Session session, final boolean detailed) {
		// Both result kinds carry the authenticated user and the session token. Only the detailed
		// kind also gets the converted configuration and group from the given session data.
		UserLoginResult result;
		if (detailed) {
			final UserLoginDetailedResult detailedResult = new UserLoginDetailedResult();
			result = detailedResult;
			detailedResult.setConfiguration(conversionHandler.convert(ConfigurationVO.class, sessionData.getConfiguration().getConfiguration()));
			detailedResult.setGroup(conversionHandler.convert(GroupVO.class, sessionData.getGroup()));
		} else {
			result = new UserLoginResult();
		}
		result.setUser(sessionData.getAuthenticatedUser());
		result.setSessionToken(session.getSessionToken());
		return result;
	}

}
