/*
 * Adds internal ticket operations to the public TicketService, used for example by the ticket
 * expiry polling task and the webhook notifier.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.services.banking.TicketService;

public interface TicketServiceLocal extends TicketService {
    int cancelAll(UserAccount account);

    void checkExists(String ticketNumber, boolean shouldExists);

    /**
     * Invoked by the ticket polling task for each ticket past its expiration date.
     */
    void expire(Ticket ticket);

    /**
     * The webhook notifier uses this to reload a ticket from the number it was given.
     */
    Ticket findByTicketNumber(String ticketNumber);

    TicketData getData(Ticket ticket);

    List<PaymentTransferType> listPossiblePaymentTypesForCreateTicket(User user);
}
