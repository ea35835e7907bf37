package org.alnovel.impl.utils.sms;

import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;

/**
 * The handler for inbound sms
 * 
 */
public interface InboundSmsHandler {

    /**
     * Resolves the sms operation to send the SMS to
     */
    public SmsOperation getSmsOperation(SmsOperationConfiguration config);

    /**
     * Handles an inbound SMS and return the response.
     */
    public ResponseInfo handleInboundSms(RequestInfo request);
}
