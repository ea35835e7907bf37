/*
 * Names the four authorization states of a transaction: pending, authorized, denied and canceled.
 * Each is paired with a BankingKeys message key returned by getMessageKey. Unlike the ticket and
 * scheduled payment statuses, it does not implement TransactionStatus.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of transaction authorization status.
 */
public enum TransactionAuthorizationStatus implements HasMessageKey {

    PENDING_AUTHORIZATION(BankingKeys.Transactions.AUTHORIZATION_STATUS_PENDING_AUTHORIZATION),
    AUTHORIZED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZED),
    AUTHORIZATION_DENIED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZATION_DENIED),
    AUTHORIZATION_CANCELED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZATION_CANCELED);

    private final MessageKey messageKey;

    /**
     * Each constant stores its key once, and getMessageKey returns that reference.
     */
    private TransactionAuthorizationStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
