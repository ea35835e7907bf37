/*
 * Lists, counts and ends the live sessions of logged users, limiting what the caller sees by their
 * own scope. The private createQuery builds a session query joined to each session's user and that
 * user's group. It first applies the caller's visibility rules from SessionData, then the filters
 * in the ConnectedUserQuery, and both countConnectedUsers and search use it. search can instead
 * hand the query to a configured custom session script. The disconnect methods collect session
 * tokens and pass them to SessionHandler.remove, returning its count. isOnline reuses search in
 * count-only mode.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QSession;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.scripts.SessionHandlingScriptFunction;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConnectedUserServiceImpl extends BaseServiceImpl implements ConnectedUserServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private SessionHandler sessionHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    /**
     * Counts only the sessions the caller's scope allows, and goes straight to the database, so an
     * enabled custom session script is never consulted here. excludeCurrentSession is false so the
     * caller's own session counts too.
     */
    @Override
    public int countConnectedUsers(final Role role) {
        final ConnectedUserQuery params = new ConnectedUserQuery();
        params.setCountOnly();
        params.setRoles(Collections.singleton(role));
        params.setExcludeCurrentSession(false);
        return createQuery(params).count();
    }

    @Override
    public int disconnect(final UserLocatorVO locator) throws FrameworkException {
        // Sessions are matched on basicUser, so every session of the located user ends, the
        // caller's own included when it belongs to that user.
        final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        final QSession s = QSession.session;
        final List<String> tokens = from(s).where(s.basicUser().eq(basicUser)).list(s.sessionToken);
        return sessionHandler.remove(tokens);
    }

    @Override
    public int disconnectBySessionTokens(final Set<String> sessionTokens) throws FrameworkException {
        // A null or empty set returns 0 without calling the session handler.
        if (CollectionHelper.isEmpty(sessionTokens)) {
            return 0;
        }
        final SessionData sessionData = getSessionData();
        final Session session = sessionData.getSession();
        if (session != null) {
            // Drops the caller's own token so this call never ends the current session. This
            // modifies the set passed in, so callers must pass a mutable set.
            sessionTokens.remove(session.getSessionToken());
        }
        return sessionHandler.remove(sessionTokens);
    }

    @Override
    public int disconnectUserAndOperators(final User user) {
        final QSession s = QSession.session;
        // Matching on s.user rather than s.basicUser catches sessions opened by the user's
        // operators, which carry the owner as user and the operator as basicUser.
        final List<String> tokens = from(s).where(s.user().eq(user)).list(s.sessionToken);
        return sessionHandler.remove(tokens);
    }

    @Override
    public ConnectedUserSearchData getSearchData() throws FrameworkException {
        final ConnectedUserSearchData data = new ConnectedUserSearchData();
        final SessionData sessionData = getSessionData();
        // Either permission alone is enough to mark the data as manageable.
        data.setCanManage(sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE) || sessionData.hasPermission(Permission.CONNECTED_USERS_MANAGE));
        if (sessionData.isAdmin()) {
            final List<Channel> channels = channelService.listAll();
            // Only stateful channels are offered as search filters, and the list returned by
            // listAll is pruned in place.
            channels.removeIf(channel -> !channel.isStateful());
            data.setChannels(conversionHandler.convertList(ChannelVO.class, channels));

            // Admins also get the groups they can access as group filters.
            data.setGroups(conversionHandler.convertList(BasicGroupVO.class, groupsHandler.getAccessibleGroups()));
        }

        // Initialize the roles based on the kind of groups that can be searched and access the tabs
        final Set<Role> roles = new HashSet<>();
        if (sessionData.isGlobalAdmin()) {
            // A global admin can search all users
            roles.add(Role.ADMIN);
        } else {
            // Non-global admin. Add the roles based on the actual groups that can be accessed and tabs enabled
            if (sessionData.isAdmin()) {
                roles.addAll(groupsHandler.getAccessibleGroupsRoles());
            } else if (sessionData.isBroker()) {
                roles.add(Role.MEMBER);
            }
            // This runs for any non-global caller, so a plain member holding either operator
            // permission gets OPERATOR as its only role.
            if (sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE) || sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
                roles.add(Role.OPERATOR);
            }
        }
        data.setRoles(roles);

        // The initial query comes with QueryHelper's defaults rather than a bare constructor.
        final ConnectedUserQuery query = QueryHelper.newQuery(ConnectedUserQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public boolean isOnline(final BasicUser user) {
        // The logged user is online by definition, even without permission to view connected
        // users.
        if (user.equals(getLoggedUser())) {
            return true;
        }
        // Without CONNECTED_USERS_VIEW no other user is reported as online.
        if (!hasPermission(Permission.CONNECTED_USERS_VIEW)) {
            return false;
        }
        final ConnectedUserQuery query = new ConnectedUserQuery();
        query.setCountOnly();
        query.setUser(new UserVO(user.getId()));
        // Going through search means the answer follows the caller's visibility scope and the
        // custom script, if one is enabled.
        final Page<ConnectedUserVO> result = search(query);
        if (result.getTotalCount().intValue() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public Page<ConnectedUserVO> search(final ConnectedUserQuery params) throws FrameworkException {
        ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        // When a custom session script is enabled, its SEARCH function gets the query bound as
        // "query".
        if (customSession != null && customSession.isEnabled()) {
            Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters())
                    .bind("query", params)
                    .run(SessionHandlingScriptFunction.SEARCH);
            // Only an Iterable result is used; any other result, null included, falls through to
            // the database query.
            if (result instanceof Iterable) {
                return conversionHandler.convertPage(ConnectedUserVO.class, (Iterable) result);
            }
        }

        final DBQuery<?> query = createQuery(params);
        return query.page(ConnectedUserVO.class, params, QSession.session);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Scopes sessions by the network of the session's user.
        networkPathRegistry.register(QSession.session.user().network(), true);
    }

    private DBQuery<?> createQuery(final ConnectedUserQuery params) {
        final QSession s = QSession.session;
        final QUser u = QUser.user;
        final QGroup g = QGroup.group;
        // Inner joins drop any session without a user or whose user has no group.
        final DBQuery<?> query = rawEntityManagerHandler.from(s)
                .innerJoin(s.user(), u)
                .innerJoin(u.group(), g);

        // Restrict the visible sessions according to the logged user
        final SessionData sessionData = getSessionData();
        // A system caller sees every session.
        if (!sessionData.isSystem()) {
            if (sessionData.isBroker()) {
                // A broker sees only sessions of users it brokers.
                query.where(u.brokers.contains(sessionData.getLoggedUser()));
            } else {
                if (sessionData.getNetwork() == null) {
                    // Global level. Limit based on the managed networks
                    if (!sessionData.isGlobalAdmin()) {
                        final AdminGroup group = (AdminGroup) sessionData.getGroup();
                        final Set<Network> managedNetworks = group.getManagedNetworks();
                        if (CollectionHelper.isEmpty(managedNetworks)) {
                            // An admin with no managed networks gets a condition no stored session
                            // with an id meets, forcing an empty result.
                            query.where(s.id.isNull());
                        } else {
                            query.where(u.network().in(managedNetworks));
                        }
                    }
                } else {
                    // Inside a network. Limit to the accessible groups
                    final Set<Group> accessibleGroups = groupsHandler.getAllAccessibleGroups();
                    if (CollectionHelper.isEmpty(accessibleGroups)) {
                        // Same empty-result approach when no groups are accessible inside a
                        // network.
                        query.where(u.id.isNull());
                    } else {
                        query.where(g.in(accessibleGroups));
                    }
                }
            }
        }

        // Restrict based on parameters
        final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        if (user != null) {
            // Filters on basicUser, so passing an operator returns that operator's sessions, not
            // its owner's.
            query.where(s.basicUser().eq(user));
        }
        if (params.isExcludeCurrentSession()) {
            final Session session = sessionData.getSession();
            if (session != null) {
                query.where(s.ne(session));
            }
        }
        final User operatorsOf = conversionHandler.convert(User.class, params.getOperatorsOf());
        if (operatorsOf != null) {
            // Matches s.user, so the result holds the owner's own sessions together with those of
            // its operators.
            query.where(s.user().eq(operatorsOf));
        }
        final User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            query.where(s.user().brokers.contains(broker));
        }

        // Filter by roles
        final Set<Role> roles = params.getRoles();
        // A null or empty role set skips role filtering entirely.
        if (CollectionHelper.isNotEmpty(roles)) {
            final Set<BasicGroupNature> natures = EnumSet.noneOf(BasicGroupNature.class);
            final boolean allowOperators = roles.contains(Role.OPERATOR);
            // OPERATOR and any role other than ADMIN, MEMBER and BROKER add no nature; OPERATOR is
            // handled through allowOperators. Group nature comes from the session user's group, so
            // with {MEMBER} the operator sessions of members match too.
            for (final Role role : roles) {
                switch (role) {
                    case ADMIN:
                        natures.add(BasicGroupNature.ADMIN_GROUP);
                        break;
                    case MEMBER:
                        natures.add(BasicGroupNature.MEMBER_GROUP);
                        break;
                    case BROKER:
                        natures.add(BasicGroupNature.BROKER_GROUP);
                        break;
                }
            }
            // Example: roles {ADMIN, OPERATOR} give natures {ADMIN_GROUP}, so a session matches
            // when its user is in an admin group or its basicUser differs from its user. Roles
            // {OPERATOR} alone keep only those operator sessions.
            if (!natures.isEmpty() && allowOperators) {
                query.where(g.nature.in(natures).or(s.basicUser().ne(u._super)));
            } else if (allowOperators) {
                query.where(s.basicUser().ne(u._super));
            } else if (!natures.isEmpty()) {
                query.where(g.nature.in(natures));
            }
        }
        // Channels are filtered by id only when QueryHelper.useParameter accepts the given
        // collection.
        if (QueryHelper.useParameter(params.getChannels())) {
            query.where(s.channel().id.in(EntityVO.getIds(params.getChannels())));
        }
        return query;
    }
}
