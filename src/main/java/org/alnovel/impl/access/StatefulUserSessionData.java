/*
 * Session data tied to a persisted Session, which is either passed in or loaded lazily from its
 * token and remote address through SessionHandler.getIfValid. The access client, token, principal,
 * channel and user accessors all go through getSession, which loads the session on first use and
 * throws LoggedOutException when none is found. The session timeout is resolved together with the
 * session and cached beside it. replaceSessionToken changes only the stored token and does not
 * reload the cached session.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.utils.ObjectHelper;

/**
 * A session data backed by a {@link Session} instance.
 *
 */
public class StatefulUserSessionData extends UserSessionData {
    private String sessionToken;

    private Session session;
    private TimeInterval sessionTimeout;

    // Cache
    private final String remoteAddress;
    private String channelName;

    /**
     * Eager form: the session is already known, so the timeout is resolved here and getSession
     * never performs a lookup.
     */
    public StatefulUserSessionData(final Session session, RequestData requestData) {
        super(requestData);
        this.session = session;
        this.sessionToken = session.getSessionToken();
        this.remoteAddress = session.getRemoteAddress();
        SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
        this.sessionTimeout = sessionHandler.getSessionTimeout(session);
    }

    /**
     * Lazy form: only the token is kept, and a null remote address falls back to the request's
     * address. The session and timeout stay null until getSession is first called.
     */
    public StatefulUserSessionData(String sessionToken, String remoteAddress, RequestData requestData) {
        super(requestData);
        this.sessionToken = sessionToken;
        this.remoteAddress = ObjectHelper.defaultValue(remoteAddress, requestData.getRemoteAddress());
    }

    /**
     * Checks that there is no logout pending
     */
    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        // Besides a missing session, which getSession already rejects, a linked access client or
        // token whose status is anything but ACTIVE ends the session with LoggedOutException.
        super.checkConsistency();
        AccessClient accessClient = getSession().getAccessClient();
        if (accessClient != null && accessClient.getStatus() != AccessClientStatus.ACTIVE) {
            throw new LoggedOutException();
        }
        Token token = getSession().getToken();
        if (token != null && token.getStatus() != TokenStatus.ACTIVE) {
            throw new LoggedOutException();
        }
    }

    @Override
    public AccessClient getAccessClient() {
        return getSession().getAccessClient();
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        UserAuthVO auth = super.getAuthenticatedUser();
        if (auth != null) {
            auth.setSessionToken(sessionToken);
        }
        return auth;
    }

    @Override
    public String getChannelName() {
        // The first call loads the session if needed; the channel's internal name is cached after
        // that.
        if (this.channelName == null) {
            this.channelName = getSession().getChannel().getInternalName();
        }
        return this.channelName;
    }

    @Override
    public String getPrincipal() {
        return getSession().getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return getSession().getPrincipalType();
    }

    @Override
    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    @Override
    public Session getSession() {
        if (session == null) {
            final SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
            // A null result means the token is unknown, expired or not valid for this remote
            // address, and it is reported as a logout.
            session = runAsSystem(() -> sessionHandler.getIfValid(remoteAddress, sessionToken), false);
            if (session == null) {
                throw new LoggedOutException();
            }
            sessionTimeout = sessionHandler.getSessionTimeout(session);
        }
        return session;
    }

    public TimeInterval getSessionTimeout() {
        if (sessionTimeout == null) {
            // The timeout is filled only as a side effect of getSession, so a lazily built
            // instance is forced to load the session here.
            getSession();
        }
        return sessionTimeout;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public Token getToken() {
        return getSession().getToken();
    }


    public void replaceSessionToken(String newSessionToken) {
        // The cached session still holds the old token; from now on getAuthenticatedUser and
        // toString report the new one.
        sessionToken = newSessionToken;
    }

    @Override
    public String toString() {
        // Loads the session, so it can throw LoggedOutException when the session is invalid.
        return new StringBuilder()
                .append("USER#").append(getSession().getUser().getId())
                .append(", session token: ").append(sessionToken).toString();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        return getSession().getUser().getId();
    }

    @Override
    protected boolean doHasPendingSecondaryPassword() {
        return getSession().isPendingSecondaryPassword();
    }
}
