/*
 * Reports the outcome of processing a ticket: the resulting TicketVO plus a flag saying whether
 * processing actually took place. Both live as Bean properties, and the flag is exposed as a
 * primitive boolean.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Ticket process result.
 */
public class TicketProcessResult extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * isActuallyProcessed unboxes the stored Boolean, so this property must not come back null.
     * The descriptor passes false as its extra argument.
     */
    public static final BasicProperty<Boolean, TicketProcessResult> ACTUALLY_PROCESSED = new BasicProperty<Boolean, TicketProcessResult>("actuallyProcessed", Boolean.class, TicketProcessResult.class, false);
    public static final BasicProperty<TicketVO, TicketProcessResult> TICKET = new BasicProperty<TicketVO, TicketProcessResult>("ticket", TicketVO.class, TicketProcessResult.class);

    public boolean isActuallyProcessed() {
        return get(ACTUALLY_PROCESSED);
    }

    public void setActuallyProcessed(final boolean actuallyProcessed) {
        set(ACTUALLY_PROCESSED, actuallyProcessed);
    }

    public TicketVO getTicket() {
        return get(TICKET);
    }

    public void setTicket(final TicketVO ticket) {
        set(TICKET, ticket);
    }
}
