/*
 * Abstract preview for internal payments. It adds a destination account and a
 * pending-authorization flag to the source account, total and message from BasePaymentPreviewVO.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.AccountVO;

/**
 * Value object for base internal payment preview.
 */
public abstract class BaseInternalPaymentPreviewVO extends BasePaymentPreviewVO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with false as the fourth argument. The primitive getter below unboxes it, so a null
     * stored value would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, BaseInternalPaymentPreviewVO> PENDING_AUTHORIZATION = new BasicProperty<Boolean, BaseInternalPaymentPreviewVO>("pendingAuthorization", Boolean.class, BaseInternalPaymentPreviewVO.class, false);
    /**
     * Together with the inherited FROM_ACCOUNT, this gives the preview both ends of the payment as
     * AccountVO values.
     */
    public static final BasicProperty<AccountVO, BaseInternalPaymentPreviewVO> TO_ACCOUNT = new BasicProperty<AccountVO, BaseInternalPaymentPreviewVO>("toAccount", AccountVO.class, BaseInternalPaymentPreviewVO.class);

    public boolean isPendingAuthorization() {
        return get(PENDING_AUTHORIZATION);
    }

    public void setPendingAuthorization(final boolean pendingAuthorization) {
        set(PENDING_AUTHORIZATION, pendingAuthorization);
    }

    public AccountVO getToAccount() {
        return get(TO_ACCOUNT);
    }

    public void setToAccount(final AccountVO toAccount) {
        set(TO_ACCOUNT, toAccount);
    }
}
