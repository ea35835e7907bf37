/*
 * Adds to the shared user query a sort order, a user whose brokered users are excluded, and three
 * Boolean flags. Each getter and setter pair reads and writes one property constant through the
 * inherited get and set. UserSearchData holds an instance of this class under its query property.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Query parameters for searching users.
 */
public class UserQuery extends AbstractUserQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserOrderBy, UserQuery> ORDER_BY = new BasicProperty<UserOrderBy, UserQuery>("orderBy", UserOrderBy.class, UserQuery.class);
    public static final BasicProperty<UserVO, UserQuery> EXCLUDE_BROKERED_BY = new BasicProperty<UserVO, UserQuery>("excludeBrokeredBy", UserVO.class, UserQuery.class);
    /**
     * These three Boolean flags are built with an extra false argument that the other properties
     * lack. isMessagesEnabled, isMapDirectory and isLocateFirst unbox the stored Boolean into a
     * primitive, so they rely on get returning a non-null value for these keys.
     */
    public static final BasicProperty<Boolean, UserQuery> MESSAGES_ENABLED = new BasicProperty<Boolean, UserQuery>("messagesEnabled", Boolean.class, UserQuery.class,
            false);
    public static final BasicProperty<Boolean, UserQuery> MAP_DIRECTORY = new BasicProperty<Boolean, UserQuery>("mapDirectory", Boolean.class, UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> LOCATE_FIRST = new BasicProperty<Boolean, UserQuery>("locateFirst", Boolean.class, UserQuery.class, false);

    public UserVO getExcludeBrokeredBy() {
        return get(EXCLUDE_BROKERED_BY);
    }

    public UserOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public boolean isLocateFirst() {
        return get(LOCATE_FIRST);
    }

    public boolean isMapDirectory() {
        return get(MAP_DIRECTORY);
    }

    public boolean isMessagesEnabled() {
        return get(MESSAGES_ENABLED);
    }

    public void setExcludeBrokeredBy(final UserVO excludeBrokeredBy) {
        set(EXCLUDE_BROKERED_BY, excludeBrokeredBy);
    }

    public void setLocateFirst(final boolean locateFirst) {
        set(LOCATE_FIRST, locateFirst);
    }

    public void setMapDirectory(final boolean mapDirectory) {
        set(MAP_DIRECTORY, mapDirectory);
    }

    public void setMessagesEnabled(final boolean messagesEnabled) {
        set(MESSAGES_ENABLED, messagesEnabled);
    }

    public void setOrderBy(final UserOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }
}
