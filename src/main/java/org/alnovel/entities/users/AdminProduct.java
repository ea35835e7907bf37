/*
 * Entity for administrator products, loaded for rows whose discriminator value is ADMIN. It
 * records which groups, accounts, payment types, message and image categories, configurations,
 * custom operations, transfer filters, vouchers and other products are tied to the product.
 * Eighteen links are owning many-to-many sets, each in its own join table keyed by product_id.
 * Four are child collections that are cascaded and orphan-removed, and adminGroup is the inverse
 * side of a one-to-one. Every set starts empty and each setter replaces the whole set.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;

/**
 * A product for administrators
 */
@Entity
@DiscriminatorValue("ADMIN")
public class AdminProduct extends UserManagementProduct {

    private static final long serialVersionUID = 7624452608305319174L;

    /**
     * Owning side, so saving the product writes products_accessible_admin_groups. This is a
     * separate link from adminGroups, which uses products_admin_groups, so one group may appear in
     * either set, both or neither.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_admin_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<AdminGroup> accessibleAdminGroups = new HashSet<AdminGroup>();

    /**
     * There is no cascade, so each voucher configuration added here must already be persisted
     * before the product is flushed.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_voucher_configurations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> accessibleVoucherConfigurations = new HashSet<VoucherConfiguration>();

    /**
     * Inverse side: AdminGroup.adminProduct owns the foreign key. setAdminGroup alone therefore
     * writes nothing to the database; the group's adminProduct must be set too for the link to be
     * saved.
     */
    @OneToOne(mappedBy = "adminProduct")
    private AdminGroup adminGroup;

    /**
     * Stored by constant name, so renaming an AdminGroupAccessibility constant leaves existing
     * rows unreadable. It is null until set, since no default is given.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_group_accessibility")
    private AdminGroupAccessibility adminGroupAccessibility;

    /**
     * Owning side of products_admin_groups; adding a group here has no effect on
     * accessibleAdminGroups.
     */
    @ManyToMany
    @JoinTable(name = "products_admin_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<AdminGroup> adminGroups = new HashSet<AdminGroup>();

    /**
     * Languages linked through products_application_translation; no cascade, so they must already
     * exist.
     */
    @ManyToMany
    @JoinTable(name = "products_application_translation", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "language_id"))
    private Set<Language> applicationTranslation = new HashSet<Language>();

