/*
 * Singleton factory for licensing pages. The base class receives the licensing submodule and the
 * anchor enum class, and the LICENSE anchor yields a new license page on each call.
 */
package org.alnovel.client.app.system.licensing;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class LicensingPageInstantiator extends BasePageInstantiator<LicensingPageAnchor> {

    private static final LicensingPageInstantiator INSTANCE = new LicensingPageInstantiator();

    public static LicensingPageInstantiator instance() {
        return INSTANCE;
    }

    private LicensingPageInstantiator() {
        super(SystemSubmodule.LICENSING, LicensingPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(LicensingPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LICENSE:
                return new LicensePage();
            default:
                // Any anchor value other than LICENSE yields null.
                return null;
        }
    }

}
