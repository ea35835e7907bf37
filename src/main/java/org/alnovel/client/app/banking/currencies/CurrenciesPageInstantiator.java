/*
 * Maps each currency page anchor to a new page instance. It exists as a single shared instance
 * reached through instance(). The private constructor registers the currencies submodule and the
 * anchor enum with the base class.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class CurrenciesPageInstantiator extends BasePageInstantiator<CurrenciesPageAnchor> {

    private static final CurrenciesPageInstantiator INSTANCE = new CurrenciesPageInstantiator();

    public static CurrenciesPageInstantiator instance() {
        return INSTANCE;
    }

    private CurrenciesPageInstantiator() {
        // Passes the submodule and the enum class to the base so it knows which anchors this
        // instantiator serves.
        super(BankingSubmodule.CURRENCIES, CurrenciesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(CurrenciesPageAnchor pageAnchor) {
        // Each call creates a fresh page object; instances are not reused.
        switch (pageAnchor) {
            case LIST:
                return new CurrenciesListPage();
            case DETAILS:
                return new CurrencyDetailsPage();
            default:
                return null;
        }
    }

}
