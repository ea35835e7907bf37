package org.alnovel.impl.utils.sms;

import org.alnovel.entities.messaging.InboundSms;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;

/**
 * Handles the requests and responses specific to an inbound SMS gateway, creating the {@link InboundSmsData} from the request.
 * 
 */
public interface InboundSmsRequestHandler {
    /**
     * Generates the response for the operation
     */
    public ResponseInfo generateResponse(
            ConfigurationAccessor configuration,
            SmsChannelConfiguration channelConfiguration,
            RequestInfo request,
            InboundSmsData smsData,
            InboundSms sms);

    /**
     * Generates the response for an error
     */
    public ResponseInfo generateResponseForError(
            ConfigurationAccessor configuration,
            SmsChannelConfiguration channelConfiguration,
            RequestInfo request,
            Exception e);

    /**
     * Generates the response for missing parameters
     */
    public ResponseInfo generateResponseForMissingParameters(
            ConfigurationAccessor configuration,
            SmsChannelConfiguration channelConfiguration,
            RequestInfo request);

    /**
     * Resolves the {@link InboundSmsBasicData} from the request data
     */
    public InboundSmsBasicData resolveSmsData(
            ConfigurationAccessor configuration,
            SmsChannelConfiguration channelConfiguration,
            RequestInfo request);
}
