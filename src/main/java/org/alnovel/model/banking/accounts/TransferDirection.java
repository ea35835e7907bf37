package org.alnovel.model.banking.accounts;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of transfer direction.
 */
public enum TransferDirection implements HasMessageKey {

    /**
     * Each direction carries its own label key. resolverForInverse supplies the other pair of keys
     * without changing these.
     */
    CREDIT(BankingKeys.Accounts.DIRECTION_CREDIT),
    DEBIT(BankingKeys.Accounts.DIRECTION_DEBIT);

    private final MessageKey messageKey;

    private TransferDirection(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Resolves the labels used when the direction is seen from the other side, such as for
     * payment requests, where a request sent to the user becomes a debit
     */
    public static EnumMessageKeyResolver<TransferDirection> resolverForInverse() {
        return new EnumMessageKeyResolver<TransferDirection>() {
            @Override
            public MessageKey resolveKey(final TransferDirection value) {
                // Any value other than CREDIT, null included, resolves to the inverse debit key.
                return value == CREDIT ? BankingKeys.Accounts.DIRECTION_INVERSE_CREDIT : BankingKeys.Accounts.DIRECTION_INVERSE_DEBIT;
            }
        };
    }
}
