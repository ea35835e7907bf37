/*
 * Feedback polling task that turns on the ignore list and permission checks of its parent and, for
 * each transaction whose type is a PaymentTransferType, works out when feedback expires and passes
 * it to notifyTransactionProcessed. Transactions of any other type are skipped without a
 * notification.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.Date;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;

public abstract class AbstractTransactionFeedbackNotificationPollingTask extends AbstractTransactionFeedbackPollingTask {

    public AbstractTransactionFeedbackNotificationPollingTask(final NumberPath<Integer> days, final BooleanPath alreadyNotifiedControl) {
        super(days, alreadyNotifiedControl, true);
    }

    protected abstract void notifyTransactionProcessed(BasePayment tr, Date expirationDate);

    @Override
    protected final void process(final BasePayment transaction) throws Throwable {
        final PaymentTransferType type = transaction.getType() instanceof PaymentTransferType ? (PaymentTransferType) transaction.getType() : null;
        if (type != null) {
            final Date processDate = transaction.getProcessDate();
            // The expiration is the process date plus the type's feedback expiration days:
            // processed on the 1st with 10 days gives the 11th.
            final Date finalDate = DateHelper.add(processDate, TimeField.DAYS, type.getFeedbackExpirationDays().intValue());
            notifyTransactionProcessed(transaction, finalDate);
        }
    }

}
