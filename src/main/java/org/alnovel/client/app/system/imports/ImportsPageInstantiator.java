/*
 * Singleton that builds a fresh imports page for a given anchor, registered under the imports
 * submodule. All four search anchors share ImportsSearchPage, while each detail anchor has its own
 * page class.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ImportsPageInstantiator extends BasePageInstantiator<ImportsPageAnchor> {

    /**
     * Created eagerly when the class loads; callers obtain it through instance().
     */
    private static final ImportsPageInstantiator INSTANCE = new ImportsPageInstantiator();

    public static ImportsPageInstantiator instance() {
        return INSTANCE;
    }

    protected ImportsPageInstantiator() {
        super(SystemSubmodule.IMPORTS, ImportsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ImportsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
            case PAYMENT_SEARCH:
            case MY_PAYMENT_SEARCH:
            case USER_PAYMENT_SEARCH:
                return new ImportsSearchPage();
            case DETAILS:
                return new ImportDetailsPage();
            case LINE_DETAILS:
                return new ImportLinePage();
        }
        return null;
    }

}
