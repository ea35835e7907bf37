/*
 * Lists the three kinds of menu entry, GROUP, ITEM and FLOATING_PAGE, each fixed at construction
 * to a ContentManagementKeys message key returned by getMessageKey. MenuEntryVO, MenuEntryDTO and
 * MenuEntryDataParams each hold one of these under a nature property.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible natures of menu entries.
 */
public enum MenuEntryNature implements HasMessageKey {

    GROUP(ContentManagementKeys.ContentItems.MENU_NATURE_GROUP),
    ITEM(ContentManagementKeys.ContentItems.MENU_NATURE_ITEM),
    FLOATING_PAGE(ContentManagementKeys.ContentItems.MENU_NATURE_FLOATING_PAGE);

    private final MessageKey messageKey;

    private MenuEntryNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
