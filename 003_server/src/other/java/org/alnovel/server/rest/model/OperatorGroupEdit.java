/*
 * Carries the editable state of an operator group as a Jackson-mapped bean that extends
 * OperatorGroupManage. It holds a name and description, fourteen nullable Boolean permission
 * flags, three string lists, two string-keyed maps of account and payment settings, and an Integer
 * version. The getters bind each value to a JSON key taken from the constants at the bottom of the
 * class. equals defers first to the superclass, hashCode covers only the fields declared here, and
 * toString nests the parent's text and each value through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OperatorGroupEdit extends OperatorGroupManage implements RestModel {

	/**
	 * Both text fields start as null, so a freshly built object has no name or description until a
	 * setter or deserialization fills them.
	 */
	private String                 name                   = null;
	private String                 description            = null;
	/**
	 * Each flag is a Boolean wrapper that starts as null, giving three states. Objects.equals
	 * treats null and FALSE as different, so an edit with an unset flag does not equal one with
	 * the flag set to false.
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
	 * The three lists start empty and keep insertion order. That order matters to equals, since
	 * List.equals compares position by position.
	 */
	private List<String>           restrictPaymentsToUsers = new ArrayList<>();
	private List<String>           operations             = new ArrayList<>();
	private List<String>           records                = new ArrayList<>();
	/**
	 * Account and payment settings are keyed by String in HashMaps. Map.equals ignores order, so
	 * two maps with the same entries match however they were filled. toString prints entries in
	 * hash order, not insertion order.
	 */
	private Map<String, OperatorGroupAccount>    accounts               = new HashMap<>();
	private Map<String, OperatorGroupPayment>    payments               = new HashMap<>();
	/**
	 * Starts as null like the other wrapper fields. It takes part in equals, hashCode and toString
	 * like every other field here.
	 */
	private Integer                version                = null;

	@Override
	@JsonProperty(NAME)
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	@JsonProperty(DESCRIPTION)
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This returns the wrapper as stored, so unboxing it to a primitive boolean throws
	 * NullPointerException while it is null.
	 */
	@Override
	@JsonProperty(EDIT_OWN_PROFILE)
	public Boolean getEditOwnProfile() {
		return editOwnProfile;
	}

	@Override
	public void setEditOwnProfile(Boolean editOwnProfile) {
		this.editOwnProfile = editOwnProfile;
	}

	@Override
	@JsonProperty(CHARGEBACK_PAYMENTS)
	public Boolean getChargebackPayments() {
		return chargebackPayments;
	}

	@Override
	public void setChargebackPayments(Boolean chargebackPayments) {
		this.chargebackPayments = chargebackPayments;
	}

	@Override
	@JsonProperty(MESSAGES)
	public Boolean getMessages() {
		return messages;
	}

	@Override
	public void setMessages(Boolean messages) {
		this.messages = messages;
	}

	@Override
	@JsonProperty(NOTIFICATIONS)
	public Boolean getNotifications() {
		return notifications;
	}

	@Override
	public void setNotifications(Boolean notifications) {
		this.notifications = notifications;
	}

	@Override
	@JsonProperty(RECEIVE_PAYMENTS)
	public Boolean getReceivePayments() {
		return receivePayments;
	}

	@Override
	public void setReceivePayments(Boolean receivePayments) {
		this.receivePayments = receivePayments;
	}

	@Override
	@JsonProperty(REDEEM_VOUCHERS)
	public Boolean getRedeemVouchers() {
		return redeemVouchers;
	}

	@Override
	public void setRedeemVouchers(Boolean redeemVouchers) {
		this.redeemVouchers = redeemVouchers;
	}

	@Override
	@JsonProperty(REQUEST_PAYMENTS)
	public Boolean getRequestPayments() {
		return requestPayments;
	}

	@Override
	public void setRequestPayments(Boolean requestPayments) {
		this.requestPayments = requestPayments;
	}

	@Override
	@JsonProperty(VIEW_ADVERTISEMENTS)
	public Boolean getViewAdvertisements() {
		return viewAdvertisements;
	}

	@Override
	public void setViewAdvertisements(Boolean viewAdvertisements) {
		this.viewAdvertisements = viewAdvertisements;
	}

	@Override
	@JsonProperty(MANAGE_ADVERTISEMENTS)
	public Boolean getManageAdvertisements() {
		return manageAdvertisements;
	}

	@Override
	public void setManageAdvertisements(Boolean manageAdvertisements) {
		this.manageAdvertisements = manageAdvertisements;
	}

	@Override
	@JsonProperty(ENABLE_TOKEN)
	public Boolean getEnableToken() {
		return enableToken;
	}

	@Override
	public void setEnableToken(Boolean enableToken) {
		this.enableToken = enableToken;
	}

	@Override
	@JsonProperty(CANCEL_TOKEN)
	public Boolean getCancelToken() {
		return cancelToken;
	}

	@Override
	public void setCancelToken(Boolean cancelToken) {
		this.cancelToken = cancelToken;
	}

	@Override
	@JsonProperty(BLOCK_TOKEN)
	public Boolean getBlockToken() {
		return blockToken;
	}

	@Override
	public void setBlockToken(Boolean blockToken) {
		this.blockToken = blockToken;
	}

	@Override
	@JsonProperty(UNBLOCK_TOKEN)
	public Boolean getUnblockToken() {
		return unblockToken;
	}

	@Override
	public void setUnblockToken(Boolean unblockToken) {
		this.unblockToken = unblockToken;
	}

	@Override
	@JsonProperty(BROKERING)
	public Boolean getBrokering() {
		return brokering;
	}

	@Override
	public void setBrokering(Boolean brokering) {
		this.brokering = brokering;
	}

	/**
	 * Returns the live list, not a copy. Callers that add entries change this object directly, and
	 * with it the results of equals and hashCode.
	 */
	@Override
	@JsonProperty(RESTRICT_PAYMENTS_TO_USERS)
	public List<String> getRestrictPaymentsToUsers() {
		return restrictPaymentsToUsers;
	}

	/**
	 * Keeps the caller's reference, so the caller and this object share one list afterwards. A
	 * null argument replaces the empty default, and toString then prints "null".
	 */
	@Override
	public void setRestrictPaymentsToUsers(List<String> restrictPaymentsToUsers) {
		this.restrictPaymentsToUsers = restrictPaymentsToUsers;
	}

	@Override
	@JsonProperty(OPERATIONS)
	public List<String> getOperations() {
		return operations;
	}

	@Override
	public void setOperations(List<String> operations) {
		this.operations = operations;
	}

	@Override
	@JsonProperty(RECORDS)
	public List<String> getRecords() {
		return records;
	}

	@Override
	public void setRecords(List<String> records) {
		this.records = records;
	}

	/**
	 * Returns the live map, so a put by the caller is stored in this object.
	 */
	@Override
	@JsonProperty(ACCOUNTS)
	public Map<String, OperatorGroupAccount> getAccounts() {
		return accounts;
	}

	/**
	 * Stores the map reference as given. Passing a map whose entry order matters gains nothing,
	 * because equals compares maps by their entries alone.
	 */
	@Override
	public void setAccounts(Map<String, OperatorGroupAccount> accounts) {
		this.accounts = accounts;
	}

	@Override
	@JsonProperty(PAYMENTS)
	public Map<String, OperatorGroupPayment> getPayments() {
		return payments;
	}

	@Override
	public void setPayments(Map<String, OperatorGroupPayment> payments) {
		this.payments = payments;
	}

	@JsonProperty(VERSION)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Checks identity first, then type, then super.equals, and only then compares the twenty-two
	 * fields declared here in order. Each comparison uses Objects.equals, so two nulls match and a
	 * null never equals a value.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof OperatorGroupEdit)) {
			return false;
		}
		// Returning early here puts the OperatorGroupManage state ahead of the local fields. An
		// edit that differs only in inherited state is therefore unequal.
		if (!super.equals(o)) {
			return false;
		}
		OperatorGroupEdit operatorGroupEdit = (OperatorGroupEdit) o;
		return Objects.equals(this.name, operatorGroupEdit.name) &&
				Objects.equals(this.description, operatorGroupEdit.description) &&
				Objects.equals(this.editOwnProfile, operatorGroupEdit.editOwnProfile) &&
				Objects.equals(this.chargebackPayments, operatorGroupEdit.chargebackPayments) &&
				Objects.equals(this.messages, operatorGroupEdit.messages) &&
				Objects.equals(this.notifications, operatorGroupEdit.notifications) &&
				Objects.equals(this.receivePayments, operatorGroupEdit.receivePayments) &&
				Objects.equals(this.redeemVouchers, operatorGroupEdit.redeemVouchers) &&
				Objects.equals(this.requestPayments, operatorGroupEdit.requestPayments) &&
				Objects.equals(this.viewAdvertisements, operatorGroupEdit.viewAdvertisements) &&
				Objects.equals(this.manageAdvertisements, operatorGroupEdit.manageAdvertisements) &&
				Objects.equals(this.enableToken, operatorGroupEdit.enableToken) &&
				Objects.equals(this.cancelToken, operatorGroupEdit.cancelToken) &&
				Objects.equals(this.blockToken, operatorGroupEdit.blockToken) &&
				Objects.equals(this.unblockToken, operatorGroupEdit.unblockToken) &&
				Objects.equals(this.brokering, operatorGroupEdit.brokering) &&
				Objects.equals(this.restrictPaymentsToUsers, operatorGroupEdit.restrictPaymentsToUsers) &&
				Objects.equals(this.operations, operatorGroupEdit.operations) &&
				Objects.equals(this.records, operatorGroupEdit.records) &&
				Objects.equals(this.accounts, operatorGroupEdit.accounts) &&
				Objects.equals(this.payments, operatorGroupEdit.payments) &&
				Objects.equals(this.version, operatorGroupEdit.version);
	}

	/**
	 * Combines only the locally declared fields through Objects.hash, so inherited state does not
	 * affect the hash. Equal objects still hash alike because equals compares every one of these
	 * fields.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(name, description, editOwnProfile, chargebackPayments, messages, notifications, receivePayments, redeemVouchers, requestPayments, viewAdvertisements, manageAdvertisements, enableToken, cancelToken, blockToken, unblockToken, brokering, restrictPaymentsToUsers, operations, records, accounts, payments, version);
	}

	/**
	 * Produces a header, the indented superclass block, one "name: value" line for each field in
	 * declaration order, and a closing brace.
	 */
	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class OperatorGroupEdit {\n");
		// Any newlines inside the parent's text are followed by four extra spaces, so the nested
		// block lines up under this one.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
		sb.append("    version: ").append(toIndentedString(version)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// A null value yields the text "null" here, since calling toString on it would throw a
		// NullPointerException.
		if (o == null) {
			return "null";
		}
		// Only the lines after the first are shifted. For example, "{a=1}" stays "{a=1}", while
		// "x\ny" becomes "x\n    y", because the caller has already indented the first line after
		// its label.
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * These JSON key names are compile-time constants, which lets the annotations above refer to
	 * them before their declaration. Changing a value renames the key both in output and in
	 * accepted input.
	 */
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
	public static final String VERSION = "version";
}
