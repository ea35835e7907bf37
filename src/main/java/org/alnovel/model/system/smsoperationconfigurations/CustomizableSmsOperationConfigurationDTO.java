package org.alnovel.model.system.smsoperationconfigurations;

/**
 * An SMS operation whose name may be set.
 */
public class CustomizableSmsOperationConfigurationDTO extends SmsOperationConfigurationDTO {

    /**
     * Adds no properties. The HELP and CUSTOM operation DTOs extend it.
     */
    private static final long serialVersionUID = 1L;
}
