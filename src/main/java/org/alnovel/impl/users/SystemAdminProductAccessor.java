/*
 * Gives administrators full access when no admin product applies. Most lookups return every stored
 * entity of the requested kind through the inherited selectFrom query and fetch. Others call
 * inherited helpers with a transfer direction, custom operation scope or account nature. Fixed
 * answers complete the picture, such as ALL group accessibility and MANAGE configuration access,
 * while managed products and the accessible admin group set come back empty.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAuthorizationRole;
import org.alnovel.entities.banking.QSystemAccountType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QSystemRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.springframework.context.ApplicationContext;

/**
 * {@link AdminProductAccessor} used when there is no real product for admins
 * 
 */
public class SystemAdminProductAccessor extends SystemUserManagementProductAccessor implements AdminProductAccessor {

    /**
     * All state lives in the superclass; this class adds no fields.
     */
    public SystemAdminProductAccessor(final ApplicationContext applicationContext, final Network network) {
        super(applicationContext, network);
    }

    @Override
    public Set<AdminGroup> getAccessibleAdminGroups() {
        // Returns an empty set even though getAdminGroupAccessibility reports ALL, so the two
        // answer differently: every group is accessible, but none is listed.
        return Collections.emptySet();
    }

    @Override
    public List<VoucherConfiguration> getAccessibleVoucherConfigurations() {
        // No filter, so every voucher configuration is accessible.
        return selectFrom(QVoucherConfiguration.voucherConfiguration).fetch();
    }

    @Override
    public AdminGroupAccessibility getAdminGroupAccessibility() {
        return AdminGroupAccessibility.ALL;
    }

    @Override
    public List<AdminProduct> getAdminProducts() {
        return selectFrom(QAdminProduct.adminProduct).fetch();
    }

    @Override
    public List<Language> getApplicationTranslation() {
        return selectFrom(QLanguage.language).fetch();
    }

    @Override
    public BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles() {
        // Holder covering all authorization roles, with per-role flags supplied by the named
        // resolver class.
        return toBooleanPropertiesHolder(QAuthorizationRole.authorizationRole, AdminProductAuthorizationRolesResolver.class);
    }

    @Override
    public List<TransferType> getChargebackPaymentsToSystem() {
        // Chargebacks here cover both user-to-system and system-to-system transfer types.
        return listTransferTypes(TransferTypeDirection.USER_TO_SYSTEM, TransferTypeDirection.SYSTEM_TO_SYSTEM);
    }

    @Override
    public List<Configuration> getManageConfigurations() {
        return selectFrom(QConfiguration.configuration).fetch();
    }

    @Override
    public BooleanPropertiesHolder<Product> getManagedProducts() {
        // Empty holder: no products are reported as managed.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<Product> getManageIndividualProducts() {
        final QProduct p = QProduct.product;
        // Only member and broker products count as individual ones; admin products are excluded by
        // the nature filter.
        return selectFrom(p).where(p.nature.in(ProductNature.MEMBER, ProductNature.BROKER)).fetch();
    }

    @Override
    public List<MessageCategory> getManageMessagesSentToSysWithCat() {
        // This, getSendMessagesFromSysWithCat and getViewMessagesSentToSysWithCat all return the
        // full set of message categories.
        return selectFrom(QMessageCategory.messageCategory).fetch();
    }

    @Override
    public List<MessageCategory> getSendMessagesFromSysWithCat() {
        return selectFrom(QMessageCategory.messageCategory).fetch();
    }

    @Override
    public SpecificConfigurationAccess getSpecificConfigurationAccess() {
        return SpecificConfigurationAccess.MANAGE;
    }

    @Override
    public List<SystemAccountType> getSystemAccounts() {
        return selectFrom(QSystemAccountType.systemAccountType).fetch();
    }

    @Override
    public List<CustomOperation> getSystemCustomOperationsRun() {
        // Only custom operations with SYSTEM scope are returned.
        return listCustomOperations(CustomOperationScope.SYSTEM);
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesManage() {
        return selectFrom(QSystemImageCategory.systemImageCategory).fetch();
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesView() {
        return selectFrom(QSystemImageCategory.systemImageCategory).fetch();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
        // Selected by the USER_TO_SYSTEM direction, the same direction used for system payment
        // types paid by users.
        return listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        // Union of the two directions that getSystemToSystemPayments and getSystemToUserPayments
        // list separately.
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM, TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getSystemToSystemPayments() {
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM);
    }

    @Override
    public List<PaymentTransferType> getSystemToUserPayments() {
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(SystemRecordType recordType) {
        // Fields for the given record type come from the inherited forRecordFields helper, with no
        // admin-specific filtering.
        return forRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes() {
        return toBooleanPropertiesHolder(QSystemRecordType.systemRecordType, ProductSystemRecordTypesPropertyResolver.class);
    }

    @Override
    public List<PaymentTransferType> getSystemToUserExternalPayments() {
        // Uses the same direction filter as getSystemToUserPayments, so both return the same
        // types.
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public List<TransferFilter> getSystemTransferFilters() {
        // Transfer filters are restricted to the SYSTEM account nature.
        return listTransferFilter(AccountTypeNature.SYSTEM);
    }

    @Override
    public List<MessageCategory> getViewMessagesSentToSysWithCat() {
        return selectFrom(QMessageCategory.messageCategory).fetch();
    }

}
