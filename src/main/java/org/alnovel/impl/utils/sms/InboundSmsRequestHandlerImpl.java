/*
 * Builds the HTTP replies for an inbound SMS endpoint and pulls the sender's number and the
 * message text out of the request. resolveSmsData fills the channel's number and message templates
 * from request parameters through processParameters. It normalizes the number with the
 * configuration's country and splits the message into space-separated words. The normal and
 * missing-parameter replies are 200 "OK", and the error reply is 500 "ERROR". The protected
 * methods are hooks a subclass can override.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alnovel.entities.messaging.InboundSms;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.utils.StringHelper;

public class InboundSmsRequestHandlerImpl implements InboundSmsRequestHandler {

    /**
     * Matches placeholders such as "{from}". Group 1 keeps the braces, so callers strip them
     * before looking up the parameter.
     */
    protected static final Pattern PARAM_PATTERN = Pattern.compile("(\\{\\w+\\})");

    @Override
    public ResponseInfo generateResponse(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final InboundSmsData smsData, final InboundSms sms) {
        return generateDefaultResponse();
    }

    @Override
    public ResponseInfo generateResponseForError(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final Exception exception) {
        final ResponseInfo info = new ResponseInfo();
        info.setStatus(500);
        info.setStringBody("ERROR");
        return info;
    }

    @Override
    public ResponseInfo generateResponseForMissingParameters(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request) {
        return generateDefaultResponse();
    }

    @Override
    public InboundSmsBasicData resolveSmsData(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request) {

        // Obtain the mobile number
        String phoneNumber = processParameters(configuration, channelConfiguration, request, channelConfiguration.getMobileNumberSource());
        // processParameters yields null when the template is null or fills to blank, so
        // normalization only runs on a real value.
        if (phoneNumber != null) {
            phoneNumber = normalizePhoneNumber(configuration, channelConfiguration, request, phoneNumber);
        }

        // Obtain the SMS message
        final String message = processParameters(configuration, channelConfiguration, request, channelConfiguration.getSmsMessageSource());
        // The message may be null here; splitMessageParts then returns an empty list rather than
        // null.
        final List<String> parts = splitMessageParts(configuration, channelConfiguration, request, message);

        final InboundSmsBasicData data = new InboundSmsBasicData();
        data.setPhoneNumber(phoneNumber);
        data.setMessage(message);
        data.setMessageParts(parts);
        return data;
    }

    protected ResponseInfo generateDefaultResponse() {
        final ResponseInfo response = new ResponseInfo();
        response.setStatus(200);
        response.setStringBody("OK");
        return response;
    }

    /**
     * Returns the normalized phone number, using the country of the informed configuration by default. Subclasses may handle this differently
     */
    protected String normalizePhoneNumber(final ConfigurationAccessor configuration, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final String phoneNumber) {
        return PhoneNumberHelper.normalize(phoneNumber, configuration.getCountry());
    }

    /**
     * Process the parameters based on a pattern. Each placeholder like {paramName} is replaced by the trimmed value of that request parameter
     */
    protected String processParameters(final ConfigurationAccessor configurationAccessor, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final String source) {
        if (source == null) {
            return null;
        }

        final Matcher matcher = PARAM_PATTERN.matcher(source);
        final StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Strips the braces from the match, so "{from}" becomes the parameter name "from".
            final String paramName = StringHelper.removeEnd(StringHelper.removeStart(matcher.group(1), "{"), "}");
            // quoteReplacement makes any "$" or "\" in the parameter value literal text instead of
            // group references. For example, the template "{a} {b}" with a=" 55 " and b="hi" fills
            // to "55 hi".
            matcher.appendReplacement(sb, Matcher.quoteReplacement(StringHelper.trim(request.getParameter(paramName))));
        }
        matcher.appendTail(sb);
        // A template that fills to only whitespace gives null, which resolveSmsData treats as "no
        // value".
        return StringHelper.trimToNull(sb.toString());
    }

    protected List<String> splitMessageParts(final ConfigurationAccessor configurationAccessor, final SmsChannelConfiguration channelConfiguration, final RequestInfo request, final String message) {
        final List<String> parts = new ArrayList<String>();

        if (message != null) {
            // Splits on single spaces, so runs of spaces produce empty pieces that trimToNull
            // drops. For example, "  pay  10" gives ["pay", "10"]. Tabs are not separators here.
            for (String part : message.split("\\ ")) {
                part = StringHelper.trimToNull(part);
                if (part != null) {
                    parts.add(part);
                }
            }
        }

        return parts;
    }
}
