package org.alnovel.model.messaging.alerts;

import org.alnovel.utils.MessageKey;

/**
 * A type of alert: {@link SystemAlertType} or {@link UserAlertType}.
 */
public interface AlertType {

    /**
     * The key of the alert text, which receives the alert arguments
     */
    MessageKey keyForText();

    /**
     * Enums satisfy this through Enum.name() without declaring it.
     */
    String name();
}
