package org.alnovel.model.system.smsoperationconfigurations;

/**
 * The SMS operation which answers with the help of the other operations.
 */
public class HelpSmsOperationConfigurationDTO extends CustomizableSmsOperationConfigurationDTO {

    /**
     * Adds no properties beyond CustomizableSmsOperationConfigurationDTO.
     */
    private static final long serialVersionUID = 1L;
}
