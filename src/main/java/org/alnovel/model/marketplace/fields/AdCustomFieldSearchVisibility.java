/*
 * Lists three choices, NONE, SIMPLE_MODE and ADVANCED_MODE, and gives each a message key for its
 * display text.
 */
package org.alnovel.model.marketplace.fields;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * In which search mode an advertisement custom field is a filter.
 */
public enum AdCustomFieldSearchVisibility implements HasMessageKey {

    NONE(MarketplaceKeys.Fields.SEARCH_VISIBILITY_NONE),
    SIMPLE_MODE(MarketplaceKeys.Fields.SEARCH_VISIBILITY_SIMPLE_MODE),
    ADVANCED_MODE(MarketplaceKeys.Fields.SEARCH_VISIBILITY_ADVANCED_MODE);

    /**
     * Fixed per constant by the private constructor, and getMessageKey returns it unchanged.
     */
    private final MessageKey messageKey;

    private AdCustomFieldSearchVisibility(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
