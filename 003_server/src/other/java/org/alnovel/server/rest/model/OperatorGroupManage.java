/*
 * Holds the editable settings of an operator group as a mutable bean that Jackson reads and writes
 * through the getters, each tied by @JsonProperty to the JSON key of the same name. Callers fill
 * it with the setters, and serialization reads it back through the getters. The 21 fields (two
 * strings, fourteen boxed flags, three lists and two maps) are walked in the same order by equals,
 * hashCode and toString. Adding a field therefore means adding a getter/setter pair, a key
 * constant and an entry in each of those three methods.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class is abstract, so only subclasses are instantiated; equals accepts any
 * OperatorGroupManage through instanceof, so instances of two different subclasses with the same
 * field values compare equal.
 */
public abstract class OperatorGroupManage implements RestModel {

  private String name;

  private String description;

  /**
   * The flags are boxed Boolean rather than boolean, so each can also be null; equals and hashCode
   * treat null as a value distinct from false.
   */
  private Boolean editOwnProfile;

  private Boolean chargebackPayments;

  private Boolean messages;

  private Boolean notifications;

  private Boolean receivePayments;

  private Boolean redeemVouchers;

  private Boolean requestPayments;

  private Boolean viewAdvertisements;

  private Boolean manageAdvertisements;

  private Boolean enableToken;

  private Boolean cancelToken;

  private Boolean blockToken;

  private Boolean unblockToken;

  private Boolean brokering;

  /**
   * The lists start as empty ArrayLists, so a new object reports [] instead of null until a setter
   * replaces them, and a setter may store null.
   */
  private List<String> restrictPaymentsToUsers = new ArrayList<String>();

  private List<String> operations = new ArrayList<String>();

  private List<String> records = new ArrayList<String>();

  /**
   * Map keys are plain strings, and HashMap gives no fixed iteration order, so the order of
   * entries in toString output can vary between runs.
   */
  private Map<String, OperatorGroupAccount> accounts = new HashMap<>();

  private Map<String, OperatorGroupPayment> payments = new HashMap<>();

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String EDIT_OWN_PROFILE = "editOwnProfile";

  public static final String CHARGEBACK_PAYMENTS = "chargebackPayments";

  public static final String MESSAGES = "messages";

  public static final String NOTIFICATIONS = "notifications";

  public static final String RECEIVE_PAYMENTS = "receivePayments";

  public static final String REDEEM_VOUCHERS = "redeemVouchers";

  public static final String REQUEST_PAYMENTS = "requestPayments";

  public static final String VIEW_ADVERTISEMENTS = "viewAdvertisements";

  public static final String MANAGE_ADVERTISEMENTS = "manageAdvertisements";

  public static final String ENABLE_TOKEN = "enableToken";

  public static final String CANCEL_TOKEN = "cancelToken";

  public static final String BLOCK_TOKEN = "blockToken";

  public static final String UNBLOCK_TOKEN = "unblockToken";

  public static final String BROKERING = "brokering";

  public static final String RESTRICT_PAYMENTS_TO_USERS = "restrictPaymentsToUsers";

  public static final String OPERATIONS = "operations";

  public static final String RECORDS = "records";

  public static final String ACCOUNTS = "accounts";

  public static final String PAYMENTS = "payments";

  

  @JsonProperty("name")
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @JsonProperty("description")
  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  @JsonProperty("editOwnProfile")
  public Boolean getEditOwnProfile() {
    return this.editOwnProfile;
  }

  public void setEditOwnProfile(Boolean editOwnProfile) {
    this.editOwnProfile = editOwnProfile;
  }

  @JsonProperty("chargebackPayments")
  public Boolean getChargebackPayments() {
    return this.chargebackPayments;
  }

  public void setChargebackPayments(Boolean chargebackPayments) {
    this.chargebackPayments = chargebackPayments;
  }

  @JsonProperty("messages")
  public Boolean getMessages() {
    return this.messages;
  }

  public void setMessages(Boolean messages) {
    this.messages = messages;
  }

  @JsonProperty("notifications")
  public Boolean getNotifications() {
    return this.notifications;
  }

  public void setNotifications(Boolean notifications) {
    this.notifications = notifications;
  }

