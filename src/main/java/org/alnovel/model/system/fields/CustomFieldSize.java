package org.alnovel.model.system.fields;

/**
 * The sizes of custom field inputs.
 */
public enum CustomFieldSize {

    /**
     * Declared from smallest to widest. Reordering changes ordinal() and compareTo results.
     */
    TINY, SMALL, MEDIUM, LARGE, FULL;
}
