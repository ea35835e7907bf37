/*
 * Builds the data a mobile app receives at startup, either for a guest or for a logged-in user,
 * from the current session's configuration, language, products and permissions. getGuestData and
 * getUserData both start with fill, which sets formats, version, root URL and theme. fill adds
 * translations and countries only when the client's cached language or version is stale.
 * getUserData then adds help content, pages, custom operations, QR principals and the allowed
 * operations. getAllowedOperations asks isAllowedOperation about each MobileOperation and decides
 * the two POS operations separately from the member's access client products. mobileKeys is filled
 * once by initialize and read by every fill call.
 */
package org.alnovel.impl.mobile;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.InternalAuthServiceLocal;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.impl.contentmanagement.InternalUiServiceLocal;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.model.mobile.BaseMobileData;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component; initialize must have set mobileKeys before any call to getGuestData or
 * getUserData, because fill passes that set to getByKeys.
 */
@Component
public class InternalMobileServiceImpl extends BaseServiceImpl implements InternalMobileServiceLocal {

	@Autowired
	private InternalTranslationMessageServiceLocal internalTranslationMessageService;

	@Autowired
	private InternalUiServiceLocal internalUiService;

	@Autowired
	private LoginServiceLocal loginService;

	@Autowired
	private MobilePageServiceLocal mobilePageService;

	@Autowired
	private RichTextHandler richTextHandler;

	@Autowired
	private ProfileFieldHandler profileFieldHandler;

	@Autowired
	private StaticContentServiceLocal staticContentService;

	@Autowired
	private TokenServiceLocal tokenService;

	@Autowired
	private TransactionServiceLocal transactionService;

	@Autowired
	private AccountServiceLocal accountService;

	@Autowired
	private AccessClientServiceLocal accessClientService;

	@Autowired
	private LocalizationServiceLocal localizationService;

	@Autowired
	private UserServiceLocal userService;

	@Autowired
	private OrderServiceLocal orderService;

	@Autowired
	private CustomOperationServiceLocal customOperationService;

	/**
	 * Keys of the builtin English mobile bundle, each prefixed with the module name and a dot.
	 * Written once in initialize and only read afterwards.
	 */
	private Set<String> mobileKeys;

	@Autowired
	private InternalAuthServiceLocal internalAuthService;

	@Autowired
	private LinkGeneratorHandler linkGeneratorHandler;

	@Override
	public String generateLinkForMobile(String urlFilePart) {
		// Pure delegation to the link generator; no checks or changes to the path are made here.
		return linkGeneratorHandler.mobile(urlFilePart);
	}

	@Override
	public ContentHelper getContentHandler(BaseGetVersionedDataParams params) {
		// Each call creates a new ContentHelper bound to the current session data, so helpers are
		// not shared between requests.
		return new ContentHelper(params, getSessionData(), internalUiService);
	}

	@Override
	public MobileGuestData getGuestData(GetVersionedDataParams params) throws FrameworkException {
		SessionData sessionData = getSessionData();
		MobileGuestData data = new MobileGuestData();
		// fill sets the common fields and returns the ContentHelper with the theme callback
		// already configured; header and footer are chained onto that same helper below.
		ContentHelper contentHandler = fill(data, params);

		data.setLoginData(loginService.getLoginData(sessionData.getChannel()));

		// For guests the header and footer are stored in the login-specific fields, alongside the
		// login data set above.
		contentHandler.setHeader(header -> data.setLoginHeader(header))
				.setFooter(footer -> data.setLoginFooter(footer));
		data.setGroupsForRegistration(userService.getPublicRegistrationGroups());
		return data;
	}

	@Override
	public Set<String> getMobileKeys() {
		// Returns the shared field itself, so the caller sees the same set that fill uses for
		// translation lookups.
		return mobileKeys;
	}

