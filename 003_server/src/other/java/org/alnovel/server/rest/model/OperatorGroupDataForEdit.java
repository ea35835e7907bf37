/*
 * Holds the data a client gets or sends when editing an operator group: the group itself, the user
 * it belongs to, permission flags, the operations, record, account and payment types that may be
 * allowed, and the users payments may be limited to. Jackson writes each getter under the JSON
 * name held in its matching string constant, so those constants set the wire format. Setters store
 * values as given, with no checks or copies. equals takes the inherited state into account through
 * the superclass, hashCode uses only the fields declared here, and toString nests the superclass
 * text, indented, above this class's own fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Inherited state from OperatorGroupBasicData takes part in equals through super.equals and in
 * toString through super.toString, but hashCode below does not use it.
 */
public class OperatorGroupDataForEdit extends OperatorGroupBasicData implements RestModel {

  /**
   * Starts as null, like every Boolean field below, so a fresh instance means "not set" rather
   * than false until a setter runs.
   */
  private User user = null;
  /**
   * Boolean wrappers have three states: true, false and null. Unboxing a null one into a primitive
   * boolean throws NullPointerException, so callers that test these flags directly must handle
   * null first.
   */
  private Boolean canChargebackPayments;
  private Boolean canReceivePayments;
  private Boolean canRequestPayments;
  private Boolean canRedeemVouchers;
  private Boolean canViewAdvertisements;
  private Boolean canManageAdvertisements;
  private Boolean canBlockToken;
  private Boolean canCancelToken;
  private Boolean canEnableToken;
  private Boolean canUnblockToken;
  private Boolean broker;
  private Boolean canHaveMessages;
  private Boolean canHaveNotifications;
  /**
   * The list fields start as empty, mutable ArrayLists, so a new instance has empty lists rather
   * than null and callers can add to what a getter returns. A setter can still replace a list with
   * null.
   */
  private List<Operation> operations = new ArrayList<Operation>();
  private List<RecordType> recordTypes = new ArrayList<RecordType>();
  private List<AccountType> accountTypes = new ArrayList<AccountType>();
  private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<TransferTypeWithCurrency>();
  private List<User> restrictPaymentsToUsers = new ArrayList<User>();
  /**
   * Unlike the lists, this starts as null and stays so until setOperatorGroup is called.
   */
  private OperatorGroupEdit operatorGroup = null;
  /**
   * canEdit, canRemove, edit and remove are four separate fields; no code here derives one from
   * another or keeps them in step.
   */
  private Boolean canEdit;
  private Boolean canRemove;
  private Boolean edit;
  private Boolean remove;

  public OperatorGroupDataForEdit() {
  }

  public static final String USER = "user";
  public static final String CAN_CHARGEBACK_PAYMENTS = "canChargebackPayments";
  public static final String CAN_RECEIVE_PAYMENTS = "canReceivePayments";
  public static final String CAN_REQUEST_PAYMENTS = "canRequestPayments";
  public static final String CAN_REDEEM_VOUCHERS = "canRedeemVouchers";
  public static final String CAN_VIEW_ADVERTISEMENTS = "canViewAdvertisements";
  public static final String CAN_MANAGE_ADVERTISEMENTS = "canManageAdvertisements";
  public static final String CAN_BLOCK_TOKEN = "canBlockToken";
  public static final String CAN_CANCEL_TOKEN = "canCancelToken";
  public static final String CAN_ENABLE_TOKEN = "canEnableToken";
  public static final String CAN_UNBLOCK_TOKEN = "canUnblockToken";
  public static final String BROKER = "broker";
  public static final String CAN_HAVE_MESSAGES = "canHaveMessages";
  public static final String CAN_HAVE_NOTIFICATIONS = "canHaveNotifications";
  public static final String OPERATIONS = "operations";
  public static final String RECORD_TYPES = "recordTypes";
  public static final String ACCOUNT_TYPES = "accountTypes";
  public static final String PAYMENT_TYPES = "paymentTypes";
  public static final String RESTRICT_PAYMENTS_TO_USERS = "restrictPaymentsToUsers";
  public static final String OPERATOR_GROUP = "operatorGroup";
  public static final String CAN_EDIT = "canEdit";
  public static final String CAN_REMOVE = "canRemove";
  public static final String EDIT = "edit";
  public static final String REMOVE = "remove";

  /**
   * The related user
   **/
  @JsonProperty(USER)
  public User getUser() {
    // Returns the stored reference, so changes made to the returned User are seen by this object
    // too.
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }

