package org.alnovel.model.messaging.messages;

/**
 * To whom a message is sent.
 */
public enum MessageDestination {

    /**
     * Used by MessageQuery, OutgoingMessageVO and MessageSearchData.sendDestinations.
     */
    USER,
    GROUP,
    BROKERED,
    SYSTEM;
}
