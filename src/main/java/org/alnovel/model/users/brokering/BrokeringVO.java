/*
 * Entity value object for one brokering, holding the broker, a main flag and a begin date. Values
 * are stored under BasicProperty constants and accessed through the inherited get and set.
 */
package org.alnovel.model.users.brokering;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for the brokering of a user by a broker.
 */
public class BrokeringVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, BrokeringVO> BROKER = new BasicProperty<UserVO, BrokeringVO>("broker", UserVO.class, BrokeringVO.class);
    /**
     * MAIN passes false as an extra argument; isMain unboxes the stored Boolean, so a null from
     * get would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, BrokeringVO> MAIN = new BasicProperty<Boolean, BrokeringVO>("main", Boolean.class, BrokeringVO.class, false);
    public static final BasicProperty<DateTime, BrokeringVO> BEGIN_DATE = new BasicProperty<DateTime, BrokeringVO>("beginDate", DateTime.class, BrokeringVO.class);

    public DateTime getBeginDate() {
        return get(BEGIN_DATE);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public boolean isMain() {
        return get(MAIN);
    }

    public void setBeginDate(final DateTime beginDate) {
        set(BEGIN_DATE, beginDate);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setMain(final boolean main) {
        set(MAIN, main);
    }
}
