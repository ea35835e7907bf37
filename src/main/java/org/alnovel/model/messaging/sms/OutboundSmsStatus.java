package org.alnovel.model.messaging.sms;

/**
 * Possible statuses of an outbound SMS.
 */
public enum OutboundSmsStatus {

    SUCCESS,
    GATEWAY_UNREACHABLE,
    TIMEOUT,
    REJECTED,
    INVALID,
    MAX_GLOBAL_MESSAGES_REACHED,
    /**
     * Same name as an OutboundSmsType constant, but a separate enum.
     */
    MAX_USER_MESSAGES_REACHED,
    MAX_UNREGISTERED_MESSAGES_REACHED,
    UNKNOWN_ERROR;
}
