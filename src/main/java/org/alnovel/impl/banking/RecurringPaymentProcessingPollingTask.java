/*
 * Finds recurring payments that are due and hands each one to the recurring payment service in
 * batches. nextIds selects the ids, process runs one occurrence through the service, and finish
 * records a failed occurrence when processing threw. Transfer exceptions are treated as expected
 * business failures: they are kept out of the error log and not logged as processing errors, so
 * the registered failure is what remains.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.QRecurringPayment;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecurringPaymentProcessingPollingTask extends EntityBatchPollingTask<RecurringPayment> {

    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;

    public RecurringPaymentProcessingPollingTask() {
        super(RecurringPayment.class);
    }

    @Override
    public String getName() {
        return "RecurringPaymentProcessing";
    }

    @Override
    protected void finish(RecurringPayment entity, Throwable exception) throws Throwable {
        // A non-null exception means processing failed for this payment; a successful run needs no
        // extra step here.
        if (exception != null) {
            // Register the failure
            recurringPaymentService.registerFailure(entity);
        }
    }

    @Override
    protected void generateErrorLog(Long entityId, Throwable e) {
        // Don't log transfer exceptions
        if (!(e instanceof TransferException)) {
            super.generateErrorLog(entityId, e);
        }
    }

    @Override
    protected boolean logProcessingErrors(RecurringPayment entity) {
        // Processing errors are never logged per entity; failures are recorded through finish
        // instead.
        return false;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QRecurringPayment rp = QRecurringPayment.recurringPayment;
        // Selects at most BATCH_SIZE ids of payments whose status name is OPEN, whose
        // authorization is either absent or AUTHORIZED, and whose next occurrence date is strictly
        // before the database's current timestamp.
        return from(rp)
                .where(rp.status.eq(RecurringPaymentStatus.OPEN.name()))
                .where(rp.authorizationStatus.isNull().or(rp.authorizationStatus.eq(TransactionAuthorizationStatus.AUTHORIZED)))
                .where(rp.nextOccurrenceDate.before(DateTimeExpression.currentTimestamp()))
                .limit(BATCH_SIZE).list(rp.id);
    }

    @Override
    protected void process(RecurringPayment entity) throws Throwable {
        recurringPaymentService.process(entity);
    }
}
