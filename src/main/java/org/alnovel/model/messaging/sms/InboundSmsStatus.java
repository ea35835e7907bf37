package org.alnovel.model.messaging.sms;

/**
 * Possible statuses of an inbound SMS.
 */
public enum InboundSmsStatus {

    /**
     * The operation was executed
     */
    SUCCESS,

    /**
     * No enabled operation of the SMS channel has the alias of the message
     */
    UNKNOWN_OPERATION,

    /**
     * The operation runs only for registered users, and the phone is not a mobile phone enabled for SMS
     */
    UNREGISTERED_PHONE,

    /**
     * The sender may not run the operation: a registered user sent an operation for guests, or the
     * user cannot access the SMS channel
     */
    NOT_ALLOWED,

    /**
     * The operation failed, and its error was sent back to the phone
     */
    OPERATION_ERROR,

    /**
     * An unexpected error happened
     */
    UNKNOWN_ERROR;
}
