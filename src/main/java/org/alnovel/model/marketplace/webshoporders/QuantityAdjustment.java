package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Why the quantity of a shopping cart item was adjusted: to the minimum or maximum allowed in a cart, or to the available stock.
 */
public enum QuantityAdjustment implements HasMessageKey {

    /**
     * Each reason carries the message key that explains the adjustment, and the constructor fixes
     * it per constant.
     */
    MIN(MarketplaceKeys.WebshopOrders.QUANTITY_ADJUSTMENT_MIN),
    MAX(MarketplaceKeys.WebshopOrders.QUANTITY_ADJUSTMENT_MAX),
    STOCK(MarketplaceKeys.WebshopOrders.QUANTITY_ADJUSTMENT_STOCK);

    private final MessageKey messageKey;

    private QuantityAdjustment(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
