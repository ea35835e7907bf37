package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Styles of a background which goes from a top to a bottom color.
 */
public enum GradientType implements HasMessageKey {

    /**
     * Each constant carries the message key of its label.
     */
    FLAT(ContentManagementKeys.Themes.GRADIENT_FLAT),
    GRADIENT(ContentManagementKeys.Themes.GRADIENT_GRADIENT);

    private final MessageKey messageKey;

    private GradientType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
