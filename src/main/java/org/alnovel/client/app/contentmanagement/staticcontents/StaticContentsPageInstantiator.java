/*
 * Builds the page object for a static contents anchor through one shared instance, registered with
 * the base class under the STATIC_CONTENTS submodule and the anchor enum type.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Page instantiators for Static Contents pages
 */
public class StaticContentsPageInstantiator extends BasePageInstantiator<StaticContentsPageAnchor> {

    private static final StaticContentsPageInstantiator INSTANCE = new StaticContentsPageInstantiator();

    public static StaticContentsPageInstantiator instance() {
        return INSTANCE;
    }

    private StaticContentsPageInstantiator() {
        // The private constructor keeps INSTANCE as the only instance.
        super(ContentManagementSubmodule.STATIC_CONTENTS, StaticContentsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final StaticContentsPageAnchor pageAnchor) {
        // Each call creates a new page; the trailing null is reached only for an anchor constant
        // that has no case here, so a new constant in StaticContentsPageAnchor needs a matching
        // case.
        switch (pageAnchor) {
            case LIST:
                return new StaticContentListPage();
            case DETAILS:
                return new StaticContentDetailsPage();
        }
        return null;
    }
}
