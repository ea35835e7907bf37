/*
 * Shows one row per account with its type, credit limit and upper credit limit. Selecting a row
 * navigates to the account credit limit page, passing the account id as "id", the parameter the
 * details page reads. The account column is styled from the account's active flag. The upper limit
 * column shows the unlimited text when there is no amount.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;

/**
 * Result table for balance limits in an account list of an user
 */
public class AccountBalanceLimitsListResults extends DataTable<AccountLimitVO> {

    public AccountBalanceLimitsListResults() {
        // Configure the action
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountLimitVO>() {
            @Override
            protected String resolveHistoryToken(AccountLimitVO record) {
                // The token carries the account id under "id", which the details page requires
                // when it loads.
                return Pages.token(AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT, "id", record.getAccount().getId());
            }
        });

        // Add columns
        PropertyColumn<AccountLimitVO> account = new PropertyColumn<>(BankingKeys.Accounts.ACCOUNTS_LIMITS_ACCOUNT,
                NestedProperty.nested(AccountLimitVO.ACCOUNT, AccountVO.TYPE));
        // The style resolver reads the nested ACCOUNT.ACTIVE property of each row.
        account.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountLimitVO>(NestedProperty.nested(AccountLimitVO.ACCOUNT, AccountVO.ACTIVE)));
        PropertyColumn<AccountLimitVO> credit = new PropertyColumn<>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT, AccountLimitVO.CREDIT_LIMIT);
        PropertyColumn<AccountLimitVO> upperCredit = new PropertyColumn<AccountLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT, AccountLimitVO.UPPER_CREDIT_LIMIT) {
            @Override
            public String resolveText(AccountLimitVO row, int rowIndex, boolean rawValue) {
                // A null limit object and a limit with a null amount are both shown as unlimited;
                // only a present amount falls through to the normal rendering.
                if(row.getUpperCreditLimit() == null || row.getUpperCreditLimit().getAmount() == null) {
                    // The qualified this reaches the table's message method from inside the
                    // anonymous column.
                    return AccountBalanceLimitsListResults.this.message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_UNLIMITED);
                }
                return super.resolveText(row, rowIndex, rawValue);
            }
        };
        addColumn(account);
        addColumn(credit);
        addColumn(upperCredit);
    }

}
