/*
 * Builds a read-only summary of one account fee log, choosing which rows appear and how amounts
 * are formatted from the fee's run mode and charge mode.
 */
package org.alnovel.client.app.banking.accountfees;

import com.google.gwt.user.client.ui.FlexTable;

import java.util.Map;

import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Form used to display the details of an account fee log
 * 
 */
public class AccountFeeLogForm extends SimpleForm {

    public AccountFeeLogForm(AccountFeeLogData data) {
        AccountFeeLogVO accountFeeLog = data.getAccountFeeLog();
        AccountFeeVO accountFee = accountFeeLog.getAccountFee();
        boolean isScheduled = accountFee.getRunMode() == AccountFeeRunMode.SCHEDULED;
        CurrencyVO currency = data.getCurrency();
        boolean isFixed = accountFee.getChargeMode() == AccountFeeChargeMode.FIXED;

        // Add general data
        addValue(BankingKeys.AccountFees.DATE, accountFeeLog.getDate());
        addValue(BankingKeys.AccountFees.STATUS, accountFeeLog.getStatus());
        // The period row appears only for scheduled fees.
        if (isScheduled) {
            addValue(BankingKeys.AccountFees.PERIOD, ClientFormatter.getInstance().formatAsDate(accountFeeLog.getPeriod()));
        }
        // FIXED fees show the amount in the log's currency; any other mode shows it as a
        // percentage, so 5 is 5 units of currency for fixed and 5 percent otherwise.
        if (isFixed) {
            addValue(BankingKeys.AccountFees.AMOUNT, ModelHelper.currencyAmount(currency, accountFeeLog.getAmount()));
        } else {
            addValue(BankingKeys.AccountFees.AMOUNT, ClientFormatter.getInstance().formatPercentage(accountFeeLog.getAmount()));
        }
        // The free base row is omitted when the log has none.
        if (accountFeeLog.getFreeBase() != null) {
            addValue(BankingKeys.AccountFees.FREE_BASE, ModelHelper.currencyAmount(currency, accountFeeLog.getFreeBase()));
        }
        addValue(BankingKeys.AccountFees.TOTAL_CHARGED_AMOUNT, ModelHelper.currencyAmount(currency, data.getTotalChargedAmount()));
        // Loops over every status value rather than the map's keys, so statuses missing from the
        // map show 0. Example: a map holding only FAILED=2 shows FAILED as 2 in warning text,
        // every other status as 0, and a total of 2.
        int totalUsers = 0;
        Map<UserAccountFeeStatus, Integer> usersByStatus = data.getUsersByStatus();
        // With no map, no per-status rows appear and the total shows 0.
        if (usersByStatus != null) {
            for (UserAccountFeeStatus userStatus : UserAccountFeeStatus.values()) {
                int users = ObjectHelper.defaultValue(usersByStatus.get(userStatus), 0);
                final FlexTable container = addValue(UserAccountFeeStatus.resolverForUsersByStatus().resolveKey(userStatus), users);
                if (userStatus == UserAccountFeeStatus.FAILED && users > 0) {
                    container.addStyleName("warningText");
                }
                totalUsers += users;
            }
        }
        addValue(BankingKeys.AccountFees.TOTAL_USERS, totalUsers);
    }

}
