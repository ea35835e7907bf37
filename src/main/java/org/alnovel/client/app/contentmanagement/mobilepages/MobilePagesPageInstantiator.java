/*
 * Singleton factory that creates a new mobile pages list or details page for each anchor it is
 * asked for; the base class is told the submodule and the anchor enum it serves.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class MobilePagesPageInstantiator extends BasePageInstantiator<MobilePagesPageAnchor> {

    private static final MobilePagesPageInstantiator INSTANCE = new MobilePagesPageInstantiator();

    public static MobilePagesPageInstantiator instance() {
        return INSTANCE;
    }

    private MobilePagesPageInstantiator() {
        super(ContentManagementSubmodule.MOBILE_PAGES, MobilePagesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final MobilePagesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new MobilePagesListPage();
            case DETAILS:
                return new MobilePageDetailsPage();
            // Both current anchors return above; any other constant yields null.
            default:
                return null;
        }
    }

}
