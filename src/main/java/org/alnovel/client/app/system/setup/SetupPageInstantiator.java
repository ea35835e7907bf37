/*
 * Creates the setup wizard page for the setup anchor, through a singleton that only this class can
 * construct.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Page instantiator for this submodule
 */
public class SetupPageInstantiator extends BasePageInstantiator<SetupPageAnchor> {

    private static final SetupPageInstantiator INSTANCE = new SetupPageInstantiator();

    public static SetupPageInstantiator instance() {
        return INSTANCE;
    }

    private SetupPageInstantiator() {
        super(SystemSubmodule.SETUP, SetupPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(SetupPageAnchor pageAnchor) {
        // Each call builds a fresh wizard page; any other anchor yields null.
        switch (pageAnchor) {
            case SETUP:
                return new SetupWizardPage();
            default:
                return null;
        }
    }

}
