/*
 * Enumerates the three states a recurring payment can have, each carrying the message key that
 * getMessageKey returns. Because it implements TransactionStatus, a constant can be passed
 * wherever that interface type is expected.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of recurring payment status.
 */
public enum RecurringPaymentStatus implements TransactionStatus, HasMessageKey {

    /**
     * Declaration order fixes ordinal(), compareTo and the order of values(), so reordering these
     * constants changes all three.
     */
    OPEN(BankingKeys.Transactions.RECURRING_PAYMENT_STATUS_OPEN),
    CLOSED(BankingKeys.Transactions.RECURRING_PAYMENT_STATUS_CLOSED),
    CANCELED(BankingKeys.Transactions.RECURRING_PAYMENT_STATUS_CANCELED);

    private final MessageKey messageKey;

    private RecurringPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
