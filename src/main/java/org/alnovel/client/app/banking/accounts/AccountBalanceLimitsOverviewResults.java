/*
 * Data table for the balance limits overview. Each AccountLimitVO row shows the account owner and
 * account type, both styled through one resolver keyed on the nested account active flag, followed
 * by two right-aligned amount columns for the maximum negative and the maximum positive balance.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.utils.MessageKey;

public class AccountBalanceLimitsOverviewResults extends
        DataTable<AccountLimitVO> {

    public AccountBalanceLimitsOverviewResults(
            AccountBalanceLimitsOverviewData data) {
        // One resolver instance is shared by the owner and type columns, reading the nested
        // account.active property of each row to pick the style name.
        DisabledPropertyStyleNameResolver<AccountLimitVO> styleNameResolver = new DisabledPropertyStyleNameResolver<AccountLimitVO>(NestedProperty.nested(AccountLimitVO.ACCOUNT, AccountVO.ACTIVE));

        PropertyColumn<AccountLimitVO> userColumn = new PropertyColumn<AccountLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_OWNER, NestedProperty.nested(AccountLimitVO.ACCOUNT, AccountVO.OWNER));
        userColumn.setStyleNameResolver(styleNameResolver);
        addColumn(userColumn);

        PropertyColumn<AccountLimitVO> accountColumn = new PropertyColumn<AccountLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_ACCOUNT_TYPE, NestedProperty.nested(AccountLimitVO.ACCOUNT, AccountVO.TYPE));
        accountColumn.setStyleNameResolver(styleNameResolver);
        addColumn(accountColumn);

        // The maximum negative balance
        addColumn(getCreditColumn(true));
        // The maximum positive balance
        addColumn(getCreditColumn(false));
    }

    /**
     * Builds one amount column. The flag picks the header key (true gives the max-negative
     * heading, false the max-positive one) and is passed to ClientFormatter together with the
     * whole entry, so both columns use the same formatter call.
     */
    protected TextColumn<AccountLimitVO> getCreditColumn(final boolean isCreditLimit) {
        MessageKey key = isCreditLimit ? BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_NEGATIVE : BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_POSITIVE;
        TextColumn<AccountLimitVO> amount = new TextColumn<AccountLimitVO>(key) {
            @Override
            public String resolveText(AccountLimitVO entry, int index, boolean last) {
                return ClientFormatter.getInstance().format(entry, isCreditLimit);
            }
        };
        // Right alignment keeps the amounts of both limit columns lined up.
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);

        return amount;
    }

}
