/*
 * Decides whether a user or an access client may use a named channel, then creates, resolves,
 * renews and removes login sessions. The access checks run in a fixed order: channel usage,
 * channel configuration, remote address whitelist, password, then configuration and URL rules, and
 * any failure throws. Session expirations live in the sessionTimeoutHandler cache keyed by token,
 * apart from the database rows. getIfValid consults that cache before the database, and tokens
 * leave the cache only through commit listeners added after rows are deleted. When the custom
 * session configuration is enabled, its script gets the first chance to log in, resolve or log
 * out. At application start the cache is rebuilt from the stored sessions.
 */
package org.alnovel.impl.access;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.impl.JPADeleteClause;

import ext.java.lang.QInteger;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QSession;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.LoginHistoryLog;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserRegionalSettings;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRegionalSettings;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.UserStatusException;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.scripts.SessionHandlingScriptFunction;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and as an application initialization listener, so
 * onApplicationInitialization rebuilds the expiration cache from the stored sessions.
 */
@Component
public class SessionHandlerImpl extends BaseGlobalHandlerImpl implements SessionHandler, ApplicationInitializationListener {
    /**
     * Length requested from SecureRandomHelper.randomAlphanumeric each time newToken draws a
     * candidate session token.
     */
    private static final int SESSION_ID_SIZE = 32;
    /**
     * Query root built from QSession.session, used by the selects and deletes on session rows
     * below.
     */
    private static final QSession $ = QSession.session;
    private @Autowired
    InvokerHandler invokerHandler;
    /**
     * Token to expiration-millis cache: create and updateTimeout write it, getIfValid reads it,
     * commit listeners remove entries and populateSessionTimeout fills it at startup.
     */
    private @Autowired
    SessionTimeoutHandler sessionTimeoutHandler;
    /**
     * Keeps failed attempts per remote address, answers whether an address is blocked and, when a
     * failure is recorded, whether that failure caused a block.
     */
    private @Autowired
    FailedActionHandler failedActionHandler;
    private @Autowired
    ChannelServiceLocal channelService;
    private @Autowired
    PrincipalTypeServiceLocal principalTypeService;
    private @Autowired
    AccessClientServiceLocal accessClientService;
    private @Autowired
    InternetAddressListHandler internetAddressListHandler;
    /**
     * Answers whether a given user may use a given channel; both access checks consult it after
     * the whitelist check.
     */
    private @Autowired
    UserChannelServiceLocal userChannelService;
    /**
     * Verifies primary passwords in checkPassword and secondary passwords in
     * checkSecondaryPassword.
     */
    private @Autowired
    PasswordHandler passwordHandler;
    /**
     * Used only by create, to read the status of the user's secondary password before a session is
     * marked pending.
     */
    private @Autowired
    PasswordServiceLocal passwordService;
    private @Autowired
    UserLocatorHandler userLocatorHandler;
    /**
     * Its sessionsAnyAddress flag decides whether lookups and deletes by token also require the
     * stored remote address to match.
     */
    private @Autowired
    AlnovelProperties alnovelProperties;
    /**
     * Runs the custom session script with the LOGIN, RESOLVE or LOGOUT function when the default
     * configuration enables it.
     */
    private @Autowired
    CustomScriptServiceLocal customScriptService;
    private @Autowired
    ConversionHandler conversionHandler;
    /**
     * Receives one logged-out event per removed token, published from addCommitListener.
     */
    private @Autowired
    PushNotificationHandler pushNotificationHandler;

