package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * A medium to send a message or a password to a user
 */
public enum SendMedium implements HasMessageKey {
    EMAIL(GeneralKeys.Ui.SEND_MEDIUM_EMAIL),
    SMS(GeneralKeys.Ui.SEND_MEDIUM_SMS);

    /**
     * Each medium holds the key of its display name, returned through HasMessageKey.
     */
    private final MessageKey key;

    private SendMedium(final MessageKey key) {
        this.key = key;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
