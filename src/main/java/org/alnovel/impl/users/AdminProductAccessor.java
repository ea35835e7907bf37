/*
 * Declares the product queries available for administrators, on top of the user management ones.
 * Most getters return lists or sets of entities such as groups, voucher configurations, languages,
 * configurations, message and image categories, system account types, custom operations, transfer
 * types and payment types, each marked with a Property annotation. A few return a
 * BooleanPropertiesHolder, the same holder type that AbstractSystemProductAccessor builds, and
 * name a resolver class instead; getAdminProducts is tied to AdminProduct through ProductsGetter.
 */
package org.alnovel.impl.users;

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
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.SpecificConfigurationAccess;

public interface AdminProductAccessor extends UserManagementProductAccessor {

	@Property(access = PropertyAccess.ALL)
	Set<AdminGroup> getAccessibleAdminGroups();

	@Property(access = PropertyAccess.ALL)
	List<VoucherConfiguration> getAccessibleVoucherConfigurations();

	/**
	 * One of only two getters declared with access MAX, and it returns a single value instead of a
	 * collection.
	 */
	@Property(access = PropertyAccess.MAX)
	AdminGroupAccessibility getAdminGroupAccessibility();

	/**
	 * Marked with ProductsGetter rather than Property, and returns the admin products themselves.
	 */
	@ProductsGetter(AdminProduct.class)
	List<AdminProduct> getAdminProducts();

	@Property(access = PropertyAccess.ALL)
	List<Language> getApplicationTranslation();

	/**
	 * Resolver-backed: the result is a holder keyed by authorization role, named by
	 * AdminProductAuthorizationRolesResolver.
	 */
	@Resolver(AdminProductAuthorizationRolesResolver.class)
	BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles();

	@Property(access = PropertyAccess.ALL)
	List<TransferType> getChargebackPaymentsToSystem();

	@Property(access = PropertyAccess.ALL)
	List<Configuration> getManageConfigurations();

	@Resolver(ManagedProductsResolver.class)
	BooleanPropertiesHolder<Product> getManagedProducts();

	@Property(access = PropertyAccess.ALL)
	List<Product> getManageIndividualProducts();

	@Property(access = PropertyAccess.ALL)
	List<MessageCategory> getManageMessagesSentToSysWithCat();

	@Property(access = PropertyAccess.ALL)
	List<MessageCategory> getSendMessagesFromSysWithCat();

	/**
	 * The other getter declared with access MAX and returning a single value.
	 */
	@Property(access = PropertyAccess.MAX)
	SpecificConfigurationAccess getSpecificConfigurationAccess();

	@Property(access = PropertyAccess.ALL)
	List<SystemAccountType> getSystemAccounts();

	@Property(access = PropertyAccess.ALL)
	List<CustomOperation> getSystemCustomOperationsRun();

	@Property(access = PropertyAccess.ALL)
	List<SystemImageCategory> getSystemImageCategoriesManage();

	@Property(access = PropertyAccess.ALL)
	List<SystemImageCategory> getSystemImageCategoriesView();

	@Property(access = PropertyAccess.ALL)
	List<PaymentTransferType> getSystemPaymentRequestsSendToUser();

	@Property(access = PropertyAccess.ALL)
	List<PaymentTransferType> getSystemPayments();

	@Property(access = PropertyAccess.ALL)
	List<PaymentTransferType> getSystemToSystemPayments();

	@Property(access = PropertyAccess.ALL)
	List<PaymentTransferType> getSystemToUserPayments();

	/**
	 * The only member that takes an argument and has no annotation; the holder is keyed by the
	 * record fields of the given system record type.
	 */
	BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(SystemRecordType recordType);

	/**
	 * Resolver-backed holder keyed by system record type, named by
	 * ProductSystemRecordTypesPropertyResolver.
	 */
	@Resolver(ProductSystemRecordTypesPropertyResolver.class)
	BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes();

	@Property(access = PropertyAccess.ALL)
	List<PaymentTransferType> getSystemToUserExternalPayments();

	@Property(access = PropertyAccess.ALL)
	List<TransferFilter> getSystemTransferFilters();

	@Property(access = PropertyAccess.ALL)
	List<MessageCategory> getViewMessagesSentToSysWithCat();

}
