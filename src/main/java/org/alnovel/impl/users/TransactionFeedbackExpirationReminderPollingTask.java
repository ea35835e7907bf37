/*
 * Polling task that warns the payer of a payment that the time to give feedback on it is running
 * out. The constructor gives the base class the transfer type's reminder-days column and the
 * payment's reminder flag. The final date arrives as an argument to notifyTransactionProcessed.
 */
package org.alnovel.impl.users;

import java.util.Date;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class TransactionFeedbackExpirationReminderPollingTask extends AbstractTransactionFeedbackNotificationPollingTask {

    public TransactionFeedbackExpirationReminderPollingTask() {
        super(QPaymentTransferType.paymentTransferType.feedbackExpirationReminderDays, QBasePayment.basePayment.feedbackExpirationReminderNotified);
    }

    @Override
    public String getName() {
        return "TransactionFeedbackExpirationReminder";
    }

    /**
     * Sets the reminder flag whatever the error, so a failed send is marked as notified just like
     * a successful one.
     */
    @Override
    protected void finish(final BasePayment transaction, final Throwable error) throws Throwable {
        transaction.setFeedbackExpirationReminderNotified(true);
    }

    @Override
    protected void notifyTransactionProcessed(final BasePayment transaction, final Date finalDate) {
        // The check is strict: a final date equal to the current time still sends the reminder,
        // and only a date already past sends nothing.
        if (!DateHelper.now().after(finalDate)) {
            notificationHandler.user(transaction.getFromUser()).feedbackAndReference().feedbackExpirationReminder(transaction,
                    transaction.getToUser(), finalDate);
        }
    }

}
