/*
 * Maps each scripts page anchor to a newly created page, through one shared instance created when
 * the class loads.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Page instantiator for this submodule
 */
public class ScriptsPageInstantiator extends BasePageInstantiator<ScriptsPageAnchor> {

    private static ScriptsPageInstantiator INSTANCE = new ScriptsPageInstantiator();

    public static ScriptsPageInstantiator instance() {
        return INSTANCE;
    }

    protected ScriptsPageInstantiator() {
        super(SystemSubmodule.SCRIPTS, ScriptsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ScriptsPageAnchor pageAnchor) {
        // A new page object is created on every call; an anchor without a case yields null.
        switch (pageAnchor) {
            case SEARCH:
                return new CustomScriptsSearchPage();
            case DETAILS:
                return new CustomScriptDetailsPage();
            case RUN:
                return new RunScriptPage();
            default:
                return null;
        }
    }
}
