/*
 * Describes one logged error as an EntityVO: channel, date, logged user, method and network. Each
 * is a BasicProperty descriptor read and written through the inherited get and set.
 * ErrorLogDetailedVO extends this class with a stack trace, so the plain and detailed forms share
 * these five properties.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an error log.
 */
public class ErrorLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Channel and method are plain strings, declared with no trim or text mode arguments.
     */
    public static final BasicProperty<String, ErrorLogVO> CHANNEL = new BasicProperty<String, ErrorLogVO>("channel", String.class, ErrorLogVO.class);
    public static final BasicProperty<DateTime, ErrorLogVO> DATE = new BasicProperty<DateTime, ErrorLogVO>("date", DateTime.class, ErrorLogVO.class);
    /**
     * The logged user is kept as a String, not as a UserVO reference.
     */
    public static final BasicProperty<String, ErrorLogVO> LOGGED_USER = new BasicProperty<String, ErrorLogVO>("loggedUser", String.class, ErrorLogVO.class);
    public static final BasicProperty<String, ErrorLogVO> METHOD = new BasicProperty<String, ErrorLogVO>("method", String.class, ErrorLogVO.class);
    /**
     * Network is the only property here that holds another value object rather than a String or
     * DateTime.
     */
    public static final BasicProperty<NetworkVO, ErrorLogVO> NETWORK = new BasicProperty<NetworkVO, ErrorLogVO>("network", NetworkVO.class, ErrorLogVO.class);

    public String getChannel() {
        return get(CHANNEL);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public String getLoggedUser() {
        return get(LOGGED_USER);
    }

    public String getMethod() {
        return get(METHOD);
    }

    public NetworkVO getNetwork() {
        return get(NETWORK);
    }

    public void setChannel(final String channel) {
        set(CHANNEL, channel);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setLoggedUser(final String loggedUser) {
        set(LOGGED_USER, loggedUser);
    }

    public void setMethod(final String method) {
        set(METHOD, method);
    }

    public void setNetwork(final NetworkVO network) {
        set(NETWORK, network);
    }
}
