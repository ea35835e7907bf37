package org.alnovel.model.system.smsoperationconfigurations;

/**
 * The SMS operation to accept a payment request.
 */
public class AcceptPaymentRequestSmsOperationConfigurationDTO extends WithPasswordSmsOperationConfigurationDTO {

    /**
     * Adds no properties; all of them come from WithPasswordSmsOperationConfigurationDTO.
     */
    private static final long serialVersionUID = 1L;
}
