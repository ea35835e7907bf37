/*
 * Table listing scheduled payment installments, one row each, with the installment's data combined
 * with fields of its parent scheduled payment. The constructor sets up a row-selection listener
 * and six columns: account type, due date, installment number, status, related owner and amount.
 * Selecting a row opens the parent payment's details page, not a page for the installment.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.math.BigDecimal;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys.Transactions;
import org.alnovel.model.banking.BankingKeys.Transfers;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;

/**
 * Table that displays scheduled payment installments as entries
 */
public class ScheduledPaymentInstallmentEntriesResults extends DataTable<ScheduledPaymentInstallmentEntryVO> {

    public ScheduledPaymentInstallmentEntriesResults() {
        // The details page is chosen from the parent payment by TransactionsPageAnchor.details and
        // gets the payment's id.
        setRecordSelectedListener(vo -> {
            final ScheduledPaymentEntryVO scheduledPayment = vo.getScheduledPayment();
            Navigation.push(TransactionsPageAnchor.details(scheduledPayment), "id", scheduledPayment.getId());
        });

        // The account type
        TextColumn<ScheduledPaymentInstallmentEntryVO> accountTypeColumn = new TextColumn<ScheduledPaymentInstallmentEntryVO>(
                Transfers.ACCOUNT) {
            @Override
            public String resolveText(final ScheduledPaymentInstallmentEntryVO entry, final int row, final boolean last) {
                ScheduledPaymentEntryVO scheduledPayment = entry.getScheduledPayment();
                // The sign of the parent payment's amount picks the account side. A negative
                // amount, such as -50, is a debit and shows the type's from account type. Zero or
                // positive amounts, such as 0 or 50, show the to account type.
                boolean debit = scheduledPayment.getAmount().compareTo(BigDecimal.ZERO) < 0;
                final AccountTypeVO accountType = debit ? scheduledPayment.getType().getFrom() : scheduledPayment.getType().getTo();
                return accountType.getName();
            }
        };
        addColumn(accountTypeColumn);

        // The date (the due date of the installment)
        PropertyColumn<ScheduledPaymentInstallmentEntryVO> dateColumn = new PropertyColumn<ScheduledPaymentInstallmentEntryVO>(
                Transactions.INSTALLMENT_DATE, ScheduledPaymentInstallmentEntryVO.DUE_DATE);
        // The due date arrives untyped, so it is cast to DateTime and formatted as a date only.
        dateColumn.getLabelResolver().setNestedLabelResolver(value -> ClientFormatter.getInstance().formatAsDate((DateTime) value));
        addColumn(dateColumn);

        // The installment number
        TextColumn<ScheduledPaymentInstallmentEntryVO> numberColumn = new TextColumn<ScheduledPaymentInstallmentEntryVO>(
                Transactions.INSTALLMENT_NUMBER) {
            @Override
            public String resolveText(final ScheduledPaymentInstallmentEntryVO value, final int row, final boolean last) {
                ScheduledPaymentEntryVO scheduledPayment = value.getScheduledPayment();
                // Pairs the installment number with the payment's installment count; for example,
                // number 2 of 5 installments gives "2 / 5".
                return new StringBuilder().append(value.getNumber()).append(" / ").append(scheduledPayment.getInstallmentCount())
                        .toString();
            }
        };
        addColumn(numberColumn);

        // The status
        TextColumn<ScheduledPaymentInstallmentEntryVO> statusColumn = new PropertyColumn<ScheduledPaymentInstallmentEntryVO>(
                Transactions.STATUS, ScheduledPaymentInstallmentEntryVO.STATUS);
        addColumn(statusColumn);

        // The from or to owner
        final NestedProperty relatedOwnerProperty = NestedProperty.nested(ScheduledPaymentInstallmentEntryVO.SCHEDULED_PAYMENT,
                ScheduledPaymentEntryVO.RELATED_OWNER);
        // The related owner is read through the nested property defined just above: the scheduled
        // payment first, then its RELATED_OWNER.
        PropertyColumn<ScheduledPaymentInstallmentEntryVO> relatedOwnerColumn = new PropertyColumn<ScheduledPaymentInstallmentEntryVO>(
                Transactions.FROM_OR_TO, relatedOwnerProperty);
        addColumn(relatedOwnerColumn);

        // The amount
        TextColumn<ScheduledPaymentInstallmentEntryVO> amount = new TextColumn<ScheduledPaymentInstallmentEntryVO>(
                Transactions.INSTALLMENT_AMOUNT) {
            @Override
            public String resolveText(final ScheduledPaymentInstallmentEntryVO value, final int row, final boolean last) {
                ScheduledPaymentEntryVO scheduledPayment = value.getScheduledPayment();
                // The installment's own amount is paired with the currency of the parent payment's
                // type before formatting.
                final CurrencyAmountDTO currencyAmount = ModelHelper.currencyAmount(scheduledPayment.getType().getCurrency(), value.getAmount());
                return ClientFormatter.getInstance().format(currencyAmount);
            }
        };
        // The style follows the installment's amount, while the account column above follows the
        // parent payment's amount. A negative value gets "debit", and zero or positive gets
        // "credit".
        amount.setStyleNameResolver(value -> {
            final BigDecimal amountValue = value.getAmount();
            return BigDecimalHelper.isNegative(amountValue) ? "debit" : "credit";
        });
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }

}
