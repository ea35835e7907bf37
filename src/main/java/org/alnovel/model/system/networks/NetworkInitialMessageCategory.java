package org.alnovel.model.system.networks;

import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The message categories which may be created with the initial data of a network.
 */
public enum NetworkInitialMessageCategory implements HasMessageKey {

   ;

    private final MessageKey messageKey;

    /**
     * Each constant must supply its message key, as this is the only constructor.
     */
    private NetworkInitialMessageCategory(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }
}
