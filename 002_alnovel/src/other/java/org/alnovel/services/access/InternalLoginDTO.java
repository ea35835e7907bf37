/*
 * Plain bean of inputs for an internal login, passed to the login method of the internal
 * authentication service. It holds a custom session timeout, device and device-confirmation ids,
 * an hmac string, an identity provider request id and an FCM device token. Every field starts
 * null, and each getter and setter reads or writes its field without any check.
 */
package org.alnovel.services.access;

import org.alnovel.model.utils.TimeIntervalDTO;

public class InternalLoginDTO {
    private TimeIntervalDTO customSessionTimeout;
    /**
     * The ids are boxed Longs, so an unset id stays null instead of reading as 0.
     */
    private Long deviceConfirmationId;
    private Long deviceId;
    private String hmac;
    private String identityProviderRequestId;
    private String fcmDeviceToken;

    public TimeIntervalDTO getCustomSessionTimeout() {
        return customSessionTimeout;
    }

    public Long getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getFcmDeviceToken() {
        return fcmDeviceToken;
    }

    public String getHmac() {
        return hmac;
    }

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public void setCustomSessionTimeout(final TimeIntervalDTO customSessionTimeout) {
        this.customSessionTimeout = customSessionTimeout;
    }

    public void setDeviceConfirmationId(final Long deviceConfirmationId) {
        this.deviceConfirmationId = deviceConfirmationId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setFcmDeviceToken(final String fcmDeviceToken) {
        this.fcmDeviceToken = fcmDeviceToken;
    }

    public void setHmac(final String hmac) {
        this.hmac = hmac;
    }

    public void setIdentityProviderRequestId(final String identityProviderRequestId) {
        this.identityProviderRequestId = identityProviderRequestId;
    }
}