  /**
   * True if can chargeback payments
   **/
  @JsonProperty(CAN_CHARGEBACK_PAYMENTS)
  public Boolean getCanChargebackPayments() {
    return canChargebackPayments;
  }
  public void setCanChargebackPayments(Boolean canChargebackPayments) {
    this.canChargebackPayments = canChargebackPayments;
  }

  /**
   * True if can receive payments
   **/
  @JsonProperty(CAN_RECEIVE_PAYMENTS)
  public Boolean getCanReceivePayments() {
    return canReceivePayments;
  }
  public void setCanReceivePayments(Boolean canReceivePayments) {
    this.canReceivePayments = canReceivePayments;
  }

  /**
   * True if can request payments
   **/
  @JsonProperty(CAN_REQUEST_PAYMENTS)
  public Boolean getCanRequestPayments() {
    return canRequestPayments;
  }
  public void setCanRequestPayments(Boolean canRequestPayments) {
    this.canRequestPayments = canRequestPayments;
  }

  /**
   * True if can redeem vouchers
   **/
  @JsonProperty(CAN_REDEEM_VOUCHERS)
  public Boolean getCanRedeemVouchers() {
    return canRedeemVouchers;
  }
  public void setCanRedeemVouchers(Boolean canRedeemVouchers) {
    this.canRedeemVouchers = canRedeemVouchers;
  }

  /**
   * True if can view advertisements
   **/
  @JsonProperty(CAN_VIEW_ADVERTISEMENTS)
  public Boolean getCanViewAdvertisements() {
    return canViewAdvertisements;
  }
  public void setCanViewAdvertisements(Boolean canViewAdvertisements) {
    this.canViewAdvertisements = canViewAdvertisements;
  }

  /**
   * True if can manage advertisements
   **/
  @JsonProperty(CAN_MANAGE_ADVERTISEMENTS)
  public Boolean getCanManageAdvertisements() {
    return canManageAdvertisements;
  }
  public void setCanManageAdvertisements(Boolean canManageAdvertisements) {
    this.canManageAdvertisements = canManageAdvertisements;
  }

  /**
   * True if can block tokens
   **/
  @JsonProperty(CAN_BLOCK_TOKEN)
  public Boolean getCanBlockToken() {
    return canBlockToken;
  }
  public void setCanBlockToken(Boolean canBlockToken) {
    this.canBlockToken = canBlockToken;
  }

  /**
   * True if can cancel tokens
   **/
  @JsonProperty(CAN_CANCEL_TOKEN)
  public Boolean getCanCancelToken() {
    return canCancelToken;
  }
  public void setCanCancelToken(Boolean canCancelToken) {
    this.canCancelToken = canCancelToken;
  }

  /**
   * True if can enable tokens
   **/
  @JsonProperty(CAN_ENABLE_TOKEN)
  public Boolean getCanEnableToken() {
    return canEnableToken;
  }
  public void setCanEnableToken(Boolean canEnableToken) {
    this.canEnableToken = canEnableToken;
  }

  /**
   * True if can unblock tokens
   **/
  @JsonProperty(CAN_UNBLOCK_TOKEN)
  public Boolean getCanUnblockToken() {
    return canUnblockToken;
  }
  public void setCanUnblockToken(Boolean canUnblockToken) {
    this.canUnblockToken = canUnblockToken;
  }

  /**
   * Same pattern as the documented flags: the stored value, null included, is written under the
   * "broker" property.
   */
  @JsonProperty(BROKER)
  public Boolean getBroker() {
    return broker;
  }
  public void setBroker(Boolean broker) {
    this.broker = broker;
  }

  /**
   * True if can have messages
   **/
  @JsonProperty(CAN_HAVE_MESSAGES)
  public Boolean getCanHaveMessages() {
    return canHaveMessages;
  }
  public void setCanHaveMessages(Boolean canHaveMessages) {
    this.canHaveMessages = canHaveMessages;
  }

  /**
   * True if can have notifications
   **/
  @JsonProperty(CAN_HAVE_NOTIFICATIONS)
  public Boolean getCanHaveNotifications() {
    return canHaveNotifications;
  }
  public void setCanHaveNotifications(Boolean canHaveNotifications) {
    this.canHaveNotifications = canHaveNotifications;
  }

