/*
 * Abstract preview for a payment before it is confirmed: the source account, the total as an
 * amount with its currency, and a confirmation message. It sits between TransactionPreviewVO and
 * the internal payment preview.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for base payment preview.
 */
public abstract class BasePaymentPreviewVO extends TransactionPreviewVO {

    private static final long serialVersionUID = 1L;

    /**
     * A plain String. Nothing here fills it in, so it is whatever the producer of the preview set.
     */
    public static final BasicProperty<String, BasePaymentPreviewVO> CONFIRMATION_MESSAGE = new BasicProperty<String, BasePaymentPreviewVO>("confirmationMessage", String.class, BasePaymentPreviewVO.class);
    /**
     * The destination side is added only by BaseInternalPaymentPreviewVO, so this base class
     * carries just the source account.
     */
    public static final BasicProperty<AccountVO, BasePaymentPreviewVO> FROM_ACCOUNT = new BasicProperty<AccountVO, BasePaymentPreviewVO>("fromAccount", AccountVO.class, BasePaymentPreviewVO.class);
    /**
     * A CurrencyAmountDTO rather than a bare BigDecimal, so the total carries its currency with
     * it.
     */
    public static final BasicProperty<CurrencyAmountDTO, BasePaymentPreviewVO> TOTAL_AMOUNT = new BasicProperty<CurrencyAmountDTO, BasePaymentPreviewVO>("totalAmount", CurrencyAmountDTO.class, BasePaymentPreviewVO.class);

    public String getConfirmationMessage() {
        return get(CONFIRMATION_MESSAGE);
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        set(CONFIRMATION_MESSAGE, confirmationMessage);
    }

    public AccountVO getFromAccount() {
        return get(FROM_ACCOUNT);
    }

    public void setFromAccount(final AccountVO fromAccount) {
        set(FROM_ACCOUNT, fromAccount);
    }

    public CurrencyAmountDTO getTotalAmount() {
        return get(TOTAL_AMOUNT);
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        set(TOTAL_AMOUNT, totalAmount);
    }
}
