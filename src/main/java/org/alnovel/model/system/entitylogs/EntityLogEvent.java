package org.alnovel.model.system.entitylogs;

/**
 * The events which are logged for entities.
 */
public enum EntityLogEvent {

    /**
     * Each log entry records one event: the entity was created, updated or deleted.
     */
    CREATE, UPDATE, DELETE;
}
