/*
 * Names the four kinds of license and gives each one the message key that stands for its name.
 */
package org.alnovel.model.system.licensing;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The types of licenses.
 */
public enum LicenseType implements HasMessageKey {

    DEVELOPMENT, FREE, SOCIAL, COMMERCIAL;

    public MessageKey getMessageKey() {
        switch (this) {
            case DEVELOPMENT:
                return SystemKeys.Licensing.TYPE_DEVELOPMENT;
            case FREE:
                return SystemKeys.Licensing.TYPE_FREE;
            case SOCIAL:
                return SystemKeys.Licensing.TYPE_SOCIAL;
            // COMMERCIAL lands here, and so would any constant added without a case of its own.
            default:
                return SystemKeys.Licensing.TYPE_COMMERCIAL;
        }
    }
}
