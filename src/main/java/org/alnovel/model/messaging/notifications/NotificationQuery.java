/*
 * Holds the filters for searching notifications: the user whose notifications are wanted, and two
 * flags that restrict the results to new or unread notifications. Each value is kept in a
 * BasicProperty handled by the inherited get and set.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Query parameters for notifications.
 */
public class NotificationQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Both flag properties are built with a trailing false argument, which USER does not have.
     */
    public static final BasicProperty<Boolean, NotificationQuery> ONLY_NEW = new BasicProperty<Boolean, NotificationQuery>("onlyNew", Boolean.class,
            NotificationQuery.class, false);
    public static final BasicProperty<Boolean, NotificationQuery> ONLY_UNREAD = new BasicProperty<Boolean, NotificationQuery>("onlyUnread", Boolean.class,
            NotificationQuery.class, false);
    public static final BasicProperty<BasicUserVO, NotificationQuery> USER = new BasicProperty<BasicUserVO, NotificationQuery>("user", BasicUserVO.class, NotificationQuery.class);

    public BasicUserVO getUser() {
        return get(USER);
    }

    public boolean isOnlyNew() {
        // The stored Boolean is unboxed into a primitive boolean here, so this getter depends on
        // the property never yielding null; the same holds for isOnlyUnread.
        return get(ONLY_NEW);
    }

    public boolean isOnlyUnread() {
        return get(ONLY_UNREAD);
    }

    public void setOnlyNew(final boolean onlyNew) {
        set(ONLY_NEW, onlyNew);
    }

    public void setOnlyUnread(final boolean onlyUnread) {
        set(ONLY_UNREAD, onlyUnread);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
