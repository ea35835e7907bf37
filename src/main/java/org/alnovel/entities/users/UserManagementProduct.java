/*
 * Abstract product giving management rights over users, holding the transfer types, account types,
 * document categories, custom operations and transfer filters its holder may use for managed
 * users. It also holds link entities for access clients, ad and contact fields, password actions,
 * record types and token types. The plain sets use many-to-many join tables owned by this product,
 * while the link entities are cascaded and orphan-removed. The getters at the end pass
 * paymentsAsUser or requestPaymentsAsUser to withDirection together with a TransferTypeDirection.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;

/**
 * A product that allows managing users: for brokers and administrators
 */
@Entity
public abstract class UserManagementProduct extends Product {

    private static final long serialVersionUID = -6392287782937096453L;

    /**
     * Owning side of products_chargeback_payments_to_user; unlike paymentsAsUser, it has no
     * direction-specific getter in this class.
     */
    @ManyToMany
    @JoinTable(name = "products_chargeback_payments_to_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentsToUser = new HashSet<PaymentTransferType>();

    /**
     * Like every plain many-to-many here, this product owns the join table and cascades nothing,
     * so added elements must already be persistent, and removing one deletes only the join row.
     */
    @ManyToMany
    @JoinTable(name = "products_document_category_manage", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "document_category_id"))
    private Set<DocumentCategory> documentCategoryManage = new HashSet<DocumentCategory>();

