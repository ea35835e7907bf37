/*
 * Search criteria for tickets. It holds the owner filters of BaseOwnerTransactionQuery plus an
 * optional set of TicketStatus values, stored through the STATUSES descriptor.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching ticket.
 */
public class TicketQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same name as the ScheduledPaymentQuery descriptor, but is bound to TicketQuery and
     * TicketStatus, so the two stay separate.
     */
    public static final SetProperty<TicketStatus, TicketQuery> STATUSES = new SetProperty<TicketStatus, TicketQuery>("statuses", TicketStatus.class, TicketQuery.class);

    public Set<TicketStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<TicketStatus> statuses) {
        set(STATUSES, statuses);
    }
}
