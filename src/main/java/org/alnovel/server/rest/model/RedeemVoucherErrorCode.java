package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
* Possible errors when redeeming a voucher Possible values are:\n* notAllowedForUser: This user cannot redeem this voucher\n* notAllowedForVoucher: This voucher cannot be redeemed\n* notAllowedToday: This voucher cannot be redeemed today \n* notAllowedYet: The redeem period for this voucher has not arrived yet\n* payment: There was an error when performing the payment\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n* userBlocked: The user has been blocked by exceeding redeem tries\n
**/
public enum RedeemVoucherErrorCode implements ValuedEnum {
  /**
   * Each constant carries the exact JSON string. Clients match on these strings, so changing one
   * breaks the wire format even if the Java name stays the same.
   */
  NOT_ALLOWED_FOR_USER("notAllowedForUser"), NOT_ALLOWED_FOR_VOUCHER("notAllowedForVoucher"), NOT_ALLOWED_TODAY("notAllowedToday"), NOT_ALLOWED_YET("notAllowedYet"), PAYMENT("payment"), UNEXPECTED("unexpected"), USER_BLOCKED("userBlocked");

  /**
   * The wire value fixed at construction, used by toString and JSON.
   */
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
