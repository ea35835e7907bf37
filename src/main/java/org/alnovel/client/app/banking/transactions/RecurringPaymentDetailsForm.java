/*
 * Fills the transaction details form, in its addFieldsBeforeBy hook, with recurring-payment
 * fields: the status label, how long processing lasts, the occurrence interval, and the next
 * occurrence date while the payment is open.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;

/**
 * Displays all details relative to a recurring payment.
 * 
 */
public class RecurringPaymentDetailsForm extends TransDetailsForm {

    public RecurringPaymentDetailsForm(final RecurringPaymentData data) {
        super(data);
    }

    @Override
    protected void addFieldsBeforeBy() {
        // The cast relies on the form being built from RecurringPaymentData, whose transaction is
        // a RecurringPaymentVO.
        final RecurringPaymentVO recurringPayment = (RecurringPaymentVO) transaction;
        RecurringPaymentStatus status = recurringPayment.getStatus();
        if (status != null) {
            String statusValue = message(status.getMessageKey());
            setStatusLabelText(statusValue);
        }
        // A null occurrence count means processing runs until cancelled; otherwise the count, for
        // example 12, is formatted into the number label.
        if (recurringPayment.getOccurrencesCount() == null) {
            addValue(BankingKeys.Transactions.PROCESS_UNTIL, BankingKeys.Transactions.PROCESS_UNTIL_CANCEL);
        } else {
            addValue(BankingKeys.Transactions.PROCESS_UNTIL, message(BankingKeys.Transactions.PROCESS_UNTIL_NUMBER_LABEL, recurringPayment.getOccurrencesCount()));
        }
        addValue(BankingKeys.Transactions.OCCURRENCE_INTERVAL, recurringPayment.getOccurrenceInterval());
        // The next date is shown only for OPEN. A null status skips both this field and the status
        // label.
        if (status == RecurringPaymentStatus.OPEN) {
            addValue(BankingKeys.Transactions.NEXT_OCCURRENCE_DATE, ClientFormatter.getInstance().formatAsDate(recurringPayment.getNextOccurrenceDate()));
        }
    }
}
