/*
 * Search criteria over transactions of any nature. Besides the owner filters of
 * BaseOwnerTransactionQuery, it holds a set of natures and one status set for each kind with its
 * own status enum: external payments, payment requests, recurring payments, scheduled payments and
 * tickets. Each set is stored through Bean get and set under its own key.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching transaction.
 */
public class TransactionQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Each status set is a separate property. Nothing in this class ties it to the natures set, so
     * a status filter for one kind can be present while that nature is absent from natures.
     */
    public static final SetProperty<ExternalPaymentStatus, TransactionQuery> EXTERNAL_PAYMENT_STATUSES = new SetProperty<ExternalPaymentStatus, TransactionQuery>("externalPaymentStatuses", ExternalPaymentStatus.class, TransactionQuery.class);
    /**
     * Natures take TransactionNature values. An unset or empty set is passed along as is, with no
     * default applied here.
     */
    public static final SetProperty<TransactionNature, TransactionQuery> NATURES = new SetProperty<TransactionNature, TransactionQuery>("natures", TransactionNature.class, TransactionQuery.class);
    /**
     * Payment request and recurring payment statuses follow the same pattern, each under its own
     * key.
     */
    public static final SetProperty<PaymentRequestStatus, TransactionQuery> PAYMENT_REQUEST_STATUSES = new SetProperty<PaymentRequestStatus, TransactionQuery>("paymentRequestStatuses", PaymentRequestStatus.class, TransactionQuery.class);
    public static final SetProperty<RecurringPaymentStatus, TransactionQuery> RECURRING_PAYMENT_STATUSES = new SetProperty<RecurringPaymentStatus, TransactionQuery>("recurringPaymentStatuses", RecurringPaymentStatus.class, TransactionQuery.class);
    /**
     * Uses the key scheduledPaymentStatuses, while ScheduledPaymentQuery stores the same enum
     * under statuses.
     */
    public static final SetProperty<ScheduledPaymentStatus, TransactionQuery> SCHEDULED_PAYMENT_STATUSES = new SetProperty<ScheduledPaymentStatus, TransactionQuery>("scheduledPaymentStatuses", ScheduledPaymentStatus.class, TransactionQuery.class);
    /**
     * Likewise for tickets: ticketStatuses here, statuses in TicketQuery.
     */
    public static final SetProperty<TicketStatus, TransactionQuery> TICKET_STATUSES = new SetProperty<TicketStatus, TransactionQuery>("ticketStatuses", TicketStatus.class, TransactionQuery.class);

    public Set<ExternalPaymentStatus> getExternalPaymentStatuses() {
        return get(EXTERNAL_PAYMENT_STATUSES);
    }

    public void setExternalPaymentStatuses(final Set<ExternalPaymentStatus> externalPaymentStatuses) {
        set(EXTERNAL_PAYMENT_STATUSES, externalPaymentStatuses);
    }

    public Set<TransactionNature> getNatures() {
        return get(NATURES);
    }

    public void setNatures(final Set<TransactionNature> natures) {
        set(NATURES, natures);
    }

    public Set<PaymentRequestStatus> getPaymentRequestStatuses() {
        return get(PAYMENT_REQUEST_STATUSES);
    }

    public void setPaymentRequestStatuses(final Set<PaymentRequestStatus> paymentRequestStatuses) {
        set(PAYMENT_REQUEST_STATUSES, paymentRequestStatuses);
    }

    public Set<RecurringPaymentStatus> getRecurringPaymentStatuses() {
        return get(RECURRING_PAYMENT_STATUSES);
    }

    public void setRecurringPaymentStatuses(final Set<RecurringPaymentStatus> recurringPaymentStatuses) {
        set(RECURRING_PAYMENT_STATUSES, recurringPaymentStatuses);
    }

    public Set<ScheduledPaymentStatus> getScheduledPaymentStatuses() {
        return get(SCHEDULED_PAYMENT_STATUSES);
    }

    public void setScheduledPaymentStatuses(final Set<ScheduledPaymentStatus> scheduledPaymentStatuses) {
        set(SCHEDULED_PAYMENT_STATUSES, scheduledPaymentStatuses);
    }

    public Set<TicketStatus> getTicketStatuses() {
        return get(TICKET_STATUSES);
    }

    public void setTicketStatuses(final Set<TicketStatus> ticketStatuses) {
        set(TICKET_STATUSES, ticketStatuses);
    }
}
