package org.alnovel.impl.utils.sms;

/**
 * Transfers the possible success or errors of an incoming request to send an
 * sms
 */
public enum InboundSmsResponseType {
    /**
     * Outcome of handling one inbound SMS request.
     */
    SUCCESS, MISSING_PARAMETERS_ERROR, UNKNOWN_ERROR
}
