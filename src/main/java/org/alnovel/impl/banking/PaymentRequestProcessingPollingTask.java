/*
 * Polling task that acts on payment requests whose time has come. Open requests past their
 * expiration date are expired, and scheduled requests past their process date are processed by the
 * payment request service. nextIds fetches a batch of both kinds and process branches on status.
 * finish reopens a scheduled request whose processing failed, and logProcessingErrors keeps those
 * failures out of the error log.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.QPaymentRequest;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentRequestProcessingPollingTask extends EntityBatchPollingTask<PaymentRequest> {

    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;

    public PaymentRequestProcessingPollingTask() {
        super(PaymentRequest.class);
    }

    @Override
    public String getName() {
        return "PaymentRequestProcessing";
    }

    @Override
    protected void finish(final PaymentRequest request, final Throwable error) throws Throwable {
        // A null error counts as success, so only failed scheduled requests go to reopenFailed; a
        // failed expiry gets no extra handling here.
        boolean isSuccessful = error == null;

        if (!isSuccessful && request.getStatus() == PaymentRequestStatus.SCHEDULED) {
            // This error check is in another transaction
            paymentRequestService.reopenFailed(request);
        }
    }

    @Override
    protected boolean logProcessingErrors(final PaymentRequest request) {
        // Errors of scheduled requests are not logged, as they are handled by reopening the failed scheduling
        if (request.getStatus() == PaymentRequestStatus.SCHEDULED) {
            return false;
        } else
            return true;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QPaymentRequest r = QPaymentRequest.paymentRequest;
        // Each clause pairs a status with its own date: the expiration date for open requests and
        // the process date for scheduled ones.
        BooleanExpression openExpr = r.status.eq(PaymentRequestStatus.OPEN.name()).and(r.expirationDate.before(DateTimeExpression.currentTimestamp()));
        BooleanExpression scheduledExpr = r.status.eq(PaymentRequestStatus.SCHEDULED.name()).and(r.processDate.before(DateTimeExpression.currentTimestamp()));
        DBQuery<?> q = from(r).where(openExpr.or(scheduledExpr)).limit(BATCH_SIZE);
        return q.list(r.id);
    }

    @Override
    protected void process(final PaymentRequest paymentRequest) throws Throwable {
        // Any other status is left untouched.
        if (paymentRequest.getStatus() == PaymentRequestStatus.OPEN) {
            this.paymentRequestService.expire(paymentRequest);
        } else if (paymentRequest.getStatus() == PaymentRequestStatus.SCHEDULED) {
            this.paymentRequestService.processScheduling(paymentRequest);
        }
    }

}
