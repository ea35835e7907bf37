package org.alnovel.impl.utils.sms;

import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;

/**
 * Contract for an operation triggered by an inbound SMS on a configured channel.
 */
public interface SmsOperation {
    /**
     * Executes the operation
     * @param operationConfiguration The operation configuration
     * @param phone The user phone that originated this operation
     * @param sms The inbound sms data
     */
    void execute(SmsOperationConfiguration operationConfiguration, MobilePhone phone, InboundSmsData sms) throws SmsOperationException;

    /**
     * Returns the help for the given operation
     * @param operationConfiguration The operation configuration
     * @param channelKeyword The channel keyword
     */
    String getHelp(SmsOperationConfiguration operationConfiguration, String channelKeyword);

    /**
     * Returns how the given operation configuration is executed.
     */
    SmsOperationExecution getOperationExecution(SmsOperationConfiguration operationConfiguration);

}
