/*
 * Sends one outbound SMS as an HTTP request to a configured gateway and reduces the outcome to an
 * OutboundSmsStatus. send runs the pipeline in order. It pre-processes the message and builds a
 * variable map from the phone number and message. For POST it resolves the body from those
 * variables, and it always resolves the gateway URL from them. It then builds a GET or POST
 * request, adds authentication, configured headers and the body, and hands the request to doSend,
 * whose HTTP status code resolveStatus maps to a status. Every step is a protected method that
 * reads the same OutboundSmsConfiguration, so a subclass can replace one step and keep the rest.
 */
package org.alnovel.impl.utils.sms;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for {@link SmsSender} which uses a http connection to a gateway
 * 
 */
public class GatewaySmsSender implements SmsSender {
    /**
     * Ten seconds in milliseconds; doSend uses it for the connect, socket-read and
     * connection-request timeouts alike.
     */
    protected static final int TIMEOUT = 10 * 1000;
    private static final Logger LOG = LoggerFactory.getLogger(GatewaySmsSender.class);

    /**
     * Applies the configured authentication to a request
     */
    protected void applyAuthentication(
            final ConfigurationAccessor configuration,
            @Nullable final MobilePhone phone,
            final String phoneNumber,
            final String message,
            final HttpUriRequest request) throws Exception {
        final OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        final String username = smsConfiguration.getUsername();
        final String password = smsConfiguration.getPassword();
        // Credentials are added only when both username and password are non-blank. Otherwise the
        // request goes out with no Authorization header. BasicScheme builds the Basic header
        // directly, so it is sent with the first request rather than after a 401 challenge; the
        // fresh context exists only because authenticate requires one.
        if (StringHelper.isNotBlank(username) && StringHelper.isNotBlank(password)) {
            // Apply the preemptive authentication
            final HttpContext context = new BasicHttpContext();
            request.addHeader(new BasicScheme().authenticate(new UsernamePasswordCredentials(username, password), request, context));
        }
    }

    /**
     * Adds configured headers to the request
     */
    protected void applyHeaders(
            final ConfigurationAccessor configuration,
            final MobilePhone phone,
            final String phoneNumber,
            final String message,
            final HttpUriRequest request,
            final Properties headers) {
        // Null keys or values become empty strings. setHeader replaces an existing header of the
        // same name, and send calls this after applyAuthentication, so a configured Authorization
        // header takes the place of the one built from the credentials.
        for (final Map.Entry<Object, Object> entry : headers.entrySet()) {
            request.setHeader(Objects.toString(entry.getKey(), ""), Objects.toString(entry.getValue(), ""));
        }
    }

    /**
     * Applies the given POST body
     */
    protected void applyPostBody(
            final ConfigurationAccessor configuration,
            @Nullable final MobilePhone phone,
            final String phoneNumber,
            final String message,
            final HttpPost request,
            final String postBody) {
        // The configured encoding is the charset used to turn the body string into bytes, and the
        // entity is labelled text/plain.
        final String encoding = configuration.getOutboundSmsConfiguration().getEncoding();
        request.setEntity(new StringEntity(postBody, ContentType.create("text/plain", encoding)));
    }

    /**
     * Builds a request with the configured gateway URL
     */
    protected HttpUriRequest buildRequest(
            final ConfigurationAccessor configuration,
            final String gatewayUrl,
            @Nullable final MobilePhone phone,
            final String phoneNumber,
            final String message) {
        HttpUriRequest request;
        OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        // Only the POST request type yields an HttpPost; every other value gives an HttpGet. send
        // makes the same check to decide whether to resolve a body.
        if (smsConfiguration.getRequestType() == SmsRequestType.POST) {
            request = new HttpPost(gatewayUrl);
        } else {
            request = new HttpGet(gatewayUrl);
        }
        return request;
    }

    /**
     * * Sends the request to the gateway
     */
    protected OutboundSmsStatus doSend(
            final ConfigurationAccessor configuration,
            @Nullable final MobilePhone phone,
            final String phoneNumber,
            final String message,
            final HttpUriRequest request) throws Exception {
        RequestConfig config = RequestConfig.custom().setSocketTimeout(TIMEOUT)
                .setConnectTimeout(TIMEOUT).setConnectionRequestTimeout(TIMEOUT).build();
        // A new client is built for each send and closed when this block exits, which happens
        // after resolveStatus has returned, so the response entity is still readable inside
        // resolveStatus.
        try (CloseableHttpClient client = HttpClientBuilder.create()
                .setDefaultRequestConfig(config).build()) {
            int statusCode = 0;
            HttpEntity entity = null;
            try {
                HttpResponse response = client.execute(request);
                statusCode = response.getStatusLine().getStatusCode();
                entity = response.getEntity();
            } catch (SocketTimeoutException e1) {
                return OutboundSmsStatus.TIMEOUT;
            } catch (HttpResponseException e1) {
                statusCode = e1.getStatusCode();
            }
            return this.resolveStatus(configuration, phone, message, request, statusCode, entity);
        }
    }

