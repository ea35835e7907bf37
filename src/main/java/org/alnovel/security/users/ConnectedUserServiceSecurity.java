/*
 * Guards listing and disconnecting users' sessions. Each method first calls checkPermission with
 * the connected-users permission and the my-operators permission. Disconnects then require that
 * the caller manages every user whose session is closed. Searches go through checkQuery, which
 * restricts the roles and, for non-admins, the broker and operators-of filters.
 */
package org.alnovel.security.users;

import java.util.Set;

import org.alnovel.entities.access.Session;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.users.ConnectedUserServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ConnectedUserService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @see ConnectedUserService
 */
@Security
public class ConnectedUserServiceSecurity extends BaseServiceSecurity implements ConnectedUserService {

    /**
     * Local service that receives each call once the checks pass.
     */
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    /**
     * Used to resolve a locator into a user before checking that the caller manages that user.
     */
    @Autowired
    private UserServiceLocal userService;
    /**
     * Turns session tokens into sessions so the owning users can be checked.
     */
    @Autowired
    private SessionHandler sessionHandler;

    @Override
    public int disconnect(final UserLocatorVO userLocator) throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_MANAGE, Permission.MY_OPERATORS_ENABLE);
        // The user is located and checked before disconnecting; a check failure stops the call
        // before the local service runs.
        checkManagesUser(userService.locate(userLocator));
        return connectedUserService.disconnect(userLocator);
    }

    @Override
    public int disconnectBySessionTokens(final Set<String> tokens) throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_MANAGE, Permission.MY_OPERATORS_ENABLE);
        // Each token is resolved to a session and its user must be managed by the caller; tokens
        // with no valid session are not checked. The full token set is then passed on.
        processBatch(tokens, token -> {
            final Session session = sessionHandler.getIfValid(null, token);
            if (session != null) {
                checkManagesUser(session.getUser());
            }
        });
        return connectedUserService.disconnectBySessionTokens(tokens);
    }

    @Override
    public ConnectedUserSearchData getSearchData() throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_VIEW, Permission.MY_OPERATORS_ENABLE);
        return connectedUserService.getSearchData();
    }

    @Override
    public Page<ConnectedUserVO> search(final ConnectedUserQuery query) throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_VIEW, Permission.MY_OPERATORS_ENABLE);
        checkQuery(query);
        return connectedUserService.search(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Returns null, so no entity-level check is supplied.
        return null;
    }

    private void checkQuery(final ConnectedUserQuery query) {
        // Check roles
        final ConnectedUserSearchData data = connectedUserService.getSearchData();
        // Roles in the query are checked against the roles offered by the search data.
        PermissionHelper.applyAllowed(query.getRoles(), data.getRoles());

        // Check broker or operators of
        final SessionData sessionData = getSessionData();
        // Admins keep the query as sent. For others, any broker or operators-of filter they set
        // must name a user they manage.
        if (!sessionData.isAdmin()) {
            final User broker = conversionHandler.convert(User.class, query.getBroker());
            if (broker != null) {
                checkManagesUser(broker);
            }
            final User operatorsOf = conversionHandler.convert(User.class, query.getOperatorsOf());
            if (operatorsOf != null) {
                checkManagesUser(operatorsOf);
            }
            // When neither filter is given, a broker is limited to its own brokered users and a
            // member to its own operators; other non-admins keep the query unchanged.
            if (broker == null && operatorsOf == null) {
                if (sessionData.isBroker()) {
                    query.setBroker(new UserVO(sessionData.getLoggedUser().getId()));
                } else if (sessionData.isMember()) {
                    query.setOperatorsOf(new UserVO(sessionData.getLoggedUser().getId()));
                }
            }
        }
    }
}
