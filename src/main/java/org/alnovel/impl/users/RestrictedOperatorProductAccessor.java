/*
 * Narrows a member's product permissions and settings down to what one operator group allows. The
 * constructor builds the operator's permission set once. It starts from a fixed base set and adds
 * account and payment permissions only for types that the group enables and the member accessor
 * also offers. It then adds permissions for each group flag. Most getters forward to the wrapped
 * ProductAccessor, permission checks intersect the delegate's grants with the derived set, some
 * limits and lists are forced to zero or empty, and only the member role is ever reported.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.ProfileField;

/**
 * Implementation of {@link ProductAccessor} used to see the actions that an
 * operator can really run
 * 
 */
public class RestrictedOperatorProductAccessor implements ProductAccessor {

    // All permissions an operator can have, in absence of any group accounts or
    // group payment types
    private static final Set<Permission> PERMISSIONS = new HashSet<Permission>();
    static {
        PERMISSIONS.add(Permission.MY_PASSWORDS_MANAGE);

        // Base permissions every operator gets. They are still subject to the member having them,
        // since later checks intersect with the delegate.
        PERMISSIONS.add(Permission.USER_VISIBILITY_SEARCH);
        PERMISSIONS.add(Permission.USER_VISIBILITY_PROFILE);
    }

    /**
     * Operator group whose settings gate permissions, message recipients, record types and
     * transfer custom operations.
     */
    protected final OperatorGroup group;
    /**
     * Accessor taken from products.product(); its answers are either forwarded as they are or
     * narrowed.
     */
    protected final ProductAccessor delegate;
    /**
     * Starts as a copy of PERMISSIONS and is only added to in the constructor. getPermissions and
     * hasPermission intersect the delegate's grants with it.
     */
    protected Set<Permission> permissions;
    /**
     * Account types the group enables (access other than NONE) that the member accessor also
     * returns. When empty, none of the account-dependent permissions are granted.
     */
    protected Set<UserAccountType> accountTypes;
    /**
     * Enabled group payment types that the member accessor also lists as its payment types.
     */
    protected Set<PaymentTransferType> paymentTypes;

