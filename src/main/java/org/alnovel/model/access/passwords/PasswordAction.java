package org.alnovel.model.access.passwords;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Actions on a password.
 */
public enum PasswordAction implements HasMessageKey {

    ACTIVATE(AccessKeys.Passwords.ACTION_ACTIVATE),
    ALLOW_ACTIVATION(AccessKeys.Passwords.ACTION_ALLOW_ACTIVATION),
    CHANGE(AccessKeys.Passwords.ACTION_CHANGE),
    DISABLE(AccessKeys.Passwords.ACTION_DISABLE),
    ENABLE(AccessKeys.Passwords.ACTION_ENABLE),
    RESET(AccessKeys.Passwords.ACTION_RESET),
    RESET_AND_SEND(AccessKeys.Passwords.ACTION_RESET_AND_SEND),
    UNBLOCK(AccessKeys.Passwords.ACTION_UNBLOCK);

    private final MessageKey messageKey;

    private PasswordAction(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Returns whether this action applies to a password of the given mode in the given status.
     * Activation is only for generated passwords, changing and resetting only for passwords
     * which hold a value set manually or generated, enabling only for disabled passwords and
     * unblocking only for blocked ones.
     */
    public boolean allowed(final PasswordMode mode, final PasswordStatus status) {
        // Activation and the change/reset group depend only on the mode; enable, disable and
        // unblock depend only on the status. Example: a MANUAL, DISABLED password allows CHANGE,
        // RESET, RESET_AND_SEND and ENABLE, but not ACTIVATE, ALLOW_ACTIVATION, DISABLE or
        // UNBLOCK.
        switch (this) {
            case ACTIVATE:
            case ALLOW_ACTIVATION:
                // A null mode fails every mode check, so none of the mode-based actions are
                // allowed for it.
                return mode == PasswordMode.GENERATED;
            case CHANGE:
            case RESET:
            case RESET_AND_SEND:
                return mode == PasswordMode.MANUAL || mode == PasswordMode.GENERATED;
            case ENABLE:
                return status == PasswordStatus.DISABLED;
            case DISABLE:
                // A null status counts as not disabled, so DISABLE is allowed for it.
                return status != PasswordStatus.DISABLED;
            case UNBLOCK:
                return status == PasswordStatus.TEMPORARILY_BLOCKED || status == PasswordStatus.INDEFINITELY_BLOCKED;
            // Not reached by the current constants; a newly added constant lands here and is never
            // allowed until it gets its own case.
            default:
                return false;
        }
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
