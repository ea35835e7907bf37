/*
 * Lists the system alert types, each holding two message keys fixed at construction. One key is
 * returned by getMessageKey, and the other by keyForText as the key of the alert text. The name()
 * method that AlertType requires needs no code here, because every enum already provides it.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Types of system alerts.
 */
public enum SystemAlertType implements AlertType, HasMessageKey {

    ACCOUNT_FEE_CHARGED_NO_FAILURES(MessagingKeys.Alerts.SYSTEM_ACCOUNT_FEE_CHARGED_NO_FAILURES,
            MessagingKeys.Alerts.SYSTEM_ACCOUNT_FEE_CHARGED_NO_FAILURES_TEXT),
    ACCOUNT_FEE_CHARGED_WITH_FAILURES(MessagingKeys.Alerts.SYSTEM_ACCOUNT_FEE_CHARGED_WITH_FAILURES,
            MessagingKeys.Alerts.SYSTEM_ACCOUNT_FEE_CHARGED_WITH_FAILURES_TEXT),
    APPLICATION_RESTARTED(MessagingKeys.Alerts.SYSTEM_APPLICATION_RESTARTED,
            MessagingKeys.Alerts.SYSTEM_APPLICATION_RESTARTED_TEXT),
    MAX_GLOBAL_SMS_REACHED(MessagingKeys.Alerts.SYSTEM_MAX_GLOBAL_SMS_REACHED,
            MessagingKeys.Alerts.SYSTEM_MAX_GLOBAL_SMS_REACHED_TEXT),
    MAX_INCORRECT_LOGIN_ATTEMPTS(MessagingKeys.Alerts.SYSTEM_MAX_INCORRECT_LOGIN_ATTEMPTS,
            MessagingKeys.Alerts.SYSTEM_MAX_INCORRECT_LOGIN_ATTEMPTS_TEXT);

    private final MessageKey messageKey;
    /**
     * Separate from messageKey. Each constant passes its two keys with messageKey first, so
     * swapping the constructor arguments would swap what the two getters return.
     */
    private final MessageKey keyForText;

    private SystemAlertType(final MessageKey messageKey, final MessageKey keyForText) {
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
