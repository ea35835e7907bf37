package org.alnovel.model.system.smsoperationconfigurations;

/**
 * The SMS operation to perform a payment to an unregistered user.
 */
public class PerformExternalPaymentSmsOperationConfigurationDTO extends PaymentSmsOperationConfigurationDTO {

    /**
     * Adds no properties; its payment type comes from PaymentSmsOperationConfigurationDTO.
     */
    private static final long serialVersionUID = 1L;
}
