/*
 * Names the broker actions over messages. Each constant is bound to a UsersKeys.Products message
 * key that getMessageKey returns. BrokerProductDTO uses this type as the element of its
 * brokerMessages Set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations of brokers over messages.
 */
public enum BrokerMessagesOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.BROKER_MESSAGES_VIEW),
    SEND_TO_BROKERED(UsersKeys.Products.BROKER_MESSAGES_SEND_TO_BROKERED);

    private final MessageKey messageKey;

    private BrokerMessagesOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
