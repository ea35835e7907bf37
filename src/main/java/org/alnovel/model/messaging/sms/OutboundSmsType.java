package org.alnovel.model.messaging.sms;

/**
 * Types of outbound SMS. Those sent to a user also reach the user's operator aliases when they
 * include operators.
 */
public enum OutboundSmsType {

    NOTIFICATION(true),
    MAILING(true),
    MAX_USER_MESSAGES_REACHED(true),
    /**
     * OTP and the types below it pass false, so they are not also sent to operator aliases.
     */
    OTP(false),
    PASSWORD_RESET(false),
    PHONE_VERIFICATION(false),
    MOBILE_PHONE_NO_LONGER_VALID_FOR_SMS_OPERATIONS(false),
    SMS_OPERATION_RESPONSE(false);

    /**
     * Fixed per constant at construction; there is no setter.
     */
    private final boolean includeOperators;

    private OutboundSmsType(final boolean includeOperators) {
        this.includeOperators = includeOperators;
    }

    /**
     * Whether the SMS is also sent to the mobile phones of the user's operator aliases
     */
    public boolean isIncludeOperators() {
        return includeOperators;
    }
}
