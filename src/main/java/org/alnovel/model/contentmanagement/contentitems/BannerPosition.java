/*
 * Lists the two sides a banner can be placed on, LEFT and RIGHT, each bound at construction to a
 * ContentManagementKeys message key, which getMessageKey hands back to satisfy HasMessageKey.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Where a banner is displayed.
 */
public enum BannerPosition implements HasMessageKey {

    LEFT(ContentManagementKeys.ContentItems.BANNER_POSITION_LEFT),
    RIGHT(ContentManagementKeys.ContentItems.BANNER_POSITION_RIGHT);

    private final MessageKey messageKey;

    private BannerPosition(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
