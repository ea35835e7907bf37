/*
 * Read-only view of a product's settings as they apply to one user's group. Plain getters carry a
 * Property annotation whose access is ALL for collections and MAX for integer limits. Getters that
 * return BooleanPropertiesHolder name a resolver class, such as MyAccessClientsPropertyResolver,
 * which reads a product's relationship entities and declares their boolean flag paths. Record
 * fields take a record type argument and have no annotation.
 */
package org.alnovel.impl.users;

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
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Provides access to a Product entity, but always a copy of it, based on the user's group.
 */
public interface ProductAccessor {
	/**
	 * Collection-valued properties such as this one are marked ALL.
	 */
	@Property(access=PropertyAccess.ALL)
	Set<BasicGroup> getAccessibleUserGroups();

	@Property(access=PropertyAccess.ALL)
	List<Agreement> getAgreements();

	@Resolver(DashboardActionsPropertyResolver.class)
	BooleanPropertiesHolder<DashboardAction> getDashboardActions();

	@Property(access=PropertyAccess.ALL)
	List<DocumentCategory> getDocumentCategoryView();
	@Property(access=PropertyAccess.ALL)
	Set<BasicGroup> getGroupsForUserDirectory();
	/**
	 * Numeric limits such as this one are marked MAX.
	 */
	@Property(access=PropertyAccess.MAX)
	int getMaxAddresses();
	@Property(access=PropertyAccess.MAX)
	int getMaxCustomImages();
	@Property(access=PropertyAccess.MAX)
	int getMaxLandlinePhones();
	@Property(access=PropertyAccess.MAX)
	int getMaxMessageRecipients();
	@Property(access=PropertyAccess.MAX)
	int getMaxMobilePhones();
	@Property(access=PropertyAccess.MAX)
	int getMaxProfileImages();
	@Property(access=PropertyAccess.MAX)
	int getMaxSmsPerMonth();
	/**
	 * Keyed by AccessClientPrincipalType. Its resolver adds enable to the base access client
	 * flags.
	 */
	@Resolver(MyAccessClientsPropertyResolver.class)
	BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients();
	@Resolver(ProductMyContactFieldPropertyResolver.class)
	BooleanPropertiesHolder<ContactCustomField> getMyContactFields();
	@Resolver(ProductMyProfileFieldPropertyResolver.class)
	BooleanPropertiesHolder<ProfileField> getMyProfileFields();
	/**
	 * This is the only getter that takes an argument, and it carries neither annotation.
	 */
	BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(UserRecordType type);
	@Resolver(ProductMyRecordTypesPropertyResolver.class)
	BooleanPropertiesHolder<UserRecordType> getMyRecordTypes();
	/**
	 * Keyed by PasswordType, with change, enable, reset, unblock and atRegistration flags.
	 */
	@Resolver(MyPasswordActionsPropertyResolver.class)
	BooleanPropertiesHolder<PasswordType> getPasswordActions();
	@Property(access=PropertyAccess.ALL)
	Set<Permission> getPermissions();
	/**
	 * The annotation's name is role, which differs from the getter-derived roles.
	 */
	@Property(access=PropertyAccess.ALL,name="role")
	Set<Role> getRoles();
	@Property(access=PropertyAccess.ALL)
	List<CustomOperation> getRunTransferCustomOperations();
	@Resolver(ProductTransferStatusFlowsPropertyResolver.class)
	BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows();
	@Property(access=PropertyAccess.ALL)
	Set<UserGroupAccessibility> getUserDirectoryOnGroups();
	@Property(access=PropertyAccess.ALL)
	Set<UserGroupAccessibility> getUserGroupAccessibility();
	@Resolver(ProductUserProfileFieldPropertyResolver.class)
	BooleanPropertiesHolder<ProfileField> getUserProfileFields();
	@Property(access=PropertyAccess.ALL)
	List<TransactionCustomField> getVisibleTransactionFields();
	@Resolver(ProductVoucherResolver.class)
	BooleanPropertiesHolder<VoucherConfiguration> getVouchers();

	boolean hasPermission(Permission permission);

	boolean hasRole(Role role);

}
