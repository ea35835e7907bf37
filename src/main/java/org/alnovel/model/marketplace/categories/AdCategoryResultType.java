/*
 * Lists the category display modes, each bound when declared to a message key from
 * MarketplaceKeys.Categories and returned by getMessageKey.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How advertisement categories are displayed on the search page.
 */
public enum AdCategoryResultType implements HasMessageKey {

    BULLET_LIST(MarketplaceKeys.Categories.RESULT_TYPE_BULLET_LIST),
    IMAGE_LIST(MarketplaceKeys.Categories.RESULT_TYPE_IMAGE_LIST);

    /**
     * Set once by the constructor for each constant and never changed afterwards.
     */
    private final MessageKey messageKey;

    private AdCategoryResultType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
