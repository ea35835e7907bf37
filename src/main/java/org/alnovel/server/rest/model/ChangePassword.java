package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Request body for a password change. Every field is nullable, and which ones are needed depends
 * on who is changing the password, as the getter docs say.
 */
@ApiModel(description = "Contains fields used as parameters when changing a user's password\n")
public class ChangePassword implements RestModel {
  
  /**
   * No field is checked or trimmed here, so nulls and empty strings are kept exactly as set.
   */
  private String oldPassword = null;
  private String newPassword = null;
  /**
   * This is a Boolean, so it can be null as well as true or false. The docs treat null like false,
   * which means the confirmation value is ignored.
   */
  private Boolean checkConfirmation = null;
  private String newPasswordConfirmation = null;
  private Boolean forceChange = null;

  public static final String OLD_PASSWORD = "oldPassword";
  public static final String NEW_PASSWORD = "newPassword";
  public static final String CHECK_CONFIRMATION = "checkConfirmation";
  public static final String NEW_PASSWORD_CONFIRMATION = "newPasswordConfirmation";
  public static final String FORCE_CHANGE = "forceChange";
  /**
   * The current password value. Required when the user is changing his own
   * password. Not used when admins / brokers are changing the password
   * of a user they manage.
   **/
  @ApiModelProperty("The current password value. Required when the user is changing his own\npassword. Not used when admins / brokers are changing the password\nof a user they manage.\n")
  @JsonProperty(OLD_PASSWORD)
  public String getOldPassword() {
    return oldPassword;
  }
  
  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }
  
  /**
   * The new password value. Required.
   **/
  @ApiModelProperty("The new password value. Required.")
  @JsonProperty(NEW_PASSWORD)
  public String getNewPassword() {
    return newPassword;
  }
  
  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }
  
  /**
   * Depending on the client, if a confirm password field is shown to users, it might be useful to check the confirmation password value on the server. This way, if there are other validation exceptions, they are all shown together. In this case, this field should be set to `true` and the `confirmationValue` should be passed in with the user input. However, in cases where clients just want to register a user with a password non interactively (like in a bulk registration), passing the password value twice is not desirable. In such cases, this field can be left empty (or set to `false`), and the `newPasswordConfirmation` will be ignored.
   **/
  @ApiModelProperty("Depending on the client, if a confirm password field is shown to users, it might be useful to check the confirmation password value on the server. This way, if there are other validation exceptions, they are all shown together. In this case, this field should be set to `true` and the `confirmationValue` should be passed in with the user input. However, in cases where clients just want to register a user with a password non interactively (like in a bulk registration), passing the password value twice is not desirable. In such cases, this field can be left empty (or set to `false`), and the `newPasswordConfirmation` will be ignored.\n")
  @JsonProperty(CHECK_CONFIRMATION)
  public Boolean getCheckConfirmation() {
    return checkConfirmation;
  }
  
  public void setCheckConfirmation(Boolean checkConfirmation) {
    this.checkConfirmation = checkConfirmation;
  }
  
  /**
   * The new password confirmation value. Is ignored unless `checkConfirmation` is set to `true`.
   **/
  @ApiModelProperty("The new password confirmation value. Is ignored unless `checkConfirmation` is set to `true`.\n")
  @JsonProperty(NEW_PASSWORD_CONFIRMATION)
  public String getNewPasswordConfirmation() {
    return newPasswordConfirmation;
  }
  
  public void setNewPasswordConfirmation(String newPasswordConfirmation) {
    this.newPasswordConfirmation = newPasswordConfirmation;
  }
  
  /**
   * Indicates whether the new password needs to be changed on the next
   * login. Only used when admins / brokers are changing the password
   * of a user they manage.
   **/
  @ApiModelProperty("Indicates whether the new password needs to be changed on the next\nlogin. Only used when admins / brokers are changing the password\nof a user they manage.\n")
  @JsonProperty(FORCE_CHANGE)
  public Boolean getForceChange() {
    return forceChange;
  }
  
  public void setForceChange(Boolean forceChange) {
    this.forceChange = forceChange;
  }
  
  

  /**
   * This class has no superclass to compare, unlike the models that extend another one, so all
   * five fields here must match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check also accepts subclasses.
    if (o == null || !(o instanceof ChangePassword)) {
      return false;
    }
    ChangePassword changePassword = (ChangePassword) o;
    if (Objects.equals(this.oldPassword, changePassword.oldPassword) &&
        Objects.equals(this.newPassword, changePassword.newPassword) &&
        Objects.equals(this.checkConfirmation, changePassword.checkConfirmation) &&
        Objects.equals(this.newPasswordConfirmation, changePassword.newPasswordConfirmation) &&
        Objects.equals(this.forceChange, changePassword.forceChange)) {
      return true;
    }
    return false;
  }

  /**
   * The hash uses the same five fields that equals compares, so equal objects hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(oldPassword, newPassword, checkConfirmation, newPasswordConfirmation, forceChange);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChangePassword {\n");
    sb.append("    oldPassword: ").append(toIndentedString(oldPassword)).append("\n");
    sb.append("    newPassword: ").append(toIndentedString(newPassword)).append("\n");
    sb.append("    checkConfirmation: ").append(toIndentedString(checkConfirmation)).append("\n");
    sb.append("    newPasswordConfirmation: ").append(toIndentedString(newPasswordConfirmation)).append("\n");
    sb.append("    forceChange: ").append(toIndentedString(forceChange)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as "null".
    if (o == null) {
      return "null";
    }
    // Example: "x\ny" becomes "x\n    y", which keeps continuation lines indented under the field.
    return o.toString().replace("\n", "\n    ");
  }
}