	@Override
	public MobileUserData getUserData(GetMobileUserDataParams params) throws FrameworkException {
		SessionData sessionData = getSessionData();
		ConfigurationAccessor configuration = sessionData.getConfiguration();
		ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();

		MobileUserData data = new MobileUserData();
		// The ContentHelper returned by fill is discarded here, so logged users get no header or
		// footer callbacks; only the theme set inside fill applies.
		fill(data, params);

		data.setMapBrowserApiKey(configuration.getMapBrowserApiKey());
		data.setAuth(internalAuthService.getCurrentAuth());
		// getLoggedUser is dereferenced here and again for custom operations, so this method
		// requires a logged-in session.
		data.setNameOfUser(sessionData.getLoggedUser().getName());

		// A session with an access client counts as POS. It receives the POS help content and POS
		// pages, and the mobile help and user pages are left unset.
		boolean isPos = sessionData.getAccessClient() != null;
		List<MobilePage> mobilePages;
		if (isPos) {
			MobilePosHelpContent help = configuration.getMobilePosHelpContent();
			// The help is sent only when it exists and differs from the id and version the client
			// already has, or the client runs another Alnovel version; otherwise it stays null and
			// the client keeps its cached copy.
			if (help != null && InternalUiServiceLocal.changed(() -> staticContentService.ensureLastModifiedDate(help),
					params.getPosHelp(),
					params.getAlnovelVersion())) {
				data.setPosHelp(toContent(help, richTextHandler.replaceTagsByUrls(staticContentService.getHelpOrOriginalContent(help),
						sessionData.getConfiguration())));
			}
			mobilePages = mobilePageService.getPosMobilePages();
		} else {
			// Same staleness rule as the POS branch, but compared against the mobileHelp id and
			// version the client reports.
			MobileHelpContent help = configuration.getMobileHelpContent();
			if (help != null && InternalUiServiceLocal.changed(() -> staticContentService.ensureLastModifiedDate(help),
					params.getMobileHelp(),
					params.getAlnovelVersion())) {
				data.setMobileHelp((toContent(help, richTextHandler.replaceTagsByUrls(staticContentService.getHelpOrOriginalContent(help),
						sessionData.getConfiguration()))));
			}
			mobilePages = mobilePageService.getUserMobilePages();
		}
		// A null page list becomes empty, and each page is converted with its content included.
		data.setPages(CollectionHelper.orEmpty(mobilePages).stream()
				.map(conversionHandler.convertingFunction(MobilePageVO.class, MobilePageVO.CONTENT))
				.collect(Collectors.toList()));

		List<TokenType> receiveTokenTypes = tokenService.getReceiveTokenTypes();
		// True when at least one token type the user can receive with is an NFC tag; a null or
		// empty list gives false.
		data.setCanReceiveFromNfcTag(CollectionHelper.orEmpty(receiveTokenTypes)
				.stream()
				.filter(tt -> tt.isNFCTag())
				.findAny()
				.isPresent());
		data.setMobileCameraOnPayment(channelConfiguration.isMobileCameraOnPayment());
		data.setHideUsersSearchMenu(configuration.isHideUserSearchInMenu());
		data.setAutoCompleteResults(configuration.getAutocompleteResults());
		// The list is built by getAllowedOperations from per-operation checks plus the separate
		// POS assign and unassign rules.
		data.setAllowedOperations(getAllowedOperations());
		// True when the member product lets this user activate at least one NFC tag token type for
		// other users.
		data.setPersonalizeOtherUsers(CollectionHelper.orEmpty(getProducts().member()
				.getActivateUserTokenTypes()).stream()
						.filter(tt -> tt.getTokenType().isNFCTag())
						.findAny()
						.isPresent());
		List<CustomOperationVO> customOperations = new ArrayList<>();
		// Admins get the system-level runnable operations first, then the operations runnable for
		// the logged user are appended, so one list can hold both kinds.
		if (sessionData.isAdmin()) {
			customOperations.addAll(customOperationService.getRunnableOperationsForSystem());
		}
		customOperations.addAll(
				customOperationService.getRunnableOperationsForUser(new UserLocatorVO(sessionData.getLoggedUser().getId())));
		data.setCustomOperations(customOperations);

		// For each principal type the channel allows in QR codes, the logged user's value is
		// looked up. Types with a null value are dropped. For example, if two types are allowed
		// and the user has a value for only one, the list holds one entry.
		Set<PrincipalType> principalTypesAllowingQrCode = channelConfiguration.getPrincipalTypesAllowingQrCode();
		List<PrincipalVO> principalsWithQRCode = principalTypesAllowingQrCode.stream()
				.map(pt -> {
					PrincipalVO vo = new PrincipalVO();
					vo.setType(conversionHandler.convert(PrincipalTypeVO.class, pt));
					vo.setValue(profileFieldHandler.getPrincipal(getLoggedBasicUser(), pt));
					return vo;
				}).filter(p -> p.getValue() != null)
				.collect(Collectors.toList());
		data.setPrincipalsAllowingQRCode(principalsWithQRCode);

		data.setShoppingCartWebShopCount(orderService.countCartItems());

		return data;
	}

