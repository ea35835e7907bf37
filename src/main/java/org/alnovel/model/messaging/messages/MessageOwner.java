package org.alnovel.model.messaging.messages;

/**
 * Who owns a message.
 */
public enum MessageOwner {

    /**
     * Value type of IncomingMessageVO.FROM_OWNER.
     */
    USER,
    SYSTEM;
}
