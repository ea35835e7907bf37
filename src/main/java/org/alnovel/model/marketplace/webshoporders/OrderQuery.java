/*
 * Filters for a search over orders: a sales flag, the buyer and seller, an order number, a date
 * period and a status. As in the other beans of this package, each getter and setter is a one-line
 * pass-through to the inherited get or set, keyed by the matching constant.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching the purchases or sales of a user.
 */
public class OrderQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * SALES alone among these properties is given an extra false argument. Its getter isSales
     * returns a primitive boolean unboxed from the stored Boolean.
     */
    public static final BasicProperty<Boolean, OrderQuery> SALES = new BasicProperty<Boolean, OrderQuery>("sales", Boolean.class, OrderQuery.class, false);
    /**
     * BUYER and SELLER are separate properties, so one query can name both sides of an order.
     */
    public static final BasicProperty<UserVO, OrderQuery> BUYER = new BasicProperty<UserVO, OrderQuery>("buyer", UserVO.class, OrderQuery.class);
    public static final BasicProperty<UserVO, OrderQuery> SELLER = new BasicProperty<UserVO, OrderQuery>("seller", UserVO.class, OrderQuery.class);
    public static final BasicProperty<String, OrderQuery> NUMBER = new BasicProperty<String, OrderQuery>("number", String.class, OrderQuery.class);
    public static final BasicProperty<DatePeriodDTO, OrderQuery> PERIOD =
            new BasicProperty<DatePeriodDTO, OrderQuery>("period", DatePeriodDTO.class, OrderQuery.class);
    public static final BasicProperty<OrderStatus, OrderQuery> STATUS =
            new BasicProperty<OrderStatus, OrderQuery>("status", OrderStatus.class, OrderQuery.class);

    public UserVO getBuyer() {
        return get(BUYER);
    }

    public String getNumber() {
        return get(NUMBER);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public UserVO getSeller() {
        return get(SELLER);
    }

    public OrderStatus getStatus() {
        return get(STATUS);
    }

    public boolean isSales() {
        return get(SALES);
    }

    public void setBuyer(final UserVO buyer) {
        set(BUYER, buyer);
    }

    public void setNumber(final String number) {
        set(NUMBER, number);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setSales(final boolean sales) {
        set(SALES, sales);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }

    public void setStatus(final OrderStatus status) {
        set(STATUS, status);
    }
}
