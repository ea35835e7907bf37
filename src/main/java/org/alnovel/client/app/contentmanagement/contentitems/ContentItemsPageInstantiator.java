/*
 * Eagerly created singleton that makes a new page object for each content items anchor. It
 * registers with the base instantiator under CONTENT_ITEMS and the anchor enum. The factory gets
 * it through instance().
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class ContentItemsPageInstantiator extends BasePageInstantiator<ContentItemsPageAnchor> {

    private static final ContentItemsPageInstantiator INSTANCE = new ContentItemsPageInstantiator();

    public static ContentItemsPageInstantiator instance() {
        return INSTANCE;
    }

    private ContentItemsPageInstantiator() {
        super(ContentManagementSubmodule.CONTENT_ITEMS, ContentItemsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ContentItemsPageAnchor pageAnchor) {
        // Each call returns a fresh page; every current anchor has a case, so null is returned
        // only for constants added later.
        switch (pageAnchor) {
            case BANNERS_LIST:
                return new BannersListPage();
            case MENU_ENTRIES_LIST:
                return new MenuEntriesListPage();
            case BANNER_DETAILS:
                return new BannerDetailsPage();
            case MENU_ENTRY_DETAILS:
                return new MenuEntryDetailsPage();
            case MENU_ITEM_CONTENT:
                return new MenuItemContentPage();
            default:
                return null;
        }
    }
}
