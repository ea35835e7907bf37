/*
 * Background task that expires external payments still pending after their expiration date. Each
 * round nextIds selects up to BATCH_SIZE ids, comparing against the database's current timestamp.
 * The base task then loads each payment and passes it to process, which hands it to the payment
 * service.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.QExternalPayment;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExpireExternalPaymentPollingTask extends EntityBatchPollingTask<ExternalPayment> {

    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;

    public ExpireExternalPaymentPollingTask() {
        super(ExternalPayment.class);
    }

    @Override
    public String getName() {
        // Name under which the base polling task identifies this task.
        return "ExpireExternalPayment";
    }
    
    /**
     * Nothing is done after each payment, whether or not processing failed.
     */
    @Override
    protected void finish(final ExternalPayment externalPayment, final Throwable error) throws Throwable {
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        // Status is stored as the enum's name, so the comparison uses name(). Pending payments
        // beyond BATCH_SIZE wait for a later call.
        QExternalPayment r = QExternalPayment.externalPayment;
        return from(r)
            .where(r.status.eq(ExternalPaymentStatus.PENDING.name())
                    .and(r.expirationDate.before(DateTimeExpression.currentTimestamp())))
            .limit(BATCH_SIZE)
            .list(r.id);
    }

    @Override
    protected void process(final ExternalPayment externalPayment) throws Throwable {
        externalPaymentService.expire(externalPayment);
    }

}
