/*
 * Defines the two transfer type natures. Each is bound at construction to a message key from
 * BankingKeys.TransferTypes, which getMessageKey returns for HasMessageKey callers.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of transfer type nature.
 */
public enum TransferTypeNature implements HasMessageKey {

    PAYMENT(BankingKeys.TransferTypes.NATURE_PAYMENT),
    GENERATED(BankingKeys.TransferTypes.NATURE_GENERATED);

    private final MessageKey messageKey;

    private TransferTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
