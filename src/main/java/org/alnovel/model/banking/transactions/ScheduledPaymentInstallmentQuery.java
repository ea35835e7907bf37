/*
 * Extends the owner transaction query with two filters for scheduled payment installments: a date
 * period for the scheduled payment and a set of installment statuses.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching scheduled payment installment.
 */
public class ScheduledPaymentInstallmentQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DatePeriodDTO, ScheduledPaymentInstallmentQuery> SCHEDULED_PAYMENT_PERIOD = new BasicProperty<DatePeriodDTO, ScheduledPaymentInstallmentQuery>("scheduledPaymentPeriod", DatePeriodDTO.class, ScheduledPaymentInstallmentQuery.class);
    /**
     * The key string is "status" and the accessors are getStatus and setStatus, even though the
     * value is a set. RecurringPaymentQuery names its equivalent "statuses", so code that matches
     * keys by name must use each class's own string.
     */
    public static final SetProperty<ScheduledPaymentInstallmentStatus, ScheduledPaymentInstallmentQuery> STATUS = new SetProperty<ScheduledPaymentInstallmentStatus, ScheduledPaymentInstallmentQuery>("status", ScheduledPaymentInstallmentStatus.class, ScheduledPaymentInstallmentQuery.class);

    public DatePeriodDTO getScheduledPaymentPeriod() {
        return get(SCHEDULED_PAYMENT_PERIOD);
    }

    public void setScheduledPaymentPeriod(final DatePeriodDTO scheduledPaymentPeriod) {
        set(SCHEDULED_PAYMENT_PERIOD, scheduledPaymentPeriod);
    }

    public Set<ScheduledPaymentInstallmentStatus> getStatus() {
        return get(STATUS);
    }

    public void setStatus(final Set<ScheduledPaymentInstallmentStatus> status) {
        set(STATUS, status);
    }
}
