/*
 * Adds a filter on external payment status to BaseOwnerTransactionQuery.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching external payment.
 */
public class ExternalPaymentQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * This is a SetProperty, so by the Set contract each ExternalPaymentStatus appears at most
     * once in the filter.
     */
    public static final SetProperty<ExternalPaymentStatus, ExternalPaymentQuery> STATUSES = new SetProperty<ExternalPaymentStatus, ExternalPaymentQuery>("statuses", ExternalPaymentStatus.class, ExternalPaymentQuery.class);

    public Set<ExternalPaymentStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<ExternalPaymentStatus> statuses) {
        set(STATUSES, statuses);
    }
}
