/*
 * Supplies the base product accessor that grants nothing except what its Access mode lets through
 * from a delegate. With Access.EMPTY, which the shared instance and every subclass use via the
 * no-argument constructor, all methods return empty, zero or false. With AGREEMENTS, getAgreements
 * returns the delegate's agreements. With MANAGE_PASSWORDS, getPasswordActions returns the
 * delegate's password actions, and getPermissions and hasPermission pass through only
 * MY_PASSWORDS_MANAGE. EmptyProductsAccessor.product() builds the delegating instances by wrapping
 * another accessor's product().
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.users.EmptyProductsAccessor.Access;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * A products accessor with no options enabled
 */
public class EmptyProductAccessor implements ProductAccessor {

    /**
     * Shared instance in EMPTY mode; its delegate is null, and no method reads the delegate in
     * that mode.
     */
    private static final ProductAccessor INSTANCE = new EmptyProductAccessor();

    public static ProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new, unshared accessor on each call without checking its arguments; the delegate is
     * read only in AGREEMENTS or MANAGE_PASSWORDS mode.
     */
    public static ProductAccessor getInstance(Access access, ProductAccessor delegate) {
        return new EmptyProductAccessor(access, delegate);
    }

    /**
     * Set at construction; it decides which few methods consult the delegate instead of returning
     * an empty result.
     */
    private Access access;
    private ProductAccessor delegate;

    protected EmptyProductAccessor() {
        this(Access.EMPTY, null);
    }

    protected EmptyProductAccessor(Access access, ProductAccessor delegate) {
        this.access = access;
        this.delegate = delegate;
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        return Collections.emptySet();
    }

    @Override
    public List<Agreement> getAgreements() {
        // Example: with access AGREEMENTS this returns whatever delegate.getAgreements() returns;
        // with EMPTY or MANAGE_PASSWORDS it returns an immutable empty list without touching the
        // delegate.
        return Access.AGREEMENTS == access ? delegate.getAgreements() : Collections.<Agreement> emptyList();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        return Collections.emptyList();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return Collections.emptySet();
    }

    @Override
    public int getMaxAddresses() {
        return 0;
    }

    @Override
    public int getMaxCustomImages() {
        return 0;
    }

    @Override
    public int getMaxLandlinePhones() {
        return 0;
    }

    @Override
    public int getMaxMessageRecipients() {
        return 0;
    }

    @Override
    public int getMaxMobilePhones() {
        return 0;
    }

    @Override
    public int getMaxProfileImages() {
        return 0;
    }

    @Override
    public int getMaxSmsPerMonth() {
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        // Only MANAGE_PASSWORDS mode exposes the delegate's password actions; AGREEMENTS mode
        // still gets the empty holder.
        if (access == Access.MANAGE_PASSWORDS) {
            return delegate.getPasswordActions();
        }
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<Permission> getPermissions() {
        // The result holds at most MY_PASSWORDS_MANAGE, and only when the delegate reports having
        // it; other delegate permissions are never copied. Example: in MANAGE_PASSWORDS mode with
        // a delegate lacking that permission, the result is the empty set.
        if (Access.MANAGE_PASSWORDS == access && delegate.hasPermission(Permission.MY_PASSWORDS_MANAGE)) {
            // A fresh mutable HashSet is built on each call, whereas the other path returns the
            // shared immutable empty set, so only this result can be modified by the caller.
            Set<Permission> permissions = new HashSet<Permission>();
            permissions.add(Permission.MY_PASSWORDS_MANAGE);
            return permissions;
        }
        return Collections.emptySet();
    }

    @Override
    public Set<Role> getRoles() {
        return Collections.emptySet();
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public Set<org.alnovel.model.users.products.UserGroupAccessibility> getUserGroupAccessibility() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public boolean hasPermission(Permission permission) {
        // Mirrors getPermissions: the result is true only when the mode is MANAGE_PASSWORDS, the
        // requested permission is MY_PASSWORDS_MANAGE and the delegate has it. Asking for any
        // other permission returns false without calling the delegate, because && binds tighter
        // than the conditional operator.
        return Access.MANAGE_PASSWORDS == access && Permission.MY_PASSWORDS_MANAGE == permission ? delegate.hasPermission(permission) : false;
    }

    @Override
    public boolean hasRole(Role role) {
        // Roles are never passed through in any access mode, matching the empty getRoles.
        return false;
    }

}
