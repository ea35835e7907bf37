package org.alnovel.model.system.extensionpoints;

/**
 * The events on phones which run extension points.
 */
public enum PhoneExtensionPointEvent implements ExtensionPointEvent {

    CREATE, UPDATE, DELETE;

    @Override
    public ExtensionPointNature nature() {
        // CREATE, UPDATE and DELETE recur elsewhere; this nature tells them apart.
        return ExtensionPointNature.PHONE;
    }
}
