package org.alnovel.model.system.extensionpoints;

/**
 * The events on transfers which run extension points.
 */
public enum TransferExtensionPointEvent implements ExtensionPointEvent {

    CREATE, CHANGE_STATUS, CHARGEBACK;

    @Override
    public ExtensionPointNature nature() {
        // Every constant, CHARGEBACK included, maps to the TRANSFER nature.
        return ExtensionPointNature.TRANSFER;
    }
}
