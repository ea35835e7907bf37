/*
 * Lists the kinds of SMS channel operation and maps each one to the message key used to display
 * it. isCustomizable separates the three natures whose name and contents administrators set from
 * the fixed ones.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of operations of the SMS channel.
 */
public enum SmsOperationConfigurationNature implements HasMessageKey {

    /**
     * The declaration order fixes each constant's ordinal and the order in which values() returns
     * them.
     */
    TEXT, HELP, CUSTOM, ACCOUNT_INFORMATION, PAYMENT, PERFORM_EXTERNAL_PAYMENT, SEND_PAYMENT_REQUEST, ACCEPT_PAYMENT_REQUEST, DENY_PAYMENT_REQUEST,
    REDEEM_VOUCHER, REGISTER;

    /**
     * Whether operations of this nature have a name and contents set by administrators
     */
    public boolean isCustomizable() {
        // Only TEXT, HELP and CUSTOM return true; every other nature, for example PAYMENT or
        // REGISTER, returns false.
        return this == TEXT || this == HELP || this == CUSTOM;
    }

    @Override
    public MessageKey getMessageKey() {
        // Each constant has its own case except REGISTER, which falls to default; a constant added
        // to the enum without its own case would also get the REGISTER key.
        switch (this) {
            case TEXT:
                return SystemKeys.SmsOperationConfigurations.NATURE_TEXT;
            case HELP:
                return SystemKeys.SmsOperationConfigurations.NATURE_HELP;
            case CUSTOM:
                return SystemKeys.SmsOperationConfigurations.NATURE_CUSTOM;
            case ACCOUNT_INFORMATION:
                return SystemKeys.SmsOperationConfigurations.NATURE_ACCOUNT_INFORMATION;
            case PAYMENT:
                return SystemKeys.SmsOperationConfigurations.NATURE_PAYMENT;
            case PERFORM_EXTERNAL_PAYMENT:
                return SystemKeys.SmsOperationConfigurations.NATURE_PERFORM_EXTERNAL_PAYMENT;
            case SEND_PAYMENT_REQUEST:
                return SystemKeys.SmsOperationConfigurations.NATURE_SEND_PAYMENT_REQUEST;
            case ACCEPT_PAYMENT_REQUEST:
                return SystemKeys.SmsOperationConfigurations.NATURE_ACCEPT_PAYMENT_REQUEST;
            case DENY_PAYMENT_REQUEST:
                return SystemKeys.SmsOperationConfigurations.NATURE_DENY_PAYMENT_REQUEST;
            case REDEEM_VOUCHER:
                return SystemKeys.SmsOperationConfigurations.NATURE_REDEEM_VOUCHER;
            default:
                return SystemKeys.SmsOperationConfigurations.NATURE_REGISTER;
        }
    }
}
