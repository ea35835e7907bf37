/*
 * Defines the two navigation targets for message categories. Each needs only the view permission,
 * belongs to the MESSAGE_CATEGORIES submodule and uses LIST as its menu entry.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

public enum MessageCategoriesPageAnchor implements PageAnchor<MessagingSubmodule> {
    /**
     * DETAILS asks only for view permission; the list page checks the manage permission separately
     * before it offers editing actions.
     */
    LIST(Permission.MESSAGE_CATEGORIES_VIEW), DETAILS(Permission.MESSAGE_CATEGORIES_VIEW);

    private SecurityElement[] security;

    private MessageCategoriesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    public SecurityElement[] security() {
        return security;
    }

    public MessagingSubmodule submodule() {
        return MessagingSubmodule.MESSAGE_CATEGORIES;
    }
}
