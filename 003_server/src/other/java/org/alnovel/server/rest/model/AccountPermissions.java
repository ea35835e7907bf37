/*
 * Describes what may be done with one account: whether it is visible, whether its status can be
 * viewed, and four lists of related transfer types grouped as system, user, self and POS payments.
 * Jackson reads and writes each field through its annotated getter and its setter. equals,
 * hashCode and toString all cover the same seven fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public  class AccountPermissions implements RestModel {
  
  private AccountWithCurrency account = null;
  private Boolean visible;
  private Boolean viewStatus;
  /**
   * The four lists start empty rather than null, so a fresh instance serializes them as [] and
   * callers can add to them without a null check. A setter may still replace any of them with
   * null.
   */
  private List<RelatedTransferType> systemPayments = new ArrayList<RelatedTransferType>();
  private List<RelatedTransferType> userPayments = new ArrayList<RelatedTransferType>();
  private List<RelatedTransferType> selfPayments = new ArrayList<RelatedTransferType>();
  private List<RelatedTransferType> posPayments = new ArrayList<RelatedTransferType>();

  public static final String ACCOUNT = "account";
  public static final String VISIBLE = "visible";
  public static final String VIEW_STATUS = "viewStatus";
  public static final String SYSTEM_PAYMENTS = "systemPayments";
  public static final String USER_PAYMENTS = "userPayments";
  public static final String SELF_PAYMENTS = "selfPayments";
  public static final String POS_PAYMENTS = "posPayments";

  @JsonProperty(ACCOUNT)
  public AccountWithCurrency getAccount() {
    return account;
  }
  public void setAccount(AccountWithCurrency account) {
    this.account = account;
  }

  @JsonProperty(VISIBLE)
  public Boolean getVisible() {
    return visible;
  }
  public void setVisible(Boolean visible) {
    this.visible = visible;
  }

  @JsonProperty(VIEW_STATUS)
  public Boolean getViewStatus() {
    return viewStatus;
  }
  public void setViewStatus(Boolean viewStatus) {
    this.viewStatus = viewStatus;
  }

  @JsonProperty(SYSTEM_PAYMENTS)
  public List<RelatedTransferType> getSystemPayments() {
    // Returns the live list, not a copy, so adding to it changes this model, its equality and its
    // hash code.
    return systemPayments;
  }
  public void setSystemPayments(List<RelatedTransferType> systemPayments) {
    this.systemPayments = systemPayments;
  }

  @JsonProperty(USER_PAYMENTS)
  public List<RelatedTransferType> getUserPayments() {
    return userPayments;
  }
  public void setUserPayments(List<RelatedTransferType> userPayments) {
    this.userPayments = userPayments;
  }

  @JsonProperty(SELF_PAYMENTS)
  public List<RelatedTransferType> getSelfPayments() {
    return selfPayments;
  }
  public void setSelfPayments(List<RelatedTransferType> selfPayments) {
    this.selfPayments = selfPayments;
  }

  @JsonProperty(POS_PAYMENTS)
  public List<RelatedTransferType> getPosPayments() {
    return posPayments;
  }
  public void setPosPayments(List<RelatedTransferType> posPayments) {
    this.posPayments = posPayments;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A subclass instance also passes this check.
    if (o == null || !(o instanceof AccountPermissions)) {
      return false;
    }
    AccountPermissions accountPermissions = (AccountPermissions) o;
    // List equality depends on order, so the same transfer types in a different order make two
    // permission sets unequal.
    return Objects.equals(account, accountPermissions.account) &&
        Objects.equals(visible, accountPermissions.visible) &&
        Objects.equals(viewStatus, accountPermissions.viewStatus) &&
        Objects.equals(systemPayments, accountPermissions.systemPayments) &&
        Objects.equals(userPayments, accountPermissions.userPayments) &&
        Objects.equals(selfPayments, accountPermissions.selfPayments) &&
        Objects.equals(posPayments, accountPermissions.posPayments);
  }

  @Override
  public int hashCode() {
    return Objects.hash(account, visible, viewStatus, systemPayments, userPayments, selfPayments, posPayments);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountPermissions {\n");
    
    sb.append("    account: ").append(toIndentedString(account)).append("\n");
    sb.append("    visible: ").append(toIndentedString(visible)).append("\n");
    sb.append("    viewStatus: ").append(toIndentedString(viewStatus)).append("\n");
    // A list prints through its own toString, for example [a, b], and any newlines inside element
    // text are re-indented by toIndentedString.
    sb.append("    systemPayments: ").append(toIndentedString(systemPayments)).append("\n");
    sb.append("    userPayments: ").append(toIndentedString(userPayments)).append("\n");
    sb.append("    selfPayments: ").append(toIndentedString(selfPayments)).append("\n");
    sb.append("    posPayments: ").append(toIndentedString(posPayments)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Each newline gains four spaces, so nested multi-line output stays indented under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
