/*
 * Polling task that reminds the payer to leave feedback on a payment. It chooses between optional
 * and required wording from the transfer type's feedback setting. The constructor hands the base
 * class the reminder-days column and the payment's reminder flag, and finish sets that flag
 * regardless of error.
 */
package org.alnovel.impl.users;

import java.util.Date;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class TransactionFeedbackReminderPollingTask extends AbstractTransactionFeedbackNotificationPollingTask {

    public TransactionFeedbackReminderPollingTask() {
        super(QPaymentTransferType.paymentTransferType.feedbackReminderDays, QBasePayment.basePayment.feedbackReminderNotified);
    }

    @Override
    public String getName() {
        return "TransactionFeedbackReminder";
    }

    @Override
    protected void finish(final BasePayment transaction, final Throwable error) throws Throwable {
        transaction.setFeedbackReminderNotified(true);
    }

    @Override
    protected void notifyTransactionProcessed(final BasePayment transaction, final Date finalDate) {
        // Nothing is sent once the current time is after finalDate; a time equal to it still
        // notifies.
        if (!DateHelper.now().after(finalDate)) {
            // The cast requires that every transaction reaching here has a PaymentTransferType as
            // its type; any other type throws ClassCastException.
            final PaymentTransferType transferType = (PaymentTransferType) transaction.getType();
            final TransactionFeedbackSetting feedbackSetting = transferType.getFeedbackSetting();
            final boolean isOptionalFeedback;
            // WEB_SHOP_REQUIRED counts as required only for order payments: an OrderPayment with
            // that setting gets feedbackRequired, while any other payment with it gets
            // feedbackOptional. Any setting other than OPTIONAL or WEB_SHOP_REQUIRED, null
            // included, always leads to feedbackRequired.
            if (transaction instanceof OrderPayment) {
                isOptionalFeedback = (feedbackSetting == TransactionFeedbackSetting.OPTIONAL);
            } else {
                isOptionalFeedback = (feedbackSetting == TransactionFeedbackSetting.OPTIONAL || feedbackSetting == TransactionFeedbackSetting.WEB_SHOP_REQUIRED);
            }
            if (isOptionalFeedback) {
                notificationHandler.user(transaction.getFromUser()).feedbackAndReference().feedbackOptional(transaction,
                        transaction.getToUser(), finalDate);
            } else {
                notificationHandler.user(transaction.getFromUser()).feedbackAndReference().feedbackRequired(transaction,
                        transaction.getToUser(), finalDate);
            }
        }
    }
}
