package org.alnovel.model.system.extensionpoints;

/**
 * The events on records which run extension points.
 */
public enum RecordExtensionPointEvent implements ExtensionPointEvent {

    CREATE, UPDATE, DELETE;

    @Override
    public ExtensionPointNature nature() {
        // Maps every constant to RECORD; the same names also appear in other event enums.
        return ExtensionPointNature.RECORD;
    }
}
