/*
 * Holds a user's notification settings as a JSON model with ten nullable fields. Each field has a
 * getter marked with @JsonProperty, so Jackson reads and writes it under that name, and a plain
 * setter. equals and hashCode both use all ten fields, so two instances with the same values,
 * nulls included, compare and hash alike. toString builds a multi-line dump through
 * toIndentedString. The string constants at the end repeat the JSON property names.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class BaseNotificationSettings implements RestModel   {
  
  
  /**
   * Starts as null like every other field here. A null field means the value was never set, and
   * equals treats two nulls as equal.
   */
  private User user = null;
  private RoleEnum role;
  private Boolean canEdit;
  private Boolean editable;
  private Boolean emailAllowed;
  private Boolean smsAllowed;
  /**
   * The monthly limit and the count below it are not checked against each other. Their setters
   * store whatever Integer they are given, null included.
   */
  private Integer maxSmsPerMonth;
  private Integer smsCountThisMonth;
  private Boolean forwardMessagesAllowed;
  private Boolean forwardMessages;

  @JsonProperty("user")
  public User getUser() {
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }

  
  @JsonProperty("role")
  public RoleEnum getRole() {
    return role;
  }
  public void setRole(RoleEnum role) {
    this.role = role;
  }

  
  @JsonProperty("canEdit")
  public Boolean getCanEdit() {
    return canEdit;
  }
  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
  }

  
  @JsonProperty("editable")
  public Boolean getEditable() {
    return editable;
  }
  public void setEditable(Boolean editable) {
    this.editable = editable;
  }

  
  @JsonProperty("emailAllowed")
  public Boolean getEmailAllowed() {
    return emailAllowed;
  }
  public void setEmailAllowed(Boolean emailAllowed) {
    this.emailAllowed = emailAllowed;
  }

  
  @JsonProperty("smsAllowed")
  public Boolean getSmsAllowed() {
    return smsAllowed;
  }
  public void setSmsAllowed(Boolean smsAllowed) {
    this.smsAllowed = smsAllowed;
  }

  
  @JsonProperty("maxSmsPerMonth")
  public Integer getMaxSmsPerMonth() {
    return maxSmsPerMonth;
  }
  public void setMaxSmsPerMonth(Integer maxSmsPerMonth) {
    this.maxSmsPerMonth = maxSmsPerMonth;
  }

  
  @JsonProperty("smsCountThisMonth")
  public Integer getSmsCountThisMonth() {
    return smsCountThisMonth;
  }
  public void setSmsCountThisMonth(Integer smsCountThisMonth) {
    this.smsCountThisMonth = smsCountThisMonth;
  }

  
  @JsonProperty("forwardMessagesAllowed")
  public Boolean getForwardMessagesAllowed() {
    return forwardMessagesAllowed;
  }
  public void setForwardMessagesAllowed(Boolean forwardMessagesAllowed) {
    this.forwardMessagesAllowed = forwardMessagesAllowed;
  }

  
  @JsonProperty("forwardMessages")
  public Boolean getForwardMessages() {
    return forwardMessages;
  }
  public void setForwardMessages(Boolean forwardMessages) {
    this.forwardMessages = forwardMessages;
  }


  /**
   * Uses instanceof rather than a class comparison, so an instance of a subclass is accepted and
   * compared on these ten fields alone. instanceof is false for null, so a null argument returns
   * false.
   */
  @Override
  public boolean equals(java.lang.Object o){
    if (this == o) return true;
    if(o == null || !(o instanceof BaseNotificationSettings)) return false;
    BaseNotificationSettings baseNotificationSettings = (BaseNotificationSettings) o;
    return (
      Objects.equals(this.user, baseNotificationSettings.user) &&
      Objects.equals(this.role, baseNotificationSettings.role) &&
      Objects.equals(this.canEdit, baseNotificationSettings.canEdit) &&
      Objects.equals(this.editable, baseNotificationSettings.editable) &&
      Objects.equals(this.emailAllowed, baseNotificationSettings.emailAllowed) &&
      Objects.equals(this.smsAllowed, baseNotificationSettings.smsAllowed) &&
      Objects.equals(this.maxSmsPerMonth, baseNotificationSettings.maxSmsPerMonth) &&
      Objects.equals(this.smsCountThisMonth, baseNotificationSettings.smsCountThisMonth) &&
      Objects.equals(this.forwardMessagesAllowed, baseNotificationSettings.forwardMessagesAllowed) &&
      Objects.equals(this.forwardMessages, baseNotificationSettings.forwardMessages)    );
  }

  /**
   * Hashes the same ten fields that equals compares, which keeps equal objects on equal hash
   * codes. A field added to one of the two methods has to be added to the other.
   */
  @Override
  public int hashCode() {
    return Objects.hash(user, role, canEdit, editable, emailAllowed, smsAllowed, maxSmsPerMonth, smsCountThisMonth, forwardMessagesAllowed, forwardMessages);
  }


  /**
   * Writes one field per line under a class header. Nested values go through toIndentedString, so
   * their own line breaks gain four spaces and stay inside this block. For example, a user whose
   * toString spans two lines prints its second line four spaces further in than it would alone.
   */
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BaseNotificationSettings {\n");
    
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    role: ").append(toIndentedString(role)).append("\n");
    sb.append("    canEdit: ").append(toIndentedString(canEdit)).append("\n");
    sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
    sb.append("    emailAllowed: ").append(toIndentedString(emailAllowed)).append("\n");
    sb.append("    smsAllowed: ").append(toIndentedString(smsAllowed)).append("\n");
    sb.append("    maxSmsPerMonth: ").append(toIndentedString(maxSmsPerMonth)).append("\n");
    sb.append("    smsCountThisMonth: ").append(toIndentedString(smsCountThisMonth)).append("\n");
    sb.append("    forwardMessagesAllowed: ").append(toIndentedString(forwardMessagesAllowed)).append("\n");
    sb.append("    forwardMessages: ").append(toIndentedString(forwardMessages)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null value prints as the text null instead of failing on the toString call below.
    if (o == null) {
      return "null";
    }
    // Only the line breaks inside the value are shifted. The caller places the first line right
    // after the field label.
    return o.toString().replace("\n", "\n    ");
  }
  public static final java.lang.String USER = "user";
  public static final java.lang.String ROLE = "role";
  public static final java.lang.String CAN_EDIT = "canEdit";
  public static final java.lang.String EDITABLE = "editable";
  public static final java.lang.String EMAIL_ALLOWED = "emailAllowed";
  public static final java.lang.String SMS_ALLOWED = "smsAllowed";
  public static final java.lang.String MAX_SMS_PER_MONTH = "maxSmsPerMonth";
  public static final java.lang.String SMS_COUNT_THIS_MONTH = "smsCountThisMonth";
  public static final java.lang.String FORWARD_MESSAGES_ALLOWED = "forwardMessagesAllowed";
  public static final java.lang.String FORWARD_MESSAGES = "forwardMessages";



}
