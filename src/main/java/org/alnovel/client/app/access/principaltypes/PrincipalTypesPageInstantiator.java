/*
 * Singleton that builds the page object for a principal types anchor. It passes the principal
 * types submodule and the anchor enum to the base class. Each doInstantiate call creates a fresh
 * page.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Returns the principal types pages
 */
public class PrincipalTypesPageInstantiator extends BasePageInstantiator<PrincipalTypesPageAnchor> {

    private final static PrincipalTypesPageInstantiator INSTANCE = new PrincipalTypesPageInstantiator();

    public static PrincipalTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private PrincipalTypesPageInstantiator() {
        super(AccessSubmodule.PRINCIPAL_TYPES, PrincipalTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final PrincipalTypesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new PrincipalTypesListPage();
            case DETAILS:
                return new PrincipalTypeDetailsPage();
            default:
                // Reached only by an anchor that has no case above.
                return null;
        }
    }
}
