package org.alnovel.model.messaging.alerts;

/**
 * Natures of alerts.
 */
public enum AlertNature {

    /**
     * Separates system alerts from alerts concerning a user.
     */
    SYSTEM,
    USER;
}
