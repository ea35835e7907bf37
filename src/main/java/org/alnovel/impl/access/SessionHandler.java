package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Main interface for the session handler
 */
public interface SessionHandler {
    /**
     * String constants for session attributes
     */
    String ATTR_USER = "user";
    /**
     * These strings are the keys under which session attributes are stored and read, so renaming
     * one changes which attribute a lookup finds.
     */
    String ATTR_SESSION_TOKEN = "sessionToken";
    String ATTR_REMOTE_ADDRESS = "remoteAddress";
    String ATTR_CHANNEL = "channel";
    String ATTR_SESSION_TIMEOUT = "sessionTimeout";
    String ATTR_QUERY = "query";

    /**
     * Check if the given access client is allowed to access. Returns the found client if allowed, or throws an
     * exception if not allowed. The given network and channel are also validated. Should be called before validating the user.
     *
     * @param checkRetentionTime If should check if the given access client was seen recently and, if not, just update the lastSeen date
     * @param network            The given network
     * @param channelName        The given channel
     * @param remoteAddress      The remote address to be used on non-existing access clients
     * @param accessClientToken  The access client token
     */
    AccessClient checkAccessClientAccess(boolean checkRetentionTime, Network network, String channelName, String remoteAddress, String accessClientToken);

    /**
     * Check if the user is expected to inform the secondary password for the given session
     */
    void checkSecondaryPassword(String sessionToken) throws FrameworkException;

    /**
     * Check if the given user login / password credentials are allowed to log in. If allowed, return result with information about the found
     * user & credentials. If not allowed, throws exception
     */
    UserCheckResult checkUserAccess(boolean consumeFailedAttempt, boolean allowIfPwdExpired, Network network, String channelName, String remoteAddress, UserLocatorVO locator, String password);

    /**
     * Creates a session for the given user and principal.
     *
     * @param channel       The channel the user has logged in to
     * @param remoteAddress The remote address where the log in originated
     * @param timeout       The session timeout
     * @param user          The logged user
     * @param accessClient  The access client the user has logged from, one of the token or principal
     */
    Session create(Channel channel, String remoteAddress, TimeInterval timeout, BasicUser user, AccessClient accessClient);

    /**
     * Creates a session for the given user and principal.
     *
     * @param channel       The channel the user has logged in to
     * @param remoteAddress The remote address where the log in originated
     * @param timeout       The session timeout
     * @param user          The logged user
     * @param principalType The principal type name
     * @param principal     The principal used to locate the user
     */
    Session create(Channel channel, String remoteAddress, TimeInterval timeout, BasicUser user, PrincipalType principalType, String principal);

    /**
     * Creates a session for the given user and principal.
     *
     * @param channel       The channel the user has logged in to
     * @param remoteAddress The remote address where the log in originated
     * @param timeout       The session timeout
     * @param user          The logged user
     * @param token         The token the user has logged from
     */
    Session create(Channel channel, String remoteAddress, TimeInterval timeout, BasicUser user, Token token);

    /**
     * Gets the session for the given token and remote address, if not expired
     */
    Session getIfValid(String remoteAddress, String sessionToken);

    /**
     * Gets the configured timeout for the given channel and user
     */
    TimeInterval getSessionTimeout(Session session);

    /**
     * Invalidates the session with the given token and remote address.
     */
    boolean invalidate(String remoteAddress, String sessionToken);

    /**
     * Perform the steps to create a new session for the given user id and password. The steps are as follows:
     * <ul>
     * <li>Verify whether the current number of active session is not reached and, if so, try to terminate an inactive session</li>
     * <li>Check whether the user credentials are valid and the user is allowed to log in to the given channel</li>
     * <li>Creates a new instance of the implementing class & assigns a sessionId to it.</li>
     * <li>Persist the session</li>
     * <li>Assign the Session to the current request context</li>
     * <li>Return the session</li>
     * </ul>
     */
    Session login(String remoteAddress, String channel, TimeInterval timeout, UserLocatorVO userLocator, String password) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    /**
     * Removes all the expired sessions.
     * Returns the number of purged sessions.
     */
    int purgeExpired();

    /**
     * Removes all the passed sessions
     *
     * @return The number of removed sessions
     */
    int remove(Collection<String> sessionTokens);

    /**
     * Replaces the {@link Session#getSessionToken()} for a new one
     *
     * @return The new {@link Session#getSessionToken()}
     */
    String replace(Session session);

    /**
     * Updates the timeout for the given session
     */
    void updateTimeout(String sessionToken, TimeInterval timeout);

    /**
     * Result of {@link SessionHandler#checkUserAccess(boolean, boolean, Network, String, String, UserLocatorVO, String)}
     */
    public static class UserCheckResult {
        /**
         * Source of the user, principal, principal type, token and access client. Every getter
         * except getChannel reads through it, so it must not be null.
         */
        private LocateUserResult locateUserResult;
        private Channel channel;

        /**
         * Neither argument is checked. A null locateUserResult fails only later, with a
         * NullPointerException from any delegating getter.
         */
        public UserCheckResult(Channel channel, LocateUserResult locateUserResult) {
            this.channel = channel;
            this.locateUserResult = locateUserResult;
        }

        /**
         * Read from the locate result on every call rather than captured here, so this reflects
         * that object's current state.
         */
        public AccessClient getAccessClient() {
            return locateUserResult.getAccessClient();
        }

        /**
         * The channel is the only value held directly and not taken from the locate result.
         */
        public Channel getChannel() {
            return channel;
        }

        public LocateUserResult getLocateUserResult() {
            return locateUserResult;
        }

        /**
         * The principal string that was used to locate the user.
         */
        public String getPrincipal() {
            return locateUserResult.getPrincipal();
        }

        public PrincipalType getPrincipalType() {
            return locateUserResult.getPrincipalType();
        }

        public Token getToken() {
            return locateUserResult.getToken();
        }

        /**
         * Returns the basic user of the locate result, which may be any BasicUser subtype.
         */
        public BasicUser getUser() {
            return locateUserResult.getBasicUser();
        }
    }
}
