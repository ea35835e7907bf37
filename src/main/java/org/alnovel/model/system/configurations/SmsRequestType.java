package org.alnovel.model.system.configurations;

/**
 * The HTTP request method used to send SMS messages through the gateway.
 */
public enum SmsRequestType {

    /**
     * Only these two HTTP methods can be chosen for the gateway.
     */
    GET, POST;
}
