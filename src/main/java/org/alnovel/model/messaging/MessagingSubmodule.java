/*
 * Names the messaging submodules. module() returns Module.MESSAGING for every constant, so each
 * one reports the same parent module.
 */
package org.alnovel.model.messaging;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Submodules of the messaging module.
 */
public enum MessagingSubmodule implements Submodule {

    ALERTS, ERROR_LOGS, MAILING_LISTS, MESSAGES, MESSAGE_CATEGORIES, NOTIFICATIONS, NOTIFICATION_SETTINGS;

    @Override
    public Module module() {
        return Module.MESSAGING;
    }
}
