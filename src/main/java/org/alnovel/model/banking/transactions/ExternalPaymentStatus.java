/*
 * Lists the states of an external payment. Each state is tied to a message key from
 * BankingKeys.Transactions, which getMessageKey returns.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of external payment status.
 */
public enum ExternalPaymentStatus implements TransactionStatus, HasMessageKey {

    /**
     * Each constant passes its key to the private constructor, so a new constant will not compile
     * without one. Declaration order fixes ordinal() and the order of values().
     */
    PENDING(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_PENDING),
    PROCESSED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_PROCESSED),
    CANCELED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_CANCELED),
    EXPIRED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_EXPIRED),
    FAILED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_FAILED);

    /**
     * Assigned once per constant in the constructor and final afterwards.
     */
    private final MessageKey messageKey;

    private ExternalPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
