/*
 * Shows transaction entries as a table whose columns are built in the constructor in a fixed
 * order: account type, date, related owner, optional transaction number, truncated description,
 * subclass columns, then amount. Selecting a row opens its details page, except that a scheduled
 * payment first needs one of the scheduled payment view permission checks to pass, otherwise an
 * information notice is shown. Subclasses add their own columns and may change the owner column
 * label.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.math.BigDecimal;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;

/**
 * Base results used for the transactions queries
 */
public abstract class BaseTransactionsResults<VO extends TransactionEntryVO> extends DataTable<VO> {
    /**
     * Descriptions in the description column are cut to this many characters by its
     * TruncatingLabelResolver.
     */
    public static final int MAX_DESCRIPTION_SIZE = 100;
    /**
     * Kept as a field so the search page can show or hide this column after construction through
     * setAccountTypeVisible.
     */
    private DataColumn<VO> accountTypeColumn;

    public BaseTransactionsResults(boolean hasTransactionNumber) {
        // When a transaction is selected, go to the details page
        setRecordSelectedListener(vo -> {
            if (vo.getNature() == TransactionNature.SCHEDULED_PAYMENT) {
                // Check if the user can access the scheduled payment
                if (!LoggedUser.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW, Permission.USER_SCHEDULED_PAYMENTS_VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW)) {
                    // Without the permission only an information notice appears and navigation is
                    // skipped.
                    Notification.information(message(BankingKeys.Transactions.NO_SCHEDULED_PAYMENT_PERMISSION));
                    return;
                }
            }
            Navigation.push(TransactionsPageAnchor.details(vo), "id", vo.getId());
        });

        // Add the account type column
        accountTypeColumn = new TextColumn<VO>(BankingKeys.Transfers.ACCOUNT) {
            @Override
            public String resolveText(VO entry, int index, boolean last) {
                // A negative amount is a debit and shows the source account type; zero or positive
                // shows the destination, for example -50 shows the from type and 50 the to type.
                boolean debit = entry.getAmount().compareTo(BigDecimal.ZERO) < 0;
                AccountTypeVO accountType = debit ? entry.getType().getFrom() : entry.getType().getTo();
                return accountType.getName();
            }
        };
        addColumn(accountTypeColumn);

        // Add the other columns
        // Date
        PropertyColumn<VO> dateColumn = new PropertyColumn<VO>(BankingKeys.Transactions.DATE, TransactionEntryVO.DATE);
        dateColumn.getLabelResolver().setNestedLabelResolver(value -> ClientFormatter.getInstance().formatAsDate((DateTime) value));
        addColumn(dateColumn);
        // Related user
        addRelatedOwnerColumn();
        if (hasTransactionNumber) {
            // Transaction number
            addColumn(new PropertyColumn<>(BankingKeys.Transactions.TRANSACTION_NUMBER, TransactionEntryVO.TRANSACTION_NUMBER));
        }

        // Description
        addColumn(new PropertyColumn<VO>(GeneralKeys.Ui.DESCRIPTION, TransactionEntryVO.DESCRIPTION, new TruncatingLabelResolver(MAX_DESCRIPTION_SIZE)));

        // Other columns
        addOtherColumns();

        // Amount
        TextColumn<VO> amount = new TextColumn<VO>(BankingKeys.Transactions.AMOUNT) {
            @Override
            public String resolveText(VO entry, int index, boolean last) {
                // The amount is formatted with the currency of the entry's transfer type.
                CurrencyAmountDTO currencyAmount = ModelHelper.currencyAmount(entry.getType().getCurrency(), entry.getAmount());
                return ClientFormatter.getInstance().format(currencyAmount);
            }
        };
        amount.setStyleNameResolver(vo -> {
            // Style according to the amount
            BigDecimal entryAmount = vo.getAmount();
            // Zero is not negative, so a zero amount gets the "credit" style.
            return BigDecimalHelper.isNegative(entryAmount) ? "debit" : "credit";
        });
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);

    }

    public void setAccountTypeVisible(boolean visible) {
        accountTypeColumn.setVisible(visible);
    }

    protected abstract void addOtherColumns();

    protected void addRelatedOwnerColumn() {
        final MessageKey owner = resolveOwnerLabelKey();
        addColumn(new PropertyColumn<VO>(owner, TransactionEntryVO.RELATED_OWNER));
    }

    protected MessageKey resolveOwnerLabelKey() {
        return BankingKeys.Transactions.FROM_OR_TO;
    }
}
