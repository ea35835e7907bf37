/*
 * Provides the results table for scheduled payments, adding an installments column to the base
 * transaction columns. The column shows "processed / total" when a processed count is present: 3
 * of 12 gives "3 / 12", and a null processed count gives just "12".
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;

public class ScheduledPaymentsResults extends BaseTransactionsResults<ScheduledPaymentEntryVO> {

    public ScheduledPaymentsResults() {
        super(false);
    }

    @Override
    protected void addOtherColumns() {
        TextColumn<ScheduledPaymentEntryVO> installments = new TextColumn<ScheduledPaymentEntryVO>(BankingKeys.Transactions.INSTALLMENTS) {
            @Override
            public String resolveText(final ScheduledPaymentEntryVO scheduledPayment, final int index, final boolean last) {
                // A null processed count drops the "x /" prefix, so the cell holds only the total.
                Integer firstOpen = scheduledPayment.getProcessedInstallments();
                if (firstOpen == null) {
                    return "" + scheduledPayment.getInstallmentCount();
                } else {
                    return firstOpen + " / " + scheduledPayment.getInstallmentCount();
                }
            }
        };
        installments.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(installments);
    }
}
