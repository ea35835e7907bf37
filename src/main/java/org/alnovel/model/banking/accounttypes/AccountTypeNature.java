/*
 * Distinguishes the two kinds of account type, system and user, each tied to the message key that
 * labels it. It is the type of the NATURE property on AccountTypeDTO, AccountTypeVO and
 * AccountTypeQuery.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of account type nature.
 */
public enum AccountTypeNature implements HasMessageKey {

    SYSTEM(BankingKeys.AccountTypes.NATURE_SYSTEM),
    USER(BankingKeys.AccountTypes.NATURE_USER);

    private final MessageKey messageKey;

    private AccountTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
