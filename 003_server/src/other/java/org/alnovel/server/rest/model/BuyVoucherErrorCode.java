/*
 * Names the six reasons a voucher purchase can fail, used by the code field of BuyVoucherError;
 * Jackson writes each constant as its string value, so MAX_TOTAL_OPEN_AMOUNT appears as
 * maxTotalOpenAmount.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BuyVoucherErrorCode implements ValuedEnum {
    MAX_AMOUNT_FOR_PERIOD("maxAmountForPeriod"),
    MAX_OPEN_AMOUNT("maxOpenAmount"),
    MAX_TOTAL_OPEN_AMOUNT("maxTotalOpenAmount"),
    NOT_ALLOWED_FOR_USER("notAllowedForUser"),
    PAYMENT("payment"),
    UNEXPECTED("unexpected");

    private final String value;

    BuyVoucherErrorCode(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
