/*
 * Holds the settings for sending SMS messages through an outbound gateway. It is embedded into the
 * table of whichever entity contains it, so each field becomes an sms_-prefixed column there. It
 * covers the gateway address and credentials, the request type with optional headers and body,
 * character handling, two message limits, and an optional custom script with its parameters. All
 * members are plain accessors except isPasswordSet, which derives its answer from the stored
 * password.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.utils.StringHelper;

@Embeddable
public class OutboundSmsConfiguration implements Cloneable {

    static final long serialVersionUID = -5364920730184381813L;

    /**
     * A primitive field, so it is false on a new instance until setEnabled is called.
     */
    @Basic
    @Column(name = "sms_enabled")
    private boolean enabled;

    @Basic
    @Column(name = "sms_gateway_url")
    private String gatewayUrl;

    @Basic
    @Column(name = "sms_username")
    private String username;

    @Basic
    @Column(name = "sms_password")
    private String password;

    /**
     * Stored by constant name rather than ordinal, so reordering SmsRequestType keeps existing
     * rows readable, while renaming a constant breaks them.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "sms_request_type")
    private SmsRequestType requestType;

    /**
     * The headers, the POST body and the script parameters are large-object columns, so their text
     * is not capped at an ordinary string column length.
     */
    @Basic
    @Lob
    @Column(name = "sms_headers")
    private String headers;

    @Basic
    @Lob
    @Column(name = "sms_post_body")
    private String postBody;

    /**
     * Primitive like enabled, so a new instance starts with asciiOnly false.
     */
    @Basic
    @Column(name = "sms_ascii_only")
    private boolean asciiOnly;

    @Basic
    @Column(name = "sms_encoding")
    private String encoding;

    /**
     * Integer rather than int, so a limit that was never set is stored and returned as null.
     * Callers must check for null before unboxing or comparing.
     */
    @Basic
    @Column(name = "sms_max_messages_per_month")
    private Integer maxMessagesPerMonth;

    @Basic
    @Column(name = "sms_max_messages_to_unregistered")
    private Integer maxMessagesToUnregistered;

    /**
     * Many configurations may point at the same CustomScript. No cascade is set, so the script
     * must already be persisted and outlives this configuration.
     */
    @ManyToOne
    @JoinColumn(name = "sms_script_id")
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "sms_script_parameters")
    private String scriptParameters;

    public String getEncoding() {
        return encoding;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public String getHeaders() {
        return headers;
    }

    public Integer getMaxMessagesPerMonth() {
        return maxMessagesPerMonth;
    }

    public Integer getMaxMessagesToUnregistered() {
        return maxMessagesToUnregistered;
    }

    public String getPassword() {
        return password;
    }

    public String getPostBody() {
        return postBody;
    }

    public SmsRequestType getRequestType() {
        return requestType;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAsciiOnly() {
        return asciiOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Delegates to StringHelper.isNotBlank, so callers can check whether a password is stored
     * without reading its value.
     */
    public boolean isPasswordSet() {
        return StringHelper.isNotBlank(password);
    }

    public void setAsciiOnly(final boolean asciiOnly) {
        this.asciiOnly = asciiOnly;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public void setGatewayUrl(final String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public void setHeaders(final String headers) {
        this.headers = headers;
    }

    public void setMaxMessagesPerMonth(final Integer maxMessagesPerMonth) {
        this.maxMessagesPerMonth = maxMessagesPerMonth;
    }

    public void setMaxMessagesToUnregistered(final Integer maxMessagesToUnregistered) {
        this.maxMessagesToUnregistered = maxMessagesToUnregistered;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPostBody(final String postBody) {
        this.postBody = postBody;
    }

    public void setRequestType(final SmsRequestType requestType) {
        this.requestType = requestType;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
