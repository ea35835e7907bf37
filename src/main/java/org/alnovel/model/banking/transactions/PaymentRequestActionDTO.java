/*
 * Carries the input for acting on a payment request: the request itself, free-text comments and a
 * confirmation password. It extends Bean directly, so get and set come from Bean, and each of the
 * three values sits under its own static descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for payment request action.
 */
public class PaymentRequestActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, PaymentRequestActionDTO> COMMENTS = new BasicProperty<String, PaymentRequestActionDTO>("comments", String.class, PaymentRequestActionDTO.class);
    /**
     * The confirmation password travels as a plain String property inside this object, like the
     * comments.
     */
    public static final BasicProperty<String, PaymentRequestActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, PaymentRequestActionDTO>("confirmationPassword", String.class, PaymentRequestActionDTO.class);
    public static final BasicProperty<PaymentRequestVO, PaymentRequestActionDTO> PAYMENT_REQUEST = new BasicProperty<PaymentRequestVO, PaymentRequestActionDTO>("paymentRequest", PaymentRequestVO.class, PaymentRequestActionDTO.class);

    public String getComments() {
        return get(COMMENTS);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    /**
     * Returns the whole PaymentRequestVO rather than an id, so the receiver gets every field that
     * request carries.
     */
    public PaymentRequestVO getPaymentRequest() {
        return get(PAYMENT_REQUEST);
    }

    public void setPaymentRequest(final PaymentRequestVO paymentRequest) {
        set(PAYMENT_REQUEST, paymentRequest);
    }
}
