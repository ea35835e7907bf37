package org.alnovel.model.system.extensionpoints;

/**
 * The events on advertisements which run extension points.
 */
public enum AdExtensionPointEvent implements ExtensionPointEvent {

    CREATE, UPDATE, DELETE;

    @Override
    public ExtensionPointNature nature() {
        // CREATE, UPDATE and DELETE recur in other event enums; nature() tells them apart.
        return ExtensionPointNature.AD;
    }
}
