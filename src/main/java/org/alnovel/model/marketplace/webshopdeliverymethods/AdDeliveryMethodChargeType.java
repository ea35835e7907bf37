package org.alnovel.model.marketplace.webshopdeliverymethods;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How a delivery method is charged: a fixed price, or a price negotiated per order.
 */
public enum AdDeliveryMethodChargeType implements HasMessageKey {

    /**
     * Each constant's text comes through its MessageKey; reordering the constants changes
     * ordinal() and the order of values().
     */
    FIXED(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE_FIXED),
    NEGOTIATED(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE_NEGOTIATED);

    private final MessageKey messageKey;

    private AdDeliveryMethodChargeType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