    /**
     * @see org.alnovel.impl.access.SessionHandler#checkAccessClientAccess(boolean, org.alnovel.entities.system.Network, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public AccessClient checkAccessClientAccess(final boolean forLogin, final Network network, final String channelName, final String remoteAddress, final String accessClientToken) {

        // Loads the channel before anything else: an unknown name becomes a LoginException, and a
        // channel that is not stateful for login, or not stateless otherwise, becomes
        // InvalidChannelUsageException.
        final Channel channel = getChannelAndCheckUsage(forLogin, channelName);
        final AccessClient accessClient = accessClientService.findForAccess(network, remoteAddress, accessClientToken);
        // The owner of the access client; its underlying User's group selects the configuration
        // whose channel rules apply.
        BasicUser user = accessClient.getUser();
        final Group group = accessClient.getUser().getUser().getGroup();
        final ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(group);

        // Check preliminary permissions to access the channel
        final ChannelConfiguration channelConfiguration = userConfiguration.getChannelConfiguration(channel);
        // All three conditions must hold: a channel configuration exists, it is enabled, and its
        // principal types include the access client's type. Otherwise the else branch logs and
        // throws InaccessibleChannelException. Inside, the address whitelist is checked before the
        // per-user channel access.
        if (channelConfiguration != null && channelConfiguration.isEnabled() && channelConfiguration.getPrincipalTypes().contains(accessClient.getType())) {
            // Check if the client has access to the channel from the informed remote address
            if (!internetAddressListHandler.isWhitelisted(channelConfiguration.getWhitelist(), remoteAddress)) {
                getLogger().warn("User id {} ({}) is attempting to access the channel {} via ip address {}, which is not whitelisted", user.getId(), getFormatter(user).format(user), channelName, remoteAddress);
                throw new UnauthorizedAddressException();
            }

            // Check if the client is allowed to access the system via channel
            if (!userChannelService.isChannelAccessible(user, channel)) {
                throw new InaccessibleChannelException();
            }
        } else {
            getLogger().warn("User id {} ({}) is attempting to access the {} channel via the ip address {}, but the channel is disabled or not allowed for access client type {}", user.getId(), getFormatter(user).format(user), channelName, remoteAddress, accessClient.getType().getName());
            throw new InaccessibleChannelException();
        }

        // The configuration and URL rules run last, after the channel checks have passed.
        checkConfigurationAccess(forLogin, user);

        // Reached only when every check passed; each failure above throws instead of returning.
        return accessClient;
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#checkSecondaryPassword(java.lang.String)
     */
    @Override
    public void checkSecondaryPassword(final String password) {
        // The pending flag below is cleared only when this call returns normally, so what the
        // handler does with a wrong password decides whether the session stays pending.
        passwordHandler.checkSecondaryPassword(password);

        // Secondary password check succeeded. Mark the session as valid
        getSessionData().getSession().setPendingSecondaryPassword(false);
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#checkUserAccess(boolean, boolean, org.alnovel.entities.system.Network, java.lang.String, java.lang.String, org.alnovel.model.users.users.UserLocatorVO, java.lang.String)
     */
    @Override
    public SessionHandler.UserCheckResult checkUserAccess(final boolean forLogin, final boolean allowIfPasswordExpired, final Network network, final String channelName, final String remoteAddress, final UserLocatorVO locator, final String password) {
        // Blocked addresses are turned away before the channel, user or password is looked at.
        if (failedActionHandler.isBlocked(remoteAddress)) {
            throw new RemoteAddressBlockedException();
        }
        final Channel channel = getChannelAndCheckUsage(forLogin, channelName);
        // The session data of the current invocation supplies both the guest configuration and the
        // channel that validateUser uses for the user lookup.
        final SessionData sessionData = InvocationContext.getSessionData();
        // The guest configuration is needed only for login; in stateless calls it is null, which
        // is fine because only the forLogin branch below reads it.
        final ConfigurationAccessor guestConfiguration = forLogin ? sessionData.getConfiguration() : null;

        final LocateUserResult locate;
        try {
            // The global-scope lookup in validateUser runs inside one of its catch blocks, so a
            // UserStatusException from that lookup escapes it and is turned into a LoginException
            // with the user status here.
            locate = validateUser(network, sessionData, locator);
        } catch (final UserStatusException e) {
            throw new LoginException(e.getUserStatus());
        }
        // Both a null result and a result without a basic user count as not found.
        final BasicUser user = locate == null ? null : locate.getBasicUser();
        if (user == null) {
            if (forLogin) {
                // The user was not found. Record the failure
                final Integer failures = guestConfiguration.getInvalidUsernameAttempts();
                final TimeInterval blockTime = guestConfiguration.getRemoteAddressBlockTime();
                // Counts this failure against the remote address, using the guest configuration's
                // invalid username threshold and block time. The returned flag picks
                // RemoteAddressBlockedException when this failure triggered the block, and a plain
                // LoginException otherwise.
                final boolean isBlocked = failedActionHandler.recordPrincipalFailure(remoteAddress, locator, failures, blockTime);
                if (isBlocked) {
                    throw new RemoteAddressBlockedException();
                } else {
                    throw new LoginException();
                }
            } else {
                // Don't distinguish no user from other errors
                throw new LoginException();
            }
        } else {
            // The channel rules come from the configuration of the user's own group, not from the
            // guest configuration used for the lookup.
            final ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(user.getUser().getGroup());

            // Check preliminary permissions to access the channel
            final ChannelConfiguration channelConfiguration = userConfiguration.getChannelConfiguration(channel);

            if (channelConfiguration != null && channelConfiguration.isEnabled()) {
                // If we're accessing stateless, the channel must have no secondary password defined
                if (!forLogin && channelConfiguration.getSecondaryAccessPassword() != null) {
                    getLogger().warn("User id {} ({}) is attempting to access the {} channel in a stateless way but it has a secondary password defined", user.getId(), getFormatter(user).format(user), channelName);
                    throw new InvalidChannelUsageException();
                }

                // Check if the client has access to the channel from the informed remote address
                if (!internetAddressListHandler.isWhitelisted(channelConfiguration.getWhitelist(), remoteAddress)) {
                    getLogger().warn("User id {} ({}) is attempting to access the channel {} via ip address {}, which is not whitelisted", user.getId(), getFormatter(user).format(user), channelName, remoteAddress);
                    throw new UnauthorizedAddressException();
                }

                // Check if the password is valid
                final PasswordType accessPasswordType = channelConfiguration == null ? null : channelConfiguration.getAccessPassword();
                // Without an access password type the password cannot be verified, so the attempt
                // fails with a plain LoginException.
                if (accessPasswordType == null) {
                    // Should not happen, but let's be safe here
                    throw new LoginException();
                }

                // The first argument is true for login, or when the caller allows expired
                // passwords, and is passed on as the handler's forLogin flag. Example: a stateless
                // call with allowIfPasswordExpired false passes false.
                checkPassword(forLogin || allowIfPasswordExpired, password, user, accessPasswordType);

                // The configuration and URL access check runs after the password check
                checkConfigurationAccess(forLogin, user);

                // Check if the client is allowed to access the system via channel
                if (!userChannelService.isChannelAccessible(user, channel)) {
                    throw new InaccessibleChannelException();
                }

                // Carries the channel and the locate result, which later supply the principal
                // type, token, access client and principal to create.
                return new SessionHandler.UserCheckResult(channel, locate);
            } else {
                // If the channel is disabled, avoid the user from accessing the system at all
                getLogger().warn("User id {} ({}) is attempting to access the {} channel via the ip address {}, but the channel is disabled", user.getId(), getFormatter(user).format(user), channelName, remoteAddress);
                // A missing or disabled channel configuration blocks the user outright, whatever
                // the password.
                throw new InaccessibleChannelException();
            }
        }
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#create(org.alnovel.entities.access.Channel, java.lang.String, org.alnovel.entities.utils.TimeInterval, org.alnovel.entities.users.BasicUser, org.alnovel.entities.access.AccessClient)
     */
    @Override
    public Session create(final Channel channel, final String remoteAddress, final TimeInterval customSessionTimeout, final BasicUser user, final AccessClient accessClient) {
        // Access client path: the principal type is left null so create takes it from the client's
        // type, and the client's token is recorded as the principal.
        return create(channel, remoteAddress, customSessionTimeout, user, null, null, accessClient, accessClient.getToken());
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#create(org.alnovel.entities.access.Channel, java.lang.String, org.alnovel.entities.utils.TimeInterval, org.alnovel.entities.users.BasicUser, org.alnovel.entities.access.PrincipalType, java.lang.String)
     */
    @Override
    public Session create(final Channel channel, final String remoteAddress, final TimeInterval customSessionTimeout, final BasicUser user, final PrincipalType principalType, final String principal) {
        // Explicit principal path: no token and no access client, so create uses the given
        // principal type.
        return create(channel, remoteAddress, customSessionTimeout, user, principalType, null, null, principal);
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#create(org.alnovel.entities.access.Channel, java.lang.String, org.alnovel.entities.utils.TimeInterval, org.alnovel.entities.users.BasicUser, org.alnovel.entities.access.Token)
     */
    @Override
    public Session create(final Channel channel, final String remoteAddress, final TimeInterval customSessionTimeout, final BasicUser user, final Token token) {
        // Token path: the token's value is the principal and create takes the principal type from
        // the token's type.
        return create(channel, remoteAddress, customSessionTimeout, user, null, token, null, token.getValue());
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#getIfValid(java.lang.String, java.lang.String)
     */
    @Override
    public Session getIfValid(final String remoteAddress, final String token) {
        // The custom session configuration is read from the default accessor, so it applies
        // system-wide rather than per group.
        final ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        // When enabled, the RESOLVE script gets the first chance. Only a non-null session from it
        // ends the lookup; otherwise the normal cache and database path below runs.
        if (customSession != null && customSession.isEnabled()) {
            final Channel channel = getSessionData().getChannel();

            final Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters())
                    .bind("sessionToken", token)
                    .bind("channel", channel)
                    .bind("remoteAddress", remoteAddress)
                    .run(SessionHandlingScriptFunction.RESOLVE);
            final Session session = scriptResultToSession(result, remoteAddress, token, channel);
            if (session != null) {
                return session;
            }
        }

        // The cache is consulted before the database, so a token that still has a row but no cache
        // entry is treated as expired.
        final Long expiration = sessionTimeoutHandler.getExpiration(token);
        if (expiration == null) {
            // Not in the cache - so, it has expired
            return null;
        }
        // Example: an expiration one second in the past is below currentTimeMillis, so null is
        // returned.
        if (expiration < System.currentTimeMillis()) {
            // Expired in the cache
            // Note: we don't remove the tokens like this, since there can be a scheduled job that will do that
            return null;
        }

        QBasicUser bu = QBasicUser.basicUser;
        QUser u = QUser.user;
        QUserRegionalSettings rs = QUserRegionalSettings.userRegionalSettings;
        // One query loads the session, fetch-joins the user and basic user, and left-joins the
        // regional settings, so users without settings still match.
        DBQuery<?> query = from($)
                .innerJoin($.user(), u).fetchJoin()
                .innerJoin($.basicUser(), bu).fetchJoin()
                .leftJoin(u.regionalSettings, rs)
                .where($.sessionToken.eq(token));
        // The address restriction applies only when sessionsAnyAddress is off and an address was
        // given; a null address matches any stored address.
        if (!alnovelProperties.isSessionsAnyAddress() && remoteAddress != null) {
            query.where($.remoteAddress.eq(remoteAddress));
        }
        // A null tuple means no row matched the token, and the address where it applies.
        final Tuple tuple = query.singleResult($, bu, u, rs);
        if (tuple == null) {
            return null;
        }
        final User user = tuple.get(u);
        UserRegionalSettings regionalSettings = tuple.get(rs);
        // Users without stored settings get a new, unpersisted settings object linked to them, so
        // the transient settings set below are never null.
        if (regionalSettings == null) {
            regionalSettings = new UserRegionalSettings();
            regionalSettings.setUser(user);
        }
        user.setTransientRegionalSettings(regionalSettings);

        return tuple.get($);
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#getSessionTimeout(org.alnovel.entities.access.Session)
     */
    @Override
    public TimeInterval getSessionTimeout(final Session session) {
        // Transient sessions have no timeout and yield null.
        if (session.isTransient()) {
            return null;
        }
        // A timeout stored on the session takes priority; create stores one only when a custom
        // timeout was requested.
        if (session.getSessionTimeout() != null) {
            return session.getSessionTimeout();
        }
        // Otherwise the timeout comes from the channel configuration of the user's group, which
        // throws InaccessibleChannelException if that channel is now missing or disabled and
        // defaults to 20 minutes.
        return getSessionTimeout(session.getChannel(), session.getUser());
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#invalidate(java.lang.String, java.lang.String)
     */
    @Override
    public boolean invalidate(final String remoteAddress, final String token) {
        final ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        if (customSession != null && customSession.isEnabled()) {
            final Channel channel = getSessionData().getChannel();

            // The LOGOUT script sees the same bindings as RESOLVE in getIfValid.
            final Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters())
                    .bind("sessionToken", token)
                    .bind("channel", channel)
                    .bind("remoteAddress", remoteAddress)
                    .run(SessionHandlingScriptFunction.LOGOUT);
            // Any result other than null or Boolean.FALSE counts as handled and skips the database
            // delete. Example: Boolean.TRUE or a string returns true, while null or FALSE falls
            // through to the delete.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return true;
            }
        }
        // Deletes by token with the same address rule as getIfValid, so an address mismatch
        // deletes nothing and returns false.
        JPADeleteClause delete = delete($).where($.sessionToken.eq(token));
        if (remoteAddress != null && !alnovelProperties.isSessionsAnyAddress()) {
            delete.where($.remoteAddress.eq(remoteAddress));
        }
        final long affected = delete.execute();
        // Cache removal and the logged-out notification are scheduled only when a row was actually
        // deleted.
        if (affected > 0) {
            final Set<String> tokens = Collections.singleton(token);
            addCommitListener(tokens);
        }
        if (affected > 0) {
            return true;
        }
        return false;
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#login(java.lang.String, java.lang.String, org.alnovel.entities.utils.TimeInterval, org.alnovel.model.users.users.UserLocatorVO, java.lang.String)
     */
    @Override
    public Session login(final String channelName, final String remoteAddress, final TimeInterval customSessionTimeout, final UserLocatorVO locator, final String password) throws FrameworkException, LoginException, RemoteAddressBlockedException {

        final SessionData sessionData = getSessionData();
        // Both flags are true: this is a login, and an expired password does not stop the session
        // from being created here.
        final SessionHandler.UserCheckResult result = checkUserAccess(true, true, sessionData.getNetwork(), channelName, remoteAddress, locator, password);
        final BasicUser user = result.getUser();

        // Set the configuration language
        if (user instanceof User) {
            final User owner = (User) user;
            final ConfigurationAccessor configuration = sessionData.getConfiguration();
            UserRegionalSettings regionalSettings = owner.getRegionalSettings();
            if (regionalSettings == null) {
                final Language language = configuration.getLanguage();
                final Language defaultLanguage = configuration.getDefaultLanguage();
                if (!ObjectHelper.equalsOrBothNull(language, defaultLanguage)) {
                    final Locale locale = LocaleHelper.mapLocale(language.getTemplate());
                    regionalSettings = new UserRegionalSettings();
                    regionalSettings.setUser(owner);
                    regionalSettings.setLocale(locale.toString());
                    persist(regionalSettings);
                    owner.setRegionalSettings(regionalSettings);
                }
            }
        }

        // Every principal detail from the access check is passed on, so create can take the
        // principal type from it, from the token or from the access client.
        return create(result.getChannel(), remoteAddress, customSessionTimeout, user, result.getPrincipalType(), result.getToken(), result.getAccessClient(), result.getPrincipal());
    }

    @Override
    public void onApplicationInitialization() {
        // Rebuilds the expiration cache, which holds nothing for sessions stored before the
        // application started.
        populateSessionTimeout();
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#purgeExpired()
     */
    @Override
    public int purgeExpired() {
        // Takes the expired tokens out of the cache first; the matching rows are deleted
        // afterwards by remove.
        final Set<String> expired = sessionTimeoutHandler.removeExpired();
        // With nothing expired, no transaction is opened and 0 is returned.
        if (expired.isEmpty()) {
            return 0;
        }
        // Note: use a transaction so the listeners run in it
        return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> remove(expired));
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#remove(java.util.Collection)
     */
    @Override
    public int remove(final Collection<String> tokens) {
        // A null or empty collection returns 0 without running a delete.
        if (CollectionHelper.isEmpty(tokens)) {
            return 0;
        }
        // Bulk delete of all rows whose token is in the collection, with no address check; the
        // long count is cast to int.
        final int result = (int) delete($).where($.sessionToken.in(tokens)).execute();
        // Listeners are added only when at least one row went away, matching invalidate.
        if (result > 0) {
            addCommitListener(tokens);
        }
        return result;
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#replace(org.alnovel.entities.access.Session)
     */
    @Override
    public String replace(final Session session) {
        // Delete the old token from session timeout
        final String oldToken = session.getSessionToken();
        // Schedules the old token's cache removal on commit and publishes its logged-out event.
        // The new token is not added to the cache here, so getIfValid treats it as expired until
        // something, such as updateTimeout, sets an expiration for it.
        addCommitListener(Collections.singleton(oldToken));

        // Create the new token
        final String newToken = newToken();
        session.setSessionToken(newToken);
        return newToken;
    }

    /**
     * @see org.alnovel.impl.access.SessionHandler#updateTimeout(java.lang.String, org.alnovel.entities.utils.TimeInterval)
     */
    @Override
    public void updateTimeout(final String token, final TimeInterval interval) {
        // Example: at time T with a 20 minute interval the stored expiration is T plus 1,200,000
        // ms, replacing any earlier entry for the token.
        final Date expiration = DateHelper.add(new Date(), interval);
        sessionTimeoutHandler.set(token, expiration.getTime());
    }

    /**
     * Adds a commit listener that, on commit, will remove the given tokens from the cache. Only if the tokens was actually removed from
     * the DB, session timeout can also be removed.
     */
    private void addCommitListener(final Collection<String> tokens) {
        // The cache entries are removed only after the surrounding transaction commits, so on
        // rollback the tokens stay in the cache along with their rows.
        InvocationContext.get().addCommitListener(false, () -> sessionTimeoutHandler.remove(tokens));
        // Unlike the cache removal, the logged-out notifications are published right away, one per
        // token; orEmpty turns a null collection into no events.
        CollectionHelper.orEmpty(tokens).stream()
                .map(PushNotificationEventContext::loggedOut)
                .forEach(context -> pushNotificationHandler.publish(context, null));
    }

    /**
     * Checks if the configuration in which the user operates allows him to operate on given the context
     */
    private void checkConfigurationAccess(final boolean forLogin, final BasicUser user) {
        // Session data of the current request supplies its base URL and configuration id for the
        // checks below.
        final SessionData sessionData = InvocationContext.getSessionData();
        final ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(user.getUser().getGroup());

        // Allow access to the configuration where the user is defined given the allow access mode
        final Runnable checkSameURL = () -> {
            final Set<String> configURLs = userConfiguration.getFullUrls();
            final String actualURL = sessionData.getRequestData().getBaseUrl();
            if (!configURLs.contains(actualURL)) {
                throw new UnauthorizedURLException();
            }
        };
        final AllowAccessMode mode = userConfiguration.getAllowAccessMode();
        // Global and network admins are checked only on login and only in CURRENT_ONLY mode; every
        // other mode places no limit on them.
        if (user.isGlobalAdmin() || user.isNetworkAdmin()) {
            if (forLogin && mode == AllowAccessMode.CURRENT_ONLY) {
                checkSameURL.run();
            }
        } else {
            // For other users, CURRENT_OR_ANCESTORS accepts a request configuration equal to the
            // user's configuration or one of its ancestors. Example: a user in child configuration
            // C with parent P may enter through P, but through a sibling of C gets a
            // LoginException.
            switch (mode) {
                case CURRENT_OR_ANCESTORS:
                    final Configuration currentConfiguration = rawEntityManagerHandler.find(Configuration.class, sessionData.getRequestData().getConfigurationId());
                    if (!userConfiguration.getConfiguration().equals(currentConfiguration)) {
                        final List<Configuration> ancestors = configurationHandler.getAncestors(userConfiguration.getConfiguration());
                        if (!ancestors.contains(currentConfiguration)) {
                            throw new LoginException();
                        }
                    }
                    break;
                // For non-admins the URL match also applies to stateless access, not just login.
                case CURRENT_ONLY:
                    checkSameURL.run();
                    break;
                // Modes other than the two above add no restriction.
                default:
            }
        }
    }

    /**
     * Checks if the given password for the given principal type is valid for the given user. Throws LoginException if it's not
     */
    private void checkPassword(final boolean forLogin, final String password, final BasicUser user, final PasswordType passwordType) {
        // The blocked and expired cases keep a password status in the LoginException; any other
        // PasswordException becomes a LoginException with no status.
        try {
            passwordHandler.checkPassword(forLogin, passwordType, user, password);
        } catch (final TemporarilyBlockedPasswordException e) {
            throw new LoginException(PasswordStatus.TEMPORARILY_BLOCKED);
        } catch (final IndefinitelyBlockedPasswordException e) {
            throw new LoginException(PasswordStatus.INDEFINITELY_BLOCKED);
        } catch (final ExpiredPasswordException e) {
            throw new LoginException(e.getPasswordStatus());
        } catch (final PasswordException e) {
            throw new LoginException();
        }
    }

    /**
     * Creates the user session, either into the DB or allow the execution of a custom login script
     */
    private Session create(final Channel channel, final String remoteAddress, final TimeInterval customSessionTimeout, final BasicUser user, PrincipalType principalType, final Token token, final AccessClient accessClient, final String principal) {
        // Only stateful channels will create a session
        if (!channel.isStateful()) {
            // Only stateful channels hold sessions, so even an already checked user is rejected
            // here.
            throw new IllegalActionException("Error creating session: the channel is not stateful");
        }
        final Date now = DateHelper.now();
        // The principal type is taken from the argument first, then from the access client, then
        // from the token; with none of them the call fails.
        if (principalType == null) {
            if (accessClient != null) {
                principalType = accessClient.getType();
            } else if (token != null) {
                principalType = token.getType();
            } else {
                throw new IllegalArgumentException("Can't create the session: at least one of the followings must be not null: principal type, token or access client");
            }
        }

        final Session session = new Session();
        session.setCreationDate(now);
        session.setRemoteAddress(remoteAddress);
        session.setUser(user);
        session.setChannel(channel);
        session.setAccessClient(accessClient);
        session.setToken(token);
        session.setPrincipalType(principalType);
        session.setPrincipal(principal);

        String sessionTokenFromScript = null;
        final ConfigurationAccessor defaultConfiguration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = defaultConfiguration.getCustomSessionConfiguration();
        // Computed before the script branch because the LOGIN script is given it. It also throws
        // InaccessibleChannelException when the channel configuration is missing or disabled,
        // which guarantees the configuration read further down is non-null.
        final TimeInterval timeoutInterval = getSmallestSessionTimeout(channel, user, customSessionTimeout);
        // A non-null token from the LOGIN script means the session is handled externally: it is
        // not persisted, gets no cache entry or login history, and never waits for a secondary
        // password.
        if (customSession != null && customSession.isEnabled()) {
            sessionTokenFromScript = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters())
                    .bind("user", user)
                    .bind("channel", channel)
                    .bind("sessionTimeout", timeoutInterval)
                    .bind("remoteAddress", remoteAddress)
                    .run(String.class, SessionHandlingScriptFunction.LOGIN);
        }

        if (sessionTokenFromScript != null) {
            // Use the session token created from the configured script
            session.setSessionToken(sessionTokenFromScript);
            session.setPendingSecondaryPassword(false);
        } else {
            // Check if the channel has a secondary password
            final ConfigurationAccessor configuration = configurationHandler.getAccessor(user.getUser().getGroup());
            final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
            final PasswordType secondaryPasswordType = channelConfiguration.getSecondaryAccessPassword();
            if (secondaryPasswordType != null) {
                // The user must have a secondary password, so check its status
                final PasswordStatus status = passwordService.getStatus(user, secondaryPasswordType, true);
                // The secondary password must be ACTIVE, EXPIRED or RESET; any other status fails
                // with a LoginException carrying the password type as a value object.
                if (ObjectHelper.isNotOneOf(status, PasswordStatus.ACTIVE, PasswordStatus.EXPIRED, PasswordStatus.RESET)) {
                    throw new LoginException(conversionHandler.convert(PasswordTypeVO.class, secondaryPasswordType));
                }
                // The session stays pending until checkSecondaryPassword clears the flag for the
                // current session.
                session.setPendingSecondaryPassword(true);
            } else {
                // No secondary password in this channel. So we don't need to wait for the secondary check.
                session.setPendingSecondaryPassword(false);
            }

            // The token is drawn before persisting, so the stored row always has a token unused at
            // the time of the check.
            session.setSessionToken(newToken());

            // Persist the session
            rawEntityManagerHandler.persist(session);

            // Add the session to session timeout
            final long timeout = DateHelper.add(now, timeoutInterval).getTime();
            // Expiration is the creation time plus the smallest timeout. Example: creation at T
            // with a 20 minute channel timeout and a 5 minute custom one gives T plus 300,000 ms.
            sessionTimeoutHandler.set(session.getSessionToken(), timeout);

            // Stored only for a custom timeout, so getSessionTimeout later returns the same
            // smallest value; without one it recomputes from the channel configuration.
            if (customSessionTimeout != null) {
                session.setSessionTimeout(timeoutInterval);
            }

            // Login history is written only for sessions stored in the database.
            createLoginHistoryLog(session);
        }
        return session;

    }

    private void createLoginHistoryLog(final Session session) {
        // The history entry copies the session's user, remote address and creation date.
        final LoginHistoryLog entry = new LoginHistoryLog();
        entry.setUser(session.getUser());
        entry.setRemoteAddress(session.getRemoteAddress());
        entry.setDateTime(session.getCreationDate());
        rawEntityManagerHandler.persist(entry);
    }

    /**
     * Retrieve the channel by its name and assert channel usage. Throw exception if channel usage is invalid
     */
    private Channel getChannelAndCheckUsage(final boolean forLogin, final String channelName) {
        try {
            final Channel channel = channelService.load(channelName);
            // && binds tighter than ||, so this reads as: login on a non-stateful channel, or
            // stateless access on a non-stateless channel. A channel that is both passes either
            // way.
            if (forLogin && !channel.isStateful() || !forLogin && !channel.isStateless()) {
                throw new InvalidChannelUsageException();
            }
            return channel;
        } catch (final EntityNotFoundException e) {
            throw new LoginException();
        }
    }

    /**
     * Retrieves the session timeout interval for a given channel and user.
     */
    private TimeInterval getSessionTimeout(final Channel channel, final BasicUser user) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user.getUser().getGroup());
        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        // A missing or disabled configuration throws instead of returning, so callers always get a
        // timeout.
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            throw new InaccessibleChannelException();
        }

        final TimeInterval sessionTimeout = getSessionTimeout(channelConfiguration);
        return sessionTimeout;
    }

    /**
     * Returns the session timeout interval of the given channel configuration
     */
    private TimeInterval getSessionTimeout(final ChannelConfiguration channelConfiguration) {
        // Falls back to 20 minutes when the configuration is null or has no timeout;
        // populateSessionTimeout relies on this to tolerate missing configurations.
        TimeInterval sessionTimeout = channelConfiguration == null ? null : channelConfiguration.getSessionTimeout();
        if (sessionTimeout == null) {
            sessionTimeout = new TimeInterval(20, TimeField.MINUTES);
        }
        return sessionTimeout;
    }

    /**
     * Returns the smallest value between a channel timeout interval time and a custom session timeout
     */
    private TimeInterval getSmallestSessionTimeout(final Channel channel, final BasicUser user, final TimeInterval customSessionTimeout) {
        final TimeInterval sessionTimeoutFromChannel = getSessionTimeout(channel, user);
        // The channel timeout wins only when strictly smaller; on a tie the custom value is
        // returned. Example: channel 20 minutes with custom 30 gives 20, with custom 10 gives 10.
        return sessionTimeoutFromChannel.compareTo(customSessionTimeout) < 0 ? sessionTimeoutFromChannel : customSessionTimeout;
    }

    private boolean isActiveUser(final User user) {
        // Null or any status other than ACTIVE counts as inactive.
        if (user == null || user.getStatus() != UserStatus.ACTIVE) {
            return false;
        }
        return true;
    }

    private boolean isEnabledUserGroup(final User user) {
        // A null user, a missing group or a disabled group all count as not enabled.
        if (user == null || user.getGroup() == null || !user.getGroup().isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Generates a new unique (at the moment) session token
     */
    private String newToken() {
        String id = null;
        boolean exists = true;
        // Each round draws a random candidate and runs one existence query, repeating until no
        // stored session has that token.
        do {
            id = SecureRandomHelper.randomAlphanumeric(SESSION_ID_SIZE);
            exists = rawEntityManagerHandler.from($).where($.sessionToken.eq(id)).hasResults();
        } while (exists);
        return id;
    }

    /**
     * Populate the session timeout set
     */
    private void populateSessionTimeout() {
        final QUser u = QUser.user;
        // Path to the configuration id through the user's group, which selects the channel
        // configuration for the session.
        final NumberPath<Long> configurationId = u.group().configuration().id;
        final NumberPath<Long> channelId = $.channel().id;
        // The session's own timeout amount and field; the amount is null when no custom timeout
        // was stored.
        final QInteger timeoutAmount = $.sessionTimeout().amount;
        final EnumPath<TimeField> timeoutField = $.sessionTimeout().field;

        // Caches the computed expiration per (channel id, configuration id) pair, so sessions
        // using the channel default share one lookup.
        final Map<Pair<Long, Long>, Long> expirations = new HashMap<Pair<Long, Long>, Long>();
        final Map<String, Long> tokenExpirations = new HashMap<String, Long>();
        // The stream is closed by try-with-resources, releasing the query's result cursor.
        try (Stream<Tuple> stream = from($).innerJoin($.user(), u).stream($.sessionToken, timeoutField, timeoutAmount, channelId, configurationId)) {
            stream.forEach(tuple -> {
                String token = tuple.get($.sessionToken);
                Integer amount = tuple.get(timeoutAmount);
                // A session has its own timeout only when the amount is non-null, in which case
                // the field is read along with it.
                TimeInterval sessionTimeout = amount != null ? new TimeInterval(amount, tuple.get(timeoutField)) : null;
                Pair<Long, Long> pair = Pair.create(tuple.get(channelId), tuple.get(configurationId));
                // Forcing null for sessions with their own timeout skips the shared cache, so
                // their expiration is always computed from their own interval.
                Long expiration = sessionTimeout != null ? null : expirations.get(pair);
                if (expiration == null) {
                    // The channel and configuration are loaded only on a cache miss; the
                    // one-argument getSessionTimeout accepts a null channel configuration, so
                    // restoring never throws for disabled channels.
                    final Channel channel = rawEntityManagerHandler.find(Channel.class, pair.getFirst());
                    final Configuration config = rawEntityManagerHandler.find(Configuration.class, pair.getSecond());
                    final ConfigurationAccessor configuration = configurationHandler.getAccessor(config);
                    final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
                    // Avoid expiring immediately
                    final TimeInterval timeout = sessionTimeout != null ? sessionTimeout : getSessionTimeout(channelConfiguration);
                    // Restored sessions get only half of their timeout from startup, so the cache
                    // is repopulated without a full window. Example: a 20 minute timeout gives an
                    // expiration 10 minutes after startup. The result for the channel's default
                    // timeout is cached per channel and configuration pair. A session with its own
                    // timeout always computes its own value.
                    expiration = System.currentTimeMillis() + timeout.getMilliseconds() / 2;
                    if (sessionTimeout == null) {
                        expirations.put(pair, expiration);
                    }
                }
                // Every streamed token gets an entry, either freshly computed or taken from the
                // pair cache.
                tokenExpirations.put(token, expiration);
            });
        }
        // The cache receives all restored expirations in one call after the stream is closed.
        sessionTimeoutHandler.setAll(tokenExpirations);
    }

    /**
     * Converts the custom script result to a session
     */
    private Session scriptResultToSession(final Object result, final String remoteAddress, final String token, final Channel channel) {
        // A user or locate result becomes a new, unpersisted session carrying the requested token,
        // channel, remote address and the current time. A locate result also supplies the
        // principal type, principal, token and access client; getIfValid uses only a non-null
        // result.
        if (result instanceof BasicUser || result instanceof LocateUserResult) {
            final Session session = new Session();
            session.setSessionToken(token);
            session.setChannel(channel);
            session.setCreationDate(new Date());
            session.setRemoteAddress(remoteAddress);
            if (result instanceof BasicUser) {
                session.setUser((BasicUser) result);
            } else if (result instanceof LocateUserResult) {
                final LocateUserResult locate = (LocateUserResult) result;
                session.setUser(locate.getBasicUser());
                session.setPrincipalType(locate.getPrincipalType());
                session.setPrincipal(locate.getPrincipal());
                session.setToken(locate.getToken());
                session.setAccessClient(locate.getAccessClient());
            }
            return session;
        }
        // Not a user - let's convert the result to a session directly
        return conversionHandler.convert(Session.class, result);
    }

    /**
     * Validates an user. Returns the found user or null. Throws an exception if the user is blocked
     */
    private LocateUserResult validateUser(final Network network, final SessionData sessionData, final UserLocatorVO locator) throws LoginException, RemoteAddressBlockedException {
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final Channel channel = sessionData.getChannel();
        // The channel configuration comes from the invocation's session data, not from the channel
        // named in the access check.
        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);

        // Retrieve the user
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            // A missing or disabled configuration returns null, which the caller treats as an
            // unknown user.
            return null;
        }
        final List<PrincipalType> principalTypes;
        final PrincipalType defaultPrincipalType;
        // Admin sessions pass null principal types and a null default principal type to the
        // locator.
        if (sessionData.isAdmin()) {
            principalTypes = null;
            defaultPrincipalType = null;
        } else {
            principalTypes = principalTypeService.listForLogin(channelConfiguration);
            defaultPrincipalType = channelConfiguration.getDefaultPrincipalType();
        }
        LocateUserResult locate;
        try {
            // Try to locate in current configuration
            locate = userLocatorHandler.locate(network, locator, EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN, LocateUserOption.STATUS_EXCEPTION), principalTypes, defaultPrincipalType);
        } catch (final EntityNotFoundException e) {
            locate = null;
            // Not found in current configuration. If network is not null, maybe this is a global admin?
            if (network != null) {
                try {
                    locate = userLocatorHandler.locate(null, locator, EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN, LocateUserOption.STATUS_EXCEPTION), principalTypes, defaultPrincipalType);
                    // A user was found in the global scope
                    // Only allow logging as admins of this network
                    final AdminGroup group = (AdminGroup) locate.getUser().getGroup();
                    // A non-global admin found globally must manage this network; otherwise the
                    // not-found exception thrown here resets the result to null.
                    if (group.getAdminType() != AdminGroupType.GLOBAL) {
                        if (network != null && !group.getManagedNetworks().contains(network)) {
                            throw new EntityNotFoundException();
                        }
                    }
                } catch (final EntityNotFoundException e1) {
                    // Not found in global as well
                    locate = null;
                }
            }
        } catch (final UserStatusException e) {
            throw new LoginException(e.getUserStatus());
        }
        final User user = locate == null ? null : locate.getUser();

        // The final status and group check turns inactive users and disabled groups into not
        // found, so a login still counts as a failed attempt.
        if (!isActiveUser(user) || !isEnabledUserGroup(user)) {
            locate = null;
        }

        return locate;
    }

}
