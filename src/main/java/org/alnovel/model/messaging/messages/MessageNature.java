package org.alnovel.model.messaging.messages;

/**
 * Natures of messages.
 */
public enum MessageNature {

    /**
     * Only two constants, and they carry no message key, unlike MailingListType.
     */
    INCOMING,
    OUTGOING;
}
