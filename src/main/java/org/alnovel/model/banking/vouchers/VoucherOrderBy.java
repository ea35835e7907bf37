/*
 * Lists the sort orders a VoucherQuery can request. Each constant is paired with a message key
 * from BankingKeys.Vouchers, which getMessageKey returns.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of voucher order by.
 */
public enum VoucherOrderBy implements HasMessageKey {

    /**
     * Constants come in descending-then-ascending pairs for the creation, expiration and redeem
     * dates. Declaration order fixes each ordinal and the order of values(), so reordering changes
     * both.
     */
    CREATION_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_CREATION_DATE_DESC),
    CREATION_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_CREATION_DATE_ASC),
    EXPIRATION_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_EXPIRATION_DATE_DESC),
    EXPIRATION_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_EXPIRATION_DATE_ASC),
    REDEEM_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_REDEEM_DATE_DESC),
    REDEEM_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_REDEEM_DATE_ASC);

    private final MessageKey messageKey;

    private VoucherOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
