/*
 * Page anchors of the content items submodule, each reporting CONTENT_ITEMS. The banner and menu
 * entry anchors require ContentManagementSecurityElement, while MENU_ITEM_CONTENT passes none and
 * so gets an empty array. menuPageAnchor reuses the menu anchor of the matching configuration
 * selection page.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum ContentItemsPageAnchor implements PageAnchor<ContentManagementSubmodule> {
    BANNERS_LIST(ContentManagementSecurityElement.INSTANCE), BANNER_DETAILS(ContentManagementSecurityElement.INSTANCE),
    MENU_ENTRIES_LIST(ContentManagementSecurityElement.INSTANCE), MENU_ENTRY_DETAILS(ContentManagementSecurityElement.INSTANCE),

    /**
     * No arguments, so the varargs constructor stores an empty security array.
     */
    MENU_ITEM_CONTENT;

    private SecurityElement[] security;

    private ContentItemsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case BANNERS_LIST:
            case BANNER_DETAILS:
                return ConfigurationsPageAnchor.SELECTION_FOR_BANNERS.menuPageAnchor();
            case MENU_ENTRIES_LIST:
            case MENU_ENTRY_DETAILS:
                return ConfigurationsPageAnchor.SELECTION_FOR_MENU_ENTRIES.menuPageAnchor();
            case MENU_ITEM_CONTENT:
                // The menu item content page has no menu anchor.
                return null;
            default:
                // No current constant reaches this; a new constant without a case throws here.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.CONTENT_ITEMS;
    }
}
