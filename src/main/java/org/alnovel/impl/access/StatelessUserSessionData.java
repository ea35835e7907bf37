/*
 * Session data for requests that carry credentials instead of a session token: the channel,
 * principal type, principal and password are stored as given, and the user is resolved only when
 * needed. The first call that needs the user, access client, token or resolved principal type runs
 * SessionHandler.checkUserAccess and caches its UserCheckResult; later calls reuse that result.
 * Because that check throws when access is refused, any of these getters can throw.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * A session data that has only the required information to check session status
 */
public class StatelessUserSessionData extends UserSessionData {
    private final String channelName;
    private final String principalType;
    private final String principal;
    private final String password;
    private boolean allowIfPwdExpired;
    private boolean forLogin;

    private SessionHandler.UserCheckResult userCheckResult;

    /**
     * Ctor receiving all the parameters
     */
    public StatelessUserSessionData(boolean forLogin, boolean allowIfPwdExpired, String channelName, String principalType, String principal, String password,
            RequestData requestData) {
        super(requestData);
        this.channelName = channelName;
        this.principalType = principalType;
        this.principal = principal;
        this.password = password;
        this.allowIfPwdExpired = allowIfPwdExpired;
        this.forLogin = forLogin;
    }

    @Override
    public AccessClient getAccessClient() {
        ensureUserCheckResult();
        return userCheckResult.getAccessClient();
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getPrincipal() {
        // Returned as given, with no check; getPrincipalType instead returns the type resolved by
        // the access check.
        return principal;
    }

    @Override
    public PrincipalType getPrincipalType() {
        ensureUserCheckResult();
        return userCheckResult.getPrincipalType();
    }

    @Override
    public Token getToken() {
        ensureUserCheckResult();
        return userCheckResult.getToken();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        ensureUserCheckResult();
        return userCheckResult.getUser().getId();
    }

    private void ensureUserCheckResult() {
        if (userCheckResult != null) {
            return;
        }
        // If checkUserAccess throws, userCheckResult stays null, so the next getter call runs the
        // check again.
        runAsSystem(() -> {
            final Network network = getNetwork();
            final String remoteAddress = getRemoteAddress();
            UserLocatorVO locator = new UserLocatorVO();
            locator.setPrincipalType(principalType);
            locator.setPrincipal(principal);
            SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
            // forLogin is passed as consumeFailedAttempt, so a failed check counts as a failed
            // attempt only for login requests.
            userCheckResult = sessionHandler.checkUserAccess(forLogin, allowIfPwdExpired, network, channelName, remoteAddress, locator, password);
            return null;
        });
    }
}
