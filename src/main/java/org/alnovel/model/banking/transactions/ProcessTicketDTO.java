/*
 * Carries an order id string together with a TicketVO. Both values are stored and read through
 * BasicProperty constants on Bean.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for process ticket.
 */
public class ProcessTicketDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A free String; the class applies no format or null check.
     */
    public static final BasicProperty<String, ProcessTicketDTO> ORDER_ID = new BasicProperty<String, ProcessTicketDTO>("orderId", String.class, ProcessTicketDTO.class);
    public static final BasicProperty<TicketVO, ProcessTicketDTO> TICKET = new BasicProperty<TicketVO, ProcessTicketDTO>("ticket", TicketVO.class, ProcessTicketDTO.class);

    public String getOrderId() {
        return get(ORDER_ID);
    }

    public void setOrderId(final String orderId) {
        set(ORDER_ID, orderId);
    }

    public TicketVO getTicket() {
        return get(TICKET);
    }

    public void setTicket(final TicketVO ticket) {
        set(TICKET, ticket);
    }
}
