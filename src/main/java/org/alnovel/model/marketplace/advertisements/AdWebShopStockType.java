/*
 * Three ways a web shop advertisement states its stock: available, not available, or by quantity.
 * Each constant carries the message key returned by getMessageKey.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How the stock of a web shop advertisement is handled.
 */
public enum AdWebShopStockType implements HasMessageKey {

    AVAILABLE(MarketplaceKeys.Advertisements.STOCK_TYPE_AVAILABLE),
    NOT_AVAILABLE(MarketplaceKeys.Advertisements.STOCK_TYPE_NOT_AVAILABLE),
    QUANTITY(MarketplaceKeys.Advertisements.STOCK_TYPE_QUANTITY);

    private final MessageKey messageKey;

    private AdWebShopStockType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
