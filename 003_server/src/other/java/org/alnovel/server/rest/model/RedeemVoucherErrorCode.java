/*
 * Enumerates the reasons a voucher redemption can fail, as carried in the code field of
 * RedeemVoucherError. Jackson writes each constant as its camel-case value, for example
 * NOT_ALLOWED_TODAY as notAllowedToday.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RedeemVoucherErrorCode implements ValuedEnum {
    
    NOT_ALLOWED_FOR_USER("notAllowedForUser"),
    
    NOT_ALLOWED_FOR_VOUCHER("notAllowedForVoucher"),
    
    NOT_ALLOWED_TODAY("notAllowedToday"),
    
    NOT_ALLOWED_YET("notAllowedYet"),
    
    PAYMENT("payment"),
    
    UNEXPECTED("unexpected"),
    
    USER_BLOCKED("userBlocked");

    private final String value;

    RedeemVoucherErrorCode(String value) {
      this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
      return value;
    }
}
