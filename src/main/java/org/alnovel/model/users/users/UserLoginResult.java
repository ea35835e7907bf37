/*
 * Pairs a UserAuthVO with a session token string; both are named properties read and written
 * through the inherited get and set, and the detailed result subclass adds to them.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * The result of logging a user in.
 */
public class UserLoginResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserAuthVO, UserLoginResult> USER = new BasicProperty<UserAuthVO, UserLoginResult>("user", UserAuthVO.class, UserLoginResult.class);
    /**
     * The token is a plain String; nothing in this class produces or checks it.
     */
    public static final BasicProperty<String, UserLoginResult> SESSION_TOKEN = new BasicProperty<String, UserLoginResult>("sessionToken", String.class,
            UserLoginResult.class);

    public String getSessionToken() {
        return get(SESSION_TOKEN);
    }

    public UserAuthVO getUser() {
        return get(USER);
    }

    public void setSessionToken(final String sessionToken) {
        set(SESSION_TOKEN, sessionToken);
    }

    public void setUser(final UserAuthVO user) {
        set(USER, user);
    }
}
