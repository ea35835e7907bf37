/*
 * Singleton factory that builds a new page object for each languages anchor: the list page for
 * LIST and the details page for DETAILS. The private constructor hands the base class the
 * submodule and the anchor enum class.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class LanguagesPageInstantiator extends BasePageInstantiator<LanguagesPageAnchor> {

    private static final LanguagesPageInstantiator INSTANCE = new LanguagesPageInstantiator();

    public static LanguagesPageInstantiator instance() {
        return INSTANCE;
    }

    private LanguagesPageInstantiator() {
        super(SystemSubmodule.LANGUAGES, LanguagesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(LanguagesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new LanguagesListPage();
            case DETAILS:
                return new LanguageDetailsPage();
            default:
                // Any anchor value not matched above yields null.
                return null;
        }
    }

}
