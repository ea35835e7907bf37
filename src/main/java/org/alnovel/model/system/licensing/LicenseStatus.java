package org.alnovel.model.system.licensing;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The conditions of the license that users are warned about. Expired and maximum users reached are errors, the others warnings.
 */
public enum LicenseStatus implements HasMessageKey {

    /**
     * The first two constants are errors and the last two warnings, as isError and isWarning list
     * them.
     */
    EXPIRED, MAX_USERS_REACHED, ABOUT_TO_EXPIRE, MAX_USERS_ABOUT_TO_BE_REACHED;

    public MessageKey getMessageKey() {
        switch (this) {
            case EXPIRED:
                return SystemKeys.Licensing.ERROR_LICENSE_EXPIRED;
            case MAX_USERS_REACHED:
                return SystemKeys.Licensing.ERROR_MAX_USERS_REACHED;
            case ABOUT_TO_EXPIRE:
                return SystemKeys.Licensing.WARNING_LICENSE_ABOUT_TO_EXPIRE;
            // MAX_USERS_ABOUT_TO_BE_REACHED, and any constant added later, falls to this key.
            default:
                return SystemKeys.Licensing.WARNING_MAX_USERS_ABOUT_TO_BE_REACHED;
        }
    }

    /**
     * Whether the status is neither an error nor a warning
     */
    public boolean isOk() {
        // True only for a constant named in neither isError nor isWarning, so a new constant
        // counts as ok unless it is added to one of them.
        return !isError() && !isWarning();
    }

    /**
     * Whether the status is a warning, which lets the system work normally
     */
    public boolean isWarning() {
        return this == ABOUT_TO_EXPIRE || this == MAX_USERS_ABOUT_TO_BE_REACHED;
    }

    private boolean isError() {
        return this == EXPIRED || this == MAX_USERS_REACHED;
    }
}
