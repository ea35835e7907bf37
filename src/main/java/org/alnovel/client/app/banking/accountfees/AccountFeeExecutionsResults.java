/*
 * Table of account fees with their amount and their last and next execution, filled from
 * AccountFeeExecutionVO rows. Selecting a row navigates to the fee's log page. One ClientFormatter
 * instance is shared by all the anonymous text columns.
 */
package org.alnovel.client.app.banking.accountfees;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogStatus;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.utils.ModelHelper;

public class AccountFeeExecutionsResults extends DataTable<AccountFeeExecutionVO> {

    public AccountFeeExecutionsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountFeeExecutionVO>() {
            @Override
            protected String resolveHistoryToken(AccountFeeExecutionVO fee) {
                // The row id goes in as accountFeeId, so the log page is opened for the chosen
                // fee.
                return Pages.token(AccountFeesPageAnchor.LOG, "accountFeeId", fee.getId());
            }
        });

        final ClientFormatter formatter = ClientFormatter.getInstance();

        PropertyColumn<AccountFeeExecutionVO> accountType = new PropertyColumn<AccountFeeExecutionVO>(BankingKeys.AccountFees.ACCOUNT_TYPE, AccountFeeExecutionVO.ACCOUNT_TYPE);
        addColumn(accountType);

        PropertyColumn<AccountFeeExecutionVO> name = new PropertyColumn<AccountFeeExecutionVO>(BankingKeys.AccountFees.ACCOUNT_FEE, AccountFeeExecutionVO.NAME);
        // The name cell's style comes from the row's ENABLED property.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountFeeExecutionVO>(AccountFeeExecutionVO.ENABLED));
        addColumn(name);

        TextColumn<AccountFeeExecutionVO> amount = new TextColumn<AccountFeeExecutionVO>(BankingKeys.AccountFees.AMOUNT) {
            @Override
            public String resolveText(AccountFeeExecutionVO fee, int index, boolean last) {
                // A fixed charge is a money value, so amount 5 is formatted together with the
                // fee's currency. Any other charge mode treats the same 5 as a percentage.
                if (fee.getChargeMode().isFixed()) {
                    return formatter.format(ModelHelper.currencyAmount(fee.getCurrency(), fee.getAmount()));
                } else {
                    return formatter.formatPercentage(fee.getAmount());
                }
            }
        };
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);

        TextColumn<AccountFeeExecutionVO> lastExecution = new TextColumn<AccountFeeExecutionVO>(BankingKeys.AccountFees.LAST_EXECUTION) {
            @Override
            public String resolveText(AccountFeeExecutionVO vo, int index, boolean last) {
                AccountFeeLogStatus status = vo.getLastExecutionStatus();
                // A date is shown only for a FINISHED run; any other status shows the translated
                // text from its message key.
                if (status == AccountFeeLogStatus.FINISHED) {
                    return formatter.format(vo.getLastExecution());
                } else {
                    // The qualified this reaches the table's message method from inside the
                    // anonymous column.
                    return AccountFeeExecutionsResults.this.message(status.getMessageKey());
                }
            }
        };
        lastExecution.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(lastExecution);

        TextColumn<AccountFeeExecutionVO> nextExecution = new TextColumn<AccountFeeExecutionVO>(BankingKeys.AccountFees.NEXT_EXECUTION) {
            @Override
            public String resolveText(AccountFeeExecutionVO vo, int index, boolean last) {
                // The checks are ordered so that manual run mode wins: a disabled manual fee still
                // shows the manual text. Only enabled, non-manual fees show a next execution date.
                if (vo.getRunMode() == AccountFeeRunMode.MANUAL) {
                    return AccountFeeExecutionsResults.this.message(BankingKeys.AccountFees.RUN_MODE_MANUAL);
                } else if (vo.isEnabled()) {
                    return formatter.format(vo.getNextExecution());
                } else {
                    return AccountFeeExecutionsResults.this.message(BankingKeys.AccountFees.RUN_MODE_DISABLED);
                }
            }
        };
        nextExecution.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(nextExecution);
    }
}
