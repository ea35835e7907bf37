/*
 * Extends the transfer type search with filters on concrete accounts instead of account types: a
 * payer account, a payee account and a receive flag. Each is stored through the inherited get and
 * set, keyed by its own constant, and read back by the matching accessor. Every filter declared by
 * TransferTypeQuery stays available on the same object.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.AccountVO;

/**
 * Query parameters for searching payment transfer type.
 */
public class PaymentTransferTypeQuery extends TransferTypeQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, PaymentTransferTypeQuery> FROM_ACCOUNT = new BasicProperty<AccountVO, PaymentTransferTypeQuery>("fromAccount", AccountVO.class, PaymentTransferTypeQuery.class);
    /**
     * Declared with an extra false argument. isReceive unboxes the stored Boolean into a primitive
     * boolean, unlike the Boolean getters of TransferTypeQuery.
     */
    public static final BasicProperty<Boolean, PaymentTransferTypeQuery> RECEIVE = new BasicProperty<Boolean, PaymentTransferTypeQuery>("receive", Boolean.class, PaymentTransferTypeQuery.class, false);
    public static final BasicProperty<AccountVO, PaymentTransferTypeQuery> TO_ACCOUNT = new BasicProperty<AccountVO, PaymentTransferTypeQuery>("toAccount", AccountVO.class, PaymentTransferTypeQuery.class);

    public AccountVO getFromAccount() {
        return get(FROM_ACCOUNT);
    }

    public void setFromAccount(final AccountVO fromAccount) {
        set(FROM_ACCOUNT, fromAccount);
    }

    public boolean isReceive() {
        return get(RECEIVE);
    }

    public void setReceive(final boolean receive) {
        set(RECEIVE, receive);
    }

    public AccountVO getToAccount() {
        return get(TO_ACCOUNT);
    }

    public void setToAccount(final AccountVO toAccount) {
        set(TO_ACCOUNT, toAccount);
    }
}
