/*
 * Describes one login session for listing: the user, the channel name, the remote address, when
 * the session was created, its token and whether it is the current session. Unlike the query and
 * search classes, it holds the channel as a plain String rather than a ChannelVO. All values go
 * through static descriptors handed to the inherited get and set.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * A session of a user which is logged in.
 */
public class ConnectedUserVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, ConnectedUserVO> USER = new BasicProperty<BasicUserVO, ConnectedUserVO>("user", BasicUserVO.class,
            ConnectedUserVO.class);
    /**
     * The channel is a String, so matching it against the ChannelVO filters in ConnectedUserQuery
     * needs a lookup, not a type-level comparison.
     */
    public static final BasicProperty<String, ConnectedUserVO> CHANNEL = new BasicProperty<String, ConnectedUserVO>("channel", String.class, ConnectedUserVO.class);
    public static final BasicProperty<String, ConnectedUserVO> REMOTE_ADDRESS = new BasicProperty<String, ConnectedUserVO>("remoteAddress", String.class,
            ConnectedUserVO.class);
    /**
     * Uses the project's own DateTime type from org.alnovel.utils rather than a java.time class.
     */
    public static final BasicProperty<DateTime, ConnectedUserVO> CREATION_DATE = new BasicProperty<DateTime, ConnectedUserVO>("creationDate", DateTime.class,
            ConnectedUserVO.class);
    public static final BasicProperty<String, ConnectedUserVO> SESSION_TOKEN = new BasicProperty<String, ConnectedUserVO>("sessionToken", String.class,
            ConnectedUserVO.class);
    /**
     * Built with false as its last argument. setCurrentSession takes a primitive, so null cannot
     * be stored through it, and isCurrentSession unboxes get's Boolean, which would throw
     * NullPointerException on null.
     */
    public static final BasicProperty<Boolean, ConnectedUserVO> CURRENT_SESSION = new BasicProperty<Boolean, ConnectedUserVO>("currentSession", Boolean.class,
            ConnectedUserVO.class, false);

    public String getChannel() {
        return get(CHANNEL);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public String getRemoteAddress() {
        return get(REMOTE_ADDRESS);
    }

    public String getSessionToken() {
        return get(SESSION_TOKEN);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public boolean isCurrentSession() {
        return get(CURRENT_SESSION);
    }

    public void setChannel(final String channel) {
        set(CHANNEL, channel);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setCurrentSession(final boolean currentSession) {
        set(CURRENT_SESSION, currentSession);
    }

    public void setRemoteAddress(final String remoteAddress) {
        set(REMOTE_ADDRESS, remoteAddress);
    }

    public void setSessionToken(final String sessionToken) {
        set(SESSION_TOKEN, sessionToken);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
