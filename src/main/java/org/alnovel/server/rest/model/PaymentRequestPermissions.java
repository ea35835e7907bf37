/*
 * Carries five nullable Boolean flags for the actions the current user may take on a payment
 * request, as a Jackson bean documented for Swagger. Each flag is read and written through a
 * getter/setter pair whose @JsonProperty name matches one of the public string constants, so
 * callers can refer to JSON fields by those constants. equals, hashCode and toString all cover the
 * same five fields, so equal objects give equal hashes and matching text.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Permissions the user has over a payment request.")
public class PaymentRequestPermissions implements RestModel {  
  
  /**
   * Each flag starts null, which gives three states: true, false and not set; Objects.equals
   * treats null as equal only to null.
   */
  private Boolean authorize = null;
  private Boolean reject = null;
  private Boolean cancel = null;
  private Boolean reschedule = null;
  private Boolean changeExpiration = null;
  /**
   * These constants repeat the JSON property names for code that names fields as strings.
   */
  public static final String AUTHORIZE = "authorize";
  public static final String REJECT = "reject";
  public static final String CANCEL = "cancel";
  public static final String RESCHEDULE = "reschedule";
  public static final String CHANGE_EXPIRATION = "changeExpiration";

  
  /**
   * The payment request can be accepted by the payer.  **/
  @ApiModelProperty("The payment request can be accepted by the payer.")
  @JsonProperty(value = "authorize")
  public Boolean getAuthorize() {
    return authorize;
  }
  public void setAuthorize(Boolean authorize) {
    this.authorize = authorize;
  }

  
  /**
   * The payment request can be rejected by the payer.  **/
  @ApiModelProperty("The payment request can be rejected by the payer.")
  @JsonProperty(value = "reject")
  public Boolean getReject() {
    return reject;
  }
  public void setReject(Boolean reject) {
    this.reject = reject;
  }

  
  /**
   * The payment request can be canceled by the payee or managers.  **/
  @ApiModelProperty("The payment request can be canceled by the payee or managers.")
  @JsonProperty(value = "cancel")
  public Boolean getCancel() {
    return cancel;
  }
  public void setCancel(Boolean cancel) {
    this.cancel = cancel;
  }

  
  /**
   * The payment request can be rescheduled by the payee or managers.  \n  **/
  @ApiModelProperty("The payment request can be rescheduled by the payee or managers.  \n")
  @JsonProperty(value = "reschedule")
  public Boolean getReschedule() {
    return reschedule;
  }
  public void setReschedule(Boolean reschedule) {
    this.reschedule = reschedule;
  }

  
  /**
   * The payment request expiration date can be changed by the payee or \nmanagers.  \n  **/
  @ApiModelProperty("The payment request expiration date can be changed by the payee or \nmanagers.  \n")
  @JsonProperty(value = "changeExpiration")
  public Boolean getChangeExpiration() {
    return changeExpiration;
  }
  public void setChangeExpiration(Boolean changeExpiration) {
    this.changeExpiration = changeExpiration;
  }

  

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also accepts subclasses; the class extends only Object, so there is no
    // super.equals step as in PaymentError.
    if (o == null || !(o instanceof PaymentRequestPermissions)) {
      return false;
    }
    PaymentRequestPermissions paymentRequestPermissions = (PaymentRequestPermissions) o;
    if (Objects.equals(authorize, paymentRequestPermissions.authorize) &&
        Objects.equals(reject, paymentRequestPermissions.reject) &&
        Objects.equals(cancel, paymentRequestPermissions.cancel) &&
        Objects.equals(reschedule, paymentRequestPermissions.reschedule) &&
        Objects.equals(changeExpiration, paymentRequestPermissions.changeExpiration)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares; Objects.hash counts a null flag as 0.
    return Objects.hash(authorize, reject, cancel, reschedule, changeExpiration);
  }

  @Override
  public String toString() {
    // Writes one "name: value" line per flag; with only authorize set to true, the output is
    // "authorize: true" followed by "reject: null" and the other unset flags.
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentRequestPermissions {\n");
    sb.append("    authorize: ").append(toIndentedString(authorize)).append("\n");
    sb.append("    reject: ").append(toIndentedString(reject)).append("\n");
    sb.append("    cancel: ").append(toIndentedString(cancel)).append("\n");
    sb.append("    reschedule: ").append(toIndentedString(reschedule)).append("\n");
    sb.append("    changeExpiration: ").append(toIndentedString(changeExpiration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null flag prints as the text null, so toString never throws on an unset field.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces so nested multi-line values stay aligned; a
    // Boolean prints on one line, so its text is unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
