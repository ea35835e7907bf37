/*
 * Supplies an administrator product accessor that grants nothing. Every list and set getter
 * returns an empty collection, and every boolean-properties getter returns
 * BooleanPropertiesHolderImpl.empty(). The accessibility getter returns NONE, and the specific
 * configuration access is null. One shared instance is built when the class loads and is handed
 * out by getInstance; EmptyProductsAccessor.admin() returns that same instance. Every method
 * returns a fixed value, and the class declares no instance fields, so results never depend on
 * call order.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.SpecificConfigurationAccess;

/**
 * An administrator products accessor with no options enabled
 */
public class EmptyAdminProductAccessor extends EmptyUserManagementProductAccessor implements AdminProductAccessor {

    /**
     * Built eagerly during class initialisation, so getInstance never returns null and every
     * caller shares this one object.
     */
    private static final AdminProductAccessor INSTANCE = new EmptyAdminProductAccessor();

    /**
     * Static factory returning the shared instance typed as the interface; it hides the parent
     * class's static getInstance rather than overriding it.
     */
    public static AdminProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Protected so the class can be subclassed; code outside the package and its subclasses can
     * only reach the shared instance through getInstance.
     */
    protected EmptyAdminProductAccessor() {
    }

    @Override
    public Set<AdminGroup> getAccessibleAdminGroups() {
        // Collections.emptySet is immutable, so a caller that tries to add a group to the result
        // gets UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public List<VoucherConfiguration> getAccessibleVoucherConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public AdminGroupAccessibility getAdminGroupAccessibility() {
        // Returns NONE, consistent with the empty set from getAccessibleAdminGroups.
        return AdminGroupAccessibility.NONE;
    }

    @Override
    public List<AdminProduct> getAdminProducts() {
        return Collections.emptyList();
    }

    @Override
    public List<Language> getApplicationTranslation() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles() {
        // The same empty-holder factory backs every BooleanPropertiesHolder getter here, including
        // the record field getters that take a record type.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferType> getChargebackPaymentsToSystem() {
        return Collections.emptyList();
    }

    @Override
    public List<Configuration> getManageConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<Product> getManagedProducts() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<Product> getManageIndividualProducts() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageCategory> getManageMessagesSentToSysWithCat() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        // The record type argument is ignored, so any type, including null, yields the empty
        // holder.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<MessageCategory> getSendMessagesFromSysWithCat() {
        return Collections.emptyList();
    }

    @Override
    public SpecificConfigurationAccess getSpecificConfigurationAccess() {
        // Unlike the collection getters, this returns null rather than an empty value, so callers
        // must null-check the result before using it.
        return null;
    }

    @Override
    public List<SystemAccountType> getSystemAccounts() {
        return Collections.emptyList();
    }

    @Override
    public List<CustomOperation> getSystemCustomOperationsRun() {
        return Collections.emptyList();
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesManage() {
        return Collections.emptyList();
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesView() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemToSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemToUserPayments() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(final SystemRecordType recordType) {
        // Ignores recordType, as getMyRecordFields and getUserRecordFields do.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getSystemToUserExternalPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<TransferFilter> getSystemTransferFilters() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<MessageCategory> getViewMessagesSentToSysWithCat() {
        return Collections.emptyList();
    }

}