    /**
     * Do optional pre-processing in the message, like converting non-ascii characters
     */
    protected String preProcessMessage(final ConfigurationAccessor configuration, final String message) {
        // The processed text replaces the message in send, so the message variable used in both
        // the URL and the POST body carries the unaccented, ASCII-only form.
        if (configuration.getOutboundSmsConfiguration().isAsciiOnly()) {
            String unaccent = StringHelper.unaccent(message);
            return StringHelper.asciiOnly(unaccent);
        } else {
            return message;
        }
    }

    /**
     * Resolve the URL
     */
    protected String resolveGatewayUrl(final ConfigurationAccessor configuration, @Nullable final MobilePhone phone, final String phoneNumber, final String message,
            final Map<String, String> variables) throws Exception {
        OutboundSmsConfiguration smsConfig = configuration.getOutboundSmsConfiguration();
        String gatewayUrl = smsConfig.getGatewayUrl();
        // Only the query part is templated; everything before the first "?" is kept as written.
        // With no "?" or an empty query, the configured URL is returned unchanged.
        String queryString = StringUtils.substringAfter(gatewayUrl, "?");
        if (StringUtils.isNotEmpty(queryString)) {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // StringUtils.split drops empty tokens, so "a=1&&b=2" yields two pairs. Each pair is
            // split on its first "=" only, so a value may itself contain "="; a pair with no "="
            // gets an empty value.
            for (final String pairStr : StringUtils.split(queryString, "&")) {
                final String[] parts = StringUtils.split(pairStr, "=", 2);
                final String name = parts[0];
                String value = "";
                if (parts.length > 1) {
                    value = StringHelper.replaceVariables(parts[1], variables);
                }
                nameValuePairs.add(new BasicNameValuePair(name, value));
            }
            // Names and values are form-encoded with the configured charset after substitution, so
            // a message such as "Hi & bye" goes out as "Hi+%26+bye" and stays inside one
            // parameter.
            queryString = URLEncodedUtils.format(nameValuePairs, smsConfig.getEncoding());
            gatewayUrl = StringUtils.substringBefore(gatewayUrl, "?") + "?" + queryString;
        }
        return gatewayUrl;
    }

    /**
     * Resolve the POST body
     */
    protected String resolvePostBody(
            final ConfigurationAccessor configuration,
            @Nullable final MobilePhone phone,
            final String phoneNumber,
            final String message,
            final Map<String, String> variables) throws Exception {
        final OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        final String postBody = smsConfiguration.getPostBody();
        // Each value is encoded as the content type set in the headers needs, so that it stays one value:
        // URL-encoded for a form, escaped for JSON or XML. A body of another type takes the values as they are.
        final Properties headers = PropertiesHelper.from(smsConfiguration.getHeaders());
        // The Content-Type header is found by case-insensitive name and lowercased. With no such
        // header, contentType is null, StringUtils.contains returns false for every branch, and
        // the values are used as they are.
        final String contentType = StringUtils.lowerCase(headers.stringPropertyNames().stream()
                .filter("Content-Type"::equalsIgnoreCase).map(headers::getProperty).findFirst().orElse(null));
        // The escaping works on a copy because send passes the same variables to resolveGatewayUrl
        // afterwards, and that method needs them unescaped.
        final Map<String, String> values = new LinkedHashMap<String, String>(variables);
        // The checks run in order: form first, then JSON, then XML. For example,
        // "application/x-www-form-urlencoded; charset=UTF-8" selects URL encoding. If the
        // configured encoding name is missing or unknown, Charset.forName throws, and send reports
        // that as INVALID.
        if (StringUtils.contains(contentType, "x-www-form-urlencoded")) {
            values.replaceAll((name, value) -> URLEncoder.encode(value, Charset.forName(smsConfiguration.getEncoding())));
        } else if (StringUtils.contains(contentType, "json")) {
            values.replaceAll((name, value) -> StringEscapeUtils.escapeJson(value));
        } else if (StringUtils.contains(contentType, "xml")) {
            values.replaceAll((name, value) -> StringEscapeUtils.escapeXml10(value));
        }
        return StringHelper.replaceVariables(postBody, values);
    }

