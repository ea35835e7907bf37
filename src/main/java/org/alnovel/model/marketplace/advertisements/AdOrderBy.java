/*
 * Enumerates the sort orders for ad search results, each bound at construction to a message key
 * from MarketplaceKeys.Advertisements that getMessageKey hands back.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible orderings of advertisement search results.
 */
public enum AdOrderBy implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and values(), with RELEVANCE first and RANDOM last.
     */
    RELEVANCE(MarketplaceKeys.Advertisements.ORDER_BY_RELEVANCE),
    DATE(MarketplaceKeys.Advertisements.ORDER_BY_DATE),
    DISTANCE(MarketplaceKeys.Advertisements.ORDER_BY_DISTANCE),
    PRICE_LOWEST(MarketplaceKeys.Advertisements.ORDER_BY_PRICE_LOWEST),
    PRICE_HIGHEST(MarketplaceKeys.Advertisements.ORDER_BY_PRICE_HIGHEST),
    RANDOM(MarketplaceKeys.Advertisements.ORDER_BY_RANDOM);

    /**
     * Final and set once in the constructor, so each constant's key never changes afterwards.
     */
    private final MessageKey messageKey;

    private AdOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
