package org.alnovel.model.utils;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * Helper methods for confirming actions with a password
 */
public class ActionConfirmationHelper {

    /**
     * Returns the message key for the state of the given confirmation password
     */
    public static MessageKey getMessageKey(final EnumMessageKeyResolver<ActionPasswordConfirmationStatus> resolver, final PasswordInputDTO input) {
        // The input must not be null here, unlike in isCanConfirm.
        return resolver.resolveKey(getStatus(input));
    }

    /**
     * Returns the state of the given confirmation password. A one-time password can be requested
     * when there is a medium to send it.
     */
    private static ActionPasswordConfirmationStatus getStatus(final PasswordInputDTO input) {
        // With no medium, an active one-time password still confirms, but none can be requested.
        if (input.getPasswordMode() == PasswordMode.OTP) {
            if (CollectionHelper.isEmpty(input.getOtpSendMediums())) {
                return input.isHasActivePassword() ? ActionPasswordConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD : ActionPasswordConfirmationStatus.NO_SEND_MEDIUM;
            }
            return input.isHasActivePassword() ? ActionPasswordConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD
                    : ActionPasswordConfirmationStatus.NO_ACTIVE_RENEWABLE_PASSWORD;
        }
        // Other modes depend only on whether a password is active.
        return input.isHasActivePassword() ? ActionPasswordConfirmationStatus.ACTIVE_PASSWORD : ActionPasswordConfirmationStatus.NO_ACTIVE_PASSWORD;
    }

    /**
     * Whether the user can confirm an action with the given password
     */
    public static boolean isCanConfirm(final PasswordInputDTO input) {
        // Without input, an action can never be confirmed.
        return input != null && getStatus(input).isCanConfirm();
    }

    /**
     * Only static methods, so this class is never instantiated.
     */
    private ActionConfirmationHelper() {
    }
}
