/*
 * Names the ten kinds of extension point, one per entity whose events they handle, and maps each
 * to a display message key from SystemKeys.ExtensionPoints. Each event enum in this package
 * reports one of these through nature(), e.g. TransferExtensionPointEvent.CHARGEBACK gives
 * TRANSFER.
 */
package org.alnovel.model.system.extensionpoints;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of extension points, by the entity whose events they handle.
 */
public enum ExtensionPointNature implements HasMessageKey {

    USER, USER_ADDRESS, PHONE, RECORD, AD, TRANSACTION, TRANSFER, AUTHORIZATION, VOUCHER, IMPORT;

    public MessageKey getMessageKey() {
        switch (this) {
            case USER:
                return SystemKeys.ExtensionPoints.NATURE_USER;
            case USER_ADDRESS:
                return SystemKeys.ExtensionPoints.NATURE_USER_ADDRESS;
            case PHONE:
                return SystemKeys.ExtensionPoints.NATURE_PHONE;
            case RECORD:
                return SystemKeys.ExtensionPoints.NATURE_RECORD;
            case AD:
                return SystemKeys.ExtensionPoints.NATURE_AD;
            case TRANSACTION:
                return SystemKeys.ExtensionPoints.NATURE_TRANSACTION;
            case TRANSFER:
                return SystemKeys.ExtensionPoints.NATURE_TRANSFER;
            case AUTHORIZATION:
                return SystemKeys.ExtensionPoints.NATURE_AUTHORIZATION;
            case VOUCHER:
                return SystemKeys.ExtensionPoints.NATURE_VOUCHER;
            // IMPORT reaches this default branch and gets NATURE_IMPORT; a constant added to the
            // enum without its own case would also land here and get the import key.
            default:
                return SystemKeys.ExtensionPoints.NATURE_IMPORT;
        }
    }
}
