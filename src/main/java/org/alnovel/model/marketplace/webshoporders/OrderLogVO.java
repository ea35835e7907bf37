/*
 * Records one entry of an order's status history: the date, the new status, the user who made the
 * change, and free remarks. Like the other beans here, it keeps no Java fields of its own. Each
 * getter and setter passes a typed property constant to the inherited get or set, so the constant
 * is the storage key.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A status change of an order.
 */
public class OrderLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, OrderLogVO> DATE = new BasicProperty<DateTime, OrderLogVO>("date", DateTime.class, OrderLogVO.class);
    public static final BasicProperty<OrderStatus, OrderLogVO> STATUS =
            new BasicProperty<OrderStatus, OrderLogVO>("status", OrderStatus.class, OrderLogVO.class);
    /**
     * The actor is a BasicUserVO, not the UserVO that OrderVO uses for its buyer and seller.
     */
    public static final BasicProperty<BasicUserVO, OrderLogVO> BY = new BasicProperty<BasicUserVO, OrderLogVO>("by", BasicUserVO.class, OrderLogVO.class);
    public static final BasicProperty<String, OrderLogVO> REMARKS = new BasicProperty<String, OrderLogVO>("remarks", String.class, OrderLogVO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public String getRemarks() {
        return get(REMARKS);
    }

    public OrderStatus getStatus() {
        return get(STATUS);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setRemarks(final String remarks) {
        set(REMARKS, remarks);
    }

    public void setStatus(final OrderStatus status) {
        set(STATUS, status);
    }
}
