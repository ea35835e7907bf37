/*
 * Lists the four states an access client can be in, unassigned, active, blocked and removed, each
 * tied at construction to a message key from AccessKeys.Clients that getMessageKey returns to
 * satisfy HasMessageKey.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Possible statuses of an access client.
 */
public enum AccessClientStatus implements HasMessageKey {

    UNASSIGNED(AccessKeys.Clients.STATUS_UNASSIGNED),
    ACTIVE(AccessKeys.Clients.STATUS_ACTIVE),
    BLOCKED(AccessKeys.Clients.STATUS_BLOCKED),
    REMOVED(AccessKeys.Clients.STATUS_REMOVED);

    private final MessageKey messageKey;

    private AccessClientStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
