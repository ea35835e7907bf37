package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * The state of the password which confirms an action, which decides the message shown to the user
 * and whether the action can be confirmed. Renewable passwords are one-time passwords, which the
 * user requests by a send medium.
 */
public enum ActionPasswordConfirmationStatus {
    /**
     * The user has an active password
     */
    ACTIVE_PASSWORD(true),

    /**
     * A one-time password was sent and is active
     */
    ACTIVE_RENEWABLE_PASSWORD(true),

    /**
     * The user has no active password, so the action can't be confirmed
     */
    NO_ACTIVE_PASSWORD(false),

    /**
     * No one-time password is active, but one can be requested
     */
    NO_ACTIVE_RENEWABLE_PASSWORD(true),

    /**
     * One-time passwords are used, but there is no medium to send them
     */
    NO_SEND_MEDIUM(false);

    /**
     * Resolves the messages shown when confirming an action
     */
    public static EnumMessageKeyResolver<ActionPasswordConfirmationStatus> resolverForActionConfirmation() {
        // A null status gives a null key. A constant added without a case here also gives null,
        // through default.
        return status -> {
            if (status == null) {
                return null;
            }
            switch (status) {
                case ACTIVE_PASSWORD:
                    return GeneralKeys.Ui.CONFIRMATION_PASSWORD_ACTIVE;
                case ACTIVE_RENEWABLE_PASSWORD:
                    return GeneralKeys.Ui.CONFIRMATION_PASSWORD_ACTIVE_RENEWABLE;
                case NO_ACTIVE_PASSWORD:
                    return GeneralKeys.Ui.CONFIRMATION_PASSWORD_NO_ACTIVE;
                case NO_ACTIVE_RENEWABLE_PASSWORD:
                    return GeneralKeys.Ui.CONFIRMATION_PASSWORD_NO_ACTIVE_RENEWABLE;
                case NO_SEND_MEDIUM:
                    return GeneralKeys.Ui.CONFIRMATION_PASSWORD_NO_SEND_MEDIUM;
                default:
                    return null;
            }
        };
    }

    /**
     * Resolves the messages shown to the payer confirming a payment being received
     */
    public static EnumMessageKeyResolver<ActionPasswordConfirmationStatus> resolverForReceiveConfirmation() {
        // This covers the same states as resolverForActionConfirmation, so a new constant needs a
        // case in both.
        return status -> {
            if (status == null) {
                return null;
            }
            final MessageKey key;
            switch (status) {
                case ACTIVE_PASSWORD:
                    key = GeneralKeys.Ui.RECEIVE_CONFIRMATION_PASSWORD_ACTIVE;
                    break;
                case ACTIVE_RENEWABLE_PASSWORD:
                    key = GeneralKeys.Ui.RECEIVE_CONFIRMATION_PASSWORD_ACTIVE_RENEWABLE;
                    break;
                case NO_ACTIVE_PASSWORD:
                    key = GeneralKeys.Ui.RECEIVE_CONFIRMATION_PASSWORD_NO_ACTIVE;
                    break;
                case NO_ACTIVE_RENEWABLE_PASSWORD:
                    key = GeneralKeys.Ui.RECEIVE_CONFIRMATION_PASSWORD_NO_ACTIVE_RENEWABLE;
                    break;
                case NO_SEND_MEDIUM:
                    key = GeneralKeys.Ui.RECEIVE_CONFIRMATION_PASSWORD_NO_SEND_MEDIUM;
                    break;
                default:
                    key = null;
                    break;
            }
            return key;
        };
    }

    /**
     * Fixed for each constant. NO_ACTIVE_RENEWABLE_PASSWORD is true because a password can still
     * be requested.
     */
    private final boolean canConfirm;

    private ActionPasswordConfirmationStatus(final boolean canConfirm) {
        this.canConfirm = canConfirm;
    }

    /**
     * Whether the user can confirm the action in this state
     */
    public boolean isCanConfirm() {
        return canConfirm;
    }
}
