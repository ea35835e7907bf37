package org.alnovel.model.messaging.mailinglists;

/**
 * To whom a mailing list is sent.
 */
public enum MailingListRecipient {

    /**
     * Unlike MailingListType, these constants carry no message key.
     */
    USERS,
    GROUPS;
}
