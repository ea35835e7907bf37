package org.alnovel.model.system.smsoperationconfigurations;

/**
 * Who may run a custom SMS operation.
 */
public enum SmsOperationExecution {

    /**
     * Each operation gets exactly one audience. There is no value that allows both registered
     * users and guests.
     */
    ONLY_BY_REGISTERED_USERS, ONLY_BY_GUESTS;
}
