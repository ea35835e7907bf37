/*
 * Table of account types with name, currency and nature columns. Selecting a row opens the details
 * page for that record's id. The remove control appears on every non-global row, and on global
 * rows only for a global administrator.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;

public class AccountTypesResults extends DataTableWithRemove<AccountTypeWithCurrencyVO> {

    public AccountTypesResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountTypeWithCurrencyVO>() {
            @Override
            protected String resolveHistoryToken(final AccountTypeWithCurrencyVO record) {
                // The details page receives the id of the chosen type as the "id" parameter.
                return Pages.token(AccountTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<AccountTypeWithCurrencyVO>(GeneralKeys.Ui.NAME, AccountTypeWithCurrencyVO.NAME));
        addColumn(new PropertyColumn<AccountTypeWithCurrencyVO>(BankingKeys.AccountTypes.CURRENCY, AccountTypeWithCurrencyVO.CURRENCY));
        addColumn(new PropertyColumn<AccountTypeWithCurrencyVO>(BankingKeys.AccountTypes.NATURE, AccountTypeWithCurrencyVO.NATURE));
    }

    @Override
    protected boolean isRemoveVisible(final AccountTypeWithCurrencyVO record, final int index, final boolean last) {
        // Global types can be removed only by a global administrator; every other row always shows
        // the remove control.
        if (record.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        } else {
            return true;
        }
    }
}
