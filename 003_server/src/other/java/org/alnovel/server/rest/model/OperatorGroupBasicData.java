/*
 * A mutable bean that carries one operator group's summary: a user, thirteen nullable Boolean
 * permission flags, and four lists of operations, record types, account types and payment types.
 * Each getter is tied to a JSON key by @JsonProperty with one of the shared string constants, so
 * those constants fix the Jackson wire format. equals and hashCode cover the same eighteen fields,
 * so two instances match only when every flag and every list agree, including null against false.
 * toString prints one labelled line per field and passes each value through toIndentedString so
 * that nested multi-line output stays aligned.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Summarized data to setup operator data or to show the permissions.
 **/
public class OperatorGroupBasicData implements RestModel {

    /**
     * Starts as null, so a new instance carries no user until setUser is called.
     */
    private User user = null;
    /**
     * Boolean wrappers give each flag three states: null means unset and is kept distinct from
     * false by equals, hashCode and toString.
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
     * The lists start empty rather than null, so callers can add to them without a null check; a
     * setter that receives null puts null back in.
     */
    private List<Operation> operations = new ArrayList<Operation>();
    private List<RecordType> recordTypes = new ArrayList<RecordType>();
    private List<AccountType> accountTypes = new ArrayList<AccountType>();
    private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<TransferTypeWithCurrency>();

    /**
     * These constants are the JSON property names used by the getter annotations, so renaming a
     * value changes the serialized key for that field.
     */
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
   
    /**
     * Only the getter carries the annotation; the setter is matched to the same property through
     * bean naming, which lines up because each constant equals the name derived from its getter.
     */
    @JsonProperty(USER)
    public User getUser() {
      return user;
    }
    public void setUser(User user) {
      this.user = user;
    }

    /**
     * Like the other flag getters, this returns the stored wrapper as is, so callers must allow
     * for null before unboxing.
     */
    @JsonProperty(CAN_CHARGEBACK_PAYMENTS)
    public Boolean getCanChargebackPayments() {
      return canChargebackPayments;
    }
    public void setCanChargebackPayments(Boolean canChargebackPayments) {
      this.canChargebackPayments = canChargebackPayments;
    }

    @JsonProperty(CAN_RECEIVE_PAYMENTS)
    public Boolean getCanReceivePayments() {
      return canReceivePayments;
    }
    public void setCanReceivePayments(Boolean canReceivePayments) {
      this.canReceivePayments = canReceivePayments;
    }

    @JsonProperty(CAN_REQUEST_PAYMENTS)
    public Boolean getCanRequestPayments() {
      return canRequestPayments;
    }
    public void setCanRequestPayments(Boolean canRequestPayments) {
      this.canRequestPayments = canRequestPayments;
    }

    @JsonProperty(CAN_REDEEM_VOUCHERS)
    public Boolean getCanRedeemVouchers() {
      return canRedeemVouchers;
    }
    public void setCanRedeemVouchers(Boolean canRedeemVouchers) {
      this.canRedeemVouchers = canRedeemVouchers;
    }

    @JsonProperty(CAN_VIEW_ADVERTISEMENTS)
    public Boolean getCanViewAdvertisements() {
      return canViewAdvertisements;
    }
    public void setCanViewAdvertisements(Boolean canViewAdvertisements) {
      this.canViewAdvertisements = canViewAdvertisements;
    }

    @JsonProperty(CAN_MANAGE_ADVERTISEMENTS)
    public Boolean getCanManageAdvertisements() {
      return canManageAdvertisements;
    }
    public void setCanManageAdvertisements(Boolean canManageAdvertisements) {
      this.canManageAdvertisements = canManageAdvertisements;
    }

    @JsonProperty(CAN_BLOCK_TOKEN)
    public Boolean getCanBlockToken() {
      return canBlockToken;
    }
    public void setCanBlockToken(Boolean canBlockToken) {
      this.canBlockToken = canBlockToken;
    }

    @JsonProperty(CAN_CANCEL_TOKEN)
    public Boolean getCanCancelToken() {
      return canCancelToken;
    }
    public void setCanCancelToken(Boolean canCancelToken) {
      this.canCancelToken = canCancelToken;
    }

    @JsonProperty(CAN_ENABLE_TOKEN)
    public Boolean getCanEnableToken() {
      return canEnableToken;
    }
    public void setCanEnableToken(Boolean canEnableToken) {
      this.canEnableToken = canEnableToken;
    }

    @JsonProperty(CAN_UNBLOCK_TOKEN)
    public Boolean getCanUnblockToken() {
      return canUnblockToken;
    }
    public void setCanUnblockToken(Boolean canUnblockToken) {
      this.canUnblockToken = canUnblockToken;
    }

    /**
     * Unlike the other flags, this one has no "can" prefix, but it is stored and serialized the
     * same way.
     */
    @JsonProperty(BROKER)
    public Boolean getBroker() {
      return broker;
    }
    public void setBroker(Boolean broker) {
      this.broker = broker;
    }

    @JsonProperty(CAN_HAVE_MESSAGES)
    public Boolean getCanHaveMessages() {
      return canHaveMessages;
    }
    public void setCanHaveMessages(Boolean canHaveMessages) {
      this.canHaveMessages = canHaveMessages;
    }

