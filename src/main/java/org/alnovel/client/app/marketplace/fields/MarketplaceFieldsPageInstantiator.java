/*
 * Creates the page object for each marketplace fields anchor. A single shared instance is
 * registered with the base class for the fields submodule and the anchor enum type, and each call
 * to doInstantiate builds a new page.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class MarketplaceFieldsPageInstantiator extends BasePageInstantiator<MarketplaceFieldsPageAnchor> {

    private static final MarketplaceFieldsPageInstantiator INSTANCE = new MarketplaceFieldsPageInstantiator();

    public static MarketplaceFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE above is the only one.
     */
    private MarketplaceFieldsPageInstantiator() {
        super(MarketplaceSubmodule.FIELDS, MarketplaceFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final MarketplaceFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new AdCustomFieldsListPage();
            case DETAILS:
                return new AdCustomFieldDetailsPage();
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new AdCustomFieldPossibleValueCategoryDetailsPage();
            case POSSIBLE_VALUE_DETAILS:
                return new AdCustomFieldPossibleValueDetailsPage();
        }
        // Reached only for an anchor with no case above; each current constant has one, so this
        // returns null only if a constant is added without a matching case.
        return null;
    }

}