	@PostConstruct
	public void initialize() {
		// Obtain all keys for mobile from the builtin English bundle
		ResourceBundle resourceBundle = translationHandler.getBuiltinResourceBundle(BuiltinLanguage.EN, Module.MOBILE);
		// A bundle key k becomes "MOBILE.k", matching the keys getByKeys is queried with; fill
		// removes the prefix again before sending translations.
		mobileKeys = resourceBundle.keySet().stream().map(k -> Module.MOBILE.name() + "." + (k))
				.collect(Collectors.toSet());
	}

	/**
	 * This service registers no network paths.
	 */
	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {

	}

	/**
	 * Fills the fields shared by guest and user data and returns the ContentHelper so callers can
	 * add header and footer callbacks. Translations and countries are only set when the client's
	 * language or version check reports a change.
	 */
	private ContentHelper fill(BaseMobileData data, BaseGetVersionedDataParams params) {
		String alnovelVersion = AlnovelVersion.get();
		SessionData sessionData = getSessionData();
		ConfigurationAccessor configuration = sessionData.getConfiguration();

		// The client's time is taken from the server clock at the moment the data is built.
		data.setCurrentClientTime(conversionHandler.toDateTime(new Date()));
		data.setAlnovelVersion(alnovelVersion);
		data.setNumberFormat(configuration.getNumberFormat());
		data.setDateFormat(configuration.getDateFormat());
		data.setTimeFormat(configuration.getTimeFormat());
		data.setLanguageTemplate(configuration.getLanguage().getTemplate());
		data.setRootUrl(configuration.getFullUrl());
		ContentHelper contentHandler = new ContentHelper(params, sessionData, internalUiService).setTheme(
				theme -> data.setTheme(theme), true);
		Language language = configuration.getLanguage();
		// Translations and countries are sent only when the language or Alnovel version differs
		// from what the client reports; otherwise both stay unset and the client keeps its cached
		// copies.
		if (InternalUiServiceLocal.changed(() -> language, params.getLanguage(),
				params.getAlnovelVersion())) {
			// Only the mobile module keys collected in initialize are looked up, not the whole
			// translation set.
			TranslationsData initialTranslations = internalTranslationMessageService
					.getByKeys(mobileKeys, true);
			Map<String, String> translationValues = new LinkedHashMap<String, String>();
			initialTranslations.getTranslations().forEach(
					(k, v) -> {
						// Strips the "MOBILE." prefix added in initialize, so a bundle key k
						// reaches the client as k. The LinkedHashMap keeps the order in which
						// getTranslations iterated.
						translationValues.put(StringHelper.removeStart(k, "MOBILE."), v);
					});
			// The prefixed map on the same TranslationsData object is replaced before it is
			// attached to the response.
			initialTranslations.setTranslations(translationValues);
			data.setInitialTranslations(initialTranslations);
			data.setCountries(localizationService.listCountries());
		}
		return contentHandler;
	}

