package org.alnovel.model.system.extensionpoints;

/**
 * The events on users which run extension points.
 */
public enum UserExtensionPointEvent implements ExtensionPointEvent {

    CREATE, UPDATE, CHANGE_GROUP, CHANGE_STATUS, ACTIVATE;

    @Override
    public ExtensionPointNature nature() {
        // All five constants, ACTIVATE and CHANGE_GROUP included, map to USER.
        return ExtensionPointNature.USER;
    }
}
