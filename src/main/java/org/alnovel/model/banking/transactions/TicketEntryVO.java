/*
 * Adds a TicketStatus to the generic TransactionEntryVO, so a ticket entry carries its state next
 * to amount, date and number. The value sits under the status key and uses Bean get and set.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Value object for ticket entry.
 */
public class TicketEntryVO extends TransactionEntryVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TicketStatus, TicketEntryVO> STATUS = new BasicProperty<TicketStatus, TicketEntryVO>("status", TicketStatus.class, TicketEntryVO.class);

    public TicketStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final TicketStatus status) {
        set(STATUS, status);
    }
}
