/*
 * Expires tickets whose expiration date has passed, in batches, by handing each one to the ticket
 * service.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.QTicket;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TicketProcessingPollingTask extends EntityBatchPollingTask<Ticket> {

    @Autowired
    private TicketServiceLocal ticketService;

    public TicketProcessingPollingTask() {
        super(Ticket.class);
    }

    @Override
    public String getName() {
        return "TicketProcessing";
    }

    /**
     * Nothing follows processing, whether or not expiring the ticket threw.
     */
    @Override
    protected void finish(Ticket entity, Throwable exception) throws Throwable {

    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QTicket t = QTicket.ticket;
        // Selects up to BATCH_SIZE ids of tickets still OPEN or APPROVED, compared by status name,
        // whose expiration date is strictly before the database's current timestamp.
        return from(t)
                .where(t.status.eq(TicketStatus.OPEN.name()).or(t.status.eq(TicketStatus.APPROVED.name())))
                .where(t.expirationDate.before(DateTimeExpression.currentTimestamp()))
                .limit(BATCH_SIZE).list(t.id);
    }

    @Override
    protected void process(Ticket entity) throws Throwable {
        ticketService.expire(entity);
    }
}
