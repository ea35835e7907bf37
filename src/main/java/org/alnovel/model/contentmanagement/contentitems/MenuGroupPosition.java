/*
 * Lists the two places a menu group can be shown, HORIZONTAL_MENU and HOME, each bound at
 * construction to a ContentManagementKeys message key that getMessageKey returns under
 * HasMessageKey.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Where a menu group is displayed.
 */
public enum MenuGroupPosition implements HasMessageKey {

    HORIZONTAL_MENU(ContentManagementKeys.ContentItems.MENU_POSITION_HORIZONTAL_MENU),
    HOME(ContentManagementKeys.ContentItems.MENU_POSITION_HOME);

    private final MessageKey messageKey;

    private MenuGroupPosition(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
