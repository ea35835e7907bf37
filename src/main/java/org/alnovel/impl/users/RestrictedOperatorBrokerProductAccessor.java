/*
 * Answers broker-product settings for an operator group. Five settings pass through unchanged to
 * the broker view of the wrapped ProductsAccessor: broker products, group visibility, operator
 * limit, operator profile fields and registration groups. Every getter covering actions taken as
 * or on behalf of managed users returns an empty list or an empty BooleanPropertiesHolder. Those
 * actions are payments, payment requests, accounts, records, tokens, access clients, passwords,
 * custom operations and transfer filters. This class extends RestrictedOperatorProductAccessor
 * directly rather than the member-or-broker accessor, so it sets its own answers for notifications
 * and the other shared settings.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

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
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Broker product accessor for a group of operators
 */
public class RestrictedOperatorBrokerProductAccessor extends RestrictedOperatorProductAccessor implements BrokerProductAccessor {

    /**
     * The broker view taken once at construction. The superclass receives the whole
     * ProductsAccessor instead.
     */
    private final BrokerProductAccessor delegate;

    /**
     * The superclass gets the group and the full accessor first; only then is delegate.broker()
     * kept for the pass-through getters below.
     */
    public RestrictedOperatorBrokerProductAccessor(final OperatorGroup group, final ProductsAccessor delegate) {
        super(group, delegate);
        this.delegate = delegate.broker();
    }

    @Override
    public List<BrokerProduct> getBrokerProducts() {
        // No operator-group flag or permission narrows this list; it is read as the broker view
        // holds it.
        return delegate.getBrokerProducts();
    }

    @Override
    public List<TransferType> getChargebackPaymentsToUser() {
        // This returns an empty list whatever the group or product allows. The same holds for
        // every user-facing list getter below, so this accessor grants none of those actions.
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
    public GroupVisibility getGroupVisibility() {
        return delegate.getGroupVisibility();
    }

    @Override
    public int getMaxOperators() {
        return delegate.getMaxOperators();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        // The recordType argument is not consulted; any type, including null, yields an empty
        // holder.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        // Notifications come back empty here, while the member-or-broker accessor forwards them to
        // its delegate.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        // Operator profile fields are one of the few holders forwarded unchanged rather than
        // emptied.
        return delegate.getOperatorProfileFields();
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
        // Access clients, passwords, record types and token types for users all answer with an
        // empty holder, never null.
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
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        // As with getMyRecordFields, the record type passed in has no effect on the empty result.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        // Registration groups forward to the broker view, unlike the member-or-broker accessor,
        // which always returns an empty set.
        return delegate.getUserRegistrationGroups();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferFilter> getUserTransferFilters() {
        return Collections.emptyList();
    }

}
