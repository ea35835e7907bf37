package org.alnovel.model.messaging.messages;

/**
 * Boxes of messages.
 */
public enum MessageBox {

    /**
     * Type of MessageQuery.MESSAGE_BOX, which selects one box per query.
     */
    INBOX,
    SENT_ITEMS,
    TRASH;
}
