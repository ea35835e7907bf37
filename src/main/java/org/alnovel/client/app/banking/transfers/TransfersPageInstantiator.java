/*
 * Singleton factory that turns transfers page anchors into pages for the TRANSFERS submodule. Only
 * DETAILS yields a page, and each call creates a fresh TransferDetailsPage.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransfersPageInstantiator extends BasePageInstantiator<TransfersPageAnchor> {

    private static final TransfersPageInstantiator INSTANCE = new TransfersPageInstantiator();

    public static TransfersPageInstantiator instance() {
        return INSTANCE;
    }

    private TransfersPageInstantiator() {
        super(BankingSubmodule.TRANSFERS, TransfersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransfersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new TransferDetailsPage();
            default:
                // Unreachable while DETAILS is the only constant; a constant added without a case
                // here produces null.
                return null;
        }
    }
}
