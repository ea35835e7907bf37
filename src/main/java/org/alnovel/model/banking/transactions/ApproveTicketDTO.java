/*
 * Input for approving a ticket: the ticket plus a confirmation password. Both are kept through
 * Bean's descriptor-based get and set rather than in fields.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for approve ticket.
 */
public class ApproveTicketDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The password is held as a plain String property, like any other value in the bean.
     */
    public static final BasicProperty<String, ApproveTicketDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ApproveTicketDTO>("confirmationPassword", String.class, ApproveTicketDTO.class);
    public static final BasicProperty<TicketVO, ApproveTicketDTO> TICKET = new BasicProperty<TicketVO, ApproveTicketDTO>("ticket", TicketVO.class, ApproveTicketDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    /**
     * Returns the ticket reference passed to setTicket. Nothing here checks it against the
     * password.
     */
    public TicketVO getTicket() {
        return get(TICKET);
    }

    public void setTicket(final TicketVO ticket) {
        set(TICKET, ticket);
    }
}
