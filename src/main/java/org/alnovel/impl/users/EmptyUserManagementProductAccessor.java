/*
 * Supplies a user-management product accessor that grants nothing. Every list getter returns an
 * empty list and every holder getter returns an empty boolean-properties holder. Callers therefore
 * get empty results instead of null and can iterate or query them without checks. One shared
 * instance is reached through getInstance, and the class keeps no state.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;

/**
 * Empty implementation for the products layer
 */
public class EmptyUserManagementProductAccessor extends EmptyProductAccessor implements UserManagementProductAccessor {

    /**
     * The single shared instance is created when the class is initialised. Because it holds no
     * state, all callers can share it.
     */
    private static final UserManagementProductAccessor INSTANCE = new EmptyUserManagementProductAccessor();

    public static UserManagementProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is protected so subclasses can extend this class. Other callers reach the
     * instance through getInstance.
     */
    protected EmptyUserManagementProductAccessor() {
    }

    @Override
    public List<TransferType> getChargebackPaymentsToUser() {
        // Collections.emptyList is immutable, so a caller that tries to add to the returned list
        // gets an UnsupportedOperationException rather than changing shared state.
        return Collections.emptyList();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryManage() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getExternalPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getRequestPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSelfPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients() {
        // Returns an empty holder instead of null, so callers can query access-client flags
        // without a null check.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<UserAccountType> getUserAccountsAccess() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getUserAdFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getUserContactFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<CustomOperation> getUserCustomOperationsRun() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getUserPasswordActions() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(UserRecordType recordType) {
        // The record type argument is ignored. Every record type, including null, gets the same
        // empty holder.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        // Like the other holder getters, this returns a fresh call to
        // BooleanPropertiesHolderImpl.empty() instead of a stored field.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferFilter> getUserTransferFilters() {
        // Returns an empty list, so no transfer filters are offered.
        return Collections.emptyList();
    }

}
