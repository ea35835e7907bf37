package org.alnovel.model.system.extensionpoints;

/**
 * The events on transactions which run extension points.
 */
public enum TransactionExtensionPointEvent implements ExtensionPointEvent {

    PREVIEW, CONFIRM, CREATE_TICKET, SEND_REQUEST, CHANGE_STATUS, INSTALLMENT_CHANGE_STATUS;

    @Override
    public ExtensionPointNature nature() {
        // All six constants map to TRANSACTION, including CHANGE_STATUS, which transfer events
        // also use.
        return ExtensionPointNature.TRANSACTION;
    }
}
