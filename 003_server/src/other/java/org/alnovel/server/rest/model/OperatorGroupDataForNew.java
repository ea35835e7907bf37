/*
 * Holds the data for a new operator group as a mutable bean that Jackson serializes through its
 * annotated getters. Each getter names its JSON key with one of the string constants at the end of
 * the class. On top of the inherited OperatorGroupBasicData state it adds a user, thirteen
 * nullable Boolean flags, four lists and an OperatorGroupNew. equals checks the superclass first
 * and then these fields, hashCode uses only these fields, and toString nests each value's text
 * through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OperatorGroupDataForNew extends OperatorGroupBasicData implements RestModel {

	/**
	 * Starts as null, so getUser returns null until setUser or deserialization fills it, and
	 * toString then prints "null" for it.
	 */
	private User                                   user                   = null;
	/**
	 * The flags are Boolean wrappers and not boolean, so each one can be null as well as true or
	 * false. They start out null, and equals treats null and FALSE as different because
	 * Objects.equals(null, Boolean.FALSE) is false.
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
	 * The list fields start as empty ArrayLists, so a fresh object prints "[]" for them rather
	 * than "null". A setter can still store null in their place.
	 */
	private List<Operation>                        operations             = new ArrayList<>();
	private List<RecordType>                       recordTypes            = new ArrayList<>();
	private List<AccountType>                      accountTypes           = new ArrayList<>();
	private List<TransferTypeWithCurrency>         paymentTypes           = new ArrayList<>();
	private OperatorGroupNew                       operatorGroup          = null;

	@Override
	@JsonProperty(USER)
	public User getUser() {
		return user;
	}

	@Override
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * A caller that unboxes this result to a primitive boolean gets a NullPointerException while
	 * the flag is still unset.
	 */
	@Override
	@JsonProperty(CAN_CHARGEBACK_PAYMENTS)
	public Boolean getCanChargebackPayments() {
		return canChargebackPayments;
	}

	@Override
	public void setCanChargebackPayments(Boolean canChargebackPayments) {
		this.canChargebackPayments = canChargebackPayments;
	}

	@Override
	@JsonProperty(CAN_RECEIVE_PAYMENTS)
	public Boolean getCanReceivePayments() {
		return canReceivePayments;
	}

	@Override
	public void setCanReceivePayments(Boolean canReceivePayments) {
		this.canReceivePayments = canReceivePayments;
	}

	@Override
	@JsonProperty(CAN_REQUEST_PAYMENTS)
	public Boolean getCanRequestPayments() {
		return canRequestPayments;
	}

	@Override
	public void setCanRequestPayments(Boolean canRequestPayments) {
		this.canRequestPayments = canRequestPayments;
	}

	@Override
	@JsonProperty(CAN_REDEEM_VOUCHERS)
	public Boolean getCanRedeemVouchers() {
		return canRedeemVouchers;
	}

	@Override
	public void setCanRedeemVouchers(Boolean canRedeemVouchers) {
		this.canRedeemVouchers = canRedeemVouchers;
	}

	@Override
	@JsonProperty(CAN_VIEW_ADVERTISEMENTS)
	public Boolean getCanViewAdvertisements() {
		return canViewAdvertisements;
	}

	@Override
	public void setCanViewAdvertisements(Boolean canViewAdvertisements) {
		this.canViewAdvertisements = canViewAdvertisements;
	}

	@Override
	@JsonProperty(CAN_MANAGE_ADVERTISEMENTS)
	public Boolean getCanManageAdvertisements() {
		return canManageAdvertisements;
	}

	@Override
	public void setCanManageAdvertisements(Boolean canManageAdvertisements) {
		this.canManageAdvertisements = canManageAdvertisements;
	}

	@Override
	@JsonProperty(CAN_BLOCK_TOKEN)
	public Boolean getCanBlockToken() {
		return canBlockToken;
	}

	@Override
	public void setCanBlockToken(Boolean canBlockToken) {
		this.canBlockToken = canBlockToken;
	}

	@Override
	@JsonProperty(CAN_CANCEL_TOKEN)
	public Boolean getCanCancelToken() {
		return canCancelToken;
	}

	@Override
	public void setCanCancelToken(Boolean canCancelToken) {
		this.canCancelToken = canCancelToken;
	}

	@Override
	@JsonProperty(CAN_ENABLE_TOKEN)
	public Boolean getCanEnableToken() {
		return canEnableToken;
	}

	@Override
	public void setCanEnableToken(Boolean canEnableToken) {
		this.canEnableToken = canEnableToken;
	}

	@Override
	@JsonProperty(CAN_UNBLOCK_TOKEN)
	public Boolean getCanUnblockToken() {
		return canUnblockToken;
	}

	@Override
	public void setCanUnblockToken(Boolean canUnblockToken) {
		this.canUnblockToken = canUnblockToken;
	}

	@Override
	@JsonProperty(BROKER)
	public Boolean getBroker() {
		return broker;
	}

	@Override
	public void setBroker(Boolean broker) {
		this.broker = broker;
	}

	@Override
	@JsonProperty(CAN_HAVE_MESSAGES)
	public Boolean getCanHaveMessages() {
		return canHaveMessages;
	}

	@Override
	public void setCanHaveMessages(Boolean canHaveMessages) {
		this.canHaveMessages = canHaveMessages;
	}

	@Override
	@JsonProperty(CAN_HAVE_NOTIFICATIONS)
	public Boolean getCanHaveNotifications() {
		return canHaveNotifications;
	}

	@Override
	public void setCanHaveNotifications(Boolean canHaveNotifications) {
		this.canHaveNotifications = canHaveNotifications;
	}

	/**
	 * Returns the stored list itself and not a copy. A caller that adds to it therefore changes
	 * this object, including what equals and hashCode see.
	 */
	@Override
	@JsonProperty(OPERATIONS)
	public List<Operation> getOperations() {
		return operations;
	}

	/**
	 * Stores the reference as given, so later changes made through the caller's list show up here.
	 * Passing null replaces the empty default.
	 */
	@Override
	public void setOperations(List<Operation> operations) {
		this.operations = operations;
	}

	@Override
	@JsonProperty(RECORD_TYPES)
	public List<RecordType> getRecordTypes() {
		return recordTypes;
	}

	@Override
	public void setRecordTypes(List<RecordType> recordTypes) {
		this.recordTypes = recordTypes;
	}

	@Override
	@JsonProperty(ACCOUNT_TYPES)
	public List<AccountType> getAccountTypes() {
		return accountTypes;
	}

	@Override
	public void setAccountTypes(List<AccountType> accountTypes) {
		this.accountTypes = accountTypes;
	}

	@Override
	@JsonProperty(PAYMENT_TYPES)
	public List<TransferTypeWithCurrency> getPaymentTypes() {
		return paymentTypes;
	}

	@Override
	public void setPaymentTypes(List<TransferTypeWithCurrency> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

	@JsonProperty(OPERATOR_GROUP)
	public OperatorGroupNew getOperatorGroup() {
		return operatorGroup;
	}

	public void setOperatorGroup(OperatorGroupNew operatorGroup) {
		this.operatorGroup = operatorGroup;
	}

	/**
	 * Returns false as soon as super.equals fails, then compares every field declared here with
	 * Objects.equals, which counts two nulls as equal. Lists compare element by element in order,
	 * so [A, B] and [B, A] are not equal.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof OperatorGroupDataForNew)) {
			return false;
		}
		// Delegating first makes the inherited OperatorGroupBasicData state part of equality, so
		// two objects with the same fields here but different inherited state are not equal.
		if (!super.equals(o)) {
			return false;
		}
		OperatorGroupDataForNew operatorGroupDataForNew = (OperatorGroupDataForNew) o;
		return Objects.equals(this.user, operatorGroupDataForNew.user) &&
				Objects.equals(this.canChargebackPayments, operatorGroupDataForNew.canChargebackPayments) &&
				Objects.equals(this.canReceivePayments, operatorGroupDataForNew.canReceivePayments) &&
				Objects.equals(this.canRequestPayments, operatorGroupDataForNew.canRequestPayments) &&
				Objects.equals(this.canRedeemVouchers, operatorGroupDataForNew.canRedeemVouchers) &&
				Objects.equals(this.canViewAdvertisements, operatorGroupDataForNew.canViewAdvertisements) &&
				Objects.equals(this.canManageAdvertisements, operatorGroupDataForNew.canManageAdvertisements) &&
				Objects.equals(this.canBlockToken, operatorGroupDataForNew.canBlockToken) &&
				Objects.equals(this.canCancelToken, operatorGroupDataForNew.canCancelToken) &&
				Objects.equals(this.canEnableToken, operatorGroupDataForNew.canEnableToken) &&
				Objects.equals(this.canUnblockToken, operatorGroupDataForNew.canUnblockToken) &&
				Objects.equals(this.broker, operatorGroupDataForNew.broker) &&
				Objects.equals(this.canHaveMessages, operatorGroupDataForNew.canHaveMessages) &&
				Objects.equals(this.canHaveNotifications, operatorGroupDataForNew.canHaveNotifications) &&
				Objects.equals(this.operations, operatorGroupDataForNew.operations) &&
				Objects.equals(this.recordTypes, operatorGroupDataForNew.recordTypes) &&
				Objects.equals(this.accountTypes, operatorGroupDataForNew.accountTypes) &&
				Objects.equals(this.paymentTypes, operatorGroupDataForNew.paymentTypes) &&
				Objects.equals(this.operatorGroup, operatorGroupDataForNew.operatorGroup);
	}

	/**
	 * Hashes only the fields declared in this class and leaves out superclass state. Equal objects
	 * still get equal hashes, because equals also requires all of these fields to match. A new
	 * field belongs in equals, hashCode and toString together.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(user, canChargebackPayments, canReceivePayments, canRequestPayments, canRedeemVouchers, canViewAdvertisements, canManageAdvertisements, canBlockToken, canCancelToken, canEnableToken, canUnblockToken, broker, canHaveMessages, canHaveNotifications, operations, recordTypes, accountTypes, paymentTypes, operatorGroup);
	}

	/**
	 * Builds a block with a header line, the indented superclass text, one "name: value" line per
	 * field in declaration order, and a closing brace.
	 */
	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class OperatorGroupDataForNew {\n");
		// The parent's text may span several lines, and each of its later lines gets four extra
		// spaces so the whole parent block sits inside this one.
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
		sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
		sb.append("    recordTypes: ").append(toIndentedString(recordTypes)).append("\n");
		sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
		sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
		sb.append("    operatorGroup: ").append(toIndentedString(operatorGroup)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Returns the literal text "null" instead of calling toString on a null reference, which
		// would throw.
		if (o == null) {
			return "null";
		}
		// For example, "class User {\n    id: 5\n}" becomes "class User {\n        id: 5\n    }".
		// The first line gets no prefix because the caller has already written the label and its
		// spaces in front of it.
		return o.toString().replace("\n", "\n    ");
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
	public static final String OPERATOR_GROUP = "operatorGroup";
}