  @JsonProperty("receivePayments")
  public Boolean getReceivePayments() {
    return this.receivePayments;
  }

  public void setReceivePayments(Boolean receivePayments) {
    this.receivePayments = receivePayments;
  }

  @JsonProperty("redeemVouchers")
  public Boolean getRedeemVouchers() {
    return this.redeemVouchers;
  }

  public void setRedeemVouchers(Boolean redeemVouchers) {
    this.redeemVouchers = redeemVouchers;
  }

  @JsonProperty("requestPayments")
  public Boolean getRequestPayments() {
    return this.requestPayments;
  }

  public void setRequestPayments(Boolean requestPayments) {
    this.requestPayments = requestPayments;
  }

  @JsonProperty("viewAdvertisements")
  public Boolean getViewAdvertisements() {
    return this.viewAdvertisements;
  }

  public void setViewAdvertisements(Boolean viewAdvertisements) {
    this.viewAdvertisements = viewAdvertisements;
  }

  @JsonProperty("manageAdvertisements")
  public Boolean getManageAdvertisements() {
    return this.manageAdvertisements;
  }

  public void setManageAdvertisements(Boolean manageAdvertisements) {
    this.manageAdvertisements = manageAdvertisements;
  }

  @JsonProperty("enableToken")
  public Boolean getEnableToken() {
    return this.enableToken;
  }

  public void setEnableToken(Boolean enableToken) {
    this.enableToken = enableToken;
  }

  @JsonProperty("cancelToken")
  public Boolean getCancelToken() {
    return this.cancelToken;
  }

  public void setCancelToken(Boolean cancelToken) {
    this.cancelToken = cancelToken;
  }

  @JsonProperty("blockToken")
  public Boolean getBlockToken() {
    return this.blockToken;
  }

  public void setBlockToken(Boolean blockToken) {
    this.blockToken = blockToken;
  }

  @JsonProperty("unblockToken")
  public Boolean getUnblockToken() {
    return this.unblockToken;
  }

  public void setUnblockToken(Boolean unblockToken) {
    this.unblockToken = unblockToken;
  }

  @JsonProperty("brokering")
  public Boolean getBrokering() {
    return this.brokering;
  }

  public void setBrokering(Boolean brokering) {
    this.brokering = brokering;
  }

  @JsonProperty("restrictPaymentsToUsers")
  public List<String> getRestrictPaymentsToUsers() {
    // Returns the stored list itself, so changes made through it alter this object and its
    // hashCode.
    return this.restrictPaymentsToUsers;
  }

  /**
   * Stores the given reference as is, so later changes the caller makes to that list show up here.
   */
  public void setRestrictPaymentsToUsers(List<String> restrictPaymentsToUsers) {
    this.restrictPaymentsToUsers = restrictPaymentsToUsers;
  }

  @JsonProperty("operations")
  public List<String> getOperations() {
    return this.operations;
  }

  public void setOperations(List<String> operations) {
    this.operations = operations;
  }

  @JsonProperty("records")
  public List<String> getRecords() {
    return this.records;
  }

  public void setRecords(List<String> records) {
    this.records = records;
  }

  @JsonProperty("accounts")
  public Map<String, OperatorGroupAccount> getAccounts() {
    // Like the list getters, this hands out the live map rather than a snapshot.
    return this.accounts;
  }

  /**
   * The map is stored without copying, and null is accepted.
   */
  public void setAccounts(Map<String, OperatorGroupAccount> accounts) {
    this.accounts = accounts;
  }

  @JsonProperty("payments")
  public Map<String, OperatorGroupPayment> getPayments() {
    return this.payments;
  }

  public void setPayments(Map<String, OperatorGroupPayment> payments) {
    this.payments = payments;
  }

