/*
 * Holds which admin notifications a settings row selects: transfer types, voucher configurations,
 * message categories and groups, each linked through its own join table keyed by preference_id. It
 * also holds two enum alert sets kept as element collections, and an ordered list of
 * AdminNotificationTypeSettings children that follow this entity's lifecycle. Public accessors
 * delegate to the matching _persistence_get_ and _persistence_set_ methods, which run the
 * inherited fetch check, and for setters report the old and new value before assigning.
 * _persistence_get and _persistence_set read and write the same fields directly by attribute name.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.Group;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Settings of the notifications an administrator group can receive
 */
@Entity
@DiscriminatorValue(value = "ADMIN")
public class AdminNotificationSettings extends NotificationSettings implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Starts as an empty set, so a new instance can be filled without a null check; the same holds
     * for every other set field except userGroups.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_authorizable_payments", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> authorizablePayments = new HashSet<TransferType>();

    /**
     * Uses a separate join table from authorizablePayments, so one transfer type can be in either
     * set, both, or neither.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_payments", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> payments = new HashSet<TransferType>();

    /**
     * The expired and failed sets have the same column layout but distinct tables; a type listed
     * in one is not implied in the other.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_external_payments_expired", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> externalPaymentsExpired = new HashSet<TransferType>();

    @ManyToMany
    @JoinTable(name = "admin_notif_settings_external_payments_failed", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> externalPaymentsFailed = new HashSet<TransferType>();

    /**
     * Its table differs from the one behind messageCategories, so a category can be forwarded to
     * email without being in messageCategories, and the reverse.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_fwd_message_categories", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> fwdMessageCategoriesToEmail = new HashSet<MessageCategory>();

    /**
     * Enum values are stored by name in user_alert_type, so renaming a constant stops stored rows
     * from mapping back to it; the key column here is admin_notification_preference_id, not the
     * preference_id used by the join tables.
     */
    @ElementCollection
    @CollectionTable(name = "admin_notif_settings_user_alerts", joinColumns = @JoinColumn(name = "admin_notification_preference_id"))
    @Column(name = "user_alert_type")
    @Enumerated(EnumType.STRING)
    private Set<UserAlertType> userAlerts = new HashSet<UserAlertType>();

    /**
     * Same layout as userAlerts, kept in its own table and column.
     */
    @ElementCollection
    @CollectionTable(name = "admin_notif_settings_system_alerts", joinColumns = @JoinColumn(name = "admin_notification_preference_id"))
    @Column(name = "system_alert_type")
    @Enumerated(EnumType.STRING)
    private Set<SystemAlertType> systemAlerts = new HashSet<SystemAlertType>();

    /**
     * voucherConfigurations and voucherConfigurationsBuying share target and column names but use
     * separate tables, so membership in one says nothing about the other.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_voucher_configurations", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurations = new HashSet<VoucherConfiguration>();

    @ManyToMany
    @JoinTable(name = "admin_notif_settings_voucher_configurations_buying", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurationsBuying = new HashSet<VoucherConfiguration>();

    /**
     * Has no initializer, so on a new instance getUserGroups returns null until setUserGroups is
     * called or the row is loaded.
     */
    @ManyToMany
    @JoinTable(name = "admin_notif_settings_user_groups", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> userGroups;

    @ManyToMany
    @JoinTable(name = "admin_notif_settings_message_categories", joinColumns = @JoinColumn(name = "preference_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> messageCategories = new HashSet<MessageCategory>();

    /**
     * Inverse side: the link column is owned by
     * AdminNotificationTypeSettings.notificationSettings, so a child's link is stored only if that
     * child points back to this object. Cascade ALL persists, merges and removes children with
     * this entity, and orphan removal deletes a child taken out of the list. Loaded in ascending
     * order of the child's stored type name; like userGroups it starts null on a new instance.
     */
    @OneToMany(mappedBy = "notificationSettings", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("type")
    private List<AdminNotificationTypeSettings> notificationTypeSettings;

    static final long serialVersionUID = -19469363729189165L;

    /**
     * Returns the field itself, not a copy, so edits to the returned set act on the entity's own
     * collection.
     */
    public Set<TransferType> getAuthorizablePayments() {
        return _persistence_get_authorizablePayments();
    }

    public Set<TransferType> getExternalPaymentsExpired() {
        return _persistence_get_externalPaymentsExpired();
    }

    public Set<TransferType> getExternalPaymentsFailed() {
        return _persistence_get_externalPaymentsFailed();
    }

    public Set<MessageCategory> getFwdMessageCategoriesToEmail() {
        return _persistence_get_fwdMessageCategoriesToEmail();
    }

    public Set<MessageCategory> getMessageCategories() {
        return _persistence_get_messageCategories();
    }

    /**
     * Null on a new instance until a list is set or the entity is loaded.
     */
    public List<AdminNotificationTypeSettings> getNotificationTypeSettings() {
        return _persistence_get_notificationTypeSettings();
    }

    public Set<TransferType> getPayments() {
        return _persistence_get_payments();
    }

    public Set<SystemAlertType> getSystemAlerts() {
        return _persistence_get_systemAlerts();
    }

    public Set<UserAlertType> getUserAlerts() {
        return _persistence_get_userAlerts();
    }

    public Set<Group> getUserGroups() {
        return _persistence_get_userGroups();
    }

    public Set<VoucherConfiguration> getVoucherConfigurations() {
        return _persistence_get_voucherConfigurations();
    }

    public Set<VoucherConfiguration> getVoucherConfigurationsBuying() {
        return _persistence_get_voucherConfigurationsBuying();
    }

    /**
     * Replaces the whole set object; the previous set is what change tracking receives as the old
     * value.
     */
    public void setAuthorizablePayments(final Set<TransferType> newPendingPayments) {
        _persistence_set_authorizablePayments(newPendingPayments);
    }

    public void setExternalPaymentsExpired(final Set<TransferType> externalPaymentsExpired) {
        _persistence_set_externalPaymentsExpired(externalPaymentsExpired);
    }

    public void setExternalPaymentsFailed(final Set<TransferType> externalPaymentsFailed) {
        _persistence_set_externalPaymentsFailed(externalPaymentsFailed);
    }

    public void setFwdMessageCategoriesToEmail(final Set<MessageCategory> fwdMessageCategoriesToEmail) {
        _persistence_set_fwdMessageCategoriesToEmail(fwdMessageCategoriesToEmail);
    }

    public void setMessageCategories(final Set<MessageCategory> messageCategories) {
        _persistence_set_messageCategories(messageCategories);
    }

    /**
     * The elements of the new list each need setNotificationSettings pointing to this object,
     * because this side does not write the link column.
     */
    public void setNotificationTypeSettings(final List<AdminNotificationTypeSettings> notificationTypeSettings) {
        _persistence_set_notificationTypeSettings(notificationTypeSettings);
    }

    public void setPayments(final Set<TransferType> payments) {
        _persistence_set_payments(payments);
    }

    public void setSystemAlerts(final Set<SystemAlertType> systemAlerts) {
        _persistence_set_systemAlerts(systemAlerts);
    }

    public void setUserAlerts(final Set<UserAlertType> userAlerts) {
        _persistence_set_userAlerts(userAlerts);
    }

    /**
     * Passing null leaves userGroups null; nothing here substitutes an empty set.
     */
    public void setUserGroups(final Set<Group> newUsers) {
        _persistence_set_userGroups(newUsers);
    }

    public void setVoucherConfigurations(final Set<VoucherConfiguration> voucherConfigurations) {
        _persistence_set_voucherConfigurations(voucherConfigurations);
    }

    public void setVoucherConfigurationsBuying(final Set<VoucherConfiguration> voucherConfigurationsBuying) {
        _persistence_set_voucherConfigurationsBuying(voucherConfigurationsBuying);
    }

    /**
     * Same reset as the other settings entities: after the superclass step the copy drops
     * listener, fetch group, session and primary key, so it is not tied to the source's tracking
     * or identity.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject object) {
        return new AdminNotificationSettings();
    }

    // Attribute names are interned, so identity comparison is used on purpose
    @Override
    public Object _persistence_get(String s) {
        // Compares names in a fixed order and returns the raw field with no fetch check; a name
        // matching none of these branches falls through to NotificationSettings.
        if (s == "externalPaymentsExpired") {
            return externalPaymentsExpired;
        }
        if (s == "userGroups") {
            return userGroups;
        }
        if (s == "authorizablePayments") {
            return authorizablePayments;
        }
        if (s == "systemAlerts") {
            return systemAlerts;
        }
        if (s == "messageCategories") {
            return messageCategories;
        }
        if (s == "payments") {
            return payments;
        }
        if (s == "voucherConfigurations") {
            return voucherConfigurations;
        }
        if (s == "fwdMessageCategoriesToEmail") {
            return fwdMessageCategoriesToEmail;
        }
        if (s == "userAlerts") {
            return userAlerts;
        }
        if (s == "voucherConfigurationsBuying") {
            return voucherConfigurationsBuying;
        }
        if (s == "notificationTypeSettings") {
            return notificationTypeSettings;
        }
        if (s == "externalPaymentsFailed") {
            return externalPaymentsFailed;
        }
        return super._persistence_get(s);
    }

    @Override
    public void _persistence_set(String s, Object o) {
        // The raw cast checks only that the value is a Set, or a List for
        // notificationTypeSettings, not its element type. No change notification is sent, unlike
        // the public setters.
        if (s == "externalPaymentsExpired") {
            externalPaymentsExpired = (Set) o;
            return;
        }
        if (s == "userGroups") {
            userGroups = (Set) o;
            return;
        }
        if (s == "authorizablePayments") {
            authorizablePayments = (Set) o;
            return;
        }
        if (s == "systemAlerts") {
            systemAlerts = (Set) o;
            return;
        }
        if (s == "messageCategories") {
            messageCategories = (Set) o;
            return;
        }
        if (s == "payments") {
            payments = (Set) o;
            return;
        }
        if (s == "voucherConfigurations") {
            voucherConfigurations = (Set) o;
            return;
        }
        if (s == "fwdMessageCategoriesToEmail") {
            fwdMessageCategoriesToEmail = (Set) o;
            return;
        }
        if (s == "userAlerts") {
            userAlerts = (Set) o;
            return;
        }
        if (s == "voucherConfigurationsBuying") {
            voucherConfigurationsBuying = (Set) o;
            return;
        }
        if (s == "notificationTypeSettings") {
            notificationTypeSettings = (List) o;
            return;
        }
        if (s == "externalPaymentsFailed") {
            externalPaymentsFailed = (Set) o;
            return;
        }
        super._persistence_set(s, o);
    }

    public Set _persistence_get_externalPaymentsExpired() {
        // The fetch check runs before the field is read, so the inherited fetch-group logic can
        // act on an attribute that was not loaded.
        _persistence_checkFetched("externalPaymentsExpired");
        return externalPaymentsExpired;
    }

    public void _persistence_set_externalPaymentsExpired(Set externalPaymentsExpired) {
        _persistence_checkFetchedForSet("externalPaymentsExpired");
        // Called before the assignment so the listener gets the old set; swapping the two lines
        // would report the new set as both values.
        _persistence_propertyChange("externalPaymentsExpired", this.externalPaymentsExpired, externalPaymentsExpired);
        this.externalPaymentsExpired = externalPaymentsExpired;
    }

    public Set _persistence_get_userGroups() {
        _persistence_checkFetched("userGroups");
        return userGroups;
    }

    /**
     * Accepts null, which getUserGroups then returns as is.
     */
    public void _persistence_set_userGroups(Set userGroups) {
        _persistence_checkFetchedForSet("userGroups");
        _persistence_propertyChange("userGroups", this.userGroups, userGroups);
        this.userGroups = userGroups;
    }

    public Set _persistence_get_authorizablePayments() {
        _persistence_checkFetched("authorizablePayments");
        return authorizablePayments;
    }

    public void _persistence_set_authorizablePayments(Set authorizablePayments) {
        _persistence_checkFetchedForSet("authorizablePayments");
        _persistence_propertyChange("authorizablePayments", this.authorizablePayments, authorizablePayments);
        this.authorizablePayments = authorizablePayments;
    }

    public Set _persistence_get_systemAlerts() {
        _persistence_checkFetched("systemAlerts");
        return systemAlerts;
    }

    public void _persistence_set_systemAlerts(Set systemAlerts) {
        _persistence_checkFetchedForSet("systemAlerts");
        _persistence_propertyChange("systemAlerts", this.systemAlerts, systemAlerts);
        this.systemAlerts = systemAlerts;
    }

    public Set _persistence_get_messageCategories() {
        _persistence_checkFetched("messageCategories");
        return messageCategories;
    }

    public void _persistence_set_messageCategories(Set messageCategories) {
        _persistence_checkFetchedForSet("messageCategories");
        _persistence_propertyChange("messageCategories", this.messageCategories, messageCategories);
        this.messageCategories = messageCategories;
    }

    public Set _persistence_get_payments() {
        _persistence_checkFetched("payments");
        return payments;
    }

    public void _persistence_set_payments(Set payments) {
        _persistence_checkFetchedForSet("payments");
        _persistence_propertyChange("payments", this.payments, payments);
        this.payments = payments;
    }

    public Set _persistence_get_voucherConfigurations() {
        _persistence_checkFetched("voucherConfigurations");
        return voucherConfigurations;
    }

    public void _persistence_set_voucherConfigurations(Set voucherConfigurations) {
        _persistence_checkFetchedForSet("voucherConfigurations");
        _persistence_propertyChange("voucherConfigurations", this.voucherConfigurations, voucherConfigurations);
        this.voucherConfigurations = voucherConfigurations;
    }

    public Set _persistence_get_fwdMessageCategoriesToEmail() {
        _persistence_checkFetched("fwdMessageCategoriesToEmail");
        return fwdMessageCategoriesToEmail;
    }

    public void _persistence_set_fwdMessageCategoriesToEmail(Set fwdMessageCategoriesToEmail) {
        _persistence_checkFetchedForSet("fwdMessageCategoriesToEmail");
        _persistence_propertyChange("fwdMessageCategoriesToEmail", this.fwdMessageCategoriesToEmail,
                fwdMessageCategoriesToEmail);
        this.fwdMessageCategoriesToEmail = fwdMessageCategoriesToEmail;
    }

    public Set _persistence_get_userAlerts() {
        _persistence_checkFetched("userAlerts");
        return userAlerts;
    }

    public void _persistence_set_userAlerts(Set userAlerts) {
        _persistence_checkFetchedForSet("userAlerts");
        _persistence_propertyChange("userAlerts", this.userAlerts, userAlerts);
        this.userAlerts = userAlerts;
    }

    public Set _persistence_get_voucherConfigurationsBuying() {
        _persistence_checkFetched("voucherConfigurationsBuying");
        return voucherConfigurationsBuying;
    }

    public void _persistence_set_voucherConfigurationsBuying(Set voucherConfigurationsBuying) {
        _persistence_checkFetchedForSet("voucherConfigurationsBuying");
        _persistence_propertyChange("voucherConfigurationsBuying", this.voucherConfigurationsBuying,
                voucherConfigurationsBuying);
        this.voucherConfigurationsBuying = voucherConfigurationsBuying;
    }

    public List _persistence_get_notificationTypeSettings() {
        _persistence_checkFetched("notificationTypeSettings");
        return notificationTypeSettings;
    }

    public void _persistence_set_notificationTypeSettings(List notificationTypeSettings) {
        _persistence_checkFetchedForSet("notificationTypeSettings");
        // Same order as the other setters: notification with the old list first, then assignment.
        _persistence_propertyChange("notificationTypeSettings", this.notificationTypeSettings, notificationTypeSettings);
        this.notificationTypeSettings = notificationTypeSettings;
    }

    public Set _persistence_get_externalPaymentsFailed() {
        _persistence_checkFetched("externalPaymentsFailed");
        return externalPaymentsFailed;
    }

    /**
     * Each mapped field has a pair like this one plus a branch in both _persistence_get and
     * _persistence_set; a field added without them is missed by name-based access.
     */
    public void _persistence_set_externalPaymentsFailed(Set externalPaymentsFailed) {
        _persistence_checkFetchedForSet("externalPaymentsFailed");
        _persistence_propertyChange("externalPaymentsFailed", this.externalPaymentsFailed, externalPaymentsFailed);
        this.externalPaymentsFailed = externalPaymentsFailed;
    }

}
