/*
 * Base parameters for an action on one order: the order reference and free-text remarks.
 * AcceptOrderParams extends it, so its accessors are inherited there.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters of an action on an order.
 */
public class OrderActionParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Typed with this class, not a subclass, so the same descriptor serves AcceptOrderParams
     * through inheritance.
     */
    public static final BasicProperty<OrderVO, OrderActionParams> ORDER =
            new BasicProperty<OrderVO, OrderActionParams>("order", OrderVO.class, OrderActionParams.class);
    /**
     * OrderDTO has its own REMARKS descriptor with the same key, bound to OrderDTO.
     */
    public static final BasicProperty<String, OrderActionParams> REMARKS =
            new BasicProperty<String, OrderActionParams>("remarks", String.class, OrderActionParams.class);

    public OrderVO getOrder() {
        return get(ORDER);
    }

    public String getRemarks() {
        return get(REMARKS);
    }

    public void setOrder(final OrderVO order) {
        set(ORDER, order);
    }

    public void setRemarks(final String remarks) {
        set(REMARKS, remarks);
    }
}
