/*
 * Extends the payment SMS operation DTO, so it keeps PAYMENT_TYPE and everything above it, and
 * adds an expiration interval for the requests it sends.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The SMS operation to send a payment request.
 */
public class SendPaymentRequestSmsOperationConfigurationDTO extends PaymentSmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Held as one TimeIntervalDTO object; turning it into a date is left to the code that reads
     * it.
     */
    public static final BasicProperty<TimeIntervalDTO, SendPaymentRequestSmsOperationConfigurationDTO> EXPIRATION_INTERVAL = new BasicProperty<TimeIntervalDTO, SendPaymentRequestSmsOperationConfigurationDTO>(
            "expirationInterval", TimeIntervalDTO.class, SendPaymentRequestSmsOperationConfigurationDTO.class);

    public TimeIntervalDTO getExpirationInterval() {
        return get(EXPIRATION_INTERVAL);
    }

    public void setExpirationInterval(final TimeIntervalDTO expirationInterval) {
        set(EXPIRATION_INTERVAL, expirationInterval);
    }
}
