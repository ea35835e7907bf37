package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * View of an access client, extending NamedEntity. It adds a status, an activation date and
 * per-action flags for the authenticated user.
 */
@ApiModel(description = "Details on an access client")
public class ClientView extends NamedEntity implements RestModel {
  
  /**
   * Every field defaults to null and stays so unless set. A missing status or date is therefore
   * null, not a default value.
   */
  private ClientStatusEnum status = null;
  private DateTime activationDate = null;
  private PasswordInput confirmationPasswordInput = null;
  /**
   * The can* flags are Boolean, so they can be null as well as true or false. Equals treats null
   * and false as different values.
   */
  private Boolean canGetActivationCode = null;
  private Boolean canUnassign = null;
  private Boolean canBlock = null;
  private Boolean canUnblock = null;

  public static final String STATUS = "status";
  public static final String ACTIVATION_DATE = "activationDate";
  public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
  public static final String CAN_GET_ACTIVATION_CODE = "canGetActivationCode";
  public static final String CAN_UNASSIGN = "canUnassign";
  public static final String CAN_BLOCK = "canBlock";
  public static final String CAN_UNBLOCK = "canUnblock";
  /**
   * The status of an access client Possible values are:
   * * active: The access client is active, and can operate normally
   * * blocked: The access client is blocked and cannot be used until it is unblocked
   * * removed: The access client was removed, but had transactions, so couldn't be physically removed
   * * unassigned: The access client is unassigned (disconnected) from an (remote) application
   **/
  @ApiModelProperty("The status of an access client Possible values are:\n* active: The access client is active, and can operate normally\n* blocked: The access client is blocked and cannot be used until it is unblocked\n* removed: The access client was removed, but had transactions, so couldn't be physically removed\n* unassigned: The access client is unassigned (disconnected) from an (remote) application\n")
  @JsonProperty(STATUS)
  public ClientStatusEnum getStatus() {
    return status;
  }
  
  public void setStatus(ClientStatusEnum status) {
    this.status = status;
  }
  
  /**
   * The date the client was activated
   **/
  @ApiModelProperty("The date the client was activated")
  @JsonProperty(ACTIVATION_DATE)
  public DateTime getActivationDate() {
    return activationDate;
  }
  
  public void setActivationDate(DateTime activationDate) {
    this.activationDate = activationDate;
  }
  
  /**
   * If a confirmation password is used, contains the definitions on how
   * to request that password from the user. This confirmation password
   * is required when performing sensible actions. Sometimes this is dynamic,
   * for example, the confirmation might be configured to be used only once
   * per session, or operations like payments may have a limit per day to be
   * without confirmation (pinless).
   **/
  @ApiModelProperty("If a confirmation password is used, contains the definitions on how\nto request that password from the user. This confirmation password\nis required when performing sensible actions. Sometimes this is dynamic,\nfor example, the confirmation might be configured to be used only once\nper session, or operations like payments may have a limit per day to be\nwithout confirmation (pinless).\n")
  @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
  public PasswordInput getConfirmationPasswordInput() {
    return confirmationPasswordInput;
  }
  
  public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
    this.confirmationPasswordInput = confirmationPasswordInput;
  }
  
  /**
   * Can the authenticated user get the activation code, to later
   * activate (assign) this client?
   **/
  @ApiModelProperty("Can the authenticated user get the activation code, to later\nactivate (assign) this client?\n")
  @JsonProperty(CAN_GET_ACTIVATION_CODE)
  public Boolean getCanGetActivationCode() {
    return canGetActivationCode;
  }
  
  public void setCanGetActivationCode(Boolean canGetActivationCode) {
    this.canGetActivationCode = canGetActivationCode;
  }
  
  /**
   * Can the authenticated user unassign this client?
   **/
  @ApiModelProperty("Can the authenticated user unassign this client?")
  @JsonProperty(CAN_UNASSIGN)
  public Boolean getCanUnassign() {
    return canUnassign;
  }
  
  public void setCanUnassign(Boolean canUnassign) {
    this.canUnassign = canUnassign;
  }
  
  /**
   * Can the authenticated user block this client?
   **/
  @ApiModelProperty("Can the authenticated user block this client?")
  @JsonProperty(CAN_BLOCK)
  public Boolean getCanBlock() {
    return canBlock;
  }
  
  public void setCanBlock(Boolean canBlock) {
    this.canBlock = canBlock;
  }
  
  /**
   * Can the authenticated user unblock this client?
   **/
  @ApiModelProperty("Can the authenticated user unblock this client?")
  @JsonProperty(CAN_UNBLOCK)
  public Boolean getCanUnblock() {
    return canUnblock;
  }
  
  public void setCanUnblock(Boolean canUnblock) {
    this.canUnblock = canUnblock;
  }
  
  
  
  /**
   * Two views are equal only when NamedEntity's equals agrees and all seven fields here match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check also accepts subclasses.
    if (o == null || !(o instanceof ClientView)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ClientView clientView = (ClientView) o;
    if (Objects.equals(this.status, clientView.status) &&
        Objects.equals(this.activationDate, clientView.activationDate) &&
        Objects.equals(this.confirmationPasswordInput, clientView.confirmationPasswordInput) &&
        Objects.equals(this.canGetActivationCode, clientView.canGetActivationCode) &&
        Objects.equals(this.canUnassign, clientView.canUnassign) &&
        Objects.equals(this.canBlock, clientView.canBlock) &&
        Objects.equals(this.canUnblock, clientView.canUnblock)) {
      return true;
    }
    return false;
  }
  
  /**
   * Only this class's fields are hashed and NamedEntity's are left out. This is still consistent
   * with equals, since equal views match on these fields.
   */
  @Override
  public int hashCode() {
    return Objects.hash(status, activationDate, confirmationPasswordInput, canGetActivationCode, canUnassign, canBlock, canUnblock);
  }
  
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClientView {\n");    
    // The parent's text is printed first, indented like the fields after it.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    activationDate: ").append(toIndentedString(activationDate)).append("\n");
    sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
    sb.append("    canGetActivationCode: ").append(toIndentedString(canGetActivationCode)).append("\n");
    sb.append("    canUnassign: ").append(toIndentedString(canUnassign)).append("\n");
    sb.append("    canBlock: ").append(toIndentedString(canBlock)).append("\n");
    sb.append("    canUnblock: ").append(toIndentedString(canUnblock)).append("\n");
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
    // Example: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
