/*
 * Singleton factory that turns each agreements anchor into a fresh page instance, giving the base
 * class the agreements submodule and the anchor enum class. Each call creates a new page; none are
 * cached here.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class AgreementsPageInstantiator extends BasePageInstantiator<AgreementsPageAnchor> {

    private static final AgreementsPageInstantiator INSTANCE = new AgreementsPageInstantiator();

    public static AgreementsPageInstantiator instance() {
        return INSTANCE;
    }

    private AgreementsPageInstantiator() {
        super(AccessSubmodule.AGREEMENTS, AgreementsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(AgreementsPageAnchor pageAnchor) {
        switch (pageAnchor) {            
            case LIST:
                return new AgreementListPage();
            case DETAILS:
                return new AgreementDetailsPage();
        }
        // Only reached for an anchor not listed in the switch; both current constants return
        // above.
        return null;
    }

}
