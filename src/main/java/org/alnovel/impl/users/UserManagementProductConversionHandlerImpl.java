/*
 * Converts user management products between entity and DTO form, extending the generic product
 * conversion with permission handlers, per-user payment type rules and per-product configuration
 * lists. registerHandlers links each DTO property to a permission or an entity path, and the
 * inherited toDTO and toEntity then use those links. toDTO builds on the inherited result by
 * padding the DTO with one entry per known access client, token type, ad field, contact field and
 * non-script password type, so every option appears whether it is configured or not. toEntity
 * first trims the DTO's payment and filter selections to the chosen user accounts, then lets the
 * base class build the entity, and finally recomputes the payment sets and clears contact fields
 * when viewing contacts is not granted. Every service used here except the ad custom field service
 * is inherited from the base class.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ProductUserAccessClient;
import org.alnovel.entities.users.ProductUserAdField;
import org.alnovel.entities.users.ProductUserContactField;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The type parameters select the concrete product entity, its DTO and its active data class;
 * subclasses supply the three matching Class objects through the constructor.
 */
public abstract class UserManagementProductConversionHandlerImpl<P extends UserManagementProduct, DTO extends UserManagementProductDTO, AD extends ActiveProductsData>
		extends ProductConversionHandlerImpl<P, DTO, AD> {

	/**
	 * Source of every ad custom field; only ensureUserAdFields uses it, to pad the DTO's ad field
	 * list.
	 */
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;

	public UserManagementProductConversionHandlerImpl(final Class<P> entityClass, final Class<DTO> dtoClass,
			final Class<AD> activeDataClass) {
		// The three classes are passed up unchanged; this class keeps no copy of them.
		super(entityClass, dtoClass, activeDataClass);
	}

	@Override
	public void registerHandlers() {
		// Base registrations run first, so the mappings and handlers below are added after the
		// ones common to all products.
		super.registerHandlers();

		// The system, user and self payment DTO properties all map to the single paymentsAsUser
		// path, and both payment request properties map to requestPaymentsAsUser. toEntity
		// overwrites both entity sets afterwards, using the union of these DTO properties trimmed
		// to the selected accounts.
		registerPropertyMapping(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER,
				QUserManagementProduct.userManagementProduct.paymentsAsUser);
		registerPropertyMapping(UserManagementProductDTO.USER_PAYMENTS_AS_USER,
				QUserManagementProduct.userManagementProduct.paymentsAsUser);
		registerPropertyMapping(UserManagementProductDTO.SELF_PAYMENTS_AS_USER,
				QUserManagementProduct.userManagementProduct.paymentsAsUser);
		registerPropertyMapping(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM,
				QUserManagementProduct.userManagementProduct.requestPaymentsAsUser);
		registerPropertyMapping(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER,
				QUserManagementProduct.userManagementProduct.requestPaymentsAsUser);
		registerPropertyMapping(UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER,
				QUserManagementProduct.userManagementProduct.externalPaymentsAsUser);

		// Permissions handling
		register(new BooleanPermissionHandler(Permission.USERS_VIEW_HIDDEN_FIELDS,
				UserManagementProductDTO.VIEW_HIDDEN_PROFILE_FIELDS,
				ActiveAdminProductsData.VIEW_HIDDEN_PROFILE_FIELDS));
		// View/manage handlers receive a view permission, a manage permission, the DTO property
		// and the matching active data property; boolean handlers take a single permission with
		// the same two properties.
		register(new ViewManagePermissionHandler(Permission.MAILINGS_VIEW, Permission.MAILINGS_MANAGE,
				UserManagementProductDTO.MAILING_LISTS, ActiveProductsData.MAILING_LISTS));
		register(new ViewManagePermissionHandler(Permission.BULK_ACTIONS_VIEW, Permission.BULK_ACTIONS_MANAGE,
				UserManagementProductDTO.BULK_ACTIONS, ActiveAdminProductsData.BULK_ACTIONS));
		register(new ViewManagePermissionHandler(Permission.USER_CHANNELS_ACCESS_VIEW,
				Permission.USER_CHANNELS_ACCESS_MANAGE, UserManagementProductDTO.USER_CHANNELS_ACCESS,
				ActiveProductsData.USER_CHANNELS_ACCESS));
		register(new BooleanPermissionHandler(Permission.BLOCKED_USERS_MANAGE,
				UserManagementProductDTO.BLOCKED_USERS_MANAGE, ActiveAdminProductsData.BLOCKED_USERS_MANAGE));

		register(new ViewManagePermissionHandler(Permission.DISABLED_USERS_VIEW,
				Permission.DISABLED_USERS_MANAGE, UserManagementProductDTO.DISABLED_USERS,
				ActiveAdminProductsData.DISABLED_USERS));
		register(new ViewManagePermissionHandler(Permission.REMOVED_USERS_VIEW,
				Permission.REMOVED_USERS_MANAGE, UserManagementProductDTO.REMOVED_USERS,
				ActiveAdminProductsData.REMOVED_USERS));

		register(new ViewManagePermissionHandler(Permission.PENDING_USERS_VIEW, Permission.PENDING_USERS_MANAGE,
				UserManagementProductDTO.PENDING_USERS, ActiveProductsData.PENDING_USERS));
		register(new ViewManagePermissionHandler(Permission.CONNECTED_USERS_VIEW,
				Permission.CONNECTED_USERS_MANAGE, UserManagementProductDTO.CONNECTED_USERS,
				ActiveProductsData.CONNECTED_USERS));
		// Collection handlers pair a permission with a DTO collection property only, with no
		// active data property, unlike the boolean and view/manage handlers.
		register(new CollectionPermissionHandler(Permission.USER_ACCOUNTS_VIEW,
				UserManagementProductDTO.USER_ACCOUNTS_ACCESS));
		register(new CollectionPermissionHandler(Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM,
				UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM));
		register(new CollectionPermissionHandler(Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER,
				UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER));
		// Each operation handler names one master operation and permission through master, then
		// maps further operations to their own permissions through map. The scheduled payments
		// handler has the most, six operations in all.
		register(new OperationPermissionHandler<ExternalPaymentOperation>(
				UserManagementProductDTO.USER_EXTERNAL_PAYMENTS,
				ActiveUserProductsData.USER_EXTERNAL_PAYMENTS)
						.master(ExternalPaymentOperation.VIEW, Permission.USER_EXTERNAL_PAYMENTS_VIEW).map(
								ExternalPaymentOperation.CANCEL, Permission.USER_EXTERNAL_PAYMENTS_CANCEL));
		register(new OperationPermissionHandler<TicketsOperation>(UserManagementProductDTO.USER_TICKETS,
				ActiveUserProductsData.USER_TICKETS)
						.master(TicketsOperation.VIEW, Permission.USER_PAYMENT_TICKETS_VIEW)
						.map(TicketsOperation.CANCEL, Permission.USER_PAYMENT_TICKETS_CANCEL));
		register(new OperationPermissionHandler<PaymentRequestOperation>(
				UserManagementProductDTO.USER_PAYMENT_REQUESTS, ActiveUserProductsData.USER_PAYMENT_REQUESTS)
						.master(PaymentRequestOperation.VIEW, Permission.USER_PAYMENT_REQUESTS_VIEW)
						.map(PaymentRequestOperation.ACCEPT, Permission.USER_PAYMENT_REQUESTS_ACCEPT)
						.map(PaymentRequestOperation.CANCEL, Permission.USER_PAYMENT_REQUESTS_CANCEL)
						.map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE,
								Permission.USER_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
		register(new OperationPermissionHandler<RecurringPaymentsOperation>(
				UserManagementProductDTO.USER_RECURRING_PAYMENTS, ActiveProductsData.USER_RECURRING_PAYMENTS)
						.master(RecurringPaymentsOperation.VIEW, Permission.USER_RECURRING_PAYMENTS_VIEW)
						.map(RecurringPaymentsOperation.CANCEL, Permission.USER_RECURRING_PAYMENTS_CANCEL));
		register(new OperationPermissionHandler<ScheduledPaymentsOperation>(
				UserManagementProductDTO.USER_SCHEDULED_PAYMENTS, ActiveProductsData.USER_SCHEDULED_PAYMENTS)
						.master(ScheduledPaymentsOperation.VIEW, Permission.USER_SCHEDULED_PAYMENTS_VIEW)
						.map(ScheduledPaymentsOperation.CANCEL, Permission.USER_SCHEDULED_PAYMENTS_CANCEL)
						.map(ScheduledPaymentsOperation.BLOCK, Permission.USER_SCHEDULED_PAYMENTS_BLOCK)
						.map(ScheduledPaymentsOperation.UNBLOCK, Permission.USER_SCHEDULED_PAYMENTS_UNBLOCK)
						.map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT,
								Permission.USER_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
						.map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT,
								Permission.USER_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));
		register(new ViewManagePermissionHandler(Permission.USER_ACCOUNT_LIMIT_VIEW,
				Permission.USER_ACCOUNT_LIMIT_MANAGE, UserManagementProductDTO.USER_BALANCE_LIMIT,
				ActiveProductsData.USER_BALANCE_LIMIT));
		register(new BooleanPermissionHandler(Permission.USER_AUTHORIZED_PAYMENTS_CANCEL,
				UserManagementProductDTO.USER_AUTHORIZED_PAYMENTS_CANCEL,
				ActiveProductsData.USER_AUTHORIZED_PAYMENTS_CANCEL));
		// Apart from external payments, these collection properties are the ones toEntity filters
		// by the selected accounts before the base conversion runs.
		register(new CollectionPermissionHandler(Permission.USER_PAYMENTS_PAY_TO_USER,
				UserManagementProductDTO.USER_PAYMENTS_AS_USER));
		register(new CollectionPermissionHandler(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER,
				UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER));
		register(new CollectionPermissionHandler(Permission.USER_PAYMENTS_PAY_TO_SYSTEM,
				UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER));
		register(new CollectionPermissionHandler(Permission.USER_PAYMENTS_PAY_TO_SELF,
				UserManagementProductDTO.SELF_PAYMENTS_AS_USER));
		register(new CollectionPermissionHandler(Permission.USER_PAYMENTS_CHARGEBACK,
				UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER));

		register(new BooleanPermissionHandler(Permission.USER_REFERENCES_MANAGE,
				UserManagementProductDTO.MANAGE_REFERENCES, ActiveProductsData.MANAGE_REFERENCES));
		register(new BooleanPermissionHandler(Permission.USER_CONTACT_INFO_MANAGE,
				UserManagementProductDTO.USER_CONTACT_INFO_MANAGE, ActiveProductsData.USER_CONTACT_INFO_MANAGE));
		register(new BooleanPermissionHandler(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE,
				UserManagementProductDTO.MANAGE_TRANSACTION_FEEDBACKS,
				ActiveProductsData.MANAGE_TRANSACTION_FEEDBACKS));
		register(new BooleanPermissionHandler(Permission.USER_AGREEMENT_LOG_VIEW,
				UserManagementProductDTO.USER_AGREEMENT_LOG, ActiveProductsData.USER_AGREEMENT_LOG));
		register(new ViewManagePermissionHandler(Permission.USER_DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_MANAGE,
				UserManagementProductDTO.USER_DOCUMENTS, ActiveProductsData.USER_DOCUMENTS));
		register(new ViewManagePermissionHandler(Permission.USER_CONTACTS_VIEW, Permission.USER_CONTACTS_MANAGE,
				UserManagementProductDTO.USER_CONTACTS, ActiveProductsData.USER_CONTACTS));
		register(new ViewManagePermissionHandler(Permission.USER_NOTIFICATION_SETTINGS_VIEW,
				Permission.USER_NOTIFICATION_SETTINGS_MANAGE, UserManagementProductDTO.USER_NOTIFICATION_SETTINGS,
				ActiveProductsData.USER_NOTIFICATION_SETTINGS));
		register(new ViewManagePermissionHandler(Permission.USER_ADS_VIEW, Permission.USER_ADS_MANAGE,
				UserManagementProductDTO.USER_ADVERTISEMENTS, ActiveProductsData.USER_ADVERTISEMENTS));
		register(new ViewManagePermissionHandler(Permission.USER_WEB_SHOP_VIEW,
				Permission.USER_WEB_SHOP_MANAGE, UserManagementProductDTO.USER_WEB_SHOP,
				ActiveProductsData.USER_WEB_SHOP));
		register(new ViewManagePermissionHandler(Permission.USER_WEB_SHOP_SETTINGS_VIEW,
				Permission.USER_WEB_SHOP_SETTINGS_MANAGE, UserManagementProductDTO.USER_WEB_SHOP_SETTINGS,
				ActiveProductsData.USER_WEB_SHOP_SETTINGS));
		register(new BooleanPermissionHandler(Permission.USER_WEB_SHOP_PURCHASES_VIEW,
				UserManagementProductDTO.USER_WEB_SHOP_PURCHASES, ActiveProductsData.USER_WEB_SHOP_PURCHASES));
		register(new BooleanPermissionHandler(Permission.USER_WEB_SHOP_SALES_VIEW,
				UserManagementProductDTO.USER_WEB_SHOP_SALES, ActiveProductsData.USER_WEB_SHOP_SALES));
		register(new ViewManagePermissionHandler(Permission.USER_PENDING_ADS_VIEW,
				Permission.USER_PENDING_ADS_MANAGE, UserManagementProductDTO.USER_PENDING_ADS,
				ActiveProductsData.USER_PENDING_ADS));
		register(new ViewManagePermissionHandler(Permission.USER_PENDING_WEB_SHOP_VIEW,
				Permission.USER_PENDING_WEB_SHOP_MANAGE, UserManagementProductDTO.USER_PENDING_WEB_SHOP,
				ActiveProductsData.USER_PENDING_WEB_SHOP));
		register(new ViewManagePermissionHandler(Permission.USER_BROKER_VIEW, Permission.USER_BROKER_MANAGE,
				UserManagementProductDTO.USER_BROKERS, ActiveProductsData.USER_BROKERS));
		register(new BooleanPermissionHandler(Permission.USER_CUSTOM_IMAGES_MANAGE,
				UserManagementProductDTO.USER_CUSTOM_IMAGES, ActiveProductsData.USER_CUSTOM_IMAGES));
		register(new CollectionPermissionHandler(Permission.DOCUMENTS_VIEW,
				UserManagementProductDTO.DOCUMENT_CATEGORY_VIEW));

		register(new ViewManagePermissionHandler(Permission.USER_OPERATORS_VIEW, Permission.USER_OPERATORS_MANAGE,
				UserManagementProductDTO.USER_OPERATORS, ActiveProductsData.USER_OPERATORS));

		// Password management has no DTO flag of its own. The permission is derived from the DTO's
		// password action set, and no active data property is given.
		register(new ProductConversionHandlerImpl<P, DTO, AD>.PermissionHandler() {
			@Override
			public Property<?, ? super UserManagementProductDTO> getDTOProperty() {
				return UserManagementProductDTO.USER_PASSWORD_ACTIONS;
			}

			@Override
			public List<Permission> getPermissions() {
				return Collections.singletonList(Permission.USER_PASSWORDS_MANAGE);
			}

			@Override
			public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
				// The result of hasPasswordActions, passed to CollectionHelper.addOrRemove,
				// decides whether USER_PASSWORDS_MANAGE ends up in the written permissions.
				CollectionHelper.addOrRemove(permissions, Permission.USER_PASSWORDS_MANAGE,
						hasPasswordActions(dto.getUserPasswordActions()));
			}
		});
		register(new BooleanPermissionHandler(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS,
				UserManagementProductDTO.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS,
				ActiveProductsData.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS));

	}

	@Override
	public DTO toDTO(final P product) {
		// The base DTO is built first. The ensure steps then replace its access client, token
		// type, ad field, contact field and record field lists outright, while the password action
		// set is kept and only extended.
		DTO dto = super.toDTO(product);
		ensureUserPasswordActions(product, dto);
		ensureUserRecordTypes(product, dto);
		ensureUserAccessClients(product, dto);
		ensureUserTokenTypes(product, dto);
		ensureUserAdFields(product, dto);
		ensureUserContactFields(product, dto);
		return dto;
	}

	@Override
	public P toEntity(final DTO dto) {
		// The account types are resolved once and reused by every filter below and by the
		// retainAll checks after the base conversion.
		Set<UserAccountType> userAccounts = conversionHandler.convertSet(UserAccountType.class,
				dto.getUserAccountsAccess());
		// The DTO passed in is modified in place, so the caller sees the trimmed payment
		// selections after conversion.
		dto.setSystemPaymentsAsUser(filterPaymentTypes(dto.getSystemPaymentsAsUser(),
				TransferTypeDirection.USER_TO_SYSTEM, userAccounts));
		dto.setUserPaymentsAsUser(filterPaymentTypes(dto.getUserPaymentsAsUser(),
				TransferTypeDirection.USER_TO_USER, userAccounts));
		dto.setSelfPaymentsAsUser(filterPaymentTypes(dto.getSelfPaymentsAsUser(),
				TransferTypeDirection.USER_TO_SELF, userAccounts));
		dto.setChargebackPaymentsToUser(
				filterChargebackTypes(dto.getChargebackPaymentsToUser(), userAccounts));
		// Transfer filters are trimmed as well, so the base conversion only sees filters whose
		// account type was selected.
		dto.setUserTransferFilters(filterTransferFilters(dto.getUserTransferFilters(), userAccounts));

		// This runs after the filtering, so the base conversion works on the trimmed DTO.
		P product = super.toEntity(dto);

		// With no selected accounts, both payment sets on the entity are set to null rather than
		// to empty sets.
		if (CollectionHelper.isNotEmpty(userAccounts)) {
			// The allowed payment types are the union of the from-transfer types of every selected
			// account.
			Set<TransferType> allowedPaymentTypes = new HashSet<TransferType>();
			for (UserAccountType userAccountType : userAccounts) {
				allowedPaymentTypes.addAll(userAccountType.getFromTransferTypes());
			}
			Set<TransferTypeVO> paymentTypeVOs = new HashSet<TransferTypeVO>();
			paymentTypeVOs.addAll(dto.getSystemPaymentsAsUser());
			paymentTypeVOs.addAll(dto.getUserPaymentsAsUser());
			paymentTypeVOs.addAll(dto.getSelfPaymentsAsUser());
			Set<PaymentTransferType> paymentTypes = conversionHandler
					.convertSet(PaymentTransferType.class, paymentTypeVOs);
			// Example: account A has from-types {T1,T2} and account B has {T3}. DTO selections of
			// system {T1}, user {T4} and self {T3} combine to {T1,T3,T4}, and retainAll leaves
			// {T1,T3}.
			paymentTypes.retainAll(allowedPaymentTypes);
			product.setPaymentsAsUser(paymentTypes);

			// Payment requests are checked against the accounts' to-transfer types rather than
			// their from-types. The two request selections were not filtered before the base
			// conversion, so this retainAll is their only trim.
			Set<TransferType> allowedRequestPaymentTypes = new HashSet<TransferType>();
			for (UserAccountType userAccountType : userAccounts) {
				allowedRequestPaymentTypes.addAll(userAccountType.getToTransferTypes());
			}
			Set<TransferTypeVO> requestPaymentTypeVOs = new HashSet<TransferTypeVO>();
			requestPaymentTypeVOs.addAll(dto.getUserPaymentRequestsSendToSystem());
			requestPaymentTypeVOs.addAll(dto.getUserPaymentRequestsSendToUser());
			Set<PaymentTransferType> requestPaymentTypes = conversionHandler
					.convertSet(PaymentTransferType.class, requestPaymentTypeVOs);
			requestPaymentTypes.retainAll(allowedRequestPaymentTypes);
			product.setRequestPaymentsAsUser(requestPaymentTypes);

		} else {
			product.setPaymentsAsUser(null);
			product.setRequestPaymentsAsUser(null);
		}

		// Record type fields are applied to the entity after the base conversion, with the
		// product's own record type set as the target.
		recordFieldHandler.toEntityProductRecordTypes(product, product.getUserRecordTypes(),
				dto.getUserRecordTypeFields(), ProductUserRecordType.class);

		// This check reads the permissions the product holds after super.toEntity. Contact field
		// settings are kept only when USER_CONTACTS_VIEW is among them.
		if (!product.getPermissions().contains(Permission.USER_CONTACTS_VIEW)) {
			product.getUserContactFields().clear();
		}

		return product;
	}

	/**
	 * Filter the given transferfilters so that only filters from the provided user
	 * accounts are kept
	 */
	protected Set<TransferFilterWithAccountTypeVO> filterTransferFilters(
			final Collection<TransferFilterWithAccountTypeVO> transferFilters,
			final Collection<? extends AccountType> accounts) {
		// A null input yields an empty set, and duplicate VOs collapse because the result is a
		// set.
		Set<TransferFilterWithAccountTypeVO> result = new HashSet<TransferFilterWithAccountTypeVO>();
		if (transferFilters != null) {
			for (TransferFilterWithAccountTypeVO transferFilterVO : transferFilters) {
				// Each filter is loaded by id. The loaded filter must exist and accounts must be
				// non-null whenever at least one filter is given, or the contains call fails.
				// Example: filters F1 on account type A and F2 on B, with accounts {A}, keep only
				// F1.
				TransferFilter transferFilter = find(TransferFilter.class, transferFilterVO.getId());
				if (accounts.contains(transferFilter.getAccountType())) {
					result.add(transferFilterVO);
				}
			}
		} else {
			return result;
		}
		return result;
	}

	private void ensureUserAccessClients(final P product, final DTO dto) {
		// A fresh list replaces whatever the base DTO held, so entries follow the order returned
		// by listAccessClients.
		dto.setUserAccessClients(new ArrayList<ProductUserAccessClientDTO>());
		// Set the configuration for all access clients in DTO
		List<AccessClientPrincipalType> accessClientTypes = principalTypeService.listAccessClients();
		for (AccessClientPrincipalType accessClientType : accessClientTypes) {
			ProductUserAccessClientDTO pact = getProductUserAccessClientDTO(accessClientType, product);
			// An access client with no product configuration gets a blank entry carrying only its
			// converted type, so each listed client appears in the DTO.
			if (pact == null) {
				pact = new ProductUserAccessClientDTO();
				pact.setAccessClientType(
						conversionHandler.convert(PrincipalTypeVO.class, accessClientType));
			}
			dto.getUserAccessClients().add(pact);
		}
	}

	private void ensureUserAdFields(final P product, final DTO dto) {
		dto.setUserAdFields(new ArrayList<ProductUserAdFieldDTO>());
		// Ad fields are padded the same way. Product entries whose field is not returned by
		// listAll are left out of the DTO.
		List<AdCustomField> fields = adCustomFieldService.listAll();
		for (AdCustomField f : fields) {
			ProductUserAdFieldDTO ttDTO = getProductUserAdFieldDTO(f, product);
			if (ttDTO == null) {
				ttDTO = new ProductUserAdFieldDTO();
				ttDTO.setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
			}
			dto.getUserAdFields().add(ttDTO);
		}
	}

	private void ensureUserContactFields(final P product, final DTO dto) {
		dto.setUserContactFields(new ArrayList<ProductUserContactFieldDTO>());
		// Contact fields follow the same pattern, driven by the inherited contact custom field
		// service.
		List<ContactCustomField> fields = contactCustomFieldService.listAll();
		for (ContactCustomField f : fields) {
			ProductUserContactFieldDTO ttDTO = getProductUserContactFieldDTO(f, product);
			if (ttDTO == null) {
				ttDTO = new ProductUserContactFieldDTO();
				ttDTO.setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
			}
			dto.getUserContactFields().add(ttDTO);
		}
	}

	private void ensureUserPasswordActions(final P product, final DTO dto) {
		// The base DTO may already hold password actions. A missing set is created so the overload
		// below always has a set to add to.
		if (dto.getUserPasswordActions() == null) {
			dto.setUserPasswordActions(new HashSet<UserProductPasswordActionDTO>());
		}
		ensureUserPasswordActions(product, dto.getUserPasswordActions());
	}

	private void ensureUserPasswordActions(final P product,
			final Set<UserProductPasswordActionDTO> productPasswordActions) {
		List<PasswordTypeVO> passwordTypes = passwordTypeService.list();
		// A null or empty list of password types leaves the set unchanged.
		if (!CollectionHelper.isNotEmpty(passwordTypes)) {
			return;
		}
		for (PasswordTypeVO passwordType : passwordTypes) {
			// Script-mode types are skipped, so no action entry is ever created for them.
			if (passwordType.getPasswordMode() == PasswordMode.SCRIPT) {
				// Script password types get no password action
				continue;
			}
			// Matching is by password type id, so an existing action for the same type is not
			// duplicated, and actions for types that are no longer listed are not removed.
			UserProductPasswordActionDTO ppa = findUserPasswordDTO(productPasswordActions, passwordType);
			if (ppa == null) {
				ppa = new UserProductPasswordActionDTO();
				ppa.setPasswordType(passwordType);
				productPasswordActions.add(ppa);
			}
		}
	}

	private void ensureUserRecordTypes(final P product, final DTO dto) {
		// Record fields come straight from the record field handler for the user record type class
		// and replace any base value.
		dto.setUserRecordTypeFields(
				recordFieldHandler.getProductRecordFields(product, ProductUserRecordType.class));
	}

	private void ensureUserTokenTypes(final P product, final DTO dto) {
		dto.setUserTokenTypes(new ArrayList<ProductUserTokenTypeDTO>());
		// Both token natures are loaded in one call. Each result is cast to TokenPrincipalType, so
		// any returned type that is not that class raises ClassCastException.
		List<PrincipalType> types = principalTypeService.listByNatures(PrincipalTypeNature.TOKEN,
				PrincipalTypeNature.NFC_TOKEN);
		for (PrincipalType principalType : types) {
			TokenPrincipalType tpt = (TokenPrincipalType) principalType;
			ProductUserTokenTypeDTO ttDTO = getProductUserTokenTypeDTO(tpt, product);
			// Token types without product configuration get a blank entry holding only the
			// converted type.
			if (ttDTO == null) {
				ttDTO = new ProductUserTokenTypeDTO();
				ttDTO.setTokenType(conversionHandler.convert(TokenPrincipalTypeVO.class, tpt));
			}
			dto.getUserTokenTypes().add(ttDTO);
		}
	}

	private UserProductPasswordActionDTO findUserPasswordDTO(
			final Collection<UserProductPasswordActionDTO> productPasswordActions,
			final PasswordTypeVO passwordType) {
		// This is a linear scan comparing ids; the first match wins, and null means the type has
		// no action yet. Each entry must carry a password type with a non-null id, or the
		// comparison throws.
		for (UserProductPasswordActionDTO dto : productPasswordActions) {
			if (passwordType.getId().equals(dto.getPasswordType().getId())) {
				return dto;
			}
		}
		return null;
	}

	private ProductUserAccessClientDTO getProductUserAccessClientDTO(
			final AccessClientPrincipalType acpt, final P product) {
		// The product's configured clients are scanned, and the first whose type equals the given
		// one is converted. A null result tells ensureUserAccessClients to create a blank entry.
		for (ProductUserAccessClient pa : product.getUserAccessClients()) {
			if (pa.getAccessClientType().equals(acpt)) {
				return conversionHandler.convert(ProductUserAccessClientDTO.class, pa);
			}
		}
		return null;
	}

	private ProductUserAdFieldDTO getProductUserAdFieldDTO(final AdCustomField f,
			final P product) {
		// The first product ad field whose custom field equals f is converted. Null means the
		// field is not configured for this product.
		for (ProductUserAdField pf : product.getUserAdFields()) {
			if (pf.getCustomField().equals(f)) {
				return conversionHandler.convert(ProductUserAdFieldDTO.class, pf);
			}
		}
		return null;
	}

	private ProductUserContactFieldDTO getProductUserContactFieldDTO(final ContactCustomField f,
			final P product) {
		// This works like the ad field lookup, over the product's contact fields. Null makes the
		// caller build a blank entry.
		for (ProductUserContactField pf : product.getUserContactFields()) {
			if (pf.getCustomField().equals(f)) {
				return conversionHandler.convert(ProductUserContactFieldDTO.class, pf);
			}
		}
		return null;
	}

	private ProductUserTokenTypeDTO getProductUserTokenTypeDTO(final TokenPrincipalType tt,
			final P product) {
		// The first product token type whose type equals tt is converted. Null makes
		// ensureUserTokenTypes create a blank entry.
		for (ProductUserTokenType putt : product.getUserTokenTypes()) {
			if (putt.getTokenType().equals(tt)) {
				return conversionHandler.convert(ProductUserTokenTypeDTO.class, putt);
			}
		}
		return null;
	}
}
