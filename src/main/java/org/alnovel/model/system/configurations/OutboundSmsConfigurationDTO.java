/*
 * Gathers the settings for sending SMS: an enabled switch, and the HTTP gateway's address,
 * credentials, request method, body, headers and character encoding. It also holds a monthly
 * limit, a limit for unregistered recipients, and a custom script with its parameters. Every value
 * is a property stored through the inherited get and set, keyed by one static constant, and each
 * getter and setter pair touches only its own constant. The gateway fields and the script fields
 * are held side by side. Nothing in this class chooses between them or checks that the fields a
 * given mode needs are filled.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * How outbound SMS messages are sent: through an HTTP gateway or a custom script.
 */
public class OutboundSmsConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> ENABLED = new BasicProperty<Boolean, OutboundSmsConfigurationDTO>(
            "enabled", Boolean.class, OutboundSmsConfigurationDTO.class, false);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> GATEWAY_URL = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "gatewayUrl", String.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> USERNAME = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "username", String.class, OutboundSmsConfigurationDTO.class);
    /**
     * Kept apart from the PASSWORD_SET flag. The two have independent setters, so writing one
     * never changes the other.
     */
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> PASSWORD = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "password", String.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> PASSWORD_SET = new BasicProperty<Boolean, OutboundSmsConfigurationDTO>(
            "passwordSet", Boolean.class, OutboundSmsConfigurationDTO.class, false);
    /**
     * Chooses between SmsRequestType GET and POST. POST_BODY and HEADERS are separate properties
     * and are stored whatever method is chosen.
     */
    public static final BasicProperty<SmsRequestType, OutboundSmsConfigurationDTO> REQUEST_TYPE = new BasicProperty<SmsRequestType, OutboundSmsConfigurationDTO>(
            "requestType", SmsRequestType.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> POST_BODY = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "postBody", String.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> HEADERS = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "headers", String.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> ENCODING = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "encoding", String.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> ASCII_ONLY = new BasicProperty<Boolean, OutboundSmsConfigurationDTO>(
            "asciiOnly", Boolean.class, OutboundSmsConfigurationDTO.class, false);
    /**
     * Boxed Integer limits, so null is a possible value distinct from zero. No range check is made
     * when they are set.
     */
    public static final BasicProperty<Integer, OutboundSmsConfigurationDTO> MAX_MESSAGES_PER_MONTH = new BasicProperty<Integer, OutboundSmsConfigurationDTO>(
            "maxMessagesPerMonth", Integer.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<Integer, OutboundSmsConfigurationDTO> MAX_MESSAGES_TO_UNREGISTERED = new BasicProperty<Integer, OutboundSmsConfigurationDTO>(
            "maxMessagesToUnregistered", Integer.class, OutboundSmsConfigurationDTO.class);
    /**
     * A custom script reference, paired with SCRIPT_PARAMETERS. It is independent of the gateway
     * fields above, and this object can hold both at once.
     */
    public static final BasicProperty<CustomScriptVO, OutboundSmsConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, OutboundSmsConfigurationDTO>(
            "script", CustomScriptVO.class, OutboundSmsConfigurationDTO.class);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, OutboundSmsConfigurationDTO>(
            "scriptParameters", String.class, OutboundSmsConfigurationDTO.class);

    /**
     * A free String rather than a Charset, so the encoding name is not validated when it is set.
     */
    public String getEncoding() {
        return get(ENCODING);
    }

    public String getGatewayUrl() {
        return get(GATEWAY_URL);
    }

    public String getHeaders() {
        return get(HEADERS);
    }

    public Integer getMaxMessagesPerMonth() {
        return get(MAX_MESSAGES_PER_MONTH);
    }

    public Integer getMaxMessagesToUnregistered() {
        return get(MAX_MESSAGES_TO_UNREGISTERED);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public String getPostBody() {
        return get(POST_BODY);
    }

    public SmsRequestType getRequestType() {
        return get(REQUEST_TYPE);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    /**
     * Like isEnabled and isPasswordSet, this unboxes the stored Boolean, so a null would throw
     * NullPointerException. The matching setters take primitives, so values stored through them
     * are never null.
     */
    public boolean isAsciiOnly() {
        return get(ASCII_ONLY);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isPasswordSet() {
        return get(PASSWORD_SET);
    }

    public void setAsciiOnly(final boolean asciiOnly) {
        set(ASCII_ONLY, asciiOnly);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setEncoding(final String encoding) {
        set(ENCODING, encoding);
    }

    public void setGatewayUrl(final String gatewayUrl) {
        set(GATEWAY_URL, gatewayUrl);
    }

    public void setHeaders(final String headers) {
        set(HEADERS, headers);
    }

    /**
     * Accepts null as well as any int, including negatives. Nothing here enforces a minimum.
     */
    public void setMaxMessagesPerMonth(final Integer maxMessagesPerMonth) {
        set(MAX_MESSAGES_PER_MONTH, maxMessagesPerMonth);
    }

    public void setMaxMessagesToUnregistered(final Integer maxMessagesToUnregistered) {
        set(MAX_MESSAGES_TO_UNREGISTERED, maxMessagesToUnregistered);
    }

    /**
     * Stores the given String and leaves PASSWORD_SET untouched, so callers that change the
     * password must update that flag themselves.
     */
    public void setPassword(final String password) {
        set(PASSWORD, password);
    }

    public void setPasswordSet(final boolean passwordSet) {
        set(PASSWORD_SET, passwordSet);
    }

    public void setPostBody(final String postBody) {
        set(POST_BODY, postBody);
    }

    /**
     * Changing the method leaves POST_BODY as it was, so a body can stay stored while GET is
     * selected.
     */
    public void setRequestType(final SmsRequestType requestType) {
        set(REQUEST_TYPE, requestType);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
