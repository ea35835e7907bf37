/*
 * Lists the two phone kinds, each bound to a message key from UsersKeys.Phones that getMessageKey
 * hands out for display text.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of phones.
 */
public enum PhoneNature implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and values() order: LANDLINE is 0 and MOBILE is 1.
     */
    LANDLINE(UsersKeys.Phones.TYPE_LANDLINE),
    MOBILE(UsersKeys.Phones.TYPE_MOBILE);

    private final MessageKey messageKey;

    private PhoneNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