    /**
     * Kept in its own join table apart from paymentsAsUser; the direction-specific getters below
     * read paymentsAsUser only, not this set.
     */
    @ManyToMany
    @JoinTable(name = "products_external_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> externalPaymentsAsUser = new HashSet<PaymentTransferType>();

    /**
     * Source set for getSelfPaymentsAsUser, getSystemPaymentsAsUser and getUserPaymentsAsUser,
     * each of which reads it with a different TransferTypeDirection.
     */
    @ManyToMany
    @JoinTable(name = "products_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> paymentsAsUser = new HashSet<PaymentTransferType>();

    /**
     * Source set for getUserPaymentRequestsSendToSystem and getUserPaymentRequestsSendToUser.
     */
    @ManyToMany
    @JoinTable(name = "products_request_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> requestPaymentsAsUser = new HashSet<PaymentTransferType>();

    /**
     * Link entities owned through cascade ALL with orphanRemoval: persisting or deleting the
     * product does the same to them, and removing an element from this set deletes that link row.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserAccessClient> userAccessClients = new HashSet<ProductUserAccessClient>();

    @ManyToMany
    @JoinTable(name = "products_user_accounts_access", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_type_id"))
    private Set<UserAccountType> userAccountsAccess = new HashSet<UserAccountType>();

    /**
     * Same lifecycle as userAccessClients: the link rows for ad fields, contact fields, password
     * actions, record types and token types all persist and are deleted together with this
     * product.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserAdField> userAdFields = new HashSet<ProductUserAdField>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserContactField> userContactFields = new HashSet<ProductUserContactField>();

    @ManyToMany
    @JoinTable(name = "products_user_custom_operations_run", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> userCustomOperationsRun = new HashSet<CustomOperation>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserProductPasswordAction> userPasswordActions = new HashSet<UserProductPasswordAction>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserRecordType> userRecordTypes = new HashSet<ProductUserRecordType>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserTokenType> userTokenTypes = new HashSet<ProductUserTokenType>();

    @ManyToMany
    @JoinTable(name = "products_user_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> userTransferFilters = new HashSet<TransferFilter>();

    public Set<PaymentTransferType> getChargebackPaymentsToUser() {
        return chargebackPaymentsToUser;
    }

    public Set<DocumentCategory> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public Set<PaymentTransferType> getExternalPaymentsAsUser() {
        return externalPaymentsAsUser;
    }

    public Set<PaymentTransferType> getPaymentsAsUser() {
        return paymentsAsUser;
    }

    public Set<PaymentTransferType> getRequestPaymentsAsUser() {
        return requestPaymentsAsUser;
    }

    public Set<ProductUserAccessClient> getUserAccessClients() {
        return userAccessClients;
    }

    public Set<UserAccountType> getUserAccountsAccess() {
        return userAccountsAccess;
    }

    public Set<ProductUserAdField> getUserAdFields() {
        return userAdFields;
    }

    public Set<ProductUserContactField> getUserContactFields() {
        return userContactFields;
    }

    public Set<CustomOperation> getUserCustomOperationsRun() {
        return userCustomOperationsRun;
    }

    public Set<UserProductPasswordAction> getUserPasswordActions() {
        return userPasswordActions;
    }

    public Set<ProductUserRecordType> getUserRecordTypes() {
        return userRecordTypes;
    }

    public Set<ProductUserTokenType> getUserTokenTypes() {
        return userTokenTypes;
    }

    public Set<TransferFilter> getUserTransferFilters() {
        return userTransferFilters;
    }

    public void setChargebackPaymentsToUser(final Set<PaymentTransferType> chargebackPaymentsToUser) {
        this.chargebackPaymentsToUser = chargebackPaymentsToUser;
    }

    public void setDocumentCategoryManage(final Set<DocumentCategory> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    public void setExternalPaymentsAsUser(final Set<PaymentTransferType> externalPaymentsAsUser) {
        this.externalPaymentsAsUser = externalPaymentsAsUser;
    }

    public void setPaymentsAsUser(final Set<PaymentTransferType> paymentsAsUser) {
        this.paymentsAsUser = paymentsAsUser;
    }

    public void setRequestPaymentsAsUser(final Set<PaymentTransferType> requestPaymentsAsUser) {
        this.requestPaymentsAsUser = requestPaymentsAsUser;
    }

    public void setUserAccessClients(final Set<ProductUserAccessClient> userAccessClients) {
        this.userAccessClients = userAccessClients;
    }

    public void setUserAccountsAccess(final Set<UserAccountType> userAccountsAccess) {
        this.userAccountsAccess = userAccountsAccess;
    }

    public void setUserAdFields(final Set<ProductUserAdField> userAdFields) {
        this.userAdFields = userAdFields;
    }

    public void setUserContactFields(final Set<ProductUserContactField> userContactFields) {
        this.userContactFields = userContactFields;
    }

    public void setUserCustomOperationsRun(final Set<CustomOperation> userCustomOperationsRun) {
        this.userCustomOperationsRun = userCustomOperationsRun;
    }

    public void setUserPasswordActions(final Set<UserProductPasswordAction> userPasswordActions) {
        this.userPasswordActions = userPasswordActions;
    }

    public void setUserRecordTypes(final Set<ProductUserRecordType> userRecordTypes) {
        this.userRecordTypes = userRecordTypes;
    }

    public void setUserTokenTypes(final Set<ProductUserTokenType> userTokenTypes) {
        this.userTokenTypes = userTokenTypes;
    }

    public void setUserTransferFilters(final Set<TransferFilter> userTransferFilters) {
        this.userTransferFilters = userTransferFilters;
    }

    /**
     * The types of the payment requests sent to the system as a managed user
     */
    public Set<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        // Computed on every call from the current requestPaymentsAsUser rather than stored, so it
        // needs no column of its own and reflects changes to that set at once.
        return withDirection(getRequestPaymentsAsUser(), TransferTypeDirection.SYSTEM_TO_USER);
    }

    /**
     * The types of the payment requests sent to other users as a managed user
     */
    public Set<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        return withDirection(getRequestPaymentsAsUser(), TransferTypeDirection.USER_TO_USER);
    }

    /**
     * The payment types between a managed user's own accounts, performed as him
     */
    public Set<PaymentTransferType> getSelfPaymentsAsUser() {
        // Like the two request getters, this getter and the next two hold no state and read
        // paymentsAsUser anew on each call, each with a different direction.
        return withDirection(getPaymentsAsUser(), TransferTypeDirection.USER_TO_SELF);
    }

    /**
     * The payment types from a managed user to the system, performed as him
     */
    public Set<PaymentTransferType> getSystemPaymentsAsUser() {
        return withDirection(getPaymentsAsUser(), TransferTypeDirection.USER_TO_SYSTEM);
    }

    /**
     * The payment types from a managed user to other users, performed as him
     */
    public Set<PaymentTransferType> getUserPaymentsAsUser() {
        return withDirection(getPaymentsAsUser(), TransferTypeDirection.USER_TO_USER);
    }
}