    /**
     * All sets are derived eagerly here, so later changes to the group or to the member's products
     * do not reach an instance that already exists.
     */
    public RestrictedOperatorProductAccessor(OperatorGroup group, ProductsAccessor products) {
        this.group = group;
        delegate = products.product();
        // Copying keeps the static base set unchanged when group permissions are added below.
        permissions = new HashSet<Permission>(PERMISSIONS);
        accountTypes = new HashSet<UserAccountType>();
        paymentTypes = new HashSet<PaymentTransferType>();

        // Get accepted account types and payment types from group settings
        List<UserAccountType> ownerAccounts = products.member().getUserAccounts();
        // Example: the group lists A with access NONE and B with some other access, and the member
        // accessor returns B and C. Only B is kept, because A is blocked and C is not configured
        // for the group.
        for (OperatorGroupAccountType groupAccountType : group.getAccountTypes()) {
            UserAccountType accountType = groupAccountType.getAccountType();
            if (groupAccountType.getAccess() != OperatorGroupAccountAccess.NONE && ownerAccounts.contains(accountType)) {
                accountTypes.add(accountType);
            }
        }
        // Viewing accounts, and scheduled, authorized and recurring payments, needs at least one
        // usable account type.
        if (!accountTypes.isEmpty()) {
            permissions.add(Permission.MY_ACCOUNTS_VIEW);
            permissions.add(Permission.MY_SCHEDULED_PAYMENTS_VIEW);
            permissions.add(Permission.MY_AUTHORIZED_PAYMENTS_VIEW);
            permissions.add(Permission.MY_RECURRING_PAYMENTS_VIEW);
        }
        List<PaymentTransferType> userPaymentTypes = products.member().getMyPaymentTypes();
        // Unlike the blocks below, payment types need no usable account type; each accepted type
        // adds permissions according to its direction.
        for (OperatorGroupPaymentType groupPaymentType : group.getPaymentTypes()) {
            PaymentTransferType paymentType = groupPaymentType.getPaymentType();
            if (groupPaymentType.isEnabled() && userPaymentTypes.contains(paymentType)) {
                paymentTypes.add(paymentType);
                // USER_OPERATORS_PAY is also added when receiving payments is allowed; because
                // this is a set, the second add has no effect.
                switch (paymentType.getDirection()) {
                    case USER_TO_SYSTEM:
                        permissions.add(Permission.MY_PAYMENTS_PAY_TO_SYSTEM);
                        break;
                    case USER_TO_USER:
                        permissions.add(Permission.MY_PAYMENTS_PAY_TO_USER);
                        permissions.add(Permission.USER_OPERATORS_PAY);
                        break;
                    case USER_TO_SELF:
                        permissions.add(Permission.MY_PAYMENTS_PAY_TO_SELF);
                        break;
                    // Any other direction aborts construction with IllegalActionException, so a
                    // single such enabled type that the member also lists makes the whole accessor
                    // impossible to build.
                    default:
                        throw new IllegalActionException("Invalid payment type for operator group");
                }
            }
        }

        // Process other operator group permissions
        if (!accountTypes.isEmpty() && group.isReceivePayments()) {
            permissions.add(Permission.MY_PAYMENTS_RECEIVE);
            permissions.add(Permission.USER_OPERATORS_PAY);
            permissions.add(Permission.MY_PAYMENT_TICKETS_APPROVE);
            permissions.add(Permission.MY_PAYMENT_TICKETS_CREATE);
            permissions.add(Permission.MY_PAYMENT_TICKETS_VIEW);
            permissions.add(Permission.MY_PAYMENT_TICKETS_CANCEL);
        }
        // Like receiving payments above, this block and the chargeback and voucher blocks are
        // skipped when no account type is usable. The ad, notification, message and broker flags
        // below are not tied to accounts.
        if (!accountTypes.isEmpty() && group.isRequestPayments()) {
            permissions.add(Permission.MY_PAYMENT_REQUESTS_VIEW);
            permissions.add(Permission.MY_PAYMENT_REQUESTS_ACCEPT);
            permissions.add(Permission.MY_PAYMENT_REQUESTS_CANCEL);
            permissions.add(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
            permissions.add(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
        }
        if (!accountTypes.isEmpty() && group.isChargebackPayments()) {
            permissions.add(Permission.MY_PAYMENTS_CHARGEBACK);
        }
        if (!accountTypes.isEmpty() && group.isRedeemVouchers()) {
            permissions.add(Permission.MY_VOUCHERS_VIEW_REDEEMED);
            permissions.add(Permission.MY_VOUCHERS_REDEEM);
        }
        if (group.isManageAdvertisements()) {
            permissions.add(Permission.MY_ADS_ENABLE);
            permissions.add(Permission.MY_ADS_MANAGE);
            permissions.add(Permission.MY_WEB_SHOP_ENABLE);
            permissions.add(Permission.MY_WEB_SHOP_MANAGE);
        }
        if (group.isViewAdvertisements()) {
            permissions.add(Permission.USER_ADS_VIEW);
            permissions.add(Permission.USER_WEB_SHOP_VIEW);
        }
        if (group.isNotifications()) {
            permissions.add(Permission.MY_NOTIFICATIONS_ENABLE);
            permissions.add(Permission.MY_NOTIFICATION_SETTINGS_ENABLE);
        }
        if (group.isMessages()) {
            permissions.add(Permission.MY_MESSAGES_VIEW);
            permissions.add(Permission.MY_MESSAGES_SEND_TO_SYSTEM);
            permissions.add(Permission.MY_MESSAGES_SEND_TO_USER);
        }
        if (group.isRegisterUsersAsBroker()) {
            permissions.add(Permission.USERS_REGISTER);
        }
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        // Group, agreement, dashboard and directory lookups pass straight through, so only the
        // member's settings apply to them.
        return delegate.getAccessibleUserGroups();
    }

    @Override
    public List<Agreement> getAgreements() {
        return delegate.getAgreements();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        return delegate.getDashboardActions();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        // Operators see no document categories, whatever the member may see.
        return Collections.emptyList();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return delegate.getGroupsForUserDirectory();
    }

    @Override
    public int getMaxAddresses() {
        // Operators get no address slots of their own, whatever the member's limit.
        return 0;
    }

    @Override
    public int getMaxCustomImages() {
        return delegate.getMaxCustomImages();
    }

    @Override
    public int getMaxLandlinePhones() {
        return delegate.getMaxLandlinePhones();
    }

    @Override
    public int getMaxMessageRecipients() {
        // Follows the member's limit only when the group allows messages, which matches the
        // message permissions granted in the constructor; otherwise the limit is 0.
        if (group.isMessages()) {
            return delegate.getMaxMessageRecipients();
        } else {
            return 0;
        }
    }

    @Override
    public int getMaxMobilePhones() {
        return delegate.getMaxMobilePhones();
    }

    @Override
    public int getMaxProfileImages() {
        // Operators get no profile images, whatever the member's limit.
        return 0;
    }

    @Override
    public int getMaxSmsPerMonth() {
        return delegate.getMaxSmsPerMonth();
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        // Operators get no access clients: an empty holder is returned instead of forwarding to
        // the delegate.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return delegate.getMyContactFields();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        return delegate.getMyProfileFields();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        return delegate.getMyRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        BooleanPropertiesHolder<UserRecordType> recordTypes = delegate.getMyRecordTypes();

        // Operators can not see all record type tabs from the member
        for (Map.Entry<UserRecordType, BooleanProperties> entry : recordTypes.entries()) {
            if (!group.getRecordTypes().contains(entry.getKey())) {
                entry.getValue().clear();
            }
        }

        return recordTypes;
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        return delegate.getPasswordActions();
    }

    @Override
    public Set<Permission> getPermissions() {
        // retainAll keeps a permission only if both the member and this operator set have it.
        // Example: a member with MY_ADS_MANAGE whose group lacks ad management gets a set without
        // it.
        Set<Permission> permissions = delegate.getPermissions();
        permissions.retainAll(this.permissions);
        return permissions;
    }

    @Override
    public Set<Role> getRoles() {
        // The operator acts with the member role only, whatever roles the delegate reports;
        // hasRole gives the same answer.
        return Collections.singleton(Role.MEMBER);
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        // Keeps group custom operations that the delegate also lists for transfers and whose scope
        // is TRANSFER, sorted by CustomOperation's natural order into a new list.
        return group.getCustomOperations().stream()
                .filter(op -> delegate.getRunTransferCustomOperations().contains(op))
                .filter(op -> op.getScope() == CustomOperationScope.TRANSFER)
                .sorted()
                .collect(Collectors.toList());
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        return delegate.getTransferStatusFlows();
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return delegate.getUserDirectoryOnGroups();
    }

    @Override
    public Set<UserGroupAccessibility> getUserGroupAccessibility() {
        return delegate.getUserGroupAccessibility();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        return delegate.getUserProfileFields();
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        return delegate.getVisibleTransactionFields();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        return delegate.getVouchers();
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // Same intersection as getPermissions, checked for a single permission without building a
        // set.
        if (delegate.hasPermission(permission) && permissions.contains(permission)) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public boolean hasRole(final Role role) {
        if (role == Role.MEMBER) {
            return true;
        } else {
            return false;
        }
    }

}