  /**
   * Allowed operations
   **/
  @JsonProperty(OPERATIONS)
  public List<Operation> getOperations() {
    // Returns the live list and not a copy; adding or removing items through it changes this
    // object, and so also its equals and hashCode results.
    return operations;
  }
  /**
   * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
   * Passing null is accepted, and then getOperations returns null.
   */
  public void setOperations(List<Operation> operations) {
    this.operations = operations;
  }

  /**
   * Allowed record types
   **/
  @JsonProperty(RECORD_TYPES)
  public List<RecordType> getRecordTypes() {
    return recordTypes;
  }
  public void setRecordTypes(List<RecordType> recordTypes) {
    this.recordTypes = recordTypes;
  }

  /**
   * Allowed account types
   **/
  @JsonProperty(ACCOUNT_TYPES)
  public List<AccountType> getAccountTypes() {
    return accountTypes;
  }
  public void setAccountTypes(List<AccountType> accountTypes) {
    this.accountTypes = accountTypes;
  }

  /**
   * Allowed payment types
   **/
  @JsonProperty(PAYMENT_TYPES)
  public List<TransferTypeWithCurrency> getPaymentTypes() {
    return paymentTypes;
  }
  public void setPaymentTypes(List<TransferTypeWithCurrency> paymentTypes) {
    this.paymentTypes = paymentTypes;
  }

  /**
   * Allowed target users for payments
   **/
  @JsonProperty(RESTRICT_PAYMENTS_TO_USERS)
  public List<User> getRestrictPaymentsToUsers() {
    return restrictPaymentsToUsers;
  }
  /**
   * Like the other list setters, this shares the given list and accepts null.
   */
  public void setRestrictPaymentsToUsers(List<User> restrictPaymentsToUsers) {
    this.restrictPaymentsToUsers = restrictPaymentsToUsers;
  }

  /**
   * The operator group
   **/
  @JsonProperty(OPERATOR_GROUP)
  public OperatorGroupEdit getOperatorGroup() {
    return operatorGroup;
  }
  public void setOperatorGroup(OperatorGroupEdit operatorGroup) {
    this.operatorGroup = operatorGroup;
  }

