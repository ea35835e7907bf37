package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

@ApiModel(description = "Result of a voucher search\n")

public class VoucherResult extends Voucher  implements RestModel{
  
  private User buyer= null;
  private DateTime creationDate= null;
  private DateTime expirationDate= null;
  private User redeemer= null;
  private DateTime redeemDate= null;
  private DateTime redeemAfterDate= null;
  /**
   * Unlike the other fields this list starts empty, not null, so a fresh result serializes an
   * empty array unless setRedeemOnWeekDays is given null.
   */
  private List<WeekDayEnum> redeemOnWeekDays = new ArrayList<WeekDayEnum>();
  private VoucherType type= null;

  /**
   * The voucher buyer. Is not returned when the voucher was generated
or when searching for bought vouchers of a user.
   **/

public static final String BUYER = "buyer";
public static final String CREATION_DATE = "creationDate";
public static final String EXPIRATION_DATE = "expirationDate";
public static final String REDEEMER = "redeemer";
public static final String REDEEM_DATE = "redeemDate";
public static final String REDEEM_AFTER_DATE = "redeemAfterDate";
public static final String REDEEM_ON_WEEK_DAYS = "redeemOnWeekDays";
public static final String TYPE = "type";
  @ApiModelProperty("The voucher buyer. Is not returned when the voucher was generated\nor when searching for bought vouchers of a user.\n")
  @JsonProperty("buyer")

  public User getBuyer() {
    return buyer;
  }
  public void setBuyer(User buyer) {
    this.buyer = buyer;
  }
  /**
   * The date a voucher was generated or bought
   **/

  @ApiModelProperty("The date a voucher was generated or bought")
  @JsonProperty("creationDate")

  public DateTime getCreationDate() {
    return creationDate;
  }
  public void setCreationDate(DateTime creationDate) {
    this.creationDate = creationDate;
  }
  /**
   * The date a voucher expires
   **/

  @ApiModelProperty("The date a voucher expires")
  @JsonProperty("expirationDate")

  public DateTime getExpirationDate() {
    return expirationDate;
  }
  public void setExpirationDate(DateTime expirationDate) {
    this.expirationDate = expirationDate;
  }
  /**
   * The voucher redeemer. Is not returned when the voucher was not yet
redeemed or when searching for redeemed vouchers of a user.
   **/

  @ApiModelProperty("The voucher redeemer. Is not returned when the voucher was not yet\nredeemed or when searching for redeemed vouchers of a user.\n")
  @JsonProperty("redeemer")

  public User getRedeemer() {
    return redeemer;
  }
  public void setRedeemer(User redeemer) {
    this.redeemer = redeemer;
  }
  /**
   * The date a voucher was redeemed (if so)
   **/

  @ApiModelProperty("The date a voucher was redeemed (if so)")
  @JsonProperty("redeemDate")

  public DateTime getRedeemDate() {
    return redeemDate;
  }
  public void setRedeemDate(DateTime redeemDate) {
    this.redeemDate = redeemDate;
  }
  /**
   * The date after which the voucher can be redeemed. Is only returned
if the voucher `status` is `open`.
   **/

  @ApiModelProperty("The date after which the voucher can be redeemed. Is only returned\nif the voucher `status` is `open`.\n")
  @JsonProperty("redeemAfterDate")

  public DateTime getRedeemAfterDate() {
    return redeemAfterDate;
  }
  public void setRedeemAfterDate(DateTime redeemAfterDate) {
    this.redeemAfterDate = redeemAfterDate;
  }
  /**
   * The days of the week a voucher can be redeemed. Is only returned if the voucher `status` is `open`. Possibles values for each array element are:
* fri: Friday
* mon: Monday
* sat: Saturday
* sun: Sunday
* thu: Thursday
* tue: Tuesday
* wed: Wednesday
   **/

  @ApiModelProperty("The days of the week a voucher can be redeemed. Is only returned if the voucher `status` is `open`. Possibles values for each array element are:\n* fri: Friday\n* mon: Monday\n* sat: Saturday\n* sun: Sunday\n* thu: Thursday\n* tue: Tuesday\n* wed: Wednesday\n")
  @JsonProperty("redeemOnWeekDays")

  public List<WeekDayEnum> getRedeemOnWeekDays() {
    return redeemOnWeekDays;
  }
  /**
   * Stores the caller's list itself, so later changes to that list show through this object.
   */
  public void setRedeemOnWeekDays(List<WeekDayEnum> redeemOnWeekDays) {
    this.redeemOnWeekDays = redeemOnWeekDays;
  }
  /**
   * The voucher type
   **/

  @ApiModelProperty("The voucher type")
  @JsonProperty("type")

  public VoucherType getType() {
    return type;
  }
  public void setType(VoucherType type) {
    this.type = type;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check accepts subclasses such as VoucherView, so a VoucherResult can equal a
    // VoucherView whose shared fields all match, while the reverse comparison fails because
    // VoucherView demands a VoucherView.
    if (o == null || !(o instanceof VoucherResult)) {
      return false;
    }
    // Inherited Voucher fields are compared first; the remaining checks cover only the fields
    // declared here.
    if(!super.equals(o)) return false;
    VoucherResult voucherResult = (VoucherResult) o;
    return Objects.equals(buyer, voucherResult.buyer) &&
        Objects.equals(creationDate, voucherResult.creationDate) &&
        Objects.equals(expirationDate, voucherResult.expirationDate) &&
        Objects.equals(redeemer, voucherResult.redeemer) &&
        Objects.equals(redeemDate, voucherResult.redeemDate) &&
        Objects.equals(redeemAfterDate, voucherResult.redeemAfterDate) &&
        Objects.equals(redeemOnWeekDays, voucherResult.redeemOnWeekDays) &&
        Objects.equals(type, voucherResult.type);
  }

  @Override
  public int hashCode() {
    // The hash leaves out the superclass fields that equals checks; equal objects still get equal
    // hashes, but results differing only in inherited fields collide.
    return Objects.hash(buyer, creationDate, expirationDate, redeemer, redeemDate, redeemAfterDate, redeemOnWeekDays, type);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VoucherResult {\n");

    // The parent's text is nested with extra indentation so its multi-line output stays readable
    // inside this block.
    sb.append("    " + toIndentedString(super.toString())).append("\n");
    sb.append("    buyer: ").append(toIndentedString(buyer)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
    sb.append("    redeemer: ").append(toIndentedString(redeemer)).append("\n");
    sb.append("    redeemDate: ").append(toIndentedString(redeemDate)).append("\n");
    sb.append("    redeemAfterDate: ").append(toIndentedString(redeemAfterDate)).append("\n");
    sb.append("    redeemOnWeekDays: ").append(toIndentedString(redeemOnWeekDays)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
