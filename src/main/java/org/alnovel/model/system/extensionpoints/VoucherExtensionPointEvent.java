package org.alnovel.model.system.extensionpoints;

/**
 * The events on vouchers which run extension points.
 */
public enum VoucherExtensionPointEvent implements ExtensionPointEvent {

    GENERATE, BUY, REDEEM, CANCEL, EXPIRE;

    @Override
    public ExtensionPointNature nature() {
        // All five constants, EXPIRE included, map to the VOUCHER nature.
        return ExtensionPointNature.VOUCHER;
    }
}
