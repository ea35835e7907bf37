/*
 * Converts between the REST session models and the internal connected-user models in both
 * directions. Incoming filters and login requests become query and DTO objects, and internal
 * search data, connected-user records and auth records become REST results. Shared conversions go
 * to the four injected helpers, and references given as strings are parsed into VOs by
 * ModelHelper.voFromString. toDataForSearch uses the private toSessionQueryFilters to turn the
 * stored query back into filters, so toConnectedUserQuery and toSessionQueryFilters mirror each
 * other.
 */
package org.alnovel.server.rest.helpers;

import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.SessionDataForSearch;
import org.alnovel.server.rest.model.SessionQueryFilters;
import org.alnovel.server.rest.model.SessionResult;
import org.alnovel.server.rest.model.UserAuth;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SessionsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Null filters give null. Otherwise apiHelper.newQuery fills the common query fields from the
     * filters first, and the session-specific fields are set on top of them.
     */
    public ConnectedUserQuery toConnectedUserQuery(SessionQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        ConnectedUserQuery query = apiHelper.newQuery(ConnectedUserQuery.class, filters);
        // Boolean.TRUE.equals treats a missing flag as false, so a null excludeCurrentSession
        // never fails on unboxing.
        query.setExcludeCurrentSession(Boolean.TRUE.equals(filters.getExcludeCurrentSession()));
        // Null roles are treated as empty. Each role name goes through authApiHelper.toRole and is
        // collected into a set, so duplicate names end up as one entry.
        query.setRoles((Set) CollectionHelper.orEmpty(filters.getRoles())
                .stream()
                .map(authApiHelper::toRole)
                .collect(Collectors.toSet()));
        query.setChannels(ModelHelper.vosFromString(ChannelVO.class, filters.getChannels()));
        query.setBroker((UserVO) ModelHelper.voFromString(UserVO.class, filters.getBroker()));
        query.setOperatorsOf((UserVO) ModelHelper.voFromString(UserVO.class, filters.getOperatorsOf()));
        query.setUser((BasicUserVO) ModelHelper.voFromString(UserVO.class, filters.getUser()));
        return query;
    }

    /**
     * data is dereferenced at once, so it must not be null. Roles and channels are appended to the
     * lists the result already exposes through its getters, not set as new lists.
     */
    public SessionDataForSearch toDataForSearch(ConnectedUserSearchData data) {
        SessionDataForSearch result = new SessionDataForSearch();
        CollectionHelper.orEmpty(data.getRoles())
                .stream()
                .map(authApiHelper::toRoleEnum)
                .forEach(result.getRoles()::add);
        CollectionHelper.orEmpty(data.getChannels())
                .stream()
                .map(apiHelper::toReference)
                .forEach(result.getChannels()::add);
        // The stored query is cast to ConnectedUserQuery. A null query yields null filters through
        // the null check in toSessionQueryFilters.
        result.setQuery(toSessionQueryFilters((ConnectedUserQuery)data.getQuery()));
        return result;
    }

    /**
     * Null gives null. Plain session fields are copied, and channel and user are converted through
     * apiHelper and usersApiHelper.
     */
    public SessionResult toSessionResult(ConnectedUserVO vo) {
        if (vo == null) {
            return null;
        }
        SessionResult result = new SessionResult();
        result.setChannel(apiHelper.toReference(vo.getChannel()));
        result.setCreationDate(vo.getCreationDate());
        result.setCurrentSession(vo.isCurrentSession());
        result.setRemoteAddress(vo.getRemoteAddress());
        result.setSessionToken(vo.getSessionToken());
        result.setUser(usersApiHelper.toUser(vo.getUser()));
        return result;
    }

    /**
     * authApiHelper.newAuth fills the common auth fields. The configuration and its version are
     * then combined into one versioned reference.
     */
    public UserAuth toUserAuth(AuthVO vo) {
        if (vo == null) { 
            return null;
        }
        UserAuth auth = authApiHelper.newAuth(UserAuth.class, vo);
        auth.setConfiguration(apiHelper.toVersionedReference(vo.getConfiguration(), vo.getConfigurationVersion()));
        auth.setGroup(groupsApiHelper.toGroup(vo.getGroup()));
        return auth;
    }

    /**
     * The user identifier string is parsed into a UserLocatorVO and the channel is passed through
     * as given. The session timeout is converted into a time interval DTO.
     */
    public UserLoginDTO toUserLoginDTO(LoginUser login) {
        if (login == null) {
            return null;
        }
        UserLoginDTO result = new UserLoginDTO();
        result.setUser((UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class, login.getUser()));
        result.setPassword(login.getPassword());
        result.setRemoteAddress(login.getRemoteAddress());
        result.setChannel(login.getChannel());
        result.setSessionTimeout(apiHelper.toTimeIntervalDTO(login.getSessionTimeout()));
        return result;
    }

    /**
     * Reverse of toConnectedUserQuery: VOs are turned back into the string forms that the filters
     * carry.
     */
    private SessionQueryFilters toSessionQueryFilters(ConnectedUserQuery query) {
        if (query == null) {
            return null;
        }
        SessionQueryFilters filters = apiHelper.newQueryFilters(SessionQueryFilters.class, query);
        // The flag is only written when true, so a false query leaves the filter's own default in
        // place.
        if (query.isExcludeCurrentSession()) {
            filters.setExcludeCurrentSession(true);
        }
        // distinct drops repeated enum values, so two roles that map to the same enum constant add
        // it only once.
        CollectionHelper.orEmpty(query.getRoles())
                .stream()
                .map(authApiHelper::toRoleEnum)
                .distinct()
                .forEach(filters.getRoles()::add);
        filters.setBroker(ModelHelper.stringOrIdFromVO(query.getBroker()));
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        // Each channel is represented by its internal name or its id.
        CollectionHelper.orEmpty(query.getChannels())
                .stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(filters.getChannels()::add);
        filters.setOperatorsOf(ModelHelper.stringOrIdFromVO(query.getOperatorsOf()));
        return filters;
    }
}
