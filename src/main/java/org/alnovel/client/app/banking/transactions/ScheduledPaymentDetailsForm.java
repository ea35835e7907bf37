/*
 * Shows the details of a scheduled payment by extending the generic transaction details form.
 * initialize runs the base setup and then replaces the status text; when the payment does not have
 * exactly one installment, it also relabels the amount cell as a total. addFieldsBeforeBy adds the
 * due amount when present and, for a single installment, that installment's due date. Both methods
 * cast the inherited transaction to ScheduledPaymentVO and recount the installments on their own.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Form that displays details of a scheduled payment
 */
public class ScheduledPaymentDetailsForm extends TransDetailsForm {

    public ScheduledPaymentDetailsForm(final ScheduledPaymentData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        ScheduledPaymentVO p = (ScheduledPaymentVO) transaction;

        boolean singleInstallment = CollectionHelper.size(p.getInstallments()) == 1;

        // The payment status must be non-null for any status text to be set. With exactly one
        // installment, the text comes from that installment's own status instead of the payment's.
        if (p.getStatus() != null) {
            // Resolve the status text
            MessageKey statusKey = singleInstallment ? CollectionHelper
                    .first(p.getInstallments()).getStatus().getMessageKey() : p.getStatus().getMessageKey();
            String statusValue = message(statusKey);
            setStatusLabelText(statusValue);
        }

        // A size of 0 also counts as not single, so a payment with no installments gets the
        // total-amount label too.
        if (!singleInstallment) {
            // Label the amount as the total amount when it is split into installments
            amountField.setWidget(0, 0, new Label(message(BankingKeys.Transactions.TOTAL_AMOUNT)));
        }
    }

    @Override
    protected void addFieldsBeforeBy() {
        ScheduledPaymentVO p = (ScheduledPaymentVO) transaction;
        boolean singleInstallment = CollectionHelper.size(p.getInstallments()) == 1;
        if (p.getDueAmount() != null) {
            addValue(BankingKeys.Transactions.DUE_AMOUNT, p.getDueAmount());
        }
        // Only a single installment gives one due date to show as the scheduling date.
        if (singleInstallment) {
            ScheduledPaymentInstallmentVO installment = CollectionHelper.first(p.getInstallments());
            addValue(BankingKeys.Transactions.SCHEDULING_DATE, installment.getDueDate());
        }
    }

}