    /**
     * Convert the status code to an {@link OutboundSmsStatus}
     */
    protected OutboundSmsStatus resolveStatus(final ConfigurationAccessor configuration, @Nullable final MobilePhone phone, final String message, final HttpUriRequest request,
            final int statusCode, final HttpEntity entity) {
        // 200 and 202 are SUCCESS. 400, 401, 403, 406 and 417 are REJECTED. 404 and 410 are
        // GATEWAY_UNREACHABLE. Anything else, including 201, 204 and every 5xx, falls to
        // UNKNOWN_ERROR.
        switch (statusCode) {
            case HttpStatus.SC_OK:
            case HttpStatus.SC_ACCEPTED: {
                return OutboundSmsStatus.SUCCESS;
            }
            case HttpStatus.SC_BAD_REQUEST:
            case HttpStatus.SC_NOT_ACCEPTABLE:
            case HttpStatus.SC_UNAUTHORIZED:
            case HttpStatus.SC_FORBIDDEN:
            case HttpStatus.SC_EXPECTATION_FAILED: {
                return OutboundSmsStatus.REJECTED;
            }
            case HttpStatus.SC_NOT_FOUND:
            case HttpStatus.SC_GONE: {
                return OutboundSmsStatus.GATEWAY_UNREACHABLE;
            }
            default: {
                return OutboundSmsStatus.UNKNOWN_ERROR;
            }
        }
    }

    /**
     * Resolve variables that can be used in the gateway url and POST body
     */
    protected Map<String, String> resolveVariables(final ConfigurationAccessor configuration, @Nullable final MobilePhone phone, final String phoneNumber, final String message)
            throws Exception {
        // The configured country serves as the default region for numbers written without an
        // international prefix; a number that cannot be parsed throws, and send returns INVALID.
        final Phonenumber.PhoneNumber number = PhoneNumberHelper.parse(phoneNumber, configuration.getCountry());
        final String normalized = PhoneNumberHelper.normalize(number);
        final String countryCode = String.valueOf(number.getCountryCode());
        final String national = PhoneNumberHelper.format(number, false);
        final Map<String, String> variables = new LinkedHashMap<String, String>();
        variables.put("number", normalized);
        variables.put("country_code", countryCode);
        // normalizeDigitsOnly strips everything but digits from the national format, so "(011)
        // 555-1234" becomes "0115551234".
        variables.put("national_number", PhoneNumberUtil.normalizeDigitsOnly(national));
        // These four keys, number, country_code, national_number and message, are the only names
        // the URL and body templates can reference here.
        variables.put("message", message);
        return variables;
    }

    @Override
    public OutboundSmsStatus send(final ConfigurationAccessor configuration, @Nullable final MobilePhone phone, final String phoneNumber, String message) {
        OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        // The parameter is reassigned so every later step, including the variables, sees the
        // processed text.
        message = preProcessMessage(configuration, message);
        Map<String, String> variables;
        try {
            variables = resolveVariables(configuration, phone, phoneNumber, message);
        } catch (Exception e) {
            LOG.error("Error resolving variables for sending SMS to " + phoneNumber, e);
            return OutboundSmsStatus.INVALID;
        }
        // postBody stays null for GET requests. The body is resolved before the URL, so a bad body
        // template returns INVALID before the URL is touched.
        String postBody = null;
        if (smsConfiguration.getRequestType() == SmsRequestType.POST) {
            // POST: resolve the body
            try {
                postBody = resolvePostBody(configuration, phone, phoneNumber, message, variables);
            } catch (Exception e) {
                LOG.error("Error resolving the POST body for sending SMS to " + phoneNumber, e);
                return OutboundSmsStatus.INVALID;
            }
        }
        String gatewayUrl;
        try {
            gatewayUrl = resolveGatewayUrl(configuration, phone, phoneNumber, message, variables);
        } catch (Exception e) {
            LOG.error("Error resolving the gareway URL for sending SMS to " + phoneNumber, e);
            return OutboundSmsStatus.INVALID;
        }
        HttpUriRequest request = buildRequest(configuration, gatewayUrl, phone, phoneNumber, message);
        try {
            // An authentication failure returns REJECTED without contacting the gateway.
            applyAuthentication(configuration, phone, phoneNumber, message, request);
        } catch (Exception e) {
            LOG.error("Error applying the authentication on the request to " + gatewayUrl + " for sending SMS to " + phoneNumber, e);
            return OutboundSmsStatus.REJECTED;
        }
        // The headers are parsed from the configuration again here, the same way resolvePostBody
        // parses them for its Content-Type lookup.
        Properties headers = PropertiesHelper.from(smsConfiguration.getHeaders());
        applyHeaders(configuration, phone, phoneNumber, message, request, headers);
        // The body is attached based on the request's actual class, so an overriding buildRequest
        // decides whether a body is sent.
        if (request instanceof HttpPost) {
            applyPostBody(configuration, phone, phoneNumber, message, (HttpPost) request, postBody);
        }
        try {
            return doSend(configuration, phone, phoneNumber, message, request);
        } catch (final ConnectException e) {
            LOG.error("Connection error sending the request to " + gatewayUrl + " for sending SMS to " + phoneNumber, e);
            return OutboundSmsStatus.GATEWAY_UNREACHABLE;
        } catch (Exception e) {
            LOG.error("Error sending the request to " + gatewayUrl + " for sending SMS to " + phoneNumber, e);
            return OutboundSmsStatus.UNKNOWN_ERROR;
        }
    }
}
