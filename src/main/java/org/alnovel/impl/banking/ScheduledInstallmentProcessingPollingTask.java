/*
 * Processes scheduled payment installments whose due date has passed, in batches, through the
 * scheduled payment service. nextIds picks the due installments, process handles one installment,
 * and finish then marks it PROCESSED or FAILED depending on whether processing threw. On failure
 * finish also releases any amount reservation and tells the payer and, when allowed, the receiver.
 * Transfer exceptions are kept out of the error log, since finish already reports each failure to
 * the users involved.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.QScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ScheduledInstallmentProcessingPollingTask extends EntityBatchPollingTask<ScheduledPaymentInstallment> {

    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private AccountServiceLocal accountService;

    public ScheduledInstallmentProcessingPollingTask() {
        super(ScheduledPaymentInstallment.class);
    }

    @Override
    public String getName() {
        return "ScheduledInstallmentProcessing";
    }

    @Override
    protected void finish(ScheduledPaymentInstallment entity, Throwable exception) throws Throwable {
        // A null exception is taken as success.
        boolean isSuccessful = exception == null;

        // Update the installment status
        entity.setStatus(isSuccessful ? ScheduledPaymentInstallmentStatus.PROCESSED : ScheduledPaymentInstallmentStatus.FAILED);
        if (!isSuccessful) {
            // Only the failure path needs the parent payment, for its reservation, parties and
            // type.
            final ScheduledPayment scheduledPayment = entity.getScheduledPayment();

            // Dereserve the amount if it was reserved
            if (scheduledPayment.getAmountReservation() != null) {
                // Releases the reserved amount for this installment so that a failed installment
                // does not keep funds held.
                accountService.dereserveAmount(entity);
            }

            // Generate an alert and a notification for the payer if it is a user
            if (scheduledPayment.isFromUser()) {
                BasicUser source = scheduledPayment.getSourceUser();
                alertService.create(source.getUser(), UserAlertType.SCHEDULED_PAYMENT_FAILED, entity.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getToOwner());
                // The payer gets both a persistent alert and a notification, each carrying the
                // installment amount, the payment type and the receiving owner.
                notificationHandler.user(source).account().scheduledPaymentFailed(entity, entity.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getToOwner());
            }

            // If it is to user, and show-to-receiver is enabled, generate a notification message
            if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver()) {
                // The receiver is told only when the payment goes to a user and is marked as shown
                // to the receiver; the notification names the paying owner.
                notificationHandler.user(scheduledPayment.getDestinationUser()).account().incomingScheduledPaymentFailed(entity, entity.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getFromOwner());
            }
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
    protected boolean logProcessingErrors(ScheduledPaymentInstallment entity) {
        // Per-entity processing errors are never logged; failures surface through the status and
        // notifications set in finish.
        return false;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QScheduledPaymentInstallment i = QScheduledPaymentInstallment.scheduledPaymentInstallment;
        // Returns up to BATCH_SIZE ids of SCHEDULED installments whose due date is strictly before
        // the database's current timestamp; once finish sets PROCESSED or FAILED, an installment
        // no longer matches.
        return from(i)
                .where(i.status.eq(ScheduledPaymentInstallmentStatus.SCHEDULED))
                .where(i.dueDate.before(DateTimeExpression.currentTimestamp()))
                .limit(BATCH_SIZE).list(i.id);
    }

    @Override
    protected void process(ScheduledPaymentInstallment entity) throws Throwable {
        scheduledPaymentService.processInstallment(entity);
    }
}
