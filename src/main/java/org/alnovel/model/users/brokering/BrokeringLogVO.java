/*
 * Entity value object for one logged change to a user's brokers. It holds which BrokeringAction
 * was taken, the broker it concerned, the user who made it and its date. All four are
 * BasicProperty constants read and written through the inherited get and set; none passes an extra
 * argument, so every getter returns the stored object without unboxing.
 */
package org.alnovel.model.users.brokering;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a change in the brokers of a user.
 */
public class BrokeringLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one of the three BrokeringAction values: ADD_BROKER, REMOVE_BROKER or SET_MAIN_BROKER.
     */
    public static final BasicProperty<BrokeringAction, BrokeringLogVO> ACTION = new BasicProperty<BrokeringAction, BrokeringLogVO>("action", BrokeringAction.class,
            BrokeringLogVO.class);
    public static final BasicProperty<UserVO, BrokeringLogVO> BROKER = new BasicProperty<UserVO, BrokeringLogVO>("broker", UserVO.class, BrokeringLogVO.class);
    /**
     * BY is the user recorded as making the change, kept separate from BROKER, the user the change
     * applied to.
     */
    public static final BasicProperty<UserVO, BrokeringLogVO> BY = new BasicProperty<UserVO, BrokeringLogVO>("by", UserVO.class, BrokeringLogVO.class);
    public static final BasicProperty<DateTime, BrokeringLogVO> DATE = new BasicProperty<DateTime, BrokeringLogVO>("date", DateTime.class, BrokeringLogVO.class);

    public BrokeringAction getAction() {
        return get(ACTION);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public UserVO getBy() {
        return get(BY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setAction(final BrokeringAction action) {
        set(ACTION, action);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setBy(final UserVO by) {
        set(BY, by);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }
}
