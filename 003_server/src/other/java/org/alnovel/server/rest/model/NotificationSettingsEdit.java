/*
 * Holds the notification settings a client edits and submits: notification kinds paired with
 * mediums, per-account settings keyed by string, lists of strings and of alert enum values, a
 * forwarding flag and a version number. NotificationSettingsDataForEdit embeds one instance as its
 * settings field, next to the lists of full objects that the choices are made from. It is a plain
 * Jackson data holder: getters and setters, an equals over all 14 fields, a hash over the same
 * fields, and an indented toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NotificationSettingsEdit implements RestModel {

	/**
	 * Like every collection field here, starts empty, so a new instance serializes an empty array
	 * or object rather than null. Setters store the given reference without copying, and getters
	 * return the live collection.
	 */
	private List<NotificationKindMediums> notifications = new ArrayList<NotificationKindMediums>();

	@JsonProperty("notifications")
	public List<NotificationKindMediums> getNotifications() {
		return notifications;
	}
	public void setNotifications(List<NotificationKindMediums> notifications) {
		this.notifications = notifications;
	}

	/**
	 * As a boxed Boolean this can be null, and equals treats null as different from both true and
	 * false.
	 */
	private Boolean forwardMessages;

	@JsonProperty("forwardMessages")
	public Boolean getForwardMessages() {
		return forwardMessages;
	}
	public void setForwardMessages(Boolean forwardMessages) {
		this.forwardMessages = forwardMessages;
	}

	/**
	 * The default HashMap prints its entries in no fixed order in toString, while equals compares
	 * it as a map and ignores entry order.
	 */
	private Map<String, AccountNotificationSettings> userAccounts = new HashMap<String, AccountNotificationSettings>();

	@JsonProperty("userAccounts")
	public Map<String, AccountNotificationSettings> getUserAccounts() {
		return userAccounts;
	}
	public void setUserAccounts(Map<String, AccountNotificationSettings> userAccounts) {
		this.userAccounts = userAccounts;
	}

	/**
	 * Where the data class lists TransferType objects under the same names, these lists hold plain
	 * strings. Equals compares them in order, so the same strings in a different order make two
	 * instances unequal.
	 */
	private List<String> payments = new ArrayList<String>();

	@JsonProperty("payments")
	public List<String> getPayments() {
		return payments;
	}
	public void setPayments(List<String> payments) {
		this.payments = payments;
	}

	private List<String> authorizablePayments = new ArrayList<String>();

	@JsonProperty("authorizablePayments")
	public List<String> getAuthorizablePayments() {
		return authorizablePayments;
	}
	public void setAuthorizablePayments(List<String> authorizablePayments) {
		this.authorizablePayments = authorizablePayments;
	}

	/**
	 * externalPaymentsFailed and externalPaymentsExpired are two independent lists, each compared
	 * and printed on its own, while the data class offers a single externalPayments list.
	 */
	private List<String> externalPaymentsFailed = new ArrayList<String>();

	@JsonProperty("externalPaymentsFailed")
	public List<String> getExternalPaymentsFailed() {
		return externalPaymentsFailed;
	}
	public void setExternalPaymentsFailed(List<String> externalPaymentsFailed) {
		this.externalPaymentsFailed = externalPaymentsFailed;
	}

	private List<String> externalPaymentsExpired = new ArrayList<String>();

	@JsonProperty("externalPaymentsExpired")
	public List<String> getExternalPaymentsExpired() {
		return externalPaymentsExpired;
	}
	public void setExternalPaymentsExpired(List<String> externalPaymentsExpired) {
		this.externalPaymentsExpired = externalPaymentsExpired;
	}

	/**
	 * voucherConfigurations and voucherConfigurationsBuying are likewise two separate lists, while
	 * the data class has only one voucherConfigurations list.
	 */
	private List<String> voucherConfigurations = new ArrayList<String>();

	@JsonProperty("voucherConfigurations")
	public List<String> getVoucherConfigurations() {
		return voucherConfigurations;
	}
	public void setVoucherConfigurations(List<String> voucherConfigurations) {
		this.voucherConfigurations = voucherConfigurations;
	}

	private List<String> voucherConfigurationsBuying = new ArrayList<String>();

	@JsonProperty("voucherConfigurationsBuying")
	public List<String> getVoucherConfigurationsBuying() {
		return voucherConfigurationsBuying;
	}
	public void setVoucherConfigurationsBuying(List<String> voucherConfigurationsBuying) {
		this.voucherConfigurationsBuying = voucherConfigurationsBuying;
	}

	private List<String> userGroups = new ArrayList<String>();

	@JsonProperty("userGroups")
	public List<String> getUserGroups() {
		return userGroups;
	}
	public void setUserGroups(List<String> userGroups) {
		this.userGroups = userGroups;
	}

	/**
	 * Typed as enums rather than strings, unlike the other selection lists, so only
	 * SystemAlertTypeEnum and UserAlertTypeEnum values can be stored.
	 */
	private List<SystemAlertTypeEnum> systemAlerts = new ArrayList<SystemAlertTypeEnum>();

	@JsonProperty("systemAlerts")
	public List<SystemAlertTypeEnum> getSystemAlerts() {
		return systemAlerts;
	}
	public void setSystemAlerts(List<SystemAlertTypeEnum> systemAlerts) {
		this.systemAlerts = systemAlerts;
	}

	private List<UserAlertTypeEnum> userAlerts = new ArrayList<UserAlertTypeEnum>();

	@JsonProperty("userAlerts")
	public List<UserAlertTypeEnum> getUserAlerts() {
		return userAlerts;
	}
	public void setUserAlerts(List<UserAlertTypeEnum> userAlerts) {
		this.userAlerts = userAlerts;
	}

	private List<String> forwardMessageCategories = new ArrayList<String>();

	@JsonProperty("forwardMessageCategories")
	public List<String> getForwardMessageCategories() {
		return forwardMessageCategories;
	}
	public void setForwardMessageCategories(List<String> forwardMessageCategories) {
		this.forwardMessageCategories = forwardMessageCategories;
	}

	/**
	 * Compared and hashed like any other field, so two instances that differ only in version are
	 * unequal; nothing in this class checks or changes it.
	 */
	private Integer version;

	@JsonProperty("version")
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || !(o instanceof NotificationSettingsEdit)) {
			return false;
		}
		// No superclass state exists here, so the comparison covers only the 14 fields below, with
		// no super.equals call.
		NotificationSettingsEdit notificationSettingsEdit = (NotificationSettingsEdit) o;
		return (
			Objects.equals(this.notifications, notificationSettingsEdit.notifications) &&
			Objects.equals(this.forwardMessages, notificationSettingsEdit.forwardMessages) &&
			Objects.equals(this.userAccounts, notificationSettingsEdit.userAccounts) &&
			Objects.equals(this.payments, notificationSettingsEdit.payments) &&
			Objects.equals(this.authorizablePayments, notificationSettingsEdit.authorizablePayments) &&
			Objects.equals(this.externalPaymentsFailed, notificationSettingsEdit.externalPaymentsFailed) &&
			Objects.equals(this.externalPaymentsExpired, notificationSettingsEdit.externalPaymentsExpired) &&
			Objects.equals(this.voucherConfigurations, notificationSettingsEdit.voucherConfigurations) &&
			Objects.equals(this.voucherConfigurationsBuying, notificationSettingsEdit.voucherConfigurationsBuying) &&
			Objects.equals(this.userGroups, notificationSettingsEdit.userGroups) &&
			Objects.equals(this.systemAlerts, notificationSettingsEdit.systemAlerts) &&
			Objects.equals(this.userAlerts, notificationSettingsEdit.userAlerts) &&
			Objects.equals(this.forwardMessageCategories, notificationSettingsEdit.forwardMessageCategories) &&
			Objects.equals(this.version, notificationSettingsEdit.version)
		);
	}

	@Override
	public int hashCode() {
		// The hash uses the same 14 fields as equals, so equal instances always hash alike.
		// Collections hash by their contents, so changing a list after the object is used as a
		// HashSet member or HashMap key makes it impossible to find there.
		return Objects.hash(notifications, forwardMessages, userAccounts, payments, authorizablePayments, externalPaymentsFailed, externalPaymentsExpired, voucherConfigurations, voucherConfigurationsBuying, userGroups, systemAlerts, userAlerts, forwardMessageCategories, version);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class NotificationSettingsEdit {\n");
		
		sb.append("    notifications: ").append(toIndentedString(notifications)).append("\n");
		sb.append("    forwardMessages: ").append(toIndentedString(forwardMessages)).append("\n");
		sb.append("    userAccounts: ").append(toIndentedString(userAccounts)).append("\n");
		sb.append("    payments: ").append(toIndentedString(payments)).append("\n");
		sb.append("    authorizablePayments: ").append(toIndentedString(authorizablePayments)).append("\n");
		sb.append("    externalPaymentsFailed: ").append(toIndentedString(externalPaymentsFailed)).append("\n");
		sb.append("    externalPaymentsExpired: ").append(toIndentedString(externalPaymentsExpired)).append("\n");
		sb.append("    voucherConfigurations: ").append(toIndentedString(voucherConfigurations)).append("\n");
		sb.append("    voucherConfigurationsBuying: ").append(toIndentedString(voucherConfigurationsBuying)).append("\n");
		sb.append("    userGroups: ").append(toIndentedString(userGroups)).append("\n");
		sb.append("    systemAlerts: ").append(toIndentedString(systemAlerts)).append("\n");
		sb.append("    userAlerts: ").append(toIndentedString(userAlerts)).append("\n");
		sb.append("    forwardMessageCategories: ").append(toIndentedString(forwardMessageCategories)).append("\n");
		sb.append("    version: ").append(toIndentedString(version)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns "null" for a null value; otherwise adds four spaces after each line break. For
	 * example, a value that prints as "a {\n    b: 1\n}" becomes "a {\n        b: 1\n    }",
	 * nesting it one level deeper.
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public static final String NOTIFICATIONS = "notifications";
	public static final String FORWARD_MESSAGES = "forwardMessages";
	public static final String USER_ACCOUNTS = "userAccounts";
	public static final String PAYMENTS = "payments";
	public static final String AUTHORIZABLE_PAYMENTS = "authorizablePayments";
	public static final String EXTERNAL_PAYMENTS_FAILED = "externalPaymentsFailed";
	public static final String EXTERNAL_PAYMENTS_EXPIRED = "externalPaymentsExpired";
	public static final String VOUCHER_CONFIGURATIONS = "voucherConfigurations";
	public static final String VOUCHER_CONFIGURATIONS_BUYING = "voucherConfigurationsBuying";
	public static final String USER_GROUPS = "userGroups";
	public static final String SYSTEM_ALERTS = "systemAlerts";
	public static final String USER_ALERTS = "userAlerts";
	public static final String FORWARD_MESSAGE_CATEGORIES = "forwardMessageCategories";
	public static final String VERSION = "version";
}
