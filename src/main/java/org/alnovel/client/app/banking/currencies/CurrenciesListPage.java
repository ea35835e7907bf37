/*
 * Lists currencies from the currency service in a table. A user with ACCOUNT_CONFIGURATION_MANAGE
 * also gets a New action and a remove control on the rows. Other users see the same table with
 * neither of these.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.CurrencyRpcService;
import org.alnovel.utils.Submodule;

public class CurrenciesListPage extends ListPage<CurrencyVO> {

    private CurrencyRpcService currencyService = CurrencyRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.CURRENCIES;
    }

    @Override
    protected void initializeComponents() {
        // One permission check controls both the New action and row removal.
        boolean editable = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
        CurrenciesResults results = new CurrenciesResults();
        if (editable) {
            // New opens the details anchor with no id, so the details page starts empty for
            // creation.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(CurrenciesPageAnchor.DETAILS));
            // Removal is wired only for editors; afterRemoveCallback comes from the ListPage base.
            results.initializeRemove(currencyService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Currencies.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<CurrencyVO>> callback) {
        // asListCallback adapts the page's callback to the service list call.
        currencyService.list(asListCallback(callback));
    }
}
