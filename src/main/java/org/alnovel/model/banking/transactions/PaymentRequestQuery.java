/*
 * Holds search parameters for the payment requests of an owner. It inherits
 * BaseOwnerTransactionQuery and adds an expiration date period and a set of statuses.
 * PaymentRequestOverviewQuery uses the same two property names, but each class declares its own
 * descriptors bound to its own type.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching payment request.
 */
public class PaymentRequestQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DatePeriodDTO, PaymentRequestQuery> EXPIRATION = new BasicProperty<DatePeriodDTO, PaymentRequestQuery>("expiration", DatePeriodDTO.class, PaymentRequestQuery.class);
    /**
     * A Set lets one query carry several statuses together, for example OPEN and SCHEDULED.
     */
    public static final SetProperty<PaymentRequestStatus, PaymentRequestQuery> STATUSES = new SetProperty<PaymentRequestStatus, PaymentRequestQuery>("statuses", PaymentRequestStatus.class, PaymentRequestQuery.class);

    public DatePeriodDTO getExpiration() {
        return get(EXPIRATION);
    }

    public void setExpiration(final DatePeriodDTO expiration) {
        set(EXPIRATION, expiration);
    }

    public Set<PaymentRequestStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<PaymentRequestStatus> statuses) {
        set(STATUSES, statuses);
    }
}
