/*
 * Shows an account's status as a two-column grid of icon labels, adding one entry for each value
 * that is present and worth showing, then, when a history status is given, the balances and totals
 * for the period. Amounts are formatted in the account's currency through format, and rates
 * through FormattableTimeBasedRate; the grid is hidden when no entry was added.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Composite;

import java.math.BigDecimal;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;

public class AccountStatusDisplay extends Composite {

    /**
     * Read by format(BigDecimal) while the constructor runs, which is why it is assigned first.
     */
    private CurrencyVO currency;

    public AccountStatusDisplay(AccountStatusVO accountStatus, CurrencyVO currency, AccountHistoryStatusVO historyStatus) {
        this.currency = currency;
        BigDecimal balance = accountStatus.getBalance();
        BigDecimal reservedAmount = accountStatus.getReservedAmount();
        BigDecimal availableBalance = accountStatus.getAvailableBalance();
        BigDecimal creditLimit = accountStatus.getCreditLimit();
        BigDecimal upperCreditLimit = accountStatus.getUpperCreditLimit();
        DateTime negativeSince = accountStatus.getNegativeSince();
        BigDecimal dRate = accountStatus.getDRate();
        BigDecimal aRate = accountStatus.getARate();
        int columns = 2;
        TableFlowPanel container = new TableFlowPanel(columns);
        container.setStylePrimaryName("statusTable");
        // With two columns each gets 100.0 / 2 + "%", that is "50.0%".
        for (int i = 0; i < columns; i++) {
            container.getColumnFormatter().setWidth(i, 100.0 / columns + "%");
        }
        container.setWidth("100%");
        if (balance != null) {
            String balanceLabel = message(BankingKeys.Accounts.BALANCE) + ": " + format(balance);
            container.add(new IconLabel(Icon.ACCOUNT_BALANCE, balanceLabel));
        }
        // Shown only when it differs from the balance: a balance of 100 with an available balance
        // of 100 yields the balance line alone.
        if (availableBalance != null && !BigDecimalHelper.areEquals(availableBalance, balance)) {
            String availableBalanceLabel = message(BankingKeys.Accounts.AVAILABLE_BALANCE) + ": " + format(availableBalance);
            container.add(new IconLabel(Icon.AVAILABLE_BALANCE, availableBalanceLabel));
        }
        // Reserved amount and credit limit are shown only when positive, so a zero value adds no
        // entry.
        if (BigDecimalHelper.isPositive(reservedAmount)) {
            String reservedAmountLabel = message(BankingKeys.Accounts.RESERVED_AMOUNT) + ": " + format(reservedAmount);
            container.add(new IconLabel(Icon.RESERVED_AMOUNT, reservedAmountLabel));
        }
        if (BigDecimalHelper.isPositive(creditLimit)) {
            String creditLimitLabel = message(BankingKeys.Accounts.CREDIT_LIMIT) + ": " + format(creditLimit);
            container.add(new IconLabel(Icon.MAXIMAL_NEGATIVE_ACCOUNT_BALANCE, creditLimitLabel));
        }
        // Unlike the credit limit, the upper credit limit is shown whenever it is set, even at
        // zero.
        if (upperCreditLimit != null) {
            String upperCreditLimitLabel = message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT) + ": " + format(upperCreditLimit);
            container.add(new IconLabel(Icon.MAXIMAL_POSITIVE_ACCOUNT_BALANCE, upperCreditLimitLabel));
        }
        if (negativeSince != null) {
            String negativeSinceLabel = message(BankingKeys.Accounts.NEGATIVE_SINCE) + ": " + ClientFormatter.getInstance().formatAsDate(negativeSince);
            container.add(new IconLabel(Icon.NEGATIVE_SINCE, negativeSinceLabel));
        }
        // Stays empty unless the rate balance correction is non-zero; it then carries the virtual
        // rated balance and is appended to both rate lines.
        String vrb = "";
        if (!BigDecimalHelper.isZero(accountStatus.getRateBalanceCorrection())) {
            vrb = message(BankingKeys.Rates.VRB, format(accountStatus.getVirtualRatedBalance()));
        }
        if (dRate != null) {
            // A zero virtual rated balance picks the "no unit" form of the rate message.
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.D_NO_UNIT_RATE : BankingKeys.Rates.D_RATE;
            String dRateValue = message(key) + ": " + formatRate(dRate) + " " + vrb;
            container.add(new IconLabel(Icon.D_RATE, dRateValue));
        }
        if (aRate != null) {
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.A_NO_UNIT_RATE : BankingKeys.Rates.A_RATE;
            String aRateValue = message(key) + ": " + formatRate(aRate) + " " + vrb;
            container.add(new IconLabel(Icon.A_RATE, aRateValue));
        }
        if (historyStatus != null) {
            if (historyStatus.getBalanceAtBegin() != null) {
                String label = message(BankingKeys.Accounts.BALANCE_AT_BEGIN) + ": " + format(historyStatus.getBalanceAtBegin());
                container.add(new IconLabel(Icon.BALANCE_AT_BEGIN, label));
            }
            if (historyStatus.getBalanceAtEnd() != null) {
                String label = message(BankingKeys.Accounts.BALANCE_AT_END) + ": " + format(historyStatus.getBalanceAtEnd());
                container.add(new IconLabel(Icon.BALANCE_AT_END, label));
            }
            if (historyStatus.getIncoming() != null) {
                String label = message(BankingKeys.Accounts.TOTAL_INCOME) + ": " + format(historyStatus.getIncoming());
                container.add(new IconLabel(Icon.TOTAL_INCOME, label));
            }
            if (historyStatus.getOutgoing() != null) {
                String label = message(BankingKeys.Accounts.TOTAL_OUTFLOW) + ": " + format(historyStatus.getOutgoing());
                container.add(new IconLabel(Icon.TOTAL_OUTFLOW, label));
            }
            if (historyStatus.getNetInflow() != null) {
                String label = message(BankingKeys.Accounts.NET_INFLOW) + ": " + format(historyStatus.getNetInflow());
                container.add(new IconLabel(Icon.ACCOUNT_BALANCE, label));
            }
        }
        // Visibility is set after initWidget, hiding the whole grid when no condition above added
        // a label.
        initWidget(container);
        container.setVisible(container.getRowCount() > 0);
    }

    /**
     * Formats the sum in the account's currency and passes it, with the count, to the
     * AMOUNT_FORMAT message.
     */
    private String format(AmountSummaryVO summary) {
        return message(BankingKeys.Accounts.AMOUNT_FORMAT, format(summary.getSum()), summary.getCount());
    }

    /**
     * A null amount becomes an empty string rather than the text "null".
     */
    private String format(BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        return ClientFormatter.getInstance().format(ModelHelper.currencyAmount(currency, amount));
    }

    /**
     * Null yields an empty string; otherwise the raw rate is wrapped so the formatter renders it
     * as a time-based rate.
     */
    private String formatRate(BigDecimal rate) {
        if (rate == null) {
            return "";
        }
        FormattableTimeBasedRate formattableRate = new FormattableTimeBasedRate(rate);
        return ClientFormatter.getInstance().format(formattableRate);
    }

    /**
     * Passes the arguments on to Translation so each label is built from a message key.
     */
    private String message(MessageKey key, Object... args) {
        return Translation.message(key, args);
    }
}
