/*
 * Table of account fee logs for one fee. Clicking a row opens that log's details page by id, and
 * logs with failed users get the warning row style. Columns follow the fee: a period column
 * appears only for scheduled fees, and amounts are formatted as currency for fixed fees or as a
 * percentage otherwise.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.DatePeriodColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Table used to display the account fee logs
 */
public class AccountFeeLogsResults extends DataTable<AccountFeeLogVO> {

    public AccountFeeLogsResults(final AccountFeeVO accountFee, CurrencyVO currency) {
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountFeeLogVO>() {
            @Override
            protected String resolveHistoryToken(final AccountFeeLogVO record) {
                return Pages.token(AccountFeesPageAnchor.LOG_DETAILS, "id", record.getId());
            }
        });
        setRowStyleNameResolver(accountFeeLog -> {
            if (accountFeeLog.isHasFailedUsers()) {
                return "warningText";
            }
            return null;
        });
        // Computed once from the fee, so every row uses the same amount format.
        final boolean isFixed = accountFee.getChargeMode() == AccountFeeChargeMode.FIXED;

        // One CurrencyAmountDTO serves every row and both columns: each resolveText overwrites its
        // amount just before formatting, so the formatted text must be produced right away rather
        // than the object kept.
        final CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
        currencyAmount.setCurrency(currency);

        // Date
        addColumn(new DateColumn<>(BankingKeys.AccountFees.DATE, AccountFeeLogVO.DATE));
        // Period
        if (accountFee.getRunMode() == AccountFeeRunMode.SCHEDULED) {
            addColumn(new DatePeriodColumn<>(BankingKeys.AccountFees.PERIOD, AccountFeeLogVO.PERIOD));
        }
        // Amount
        addColumn(new TextColumn<AccountFeeLogVO>(BankingKeys.AccountFees.AMOUNT) {
            @Override
            public String resolveText(final AccountFeeLogVO log, final int index, final boolean last) {
                if (isFixed) {
                    currencyAmount.setAmount(log.getAmount());
                    return ClientFormatter.getInstance().format(currencyAmount);
                }
                return ClientFormatter.getInstance().formatPercentage(log.getAmount());
            }
        });
        // Free base
        addColumn(new TextColumn<AccountFeeLogVO>(BankingKeys.AccountFees.FREE_BASE) {
            @Override
            public String resolveText(final AccountFeeLogVO log, final int index, final boolean last) {
                // The free base is formatted through the shared currency amount, replacing the
                // value the previous cell left there.
                currencyAmount.setAmount(log.getFreeBase());
                return ClientFormatter.getInstance().format(currencyAmount);
            }
        });
        // Status
        addColumn(new PropertyColumn<>(BankingKeys.AccountFees.STATUS, AccountFeeLogVO.STATUS));
    }

}
