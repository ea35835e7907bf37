/*
 * Parameters to start an external NFC tag authentication. It adds to the inherited challenge,
 * token type and token value which tag key is used.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to start an external authentication of an NFC tag.
 */
public class ExternalNFCTagAuthenticateDTO extends NFCTagWithChallengeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * One of the three NFCTagKey constants: APP_MASTER_KEY, OPERATIONAL_KEY or PICC_MASTER_KEY.
     */
    public static final BasicProperty<NFCTagKey, ExternalNFCTagAuthenticateDTO> KEY_TYPE = new BasicProperty<NFCTagKey, ExternalNFCTagAuthenticateDTO>("keyType",
            NFCTagKey.class, ExternalNFCTagAuthenticateDTO.class);

    public NFCTagKey getKeyType() {
        return get(KEY_TYPE);
    }

    public void setKeyType(final NFCTagKey keyType) {
        set(KEY_TYPE, keyType);
    }
}