    @JsonProperty(CAN_HAVE_NOTIFICATIONS)
    public Boolean getCanHaveNotifications() {
      return canHaveNotifications;
    }
    public void setCanHaveNotifications(Boolean canHaveNotifications) {
      this.canHaveNotifications = canHaveNotifications;
    }

    /**
     * Returns the internal list itself, not a copy, so adding to or removing from it changes this
     * object and its equality and hash.
     */
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
      return operations;
    }
    /**
     * Stores the given reference without copying, so the caller and this object share the same
     * list afterwards.
     */
    public void setOperations(List<Operation> operations) {
      this.operations = operations;
    }

    @JsonProperty(RECORD_TYPES)
    public List<RecordType> getRecordTypes() {
      return recordTypes;
    }
    public void setRecordTypes(List<RecordType> recordTypes) {
      this.recordTypes = recordTypes;
    }

    @JsonProperty(ACCOUNT_TYPES)
    public List<AccountType> getAccountTypes() {
      return accountTypes;
    }
    public void setAccountTypes(List<AccountType> accountTypes) {
      this.accountTypes = accountTypes;
    }

    @JsonProperty(PAYMENT_TYPES)
    public List<TransferTypeWithCurrency> getPaymentTypes() {
      return paymentTypes;
    }
    public void setPaymentTypes(List<TransferTypeWithCurrency> paymentTypes) {
      this.paymentTypes = paymentTypes;
    }


    /**
     * Field-by-field value equality over all eighteen fields, kept in step with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null and for other types, and subclasses of this class pass the
        // check.
        if (o == null || !(o instanceof OperatorGroupBasicData)) {
            return false;
        }
        OperatorGroupBasicData operatorGroupBasicData = (OperatorGroupBasicData) o;
        // Objects.equals treats two nulls as equal, and the lists are compared with List.equals,
        // which depends on order. For example, operations [a, b] and [b, a] do not match.
        return Objects.equals(user, operatorGroupBasicData.user) &&
            Objects.equals(canChargebackPayments, operatorGroupBasicData.canChargebackPayments) &&
            Objects.equals(canReceivePayments, operatorGroupBasicData.canReceivePayments) &&
            Objects.equals(canRequestPayments, operatorGroupBasicData.canRequestPayments) &&
            Objects.equals(canRedeemVouchers, operatorGroupBasicData.canRedeemVouchers) &&
            Objects.equals(canViewAdvertisements, operatorGroupBasicData.canViewAdvertisements) &&
            Objects.equals(canManageAdvertisements, operatorGroupBasicData.canManageAdvertisements) &&
            Objects.equals(canBlockToken, operatorGroupBasicData.canBlockToken) &&
            Objects.equals(canCancelToken, operatorGroupBasicData.canCancelToken) &&
            Objects.equals(canEnableToken, operatorGroupBasicData.canEnableToken) &&
            Objects.equals(canUnblockToken, operatorGroupBasicData.canUnblockToken) &&
            Objects.equals(broker, operatorGroupBasicData.broker) &&
            Objects.equals(canHaveMessages, operatorGroupBasicData.canHaveMessages) &&
            Objects.equals(canHaveNotifications, operatorGroupBasicData.canHaveNotifications) &&
            Objects.equals(operations, operatorGroupBasicData.operations) &&
            Objects.equals(recordTypes, operatorGroupBasicData.recordTypes) &&
            Objects.equals(accountTypes, operatorGroupBasicData.accountTypes) &&
            Objects.equals(paymentTypes, operatorGroupBasicData.paymentTypes);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes; the
        // value changes when any field or list content changes.
        return Objects.hash(user, canChargebackPayments, canReceivePayments, canRequestPayments, canRedeemVouchers, canViewAdvertisements, canManageAdvertisements, canBlockToken, canCancelToken, canEnableToken, canUnblockToken, broker, canHaveMessages, canHaveNotifications, operations, recordTypes, accountTypes, paymentTypes);
    }


    @Override
    public String toString()  {
      // Produces a readable multi-line dump with one "name: value" line per field, wrapped in
      // "class OperatorGroupBasicData { ... }".
      StringBuilder sb = new StringBuilder();
      sb.append("class OperatorGroupBasicData {\n");
      
        // Every value goes through toIndentedString, so a nested object whose own toString spans
        // several lines stays indented under its label.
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
        // A list prints through its own toString, and any newlines inside its elements' output are
        // indented like those of a single nested object.
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    recordTypes: ").append(toIndentedString(recordTypes)).append("\n");
        sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
        sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
      // The closing brace has no trailing newline, so an enclosing toIndentedString does not add a
      // blank indented line after it.
      sb.append("}");
      return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
      // A null field prints as the literal text "null" instead of throwing from o.toString().
      if (o == null) {
        return "null";
      }
      // Only text after a newline gets four extra spaces; the first line follows the label
      // directly. For example, "class User {\n    id: 5\n}" becomes "class User {\n        id: 5\n
      // }", which nests one level deeper than the outer fields.
      return o.toString().replace("\n", "\n    ");
    }
}
