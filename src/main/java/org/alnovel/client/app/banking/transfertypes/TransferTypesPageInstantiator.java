/*
 * Singleton that turns transfer-type anchors into pages for the TRANSFER_TYPES submodule. Each
 * call for DETAILS builds a new TransferTypeDetailsPage; the private constructor leaves instance()
 * as the only way to get it.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransferTypesPageInstantiator extends BasePageInstantiator<TransferTypesPageAnchor> {

    private static final TransferTypesPageInstantiator INSTANCE = new TransferTypesPageInstantiator();

    public static TransferTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private TransferTypesPageInstantiator() {
        super(BankingSubmodule.TRANSFER_TYPES, TransferTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransferTypesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new TransferTypeDetailsPage();
        }
        // Reached only for an anchor that the switch does not handle; the enum currently declares
        // DETAILS alone.
        return null;
    }

}
