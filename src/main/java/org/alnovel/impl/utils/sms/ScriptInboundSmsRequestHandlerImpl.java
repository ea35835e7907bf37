/*
 * Lets a channel's custom script parse inbound SMS requests and build the responses. Whenever the
 * script returns null, it falls back to the standard InboundSmsRequestHandlerImpl bean. Each call
 * builds a fresh script accessor from the channel's script and parameters, binds the
 * configuration, channel configuration and request, then adds the values for that call and runs a
 * named script function. initialize must run before any call, because every fallback path uses the
 * bean it fetches. After parsing, a message that has text but no parts is split on spaces.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.messaging.InboundSms;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.model.system.scripts.InboundSmsScriptFunction;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation that allows the generation through a custom code
 */
public class ScriptInboundSmsRequestHandlerImpl implements InboundSmsRequestHandler {
    public static final String                GENERATE_RESPONSE_FUNCTION_NAME                  = "generateResponse";
    public static final String                GENERATE_RESPONSE_MISSING_PARAMETERS_FUNCTION_NAME = "generateResponseForMissingParameters";
    public static final String                RESOLVE_SMS_DATA_FUNCTION_NAME                   = "resolveSmsData";
    /**
     * The ATTR_ constants are the variable names under which values are bound for the script.
     */
    public static final String                ATTR_CONFIGURATION                               = "configuration";
    public static final String                ATTR_CHANNEL_CONFIGURATION                       = "channelConfiguration";
    public static final String                ATTR_REQUEST                                     = "request";
    public static final String                ATTR_INBOUND_SMS_RESPONSE_TYPE                   = "inboundSmsResponseType";
    public static final String                ATTR_INBOUND_SMS_EXCEPTION                       = "inboundSmsException";
    public static final String                ATTR_INBOUND_SMS_DATA                            = "inboundSmsData";
    public static final String                ATTR_INBOUND_SMS                                 = "inboundSms";
    
    @Autowired
    private CustomScriptServiceLocal          customScriptService;
    
    @Autowired
    private BeanHandler                       beanHandler;
    
    /**
     * Set in initialize and null until then; each generate and resolve method dereferences it when
     * the script returns null.
     */
    private InboundSmsRequestHandler          fallback;
    
    @Override
    public ResponseInfo generateResponse(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final InboundSmsData smsData, final InboundSms sms) {
        // Success binds the parsed SMS data and the stored SMS, with no exception.
        ResponseInfo response = doGenerateResponse(configuration, channelConfiguration, request, InboundSmsResponseType.SUCCESS, smsData, sms, null);
        if (response == null) {
            response = fallback.generateResponse(configuration, channelConfiguration, request, smsData, sms);
        }
        return response;
    }
    
    @Override
    public ResponseInfo generateResponseForError(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final Exception exception) {
        // Errors bind the exception with type UNKNOWN_ERROR and no SMS data; the script tells the
        // cases apart by the bound response type.
        ResponseInfo response = doGenerateResponse(configuration, channelConfiguration, request, InboundSmsResponseType.UNKNOWN_ERROR, null, null, exception);
        if (response == null) {
            response = fallback.generateResponseForError(configuration, channelConfiguration, request, exception);
        }
        return response;
    }
    
    @Override
    public ResponseInfo generateResponseForMissingParameters(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request) {
        // Missing parameters also run GENERATE_RESPONSE, set apart only by the
        // MISSING_PARAMETERS_ERROR type, with no data, SMS or exception.
        ResponseInfo response = doGenerateResponse(configuration, channelConfiguration, request, InboundSmsResponseType.MISSING_PARAMETERS_ERROR, null, null, null);
        if (response == null) {
            response = fallback.generateResponseForMissingParameters(configuration, channelConfiguration, request);
        }
        return response;
    }
    
    @PostConstruct
    public void initialize() {
        // Fetches the default handler by class through the bean handler.
        fallback = beanHandler.getBean(InboundSmsRequestHandlerImpl.class);
    }
    
    @Override
    public InboundSmsBasicData resolveSmsData(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request) {
        // Only the request is bound beyond the shared configuration values; a null result hands
        // parsing to the fallback.
        InboundSmsBasicData data = prepareScript(configuration, channelConfiguration).bind(ATTR_REQUEST, request).run(InboundSmsBasicData.class, InboundSmsScriptFunction.RESOLVE_SMS_DATA);
        if (data == null) {
            data = fallback.resolveSmsData(configuration, channelConfiguration, request);
        }
        // In case the message was provided, but no message parts, split the parts
        if (StringHelper.isNotBlank(data.getMessage()) && CollectionHelper.isEmpty(data.getMessageParts())) {
            // For example, a message "PAY  10 bob" with no parts becomes ["PAY", "10", "bob"]; the
            // double space yields an empty piece, which is dropped.
            data.setMessageParts(splitMessageParts(data.getMessage()));
        }
        return data;
    }
    
    private ResponseInfo doGenerateResponse(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final InboundSmsResponseType responseType, final InboundSmsData smsData, final InboundSms sms,
            final Exception exception) {
        // Values that do not apply to the calling case arrive here as null.
        return prepareScript(configuration, channelConfiguration).bind(ATTR_REQUEST, request).bind(ATTR_INBOUND_SMS_RESPONSE_TYPE, responseType).bind(ATTR_INBOUND_SMS_EXCEPTION, exception).bind(ATTR_INBOUND_SMS_DATA, smsData).bind(ATTR_INBOUND_SMS, sms)
                .run(ResponseInfo.class, InboundSmsScriptFunction.GENERATE_RESPONSE);
    }
    
    private CustomScriptAccessor prepareScript(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration) {
        // Every call gets a new accessor built from the channel's script and script parameters,
        // with the configuration and channel configuration bound first.
        return customScriptService.newAccessor(channelConfiguration.getScript(), channelConfiguration.getScriptParameters()).bind(ATTR_CONFIGURATION, configuration).bind(ATTR_CHANNEL_CONFIGURATION, channelConfiguration);
    }
    
    /**
     * Splits the message in parts by spaces, ignoring blank parts
     */
    private List<String> splitMessageParts(final String message) {
        List<String> parts = new ArrayList<String>();
        if (message != null) {
            // Splits on each single space; runs of spaces give empty pieces, which trimToNull
            // turns into null so they are skipped.
            for (String part : message.split("\\ ")) {
                part = StringHelper.trimToNull(part);
                if (part != null) {
                    parts.add(part);
                }
            }
            
            return parts;
        }
        // A null message gives an empty list.
        return parts;
    }
}
