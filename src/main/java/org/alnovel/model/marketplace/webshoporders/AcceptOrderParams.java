/*
 * Extends the order and remarks of OrderActionParams with the transfer type used to pay for the
 * order and a confirmation password. Both new values go through the inherited get and set with
 * their own descriptors.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Parameters for accepting an order, which pays for it.
 */
public class AcceptOrderParams extends OrderActionParams {

    private static final long serialVersionUID = 1L;

    /**
     * A TransferTypeVO. OrderData.PAYMENT_TYPES lists such values for one order.
     */
    public static final BasicProperty<TransferTypeVO, AcceptOrderParams> PAYMENT_TYPE =
            new BasicProperty<TransferTypeVO, AcceptOrderParams>("paymentType", TransferTypeVO.class, AcceptOrderParams.class);
    /**
     * Unlike the other string properties here, it passes TrimMode.NONE and TextMode.PLAIN to
     * BasicProperty, so its trim and text handling is set explicitly instead of taken from the
     * shorter constructor.
     */
    public static final BasicProperty<String, AcceptOrderParams> CONFIRMATION_PASSWORD =
            new BasicProperty<String, AcceptOrderParams>("confirmationPassword", String.class, AcceptOrderParams.class, TrimMode.NONE, TextMode.PLAIN);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public TransferTypeVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }
}
