/*
 * Lists the three things a menu item can show, CONTENT, URL and CUSTOM_OPERATION, each bound to a
 * ContentManagementKeys message key returned by getMessageKey. MenuItemDTO and MenuItemVO hold one
 * of these under their type property.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * What a menu item shows when selected.
 */
public enum MenuItemType implements HasMessageKey {

    CONTENT(ContentManagementKeys.ContentItems.MENU_TYPE_CONTENT),
    URL(ContentManagementKeys.ContentItems.MENU_TYPE_URL),
    CUSTOM_OPERATION(ContentManagementKeys.ContentItems.MENU_TYPE_CUSTOM_OPERATION);

    private final MessageKey messageKey;

    private MenuItemType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
