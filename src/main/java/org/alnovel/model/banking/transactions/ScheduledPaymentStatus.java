/*
 * Lists the four states a scheduled payment can be in. Each state is bound at construction to a
 * BankingKeys message key, which HasMessageKey callers use to fetch a label, and marking the enum
 * as a TransactionStatus lets it be used wherever such a status is expected.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of scheduled payment status.
 */
public enum ScheduledPaymentStatus implements TransactionStatus, HasMessageKey {

    OPEN(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_OPEN),
    CLOSED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_CLOSED),
    BLOCKED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_BLOCKED),
    CANCELED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_CANCELED);

    private final MessageKey messageKey;

    /**
     * Enum constructors are private by language rule. Each constant passes its own key, and
     * getMessageKey returns it unchanged.
     */
    private ScheduledPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
