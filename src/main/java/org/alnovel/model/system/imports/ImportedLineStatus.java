package org.alnovel.model.system.imports;

/**
 * The statuses of a line of an imported file.
 */
public enum ImportedLineStatus {

    /**
     * VALIDATION_ERROR and IMPORT_ERROR keep failures at the two stages apart.
     */
    READY, SKIPPED, INVALID, VALIDATION_ERROR, IMPORT_ERROR, IMPORTED;
}
