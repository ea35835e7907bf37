/*
 * Answers the base product questions for the system context with grant-everything values that the
 * member-or-broker and member accessors extend. hasPermission returns true for any argument and
 * getPermissions holds every Permission constant, while hasRole returns false and getRoles is
 * empty. Count limits return Integer.MAX_VALUE, and group selections return empty sets or a single
 * ALL accessibility. Entity-backed settings come from unfiltered queries or from the inherited
 * toBooleanPropertiesHolder, forProfileFields and forRecordFields helpers, each paired with its
 * own resolver class.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QAccessClientPrincipalType;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferStatusFlow;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.context.ApplicationContext;

/**
 * System implementation for {@link ProductAccessor}
 */
public class SystemProductAccessor extends AbstractSystemProductAccessor implements ProductAccessor {

    public SystemProductAccessor(ApplicationContext springContext, Network network) {
        super(springContext, network);
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        return Collections.emptySet();
    }

    @Override
    public List<Agreement> getAgreements() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        // An empty holder, not one built from DashboardAction values.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        // Every document category, unfiltered.
        return selectFrom(QDocumentCategory.documentCategory).fetch();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return Collections.emptySet();
    }

    @Override
    public int getMaxAddresses() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxCustomImages() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxLandlinePhones() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxMessageRecipients() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxMobilePhones() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxProfileImages() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxSmsPerMonth() {
        return Integer.MAX_VALUE;
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        // Each holder of this kind pairs a Querydsl path with a resolver class; here it is access
        // client principal types with MyAccessClientsPropertyResolver.
        return toBooleanPropertiesHolder(QAccessClientPrincipalType.accessClientPrincipalType, MyAccessClientsPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return toBooleanPropertiesHolder(QContactCustomField.contactCustomField, ProductMyContactFieldPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        // forProfileFields with just the resolver class; the operator profile fields in
        // SystemMemberOrBrokerProductAccessor pass an extra true.
        return forProfileFields(ProductMyProfileFieldPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(UserRecordType recordType) {
        // The record type is handed to forRecordFields unchanged, with no resolver class given
        // here.
        return forRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        return toBooleanPropertiesHolder(QUserRecordType.userRecordType, ProductMyRecordTypesPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        return toBooleanPropertiesHolder(QPasswordType.passwordType, MyPasswordActionsPropertyResolver.class);
    }

    /**
     * EnumSet.allOf builds a new set holding each Permission constant, so the result grows as
     * constants are added to the enum.
     */
    @Override
    public Set<Permission> getPermissions() {
        // Every permission is allowed
        return EnumSet.allOf(Permission.class);
    }

    @Override
    public Set<Role> getRoles() {
        return Collections.emptySet();
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        QCustomOperation op = QCustomOperation.customOperation;
        // The only query in this class with a where clause: it keeps custom operations whose scope
        // is TRANSFER.
        return selectFrom(op).where(op.scope.eq(CustomOperationScope.TRANSFER)).fetch();
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        return toBooleanPropertiesHolder(QTransferStatusFlow.transferStatusFlow, ProductTransferStatusFlowsPropertyResolver.class);
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        // ALL instead of explicit groups, while getGroupsForUserDirectory is left empty.
        return Collections.singleton(UserGroupAccessibility.ALL);
    }

    @Override
    public Set<UserGroupAccessibility> getUserGroupAccessibility() {
        return Collections.singleton(UserGroupAccessibility.ALL);
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        return forProfileFields(ProductUserProfileFieldPropertyResolver.class);
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        // Every transaction custom field is visible, with no filter.
        return selectFrom(QTransactionCustomField.transactionCustomField).fetch();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        return toBooleanPropertiesHolder(QVoucherConfiguration.voucherConfiguration, ProductVoucherResolver.class);
    }

    @Override
    public boolean hasPermission(Permission permission) {
        // Agrees with getPermissions: true for any permission, null included, since the argument
        // is never read.
        return true;
    }

    @Override
    public boolean hasRole(Role role) {
        // False for every role, matching the empty set from getRoles.
        return false;
    }

}
