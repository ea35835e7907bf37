/*
 * Extends the owner transaction query with a set of recurring payment statuses. The set is stored
 * through the inherited get and set under the property key "statuses".
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching recurring payment.
 */
public class RecurringPaymentQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as a set, so a repeated status is kept only once.
     */
    public static final SetProperty<RecurringPaymentStatus, RecurringPaymentQuery> STATUSES = new SetProperty<RecurringPaymentStatus, RecurringPaymentQuery>("statuses", RecurringPaymentStatus.class, RecurringPaymentQuery.class);

    public Set<RecurringPaymentStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<RecurringPaymentStatus> statuses) {
        set(STATUSES, statuses);
    }
}