    /**
     * Owned children: cascade ALL persists and removes them together with the product, and orphan
     * removal deletes a role row once it is taken out of this set. The child's product field holds
     * the foreign key, so it must point at this product for the row to be saved under it.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<AdminProductAuthorizationRole> authorizationRoles = new HashSet<AdminProductAuthorizationRole>();

    /**
     * One of four separate sets of PaymentTransferType, each with its own join table. A type
     * listed in one of them is not implied in any of the others.
     */
    @ManyToMany
    @JoinTable(name = "products_chargeback_payments_to_system", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentsToSystem = new HashSet<PaymentTransferType>();

    /**
     * Configurations linked through products_manage_configurations; the configurations themselves
     * are not cascaded.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_configurations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> manageConfigurations = new HashSet<Configuration>();

    /**
     * Product-to-product link through products_manage_individual_products. The inverse column is
     * manage_individual_product_id, so one product can reference others, itself included, without
     * clashing with product_id.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_individual_products", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "manage_individual_product_id"))
    private Set<Product> manageIndividualProducts = new HashSet<Product>();

    /**
     * One of three message category sets (manage, send and view), each in its own join table.
     * Nothing here makes one of them imply another.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_messages_sent_to_sys_with_cat", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> manageMessagesSentToSysWithCat = new HashSet<MessageCategory>();

    /**
     * Owned and orphan-removed like authorizationRoles, but the child's back reference is named
     * adminProduct rather than product.
     */
    @OneToMany(mappedBy = "adminProduct", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductManagement> managedProducts = new HashSet<ProductManagement>();

    @ManyToMany
    @JoinTable(name = "products_send_messages_from_sys_with_cat", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> sendMessagesFromSysWithCat = new HashSet<MessageCategory>();

    /**
     * Stored by constant name; it is null until set, since no default is given.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "specific_configuration_access")
    private SpecificConfigurationAccess specificConfigurationAccess;

    /**
     * Primitive field on a non-null column, so new products start with false.
     */
    @Basic
    @Column(name = "sys_msg_send_to_groups_enabled", nullable = false)
    private boolean sysMsgSendToGroupsEnabled;

    /**
     * System account types linked through products_system_accounts, with no cascade.
     */
    @ManyToMany
    @JoinTable(name = "products_system_accounts", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_type_id"))
    private Set<SystemAccountType> systemAccounts = new HashSet<SystemAccountType>();

    @ManyToMany
    @JoinTable(name = "products_system_custom_operations_run", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> systemCustomOperationsRun = new HashSet<CustomOperation>();

    /**
     * Managing and viewing image categories use separate join tables; a category in the manage set
     * is not automatically in the view set.
     */
    @ManyToMany
    @JoinTable(name = "products_system_image_categories_manage", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "system_image_category_id"))
    private Set<SystemImageCategory> systemImageCategoriesManage = new HashSet<SystemImageCategory>();

    @ManyToMany
    @JoinTable(name = "products_system_image_categories_view", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "system_image_category_id"))
    private Set<SystemImageCategory> systemImageCategoriesView = new HashSet<SystemImageCategory>();

    @ManyToMany
    @JoinTable(name = "products_system_payment_requests_send_to_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemPaymentRequestsSendToUser = new HashSet<PaymentTransferType>();

    /**
     * Holds system payment types of every direction. getSystemToSystemPayments and
     * getSystemToUserPayments derive their results from this set.
     */
    @ManyToMany
    @JoinTable(name = "products_system_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemPayments = new HashSet<PaymentTransferType>();

    /**
     * Owned child collection, cascaded and orphan-removed; each ProductSystemRecordType's product
     * field must refer back here.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductSystemRecordType> systemRecordTypes = new HashSet<ProductSystemRecordType>();

    @ManyToMany
    @JoinTable(name = "products_system_to_user_external_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemToUserExternalPayments = new HashSet<PaymentTransferType>();

    /**
     * Transfer filters linked through products_system_transfer_filters, with no cascade.
     */
    @ManyToMany
    @JoinTable(name = "products_system_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> systemTransferFilters = new HashSet<TransferFilter>();

    @ManyToMany
    @JoinTable(name = "products_view_messages_sent_to_sys_with_cat", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> viewMessagesSentToSysWithCat = new HashSet<MessageCategory>();

    /**
     * Owned voucher rows: removing one from this set deletes it when the product is saved, because
     * orphan removal is on.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductAdminVoucher> vouchers = new HashSet<ProductAdminVoucher>();

    /**
     * Getters return the field's own set, not a copy. Adding to or removing from it on a managed
     * product changes the join rows when the persistence context flushes.
     */
    public Set<AdminGroup> getAccessibleAdminGroups() {
        return accessibleAdminGroups;
    }

    public Set<VoucherConfiguration> getAccessibleVoucherConfigurations() {
        return accessibleVoucherConfigurations;
    }

    public AdminGroup getAdminGroup() {
        return adminGroup;
    }

    public AdminGroupAccessibility getAdminGroupAccessibility() {
        return adminGroupAccessibility;
    }

    public Set<AdminGroup> getAdminGroups() {
        return adminGroups;
    }

    public Set<Language> getApplicationTranslation() {
        return applicationTranslation;
    }

    public Set<AdminProductAuthorizationRole> getAuthorizationRoles() {
        return authorizationRoles;
    }

    public Set<PaymentTransferType> getChargebackPaymentsToSystem() {
        return chargebackPaymentsToSystem;
    }

    public Set<Configuration> getManageConfigurations() {
        return manageConfigurations;
    }

    public Set<Product> getManageIndividualProducts() {
        return manageIndividualProducts;
    }

    public Set<MessageCategory> getManageMessagesSentToSysWithCat() {
        return manageMessagesSentToSysWithCat;
    }

    public Set<ProductManagement> getManagedProducts() {
        return managedProducts;
    }

    public Set<MessageCategory> getSendMessagesFromSysWithCat() {
        return sendMessagesFromSysWithCat;
    }

    public SpecificConfigurationAccess getSpecificConfigurationAccess() {
        return specificConfigurationAccess;
    }

    public boolean isSysMsgSendToGroupsEnabled() {
        return sysMsgSendToGroupsEnabled;
    }

    public Set<SystemAccountType> getSystemAccounts() {
        return systemAccounts;
    }

    public Set<CustomOperation> getSystemCustomOperationsRun() {
        return systemCustomOperationsRun;
    }

    public Set<SystemImageCategory> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public Set<SystemImageCategory> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public Set<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
        return systemPaymentRequestsSendToUser;
    }

    public Set<PaymentTransferType> getSystemPayments() {
        return systemPayments;
    }

    public Set<ProductSystemRecordType> getSystemRecordTypes() {
        return systemRecordTypes;
    }

    public Set<PaymentTransferType> getSystemToUserExternalPayments() {
        return systemToUserExternalPayments;
    }

    public Set<TransferFilter> getSystemTransferFilters() {
        return systemTransferFilters;
    }

    public Set<MessageCategory> getViewMessagesSentToSysWithCat() {
        return viewMessagesSentToSysWithCat;
    }

    public Set<ProductAdminVoucher> getVouchers() {
        return vouchers;
    }

    /**
     * Setters store the given set itself; passing null makes the matching getter return null
     * instead of an empty set.
     */
    public void setAccessibleAdminGroups(final Set<AdminGroup> accessibleAdminGroups) {
        this.accessibleAdminGroups = accessibleAdminGroups;
    }

    public void setAccessibleVoucherConfigurations(final Set<VoucherConfiguration> accessibleVoucherConfigurations) {
        this.accessibleVoucherConfigurations = accessibleVoucherConfigurations;
    }

    public void setAdminGroup(final AdminGroup adminGroup) {
        this.adminGroup = adminGroup;
    }

    public void setAdminGroupAccessibility(final AdminGroupAccessibility adminGroupAccessibility) {
        this.adminGroupAccessibility = adminGroupAccessibility;
    }

    public void setAdminGroups(final Set<AdminGroup> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public void setApplicationTranslation(final Set<Language> applicationTranslation) {
        this.applicationTranslation = applicationTranslation;
    }

    /**
     * The caller's set becomes the owned collection, so each role in it needs its product field
     * pointing at this product.
     */
    public void setAuthorizationRoles(final Set<AdminProductAuthorizationRole> authorizationRoles) {
        this.authorizationRoles = authorizationRoles;
    }

    public void setChargebackPaymentsToSystem(final Set<PaymentTransferType> chargebackPaymentsToSystem) {
        this.chargebackPaymentsToSystem = chargebackPaymentsToSystem;
    }

    public void setManageConfigurations(final Set<Configuration> manageConfigurations) {
        this.manageConfigurations = manageConfigurations;
    }

    public void setManageIndividualProducts(final Set<Product> manageIndividualProducts) {
        this.manageIndividualProducts = manageIndividualProducts;
    }

    public void setManageMessagesSentToSysWithCat(final Set<MessageCategory> manageMessagesSentToSysWithCat) {
        this.manageMessagesSentToSysWithCat = manageMessagesSentToSysWithCat;
    }

    public void setManagedProducts(final Set<ProductManagement> managedProducts) {
        this.managedProducts = managedProducts;
    }

    public void setSendMessagesFromSysWithCat(final Set<MessageCategory> sendMessagesFromSysWithCat) {
        this.sendMessagesFromSysWithCat = sendMessagesFromSysWithCat;
    }

    public void setSpecificConfigurationAccess(final SpecificConfigurationAccess specificConfigurationAccess) {
        this.specificConfigurationAccess = specificConfigurationAccess;
    }

    public void setSysMsgSendToGroupsEnabled(final boolean sysMsgSendToGroupsEnabled) {
        this.sysMsgSendToGroupsEnabled = sysMsgSendToGroupsEnabled;
    }

    public void setSystemAccounts(final Set<SystemAccountType> systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    public void setSystemCustomOperationsRun(final Set<CustomOperation> systemCustomOperationsRun) {
        this.systemCustomOperationsRun = systemCustomOperationsRun;
    }

    public void setSystemImageCategoriesManage(final Set<SystemImageCategory> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesView(final Set<SystemImageCategory> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    public void setSystemPaymentRequestsSendToUser(final Set<PaymentTransferType> systemPaymentRequestsSendToUser) {
        this.systemPaymentRequestsSendToUser = systemPaymentRequestsSendToUser;
    }

    public void setSystemPayments(final Set<PaymentTransferType> systemPayments) {
        this.systemPayments = systemPayments;
    }

    public void setSystemRecordTypes(final Set<ProductSystemRecordType> systemRecordTypes) {
        this.systemRecordTypes = systemRecordTypes;
    }

    public void setSystemToUserExternalPayments(final Set<PaymentTransferType> systemToUserExternalPayments) {
        this.systemToUserExternalPayments = systemToUserExternalPayments;
    }

    public void setSystemTransferFilters(final Set<TransferFilter> systemTransferFilters) {
        this.systemTransferFilters = systemTransferFilters;
    }

    public void setViewMessagesSentToSysWithCat(final Set<MessageCategory> viewMessagesSentToSysWithCat) {
        this.viewMessagesSentToSysWithCat = viewMessagesSentToSysWithCat;
    }

    public void setVouchers(final Set<ProductAdminVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Fixed to Role.ADMIN; no stored column can change it.
     */
    @Override
    public Role getRole() {
        return Role.ADMIN;
    }

    /**
     * Fixed to ProductNature.ADMIN, in line with the ADMIN discriminator value of this entity.
     */
    @Override
    public ProductNature getNature() {
        return ProductNature.ADMIN;
    }

    /**
     * The payment types between system accounts
     */
    public Set<PaymentTransferType> getSystemToSystemPayments() {
        // Reads the set through getSystemPayments and passes it to the inherited withDirection
        // with SYSTEM_TO_SYSTEM. A subclass override of getSystemPayments therefore changes this
        // result too.
        return withDirection(getSystemPayments(), TransferTypeDirection.SYSTEM_TO_SYSTEM);
    }

    /**
     * The payment types from the system to users
     */
    public Set<PaymentTransferType> getSystemToUserPayments() {
        // Same source set as getSystemToSystemPayments, with the direction SYSTEM_TO_USER instead.
        return withDirection(getSystemPayments(), TransferTypeDirection.SYSTEM_TO_USER);
    }
}
