/*
 * Lists the five states a ticket can be in: open, approved, processed, canceled and expired. Each
 * is paired with a BankingKeys message key returned by getMessageKey, and the enum also counts as
 * a TransactionStatus.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of ticket status.
 */
public enum TicketStatus implements TransactionStatus, HasMessageKey {

    OPEN(BankingKeys.Transactions.TICKET_STATUS_OPEN),
    APPROVED(BankingKeys.Transactions.TICKET_STATUS_APPROVED),
    PROCESSED(BankingKeys.Transactions.TICKET_STATUS_PROCESSED),
    CANCELED(BankingKeys.Transactions.TICKET_STATUS_CANCELED),
    EXPIRED(BankingKeys.Transactions.TICKET_STATUS_EXPIRED);

    private final MessageKey messageKey;

    /**
     * Each constant stores its key once, and getMessageKey hands back that same reference.
     */
    private TicketStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
