/*
 * Names two kinds of mailing list, EMAIL and SMS. Each holds the MessageKey from
 * MessagingKeys.MailingLists that getMessageKey returns.
 */
package org.alnovel.model.messaging.mailinglists;

import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Types of mailing lists.
 */
public enum MailingListType implements HasMessageKey {

    EMAIL(MessagingKeys.MailingLists.TYPE_EMAIL),
    SMS(MessagingKeys.MailingLists.TYPE_SMS);

    private final MessageKey messageKey;

    /**
     * Called once per constant when the class loads; the key is final after that.
     */
    private MailingListType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
