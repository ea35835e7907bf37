/*
 * Preview returned before accepting a payment request. It bundles the request itself, the internal
 * payment preview it would produce, and a flag saying whether a process date can be set, all on
 * top of what TransactionPreviewVO holds.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Value object for accept payment request preview.
 */
public class AcceptPaymentRequestPreviewVO extends TransactionPreviewVO {

    private static final long serialVersionUID = 1L;

    /**
     * Takes a fourth constructor argument, false, and is read by a primitive getter, so the stored
     * Boolean is unboxed on each read.
     */
    public static final BasicProperty<Boolean, AcceptPaymentRequestPreviewVO> CAN_SET_PROCESS_DATE = new BasicProperty<Boolean, AcceptPaymentRequestPreviewVO>("canSetProcessDate", Boolean.class, AcceptPaymentRequestPreviewVO.class, false);
    /**
     * The declared type is the abstract BaseInternalPaymentPreviewVO, so any concrete subclass of
     * it can be stored and is returned under that base type.
     */
    public static final BasicProperty<BaseInternalPaymentPreviewVO, AcceptPaymentRequestPreviewVO> PAYMENT_PREVIEW = new BasicProperty<BaseInternalPaymentPreviewVO, AcceptPaymentRequestPreviewVO>("paymentPreview", BaseInternalPaymentPreviewVO.class, AcceptPaymentRequestPreviewVO.class);
    public static final BasicProperty<PaymentRequestVO, AcceptPaymentRequestPreviewVO> PAYMENT_REQUEST = new BasicProperty<PaymentRequestVO, AcceptPaymentRequestPreviewVO>("paymentRequest", PaymentRequestVO.class, AcceptPaymentRequestPreviewVO.class);

    /**
     * Auto-unboxing happens here, so a null under CAN_SET_PROCESS_DATE would throw
     * NullPointerException.
     */
    public boolean isCanSetProcessDate() {
        return get(CAN_SET_PROCESS_DATE);
    }

    public void setCanSetProcessDate(final boolean canSetProcessDate) {
        set(CAN_SET_PROCESS_DATE, canSetProcessDate);
    }

    public BaseInternalPaymentPreviewVO getPaymentPreview() {
        return get(PAYMENT_PREVIEW);
    }

    public void setPaymentPreview(final BaseInternalPaymentPreviewVO paymentPreview) {
        set(PAYMENT_PREVIEW, paymentPreview);
    }

    public PaymentRequestVO getPaymentRequest() {
        return get(PAYMENT_REQUEST);
    }

    public void setPaymentRequest(final PaymentRequestVO paymentRequest) {
        set(PAYMENT_REQUEST, paymentRequest);
    }
}
