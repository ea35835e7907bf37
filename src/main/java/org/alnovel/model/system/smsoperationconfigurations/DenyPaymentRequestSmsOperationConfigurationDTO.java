package org.alnovel.model.system.smsoperationconfigurations;

/**
 * The SMS operation to deny a payment request.
 */
public class DenyPaymentRequestSmsOperationConfigurationDTO extends WithPasswordSmsOperationConfigurationDTO {

    /**
     * Adds no properties; all of them come from WithPasswordSmsOperationConfigurationDTO.
     */
    private static final long serialVersionUID = 1L;
}
