package org.alnovel.model.messaging.sms;

/**
 * Possible statuses of an inbound SMS.
 */
public enum InboundSmsStatus {
}
