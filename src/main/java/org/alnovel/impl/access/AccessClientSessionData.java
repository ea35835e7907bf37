/*
 * Session data for a request made with an access client token: the logged user is the client's
 * owner, and a permission holds only if the client type allows it and the user session data grants
 * it. The client is resolved once, as system, through SessionHandler.checkAccessClientAccess;
 * afterwards only its id is kept and the entity is reloaded by id. The static MAPPING turns the
 * type's MemberAccessClientPermission into the set of Permission values it allows.
 */
package org.alnovel.impl.access;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;

/**
 * Session data implementation for an access client
 */
public class AccessClientSessionData extends UserSessionData {

    /**
     * ALL maps to every Permission, so for such clients only the parent's check limits access.
     */
    private static final Set<Permission> ALL_PERMISSIONS = EnumSet.allOf(Permission.class);
    private static final Set<Permission> RECEIVE_AND_MAKE_PERMISSIONS = EnumSet.of(Permission.MY_ACCOUNTS_VIEW, Permission.MY_PAYMENTS_PAY_TO_USER,
            Permission.MY_PAYMENTS_RECEIVE, Permission.MY_AUTHORIZED_PAYMENTS_VIEW, Permission.USER_VISIBILITY_SEARCH,
            Permission.MY_PAYMENT_TICKETS_CREATE, Permission.MY_PAYMENT_TICKETS_APPROVE, 
            Permission.MY_VOUCHERS_REDEEM, Permission.MY_VOUCHERS_VIEW_REDEEMED);
    /**
     * Compared with the receive-and-make set, it lacks MY_PAYMENTS_PAY_TO_USER and
     * MY_PAYMENT_TICKETS_APPROVE.
     */
    private static final Set<Permission> RECEIVE_PERMISSIONS = EnumSet.of(Permission.MY_ACCOUNTS_VIEW, Permission.MY_PAYMENTS_RECEIVE,
            Permission.MY_AUTHORIZED_PAYMENTS_VIEW, Permission.USER_VISIBILITY_SEARCH,  Permission.MY_PAYMENT_TICKETS_CREATE,
            Permission.MY_VOUCHERS_REDEEM, Permission.MY_VOUCHERS_VIEW_REDEEMED);
    /**
     * A type permission with no entry here gives a null set, which makes hasPermission answer
     * false for everything.
     */
    private static final Map<MemberAccessClientPermission, Set<Permission>> MAPPING;

    static {
        MAPPING = new EnumMap<MemberAccessClientPermission, Set<Permission>>(MemberAccessClientPermission.class);
        MAPPING.put(MemberAccessClientPermission.ALL, ALL_PERMISSIONS);
        MAPPING.put(MemberAccessClientPermission.RECEIVE_AND_MAKE_PAYMENT, RECEIVE_AND_MAKE_PERMISSIONS);
        MAPPING.put(MemberAccessClientPermission.RECEIVE_PAYMENT, RECEIVE_PERMISSIONS);
    }

    private final String channelName;
    private final String accessClientToken;
    /**
     * Stays null until the first successful access check; after that, getAccessClient loads the
     * entity by this id.
     */
    private Long accessClientId;
    private MemberAccessClientPermission typePermission;
    /**
     * Passed through to checkAccessClientAccess when the client is first resolved.
     */
    private boolean forLogin;

    public AccessClientSessionData(final boolean forLogin, final String channelName, final String accessClientToken, 
            final RequestData requestData) {
        super(requestData);
        this.forLogin = forLogin;
        this.channelName = channelName;
        this.accessClientToken = accessClientToken;
    }

    @Override
    public AccessClient getAccessClient() {
        // The first call runs the access check as system, keeping this session's channel name; the
        // check must return a client, whose id is cached so the check runs once per instance.
        if (accessClientId == null) {
            // Resolving it has to be done as system
            final AccessClient accessClient = runAsSystem(() -> {
                final SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
                return sessionHandler.checkAccessClientAccess(forLogin, getNetwork(), channelName, getRemoteAddress(), accessClientToken);
            });
            accessClientId = accessClient.getId();
            return accessClient;
        } else {
            return getRawEntityManagerHandler().find(AccessClient.class, accessClientId);
        }
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        // A non-null authenticated user from the parent is extended with the converted access
        // client; a null result is returned as is.
        final UserAuthVO auth = super.getAuthenticatedUser();
        if (auth != null) {
            final ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
            auth.setAccessClient(conversionHandler.convert(AccessClientVO.class, getAccessClient()));
        }
        return auth;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getPrincipal() {
        return accessClientToken;
    }

    @Override
    public PrincipalType getPrincipalType() {
        // This may trigger the access check if the client has not been resolved yet.
        return getAccessClient().getType();
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public boolean hasExpiredPassword() {
        return false;
    }
    
    @Override
    public boolean hasPermission(final Permission permission)
    {
        // The client type's permission is read once and kept for later checks.
        if (typePermission == null) {
            typePermission = getAccessClient().getType().getPermission();                        
        }
        
        // For example, with RECEIVE_PAYMENT, MY_PAYMENTS_PAY_TO_USER is not in the set and gives
        // false without asking the parent, while MY_PAYMENTS_RECEIVE is passed on to
        // UserSessionData.
        final Set<Permission> allowed = MAPPING.get(typePermission);
        if (allowed != null && allowed.contains(permission)) {
            return super.hasPermission(permission);
        } else {
            return false;
        }        
    }    

    @Override
    protected Long doGetLoggedBasicUserId() {
        // The logged user is the client's owner, so resolving the user also runs the access check.
        return getAccessClient().getUser().getId();
    }
}
