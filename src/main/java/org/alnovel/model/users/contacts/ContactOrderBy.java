/*
 * Lists the three sort orders for contact searches, each tied to a message key from
 * UsersKeys.Contacts. getMessageKey returns that key unchanged, so the display text depends only
 * on which constant is chosen.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible orders of contact search results.
 */
public enum ContactOrderBy implements HasMessageKey {

    RELEVANCE(UsersKeys.Contacts.ORDER_BY_RELEVANCE),
    ALPHABETICALLY_ASC(UsersKeys.Contacts.ORDER_BY_ALPHABETICALLY_ASC),
    ALPHABETICALLY_DESC(UsersKeys.Contacts.ORDER_BY_ALPHABETICALLY_DESC);

    private final MessageKey messageKey;

    private ContactOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
