/*
 * Carries one user alert, adding a UserAlertType and the UserVO it concerns to what AlertVO holds.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for a user alert.
 */
public class UserAlertVO extends AlertVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a property name with its value type and owning class. The getters and
     * setters below pass it to the inherited get and set rather than using fields of their own.
     */
    public static final BasicProperty<UserAlertType, UserAlertVO> TYPE = new BasicProperty<UserAlertType, UserAlertVO>("type", UserAlertType.class, UserAlertVO.class);
    public static final BasicProperty<UserVO, UserAlertVO> USER = new BasicProperty<UserVO, UserAlertVO>("user", UserVO.class, UserAlertVO.class);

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
