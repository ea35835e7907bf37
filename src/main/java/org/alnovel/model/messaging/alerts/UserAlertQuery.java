/*
 * Extends the alert filters with a UserAlertType and the user concerned, both read and written
 * through the inherited get and set.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for user alerts.
 */
public class UserAlertQuery extends AlertQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as UserAlertType, whereas SystemAlertQuery declares its own TYPE as SystemAlertType,
     * so each subclass fixes which kind of alert type it can filter on.
     */
    public static final BasicProperty<UserAlertType, UserAlertQuery> TYPE = new BasicProperty<UserAlertType, UserAlertQuery>("type", UserAlertType.class,
            UserAlertQuery.class);
    public static final BasicProperty<UserVO, UserAlertQuery> USER = new BasicProperty<UserVO, UserAlertQuery>("user", UserVO.class, UserAlertQuery.class);

    public UserAlertType getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setType(final UserAlertType type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