  @Override
  public boolean equals(Object o) {
    // The identity check returns true at once before any of the 21 field comparisons run.
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof OperatorGroupManage)) {
      return false;
    }

    OperatorGroupManage operatorGroupManage = (OperatorGroupManage) o;
    // Objects.equals makes each comparison null-safe: two nulls match and null never matches a
    // value. Lists match only with the same elements in the same order, while maps match on their
    // key/value entries regardless of order.
    return Objects.equals(this.name, operatorGroupManage.name)
        && Objects.equals(this.description, operatorGroupManage.description)
        && Objects.equals(this.editOwnProfile, operatorGroupManage.editOwnProfile)
        && Objects.equals(this.chargebackPayments, operatorGroupManage.chargebackPayments)
        && Objects.equals(this.messages, operatorGroupManage.messages)
        && Objects.equals(this.notifications, operatorGroupManage.notifications)
        && Objects.equals(this.receivePayments, operatorGroupManage.receivePayments)
        && Objects.equals(this.redeemVouchers, operatorGroupManage.redeemVouchers)
        && Objects.equals(this.requestPayments, operatorGroupManage.requestPayments)
        && Objects.equals(this.viewAdvertisements, operatorGroupManage.viewAdvertisements)
        && Objects.equals(this.manageAdvertisements, operatorGroupManage.manageAdvertisements)
        && Objects.equals(this.enableToken, operatorGroupManage.enableToken)
        && Objects.equals(this.cancelToken, operatorGroupManage.cancelToken)
        && Objects.equals(this.blockToken, operatorGroupManage.blockToken)
        && Objects.equals(this.unblockToken, operatorGroupManage.unblockToken)
        && Objects.equals(this.brokering, operatorGroupManage.brokering)
        && Objects.equals(this.restrictPaymentsToUsers, operatorGroupManage.restrictPaymentsToUsers)
        && Objects.equals(this.operations, operatorGroupManage.operations)
        && Objects.equals(this.records, operatorGroupManage.records)
        && Objects.equals(this.accounts, operatorGroupManage.accounts)
        && Objects.equals(this.payments, operatorGroupManage.payments);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hashes; changing
    // any field after the object sits in a HashSet or is a HashMap key changes its hash, and it
    // can then no longer be found there.
    return Objects.hash(name, description, editOwnProfile, chargebackPayments, messages, notifications, receivePayments, redeemVouchers, requestPayments, viewAdvertisements, manageAdvertisements, enableToken, cancelToken, blockToken, unblockToken, brokering, restrictPaymentsToUsers, operations, records, accounts, payments);
  }

  @Override
  public String toString() {
    // Each field goes on its own line with a four-space indent, so with name "Sales" and
    // description unset the output contains "    name: Sales" and "    description: null".
    StringBuilder sb = new StringBuilder();
    sb.append("class OperatorGroupManage {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    editOwnProfile: ").append(toIndentedString(editOwnProfile)).append("\n");
    sb.append("    chargebackPayments: ").append(toIndentedString(chargebackPayments)).append("\n");
    sb.append("    messages: ").append(toIndentedString(messages)).append("\n");
    sb.append("    notifications: ").append(toIndentedString(notifications)).append("\n");
    sb.append("    receivePayments: ").append(toIndentedString(receivePayments)).append("\n");
    sb.append("    redeemVouchers: ").append(toIndentedString(redeemVouchers)).append("\n");
    sb.append("    requestPayments: ").append(toIndentedString(requestPayments)).append("\n");
    sb.append("    viewAdvertisements: ").append(toIndentedString(viewAdvertisements)).append("\n");
    sb.append("    manageAdvertisements: ").append(toIndentedString(manageAdvertisements)).append("\n");
    sb.append("    enableToken: ").append(toIndentedString(enableToken)).append("\n");
    sb.append("    cancelToken: ").append(toIndentedString(cancelToken)).append("\n");
    sb.append("    blockToken: ").append(toIndentedString(blockToken)).append("\n");
    sb.append("    unblockToken: ").append(toIndentedString(unblockToken)).append("\n");
    sb.append("    brokering: ").append(toIndentedString(brokering)).append("\n");
    sb.append("    restrictPaymentsToUsers: ").append(toIndentedString(restrictPaymentsToUsers)).append("\n");
    sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
    sb.append("    records: ").append(toIndentedString(records)).append("\n");
    sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
    sb.append("    payments: ").append(toIndentedString(payments)).append("\n");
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
    // For example a value whose toString is "a\nb" becomes "a\n    b", which keeps a nested
    // multi-line value aligned under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
