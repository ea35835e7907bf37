/*
 * Defines the four sort orders a user-with-balance listing can ask for, each carrying the message
 * key that labels it. A query selects one by setting it on its ORDER_BY property.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of user with balance order by.
 */
public enum UserWithBalanceOrderBy implements HasMessageKey {

    /**
     * Declaration order sets ordinal() and the order values() returns; moving a constant changes
     * both.
     */
    ALPHABETICALLY_ASC(BankingKeys.Accounts.USERS_WITH_BALANCES_ORDER_BY_ALPHABETICALLY_ASC),
    ALPHABETICALLY_DESC(BankingKeys.Accounts.USERS_WITH_BALANCES_ORDER_BY_ALPHABETICALLY_DESC),
    BALANCE_ASC(BankingKeys.Accounts.USERS_WITH_BALANCES_ORDER_BY_BALANCE_ASC),
    BALANCE_DESC(BankingKeys.Accounts.USERS_WITH_BALANCES_ORDER_BY_BALANCE_DESC);

    private final MessageKey messageKey;

    private UserWithBalanceOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
