/*
 * Two advertisement kinds, plain advertisement and web shop, each fixed at construction to the
 * message key that getMessageKey returns.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The types of advertisements.
 */
public enum AdType implements HasMessageKey {

    ADVERTISEMENT(MarketplaceKeys.Advertisements.TYPE_ADVERTISEMENT),
    WEB_SHOP(MarketplaceKeys.Advertisements.TYPE_WEB_SHOP);

    private final MessageKey messageKey;

    private AdType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
