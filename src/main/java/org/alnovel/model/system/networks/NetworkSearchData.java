/*
 * Bundles what a network search screen needs: the admin groups offered as a filter, the initial
 * NetworkQuery and an editable flag. Values live in the inherited bean storage, keyed by the
 * static property descriptors.
 */
package org.alnovel.model.system.networks;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.AdminGroupVO;

/**
 * Data for searching networks: the admin groups to filter by and the initial query.
 */
public class NetworkSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, NetworkSearchData> EDITABLE = new BasicProperty<Boolean, NetworkSearchData>(
            "editable", Boolean.class, NetworkSearchData.class, false);
    /**
     * A ListProperty, unlike the single-valued BasicProperty fields, so getGroups hands back a
     * List of AdminGroupVO.
     */
    public static final ListProperty<AdminGroupVO, NetworkSearchData> GROUPS = new ListProperty<AdminGroupVO, NetworkSearchData>(
            "groups", AdminGroupVO.class, NetworkSearchData.class);
    /**
     * Holds a whole NetworkQuery, so filters such as MANAGED_BY_GROUP sit inside this nested bean
     * rather than on this class.
     */
    public static final BasicProperty<NetworkQuery, NetworkSearchData> QUERY = new BasicProperty<NetworkQuery, NetworkSearchData>(
            "query", NetworkQuery.class, NetworkSearchData.class);

    public List<AdminGroupVO> getGroups() {
        return get(GROUPS);
    }

    public NetworkQuery getQuery() {
        return get(QUERY);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setGroups(final List<AdminGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setQuery(final NetworkQuery query) {
        set(QUERY, query);
    }
}
