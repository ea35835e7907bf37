/*
 * Manages the product configurations (admin, member and broker) that grant permissions to groups
 * and users, on top of the generic CRUD base class. Entities and DTOs are converted by the
 * injected ProductConversionHandler beans, chosen by runtime type. A save runs resolveValidator on
 * the DTO, then onBeforeSave, which normalizes dependent flags on the entity, detaches its
 * dashboard actions and returns them; onAfterSave reads that returned set as its
 * dataFromOnBeforeSave argument and reconciles it with the stored rows. Changes that affect
 * permissions schedule clears of the products-accessor and groups caches. The service also builds
 * form data through getData, search data, and the ActiveProductsData for a session's
 * ProductsAccessor.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductDashboardAction;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.ProductNotification;
import org.alnovel.entities.users.ProductPasswordAction;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserProductPasswordAction;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.banking.AccountFeeServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.AuthorizationRoleServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransferFilterServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.utils.PasswordActionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserAccountData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserManagementProductData;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
* base service for product operations.
 */
@Service
public class ProductServiceImpl
		extends
		CRUDServiceImpl<Product, QProduct, ProductDTO, ProductData, ProductNature>
		implements ProductServiceLocal {

	/**
	 * Pairs each product entity subclass with its DTO subclass, and is handed to the base class
	 * through subClassMappings. Because it is a bidirectional map, each DTO class also maps back
	 * to one entity class, so putting a second entity for the same DTO class would replace the
	 * earlier pair.
	 */
	private static final BidiMap<Class<? extends Product>, Class<? extends ProductDTO>> SUBCLASS_MAPPINGS;
	static {
		// Filled once in the static initializer and never changed afterwards; the hash-based map
		// keeps no order.
		SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends Product>, Class<? extends ProductDTO>>();
		SUBCLASS_MAPPINGS.put(AdminProduct.class, AdminProductDTO.class);
		SUBCLASS_MAPPINGS.put(MemberProduct.class, MemberProductDTO.class);
		SUBCLASS_MAPPINGS.put(BrokerProduct.class, BrokerProductDTO.class);
	}

	/**
	 * All ProductConversionHandler beans. getProductConverter returns the first one whose entity
	 * or DTO type accepts the instance by isInstance, so the match depends on the injected
	 * iteration order whenever two handlers' types overlap.
	 */
	@Autowired
	private Collection<ProductConversionHandler<?, ?, ?>> productConverters;
	@Autowired
	private RecordFieldHandler recordFieldHandler;
	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;
	@Autowired
	private GroupServiceLocal groupService;
	@Autowired
	private AccountTypeServiceLocal accountTypeService;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private AccountFeeServiceLocal accountFeeService;
	@Autowired
	private TransferFilterServiceLocal transferFilterService;
	@Autowired
	private MessageCategoryServiceLocal messageCategoryService;
	@Autowired
	private AgreementServiceLocal agreementServiceLocal;
	@Autowired
	private ChannelServiceLocal channelService;
	@Autowired
	private SystemImageCategoryServiceLocal systemImageCategoryService;
	@Autowired
	private DocumentCategoryServiceLocal documentCategoryService;
	@Autowired
	private RecordTypeServiceLocal recordTypeService;
	@Autowired
	private AuthorizationRoleServiceLocal authorizationRoleService;
	@Autowired
	private LanguageServiceLocal languageService;
	@Autowired
	private ConfigurationServiceLocal configurationService;
	@Autowired
	private CacheHandler cacheHandler;
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;
	@Autowired
	private CustomOperationServiceLocal customOperationService;
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;
	@Autowired
	private TransactionCustomFieldServiceLocal transactionCustomFieldService;
	@Autowired
	private VoucherConfigurationServiceLocal voucherConfigurationService;
	/**
	 * Entity check shared by the validations on group lists (user directory, user search, view
	 * profile, default filter groups). It receives the whole DTO as object. Accessibility ALL
	 * accepts any group and NONE rejects every one. Any other value, including null, requires the
	 * group, or the group set of a user group, to be among the DTO's accessible user groups.
	 */
	private BaseEntityValidation<BasicGroup> inSpecificUserGroupValidation = new BaseEntityValidation<BasicGroup>() {
		@Override
		protected boolean isValid(final Object object,
				final Object property, final BasicGroup entity) {
			// The validator passes the validated bean here; this check is only attached to
			// ProductDTO properties, so the cast holds.
			ProductDTO dto = (ProductDTO) object;
			if (dto.getUserGroupAccessibility() == UserGroupAccessibility.ALL) {
				// Filled value is discarded
				return true;
			} else if (dto.getUserGroupAccessibility() == UserGroupAccessibility.NONE) {
				// Not allowed
				return false;
			}
			// The accessible groups arrive as VOs and are converted to BasicGroup entities, so
			// that contains compares entity with entity.
			Set<BasicGroup> accessible = conversionHandler.convertSet(
					BasicGroup.class, dto.getAccessibleUserGroups());
			// Only a UserGroup has a group set; for any other BasicGroup this stays null, and only
			// the direct membership test can pass.
			GroupSet groupSet = entity instanceof UserGroup ? ((UserGroup) entity)
					.getGroupSet() : null;
			// Example: a user group G in group set S, with accessible groups {S}, passes through
			// the group set; with accessible groups {H} neither test matches and G is rejected.
			if (!accessible.contains(entity) && !accessible.contains(groupSet)) {
				return false;
			}
			return true;
		}
	};

	@Autowired
	private ContactInfoFieldServiceLocal contactInfoFieldService;

	/**
	 * Passes the entity class, the querydsl root and the DTO class to the generic CRUD base.
	 */
	public ProductServiceImpl() {
		super(Product.class, QProduct.product, ProductDTO.class);
	}

	@Override
	public boolean canViewProducts() {
		// The global permission alone is enough; otherwise the session's admin product must manage
		// at least one product with the view flag set.
		if (hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
			return true;
		} else {
			// Check if contains at least one product.
			if (getProducts()
					.admin()
					.getManagedProducts()
					.isAnyKeySet(
							QProductManagement.productManagement.view)) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public AdminProduct createAdminProduct(final AdminGroup group) {
		// Precondition: the group must not be stored yet, because the product built here is meant
		// to be its first one; a persistent group raises IllegalStateException.
		if (group.isPersistent()) {
			throw new IllegalStateException(
					"Can only create an admin product to a transient group");
		}
		// Starts from a fresh ADMIN entity so the defaults from newEntity (zero message
		// recipients) carry into the DTO before it is filled.
		AdminProductDTO dto = (AdminProductDTO) toDTO(newEntity(ProductNature.ADMIN));
		dto.setName(group.getName());
		AdminGroupType adminType = group.getAdminType();
		// A custom network group (no admin type and not global) inherits the profile-field
		// settings of its network's administrators product. Every other case (an admin type, or a
		// global group) gets the built-in defaults from the else branch.
		if (adminType == null && !group.isGlobal()) {
			// Get the default details from the network administrators
			ProductDTO networkAdminProductDTO = toDTO(group.getNetwork()
					.getAdministrators().getAdminProduct());
			List<ProductMyProfileFieldDTO> myProfileFields = networkAdminProductDTO
					.getMyProfileFields();
			// The copied entries lose their ids, so saving this DTO does not point at the network
			// administrators' entries.
			ModelHelper.clearIds(myProfileFields);
			dto.setMyProfileFields(myProfileFields);
			List<ProductUserProfileFieldDTO> userProfileFields = networkAdminProductDTO
					.getUserProfileFields();
			ModelHelper.clearIds(userProfileFields);
			dto.setUserProfileFields(userProfileFields);
		} else {
			// Get defaults from the group's channel configuration access password
			Channel channel = getSessionData().getChannel();
			ConfigurationAccessor configuration = configurationHandler
					.getAccessor(group);
			ChannelConfiguration channelConfiguration = configuration
					.getChannelConfiguration(channel);
			PasswordActionHelper.setMyPasswordActions(dto,
					channelConfiguration.getAccessPassword());
			PasswordActionHelper.setUserPasswordActions(dto);
			// Built-in limits for new admin groups: one address, mobile phone, landline and
			// profile image, and 100 SMS per month.
			dto.setMyChannelsAccessEnable(true);
			dto.setMaxAddresses(1);
			dto.setMaxMobilePhones(1);
			dto.setMaxSmsPerMonth(100);
			dto.setMaxLandlinePhones(1);
			dto.setMaxProfileImages(1);
			addProfilesFieldsAdminProduct(dto, group);
			dto.setNotifications(true);
			dto.setMyNotificationSettingsEnable(true);
			dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
			dto.setAdminGroupAccessibility(AdminGroupAccessibility.ALL);
		}
		// Runs after either branch above, so admin types get these broad permissions on top of the
		// defaults.
		if (adminType != null) {
			// Default permissions for certain roles
			dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
			dto.setAdminGroupAccessibility(AdminGroupAccessibility.ALL);
			dto.setSystemConfiguration(ViewManageOperation.MANAGE);
			dto.setUserConfiguration(ViewManageOperation.MANAGE);
			dto.setBulkActions(ViewManageOperation.MANAGE);
			dto.setErrorLog(ViewManageOperation.MANAGE);
			dto.setSystemAlerts(ViewManageOperation.MANAGE);
			dto.setSystemImageCategories(ViewManageOperation.MANAGE);
			// Every existing system image category becomes viewable, and the manage set takes the
			// same categories.
			dto.setSystemImageCategoriesView(CollectionHelper
					.asSet(systemImageCategoryService.list()));
			dto.setSystemImageCategoriesManage(dto
					.getSystemImageCategoriesView());
			dto.setUserGroup(ViewManageOperation.MANAGE);
			dto.setBlockedUsersManage(true);
			dto.setDisabledUsers(ViewManageOperation.MANAGE);
			dto.setRemovedUsers(ViewManageOperation.MANAGE);
			dto.setApplicationTranslation(conversionHandler.convertSet(
					LanguageVO.class, languageService.listAll()));
			// Non-global admin types get the network-level permissions and dashboard actions; the
			// GLOBAL type instead gets global configuration in the else branch.
			if (adminType != AdminGroupType.GLOBAL) {
				dto.setMailingLists(ViewManageOperation.MANAGE);
				dto.setAccountConfiguration(ViewManageOperation.MANAGE);
				dto.setUserRegistration(true);
				dto.setDocumentCategoryView(CollectionHelper
						.asSet(documentCategoryService.list()));
				dto.setDocumentCategoryManage(dto.getDocumentCategoryView());
				// Sets the send categories to all message categories and the recipient limit to
				// 10, or 0 when none exist; the view and manage sets below then mirror those
				// categories.
				setMessageCategories(dto);
				dto.setViewMessagesSentToSysWithCat(dto
						.getSendMessagesFromSysWithCat());
				dto.setManageMessagesSentToSysWithCat(dto
						.getSendMessagesFromSysWithCat());
				dto.setAccountFeeCharges(ViewManageOperation.MANAGE);
				dto.setAdConfiguration(ViewManageOperation.MANAGE);
				dto.setUserAuthorizedPaymentsCancel(true);
				dto.setDocumentCategories(ViewManageOperation.MANAGE);
				dto.setMessageCategories(ViewManageOperation.MANAGE);
				dto.setSendMessagesToGroups(true);
				dto.setImports(CollectionHelper.asSet(Arrays.asList(
						ImportOperation.IMPORT_USERS,
						ImportOperation.IMPORT_ADS,
						ImportOperation.IMPORT_GENERAL_REFERENCES,
						ImportOperation.IMPORT_RECORDS,
						ImportOperation.IMPORT_TRANSFERS,
						ImportOperation.IMPORT_PAYMENTS,
						ImportOperation.IMPORT_TOKENS)));
				dto.setSystemAlerts(ViewManageOperation.MANAGE);
				dto.setSystemConfiguration(ViewManageOperation.MANAGE);
				dto.setSystemReports(ViewManageOperation.MANAGE);
				dto.setSystemReportsUsers(true);
				dto.setUserAgreementLog(true);
				dto.setUserAlerts(ViewManageOperation.MANAGE);
				dto.setUserBalanceLimit(ViewManageOperation.MANAGE);
				dto.setUserConfiguration(ViewManageOperation.MANAGE);
				dto.setConnectedUsers(ViewManageOperation.MANAGE);
				PasswordActionHelper.setUserPasswordActions(dto);
				dto.setPendingUsers(ViewManageOperation.MANAGE);
				dto.setUserBrokers(ViewManageOperation.MANAGE);
				dto.setUserDocuments(ViewManageOperation.MANAGE);
				dto.setManageTransactionFeedbacks(true);
				dto.setManageReferences(true);
				dto.setUserAdvertisements(ViewManageOperation.MANAGE);
				dto.setUserWebShop(ViewManageOperation.MANAGE);
				dto.setUserWebShopPurchases(true);
				dto.setUserWebShopSales(true);
				dto.setUserWebShopSettings(ViewManageOperation.MANAGE);
				dto.setNotifications(true);
				dto.setUserNotificationSettings(ViewManageOperation.MANAGE);
				dto.setUserAlerts(ViewManageOperation.MANAGE);

				// Only dashboard actions whose roles include ADMIN are added, each enabled and
				// enabled by default; onAfterSave later stores them as separate rows.
				List<ProductDashboardActionDTO> dashboardActions = new ArrayList<ProductDashboardActionDTO>();
				for (DashboardAction action : DashboardAction.values()) {
					if (!action.getRoles().contains(Role.ADMIN)) {
						continue;
					}
					ProductDashboardActionDTO pda = new ProductDashboardActionDTO();
					pda.setDashboardAction(action);
					pda.setEnabled(true);
					pda.setEnabledByDefault(true);
					dashboardActions.add(pda);
				}
				dto.setDashboardActions(dashboardActions);
			} else {
				dto.setUserRegistration(true);
				dto.setGlobalConfiguration(ViewManageOperation.MANAGE);
				dto.getApplicationTranslation().addAll(
						conversionHandler.convertList(LanguageVO.class,
								languageService.listAll()));
				dto.setConnectedUsers(ViewManageOperation.MANAGE);
			}
		}
		// save runs validation and the before and after hooks; the new id is then used to load the
		// stored entity as an AdminProduct.
		Long id = save(dto);
		return find(AdminProduct.class, id);
	}

	@Override
	public void createRelationship(
			final Product product,
			final org.alnovel.model.Property<?, ?> dtoProperty,
			final SimpleEntity entity) {
		// The converter maps the DTO property to the product's own property name, so callers can
		// work in DTO terms.
		ProductConversionHandler<Product, ProductDTO, ?> converter = getProductConverter(product);
		String property = converter.getProductPropertyForDtoProperty(dtoProperty);
		@SuppressWarnings("unchecked")
		Collection<SimpleEntity> values = (Collection<SimpleEntity>) InvocationContext
				.wrap(product).getPropertyValue(property);
		// add returns false when the entity is already present, so a duplicate call grants nothing
		// and leaves the cache alone. A first addition grants the permissions tied to the property
		// and schedules an accessor cache clear.
		if (values.add(entity)) {
			// Update the product's permissions
			Collection<Permission> permissions = converter.getPermissionsForProperty(dtoProperty);
			product.getPermissions().addAll(permissions);
			// Clear the accessor's cache
			clearAccessorCache();
		}
	}

	@Override
	public ProductSearchData getSearchData() {
		ProductSearchData data = new ProductSearchData();
		// Management in the search screen needs the global manage permission, regardless of any
		// individually managed products.
		data.setCanManage(hasPermission(Permission.USER_CONFIGURATION_MANAGE));
		BasicGroupQuery groupQuery = new BasicGroupQuery();
		// All member and broker groups are loaded in one unlimited page to fill the group filter.
		groupQuery.setUnlimited();
		groupQuery.setNatures(CollectionHelper.asSet(
				BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
		List<BasicGroupVO> groups = groupService.search(groupQuery)
				.getPageItems();
		data.setGroups(groups);
		ProductQuery query = QueryHelper.newQuery(ProductQuery.class);
		// The default query shows broker and member products only; admin products must be
		// requested explicitly.
		query.setNatures(EnumSet.of(ProductNature.BROKER, ProductNature.MEMBER));
		data.setQuery(query);
		return data;
	}

	@Override
	public List<Product> listByRoles(final Collection<Role> roles) {
		// Null or empty roles give an empty list without querying.
		if (CollectionHelper.isEmpty(roles)) {
			return Collections.emptyList();
		}
		QProduct p = QProduct.product;
		final List<ProductNature> natures = new ArrayList<ProductNature>();
		// Each role is mapped to its product nature; a repeated role only repeats a value in the
		// IN list.
		for (Role r : roles) {
			natures.add(ProductNature.fromRole(r));
		}
		DBQuery<?> query = from(p)
				.where(p.nature.in(natures));
		// The result is limited to the products the session may see, as in search.
		filterByVisibleProducts(p, query);
		return query.list(p);
	}

	@Override
	public List<Product> listEntities() {
		// Unlike listByRoles and search, this lists every product, ordered by nature and then
		// name, with no visibility filter.
		QProduct p = QProduct.product;
		return from(p)
				.orderBy(p.nature.asc(), p.name.asc())
				.list(p);
	}

	@Override
	public Product newEntity(final ProductNature nature) {
		Product product = null;
		// Only ADMIN, MEMBER and BROKER are supported; any other nature raises
		// IllegalStateException.
		switch (nature) {
			case ADMIN:
				product = new AdminProduct();
				break;
			case MEMBER:
				product = new MemberProduct();
				break;
			case BROKER:
				product = new BrokerProduct();
				break;
			default:
				throw new IllegalStateException("Unhandled product type: "
						+ nature);
		}
		// New products start with zero message recipients, the value the admin and broker
		// validations require while sending is off.
		product.setMaxMessageRecipients(0);
		// Member and broker products get their fixed SMS notification entries at once; for admin
		// products this call does nothing.
		setFixedSMSNotificationSettings(product);
		return product;
	}

	@Override
	public UserProductsQueryResult permissionQuery(final Permission... permissions) {
		// Null or no permissions means no products. Otherwise a product is selected when any one
		// of its permissions is among the given ones.
		List<Product> products = CollectionHelper.isEmpty(permissions) ? Collections.<Product> emptyList()
				: selectFrom($).where($.permissions.any().in(permissions))
						.fetch();
		return doPermissionQuery(products);
	}

	@Override
	public UserProductsQueryResult productQuery(final Collection<Product> products) {
		return doPermissionQuery(products);
	}

	@Override
	public void removeAllRelationships(
			final org.alnovel.model.Property<?, ?> dtoProperty,
			final SimpleEntity entity) {
		// The DTO property decides which product natures can hold the relationship; each product
		// of those natures is then updated.
		Set<ProductNature> natures = naturesForDTOProperty(dtoProperty);
		listByNatures(natures).forEach(
				product -> removeRelationship(product, dtoProperty, entity));
	}

	@Override
	public Page<ProductVO> search(final ProductQuery params) {
		QProduct p = QProduct.product;
		DBQuery<?> query = from(p);
		// The requested group VOs are resolved to Group entities once, because both subqueries
		// below may use them.
		final Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
		if (QueryHelper.useParameter(params.getName())) {
			query.where(p.name.containsIgnoreCase(params.getName()));
		}
		if (QueryHelper.useParameter(params.getNatures())) {
			query.where(p.nature.in(params.getNatures()));
		}
		// Individually-assigned mode looks for users linked directly to the product, optionally
		// limited to the requested groups; group membership of the product itself is ignored here.
		if (params.isIndividualAssignedOnly()) {
			// Filter only by individually assigned products
			QUser u = QUser.user;
			DBQuery<?> sub = subQuery(u);
			// u._super is the user seen as its supertype entity, so it can be compared with the
			// product's users collection.
			sub.where(p.users.contains(u._super));
			if (QueryHelper.useParameter(params.getGroups())) {
				sub.where(u.group().in(groups));
			}
			// Example: with groups {A} in this mode, a product matches only when at least one user
			// directly assigned to it is in A.
			query.where(sub.exists());
		} else if (QueryHelper.useParameter(params.getGroups())) {
			// Filter by any of the specified groups
			QBasicGroup g = QBasicGroup.basicGroup;
			DBQuery<?> sub = subQuery(g);
			// Without individual mode, a product matches when any of its groups is among the
			// requested ones.
			sub.where(g.in(p.groups).and(
					g.in(groups)));
			query.where(sub.exists());
		}
		// The visibility filter is added after ordering; paging then applies the query's page
		// parameters and maps rows to ProductVO.
		query.orderBy(p.nature.asc(), p.name.asc());
		filterByVisibleProducts(p, query);
		return query.page(ProductVO.class, params, p);
	}

	@Override
	public ActiveProductsData toActiveProduct(final ProductsAccessor accessor) {
		boolean isBroker = false;
		// The ADMIN role picks the admin data type; any other role set gets user data, and brokers
		// are marked for the extra broker section.
		Set<Role> roles = accessor.product().getRoles();
		final Class<? extends ActiveProductsData> type;
		if (roles.contains(Role.ADMIN)) {
			type = ActiveAdminProductsData.class;
		} else {
			type = ActiveUserProductsData.class;
			isBroker = roles.contains(Role.BROKER);
		}
		ActiveProductsData data = conversionHandler.convert(type,
				accessor.product());
		Set<Permission> permissions = accessor.product().getPermissions();
		// Every converter whose active data type accepts this data fills its part from the
		// permission set, so several converters can contribute.
		Collection<ProductConversionHandler<?, ?, ?>> converters = getProductConvertersForActiveData(data);
		for (ProductConversionHandler converter : converters) {
			converter.fill(permissions, data);
		}
		@SuppressWarnings("unchecked")
		List<ProductMyRecordFieldDTO> myRecordFieldDTOs = (List<ProductMyRecordFieldDTO>) (List<?>) recordFieldHandler
				.getProductRecordFields(accessor, ProductMyRecordType.class);
		data.setMyRecordTypeFields(myRecordFieldDTOs);
		if (data instanceof ActiveUserProductsData) {
			ActiveUserProductsData userData = (ActiveUserProductsData) data;
			userData.setChannels(channelService.list());
			userData.setPrincipalTypes(principalTypeService.list());
			List<ActiveUserAccountData> accounts = new ArrayList<ActiveUserAccountData>();
			// One ActiveUserAccountData is built for each user account type, from the member
			// accessor scoped to that account.
			List<UserAccountType> userAccounts = accessor.member()
					.getUserAccounts();
			for (UserAccountType accountType : userAccounts) {
				MemberProductAccessor accountAccessor = accessor
						.member(accountType);
				ActiveUserAccountData accountData = conversionHandler.convert(
						ActiveUserAccountData.class, accountAccessor);
				accountData.setUserAccount(conversionHandler.convert(
						AccountTypeWithCurrencyVO.class, accountType));
				accounts.add(accountData);
			}
			userData.setAccounts(accounts);
			userData.setUserRegistrationGroups(conversionHandler.convertList(
					UserGroupVO.class, accessor.member()
							.getUserRegistrationGroups()));
			if (isBroker) {
				List<ProfileField> allFields = new ArrayList<ProfileField>();
				allFields.addAll(EnumSet.allOf(BasicProfileField.class));
				allFields.addAll(userCustomFieldService.listAll());

				// The broker and member profile fields come from different accessors: one applies
				// to the broker's own brokered users, the other to general member access.
				userData.setUserProfileFieldsAsBroker(profileFieldHandler
						.getUserProfileFields(accessor.broker()));

				userData.setUserProfileFields(profileFieldHandler
						.getUserProfileFields(accessor.member()));
				// A missing visibility counts as NONE on both sides before comparing.
				GroupVisibility groupVisibility = ObjectHelper.defaultValue(
						accessor.member().getGroupVisibility(),
						GroupVisibility.NONE);
				GroupVisibility groupVisibilityAsBroker = ObjectHelper
						.defaultValue(accessor.broker().getGroupVisibility(),
								GroupVisibility.NONE);

				// The broker visibility is raised to the member visibility when its enum position
				// is lower. Example: member GROUP_SET with broker NONE, where NONE is declared
				// first, gives GROUP_SET as broker.
				if (groupVisibilityAsBroker.compareTo(groupVisibility) < 0) {
					groupVisibilityAsBroker = groupVisibility;
				}
				userData.setGroupVisibilityAsBroker(groupVisibilityAsBroker);

				userData.setGroupVisibility(groupVisibility);
				userData.setVisibleTransactionFields(conversionHandler
						.convertList(CustomFieldVO.class, accessor.member()
								.getVisibleTransactionFields()));
				userData.setVisibleTransactionFieldsAsBroker(conversionHandler
						.convertList(CustomFieldVO.class, accessor.broker()
								.getVisibleTransactionFields()));
				List<ProductRecordFieldDTO> recordFieldDTOs = recordFieldHandler
						.getProductRecordFields(accessor,
								ProductUserRecordType.class);
				userData.setUserRecordTypeFields(recordFieldDTOs);
				userData.setUserRegistrationGroupsAsBroker(conversionHandler
						.convertList(UserGroupVO.class, accessor.broker()
								.getUserRegistrationGroups()));
			}
			// Members that are not brokers skip the section above, so a missing visibility is
			// defaulted here, and the client always gets a value.
			if (userData.getGroupVisibility() == null) {
				userData.setGroupVisibility(GroupVisibility.NONE);
			}
			return data;
		} else {
			ActiveAdminProductsData adminData = (ActiveAdminProductsData) data;
			// Admins receive both user record and system record type fields; there is no account
			// or channel data for them.
			List<ProductRecordFieldDTO> recordFieldDTOs = recordFieldHandler
					.getProductRecordFields(accessor,
							ProductUserRecordType.class);
			adminData.setUserRecordTypeFields(recordFieldDTOs);
			List<ProductRecordFieldDTO> systemRecordTypeFields = recordFieldHandler
					.getProductRecordFields(accessor,
							ProductSystemRecordType.class);
			adminData.setSystemRecordTypeFields(systemRecordTypeFields);
			return data;
		}
	}

	@Override
	public ProductDTO toDTO(final Product entity) {
		// Dispatches on the entity's runtime type to the matching converter; an unknown subclass
		// raises IllegalStateException.
		return getProductConverter(entity).toDTO(entity);
	}

	@Override
	public Product toEntity(final ProductDTO dto) {
		// Same dispatch on the DTO's runtime type.
		return getProductConverter(dto).toEntity(dto);
	}

	@Override
	public void updateProductPasswordActions(final PasswordType passwordType) {
		// Only password types without a network are handled
		if (passwordType.getNetwork() != null) {
			// Password types that belong to a network are left alone; only those without a network
			// are added to admin products.
			return;
		}
		PasswordTypeVO passwordTypeVO = conversionHandler.convert(
				PasswordTypeVO.class, passwordType);
		PasswordMode passwordMode = passwordType.getPasswordMode();
		// Script passwords are not offered to admins at all.
		if (passwordMode == PasswordMode.SCRIPT) {
			// Script passwords are not added to the admin products
			return;
		}
		List<AdminProduct> adminProducts = listAdminProducts();
		// Every admin product gets one user action (enable, reset and unblock, change only in
		// MANUAL mode) and one own action (change only in MANUAL mode). Each product is persisted
		// right away.
		for (AdminProduct adminProduct : adminProducts) {
			UserProductPasswordActionDTO userAction = new UserProductPasswordActionDTO();
			userAction.setPasswordType(passwordTypeVO);
			userAction.setEnable(true);
			userAction.setChange(passwordMode == PasswordMode.MANUAL);
			userAction.setReset(true);
			userAction.setUnblock(true);

			MyProductPasswordActionDTO action = new MyProductPasswordActionDTO();
			action.setPasswordType(passwordTypeVO);
			action.setChange(passwordMode == PasswordMode.MANUAL);
			// A ProductVO holding only the id serves as the product reference for both action DTOs
			// before they are converted to entities.
			ProductVO product = new ProductVO(adminProduct.getId());
			action.setProduct(product);
			userAction.setProduct(product);

			adminProduct.getUserPasswordActions().add(
					conversionHandler.convert(UserProductPasswordAction.class, userAction));
			adminProduct.getPasswordActions().add(
					conversionHandler.convert(MyProductPasswordAction.class, action));
			persist(adminProduct);
		}
	}

	/**
	 * OTP cannot be changed, and reset is not applicable
	 */
	protected void fixPasswordActions(final Set<? extends ProductPasswordAction> passwordActions) {
		// Applied in onBeforeSave to the product's own password actions and, for user management
		// products, to its user password actions. Only OTP types are changed; other modes keep
		// their flags.
		for (ProductPasswordAction action : passwordActions) {
			if (action.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
				action.setChange(false);
				action.setReset(false);
				// Own actions also carry an at-registration flag, which OTP types may not use
				// either.
				if (action instanceof MyProductPasswordAction) {
					((MyProductPasswordAction) action).setAtRegistration(false);
				}
			}
		}
	}

	@Override
	protected ProductData getData(final Product product) {
		ProductData data;
		// The form data class follows the entity subclass; any other subclass raises
		// IllegalStateException.
		if (product instanceof AdminProduct) {
			data = getAdminData(product);
		} else if (product instanceof MemberProduct) {
			data = getMemberData(product);
		} else if (product instanceof BrokerProduct) {
			data = getBrokerData(product);
		} else {
			throw new IllegalStateException("Unhandled product data");
		}
		// The form also gets the current DTO, so one call returns both the values and the choices.
		data.setDto(toDTO(product));
		return data;
	}

	@Override
	protected void onAfterRemove(final Product entity) {
		// A removed product must disappear from cached accessors and group data.
		clearAccessorCache();
		cacheHandler.scheduleClear(CacheType.GROUPS);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onAfterSave(final Product product, final Product currentCopy,
			final Object dataFromOnBeforeSave) {
		// A null argument is read as an empty set, so every stored action ends up disabled.
		// Existing rows are loaded per product so they can be matched by DashboardAction value.
		Set<ProductDashboardAction> dashboardActions = (Set<ProductDashboardAction>) ObjectHelper
				.defaultValue(dataFromOnBeforeSave, Collections.EMPTY_SET);
		// Update the dashboard actions
		QProductDashboardAction pda = QProductDashboardAction.productDashboardAction;
		List<ProductDashboardAction> existing = from(pda)
				.where(pda.product().eq(product))
				.list(pda);
		// For each dashboard action that needs to be updated or inserted, set their state
		for (final ProductDashboardAction dashboardAction : dashboardActions) {
			// Example: stored rows A and B, with requested B disabled and C enabled. B is updated,
			// C is inserted, and A is disabled by the loop below. Rows are never deleted here.
			ProductDashboardAction existingAction = CollectionUtils.find(
					existing, a -> a.getDashboardAction() == dashboardAction
							.getDashboardAction());
			if (existingAction == null) {
				// Create the new action
				dashboardAction.setProduct(product);
				persist(dashboardAction);
				// Adding the new row to existing means a second requested entry for the same
				// action updates that row instead of inserting again.
				existing.add(dashboardAction);
			} else {
				existingAction.setEnabled(dashboardAction.isEnabled());
				existingAction.setEnabledByDefault(dashboardAction
						.isEnabledByDefault());
			}
		}
		// Disable the actions that are in the database but not in the dto
		for (ProductDashboardAction dashboardAction : existing) {
			// A stored action absent from the request is kept but switched off on both flags.
			boolean used = CollectionUtils.find(dashboardActions,
					a -> a.getDashboardAction() == dashboardAction
							.getDashboardAction()) != null;
			if (!used) {
				dashboardAction.setEnabled(false);
				dashboardAction.setEnabledByDefault(false);
			}
		}
		// The product ends up holding all its rows, disabled ones included.
		product.setDashboardActions(new HashSet<ProductDashboardAction>(
				existing));
	}

	@Override
	protected void onBeforeRemove(final Product product) {
		// Admin products are never removable; they belong to their admin group.
		if (product instanceof AdminProduct) {
			throw new IllegalActionException();
		}
		// Other products can only be removed while no group and no user refers to them; otherwise
		// a ValidationException carries the message.
		if (!canRemove(product)) {
			throw new ValidationException(
					message(UsersKeys.Products.CANNOT_REMOVE));
		}
	}

	@Override
	protected Object onBeforeSave(final Product product,
			final Product currentCopy) {
		// Own OTP password actions lose change, reset and at-registration before anything else is
		// checked.
		fixPasswordActions(product.getPasswordActions());
		// Re-applied on each save, so the two fixed SMS notification settings cannot be changed
		// through the DTO.
		setFixedSMSNotificationSettings(product);
		if (product instanceof IMemberOrBrokerProduct) {
			// Drops notifications whose type belongs to a different role than the product's.
			ensureNotificationType((IMemberOrBrokerProduct) product);
		}
		// The dashboard actions are detached and the product is saved with an empty set; the
		// detached set is the return value that onAfterSave reconciles.
		Set<ProductDashboardAction> dashboardActions = product
				.getDashboardActions();
		product.setDashboardActions(new HashSet<ProductDashboardAction>());
		// Member product specific validations
		if (product instanceof MemberProduct) {
			MemberProduct memberProduct = (MemberProduct) product;
			// Make the credit limits as absolute values
			BigDecimal defaultCreditLimit = memberProduct
					.getDefaultCreditLimit();
			if (defaultCreditLimit != null) {
				memberProduct.setDefaultCreditLimit(defaultCreditLimit.abs());
			}
			BigDecimal individualCreditLimit = memberProduct
					.getIndividualCreditLimit();
			if (individualCreditLimit != null) {
				memberProduct.setIndividualCreditLimit(individualCreditLimit
						.abs());
			}
			BigDecimal defaultUpperCreditLimit = memberProduct
					.getDefaultUpperCreditLimit();
			if (defaultUpperCreditLimit != null) {
				memberProduct.setDefaultUpperCreditLimit(defaultUpperCreditLimit
						.abs());
			}
			// A missing accessibility counts as NONE, and specific group lists are dropped unless
			// the accessibility is SPECIFIC.
			if (memberProduct.getSearchUsersOnGroups() == null) {
				memberProduct
						.setSearchUsersOnGroups(UserGroupAccessibility.NONE);
			}
			if (memberProduct.getSearchUsersOnGroups() != UserGroupAccessibility.SPECIFIC) {
				memberProduct.setGroupsForUserSearch(null);
			}
			if (memberProduct.getViewProfileOnGroups() == null) {
				memberProduct
						.setViewProfileOnGroups(UserGroupAccessibility.NONE);
			}
			if (memberProduct.getViewProfileOnGroups() != UserGroupAccessibility.SPECIFIC) {
				memberProduct.setGroupsForViewProfile(null);
			}
			GroupVisibility groupVisibility = memberProduct.getGroupVisibility();
			if (groupVisibility == null) {
				// The assignment also updates the local variable, so the checks below see NONE
				// instead of null.
				memberProduct.setGroupVisibility(groupVisibility = GroupVisibility.NONE);
			}
			Set<Permission> memberPermissions = memberProduct.getPermissions();
			// Without the operators permission, the maximum number of operators and the operator
			// profile fields are cleared.
			if (!memberPermissions.contains(Permission.MY_OPERATORS_ENABLE)) {
				memberProduct.setMaxOperators(null);
				memberProduct.getOperatorProfileFields().clear();
			}

			// The own ad fields are kept only if at least one of the four ad or webshop
			// permissions is present.
			if (!memberPermissions.contains(Permission.MY_ADS_ENABLE) && !memberPermissions.contains(Permission.MY_WEB_SHOP_ENABLE)
					&& !memberPermissions.contains(Permission.USER_ADS_VIEW) && !memberPermissions.contains(Permission.USER_WEB_SHOP_VIEW)) {
				memberProduct.getMyAdFields().clear();
			}

			// With no group visibility, the default group filter has nothing to apply to and is
			// forced to NONE.
			if (groupVisibility == GroupVisibility.NONE) {
				memberProduct.setGroupFilterDefault(GroupFilterDefault.NONE);
			}
			GroupFilterDefault groupFilterDefault = memberProduct.getGroupFilterDefault();
			// The local variable keeps the value read before this default, so a null filter is not
			// checked by the rule below.
			if (groupFilterDefault == null) {
				memberProduct.setGroupFilterDefault(GroupFilterDefault.NONE);
			}
			// Rejects a default filter the visibility cannot offer; && binds tighter than ||.
			// Example: visibility GROUP_SET with filter OWN_GROUP throws IllegalArgumentException,
			// while GROUP_SET with OWN_GROUP_SET passes.
			if (groupFilterDefault == GroupFilterDefault.OWN_GROUP && ObjectHelper.isOneOf(groupVisibility, GroupVisibility.GROUP_SET, GroupVisibility.NONE) || groupFilterDefault == GroupFilterDefault.OWN_GROUP_SET && groupVisibility == GroupVisibility.NONE) {
				throw new IllegalArgumentException();
			}
			Set<ProductMyTokenType> tokenTypes = memberProduct.getMyTokenTypes();
			if (tokenTypes != null) {
				for (ProductMyTokenType tokenType : tokenTypes) {
					// NFC device tokens cannot be activated by the member, and only NFC tag tokens
					// may be personalized.
					if (tokenType.getTokenType().getTokenType().isNFCDevice()) {
						tokenType.setActivate(false);
					}
					if (!tokenType.getTokenType().getTokenType().isNFCTag()) {
						tokenType.setPersonalize(false);
					}
				}
			}
		}

		if (currentCopy != null) {
			// With a current copy, the cached accessors and groups are scheduled for a clear so
			// they pick up the changed permissions.
			clearAccessorCache();
			cacheHandler.scheduleClear(CacheType.GROUPS);
		}

		// Profile field specific validation
		Set<ProductMyProfileField> myProfileFields = product.getMyProfileFields();
		if (myProfileFields != null) {
			for (ProductMyProfileField pF : myProfileFields) {
				// If not enabled, disable everything else
				if (!pF.isEnabled()) {
					pF.setVisible(false);
					pF.setEditable(false);
					pF.setEditableAtRegistration(false);
					pF.setManagePrivacy(false);
				} else if (!pF.isVisible()) {
					pF.setEditable(false);
					pF.setManagePrivacy(false);
				}

				// In case of basic profile fields, fix the manage privacy flag and editable flag
				ProfileField profileField = pF.getProfileField();
				// Basic fields add their own limits: some forbid privacy management, and read-only
				// ones are never editable, not even at registration.
				if (profileField instanceof BasicProfileField) {
					BasicProfileField basicField = (BasicProfileField) profileField;
					if (!basicField.allowManagePrivacy()) {
						pF.setManagePrivacy(false);
					}
					if (basicField.readOnly()) {
						pF.setEditable(false);
						pF.setEditableAtRegistration(false);
					}
				}
			}
		}
		Set<ProductUserProfileField> userProfileFields = product.getUserProfileFields();
		if (userProfileFields != null) {
			boolean isBrokerProduct = product.getNature() == ProductNature.BROKER;
			boolean isBrokerOrAdminProduct = isBrokerProduct || product.getNature() == ProductNature.ADMIN;
			// Only broker and admin can edit profile fields
			for (ProductUserProfileField pF : userProfileFields) {
				// A hidden user profile field is also removed from the editing, filter and keyword
				// options for users, ads and records.
				if (!pF.isVisible()) {
					// If not visible, disable editing and searching options
					pF.setEditable(false);
					pF.setUserFilter(false);
					pF.setUserKeywords(false);
					pF.setAdFilter(false);
					pF.setAdKeywords(false);
					pF.setRecordFilter(false);
					pF.setRecordKeywords(false);
				}
				ProfileField profileField = pF.getProfileField();
				boolean readOnly = false;
				if (profileField instanceof BasicProfileField) {
					readOnly = ((BasicProfileField) profileField).readOnly();
				}
				// Even for admin and broker, read-only fields are never editable
				if (isBrokerOrAdminProduct && !readOnly) {
					continue;
				}
				// For members, always deny editing
				pF.setEditable(false);
			}
		}
		Set<ProductTransferStatusFlow> transferStatusFlows = product.getTransferStatusFlows();
		if (transferStatusFlows != null) {
			for (ProductTransferStatusFlow productFlow : transferStatusFlows) {
				// A transfer status flow can be edited only where it is visible.
				if (!productFlow.isVisible()) {
					productFlow.setEditable(false);
				}
			}
		}

		// Admin product specific validations
		if (product instanceof AdminProduct) {
			AdminProduct adminProduct = (AdminProduct) product;
			if (adminProduct.getAdminGroup() != null) {
				// User and admin group accessibility depends only on their
				// admin type. Granulated options are only for custom groups
				if (adminProduct.getAdminGroup().getAdminType() != null) {
					adminProduct.setUserGroupAccessibility(UserGroupAccessibility.ALL);
					adminProduct.setAdminGroupAccessibility(AdminGroupAccessibility.ALL);
				} else if (adminProduct.getAdminGroupAccessibility() != AdminGroupAccessibility.SPECIFIC) {
					adminProduct.setAccessibleAdminGroups(null);
				}
			}
			Set<AdminProductAuthorizationRole> authorizationRoles = adminProduct.getAuthorizationRoles();
			if (authorizationRoles != null) {
				for (AdminProductAuthorizationRole productAuthorizationRole : authorizationRoles) {
					// Managing an authorization role requires viewing it.
					if (!productAuthorizationRole.isView()) {
						productAuthorizationRole.setManage(false);
					}
				}
			}
			// Always clear the channels
			adminProduct.setChannels(Collections.<Channel> emptySet());
			// With the global user configuration manage permission, the individually managed
			// products list is dropped.
			if (product.getPermissions().contains(Permission.USER_CONFIGURATION_MANAGE)) {
				adminProduct.getManagedProducts().clear();
			}
		}

		// User management specific validations
		if (product instanceof UserManagementProduct) {

			// Pending ad permissions are removed unless ads can be viewed or managed; the webshop
			// pair below follows the same rule.
			if (!product.getPermissions().contains(Permission.USER_ADS_VIEW) && !product.getPermissions().contains(Permission.USER_ADS_MANAGE)) {
				product.getPermissions().remove(Permission.USER_PENDING_ADS_VIEW);
				product.getPermissions().remove(Permission.USER_PENDING_ADS_MANAGE);
			}

			if (!product.getPermissions().contains(Permission.USER_WEB_SHOP_VIEW) && !product.getPermissions().contains(Permission.USER_WEB_SHOP_MANAGE)) {
				product.getPermissions().remove(Permission.USER_PENDING_WEB_SHOP_VIEW);
				product.getPermissions().remove(Permission.USER_PENDING_WEB_SHOP_MANAGE);
			}

			UserManagementProduct userManagementProduct = (UserManagementProduct) product;
			// Records can only be edited when they can be viewed
			Set<ProductUserRecordType> userRecordTypes = userManagementProduct
					.getUserRecordTypes();
			if (userRecordTypes != null) {
				for (ProductUserRecordType productUserRecordType : userRecordTypes) {
					// A user record type that cannot be viewed cannot be edited either.
					if (!productUserRecordType.isView()) {
						productUserRecordType.setEdit(false);
					}
				}
			}
			Set<ProductUserTokenType> tokenTypes = userManagementProduct.getUserTokenTypes();
			if (tokenTypes != null) {
				for (ProductUserTokenType tokenType : tokenTypes) {
					// Only NFC tags may be personalized or initialized; initializing a tag also
					// grants cancel. NFC tokens can neither be created nor activated through this
					// product.
					if (!tokenType.getTokenType().getTokenType().isNFCTag()) {
						tokenType.setPersonalize(false);
						tokenType.setInitialize(false);
					} else if (tokenType.isInitialize()) {
						tokenType.setCancel(true);
					}
					if (tokenType.getTokenType().getTokenType().isNFC()) {
						tokenType.setCreate(false);
						tokenType.setActivate(false);
					}
				}
			}
			// Same OTP rule, for the actions on other users' passwords.
			fixPasswordActions(userManagementProduct.getUserPasswordActions());
		}

		// Broker product specific validations
		if (product instanceof BrokerProduct) {
			// For brokers these settings are not needed
			product.setUserGroupAccessibility(null);
			product.setAccessibleUserGroups(null);
			product.setUserDirectoryOnGroups(null);
			product.setGroupsForUserDirectory(null);
		}
		// Runs for all products: the accessible user groups are kept only under SPECIFIC
		// accessibility.
		if (product.getUserGroupAccessibility() != UserGroupAccessibility.SPECIFIC) {
			product.setAccessibleUserGroups(null);
		}
		// The detached dashboard actions are handed on to onAfterSave.
		return dashboardActions;
	}

	@Override
	protected void registerNetworkMappings(
			final NetworkPathRegistry networkPathRegistry) {
		// Registers the product's network association as its network path.
		networkPathRegistry.register(QProduct.product.network());
	}

	@Override
	protected Validator resolveValidator(final ProductDTO dto) {
		Validator validator = new Validator();

		// The general rules apply to every DTO; each subtype check below is independent, so a DTO
		// that matches several types gets each matching set of rules.
		appendGeneralValidations(validator, dto);

		if (dto instanceof UserManagementProductDTO) {
			UserManagementProductDTO userManagementProductDTO = (UserManagementProductDTO) dto;
			appendUserManagementValidations(validator, userManagementProductDTO);
		}
		if (dto instanceof AdminProductDTO) {
			AdminProductDTO adminProductDTO = (AdminProductDTO) dto;
			appendAdminValidations(validator, adminProductDTO);
		}
		if (dto instanceof BrokerProductDTO) {
			BrokerProductDTO brokerProductDTO = (BrokerProductDTO) dto;
			appendBrokerValidations(validator, brokerProductDTO);
		}
		if (dto instanceof MemberProductDTO) {
			MemberProductDTO memberProductDTO = (MemberProductDTO) dto;
			appendMemberValidations(validator, memberProductDTO);
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends Product>, Class<? extends ProductDTO>> subClassMappings() {
		// The shared static map; callers must not change it.
		return SUBCLASS_MAPPINGS;
	}

	private void addProfilesFieldsAdminProduct(final AdminProductDTO dto, final AdminGroup group) {
		// Those fields that should be keywords by default
		Set<BasicProfileField> keywordsBasicFields = EnumSet.of(
				BasicProfileField.LOGIN_NAME,
				BasicProfileField.FULL_NAME,
				BasicProfileField.EMAIL);
		// Those fields that should be visible and editable in my set
		Set<BasicProfileField> myEnabledFields = EnumSet.of(
				BasicProfileField.LOGIN_NAME,
				BasicProfileField.FULL_NAME,
				BasicProfileField.EMAIL,
				BasicProfileField.ADDRESS,
				BasicProfileField.PHONE,
				BasicProfileField.IMAGE);
		// Those fields that should be visible and editable in user set
		Set<BasicProfileField> userEnabledFields = EnumSet
				.allOf(BasicProfileField.class);
		// Now compute the profile fields
		List<ProductMyProfileFieldDTO> myFields = new ArrayList<ProductMyProfileFieldDTO>();
		List<ProductUserProfileFieldDTO> userFields = new ArrayList<ProductUserProfileFieldDTO>();
		// Each basic field yields one own entry and one user entry. Example: ADDRESS is enabled in
		// the own set, visible and editable in the user set, and not a keyword. Privacy management
		// starts off for every own entry.
		for (BasicProfileField field : BasicProfileField.values()) {
			boolean myEnabled = myEnabledFields.contains(field);
			ProductMyProfileFieldDTO mf = new ProductMyProfileFieldDTO();
			mf.setProfileField(field);
			mf.setEnabled(myEnabled);
			mf.setVisible(myEnabled);
			mf.setEditable(myEnabled);
			mf.setEditableAtRegistration(myEnabled);
			mf.setManagePrivacy(false);
			myFields.add(mf);

			boolean userEnabled = userEnabledFields.contains(field);
			ProductUserProfileFieldDTO uf = new ProductUserProfileFieldDTO();
			uf.setProfileField(field);
			uf.setVisible(userEnabled);
			uf.setEditable(userEnabled);
			boolean inKeywords = keywordsBasicFields.contains(field);
			uf.setUserKeywords(inKeywords);
			uf.setAdKeywords(inKeywords);
			uf.setRecordKeywords(inKeywords);
			userFields.add(uf);
		}
		dto.setMyProfileFields(myFields);
		dto.setUserProfileFields(userFields);
	}

	private void appendAdminValidations(final Validator validator,
			final AdminProductDTO dto) {
		// Individually managed products must come from the member and broker products the session
		// can see, because listByRoles applies the visibility filter.
		validator.property(
				AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS,
				UsersKeys.Products.MANAGE_INDIVIDUAL_PRODUCTS)
				.anyOf(listMemberOrBrokerVOs());

		// Managing any configuration requires choosing the specific configuration access.
		if (CollectionHelper.isNotEmpty(dto.getManageConfigurations())) {
			validator.property(
					AdminProductDTO.SPECIFIC_CONFIGURATION_ACCESS,
					UsersKeys.Products.SPECIFIC_CONFIGURATION_ACCESS)
					.required();
		}
		Set<MessageCategoryVO> cats = dto.getSendMessagesFromSysWithCat();
		org.alnovel.impl.utils.validation.Property maxMsgRecipients = validator.property(
				AdminProductDTO.MAX_MESSAGE_RECIPIENTS,
				UsersKeys.Products.MAX_MESSAGE_RECIPIENTS);
		// With send categories, recipients must be between 1 and 999; without them, only 0 is
		// accepted. This matches the 10-or-0 default from setMessageCategories.
		if (CollectionHelper.isNotEmpty(cats)) {
			maxMsgRecipients.required()
					.between(1, 999);
		} else {
			maxMsgRecipients.anyOf(0);
		}
		ViewManageOperation voucherTypes = dto.getVoucherTypes();
		// Viewing or managing voucher types requires at least one accessible voucher
		// configuration.
		if (voucherTypes == ViewManageOperation.VIEW
				|| voucherTypes == ViewManageOperation.MANAGE) {
			validator.property(
					AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS,
					UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS)
					.required();
		}
		if (dto.getAdminGroupAccessibility() == AdminGroupAccessibility.SPECIFIC) {
			validator.property(
					AdminProductDTO.ACCESSIBLE_ADMIN_GROUPS,
					UsersKeys.Products.ACCESSIBLE_ADMIN_GROUPS)
					.required();
		}
	}

	private void appendBrokerValidations(final Validator validator, final BrokerProductDTO brokerProductDTO) {
		final Set<BrokerMessagesOperation> brokerMessages = brokerProductDTO.getBrokerMessages();
		final org.alnovel.impl.utils.validation.Property maxMsgRecipients = validator.property(
				BrokerProductDTO.MAX_MESSAGE_RECIPIENTS,
				UsersKeys.Products.MAX_MESSAGE_RECIPIENTS);
		// Sending to brokered users requires 1 to 999 recipients; with null or other broker
		// message operations the limit must be 0.
		if (brokerMessages != null && brokerMessages.contains(BrokerMessagesOperation.SEND_TO_BROKERED)) {
			maxMsgRecipients.required()
					.between(1, 999);
		} else {
			maxMsgRecipients.anyOf(0);
		}
	}

	private void appendGeneralValidations(final Validator validator,
			final ProductDTO dto) {
		// Contact, image and phone limits range from 0 to 999; SMS allows up to 99999 a month.
		validator.property(ProductDTO.MAX_ADDRESSES,
				UsersKeys.Products.MAX_ADDRESSES).between(0, 999);
		validator.property(ProductDTO.MAX_CUSTOM_IMAGES,
				UsersKeys.Products.MAX_CUSTOM_IMAGES).between(0, 999);
		validator.property(ProductDTO.MAX_LANDLINE_PHONES,
				UsersKeys.Products.MAX_LANDLINE_PHONES).between(0, 999);
		validator.property(ProductDTO.MAX_MOBILE_PHONES,
				UsersKeys.Products.MAX_MOBILE_PHONES).between(0, 999);
		validator.property(ProductDTO.MAX_SMS_PER_MONTH,
				UsersKeys.Products.MAX_SMS_PER_MONTH).between(0, 99999);
		validator.property(ProductDTO.MAX_PROFILE_IMAGES,
				UsersKeys.Products.MAX_PROFILE_IMAGES).between(0, 999);

		// A missing accessibility counts as NONE, and then the user directory may not reach any
		// group either.
		UserGroupAccessibility userGroupAccessibility = ObjectHelper
				.defaultValue(dto.getUserGroupAccessibility(),
						UserGroupAccessibility.NONE);
		if (userGroupAccessibility == UserGroupAccessibility.NONE) {
			validator.property(ProductDTO.USER_DIRECTORY_ON_GROUPS,
					UsersKeys.Products.USER_DIRECTORY_ON_GROUPS).anyOf(
							UserGroupAccessibility.NONE);
		}
		// Brokers skip these checks, matching onBeforeSave, which nulls these settings on broker
		// products.
		if (!(dto instanceof BrokerProductDTO)) {
			if (userGroupAccessibility == UserGroupAccessibility.SPECIFIC) {
				validator.property(ProductDTO.ACCESSIBLE_USER_GROUPS,
						UsersKeys.Products.ACCESSIBLE_USER_GROUPS).required();
			}
			if (dto.getUserDirectoryOnGroups() == UserGroupAccessibility.SPECIFIC) {
				// Each directory group must also lie within the accessible groups, checked by the
				// shared entity validation.
				validator.property(ProductDTO.GROUPS_FOR_USER_DIRECTORY,
						UsersKeys.Products.GROUPS_FOR_USER_DIRECTORY)
						.required()
						.entity(BasicGroup.class, inSpecificUserGroupValidation);
			}
		}
		validator
				.property(ProductDTO.RUN_TRANSFER_CUSTOM_OPERATIONS,
						UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS)
				.entity(CustomOperation.class,
						new BaseEntityValidation<CustomOperation>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final CustomOperation customOperation) {
								// Only custom operations of TRANSFER scope can be run from a
								// transfer.
								if (customOperation.getScope() == CustomOperationScope.TRANSFER) {
									return true;
								}
								return false;
							}
						});
	}

	private void appendMemberValidations(final Validator validator,
			final MemberProductDTO dto) {

		// Compares the two publication times only when both have a field set; a longer default
		// than maximum adds an error naming both properties.
		validator.general(object -> {
			// The default time must be less or same to the maximum
			if (dto.getDefaultAdPublicationTime() != null && dto.getDefaultAdPublicationTime().getField() != null
					&& dto.getMaxAdPublicationTime() != null && dto.getMaxAdPublicationTime().getField() != null) {
				if (DateHelper.getTime(dto.getDefaultAdPublicationTime()) > DateHelper.getTime(dto.getMaxAdPublicationTime())) {
					return new ValidationError(UsersKeys.Products.ERROR_PUBLICATION_DATES,
							message(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME),
							message(UsersKeys.Products.MAX_AD_PUBLICATION_TIME));
				}
			}
			return null;
		});

		// An initial credit needs a transfer type to pay it with.
		validator.general(object -> {
			// Make sure we have an initial credit type when initial credit is given
			if (dto.getInitialCredit() != null && dto.getInitialCreditType() == null) {
				return new ValidationError(UsersKeys.Products.ERROR_INITIAL_CREDIT_TRANSFER_TYPE_MISSING);
			}
			return null;
		});

		UserGroupAccessibility userGroupAccessibility = ObjectHelper
				.defaultValue(dto.getUserGroupAccessibility(),
						UserGroupAccessibility.NONE);
		// With no user group access, user search, profile view and group visibility are all
		// limited to NONE.
		if (userGroupAccessibility == UserGroupAccessibility.NONE) {
			validator.property(MemberProductDTO.SEARCH_USERS_ON_GROUPS,
					UsersKeys.Products.SEARCH_USERS_ON_GROUPS).anyOf(
					UserGroupAccessibility.NONE);
			validator.property(MemberProductDTO.VIEW_PROFILE_ON_GROUPS,
					UsersKeys.Products.VIEW_PROFILE_ON_GROUPS).anyOf(
					UserGroupAccessibility.NONE);
			validator.property(MemberProductDTO.GROUP_VISIBILITY,
					UsersKeys.Products.GROUP_VISIBILITY).anyOf(
					GroupVisibility.NONE);
		}
		// Sending messages to admins requires permission to view one's own messages; otherwise the
		// property is marked invalid.
		if (CollectionHelper.isNotEmpty(dto.getSendMessagesToAdmin())
				&& (dto.getMyMessages() == null || !dto
						.getMyMessages().contains(MyMessagesOperation.VIEW))) {
			validator.property(MemberProductDTO.SEND_MESSAGES_TO_ADMIN,
					UsersKeys.Products.SEND_MESSAGES_TO_ADMIN).invalid();
		}
		// Ad descriptions range from 50 up to 1048576.
		validator.property(MemberProductDTO.MAX_AD_DESCRIPTION_SIZE,
				UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE).between(50,
				1048576);
		// A user who may send messages to other users needs a positive recipient limit.
		if (dto.getMyMessages() != null && dto
				.getMyMessages().contains(MyMessagesOperation.SEND_TO_USER)) {
			validator.property(MemberProductDTO.MAX_MESSAGE_RECIPIENTS,
					UsersKeys.Products.MAX_MESSAGE_RECIPIENTS).required().positiveIntegerNonZero();
		}
		if (dto.getMyOperators() != null
				&& dto.getMyOperators().contains(
						MyOperatorsOperation.ENABLE)) {
			validator.property(MemberProductDTO.MAX_OPERATORS,
					UsersKeys.Products.MAX_OPERATORS).required()
					.positiveIntegerNonZero();
		}
		// A maximum number of categories per ad is optional, but when given it must be positive.
		if (dto.getMaxCategoriesPerAd() != null) {
			validator.property(MemberProductDTO.MAX_CATEGORIES_PER_AD,
					UsersKeys.Products.MAX_CATEGORIES_PER_AD).required()
					.positiveIntegerNonZero();
		}

		// Each specific group list must be non-empty and fall within the accessible user groups.
		if (dto.getSearchUsersOnGroups() == UserGroupAccessibility.SPECIFIC) {
			validator.property(MemberProductDTO.GROUPS_FOR_USER_SEARCH,
					UsersKeys.Products.GROUPS_FOR_USER_SEARCH).required()
					.entity(BasicGroup.class, inSpecificUserGroupValidation);
		}
		if (dto.getViewProfileOnGroups() == UserGroupAccessibility.SPECIFIC) {
			validator.property(MemberProductDTO.GROUPS_FOR_VIEW_PROFILE,
					UsersKeys.Products.GROUPS_FOR_VIEW_PROFILE).required()
					.entity(BasicGroup.class, inSpecificUserGroupValidation);
		}
		if (dto.getGroupFilterDefault() == GroupFilterDefault.SPECIFIC) {
			validator.property(MemberProductDTO.DEFAULT_FILTER_GROUPS,
					UsersKeys.Products.DEFAULT_FILTER_GROUPS).required()
					.entity(BasicGroup.class, inSpecificUserGroupValidation);
		}
	}

	private void appendUserManagementValidations(
			final Validator validator,
			final UserManagementProductDTO userManagementProductDTO) {
		validator
				.property(
						UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER,
						UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER)
				.entity(PaymentTransferType.class,
						new BaseEntityValidation<PaymentTransferType>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final PaymentTransferType entity) {
								// Chargeback payment types must credit a user account.
								return entity.isToUser();
							}
						});
		validator
				.property(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER,
						UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER)
				.entity(PaymentTransferType.class,
						new BaseEntityValidation<PaymentTransferType>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final PaymentTransferType entity) {
								// Each payment list accepts only transfer types of its direction:
								// system payments here, then self and user-to-user payments.
								if (entity.getDirection() == TransferTypeDirection.USER_TO_SYSTEM) {
									return true;
								}
								return false;
							}
						});
		validator
				.property(UserManagementProductDTO.SELF_PAYMENTS_AS_USER,
						UsersKeys.Products.SELF_PAYMENTS_AS_USER)
				.entity(PaymentTransferType.class,
						new BaseEntityValidation<PaymentTransferType>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final PaymentTransferType entity) {
								if (entity.getDirection() == TransferTypeDirection.USER_TO_SELF) {
									return true;
								}
								return false;
							}
						});
		validator
				.property(UserManagementProductDTO.USER_PAYMENTS_AS_USER,
						UsersKeys.Products.USER_PAYMENTS_AS_USER)
				.entity(PaymentTransferType.class,
						new BaseEntityValidation<PaymentTransferType>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final PaymentTransferType entity) {
								if (entity.getDirection() == TransferTypeDirection.USER_TO_USER) {
									return true;
								}
								return false;
							}
						});
	}

	private boolean canRemove(final Product product) {
		// Admin products are never removable, and onBeforeRemove also checks this.
		if (product instanceof AdminProduct) {
			return false;
		}
		// The query matches only this product, and only while it has no groups and no directly
		// assigned users; any such link gives no result, and so false.
		return from($)
				.where($.eq(product)
						.and($.groups.isEmpty())
						.and($.users.isEmpty()))
				.hasResults();
	}

	private void clearAccessorCache() {
		// The clear is scheduled through the cache handler rather than run inline.
		cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
	}

	private UserProductsQueryResult doPermissionQuery(final Collection<Product> products) {
		// Null or empty input gives empty group and product sets, with no lookups.
		if (CollectionHelper.isEmpty(products)) {
			return new UserProductsQueryResult(
					Collections.<Group> emptySet(),
					Collections.<Product> emptySet());
		}
		final Set<BasicGroup> basicGroups = new HashSet<BasicGroup>();
		// Joins the groups of all products; groupsHandler.flatten then makes the group set for the
		// result, and the products pass through unchanged.
		products.forEach(p -> basicGroups.addAll(p.getGroups()));
		return new UserProductsQueryResult(
				groupsHandler.flatten(basicGroups),
				products);
	}

	private ProductNotification ensureNotification(final UserNotificationType type,
			final Product entity, final Set<ProductNotification> notifications) {
		// Matches by type equality, so the existing instance is returned and callers change it in
		// place; a new one is linked to the product and added to the set.
		for (ProductNotification n : notifications) {
			if (n.getType().equals(type)) {
				return n;
			}
		}
		ProductNotification notification = new ProductNotification();
		notification.setProduct(entity);
		notification.setType(type);
		notifications.add(notification);
		return notification;
	}

	/**
	 * Ensure the notifications collection is present, depending on the product type. Returns the notifications collection
	 * for member and broker products, null for other product types
	 */
	private Set<ProductNotification> ensureNotificationsIfNeeded(final Product entity) {
		// Member and broker products get an empty set created when theirs is null, so callers can
		// add to it; any other nature returns null.
		Set<ProductNotification> notifications;
		switch (entity.getNature()) {
			case MEMBER:
				notifications = ((MemberProduct) entity).getNotifications();
				if (notifications == null) {
					((MemberProduct) entity).setNotifications(notifications = new HashSet<ProductNotification>());
				}
				break;
			case BROKER:
				notifications = ((BrokerProduct) entity).getNotifications();
				if (notifications == null) {
					((BrokerProduct) entity).setNotifications(notifications = new HashSet<ProductNotification>());
				}
				break;
			default:
				notifications = null;
		}
		return notifications;
	}

	private void ensureNotificationType(
			final IMemberOrBrokerProduct product) {
		// Example: a member product holding a notification type whose role is BROKER loses that
		// entry.
		product.getNotifications().removeIf(pn -> pn.getType().getRole() != product.getRole());
	}

	private void fillProductData(final ProductData data, final Product product) {
		// The list of groups using the product is filled only for a stored product; a new one gets
		// none.
		if (product.isPersistent()) {
			data.setUsedByGroups(conversionHandler.convertList(BasicGroupVO.class, groupService.getGroupsUsingProduct(product)));
		}
		// User groups are sorted by hierarchy before going into the form.
		List<BasicGroup> basicUserGroups = groupsHandler.getBasicUserGroups();
		data.setUserGroups(groupsHandler.sortHierarchy(basicUserGroups));
		data.setAgreements(agreementServiceLocal.list());
		data.setUserCustomFields(userCustomFieldService.list());
		data.setTransactionCustomFields(conversionHandler.convertList(CustomFieldVO.class, transactionCustomFieldService.listAll()));
		data.setDocumentCategories(documentCategoryService.list());
		data.setChannels(channelService.list());
		data.setPrincipalTypes(principalTypeService.list());
		data.setTransferCustomOperations(conversionHandler.convertList(CustomOperationVO.class,
				customOperationService.listByScope(CustomOperationScope.TRANSFER)));
	}

	private void fillUserManagementProductData(final UserManagementProductData data) {
		data.setUserAccounts(listUserAccountTypes());
		// User-to-user payment types fill both the internal and the external payment lists.
		data.setPaymentsAsUserToUser(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
		data.setExternalPaymentsAsUser(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
		data.setPaymentsAsUserToSystem(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
		data.setPaymentsAsUserToSelf(listPaymentTypes(TransferTypeDirection.USER_TO_SELF));
		data.setPaymentsFromSystemToUser(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
		data.setChargebackPaymentsToUser(listPaymentTypesTo(AccountTypeNature.USER));
		// Passing a null nature leaves the transfer filter query without an owner nature.
		data.setUserTransferFilters(listTransferFilters(null));
		data.setRecordTypes(recordTypeService.list());
		List<CustomOperation> customOperations = customOperationService.listByScope(
				CustomOperationScope.USER,
				CustomOperationScope.CONTACT,
				CustomOperationScope.CONTACT_INFO,
				CustomOperationScope.BULK_ACTION,
				CustomOperationScope.ADVERTISEMENT);
		// Record custom operations of USER nature are added to the scoped list before conversion.
		customOperations.addAll(customOperationService.listWithRecordScope(RecordTypeNature.USER));
		data.setUserCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperations));
	}

	private void filterByVisibleProducts(final QProduct p, final DBQuery<?> query) {
		QProductManagement m = QProductManagement.productManagement;
		// The ids of the products the session's admin product manages with the view flag.
		List<Long> visibleProducts = getSessionData().getProducts().admin()
				.getManagedProducts().keysSet(m.view).stream().map(prd -> prd.getId()).collect(Collectors.toList());
		// Without the global view permission and with no managed products, id IS NULL matches no
		// stored product, so the query returns nothing.
		if (!hasPermission(Permission.USER_CONFIGURATION_VIEW) && visibleProducts.isEmpty()) {
			query.where(p.id.isNull());
		} else if (!hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
			query.where(p.id.in(visibleProducts));
		}
	}

	private AdminProductData getAdminData(final Product product) {
		AdminProductData data = new AdminProductData();
		fillProductData(data, product);
		fillUserManagementProductData(data);
		data.setAdminGroups(conversionHandler.convertList(GroupVO.class,
				groupsHandler.getAdminGroups()));
		AccountTypeQuery systemAccounts = new AccountTypeQuery();
		systemAccounts.setNature(AccountTypeNature.SYSTEM);
		// System account types, system transfer filters and the system payment directions give the
		// admin form its system choices.
		data.setSystemAccounts(listSystemAccountTypes());
		data.setSystemTransferFilters(listTransferFilters(AccountTypeNature.SYSTEM));
		data.setSystemToSystemPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM));
		data.setSystemToUserPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
		// System-to-user payment types fill both the internal and external lists, as in the user
		// management data.
		data.setSystemToUserExternalPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
		data.setChargebackPaymentsToSystem(listPaymentTypesTo(AccountTypeNature.SYSTEM));
		data.setUserToSystemPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
		data.setAuthorizationRoles(authorizationRoleService.list());
		data.setPossibleIndividualProducts(listMemberOrBrokerVOs());
		data.setSystemImageCategories(systemImageCategoryService.list());
		data.setAppTranslationLanguages(conversionHandler.convertList(
				LanguageVO.class, languageService.list()));
		data.setConfigurations(conversionHandler.convertList(
				ConfigurationDetailedVO.class, configurationService.listAll()));
		data.setVoucherConfigurations(conversionHandler.convertList(
				VoucherConfigurationVO.class, voucherConfigurationService.listAll()));
		data.setMessageCategories(messageCategoryService.list());
		List<CustomOperation> customOperations = customOperationService.listByScope(CustomOperationScope.SYSTEM);
		// System custom operations are joined with those on SYSTEM record types.
		customOperations.addAll(customOperationService.listWithRecordScope(RecordTypeNature.SYSTEM));
		data.setSystemCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperations));
		return data;
	}

	private BrokerProductData getBrokerData(final Product product) {
		BrokerProductData data = new BrokerProductData();
		fillProductData(data, product);
		// Brokers get the shared product and user management data, plus the registration groups.
		fillUserManagementProductData(data);
		data.setUserRegistrationGroups(getUserRegistrationGroups());
		return data;
	}

	private MemberProductData getMemberData(final Product product) {
		MemberProductData data = new MemberProductData();
		fillProductData(data, product);
		AccountFeeQuery accountFeeQuery = new AccountFeeQuery();
		accountFeeQuery.setUnlimited();
		// Account fees include disabled ones, all in one unlimited page.
		accountFeeQuery.setReturnDisabled(true);
		data.setAccountFees(accountFeeService.search(AccountFeeWithTypeVO.class, accountFeeQuery).getPageItems());
		data.setUserAccounts(listUserAccountTypes());
		data.setSelfPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SELF));
		data.setSystemPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
		data.setUserPayments(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
		data.setMyExternalPayments(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
		data.setChargebackPayments(listPaymentTypesTo(AccountTypeNature.USER));
		// POS payments are payment types to user accounts that are limited to the built-in POS
		// channel.
		data.setPosPayments(listPaymentTypesTo(AccountTypeNature.USER, BuiltInChannel.POS));
		data.setSystemToUserPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
		// Generated transfer types from system to user accounts.
		data.setSystemToUserGeneratedTypes(listGeneratedTypes(AccountTypeNature.SYSTEM, AccountTypeNature.USER));
		data.setTransferFilters(listTransferFilters(AccountTypeNature.USER));
		data.setSendAdminMessages(messageCategoryService.list());
		data.setDocumentCategories(documentCategoryService.list());
		data.setAdCustomFields(adCustomFieldService.list());
		data.setAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listAccessClients()));
		data.setActivateUserTokenTypes(conversionHandler.convertList(TokenPrincipalTypeVO.class, principalTypeService.listByType(TokenType.NFC_TAG)));
		data.setUserRegistrationGroups(getUserRegistrationGroups());
		data.setContactInfoFields(contactInfoFieldService.list());
		return data;
	}

	@SuppressWarnings("unchecked")
	private <P extends Product, DTO extends ProductDTO> ProductConversionHandler<P, DTO, ?> getProductConverter(
			final DTO dto) {
		// isInstance means a handler for a supertype also accepts subclasses; the first accepting
		// handler wins, and none raises IllegalStateException.
		for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
			if (converter.getDTOType().isInstance(dto)) {
				return (ProductConversionHandler<P, DTO, ?>) converter;
			}
		}
		throw new IllegalStateException("No product converter for "
				+ dto.getClass());
	}

	@SuppressWarnings("unchecked")
	private <P extends Product, DTO extends ProductDTO> ProductConversionHandler<P, DTO, ?> getProductConverter(
			final P product) {
		// Same search keyed on the entity type.
		for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
			if (converter.getEntityType().isInstance(product)) {
				return (ProductConversionHandler<P, DTO, ?>) converter;
			}
		}
		throw new IllegalStateException("No product converter for "
				+ product.getClass());
	}

	private Collection<ProductConversionHandler<?, ?, ?>> getProductConvertersForActiveData(
			final ActiveProductsData data) {
		// Unlike the single-converter lookups, every matching converter is collected, because each
		// one fills its own part of the active data.
		Collection<ProductConversionHandler<?, ?, ?>> converters = new HashSet<ProductConversionHandler<?, ?, ?>>();
		for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
			if (converter.getActiveDataType().isInstance(data)) {
				converters.add(converter);
			}
		}
		return converters;
	}

	@SuppressWarnings("unchecked")
	private List<? extends BasicGroupVO> getUserRegistrationGroups() {
		// Builds the same member and broker group query as getSearchData.
		BasicGroupQuery query = new BasicGroupQuery();
		query.setUnlimited();
		query.setNatures(CollectionHelper.asSet(
				BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
		return groupService.search(query)
				.getPageItems();
	}

	private List<AdminProduct> listAdminProducts() {
		QProduct p = QProduct.product;
		// Every admin product, with no visibility filter, typed as AdminProduct.
		return from(p)
				.where(p.nature.eq(ProductNature.ADMIN))
				.list(AdminProduct.class, p);
	}

	private List<Product> listByNatures(final Set<ProductNature> natures) {
		// Null or empty natures give an empty list, so an unmapped DTO property removes nothing.
		if (CollectionHelper.isEmpty(natures)) {
			return Collections.emptyList();
		}
		return from()
				.where($.nature.in(natures))
				.list($);
	}

	private List<TransferTypeVO> listGeneratedTypes(final AccountTypeNature from, final AccountTypeNature to) {
		// Unlimited search restricted to GENERATED types between the two account natures.
		TransferTypeQuery query = new TransferTypeQuery();
		query.setUnlimited();
		query.setNatures(Collections.singleton(TransferTypeNature.GENERATED));
		query.setFromNature(from);
		query.setToNature(to);
		return transferTypeService.search(query)
				.getPageItems();
	}

	private List<ProductVO> listMemberOrBrokerVOs() {
		// Returns the member and broker products visible to the session, converted and sorted; it
		// feeds both the admin choices and their validation.
		List<Product> products = listByRoles(Arrays.asList(Role.MEMBER,
				Role.BROKER));
		List<ProductVO> vos = conversionHandler.convertList(ProductVO.class,
				products);
		return CollectionHelper.sort(vos);
	}

	private List<TransferTypeVO> listPaymentTypes(
			final TransferTypeDirection direction) {
		// Payment types of one direction, disabled ones included, in one unlimited page.
		TransferTypeQuery query = new TransferTypeQuery();
		query.setUnlimited();
		query.setDirection(direction);
		query.setIncludeDisabled(true);
		query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
		return transferTypeService.search(query)
				.getPageItems();
	}

	private List<TransferTypeVO> listPaymentTypesTo(final AccountTypeNature nature) {
		return listPaymentTypesTo(nature, null);
	}

	private List<TransferTypeVO> listPaymentTypesTo(final AccountTypeNature nature,
			final BuiltInChannel channel) {
		TransferTypeQuery query = new TransferTypeQuery();
		query.setUnlimited();
		query.setIncludeDisabled(true);
		query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
		query.setToNature(nature);
		// A null channel sets no channel; otherwise the built-in channel is referenced by its
		// internal name.
		query.setChannel(channel == null ? null : new ChannelVO(ChannelVO.INTERNAL_NAME, channel.getInternalName()));
		return transferTypeService.search(query)
				.getPageItems();
	}

	private List<AccountTypeWithCurrencyVO> listSystemAccountTypes() {
		// System and user account types come with their currency, in one unlimited page.
		AccountTypeQuery atq = new AccountTypeQuery();
		atq.setUnlimited();
		atq.setNature(AccountTypeNature.SYSTEM);
		return accountTypeService.search(AccountTypeWithCurrencyVO.class, atq)
				.getPageItems();
	}

	private List<TransferFilterWithAccountTypeVO> listTransferFilters(
			final AccountTypeNature accountTypeNature) {
		TransferFilterQuery query = new TransferFilterQuery();
		query.setOwnerAccountTypeNature(accountTypeNature);
		query.setUnlimited();
		return transferFilterService
				.search(TransferFilterWithAccountTypeVO.class, query)
				.getPageItems();
	}

	private List<AccountTypeWithCurrencyVO> listUserAccountTypes() {
		AccountTypeQuery atq = new AccountTypeQuery();
		atq.setUnlimited();
		atq.setNature(AccountTypeNature.USER);
		return accountTypeService.search(AccountTypeWithCurrencyVO.class, atq)
				.getPageItems();
	}

	private Set<ProductNature> naturesForDTOProperty(
			final org.alnovel.model.Property<?, ?> dtoProperty) {
		// Ordered from most to least specific DTO type, so a subtype never falls through to a
		// broader branch. Example: a UserManagementProductDTO property maps to ADMIN and BROKER, a
		// plain ProductDTO property to all three, and an unrelated bean type to none.
		Set<ProductNature> natures = EnumSet.noneOf(ProductNature.class);
		Class<?> beanType = dtoProperty.getBeanType();

		if (AdminProductDTO.class.isAssignableFrom(beanType)) {
			natures.add(ProductNature.ADMIN);
		} else if (BrokerProductDTO.class.isAssignableFrom(beanType)) {
			natures.add(ProductNature.BROKER);
		} else if (MemberProductDTO.class.isAssignableFrom(beanType)) {
			natures.add(ProductNature.MEMBER);
		} else if (UserManagementProductDTO.class
				.isAssignableFrom(beanType)) {
			natures.add(ProductNature.ADMIN);
			natures.add(ProductNature.BROKER);
		} else if (ProductDTO.class.isAssignableFrom(beanType)) {
			natures.add(ProductNature.ADMIN);
			natures.add(ProductNature.BROKER);
			natures.add(ProductNature.MEMBER);
		}
		return natures;
	}

	private void removeRelationship(final Product product,
			final org.alnovel.model.Property<?, ?> dtoProperty,
			final SimpleEntity entity) {
		// Same property lookup as createRelationship.
		ProductConversionHandler<Product, ProductDTO, ?> converter = getProductConverter(product);
		String property = converter.getProductPropertyForDtoProperty(dtoProperty);
		@SuppressWarnings("unchecked")
		Collection<SimpleEntity> values = (Collection<SimpleEntity>) InvocationContext
				.wrap(product).getPropertyValue(property);
		// Permissions are revoked only once the last related entity is gone; any removal schedules
		// a cache clear, and an absent entity changes nothing.
		if (values.remove(entity)) {
			if (values.isEmpty()) {
				// Update the product's permissions
				Collection<Permission> permissions = converter.getPermissionsForProperty(dtoProperty);
				product.getPermissions().removeAll(permissions);
			}

			// Clear the accessor's cache
			clearAccessorCache();
		}
	}

	private void setFixedSMSNotificationSettings(final Product entity) {
		// Admin products get null here, and the method does nothing for them.
		Set<ProductNotification> notifications = ensureNotificationsIfNeeded(entity);
		if (notifications != null) {
			// Reaching the monthly SMS limit is always notified, with SMS allowed and on by
			// default.
			ProductNotification notification = ensureNotification(
					PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED,
					entity, notifications);
			notification.setEnabled(true);
			notification.setAllowSms(true);
			notification.setDefaultSms(true);
			// Payments made by SMS can never be notified by SMS; only those two flags are forced.
			notification = ensureNotification(
					AccountNotificationType.SMS_PERFORMED_PAYMENT, entity,
					notifications);
			notification.setAllowSms(false);
			notification.setDefaultSms(false);
		}
	}

	private void setMessageCategories(final AdminProductDTO dto) {
		Set<MessageCategoryVO> systemCategories = CollectionHelper
				.asSet(messageCategoryService.list());
		dto.setSendMessagesFromSysWithCat(systemCategories);
		// An empty category list sets 0 recipients, and any categories set 10, inside the 1 to 999
		// range that appendAdminValidations then requires.
		if (CollectionHelper.isEmpty(systemCategories)) {
			dto.setMaxMessageRecipients(0);
		} else {
			dto.setMaxMessageRecipients(10);
		}
	}

}
