package org.alnovel.model.system.extensionpoints;

/**
 * The events on user addresses which run extension points.
 */
public enum UserAddressExtensionPointEvent implements ExtensionPointEvent {

    CREATE, UPDATE, DELETE;

    @Override
    public ExtensionPointNature nature() {
        // Maps to USER_ADDRESS; user events use the separate USER nature.
        return ExtensionPointNature.USER_ADDRESS;
    }
}
