/*
 * Lists every account type and offers create and remove when the user may manage account
 * configuration. The search asks for all account types at once and passes only the page items to
 * the list. The "New" button has one action per account type nature. Each one opens the details
 * page with that nature as the "nature" parameter, which the details page reads for new data.
 */
package org.alnovel.client.app.banking.accounttypes;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AccountTypeRpcService;
import org.alnovel.utils.Page;
import org.alnovel.utils.Submodule;

public class AccountTypesListPage extends ListPage<AccountTypeWithCurrencyVO> {

    private AccountTypeRpcService accountTypeService = AccountTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNT_TYPES;
    }

    @Override
    protected void initializeComponents() {
        // The same permission check controls both the create button and row removal.
        final boolean hasPermission = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
        if (hasPermission) {
            MultiActionButton newAccountTypeAction = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // Each nature becomes its own action, so adding a constant to AccountTypeNature adds a
            // create option here with no other change.
            List<AccountTypeNature> newAccountTypeNatures = Arrays.asList(AccountTypeNature.values());
            for (final AccountTypeNature accountTypeNature : newAccountTypeNatures) {
                newAccountTypeAction.addAction(message(accountTypeNature.getMessageKey()),
                        () -> insertNewAccountType(accountTypeNature));
            }
            addAction(newAccountTypeAction);
        }
        final AccountTypesResults results = new AccountTypesResults();
        if (hasPermission) {
            // Without the manage permission the table gets no removal setup.
            results.initializeRemove((CRUDRpcService) accountTypeService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.AccountTypes.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountTypeWithCurrencyVO>> callback) {
        AccountTypeQuery query = new AccountTypeQuery();
        // Unlimited means no paging, so the single returned page holds every account type.
        query.setUnlimited();
        accountTypeService.search(query, new RpcCallback<Page<AccountTypeWithCurrencyVO>>() {
            @Override
            public void onSuccess(final Page<AccountTypeWithCurrencyVO> result) {
                callback.onSuccess(result.getPageItems());
            }
        });
    }

    private void insertNewAccountType(final AccountTypeNature nature) {
        Navigation.push(AccountTypesPageAnchor.DETAILS, "nature", nature);
    }
}
