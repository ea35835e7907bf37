package org.alnovel.model.access.principaltypes;

/**
 * Kinds of tokens.
 */
public enum TokenType {

    BARCODE,
    QRCODE,
    SWIPE,
    NFC_TAG,
    NFC_DEVICE,
    OTHER;

    /**
     * Whether tokens of this type are NFC devices or tags
     */
    public boolean isNFC() {
        // True only for NFC_TAG and NFC_DEVICE. A new NFC kind must be added to one of the two
        // checks.
        return isNFCTag() || isNFCDevice();
    }

    public boolean isNFCDevice() {
        return this == NFC_DEVICE;
    }

    public boolean isNFCTag() {
        return this == NFC_TAG;
    }
}
