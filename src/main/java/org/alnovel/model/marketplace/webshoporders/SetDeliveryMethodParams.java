/*
 * Carries the input for choosing how an order is delivered: a method name, a price and a delivery
 * time interval. It extends OrderActionParams, so it also carries whatever that base class holds.
 * The three properties here are read and written only through the inherited get and set.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Parameters for setting the delivery method of an order.
 */
public class SetDeliveryMethodParams extends OrderActionParams {

    private static final long serialVersionUID = 1L;

    /**
     * The method is given by name as free text, not as a reference to an AdDeliveryMethodVO as at
     * checkout.
     */
    public static final BasicProperty<String, SetDeliveryMethodParams> DELIVERY_METHOD_NAME =
            new BasicProperty<String, SetDeliveryMethodParams>("deliveryMethodName", String.class, SetDeliveryMethodParams.class);
    /**
     * The price is a BigDecimal with no currency of its own.
     */
    public static final BasicProperty<BigDecimal, SetDeliveryMethodParams> DELIVERY_PRICE =
            new BasicProperty<BigDecimal, SetDeliveryMethodParams>("deliveryPrice", BigDecimal.class, SetDeliveryMethodParams.class);
    public static final BasicProperty<TimeIntervalDTO, SetDeliveryMethodParams> DELIVERY_TIME =
            new BasicProperty<TimeIntervalDTO, SetDeliveryMethodParams>("deliveryTime", TimeIntervalDTO.class, SetDeliveryMethodParams.class);

    public String getDeliveryMethodName() {
        return get(DELIVERY_METHOD_NAME);
    }

    public BigDecimal getDeliveryPrice() {
        return get(DELIVERY_PRICE);
    }

    public TimeIntervalDTO getDeliveryTime() {
        return get(DELIVERY_TIME);
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        set(DELIVERY_METHOD_NAME, deliveryMethodName);
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        set(DELIVERY_PRICE, deliveryPrice);
    }

    public void setDeliveryTime(final TimeIntervalDTO deliveryTime) {
        set(DELIVERY_TIME, deliveryTime);
    }
}
