/*
 * Mutable bean that holds a session's properties: when it was created, its expiration interval and
 * expiry instant, its SessionSource, and a trusted device and PIN. Each field is set only through
 * its setter and read back unchanged. Nothing here ties expiresAt to createdAt plus
 * expirationInterval, so callers must keep the three values consistent.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

public class SessionPropertiesVO {

    private DateTime createdAt;
    private TimeIntervalDTO expirationInterval;
    private DateTime expiresAt;
    /**
     * Holds LOGIN, TRUSTED_DEVICE, or null until setSource is called.
     */
    private SessionSource source;
    private TrustedDeviceVO trustedDevice;
    private PinVO pin;

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public TimeIntervalDTO getExpirationInterval() {
        return expirationInterval;
    }

    public DateTime getExpiresAt() {
        return expiresAt;
    }

    public PinVO getPin() {
        return pin;
    }

    public SessionSource getSource() {
        return source;
    }

    public TrustedDeviceVO getTrustedDevice() {
        return trustedDevice;
    }

    public void setCreatedAt(final DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpirationInterval(final TimeIntervalDTO expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public void setExpiresAt(final DateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setPin(final PinVO pin) {
        this.pin = pin;
    }

    public void setSource(final SessionSource source) {
        this.source = source;
    }

    public void setTrustedDevice(final TrustedDeviceVO trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
}
