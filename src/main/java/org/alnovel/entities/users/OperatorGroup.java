/*
 * Maps an operator group to the operator_groups table, holding the user that owns it, a set of
 * permission flags, a long description and its links to users, custom operations, record types and
 * per-type child settings. Each flag is stored as a nullable Boolean but read through an is method
 * that turns null into false, so a row with an empty column acts as a denied permission. Account
 * type, payment type and notification settings live in child entities that point back to this
 * group, and the lookup methods scan those sets by type.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;

@Entity
@Table(name = "operator_groups")
@SuppressWarnings("serial")
public class OperatorGroup extends NamedEntity {

	/**
	 * Owning user, required by the column constraint. The network of the group is also resolved
	 * through it, so it must be set before getNetwork is called.
	 */
	@ManyToOne
	@JoinColumn(name = "user_id", nullable = false)
	@OwnerEntity
	@ReadOnlyFromDTO(onInsert = false)
	private User user;

	/**
	 * Nullable permission flag. Null and false both read as false through isEditOwnProfile; the
	 * same holds for every Boolean flag below.
	 */
	@Basic
	@Column(name = "edit_own_profile")
	private Boolean editOwnProfile;

	@Basic
	@Column(name = "chargeback_payments")
	private Boolean chargebackPayments;

	@Basic
	@Column(name = "request_payments")
	private Boolean requestPayments;

	@Basic
	@Column(name = "receive_payments")
	private Boolean receivePayments;

	@Basic
	@Column(name = "messages")
	private Boolean messages;

	@Basic
	@Column(name = "notifications")
	private Boolean notifications;

	@Basic
	@Column(name = "manage_advertisements")
	private Boolean manageAdvertisements;

	@Basic
	@Column(name = "view_advertisements")
	private Boolean viewAdvertisements;

	@Basic
	@Column(name = "enable_token_principal_type")
	private Boolean enableTokenPrincipalType;

	@Basic
	@Column(name = "block_token_principal_type")
	private Boolean blockTokenPrincipalType;

	@Basic
	@Column(name = "unblock_token_principal_type")
	private Boolean unblockTokenPrincipalType;

	@Basic
	@Column(name = "cancel_token_principal_type")
	private Boolean cancelTokenPrincipalType;

	@Basic
	@Column(name = "redeem_vouchers")
	private Boolean redeemVouchers;

	@Basic
	@Column(name = "register_users_as_broker")
	private Boolean registerUsersAsBroker;

	/**
	 * Mapped as a large object, so text longer than an ordinary column can be stored.
	 */
	@Basic
	@Column(name = "description")
	@Lob
	private String description;

	/**
	 * Users listed in a join table keyed by group_id and user_id; the field stays null until a set
	 * is assigned or loaded.
	 */
	@ManyToMany
	@JoinTable(name = "operator_groups_restrict_payments_users", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
	private Set<User> restrictPaymentsToUsers;

	@ManyToMany
	@JoinTable(name = "operator_groups_custom_operations", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
	private Set<CustomOperation> customOperations;

	@ManyToMany
	@JoinTable(name = "operator_groups_record_types", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "record_type_id"))
	private Set<UserRecordType> recordTypes;

	/**
	 * The child's group property owns the foreign key, so each element must reference this group
	 * to be stored against it. Cascade ALL saves and deletes children with the group, and
	 * orphanRemoval deletes a child once it leaves the set.
	 */
	@OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<OperatorGroupAccountType> accountTypes = new HashSet<OperatorGroupAccountType>();

	@OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<OperatorGroupPaymentType> paymentTypes = new HashSet<OperatorGroupPaymentType>();

	/**
	 * Same ownership and cascading as the account and payment type sets.
	 */
	@OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<OperatorGroupAccountNotificationSettings> accountNotificationSettings = new HashSet<OperatorGroupAccountNotificationSettings>();


	public Set<OperatorGroupAccountNotificationSettings> getAccountNotificationSettings() {
		return accountNotificationSettings;
	}

	/**
	 * Linear scan for the child whose account type equals the argument. It returns null when the
	 * set is null or nothing matches. With two matching children, the one returned depends on the
	 * iteration order of the set.
	 */
	public OperatorGroupAccountType getAccountType(final UserAccountType accountType) {
		return accountTypes == null ? null : accountTypes.stream().filter(at -> at
		.getAccountType().equals(accountType)).findFirst().orElse(null);
	}

	public Set<OperatorGroupAccountType> getAccountTypes() {
		return accountTypes;
	}

	public Set<CustomOperation> getCustomOperations() {
		return customOperations;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * No column of its own: the network always comes from the owning user. It fails if the user is
	 * still null, for example on a new group before setUser.
	 */
	@Override
	public Network getNetwork() {
		return getUser().getNetwork();
	}

	/**
	 * Works like getAccountType, but matches on the payment transfer type. It returns null when
	 * the set is null or nothing matches.
	 */
	public OperatorGroupPaymentType getPaymentType(final PaymentTransferType paymentType) {
		return paymentTypes == null ? null : paymentTypes.stream().filter(pt -> pt.getPaymentType()
		.equals(paymentType)).findFirst().orElse(null);
	}

	public Set<OperatorGroupPaymentType> getPaymentTypes() {
		return paymentTypes;
	}

	public Set<UserRecordType> getRecordTypes() {
		return recordTypes;
	}

	/**
	 * Returns the users to whom payments are restricted.
	 */
	public Set<User> getRestrictPaymentsToUsers() {
		return restrictPaymentsToUsers;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Boolean.TRUE.equals maps null to false. For example, a group whose column was never written
	 * reports false rather than throwing on unboxing.
	 */
	public boolean isBlockTokenPrincipalType() {
		return Boolean.TRUE.equals(blockTokenPrincipalType);
	}

	public boolean isCancelTokenPrincipalType() {
		return Boolean.TRUE.equals(cancelTokenPrincipalType);
	}

	public boolean isChargebackPayments() {
		return Boolean.TRUE.equals(chargebackPayments);
	}

	public boolean isEditOwnProfile() {
		return Boolean.TRUE.equals(editOwnProfile);
	}

	public boolean isEnableTokenPrincipalType() {
		return Boolean.TRUE.equals(enableTokenPrincipalType);
	}

	public boolean isManageAdvertisements() {
		return Boolean.TRUE.equals(manageAdvertisements);
	}

	public boolean isMessages() {
		return Boolean.TRUE.equals(messages);
	}

	public boolean isNotifications() {
		return Boolean.TRUE.equals(notifications);
	}

	public boolean isReceivePayments() {
		return Boolean.TRUE.equals(receivePayments);
	}

	public boolean isRedeemVouchers() {
		return Boolean.TRUE.equals(redeemVouchers);
	}

	public boolean isRegisterUsersAsBroker() {
		return Boolean.TRUE.equals(registerUsersAsBroker);
	}

	public boolean isRequestPayments() {
		return Boolean.TRUE.equals(requestPayments);
	}

	public boolean isUnblockTokenPrincipalType() {
		return Boolean.TRUE.equals(unblockTokenPrincipalType);
	}

	public boolean isViewAdvertisements() {
		return Boolean.TRUE.equals(viewAdvertisements);
	}

	/**
	 * Replaces the whole collection reference rather than merging into it. Elements must still
	 * point back to this group, because the group side does not own the relation.
	 */
	public void setAccountNotificationSettings(final Set<OperatorGroupAccountNotificationSettings> accountNotificationSettings) {
		this.accountNotificationSettings = accountNotificationSettings;
	}

	public void setAccountTypes(final Set<OperatorGroupAccountType> accountTypes) {
		this.accountTypes = accountTypes;
	}

	/**
	 * Takes a Boolean, so null can be stored here. It reads back as false, the same as for the
	 * cancel, enable and unblock token flags.
	 */
	public void setBlockTokenPrincipalType(final Boolean blockTokenPrincipalType) {
		this.blockTokenPrincipalType = blockTokenPrincipalType;
	}

	public void setCancelTokenPrincipalType(final Boolean cancelTokenPrincipalType) {
		this.cancelTokenPrincipalType = cancelTokenPrincipalType;
	}

	/**
	 * Takes a primitive, so after this call the field is never null. Such setters exist for
	 * chargeback, edit own profile, advertisements, messages, notifications, payments, vouchers
	 * and broker registration.
	 */
	public void setChargebackPayments(final boolean chargebackPayments) {
		this.chargebackPayments = chargebackPayments;
	}

	public void setCustomOperations(final Set<CustomOperation> customOperations) {
		this.customOperations = customOperations;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setEditOwnProfile(final boolean editOwnProfile) {
		this.editOwnProfile = editOwnProfile;
	}

	public void setEnableTokenPrincipalType(final Boolean enableTokenPrincipalType) {
		this.enableTokenPrincipalType = enableTokenPrincipalType;
	}

	public void setManageAdvertisements(final boolean manageAdvertisements) {
		this.manageAdvertisements = manageAdvertisements;
	}

	public void setMessages(final boolean messages) {
		this.messages = messages;
	}

	public void setNotifications(final boolean notifications) {
		this.notifications = notifications;
	}

	public void setPaymentTypes(final Set<OperatorGroupPaymentType> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

	public void setReceivePayments(final boolean receivePayments) {
		this.receivePayments = receivePayments;
	}

	public void setRecordTypes(final Set<UserRecordType> recordTypes) {
		this.recordTypes = recordTypes;
	}

	public void setRedeemVouchers(final boolean redeemVouchers) {
		this.redeemVouchers = redeemVouchers;
	}

	public void setRegisterUsersAsBroker(final boolean registerUsersAsBroker) {
		this.registerUsersAsBroker = registerUsersAsBroker;
	}

	public void setRequestPayments(final boolean requestPayments) {
		this.requestPayments = requestPayments;
	}

	/**
	 * Stores the given set as the restricted payment users, replacing any earlier set.
	 */
	public void setRestrictPaymentsToUsers(final Set<User> allowedUsers) {
		restrictPaymentsToUsers = allowedUsers;
	}

	public void setUnblockTokenPrincipalType(final Boolean unblockTokenPrincipalType) {
		this.unblockTokenPrincipalType = unblockTokenPrincipalType;
	}

	/**
	 * Sets the owner. The network reported by getNetwork then follows this user.
	 */
	public void setUser(final User user) {
		this.user = user;
	}

	public void setViewAdvertisements(final boolean viewAdvertisements) {
		this.viewAdvertisements = viewAdvertisements;
	}

}
