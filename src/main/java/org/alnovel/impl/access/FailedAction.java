/*
 * Kinds of failed attempts that FailedActionHandler counts, records and clears.
 */
package org.alnovel.impl.access;

public enum FailedAction {

    FAILED_PRINCIPAL, FAILED_PASSWORD, FAILED_TOKEN_ACTIVATION, FAILED_SECURITY_ANSWER, FAILED_VOUCHER_REDEEM, FAILED_USER_LOCATION, FORGOT_PASSWORD_REQUEST

}
