/*
 * Lists the families of user notification types, each carrying the message key of its label. The
 * constant names serve as the prefixes under which INotificationType.Mapping registers the user
 * type enums, and the ordinals rank the families in INotificationType.COMPARATOR.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Families of user notification types.
 */
public enum NotificationRootType implements HasMessageKey {

    /**
     * Order matters: PERSONAL has ordinal 0, so its types get rank 1 in COMPARATOR, right after
     * the administrator types at rank 0. Renaming a constant changes the prefix of every stored
     * type in that family.
     */
    PERSONAL(MessagingKeys.NotificationSettings.ROOT_PERSONAL),
    ACCOUNT(MessagingKeys.NotificationSettings.ROOT_ACCOUNT),
    BROKERING(MessagingKeys.NotificationSettings.ROOT_BROKERING),
    FEEDBACK_AND_REFERENCE(MessagingKeys.NotificationSettings.ROOT_FEEDBACK_AND_REFERENCE),
    MARKETPLACE_BUYER(MessagingKeys.NotificationSettings.ROOT_MARKETPLACE_BUYER),
    MARKETPLACE_SELLER(MessagingKeys.NotificationSettings.ROOT_MARKETPLACE_SELLER);

    private final MessageKey messageKey;

    private NotificationRootType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
