/*
 * Polling task that records expired feedback for payments through TransactionFeedbackServiceLocal.
 * The constructor hands the base class the transfer type's expiration-days column and the
 * payment's expiration flag. process creates the feedback and finish sets the flag.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionFeedbackExpiredPollingTask extends AbstractTransactionFeedbackPollingTask {

    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;

    public TransactionFeedbackExpiredPollingTask() {
        super(QPaymentTransferType.paymentTransferType.feedbackExpirationDays, QBasePayment.basePayment.feedbackExpirationNotified, false);
    }

    @Override
    public String getName() {
        return "TransactionFeedbackExpired";
    }

    /**
     * The flag is set even when error is non-null, so a failed creation is flagged the same as a
     * successful one.
     */
    @Override
    protected void finish(final BasePayment transaction, final Throwable error) throws Throwable {
        transaction.setFeedbackExpirationNotified(true);
    }

    @Override
    protected void process(final BasePayment transaction) throws Throwable {
        transactionFeedbackService.createExpiredFeedback(transaction);
    }

}
