/*
 * Bundles the input for an action on an external payment: the ExternalPaymentVO it targets,
 * free-text comments and a confirmation password. Each is stored as a property through its own
 * descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for external payment action.
 */
public class ExternalPaymentActionDTO extends Bean {

    /**
     * Serialization version. Changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ExternalPaymentActionDTO> COMMENTS = new BasicProperty<String, ExternalPaymentActionDTO>("comments", String.class, ExternalPaymentActionDTO.class);
    /**
     * The password is a plain String property, like
     * FailedOccurrenceActionDTO.CONFIRMATION_PASSWORD, and this class does no checking of it.
     */
    public static final BasicProperty<String, ExternalPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ExternalPaymentActionDTO>("confirmationPassword", String.class, ExternalPaymentActionDTO.class);
    /**
     * Refers to a whole ExternalPaymentVO rather than to an id.
     */
    public static final BasicProperty<ExternalPaymentVO, ExternalPaymentActionDTO> EXTERNAL_PAYMENT = new BasicProperty<ExternalPaymentVO, ExternalPaymentActionDTO>("externalPayment", ExternalPaymentVO.class, ExternalPaymentActionDTO.class);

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

    public ExternalPaymentVO getExternalPayment() {
        return get(EXTERNAL_PAYMENT);
    }

    public void setExternalPayment(final ExternalPaymentVO externalPayment) {
        set(EXTERNAL_PAYMENT, externalPayment);
    }
}
