package org.alnovel.model.access.tokens;

/**
 * Keys of an NFC tag.
 */
public enum NFCTagKey {

    /**
     * Each constant matches one key field of InitializeNFCTagResult.
     */
    APP_MASTER_KEY,
    OPERATIONAL_KEY,
    PICC_MASTER_KEY;
}
