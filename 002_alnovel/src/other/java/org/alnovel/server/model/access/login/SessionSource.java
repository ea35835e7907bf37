/*
 * Two ways a session can be recorded as started: through a login or through a trusted device.
 */
package org.alnovel.server.model.access.login;

public enum SessionSource {
    LOGIN,
    TRUSTED_DEVICE
}
