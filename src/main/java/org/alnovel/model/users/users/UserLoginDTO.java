/*
 * Gathers what a login call takes: a user locator, a password, a channel, a remote address and a
 * session timeout, each a named property read and written through the inherited get and set. None
 * of these is primitive, so no getter here unboxes.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The fields used to log a user in.
 */
public class UserLoginDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A UserLocatorVO rather than a plain id, so the user can be named by id, by username, or by a
     * principal with its type.
     */
    public static final BasicProperty<UserLocatorVO, UserLoginDTO> USER = new BasicProperty<UserLocatorVO, UserLoginDTO>("user", UserLocatorVO.class, UserLoginDTO.class);
    public static final BasicProperty<String, UserLoginDTO> PASSWORD = new BasicProperty<String, UserLoginDTO>("password", String.class, UserLoginDTO.class);
    /**
     * Channel and remote address are free strings; nothing here checks their form.
     */
    public static final BasicProperty<String, UserLoginDTO> CHANNEL = new BasicProperty<String, UserLoginDTO>("channel", String.class, UserLoginDTO.class);
    public static final BasicProperty<String, UserLoginDTO> REMOTE_ADDRESS = new BasicProperty<String, UserLoginDTO>("remoteAddress", String.class, UserLoginDTO.class);
    public static final BasicProperty<TimeIntervalDTO, UserLoginDTO> SESSION_TIMEOUT = new BasicProperty<TimeIntervalDTO, UserLoginDTO>("sessionTimeout",
            TimeIntervalDTO.class, UserLoginDTO.class);

    public String getChannel() {
        return get(CHANNEL);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public String getRemoteAddress() {
        return get(REMOTE_ADDRESS);
    }

    public TimeIntervalDTO getSessionTimeout() {
        return get(SESSION_TIMEOUT);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setChannel(final String channel) {
        set(CHANNEL, channel);
    }

    public void setPassword(final String password) {
        set(PASSWORD, password);
    }

    public void setRemoteAddress(final String remoteAddress) {
        set(REMOTE_ADDRESS, remoteAddress);
    }

    /**
     * The timeout is stored as a TimeIntervalDTO object, so getSessionTimeout returns that type
     * rather than a number.
     */
    public void setSessionTimeout(final TimeIntervalDTO sessionTimeout) {
        set(SESSION_TIMEOUT, sessionTimeout);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
