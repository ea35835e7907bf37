/*
 * Maps transfer filter page anchors to new page objects through one shared instance. It is
 * registered for the TRANSFER_FILTERS submodule with the anchor enum class.
 */
package org.alnovel.client.app.banking.transferfilters;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransferFiltersPageInstantiator extends BasePageInstantiator<TransferFiltersPageAnchor> {

    private static final TransferFiltersPageInstantiator INSTANCE = new TransferFiltersPageInstantiator();

    public static TransferFiltersPageInstantiator instance() {
        return INSTANCE;
    }

    private TransferFiltersPageInstantiator() {
        super(BankingSubmodule.TRANSFER_FILTERS, TransferFiltersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(TransferFiltersPageAnchor pageAnchor) {
        // DETAILS is the only anchor and always gets a fresh details page. Any other value falls
        // through to null.
        switch (pageAnchor) {
            case DETAILS:
                return new TransferFilterDetailsPage();
            default:
                return null;
        }
    }
}
