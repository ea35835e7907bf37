/*
 * Lists ten kinds of alert about a user, each bound to two message keys from MessagingKeys.Alerts.
 * getMessageKey satisfies HasMessageKey with the first key, and keyForText satisfies AlertType
 * with the second.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Types of alerts about users.
 */
public enum UserAlertType implements AlertType, HasMessageKey {

    /**
     * Each constant passes the key for getMessageKey first and the key for keyForText second.
     * Every pair is USER_ plus the constant name, with _TEXT added for the second key, so a new
     * constant needs both entries in MessagingKeys.Alerts.
     */
    GIVEN_VERY_BAD_REFS(MessagingKeys.Alerts.USER_GIVEN_VERY_BAD_REFS,
            MessagingKeys.Alerts.USER_GIVEN_VERY_BAD_REFS_TEXT),
    INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT(MessagingKeys.Alerts.USER_INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT,
            MessagingKeys.Alerts.USER_INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT_TEXT),
    MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED(MessagingKeys.Alerts.USER_MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED,
            MessagingKeys.Alerts.USER_MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED_TEXT),
    MAX_USER_LOCALIZATION_ATTEMPTS_REACHED(MessagingKeys.Alerts.USER_MAX_USER_LOCALIZATION_ATTEMPTS_REACHED,
            MessagingKeys.Alerts.USER_MAX_USER_LOCALIZATION_ATTEMPTS_REACHED_TEXT),
    MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED(MessagingKeys.Alerts.USER_MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED,
            MessagingKeys.Alerts.USER_MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED_TEXT),
    MOVE_USER_AUTOMATICALLY_FAILED(MessagingKeys.Alerts.USER_MOVE_USER_AUTOMATICALLY_FAILED,
            MessagingKeys.Alerts.USER_MOVE_USER_AUTOMATICALLY_FAILED_TEXT),
    PASSWORD_DISABLED_BY_TRIES(MessagingKeys.Alerts.USER_PASSWORD_DISABLED_BY_TRIES,
            MessagingKeys.Alerts.USER_PASSWORD_DISABLED_BY_TRIES_TEXT),
    PASSWORD_TEMPORARILY_BLOCKED(MessagingKeys.Alerts.USER_PASSWORD_TEMPORARILY_BLOCKED,
            MessagingKeys.Alerts.USER_PASSWORD_TEMPORARILY_BLOCKED_TEXT),
    RECEIVED_VERY_BAD_REFS(MessagingKeys.Alerts.USER_RECEIVED_VERY_BAD_REFS,
            MessagingKeys.Alerts.USER_RECEIVED_VERY_BAD_REFS_TEXT),
    SCHEDULED_PAYMENT_FAILED(MessagingKeys.Alerts.USER_SCHEDULED_PAYMENT_FAILED,
            MessagingKeys.Alerts.USER_SCHEDULED_PAYMENT_FAILED_TEXT);

    /**
     * Returned by getMessageKey and fixed per constant.
     */
    private final MessageKey messageKey;
    /**
     * Returned by keyForText. The field and the method share a name.
     */
    private final MessageKey keyForText;

    /**
     * An enum constructor runs once per constant when the class loads, so both keys are final and
     * never change. Argument order matters: both parameters have the same type, so a swap would
     * still compile.
     */
    private UserAlertType(final MessageKey messageKey, final MessageKey keyForText) {
        this.messageKey = messageKey;
        this.keyForText = keyForText;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public MessageKey keyForText() {
        return keyForText;
    }
}
