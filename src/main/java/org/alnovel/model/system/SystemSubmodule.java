/*
 * Enumerates the submodules of the system module. module() returns Module.SYSTEM for every
 * constant, which ties each one to its parent module.
 */
package org.alnovel.model.system;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The submodules of the {@link Module#SYSTEM} module.
 */
public enum SystemSubmodule implements Submodule {

    /**
     * values() and ordinal() follow this declaration order, so reordering or inserting constants
     * changes both.
     */
    CHANNEL_CONFIGURATIONS, CONFIGURATIONS, ENTITY_LOGS, EXTENSION_POINTS, FIELDS, IMAGES, IMPORTS, INTERCEPTORS, LANGUAGES, LICENSING, NETWORKS,
    OPERATIONS, OPERATION_FIELDS, REPORTS, SCHEDULED_TASKS, SCRIPTS, SETUP, SMS_OPERATION_CONFIGURATIONS, WEB_SERVICES;

    @Override
    public Module module() {
        return Module.SYSTEM;
    }
}
