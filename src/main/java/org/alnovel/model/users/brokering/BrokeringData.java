/*
 * View data for the brokers of one user. It gathers the user, that user's brokering entries, a log
 * of brokering changes, and two flags: whether the view is editable and whether potential brokers
 * are available. Lists use ListProperty constants and the flags BasicProperty constants, all read
 * and written through the inherited Bean get and set.
 */
package org.alnovel.model.users.brokering;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for viewing the brokers of a user.
 */
public class BrokeringData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, BrokeringData> USER = new BasicProperty<UserVO, BrokeringData>("user", UserVO.class, BrokeringData.class);
    /**
     * EDITABLE and POTENTIAL_BROKERS_AVAILABLE pass false as an extra argument. Their getters
     * unbox the Boolean from get, so a null there would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, BrokeringData> EDITABLE = new BasicProperty<Boolean, BrokeringData>("editable", Boolean.class, BrokeringData.class, false);
    public static final ListProperty<BrokeringVO, BrokeringData> BROKERINGS = new ListProperty<BrokeringVO, BrokeringData>("brokerings", BrokeringVO.class,
            BrokeringData.class);
    /**
     * Each log entry carries an action, the broker concerned, the user who made the change and a
     * date, as BrokeringLogVO defines.
     */
    public static final ListProperty<BrokeringLogVO, BrokeringData> LOGS = new ListProperty<BrokeringLogVO, BrokeringData>("logs", BrokeringLogVO.class,
            BrokeringData.class);
    public static final BasicProperty<Boolean, BrokeringData> POTENTIAL_BROKERS_AVAILABLE = new BasicProperty<Boolean, BrokeringData>("potentialBrokersAvailable",
            Boolean.class, BrokeringData.class, false);

    public List<BrokeringVO> getBrokerings() {
        return get(BROKERINGS);
    }

    public List<BrokeringLogVO> getLogs() {
        return get(LOGS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isPotentialBrokersAvailable() {
        return get(POTENTIAL_BROKERS_AVAILABLE);
    }

    public void setBrokerings(final List<BrokeringVO> brokerings) {
        set(BROKERINGS, brokerings);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setLogs(final List<BrokeringLogVO> logs) {
        set(LOGS, logs);
    }

    public void setPotentialBrokersAvailable(final boolean potentialBrokersAvailable) {
        set(POTENTIAL_BROKERS_AVAILABLE, potentialBrokersAvailable);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
