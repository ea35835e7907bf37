/*
 * Converts member products between the stored MemberProduct entity and the editable
 * MemberProductDTO, and derives the role's permissions from the DTO's settings. registerHandlers
 * adds property mappings and one permission handler per DTO setting to the inherited registry,
 * after the base class and the shared member-or-broker converter have added theirs. toDTO starts
 * from the base conversion and then rebuilds the voucher, custom operation, token type and ad
 * field lists so each catalog item gets an entry, reusing the product's saved row where one
 * matches. toEntity trims the payment type lists to the chosen account and folds several DTO lists
 * into single entity sets around the base conversion.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.ProductMemberVoucher;
import org.alnovel.entities.users.ProductMyAdField;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.QMemberProduct;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductMemberVoucherDTO;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that specialises the generic product converter for members; its collaborators are
 * injected, and registerHandlers and the conversions use them.
 */
@Component
public class MemberProductConversionHandlerImpl extends
		ProductConversionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData> {
	
	/**
	 * Source of the custom operations catalog that ensureCustomOperations copies into every DTO.
	 */
	@Autowired
	private CustomOperationServiceLocal customOperationService;

	/**
	 * Source of all ad custom fields, read by ensureMyAdFields so each field appears in the DTO.
	 */
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;

	/**
	 * Logic shared by member and broker products: it registers its own handlers against this
	 * converter and fills the common DTO parts at the end of toDTO.
	 */
	@Autowired
	private MemberOrBrokerProductConversionHandlerImpl memberOrBrokerProductConversionHandler;
	
	/**
	 * Hands the entity, DTO and active-data class tokens to the generic base, which uses them for
	 * its conversions.
	 */
	public MemberProductConversionHandlerImpl() {
		super(MemberProduct.class, MemberProductDTO.class, ActiveUserProductsData.class);
	}

	@Override
	public ProductNature getProductNature() {
		return ProductNature.MEMBER;
	}
	
	@Override
	public Role getRole() {
		return Role.MEMBER;
	}
	
	@Override
	public void registerHandlers() {
		// Base handlers go first, then the shared member-or-broker ones, and only then the
		// member-specific mappings and permission handlers below.
		super.registerHandlers();
		this.memberOrBrokerProductConversionHandler.registerHandlers(this);
		// Self, user and system payments are three DTO views of the one myPaymentTypes entity set,
		// and toEntity merges them back into it, so all three map to the same path.
		registerPropertyMapping(MemberProductDTO.SELF_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
		registerPropertyMapping(MemberProductDTO.USER_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
		registerPropertyMapping(MemberProductDTO.SYSTEM_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
		// Both payment request directions share myPaymentRequestTypes in the same way.
		registerPropertyMapping(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM,
				QMemberProduct.memberProduct.myPaymentRequestTypes);
		registerPropertyMapping(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER,
				QMemberProduct.memberProduct.myPaymentRequestTypes);
		registerPropertyMapping(MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES,
				QMemberProduct.memberProduct.myExternalPaymentTypes);
		registerPropertyMapping(MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES,
				QMemberProduct.memberProduct.myCreateTicketPaymentTypes);
		registerPropertyMapping(MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES,
				QMemberProduct.memberProduct.myApproveTicketPaymentTypes);
		
		// The search permission follows the group accessibility setting for searching users.
		register(new PermissionHandler() {
			@Override
			public Property<?, ? super MemberProductDTO> getDTOProperty() {
				return MemberProductDTO.SEARCH_USERS_ON_GROUPS;
			}
			@Override
			public List<Permission> getPermissions() {
				return Collections.singletonList(Permission.USER_VISIBILITY_SEARCH);
			}
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				// A null setting gives canSearch false, and so does NONE; any other
				// UserGroupAccessibility value gives true.
				final boolean canSearch = dto.getSearchUsersOnGroups() != null && dto.getSearchUsersOnGroups() != UserGroupAccessibility.NONE;
				CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_SEARCH, canSearch);
			}
		});
		// Profile viewing uses the same rule as searching, driven by the profile accessibility
		// setting instead.
		register(new PermissionHandler() {
			@Override
			public Property<?, ? super MemberProductDTO> getDTOProperty() {
				return MemberProductDTO.VIEW_PROFILE_ON_GROUPS;
			}
			@Override
			public List<Permission> getPermissions() {
				return Collections.singletonList(Permission.USER_VISIBILITY_PROFILE);
			}
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				final boolean canViewProfile = dto.getViewProfileOnGroups() != null
						&& dto.getViewProfileOnGroups() != UserGroupAccessibility.NONE;
				CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_PROFILE, canViewProfile);
			}
		});
		register(new BooleanPermissionHandler(Permission.USER_OPERATORS_PAY, MemberProductDTO.USER_OPERATORS_PAY, ActiveUserProductsData.USER_OPERATORS_PAY));
		register(new MaxCustomImagesEnabledPermissionHandler());
		// Viewing own accounts needs two things: an accessibility level that
		// AccountAccessibility.isAccessible accepts and a selected user account. With no account
		// the flag is false whatever the level.
		register(new PermissionHandler() {
			@Override
			public Property<?, ? super MemberProductDTO> getDTOProperty() {
				return MemberProductDTO.ACCOUNT_ACCESSIBILITY;
			}
			@Override
			public List<Permission> getPermissions() {
				return Collections.singletonList(Permission.MY_ACCOUNTS_VIEW);
			}
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions,
						Permission.MY_ACCOUNTS_VIEW, AccountAccessibility.isAccessible(dto.getAccountAccessibility()) && dto.getUserAccount() != null);
			}
		});
		
		// Collection-driven permissions: each ties one permission to a list setting on the DTO,
		// such as the payment types allowed for paying the system or another user.
		register(new CollectionPermissionHandler(Permission.MY_PAYMENTS_PAY_TO_SYSTEM, MemberProductDTO.SYSTEM_PAYMENTS));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENTS_PAY_TO_USER, MemberProductDTO.USER_PAYMENTS));
		// Each operation value is paired with one permission; VIEW is registered through master
		// and the remaining operations through map.
		register(new OperationPermissionHandler<ExternalPaymentOperation>(MemberProductDTO.MY_EXTERNAL_PAYMENTS, ActiveUserProductsData.MY_EXTERNAL_PAYMENTS)
				.master(ExternalPaymentOperation.VIEW, Permission.MY_EXTERNAL_PAYMENTS_VIEW)
				.map(ExternalPaymentOperation.CANCEL, Permission.MY_EXTERNAL_PAYMENTS_CANCEL));
		register(new CollectionPermissionHandler(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER, MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENT_TICKETS_CREATE, MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENT_TICKETS_APPROVE, MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENTS_RECEIVE, MemberProductDTO.RECEIVE_PAYMENTS));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENTS_PAY_TO_SELF, MemberProductDTO.SELF_PAYMENTS));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM));
		register(new CollectionPermissionHandler(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER, MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER));
		register(new OperationPermissionHandler<PaymentRequestOperation>(MemberProductDTO.MY_PAYMENT_REQUESTS, ActiveUserProductsData.MY_PAYMENT_REQUESTS)
				.master(PaymentRequestOperation.VIEW, Permission.MY_PAYMENT_REQUESTS_VIEW)
				.map(PaymentRequestOperation.ACCEPT, Permission.MY_PAYMENT_REQUESTS_ACCEPT)
				.map(PaymentRequestOperation.CANCEL, Permission.MY_PAYMENT_REQUESTS_CANCEL)
				.map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE, Permission.MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
		register(new OperationPermissionHandler<RecurringPaymentsOperation>(MemberProductDTO.MY_RECURRING_PAYMENTS, ActiveUserProductsData.MY_RECURRING_PAYMENTS)
				.master(RecurringPaymentsOperation.VIEW, Permission.MY_RECURRING_PAYMENTS_VIEW)
				.map(RecurringPaymentsOperation.CANCEL, Permission.MY_RECURRING_PAYMENTS_CANCEL));
		register(new OperationPermissionHandler<TicketsOperation>(MemberProductDTO.MY_TICKETS, ActiveUserProductsData.MY_TICKETS)
				.master(TicketsOperation.VIEW, Permission.MY_PAYMENT_TICKETS_VIEW)
				.map(TicketsOperation.CANCEL, Permission.MY_PAYMENT_TICKETS_CANCEL));
		register(new OperationPermissionHandler<ScheduledPaymentsOperation>(MemberProductDTO.MY_SCHEDULED_PAYMENTS, ActiveUserProductsData.MY_SCHEDULED_PAYMENTS)
				.master(ScheduledPaymentsOperation.VIEW, Permission.MY_SCHEDULED_PAYMENTS_VIEW)
				.map(ScheduledPaymentsOperation.CANCEL, Permission.MY_SCHEDULED_PAYMENTS_CANCEL)
				.map(ScheduledPaymentsOperation.BLOCK, Permission.MY_SCHEDULED_PAYMENTS_BLOCK)
				.map(ScheduledPaymentsOperation.UNBLOCK, Permission.MY_SCHEDULED_PAYMENTS_UNBLOCK)
				.map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT, Permission.MY_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
				.map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT, Permission.MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));
		register(new OperationPermissionHandler<AuthorizedPaymentsOperation>(MemberProductDTO.MY_AUTHORIZED_PAYMENTS, ActiveUserProductsData.MY_AUTHORIZED_PAYMENTS)
				.master(AuthorizedPaymentsOperation.VIEW, Permission.MY_AUTHORIZED_PAYMENTS_VIEW)
				.map(AuthorizedPaymentsOperation.CANCEL, Permission.MY_AUTHORIZED_PAYMENTS_CANCEL)
				.map(AuthorizedPaymentsOperation.AUTHORIZE, Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE));

		// Chargeback and user registration permissions are tied to the chargeback payment types
		// list and the registration groups list.
		register(new CollectionPermissionHandler(Permission.MY_PAYMENTS_CHARGEBACK, MemberProductDTO.CHARGEBACK_PAYMENT_TYPES));
		register(new CollectionPermissionHandler(Permission.USERS_REGISTER, MemberProductDTO.USER_REGISTRATION_GROUPS));
		register(new BooleanPermissionHandler(Permission.USER_ADS_VIEW, MemberProductDTO.USER_ADS_VIEW,
				ActiveUserProductsData.USER_ADS_VIEW));
		register(new BooleanPermissionHandler(Permission.USER_WEB_SHOP_VIEW, MemberProductDTO.USER_WEB_SHOP_VIEW,
				ActiveUserProductsData.USER_WEB_SHOP_VIEW));
		register(new BooleanPermissionHandler(Permission.USER_WEB_SHOP_PURCHASE, MemberProductDTO.USER_WEB_SHOP_VIEW,
				ActiveUserProductsData.USER_WEB_SHOP_VIEW));
		register(new BooleanPermissionHandler(Permission.MY_ADS_ENABLE, MemberProductDTO.MY_ADS_ENABLE, ActiveUserProductsData.MY_ADS_ENABLE));
		// Managing ads also needs ads to be enabled: manage true with enable false gives a false
		// flag. This override replaces the single-boolean rule of the base handler.
		register(new BooleanPermissionHandler(Permission.MY_ADS_MANAGE, MemberProductDTO.MY_ADS_MANAGE, ActiveUserProductsData.MY_ADS_MANAGE) {
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions, Permission.MY_ADS_MANAGE, dto.isMyAdsManage() && dto.isMyAdsEnable());
			}
		});
		// Ad questions need the whole chain: questions, ads management and ads enabled must all be
		// true, and any false link gives false.
		register(new BooleanPermissionHandler(Permission.MY_AD_QUESTIONS_ENABLE, MemberProductDTO.MY_AD_QUESTIONS_ENABLE, ActiveUserProductsData.MY_AD_QUESTIONS_ENABLE) {
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions, Permission.MY_AD_QUESTIONS_ENABLE,
						dto.isMyAdQuestionsEnable() && dto.isMyAdsManage() && dto.isMyAdsEnable());
			}
		});
		register(new BooleanPermissionHandler(Permission.MY_WEB_SHOP_ENABLE, MemberProductDTO.MY_WEB_SHOP_ENABLE, ActiveUserProductsData.MY_WEB_SHOP_ENABLE));
		// Web shop management likewise needs the web shop to be enabled.
		register(new BooleanPermissionHandler(Permission.MY_WEB_SHOP_MANAGE, MemberProductDTO.MY_WEB_SHOP_MANAGE, ActiveUserProductsData.MY_WEB_SHOP_MANAGE) {
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions, Permission.MY_WEB_SHOP_MANAGE, dto.isMyWebShopManage() && dto.isMyWebShopEnable());
			}
		});
		// Ad interests need the interests flag plus at least one way to see offers. With
		// adInterests true, user ads view false and web shop view true, the flag is true; with
		// both views false it is false.
		register(new BooleanPermissionHandler(Permission.MY_AD_INTERESTS_ENABLE, MemberProductDTO.AD_INTERESTS, ActiveUserProductsData.AD_INTERESTS) {
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions, Permission.MY_AD_INTERESTS_ENABLE, dto.isAdInterests() && (dto.isUserAdsView() || dto.isUserWebShopView()));
			}
		});
		register(new OperationPermissionHandler<MyMessagesOperation>(MemberProductDTO.MY_MESSAGES, ActiveUserProductsData.MY_MESSAGES)
				.master(MyMessagesOperation.VIEW, Permission.MY_MESSAGES_VIEW)
				.map(MyMessagesOperation.SEND_TO_USER, Permission.MY_MESSAGES_SEND_TO_USER));
		// Forwarding to e-mail reads the permission collection itself. The flag is true only when
		// MY_MESSAGES_VIEW is already in it and the forward setting is not DISABLED, so the result
		// depends on whether the MY_MESSAGES handler registered just above has written that
		// permission before this one runs. A null forward setting is not DISABLED, so it counts as
		// on.
		register(new PermissionHandler() {
			public Property<?, ? super MemberProductDTO> getDTOProperty() {
				return MemberProductDTO.FWD_MESSAGE_TO_EMAIL;
			}
			public List<Permission> getPermissions() {
				return Collections.singletonList(Permission.MY_MESSAGES_FORWARD_TO_EMAIL);
			}
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				CollectionHelper.addOrRemove(permissions, Permission.MY_MESSAGES_FORWARD_TO_EMAIL, 
						permissions.contains(Permission.MY_MESSAGES_VIEW) && dto.getFwdMessageToEmail() != MyMessagesForwardOperation.DISABLED);
			}
		});
		// Sending messages to the administration is tied to the list setting for admin messages.
		register(new CollectionPermissionHandler(Permission.MY_MESSAGES_SEND_TO_SYSTEM, MemberProductDTO.SEND_MESSAGES_TO_ADMIN));
		// References and transaction feedbacks map all three operations, VIEW included, through
		// map with no master, each to its own permission.
		register(new OperationPermissionHandler<MyReferencesOperation>(MemberProductDTO.MY_REFERENCES, ActiveUserProductsData.MY_REFERENCES)
				.map(MyReferencesOperation.VIEW, Permission.MY_REFERENCES_VIEW)
				.map(MyReferencesOperation.GIVE, Permission.MY_REFERENCES_GIVE)
				.map(MyReferencesOperation.RECEIVE, Permission.MY_REFERENCES_RECEIVE));
		register(new OperationPermissionHandler<MyReferencesOperation>(MemberProductDTO.MY_TRANSACTION_FEEDBACKS, ActiveUserProductsData.MY_TRANSACTION_FEEDBACKS)
				.map(MyReferencesOperation.VIEW, Permission.MY_TRANSACTION_FEEDBACKS_VIEW)
				.map(MyReferencesOperation.GIVE, Permission.MY_TRANSACTION_FEEDBACKS_GIVE)
				.map(MyReferencesOperation.RECEIVE, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE));
		// Shared document viewing follows the document category list; individual documents follow
		// a single boolean.
		register(new CollectionPermissionHandler(Permission.MY_SHARED_DOCUMENTS_VIEW, MemberProductDTO.DOCUMENT_CATEGORY_VIEW));
		register(new BooleanPermissionHandler(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW, MemberProductDTO.MY_INDIVIDUAL_DOCUMENTS, ActiveUserProductsData.MY_INDIVIDUAL_DOCUMENTS));
		// One vouchers list drives four permissions, and each is true when at least one voucher
		// entry has the matching flag. For example, one entry with only viewRedeemed and another
		// with only buy give VIEW_REDEEMED and BUY true, and REDEEM and VIEW_BOUGHT false.
		register(new PermissionHandler() {
			@Override
			public Property<?, ? super MemberProductDTO> getDTOProperty() {
				return MemberProductDTO.VOUCHERS;
			}
			@Override
			public List<Permission> getPermissions() {
				return Arrays.asList(Permission.MY_VOUCHERS_VIEW_REDEEMED, Permission.MY_VOUCHERS_REDEEM, Permission.MY_VOUCHERS_VIEW_BOUGHT, Permission.MY_VOUCHERS_BUY);
			}
			@Override
			public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
				boolean hasViewRedeemed = false, hasRedeem = false, hasViewBought = false, hasBuy = false;
				List<ProductMemberVoucherDTO> pvs = dto.getVouchers();
				// A null list leaves all four flags false.
				if (pvs != null) {
					for (ProductMemberVoucherDTO pv : pvs) {
						if (pv.isViewRedeemed()) {
							hasViewRedeemed = true;
						}
						if (pv.isRedeem()) {
							hasRedeem = true;
						}
						if (pv.isViewBought()) {
							hasViewBought = true;
						}
						if (pv.isBuy()) {
							hasBuy = true;
						}
					}
				}
				// All four permissions are handed their flag on every call, false ones included.
				CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_VIEW_REDEEMED, hasViewRedeemed);
				CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_REDEEM, hasRedeem);
				CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_VIEW_BOUGHT, hasViewBought);
				CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_BUY, hasBuy);
			}
		});
	}
	
	@Override
	public MemberProductDTO toDTO(final MemberProduct product) {
		// The base conversion fills the plain properties. The ensure steps then replace the four
		// list properties with full catalog views, and the shared handler adds the
		// member-or-broker parts last.
		final MemberProductDTO dto = super.toDTO(product);
		ensureVouchers(product, dto);
		ensureCustomOperations(product, dto);
		ensureMyTokenTypes(product, dto);
		ensureMyAdFields(product, dto);
		this.memberOrBrokerProductConversionHandler.fillToDTO(product, dto);
		return dto;
	}

	@Override
	public MemberProduct toEntity(final MemberProductDTO dto) {
		// The chosen user account becomes a set of zero or one element used to filter payment
		// types; a null conversion result gives an empty set.
		final UserAccountType account = this.conversionHandler.convert(UserAccountType.class, dto.getUserAccount());	
		final Set<UserAccountType> userAccounts = (account == null) ? Collections
				.<UserAccountType> emptySet() : Collections.singleton(account);
		// The payment and chargeback lists are filtered and written back into the given DTO before
		// the base conversion, so the entity is built from the filtered lists and the caller's DTO
		// is changed as well.
		dto.setSystemPayments(filterPaymentTypes(dto.getSystemPayments(), TransferTypeDirection.USER_TO_SYSTEM, userAccounts));
		dto.setUserPayments(filterPaymentTypes(dto.getUserPayments(), TransferTypeDirection.USER_TO_USER, userAccounts));
		dto.setSelfPayments(filterPaymentTypes(dto.getSelfPayments(), TransferTypeDirection.USER_TO_SELF, userAccounts));
		dto.setChargebackPaymentTypes(filterChargebackTypes(dto.getChargebackPaymentTypes(), userAccounts));

		MemberProduct product = super.toEntity(dto);

		// The three payment directions are merged into one list and converted into the single
		// myPaymentTypes set that the property mappings in registerHandlers point at.
		final List<TransferTypeVO> paymentTypeVOs = new ArrayList<TransferTypeVO>();
		paymentTypeVOs.addAll(dto.getSystemPayments());
		paymentTypeVOs.addAll(dto.getUserPayments());
		paymentTypeVOs.addAll(dto.getSelfPayments());
		final Set<PaymentTransferType> paymentTypes = this.conversionHandler.convertSet(PaymentTransferType.class, paymentTypeVOs);
		product.setMyPaymentTypes(paymentTypes);
		
		// Either payment request list may be null, so each is added only when present; with both
		// null the conversion receives an empty list.
		List<TransferTypeVO> paymentRequestTypeVOs = new ArrayList<TransferTypeVO>();
		if(dto.getMyPaymentRequestsSendToSystem() != null)
			paymentRequestTypeVOs.addAll(dto.getMyPaymentRequestsSendToSystem());
		if(dto.getMyPaymentRequestsSendToUser() != null)
			paymentRequestTypeVOs.addAll(dto.getMyPaymentRequestsSendToUser());
		final Set<PaymentTransferType> myPaymentRequestTypes = this.conversionHandler.convertSet(PaymentTransferType.class, paymentRequestTypeVOs);
		product.setMyPaymentRequestTypes(myPaymentRequestTypes);
		
		// Make sure the contact info fields is empty when contact infos are not allowed
		if (product.getMaxContactInfos() == null || product.getMaxContactInfos() == 0) {
			// A null limit is treated like zero, and the fields are cleared on the entity's own
			// collection.
			product.getContactInfoFields().clear();
		}
		
		return product;
	}

	@Override
	protected void enssureDTOConsistency(final MemberProductDTO dto) {
		super.enssureDTOConsistency(dto);
		CollectionHelper.orEmpty(dto.getVouchers()).forEach(pv -> {
			// Make sure non selected permissions are removed
			if (!pv.isViewRedeemed()) {
				pv.setRedeem(false);
			}
			if (!pv.isViewBought()) {
				pv.setBuy(false);
			}
		});
	}

	private void ensureCustomOperations(final MemberProduct product, final MemberProductDTO dto) {
		// Collects the user, contact, contact info and ad scoped operations, then appends those
		// tied to user record types. The first returned list is modified in place, and an
		// operation returned by both calls gets two entries.
		final List<CustomOperation> customOperations = this.customOperationService
				.listByScope(CustomOperationScope.USER, CustomOperationScope.CONTACT,
						CustomOperationScope.CONTACT_INFO, CustomOperationScope.ADVERTISEMENT);
		customOperations.addAll(this.customOperationService.listWithRecordScope(RecordTypeNature.USER));
		final ArrayList<MemberProductCustomOperationDTO> operationDTOs = new ArrayList<MemberProductCustomOperationDTO>();
		// The list is set on the DTO before the loop, so adding to it afterwards fills the DTO's
		// list.
		dto.setCustomOperations(operationDTOs);
		for (final CustomOperation customOperation : customOperations) {
			// The product's saved row is reused when one exists; otherwise a new entry carries
			// only the converted operation.
			MemberProductCustomOperationDTO mpcoDTO = getMemberProductCustomOperationDTO(customOperation, product);
			if (mpcoDTO == null) {
				mpcoDTO = new MemberProductCustomOperationDTO();
				mpcoDTO.setCustomOperation(this.conversionHandler.convert(CustomOperationVO.class, customOperation));
			}
			operationDTOs.add(mpcoDTO);
		}
	}
	
	/**
	 * Lists every ad custom field, one DTO entry each. An entry carries the product's saved
	 * settings when the product has a row for that field, and otherwise is a new entry holding
	 * only the field.
	 */
	private void ensureMyAdFields(final MemberProduct product, final MemberProductDTO dto) {
		dto.setMyAdFields(new ArrayList<ProductMyAdFieldDTO>());
		final List<AdCustomField> fields = this.adCustomFieldService.listAll();
		for (final AdCustomField f : fields) {
			ProductMyAdFieldDTO ttDTO = getProductMyAdFieldDTO(f, product);
			if (ttDTO == null) {
				ttDTO = new ProductMyAdFieldDTO();
				ttDTO.setCustomField(this.conversionHandler.convert(CustomFieldVO.class, f));
			}
			dto.getMyAdFields().add(ttDTO);
		}

	}
	
	/**
	 * Builds one entry per principal type of TOKEN or NFC_TOKEN nature; the cast requires each
	 * such type to be a TokenPrincipalType.
	 */
	private void ensureMyTokenTypes(final MemberProduct product, final MemberProductDTO dto) {
		dto.setMyTokenTypes(new ArrayList<ProductMyTokenTypeDTO>());
		final List<PrincipalType> types = this.principalTypeService
				.listByNatures(PrincipalTypeNature.TOKEN, PrincipalTypeNature.NFC_TOKEN);
		for (final PrincipalType pt : types) {
			final TokenPrincipalType tpt = (TokenPrincipalType) pt;
			ProductMyTokenTypeDTO ttDTO = getProductMyTokenTypeDTO(tpt, product);
			if (ttDTO == null) {
				ttDTO = new ProductMyTokenTypeDTO();
				ttDTO.setTokenType(this.conversionHandler.convert(TokenPrincipalTypeVO.class, tpt));
			}
			dto.getMyTokenTypes().add(ttDTO);
		}
	}

	/**
	 * Same pattern for voucher configurations: every configuration appears, with saved settings
	 * where the product has them and a new entry holding just the configuration where it has not.
	 */
	private void ensureVouchers(final MemberProduct product, final MemberProductDTO dto) {
		dto.setVouchers(new ArrayList<>());
		final List<VoucherConfiguration> configurations = this.voucherConfigurationService.listAll();
		for (final VoucherConfiguration configuration : configurations) {
			ProductMemberVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
			if (pvDTO == null) {
				pvDTO = new ProductMemberVoucherDTO();
				pvDTO.setConfiguration(this.conversionHandler.convert(VoucherConfigurationVO.class,
						configuration));
			}
			dto.getVouchers().add(pvDTO);
		}
	}

	/**
	 * Scans the product's custom operation rows in order, matching by equals on the referenced
	 * operation. The first match is converted, and null means the product has no row for that
	 * operation; the work grows with catalog size times row count.
	 */
	private MemberProductCustomOperationDTO getMemberProductCustomOperationDTO(
			final CustomOperation customOperation, final MemberProduct product) {
		for (final MemberProductCustomOperation pco : product.getCustomOperations()) {
			if (pco.getCustomOperation().equals(customOperation)) {
				return this.conversionHandler.convert(MemberProductCustomOperationDTO.class, pco);
			}
		}
		return null;
	}
	
	/**
	 * Same lookup over the product's ad field rows, matched by equals on the custom field; null
	 * when no row refers to the field.
	 */
	private ProductMyAdFieldDTO getProductMyAdFieldDTO(final AdCustomField f, final MemberProduct product) {
		for (final ProductMyAdField pmaf : product.getMyAdFields()) {
			if (pmaf.getCustomField().equals(f)) {
				return this.conversionHandler.convert(ProductMyAdFieldDTO.class, pmaf);
			}
		}
		return null;
	}
	
	/**
	 * Same lookup over the product's token type rows, matched by equals on the token type; null
	 * when no row matches.
	 */
	private ProductMyTokenTypeDTO getProductMyTokenTypeDTO(final TokenPrincipalType tpt, final MemberProduct product) {
		for (final ProductMyTokenType putt : product.getMyTokenTypes()) {
			if (putt.getTokenType().equals(tpt)) {
				return this.conversionHandler.convert(ProductMyTokenTypeDTO.class, putt);
			}
		}
		return null;
	}

	/**
	 * Same lookup over the product's voucher rows, matched by equals on the configuration; null
	 * when no row matches.
	 */
	private ProductMemberVoucherDTO getProductVoucherDTO(
			final VoucherConfiguration configuration, final MemberProduct product) {
		for (final ProductMemberVoucher pv : product.getVouchers()) {
			if (pv.getConfiguration().equals(configuration)) {
				return this.conversionHandler.convert(ProductMemberVoucherDTO.class, pv);
			}
		}
		return null;
	}
}
