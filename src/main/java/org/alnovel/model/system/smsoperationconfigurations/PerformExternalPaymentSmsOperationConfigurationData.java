package org.alnovel.model.system.smsoperationconfigurations;

/**
 * Data for editing the external payment SMS operation.
 */
public class PerformExternalPaymentSmsOperationConfigurationData extends PaymentSmsOperationConfigurationData {

    /**
     * Adds no properties; the list of payment types is inherited.
     */
    private static final long serialVersionUID = 1L;
}