	/**
	 * Operations are listed in MobileOperation declaration order, followed by POS_ASSIGN and
	 * POS_UNASSIGN when they apply. Those two are skipped in the loop because isAllowedOperation
	 * throws for them.
	 */
	private List<MobileOperation> getAllowedOperations() {
		SessionData sessionData = getSessionData();
		List<MobileOperation> operations = new ArrayList<>();
		for (MobileOperation operation : MobileOperation.values()) {
			if (operation == MobileOperation.POS_ASSIGN || operation == MobileOperation.POS_UNASSIGN) {
				// The permission is computed after
				continue;
			}
			if (isAllowedOperation(operation, operations, sessionData)) {
				operations.add(operation);
			}
		}

		// The access client assignment / unassignment operations depend on the access client types of the channel
		BooleanPropertiesHolder<AccessClientPrincipalType> myAccessClients = sessionData.getProducts().member()
				.getMyAccessClients();
		// Starts from the access client types the member product allows activating, then keeps
		// only those that are also principal types of the current channel.
		Set<AccessClientPrincipalType> accessClientTypes = myAccessClients
				.keysSet(QProductMyAccessClient.productMyAccessClient.activate);
		accessClientTypes.removeIf(type -> !sessionData.getChannelConfiguration().getPrincipalTypes().contains(type));
		User user = getLoggedUser();
		// POS_ASSIGN is added at most once: the loop stops at the first channel type the access
		// client service allows this user to activate.
		for (AccessClientPrincipalType accessClientType : accessClientTypes) {
			if (accessClientService.canActivateAccessClient(accessClientType, user)) {
				operations.add(MobileOperation.POS_ASSIGN);
				break;
			}
		}
		Set<AccessClientPrincipalType> unasignTypes = myAccessClients
				.keysSet(QProductMyAccessClient.productMyAccessClient.unassign);
		// Unassign is only offered for types that survived the activate and channel filters.
		// Example: activate {A, B}, channel {A}, unassign {B} gives no POS_UNASSIGN.
		if (CollectionHelper.containsAny(accessClientTypes, unasignTypes)) {
			operations.add(MobileOperation.POS_UNASSIGN);
		}
		return operations;
	}

