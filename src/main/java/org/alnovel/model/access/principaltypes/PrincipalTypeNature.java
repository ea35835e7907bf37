/*
 * Lists the five natures a principal type can have, each carrying a message key from
 * AccessKeys.PrincipalTypes.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Natures of principal types.
 */
public enum PrincipalTypeNature implements HasMessageKey {

    BUILT_IN(AccessKeys.PrincipalTypes.NATURE_BUILT_IN),
    CUSTOM_FIELD(AccessKeys.PrincipalTypes.NATURE_CUSTOM_FIELD),
    TOKEN(AccessKeys.PrincipalTypes.NATURE_TOKEN),
    NFC_TOKEN(AccessKeys.PrincipalTypes.NATURE_NFC_TOKEN),
    ACCESS_CLIENT(AccessKeys.PrincipalTypes.NATURE_ACCESS_CLIENT);

    private final MessageKey messageKey;

    /**
     * Each constant passes its key here once, and getMessageKey returns that same key to satisfy
     * HasMessageKey.
     */
    private PrincipalTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
