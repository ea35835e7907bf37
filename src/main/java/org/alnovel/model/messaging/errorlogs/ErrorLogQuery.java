/*
 * Holds search filters for error logs on top of QueryParameters: a date period, the logged user, a
 * network and a removed flag. Each filter is a BasicProperty descriptor read and written through
 * the inherited get and set.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for error logs.
 */
public class ErrorLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * DATE here has type DatePeriodDTO, whereas ErrorLogVO.DATE has type DateTime, so the query
     * and the log share the property name but not the value type.
     */
    public static final BasicProperty<DatePeriodDTO, ErrorLogQuery> DATE = new BasicProperty<DatePeriodDTO, ErrorLogQuery>("date", DatePeriodDTO.class,
            ErrorLogQuery.class);
    /**
     * The filter is a UserVO, while ErrorLogVO stores its logged user as a String; the two values
     * are not of the same type.
     */
    public static final BasicProperty<UserVO, ErrorLogQuery> LOGGED_USER = new BasicProperty<UserVO, ErrorLogQuery>("loggedUser", UserVO.class, ErrorLogQuery.class);
    public static final BasicProperty<NetworkVO, ErrorLogQuery> NETWORK = new BasicProperty<NetworkVO, ErrorLogQuery>("network", NetworkVO.class, ErrorLogQuery.class);
    /**
     * Declared as Boolean rather than boolean, so getRemoved returns the boxed type.
     */
    public static final BasicProperty<Boolean, ErrorLogQuery> REMOVED = new BasicProperty<Boolean, ErrorLogQuery>("removed", Boolean.class, ErrorLogQuery.class);

    public DatePeriodDTO getDate() {
        return get(DATE);
    }

    public UserVO getLoggedUser() {
        return get(LOGGED_USER);
    }

    public NetworkVO getNetwork() {
        return get(NETWORK);
    }

    public Boolean getRemoved() {
        return get(REMOVED);
    }

    public void setDate(final DatePeriodDTO date) {
        set(DATE, date);
    }

    public void setLoggedUser(final UserVO loggedUser) {
        set(LOGGED_USER, loggedUser);
    }

    public void setNetwork(final NetworkVO network) {
        set(NETWORK, network);
    }

    public void setRemoved(final Boolean removed) {
        set(REMOVED, removed);
    }
}
