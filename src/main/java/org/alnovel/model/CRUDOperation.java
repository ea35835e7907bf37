package org.alnovel.model;

/**
 * The operations on an entity handled by the CRUD services
 */
public enum CRUDOperation {
    /**
     * The constant order fixes ordinal() and compareTo(), so reordering changes both.
     */
    CREATE, READ, UPDATE, DELETE;
}
