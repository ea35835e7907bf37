package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.EntityData;

/**
 * Data for editing an operation of the SMS channel.
 */
public class SmsOperationConfigurationData extends EntityData<SmsOperationConfigurationDTO> {

    /**
     * Typed on the base DTO. The subclasses add only their lists of choices.
     */
    private static final long serialVersionUID = 1L;
}
