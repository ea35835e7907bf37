package org.alnovel.model.users.recordtypes;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of record types: owned by users or by the system.
 */
public enum RecordTypeNature implements HasMessageKey {

    /**
     * Each constant is bound to a message key for its label; a new constant must pass one to the
     * constructor.
     */
    USER(UsersKeys.RecordTypes.NATURE_USER),
    SYSTEM(UsersKeys.RecordTypes.NATURE_SYSTEM);

    private final MessageKey messageKey;

    private RecordTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
