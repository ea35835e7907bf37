/*
 * Carries search criteria for scheduled payments. It adds an optional set of
 * ScheduledPaymentStatus values to the owner filters inherited from BaseOwnerTransactionQuery, and
 * stores that set through Bean get and set under the STATUSES descriptor.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching scheduled payment.
 */
public class ScheduledPaymentQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * The getter and setter share this descriptor, keyed by the name statuses, so the string is
     * the only link between them.
     */
    public static final SetProperty<ScheduledPaymentStatus, ScheduledPaymentQuery> STATUSES = new SetProperty<ScheduledPaymentStatus, ScheduledPaymentQuery>("statuses", ScheduledPaymentStatus.class, ScheduledPaymentQuery.class);

    public Set<ScheduledPaymentStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<ScheduledPaymentStatus> statuses) {
        set(STATUSES, statuses);
    }
}
