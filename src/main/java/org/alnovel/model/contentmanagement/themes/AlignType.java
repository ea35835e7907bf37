/*
 * Gives the three alignments a theme setting may take, each carrying the message key used for its
 * label through HasMessageKey.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Alignments which a theme definition may take.
 */
public enum AlignType implements HasMessageKey {

    /**
     * Declared in left-to-right order.
     */
    LEFT(ContentManagementKeys.Themes.ALIGN_LEFT),
    CENTER(ContentManagementKeys.Themes.ALIGN_CENTER),
    RIGHT(ContentManagementKeys.Themes.ALIGN_RIGHT);

    private final MessageKey messageKey;

    private AlignType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
