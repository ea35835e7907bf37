/*
 * Filters a search over logged-in sessions by one user, a broker, the owner of operators, sets of
 * roles and channels, and whether to exclude the current session. It extends QueryParameters and
 * keeps each filter behind a static property descriptor handed to the inherited get and set.
 * ConnectedUserSearchData holds one of these in its QUERY property.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * Query parameters for searching users which are logged in.
 */
public class ConnectedUserQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, ConnectedUserQuery> USER = new BasicProperty<BasicUserVO, ConnectedUserQuery>("user", BasicUserVO.class,
            ConnectedUserQuery.class);
    public static final BasicProperty<UserVO, ConnectedUserQuery> BROKER = new BasicProperty<UserVO, ConnectedUserQuery>("broker", UserVO.class,
            ConnectedUserQuery.class);
    public static final BasicProperty<UserVO, ConnectedUserQuery> OPERATORS_OF = new BasicProperty<UserVO, ConnectedUserQuery>("operatorsOf", UserVO.class,
            ConnectedUserQuery.class);
    /**
     * Roles and channels are Set properties, so a filter holds each role or channel at most once.
     * ConnectedUserSearchData keeps its channels in a List, so copying them into this set
     * collapses any duplicates.
     */
    public static final SetProperty<Role, ConnectedUserQuery> ROLES = new SetProperty<Role, ConnectedUserQuery>("roles", Role.class, ConnectedUserQuery.class);
    public static final SetProperty<ChannelVO, ConnectedUserQuery> CHANNELS = new SetProperty<ChannelVO, ConnectedUserQuery>("channels", ChannelVO.class,
            ConnectedUserQuery.class);
    /**
     * Built with false as its last argument. isExcludeCurrentSession unboxes the stored Boolean
     * into a primitive, so a null result from get would throw NullPointerException, and the
     * setter's primitive parameter cannot store null.
     */
    public static final BasicProperty<Boolean, ConnectedUserQuery> EXCLUDE_CURRENT_SESSION = new BasicProperty<Boolean, ConnectedUserQuery>("excludeCurrentSession",
            Boolean.class, ConnectedUserQuery.class, false);

    public UserVO getBroker() {
        return get(BROKER);
    }

    public Set<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public UserVO getOperatorsOf() {
        return get(OPERATORS_OF);
    }

    public Set<Role> getRoles() {
        return get(ROLES);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public boolean isExcludeCurrentSession() {
        return get(EXCLUDE_CURRENT_SESSION);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setChannels(final Set<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setExcludeCurrentSession(final boolean excludeCurrentSession) {
        set(EXCLUDE_CURRENT_SESSION, excludeCurrentSession);
    }

    public void setOperatorsOf(final UserVO operatorsOf) {
        set(OPERATORS_OF, operatorsOf);
    }

    public void setRoles(final Set<Role> roles) {
        set(ROLES, roles);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
