/*
 * Gathers what a search form for logged-in sessions needs: the query being edited, plus groups,
 * roles and channels alongside it and a flag for whether the viewer can manage the sessions found.
 * The query is a nested ConnectedUserQuery stored through the QUERY descriptor. The other members
 * are two lists, a set and a boolean, kept through descriptors in the same way.
 */
package org.alnovel.model.users.users;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for searching users which are logged in.
 */
public class ConnectedUserSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConnectedUserQuery, ConnectedUserSearchData> QUERY = new BasicProperty<ConnectedUserQuery, ConnectedUserSearchData>("query",
            ConnectedUserQuery.class, ConnectedUserSearchData.class);
    /**
     * Groups are BasicGroupVO entries in a List, so their order and any duplicates are kept as
     * given. ConnectedUserQuery has no group filter, so this list has no direct counterpart in the
     * query.
     */
    public static final ListProperty<BasicGroupVO, ConnectedUserSearchData> GROUPS = new ListProperty<BasicGroupVO, ConnectedUserSearchData>("groups",
            BasicGroupVO.class, ConnectedUserSearchData.class);
    public static final SetProperty<Role, ConnectedUserSearchData> ROLES = new SetProperty<Role, ConnectedUserSearchData>("roles", Role.class,
            ConnectedUserSearchData.class);
    /**
     * Channels are a List here but a Set in ConnectedUserQuery, while roles are a Set in both
     * classes.
     */
    public static final ListProperty<ChannelVO, ConnectedUserSearchData> CHANNELS = new ListProperty<ChannelVO, ConnectedUserSearchData>("channels", ChannelVO.class,
            ConnectedUserSearchData.class);
    /**
     * Built with false as its last argument. isCanManage returns a primitive boolean, unboxing
     * get's result, and setCanManage takes a primitive, so null cannot be stored through it.
     */
    public static final BasicProperty<Boolean, ConnectedUserSearchData> CAN_MANAGE = new BasicProperty<Boolean, ConnectedUserSearchData>("canManage", Boolean.class,
            ConnectedUserSearchData.class, false);

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public ConnectedUserQuery getQuery() {
        return get(QUERY);
    }

    public Set<Role> getRoles() {
        return get(ROLES);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setQuery(final ConnectedUserQuery query) {
        set(QUERY, query);
    }

    public void setRoles(final Set<Role> roles) {
        set(ROLES, roles);
    }
}
