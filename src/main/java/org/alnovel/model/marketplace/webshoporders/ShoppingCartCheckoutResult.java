/*
 * Returned from checking out a cart: the order that was created and a count of advertisements. The
 * count property is given an extra 0 argument and is read back through a primitive int getter.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of checking out a shopping cart.
 */
public class ShoppingCartCheckoutResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<OrderVO, ShoppingCartCheckoutResult> ORDER =
            new BasicProperty<OrderVO, ShoppingCartCheckoutResult>("order", OrderVO.class, ShoppingCartCheckoutResult.class);
    /**
     * Stored boxed as Integer: getTotalAdsCount unboxes it, and setTotalAdsCount autoboxes the int
     * it receives.
     */
    public static final BasicProperty<Integer, ShoppingCartCheckoutResult> TOTAL_ADS_COUNT =
            new BasicProperty<Integer, ShoppingCartCheckoutResult>("totalAdsCount", Integer.class, ShoppingCartCheckoutResult.class, 0);

    public OrderVO getOrder() {
        return get(ORDER);
    }

    public int getTotalAdsCount() {
        return get(TOTAL_ADS_COUNT);
    }

    public void setOrder(final OrderVO order) {
        set(ORDER, order);
    }

    public void setTotalAdsCount(final int totalAdsCount) {
        set(TOTAL_ADS_COUNT, totalAdsCount);
    }
}
