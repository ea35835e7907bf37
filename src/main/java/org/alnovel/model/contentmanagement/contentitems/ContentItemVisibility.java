package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * To whom a content item is visible.
 */
public enum ContentItemVisibility implements HasMessageKey {

    ALL(ContentManagementKeys.ContentItems.VISIBILITY_ALL),
    USERS(ContentManagementKeys.ContentItems.VISIBILITY_USERS),
    GUESTS(ContentManagementKeys.ContentItems.VISIBILITY_GUESTS),
    HIDDEN(ContentManagementKeys.ContentItems.VISIBILITY_HIDDEN);

    private final MessageKey messageKey;

    private ContentItemVisibility(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Whether a content item with this visibility is visible, either to a logged user or to a guest
     */
    public boolean isVisible(final boolean loggedIn) {
        // HIDDEN falls into the default branch and is never visible. A constant added without its
        // own case is treated as hidden too.
        switch (this) {
            case ALL:
                return true;
            case USERS:
                // USERS and GUESTS are complements: for any given loggedIn, exactly one of them
                // returns true.
                return loggedIn;
            case GUESTS:
                return !loggedIn;
            default:
                return false;
        }
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
