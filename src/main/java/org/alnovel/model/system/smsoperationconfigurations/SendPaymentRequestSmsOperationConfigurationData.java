package org.alnovel.model.system.smsoperationconfigurations;

/**
 * Data for editing the payment request SMS operation.
 */
public class SendPaymentRequestSmsOperationConfigurationData extends PaymentSmsOperationConfigurationData {

    /**
     * Adds nothing; its payment types come from PaymentSmsOperationConfigurationData.
     */
    private static final long serialVersionUID = 1L;
}
