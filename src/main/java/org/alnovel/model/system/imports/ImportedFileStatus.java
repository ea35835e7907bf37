package org.alnovel.model.system.imports;

/**
 * The statuses of an imported file, from reading it to importing its lines.
 */
public enum ImportedFileStatus {

    /**
     * Declaration order fixes values() and ordinal(); add new statuses without reordering these.
     */
    READING_ZIP, READING_CSV, READY, IMPORTING, IMPORTED, ABORTED, INVALID, INTERNAL_ERROR, ARCHIVED;
}
