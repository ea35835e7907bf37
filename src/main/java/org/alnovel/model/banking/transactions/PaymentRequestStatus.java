/*
 * Lists the six states a payment request can be in. Each constant is tied to a message key from
 * BankingKeys.Transactions, and getMessageKey returns it. The enum also implements
 * TransactionStatus.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of payment request status.
 */
public enum PaymentRequestStatus implements TransactionStatus, HasMessageKey {

    /**
     * Declaration order fixes ordinal(), compareTo and EnumSet iteration order, so reordering
     * these constants changes all three.
     */
    OPEN(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_OPEN),
    PROCESSED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_PROCESSED),
    SCHEDULED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_SCHEDULED),
    CANCELED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_CANCELED),
    DENIED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_DENIED),
    EXPIRED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_EXPIRED);

    /**
     * This field is final and set once by the constructor, so the key of a constant never changes.
     */
    private final MessageKey messageKey;

    private PaymentRequestStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
