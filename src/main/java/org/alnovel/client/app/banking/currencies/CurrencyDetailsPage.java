/*
 * Provides the create and edit page for a single currency. It hands CurrencyRpcService to the base
 * DetailsPage as its CRUD service, and new records take no parameters (Void). Once data is
 * available, initialize builds a CurrencyForm from it. It then gives the form a reference back to
 * this page so rate changes can set a save confirmation. Headings differ for new and existing
 * currencies.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.CurrencyRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for currency
 */
public class CurrencyDetailsPage extends DetailsPage<CurrencyDTO, CurrencyData, Void> {

    private CurrencyRpcService currencyService = CurrencyRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Currencies and rates messages are both needed because the form includes rate settings.
        return Submodules.aggregate(BankingSubmodule.CURRENCIES, BankingSubmodule.RATES);
    }


    @Override
    protected Void getDataParamsForNew() {
        // Void parameters, so there is nothing to pass when creating.
        return null;
    }

    @Override
    protected CRUDRpcService<CurrencyDTO, CurrencyData, Void> getService() {
        return currencyService;
    }

    @Override
    protected void initialize() {
        // data is inherited from DetailsPage and holds the currency loaded or prepared for
        // creation.
        CurrencyForm form = new CurrencyForm(data);
        initForm(form);
        // Called after initForm. Until it runs, the form's rate handlers skip the save
        // confirmation because their page reference is null.
        form.setPage(this);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.Currencies.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.Currencies.HEADING_NEW);
    }
}