	/**
	 * A payment is offered only when the matching permission is held and the payment data lists at
	 * least one account. For user payments the destination owner is left null; for system payments
	 * it is the system account owner.
	 */
	private boolean hasMakePaymentPermission(boolean isToUser, final SessionData sessionData) {
		InternalAccountOwner toOwner;
		if (isToUser) {
			if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)) {
				return false;
			}
			toOwner = null;
		} else {
			// The not-to-user branch checks the MY_PAYMENTS_PAY_TO_SYSTEM permission, so a
			// system payment is offered only to users holding that
			// permission.
			if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM)) {
				return false;
			}
			toOwner = SystemAccountOwner.instance();
		}
		PerformPaymentData paymentData = transactionService.getPaymentData(sessionData.getLoggedUser(), toOwner, null);
		// An empty or null account list means there is nothing to pay from, so the operation is
		// hidden even when the permission is held.
		if (CollectionHelper.isEmpty(paymentData.getAccounts())) {
			return false;
		}
		return true;
	}

	/**
	 * Receiving is offered only when the receive permission is held and at least one account can
	 * receive payments.
	 */
	private boolean hasReceivePaymentPermission(final SessionData sessionData) {
		if (!sessionData.hasPermission(Permission.MY_PAYMENTS_RECEIVE)) {
			return false;
		}
		ReceivePaymentData receiveData = transactionService.getReceivePaymentData();
		if (CollectionHelper.isEmpty(receiveData.getAccounts())) {
			return false;
		}
		return true;
	}

	/**
	 * Decides one operation for the current session. POS state, full access client state and user
	 * manager state are computed once, before the switch. Operations ending in break fall through
	 * to the final return false.
	 */
	private boolean isAllowedOperation(MobileOperation operation, List<MobileOperation> currentOperations,
			final SessionData sessionData) {
		AccessClient accessClient = sessionData.getAccessClient();
		boolean isPos = accessClient != null;
		// Only an access client whose type permission is ALL counts as full; no access client
		// means not POS and not full.
		boolean isFullAccessClient = isPos && accessClient.getType().getPermission() == MemberAccessClientPermission.ALL;
		boolean isUserManager = sessionData.isBroker() || sessionData.isAdmin();

		ProductsAccessor products = sessionData.getProducts();
		switch (operation) {
			case ACCEPT_TICKET:
				return hasPermission(Permission.MY_PAYMENT_TICKETS_APPROVE);
			case BUY_VOUCHER:
				return hasPermission(Permission.MY_VOUCHERS_BUY);
			case CARD_FORMAT:
			case CARD_INITIALIZE:
				// Check if user can initialize or format smart tokens
				return !isPos && CollectionHelper.isNotEmpty(products.userManagement()
						.getUserTokenTypes()
						.keysSet(QProductUserTokenType.productUserTokenType.initialize));
			case CARD_PERSONALIZE:
				// Check if tokens can be personalized by a user manager or activated for other users
				if ((isFullAccessClient || !isPos) && (isUserManager && CollectionHelper
						.isNotEmpty(products.userManagement().getUserTokenTypes().keysSet(QProductTokenType.productTokenType.personalize)) ||
						CollectionHelper.isNotEmpty(products.member().getActivateUserTokenTypes()))) {
					return true;
				}
				return false;
			case CARD_PERSONALIZE_SELF:
				return !isPos && CollectionHelper.isNotEmpty(products.member().getMyTokenTypes()
						.keysSet(QProductTokenType.productTokenType.personalize));
			case CARD_READ:
				return !isPos && CollectionHelper.isNotEmpty(products.userManagement().getUserTokenTypes()
						.keysSet(QProductUserTokenType.productUserTokenType.view));
			case CREATE_TICKET:
				return hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE);
			case MAKE_SYSTEM_PAYMENT:
				return hasMakePaymentPermission(false, sessionData);
			case MAKE_USER_PAYMENT:
				return hasMakePaymentPermission(true, sessionData);
			case MANAGE_CONTACTS:
				if (isPos) {
					return false;
				}
				return hasPermission(Permission.MY_CONTACTS_ENABLE);
			case MANAGE_OPERATORS:
				return hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS, Permission.USER_OPERATORS_MANAGE);
			case MANAGE_PASSWORDS:
				return hasPermission(Permission.MY_PASSWORDS_MANAGE);
			case MAP_DIRECTORY:
				// Requires maps enabled in the configuration and at least one accessible group
				// among the groups shown on the map directory. It also requires the admin role or
				// the map directory visibility permission.
				ConfigurationAccessor configuration = sessionData.getConfiguration();
				Set<Group> accessibleGroups = groupsHandler.getAccessibleGroups();
				boolean hasAccessibleGroups = CollectionHelper.isNotEmpty(accessibleGroups);
				boolean hasVisibleGroupsOnMap = false;
				if (hasAccessibleGroups) {
					Set<BasicGroup> mapGroups = groupsHandler.getUserDirectoryOnGroups();
					Set<Group> groupsOnMap = groupsHandler.flatten(mapGroups);
					// The map groups are flattened first so nested groups can match accessible
					// groups in the intersection.
					hasVisibleGroupsOnMap = !CollectionUtils.intersection(accessibleGroups, groupsOnMap).isEmpty();
				}
				boolean canViewMapDirectory = hasVisibleGroupsOnMap && (sessionData.isAdmin() || sessionData
						.hasPermission(Permission.USER_VISIBILITY_MAP_DIRECTORY));
				if (configuration.isUseMap() && canViewMapDirectory) {
					return true;
				}
				return false;
			case NFC_ACTIVATE:
				if (isPos) {
					return false;
				}
				Set<TokenPrincipalType> enable = products.member().getMyTokenTypes()
						.keysSet(QProductMyTokenType.productMyTokenType.enable);
				for (TokenPrincipalType type : enable) {
					if (type.getTokenType().isNFCDevice()) {
						return true;
					}
				}
				// No enabled token type is an NFC device, so this falls to the final return false.
				break;
			case NFC_DEACTIVATE:
				if (isPos) {
					return false;
				}
				Set<TokenPrincipalType> cancel = products.member().getMyTokenTypes().keysSet(
						QProductMyTokenType.productMyTokenType.cancel);
				for (TokenPrincipalType type : cancel) {
					if (type.getTokenType().isNFCDevice()) {
						return true;
					}
				}
				// Same fall-through as NFC_ACTIVATE, applied to the token types the member may
				// cancel.
				break;
			case RECEIVE_PAYMENT:
				return hasReceivePaymentPermission(sessionData);
			case REDEEM_VOUCHER:
				return hasPermission(Permission.MY_VOUCHERS_REDEEM);
			case REGISTER_USERS_AS_MANAGER:
				// Registration as a manager needs the user manager role, at least one possible
				// registration group and the registration permission.
				return isUserManager() && !groupsHandler.getPossibleRegistrationGroups(true, false).isEmpty()
						&& hasPermission(Permission.USERS_REGISTER);
			case REGISTER_USERS_AS_MEMBER:
				return isMember() && !groupsHandler.getPossibleRegistrationGroups(true, true).isEmpty()
						&& hasPermission(Permission.USERS_REGISTER);
			case PAYMENT_REQUESTS:
				return hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW);
			case SEND_PAYMENT_REQUEST_TO_SYSTEM:
				return hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
			case SEND_PAYMENT_REQUEST_TO_USER:
				return hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
			case USERS_SEARCH:
				return sessionData.isAdmin() || sessionData.hasPermission(Permission.USER_VISIBILITY_SEARCH);
			case VIEW_ACCOUNT_INFORMATION:
				// Account information requires accessible accounts and a member session; admins
				// and brokers without member status do not get it.
				return accountService.hasAccessibleAccounts() && sessionData.isMember();
			case VIEW_ADVERTISEMENTS:
				return hasPermission(Permission.USER_ADS_VIEW, Permission.USER_WEB_SHOP_VIEW);
			case VIEW_REDEEMED:
				return hasPermission(Permission.MY_VOUCHERS_VIEW_REDEEMED);
			case VIEW_USER_PROFILE:
				return isUserManager || sessionData.hasPermission(Permission.USER_VISIBILITY_PROFILE);
			case VOUCHERS:
				return hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT);
			case PURCHASES:
				return hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
			// These two are decided in getAllowedOperations; reaching here means a caller skipped
			// that rule.
			case POS_ASSIGN: // Handled separately in getAllowedOperations
			case POS_UNASSIGN:
				throw new IllegalArgumentException("Unsupported mobile operation : " + operation);
			default:
				// Any MobileOperation constant without a case ends here, which makes
				// getAllowedOperations and therefore getUserData fail.
				throw new IllegalArgumentException("Unsupported mobile operation: " + operation);
		}
		return false;
	}

	/**
	 * Wraps rendered content with the source entity's id and version, so the client receives the
	 * content together with that identifying pair.
	 */
	private UIElementResultVO toContent(BaseEntity entity, String content) {
		UIElementResultVO vo = new UIElementResultVO();
		vo.setId(entity.getId());
		vo.setVersion(entity.getVersion());
		vo.setContent(content);
		return vo;
	}
}
