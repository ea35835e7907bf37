/*
 * Singleton that builds the page for each transfer status anchor in the TRANSFER_STATUS submodule.
 * FLOWS gives the flow list, FLOW_DETAILS a flow's details and STATUS_DETAILS one status's
 * details. A fresh page is created on each call.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransferStatusPageInstantiator extends BasePageInstantiator<TransferStatusPageAnchor> {

    private static final TransferStatusPageInstantiator INSTANCE = new TransferStatusPageInstantiator();

    public static TransferStatusPageInstantiator instance() {
        return INSTANCE;
    }

    private TransferStatusPageInstantiator() {
        super(BankingSubmodule.TRANSFER_STATUS, TransferStatusPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(TransferStatusPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case FLOWS:
                return new TransferStatusFlowsListPage();
            case FLOW_DETAILS:
                return new TransferStatusFlowDetailsPage();
            case STATUS_DETAILS:
                return new TransferStatusDetailsPage();
            default:
                // Unreachable with the three current constants; a constant added without a case
                // here produces null.
                return null;
        }
    }
}
