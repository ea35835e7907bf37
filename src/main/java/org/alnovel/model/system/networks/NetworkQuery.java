/*
 * Carries the filters and sort order of a network search as a property bean. Each static
 * BasicProperty names one stored value, its type and this owning class. Each getter or setter
 * passes that descriptor to the inherited get or set. Nothing is computed here: callers fill the
 * query and the search code reads it back.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.groups.AdminGroupVO;

/**
 * Query for networks.
 */
public class NetworkQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * NAME and INTERNAL_NAME are plain text filters built without extra arguments, so their
     * getters return whatever string was last set.
     */
    public static final BasicProperty<String, NetworkQuery> NAME = new BasicProperty<String, NetworkQuery>("name", String.class, NetworkQuery.class);
    public static final BasicProperty<String, NetworkQuery> INTERNAL_NAME = new BasicProperty<String, NetworkQuery>(
            "internalName", String.class, NetworkQuery.class);
    /**
     * The two Boolean properties get a trailing false argument that the other properties lack, and
     * their getters unbox the stored value to a primitive boolean.
     */
    public static final BasicProperty<Boolean, NetworkQuery> DEFAULT_ONLY = new BasicProperty<Boolean, NetworkQuery>(
            "defaultOnly", Boolean.class, NetworkQuery.class, false);
    public static final BasicProperty<Boolean, NetworkQuery> RETURN_DISABLED = new BasicProperty<Boolean, NetworkQuery>(
            "returnDisabled", Boolean.class, NetworkQuery.class, false);
    public static final BasicProperty<AdminGroupVO, NetworkQuery> MANAGED_BY_GROUP = new BasicProperty<AdminGroupVO, NetworkQuery>(
            "managedByGroup", AdminGroupVO.class, NetworkQuery.class);
    /**
     * Typed by NetworkOrderBy, so only NAME or DATE can be stored here.
     */
    public static final BasicProperty<NetworkOrderBy, NetworkQuery> ORDER_BY = new BasicProperty<NetworkOrderBy, NetworkQuery>(
            "orderBy", NetworkOrderBy.class, NetworkQuery.class);

    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public AdminGroupVO getManagedByGroup() {
        return get(MANAGED_BY_GROUP);
    }

    public String getName() {
        return get(NAME);
    }

    public NetworkOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    /**
     * The Boolean from get is unboxed into the primitive return type, so the stored value must not
     * be null when this is called.
     */
    public boolean isDefaultOnly() {
        return get(DEFAULT_ONLY);
    }

    public boolean isReturnDisabled() {
        return get(RETURN_DISABLED);
    }

    public void setDefaultOnly(final boolean defaultOnly) {
        set(DEFAULT_ONLY, defaultOnly);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }

    public void setManagedByGroup(final AdminGroupVO managedByGroup) {
        set(MANAGED_BY_GROUP, managedByGroup);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setOrderBy(final NetworkOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public void setReturnDisabled(final boolean returnDisabled) {
        set(RETURN_DISABLED, returnDisabled);
    }
}