  /**
   * True if can edit this operator group
   **/
  @JsonProperty(CAN_EDIT)
  public Boolean getCanEdit() {
    return canEdit;
  }
  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
  }

  /**
   * True if can remove this operator group
   **/
  @JsonProperty(CAN_REMOVE)
  public Boolean getCanRemove() {
    return canRemove;
  }
  public void setCanRemove(Boolean canRemove) {
    this.canRemove = canRemove;
  }

  /**
   * This flag and remove below have no doc comment; they are stored and serialized like the
   * others, under "edit" and "remove".
   */
  @JsonProperty(EDIT)
  public Boolean getEdit() {
    return edit;
  }
  public void setEdit(Boolean edit) {
    this.edit = edit;
  }

  @JsonProperty(REMOVE)
  public Boolean getRemove() {
    return remove;
  }
  public void setRemove(Boolean remove) {
    this.remove = remove;
  }


  @Override
  public boolean equals(Object o) {
    // Same instance: return at once without comparing fields.
    if (this == o) {
      return true;
    }
    // The instanceof test also lets subclass instances through, so an object of a subclass can
    // compare equal to this one if the fields checked here match.
    if (o == null || !(o instanceof OperatorGroupDataForEdit)) {
      return false;
    }
    // Inherited fields are checked first; if they differ, none of the fields below are compared.
    if (!super.equals(o)) {
        return false;
    }
    OperatorGroupDataForEdit operatorGroupDataForEdit = (OperatorGroupDataForEdit) o;
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal. For the
    // lists it calls List.equals, which compares elements in order, so [a, b] and [b, a] are not
    // equal.
    return Objects.equals(user, operatorGroupDataForEdit.user) &&
        Objects.equals(canChargebackPayments, operatorGroupDataForEdit.canChargebackPayments) &&
        Objects.equals(canReceivePayments, operatorGroupDataForEdit.canReceivePayments) &&
        Objects.equals(canRequestPayments, operatorGroupDataForEdit.canRequestPayments) &&
        Objects.equals(canRedeemVouchers, operatorGroupDataForEdit.canRedeemVouchers) &&
        Objects.equals(canViewAdvertisements, operatorGroupDataForEdit.canViewAdvertisements) &&
        Objects.equals(canManageAdvertisements, operatorGroupDataForEdit.canManageAdvertisements) &&
        Objects.equals(canBlockToken, operatorGroupDataForEdit.canBlockToken) &&
        Objects.equals(canCancelToken, operatorGroupDataForEdit.canCancelToken) &&
        Objects.equals(canEnableToken, operatorGroupDataForEdit.canEnableToken) &&
        Objects.equals(canUnblockToken, operatorGroupDataForEdit.canUnblockToken) &&
        Objects.equals(broker, operatorGroupDataForEdit.broker) &&
        Objects.equals(canHaveMessages, operatorGroupDataForEdit.canHaveMessages) &&
        Objects.equals(canHaveNotifications, operatorGroupDataForEdit.canHaveNotifications) &&
        Objects.equals(operations, operatorGroupDataForEdit.operations) &&
        Objects.equals(recordTypes, operatorGroupDataForEdit.recordTypes) &&
        Objects.equals(accountTypes, operatorGroupDataForEdit.accountTypes) &&
        Objects.equals(paymentTypes, operatorGroupDataForEdit.paymentTypes) &&
        Objects.equals(restrictPaymentsToUsers, operatorGroupDataForEdit.restrictPaymentsToUsers) &&
        Objects.equals(operatorGroup, operatorGroupDataForEdit.operatorGroup) &&
        Objects.equals(canEdit, operatorGroupDataForEdit.canEdit) &&
        Objects.equals(canRemove, operatorGroupDataForEdit.canRemove) &&
        Objects.equals(edit, operatorGroupDataForEdit.edit) &&
        Objects.equals(remove, operatorGroupDataForEdit.remove);
  }

  @Override
  public int hashCode() {
    // Hashes only the fields declared in this class, in the same order equals checks them. Objects
    // that are equal still get the same hash, since equal objects match on all of these fields.
    // Objects that differ only in inherited fields get the same hash as well.
    return Objects.hash(user, canChargebackPayments, canReceivePayments, canRequestPayments, canRedeemVouchers, canViewAdvertisements, canManageAdvertisements, canBlockToken, canCancelToken, canEnableToken, canUnblockToken, broker, canHaveMessages, canHaveNotifications, operations, recordTypes, accountTypes, paymentTypes, restrictPaymentsToUsers, operatorGroup, canEdit, canRemove, edit, remove);
  }

  @Override
  public String toString() {
    // Builds a multi-line text: a header line, one "name: value" line per field, then a closing
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class OperatorGroupDataForEdit {\n");
    // The superclass text is put first and indented, so its lines sit inside this class's braces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    canChargebackPayments: ").append(toIndentedString(canChargebackPayments)).append("\n");
    sb.append("    canReceivePayments: ").append(toIndentedString(canReceivePayments)).append("\n");
    sb.append("    canRequestPayments: ").append(toIndentedString(canRequestPayments)).append("\n");
    sb.append("    canRedeemVouchers: ").append(toIndentedString(canRedeemVouchers)).append("\n");
    sb.append("    canViewAdvertisements: ").append(toIndentedString(canViewAdvertisements)).append("\n");
    sb.append("    canManageAdvertisements: ").append(toIndentedString(canManageAdvertisements)).append("\n");
    sb.append("    canBlockToken: ").append(toIndentedString(canBlockToken)).append("\n");
    sb.append("    canCancelToken: ").append(toIndentedString(canCancelToken)).append("\n");
    sb.append("    canEnableToken: ").append(toIndentedString(canEnableToken)).append("\n");
    sb.append("    canUnblockToken: ").append(toIndentedString(canUnblockToken)).append("\n");
    sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
    sb.append("    canHaveMessages: ").append(toIndentedString(canHaveMessages)).append("\n");
    sb.append("    canHaveNotifications: ").append(toIndentedString(canHaveNotifications)).append("\n");
    // Lists print through their own toString, so a list of two operations shows as one bracketed
    // line, or more if an element's own text has line breaks.
    sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
    sb.append("    recordTypes: ").append(toIndentedString(recordTypes)).append("\n");
    sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
    sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
    sb.append("    restrictPaymentsToUsers: ").append(toIndentedString(restrictPaymentsToUsers)).append("\n");
    sb.append("    operatorGroup: ").append(toIndentedString(operatorGroup)).append("\n");
    sb.append("    canEdit: ").append(toIndentedString(canEdit)).append("\n");
    sb.append("    canRemove: ").append(toIndentedString(canRemove)).append("\n");
    sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
    sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Only the line breaks are changed: each one is followed by four spaces. For example "a\nb"
    // becomes "a\n    b". The first line gets no indent because the caller has already written the
    // label and indent before it.
    return o.toString().replace("\n", "\n    ");
  }
}
