/*
 * Carries what a REST client needs to edit one user's notification settings: the current values to
 * edit in a nested settings object, the option lists they can be chosen from, and flags and
 * counters describing what is allowed. Jackson reads and writes the class through its getters,
 * whose @JsonProperty names match the string constants at the end of the class. The fields
 * declared here sit on top of BaseNotificationSettings, and both equals and toString fold in the
 * superclass result before handling this class's own fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationSettingsDataForEdit extends BaseNotificationSettings implements RestModel {

	/**
	 * Starts as null, so a new instance holds no user until setUser is called; every non-list
	 * field here uses a boxed or object type, so null can stand for a value that was never set.
	 */
	private User user = null;

	@Override
	@JsonProperty("user")
	public User getUser() {
		return user;
	}
	@Override
	public void setUser(User user) {
		this.user = user;
	}

	private RoleEnum role;

	@Override
	@JsonProperty("role")
	public RoleEnum getRole() {
		return role;
	}
	@Override
	public void setRole(RoleEnum role) {
		this.role = role;
	}

	private Boolean canEdit;

	@Override
	@JsonProperty("canEdit")
	public Boolean getCanEdit() {
		return canEdit;
	}
	@Override
	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	private Boolean editable;

	@Override
	@JsonProperty("editable")
	public Boolean getEditable() {
		return editable;
	}
	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	private Boolean emailAllowed;

	@Override
	@JsonProperty("emailAllowed")
	public Boolean getEmailAllowed() {
		return emailAllowed;
	}
	@Override
	public void setEmailAllowed(Boolean emailAllowed) {
		this.emailAllowed = emailAllowed;
	}

	private Boolean smsAllowed;

	@Override
	@JsonProperty("smsAllowed")
	public Boolean getSmsAllowed() {
		return smsAllowed;
	}
	@Override
	public void setSmsAllowed(Boolean smsAllowed) {
		this.smsAllowed = smsAllowed;
	}

	/**
	 * Both counters are plain nullable Integers with no range check; nothing in this class
	 * compares smsCountThisMonth against maxSmsPerMonth.
	 */
	private Integer maxSmsPerMonth;

	@Override
	@JsonProperty("maxSmsPerMonth")
	public Integer getMaxSmsPerMonth() {
		return maxSmsPerMonth;
	}
	@Override
	public void setMaxSmsPerMonth(Integer maxSmsPerMonth) {
		this.maxSmsPerMonth = maxSmsPerMonth;
	}

	private Integer smsCountThisMonth;

	@Override
	@JsonProperty("smsCountThisMonth")
	public Integer getSmsCountThisMonth() {
		return smsCountThisMonth;
	}
	@Override
	public void setSmsCountThisMonth(Integer smsCountThisMonth) {
		this.smsCountThisMonth = smsCountThisMonth;
	}

	private Boolean forwardMessagesAllowed;

	@Override
	@JsonProperty("forwardMessagesAllowed")
	public Boolean getForwardMessagesAllowed() {
		return forwardMessagesAllowed;
	}
	@Override
	public void setForwardMessagesAllowed(Boolean forwardMessagesAllowed) {
		this.forwardMessagesAllowed = forwardMessagesAllowed;
	}

	private Boolean forwardMessages;

	@Override
	@JsonProperty("forwardMessages")
	public Boolean getForwardMessages() {
		return forwardMessages;
	}
	@Override
	public void setForwardMessages(Boolean forwardMessages) {
		this.forwardMessages = forwardMessages;
	}

	/**
	 * The nested object holds the values the client edits and sends back. Unlike the lists below,
	 * it starts as null, so callers must check it before reading through it.
	 */
	private NotificationSettingsEdit settings = null;

	@JsonProperty("settings")
	public NotificationSettingsEdit getSettings() {
		return settings;
	}
	public void setSettings(NotificationSettingsEdit settings) {
		this.settings = settings;
	}

	/**
	 * Each option list starts empty rather than null, so a new instance serializes an empty array
	 * and callers can add to it without a null check.
	 */
	private List<TransferType> payments = new ArrayList<TransferType>();

	@JsonProperty("payments")
	public List<TransferType> getPayments() {
		// Returns the stored list itself, so adding to or clearing the returned list changes this
		// object and also its equals and hashCode results.
		return payments;
	}
	/**
	 * Stores the given reference as is: passing null replaces the empty default with null, and
	 * later changes to the caller's list show through here.
	 */
	public void setPayments(List<TransferType> payments) {
		this.payments = payments;
	}

	private List<TransferType> authorizablePayments = new ArrayList<TransferType>();

	@JsonProperty("authorizablePayments")
	public List<TransferType> getAuthorizablePayments() {
		return authorizablePayments;
	}
	public void setAuthorizablePayments(List<TransferType> authorizablePayments) {
		this.authorizablePayments = authorizablePayments;
	}

	private List<TransferType> externalPayments = new ArrayList<TransferType>();

	@JsonProperty("externalPayments")
	public List<TransferType> getExternalPayments() {
		return externalPayments;
	}
	public void setExternalPayments(List<TransferType> externalPayments) {
		this.externalPayments = externalPayments;
	}

	private List<EntityReference> voucherConfigurations = new ArrayList<EntityReference>();

	@JsonProperty("voucherConfigurations")
	public List<EntityReference> getVoucherConfigurations() {
		return voucherConfigurations;
	}
	public void setVoucherConfigurations(List<EntityReference> voucherConfigurations) {
		this.voucherConfigurations = voucherConfigurations;
	}

	private List<AccountType> userAccounts = new ArrayList<AccountType>();

	@JsonProperty("userAccounts")
	public List<AccountType> getUserAccounts() {
		return userAccounts;
	}
	public void setUserAccounts(List<AccountType> userAccounts) {
		this.userAccounts = userAccounts;
	}

	private List<Group> userGroups = new ArrayList<Group>();

	@JsonProperty("userGroups")
	public List<Group> getUserGroups() {
		return userGroups;
	}
	public void setUserGroups(List<Group> userGroups) {
		this.userGroups = userGroups;
	}

	private List<EntityReference> messageCategories = new ArrayList<EntityReference>();

	@JsonProperty("messageCategories")
	public List<EntityReference> getMessageCategories() {
		return messageCategories;
	}
	public void setMessageCategories(List<EntityReference> messageCategories) {
		this.messageCategories = messageCategories;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || !(o instanceof NotificationSettingsDataForEdit)) {
			return false;
		}
		// The superclass comparison runs first, so two objects whose own fields all match are
		// still unequal when their BaseNotificationSettings parts differ.
		if (!super.equals(o)) {
			return false;
		}
		NotificationSettingsDataForEdit notificationSettingsDataForEdit = (NotificationSettingsDataForEdit) o;
		// Lists are compared element by element in order, so the same transfer types in a
		// different order make two objects unequal.
		return (
			Objects.equals(this.user, notificationSettingsDataForEdit.user) &&
			Objects.equals(this.role, notificationSettingsDataForEdit.role) &&
			Objects.equals(this.canEdit, notificationSettingsDataForEdit.canEdit) &&
			Objects.equals(this.editable, notificationSettingsDataForEdit.editable) &&
			Objects.equals(this.emailAllowed, notificationSettingsDataForEdit.emailAllowed) &&
			Objects.equals(this.smsAllowed, notificationSettingsDataForEdit.smsAllowed) &&
			Objects.equals(this.maxSmsPerMonth, notificationSettingsDataForEdit.maxSmsPerMonth) &&
			Objects.equals(this.smsCountThisMonth, notificationSettingsDataForEdit.smsCountThisMonth) &&
			Objects.equals(this.forwardMessagesAllowed, notificationSettingsDataForEdit.forwardMessagesAllowed) &&
			Objects.equals(this.forwardMessages, notificationSettingsDataForEdit.forwardMessages) &&
			Objects.equals(this.settings, notificationSettingsDataForEdit.settings) &&
			Objects.equals(this.payments, notificationSettingsDataForEdit.payments) &&
			Objects.equals(this.authorizablePayments, notificationSettingsDataForEdit.authorizablePayments) &&
			Objects.equals(this.externalPayments, notificationSettingsDataForEdit.externalPayments) &&
			Objects.equals(this.voucherConfigurations, notificationSettingsDataForEdit.voucherConfigurations) &&
			Objects.equals(this.userAccounts, notificationSettingsDataForEdit.userAccounts) &&
			Objects.equals(this.userGroups, notificationSettingsDataForEdit.userGroups) &&
			Objects.equals(this.messageCategories, notificationSettingsDataForEdit.messageCategories)
		);
	}

	/**
	 * The hash covers the same 18 fields that the comparison in equals checks, so objects that are
	 * equal under equals always get the same hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(user, role, canEdit, editable, emailAllowed, smsAllowed, maxSmsPerMonth, smsCountThisMonth, forwardMessagesAllowed, forwardMessages, settings, payments, authorizablePayments, externalPayments, voucherConfigurations, userAccounts, userGroups, messageCategories);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class NotificationSettingsDataForEdit {\n");
		
        // The superclass text goes in first and is indented as a block, so its fields appear
        // nested one level inside this class's output.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
		sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
		sb.append("    payments: ").append(toIndentedString(payments)).append("\n");
		sb.append("    authorizablePayments: ").append(toIndentedString(authorizablePayments)).append("\n");
		sb.append("    externalPayments: ").append(toIndentedString(externalPayments)).append("\n");
		sb.append("    voucherConfigurations: ").append(toIndentedString(voucherConfigurations)).append("\n");
		sb.append("    userAccounts: ").append(toIndentedString(userAccounts)).append("\n");
		sb.append("    userGroups: ").append(toIndentedString(userGroups)).append("\n");
		sb.append("    messageCategories: ").append(toIndentedString(messageCategories)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns "null" for a null value; otherwise adds four spaces after every line break, so a
	 * nested object's multi-line text lines up under its field label. For example "x {\n    y:
	 * 1\n}" becomes "x {\n        y: 1\n    }", which puts the closing brace at the field's
	 * indent.
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public static final String USER = "user";
	public static final String ROLE = "role";
	public static final String CAN_EDIT = "canEdit";
	public static final String EDITABLE = "editable";
	public static final String EMAIL_ALLOWED = "emailAllowed";
	public static final String SMS_ALLOWED = "smsAllowed";
	public static final String MAX_SMS_PER_MONTH = "maxSmsPerMonth";
	public static final String SMS_COUNT_THIS_MONTH = "smsCountThisMonth";
	public static final String FORWARD_MESSAGES_ALLOWED = "forwardMessagesAllowed";
	public static final String FORWARD_MESSAGES = "forwardMessages";
	public static final String SETTINGS = "settings";
	public static final String PAYMENTS = "payments";
	public static final String AUTHORIZABLE_PAYMENTS = "authorizablePayments";
	public static final String EXTERNAL_PAYMENTS = "externalPayments";
	public static final String VOUCHER_CONFIGURATIONS = "voucherConfigurations";
	public static final String USER_ACCOUNTS = "userAccounts";
	public static final String USER_GROUPS = "userGroups";
	public static final String MESSAGE_CATEGORIES = "messageCategories";
}
