/*
 * Shows the fees of one user account type as a tab and keeps them in step with the shared account
 * type data. The first render uses the fees already held in the data object, with no server call.
 * Later searches query the fee service by the account type's id and write the returned items back
 * into that same data object before handing the page to the list. The create action and row
 * removal are both added only when the data reports itself editable.
 */
package org.alnovel.client.app.banking.accounttypes;

import java.util.List;

import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.app.banking.accountfees.AccountFeesResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AccountFeeRpcService;
import org.alnovel.utils.Page;

public class AccountFeesTab extends ListPageTab<AccountFeeVO> {
    private AccountFeeRpcService accountFeeService = AccountFeeRpcService.get();
    private UserAccountTypeData data;

    public AccountFeesTab(final UserAccountTypeData data) {
        super("accountFees");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final boolean editable = data.isEditable();

        if (editable) {
            // The new fee page gets the account type id as "accountTypeId", so the fee it creates
            // is tied to this type.
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                Navigation.push(AccountFeesPageAnchor.DETAILS, "accountTypeId", data.getDto().getId());
            });
        }
        final AccountFeesResults results = new AccountFeesResults(data.getCurrency());
        if (editable) {
            // Row removal goes through the fee service and the inherited after-remove callback, so
            // the list is refreshed after a fee is deleted.
            results.initializeRemove((CRUDRpcService) accountFeeService, afterRemoveCallback);
        }

        // This first render uses the fees already held in the data object; fresh fees arrive only
        // through onSearch.
        results.render(data.getAccountFees());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountFeeVO>> callback) {
        final AccountFeeQuery query = new AccountFeeQuery();
        query.setAccountType(new AccountTypeVO(data.getDto().getId()));
        // Disabled fees are requested too, so the tab lists every fee of the type, not only the
        // active ones.
        query.setReturnDisabled(true);
        accountFeeService.search(query, new RpcCallback<Page<AccountFeeVO>>() {
            @Override
            public void onSuccess(final Page<AccountFeeVO> result) {
                // Update the stored account fees
                final List<AccountFeeVO> pageItems = result.getPageItems();
                // The page items are stored back into the shared data object so it matches what
                // the table shows.
                data.setAccountFees(pageItems);
                callback.onSuccess(result);
            }
        });
    }
}
