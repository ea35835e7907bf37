/*
 * Gives the three sizes a bar setting of a theme may take, from small to large, each with the
 * message key for its label.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Sizes which a theme definition for a bar may take.
 */
public enum BarSize implements HasMessageKey {

    /**
     * Ordered smallest first, so comparing ordinals gives a size order.
     */
    SMALL(ContentManagementKeys.Themes.BAR_SIZE_SMALL),
    MEDIUM(ContentManagementKeys.Themes.BAR_SIZE_MEDIUM),
    LARGE(ContentManagementKeys.Themes.BAR_SIZE_LARGE);

    private final MessageKey messageKey;

    private BarSize(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
