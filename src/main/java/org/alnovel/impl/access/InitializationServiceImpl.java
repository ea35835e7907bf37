/*
 * Builds the startup payloads that web and mobile clients request: basic bootstrap data, bootstrap
 * data with header, footer and banners, the home page data, the full guest or user initialization
 * data, and the mobile guest and mobile user data. Each public method reads the current
 * SessionData and its ConfigurationAccessor, fills a new data object from the injected services,
 * and returns it. The two private fill overloads supply the configuration, language, theme and
 * format fields that these payloads share. The mobile methods compare the version DTO sent by the
 * client with the server's current ids and versions, and include translations, login header, login
 * footer or help text only when something differs. They then write the new ids and versions back
 * into that DTO, which is returned inside the response. The only field changed after injection is
 * the lazily computed resource cache key.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Path;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.QLoginFooterContent;
import org.alnovel.entities.contentmanagement.QLoginHeaderContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.contentmanagement.BannerServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.mobile.InternalMobileServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LicenseServiceLocal;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.impl.users.ConnectedUserServiceLocal;
import org.alnovel.impl.users.ContactInfoServiceLocal;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserDashboardActionsServiceLocal;
import org.alnovel.impl.users.UserRegionalSettingsServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.ToStringComparator;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BaseMobileDTO;
import org.alnovel.model.access.BaseMobileInitializationData;
import org.alnovel.model.access.BaseMobileUserInitializationData;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.MobileGuestDTO;
import org.alnovel.model.access.MobileGuestInitializationData;
import org.alnovel.model.access.MobilePosInitializationData;
import org.alnovel.model.access.MobileUserDTO;
import org.alnovel.model.access.MobileUserInitializationData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentVO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.mobile.MobileSubmodule;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Module;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. Every request-specific value comes from getSessionData() on each call, so
 * the injected fields and _resourceCacheKey are the only state the instance holds.
 */
@Service
public class InitializationServiceImpl extends BaseServiceImpl implements InitializationServiceLocal {

    /**
     * Maps a role to the dashboard counter that shows connected users of that role. It is filled
     * once in the static block and only read afterwards. getDashboardStatusCounters throws
     * IllegalStateException for any role returned by the connected-user search data that has no
     * entry here, so each such role needs a mapping.
     */
    private static final Map<Role, DashboardStatusLinkType> CONNECTED_USERS_LINK_TYPES = new HashMap<Role, DashboardStatusLinkType>();

    static {
        CONNECTED_USERS_LINK_TYPES.put(Role.ADMIN, DashboardStatusLinkType.CONNECTED_ADMINISTRATORS);
        CONNECTED_USERS_LINK_TYPES.put(Role.BROKER, DashboardStatusLinkType.CONNECTED_BROKERS);
        CONNECTED_USERS_LINK_TYPES.put(Role.MEMBER, DashboardStatusLinkType.CONNECTED_MEMBERS);
        CONNECTED_USERS_LINK_TYPES.put(Role.OPERATOR, DashboardStatusLinkType.CONNECTED_OPERATORS);
    }

    /**
     * Used only to read the node startup time when no commit id can serve as the resource cache
     * key.
     */
    @Autowired
    private ClusterHandler clusterHandler;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private DocumentServiceLocal documentService;
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;
    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    @Autowired
    private InternalTranslationMessageServiceLocal internalTranslationMessageService;
    @Autowired
    private MessageServiceLocal messageService;
    @Autowired
    private NotificationServiceLocal notificationService;
    @Autowired
    private BannerServiceLocal bannerService;
    @Autowired
    private UserDashboardActionsServiceLocal userDashboardActionService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private ErrorLogServiceLocal errorLogService;
    /**
     * Supplies the confirmation password input that is returned to mobile users, not POS clients.
     */
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private NetworkServiceLocal networkService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private MobilePageServiceLocal mobilePageService;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private SetupServiceLocal setupService;
    @Autowired
    private LicenseServiceLocal licenseService;
    @Autowired
    private StaticContentServiceLocal staticContentService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserRegionalSettingsServiceLocal userRegionalSettingsService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private TokenServiceLocal tokenService;

    // Caching attributes
    private String _resourceCacheKey;

    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private InternalMobileServiceLocal internalMobileService;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * The smallest payload: only the shared fields written by the base fill overload.
     */
    @Override
    public BasicInitializationData getBasicInitializationData() throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final BasicInitializationData data = new BasicInitializationData();
        fill(sessionData, data);
        return data;
    }

    /**
     * Because data is declared with the content type, overload resolution calls the content fill
     * overload, which adds header, footer and banners on top of the base fields.
     */
    @Override
    public BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final BasicInitializationWithContentData data = new BasicInitializationWithContentData();
        fill(sessionData, data);
        return data;
    }

    /**
     * Logged users get last login, dashboard actions and counters, accounts and password
     * reminders; guests get only the guest home content. Both paths end by converting whichever
     * home content was chosen.
     */
    @Override
    public HomeData getHomeData() {
        final SessionData sessionData = getSessionData();
        final BasicUser loggedUser = sessionData.getLoggedBasicUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        HomeData data = new HomeData();
        BaseHomeContent homeContent;
        if (loggedUser != null) {
            // The range covers the first and last logins, and its max is taken as the last login.
            // A null range leaves the last login null.
            final DateRange login = loginService.getFirstAndLastLogin(loggedUser);
            final Date lastLogin = login == null ? null : login.getMax();
            data.setLastLogin(toDateTime(lastLogin));
            // Counters and account status are measured from the previous login. When there is
            // none, the user's creation date is used instead, so a first-time user sees everything
            // since the account was created.
            final Date countersDate = lastLogin == null ? loggedUser.getCreationDate() : lastLogin;
            if (loggedUser.isGlobalAdmin()) {
                // For global admins, search for the license
                final LicenseVO license = licenseService.getLicense();
                // The license is attached only for global admins, and only when the license
                // service returns one.
                if (license != null) {
                    data.setLicense(license);
                }
            }
            data.setDashboardActions(userDashboardActionService.listAssigned(getLoggedUser()));
            data.setDashboardStatusCounters(getDashboardStatusCounters(sessionData, countersDate));
            // The account owner comes from the inherited accountHandler, and the same countersDate
            // used for the dashboard counters is passed as the reference date.
            data.setAccounts(accountService.getAccountsWithStatus(accountHandler.getAccountOwner(), null, countersDate, false));
            homeContent = configuration.getLoggedUserHomeContent();
            // Password reminders and the security question flag are computed only when the user is
            // not a global admin acting inside a network; otherwise these HomeData fields are not
            // set at all.
            if (!isGlobalAdminInNetwork()) {
                final List<PasswordTypeVO> pendingPasswords = new ArrayList<PasswordTypeVO>();
                final List<PasswordTypeVO> expiredPasswords = new ArrayList<PasswordTypeVO>();
                final List<PasswordTypeVO> resetPasswords = new ArrayList<PasswordTypeVO>();
                for (PasswordType passwordType : configuration.getPasswords()) {
                    final Pair<PasswordStatus, Set<PasswordAction>> passwordData = passwordService.getStatusAndActions(loggedUser, passwordType);
                    PasswordStatus status = passwordData.getFirst();
                    Set<PasswordAction> actions = passwordData.getSecond();
                    // A password type appears in a reminder list only if the user may CHANGE or
                    // ACTIVATE it; containsAny is true as soon as one of the two is in the action
                    // set.
                    boolean canChange = CollectionHelper.containsAny(actions, PasswordAction.CHANGE, PasswordAction.ACTIVATE);
                    if (!canChange) {
                        // User cannot ever change it, so ignore
                        continue;
                    }
                    // NEVER_CREATED and PENDING both count as pending. EXPIRED and RESET get their
                    // own lists. Any other status puts the type in no list.
                    if (status == PasswordStatus.NEVER_CREATED || status == PasswordStatus.PENDING) {
                        pendingPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    } else if (status == PasswordStatus.EXPIRED) {
                        expiredPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    } else if (status == PasswordStatus.RESET) {
                        resetPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    }
                }
                data.setPendingPasswords(pendingPasswords);
                data.setExpiredPasswords(expiredPasswords);
                data.setResetPasswords(resetPasswords);
                data.setPendingSecurityQuestion(passwordService.isPendingSecurityQuestion());
            }
        } else {
            homeContent = configuration.getGuestHomeContent();
        }
        // homeContent is the logged-user or the guest variant, depending on the branch above.
        data.setHomeContent(conversionHandler.convert(HomeContentVO.class, homeContent));
        return data;
    }

    /**
     * Three exclusive cases: before setup is done only setup data is filled; with no logged user
     * guest data is built; otherwise user data is built. The four capability flags are computed
     * inside the chosen branch and written to data after the shared fields, so in the setup case
     * they stay false.
     */
    @Override
    public InitializationData getInitializationData() {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final User loggedUser = (loggedBasicUser == null ? null : loggedBasicUser.getUser());

        InitializationData data = new InitializationData();
        GuestInitializationData guestData = null;
        UserInitializationData userData = null;
        SetupData setupData = null;

        // Defaults are false so that the setup-only path exposes none of these features.
        boolean canSearchUsers = false;
        boolean canViewMapDirectory = false;
        boolean canViewUserProfile = false;
        boolean canSearchAds = false;

        if (!setupService.isSetupDone()) {
            setupData = setupService.getSetupData();
        } else if (loggedBasicUser == null) {
            // Build the guest initialization data
            canSearchUsers = CollectionHelper.isNotEmpty(configuration.getGroupsForUserSearch());
            // For guests the flags come from configuration group lists; a flag is true when its
            // group list is not empty.
            canViewMapDirectory = CollectionHelper.isNotEmpty(configuration.getGroupsForUserDirectory());
            canViewUserProfile = CollectionHelper.isNotEmpty(configuration.getGroupsForViewProfile());
            // Guests can search ads only when some ad groups are visible and configuration lets
            // them view either user ads or web shops. Example: visible groups present but both
            // view options off gives false.
            canSearchAds = CollectionHelper.isNotEmpty(configuration.getVisibleAdGroups())
                    && (configuration.isAllowViewUserAd() || configuration.isAllowViewUserWebShop());

            guestData = new GuestInitializationData();
            guestData.setLoginData(loginService.getLoginData(sessionData.getChannel()));
            guestData.setUseLeftSpace(configuration.isUseLeftSpaceForGuests());
            // Groups that a guest may be offered, taken from the groups handler's public initial
            // groups.
            guestData.setPossibleInitialGroups(groupsHandler.getPossiblePublicInitialGroups());
            guestData.setCommunityMenuLabel(configuration.getCommunityMenuLabel());
            guestData.setMarketplaceMenuLabel(configuration.getMarketplaceMenuLabel());
            // The menu type is set per branch; the setup branch leaves it unset.
            data.setMenuType(configuration.getGuestsMenuType());
        } else {
            // Build the user initialization data
            final boolean globalAdminInNetwork = isGlobalAdminInNetwork();

            // For logged users the flags come from the groups handler and permissions instead of
            // configuration.
            canSearchUsers = CollectionHelper.isNotEmpty(groupsHandler.getSearchOnGroups());
            canViewMapDirectory = CollectionHelper.isNotEmpty(groupsHandler.getUserDirectoryOnGroups());
            // Brokers may always view profiles; other users need at least one group on which
            // profile viewing is allowed.
            canViewUserProfile = sessionData.isBroker() || CollectionHelper.isNotEmpty(groupsHandler.getViewProfileOnGroups());
            // Ad search needs accessible basic user groups plus either the ads view or the web
            // shop view permission.
            canSearchAds = CollectionHelper.isNotEmpty(groupsHandler.getAccessibleBasicUserGroups())
                    && (sessionData.hasPermission(Permission.USER_ADS_VIEW)
                            || sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW));

            userData = new UserInitializationData();
            // loggedUser is dereferenced throughout this branch, so the branch relies on the
            // logged basic user resolving to a User.
            final List<ProfileField> visibleProfileFields = profileFieldHandler.getFieldsByAction(loggedUser, ProfileFieldAction.VIEW);

            final ProductsAccessor products = sessionData.getProducts();

            userData.setUser(sessionData.getAuthenticatedUser());
            userData.setGlobal(loggedUser.isGlobal());
            userData.setGlobalSystemAdmin(loggedUser.isGlobalAdmin());
            userData.setHasAccessibleAccounts(CollectionHelper.isNotEmpty(accountTypeService.listAllVisible()));
            userData.setHasAccessibleUserGroups(CollectionHelper.isNotEmpty(groupsHandler.getAccessibleUserGroups()));
            userData.setHasDocuments(documentService.hasDocuments(loggedUser));
            userData.setCanSearchSharedRecordFields(!recordService.getSharedSearchableRecordTypes().isEmpty());
            userData.setCanSendMessage(messageService.canSendMessage(null));
            userData.setCanViewMessages(messageService.canViewMessages());
            userData.setCanViewProducts(productService.canViewProducts());
            userData.setMyVisibleProfileFields(profileFieldHandler.toVOs(visibleProfileFields));
            userData.setCanHaveContactInfos(contactInfoService.canHaveContactInfos(loggedUser));
            userData.setRegionalSettings(userRegionalSettingsService.get());
            userData.setDocumentCategoryView(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesView()));
            userData.setDocumentCategoryManage(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));
            userData.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(loggedUser)));
            // Image limits come from the product of the session's products accessor.
            userData.setMaxProfileImages(products.product().getMaxProfileImages());
            userData.setMaxCustomImages(products.product().getMaxCustomImages());

            // System types are passed with a null user, so only system records are collected from
            // them. The user's own types are passed with loggedUser, so their per-user single-form
            // records are added too.
            List<RecordVO> singleFormRecords = new ArrayList<RecordVO>();
            addSingleFormRecords(singleFormRecords, recordTypeService.listVisibleSystemTypes(), null);
            addSingleFormRecords(singleFormRecords, recordTypeService.listVisibleMyTypes(), loggedUser);
            userData.setSingleFormRecords(singleFormRecords);

            // The list is fetched again rather than reused. filterSingleForm removes entries from
            // it in place, dropping single-form types that have no record and cannot get one
            // created, so what remains is what the menu should offer.
            List<SystemRecordType> systemRecordTypes = recordTypeService.listVisibleSystemTypes();
            filterSingleForm(systemRecordTypes);
            userData.setSystemRecordTypes(conversionHandler.convertList(RecordTypeVO.class, systemRecordTypes));

            userData.setAccounts(conversionHandler.convertList(AccountVO.class, accountService.list(loggedUser)));
            List<UserRecordType> userRecordTypes = recordTypeService.listVisibleUserTypes();
            // Removes, in place, the user record types that are not flagged to show in the menu
            // before conversion.
            userRecordTypes.removeIf(rt -> !rt.isShowInMenu());
            // The same service call is made with true and with false as its second argument; the
            // two results fill the user and the my token principal type lists respectively.
            userData.setUserTokenPrincipalTypes(conversionHandler.convertList(
                    TokenPrincipalTypeVO.class,
                    principalTypeService.listVisibleTokenPrincipalTypes(null, true)));
            userData.setMyTokenPrincipalTypes(conversionHandler.convertList(
                    TokenPrincipalTypeVO.class,
                    principalTypeService.listVisibleTokenPrincipalTypes(null, false)));
            userData.setUserRecordTypes(conversionHandler.convertList(RecordTypeVO.class, userRecordTypes));

            List<UserRecordType> myRecordTypes = recordTypeService.listVisibleMyTypes();
            filterSingleForm(myRecordTypes);
            userData.setMyRecordTypes(conversionHandler.convertList(RecordTypeVO.class, myRecordTypes));
            // Passing a null user here gives the access client types for other users; the variant
            // with loggedUser is used further down for the user's own types.
            userData.setUserAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listVisibleAccessClients(null)));
            userData.setSystemImageCategoriesManage(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable()));
            userData.setSystemImageCategoriesView(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible()));
            userData.setNewMessages(messageService.countNewMessages());
            userData.setNewNotifications(notificationService.countNewNotifications());

            // Don't calculate for global admins in a network
            if (!globalAdminInNetwork) {
                // Only set when the user is not a global admin in a network, so for that case
                // myAccessClientTypes stays unset.
                userData.setMyAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listVisibleAccessClients(loggedUser)));
            }
            userData.setHasDashboardActions(CollectionHelper.isNotEmpty(userDashboardActionService.listAvailable(loggedUser)));

            // Global users get a list of networks. Global admins get every enabled network through
            // an unlimited search. Other global users are cast to AdminGroup membership and get
            // their group's managed networks, sorted by NetworkVO's natural order. The cast
            // assumes that any global user who is not a global admin belongs to an AdminGroup.
            if (loggedUser.isGlobal()) {
                List<NetworkVO> networks;
                if (loggedUser.isGlobalAdmin()) {
                    NetworkQuery query = new NetworkQuery();
                    query.setUnlimited();
                    query.setReturnDisabled(false);
                    networks = networkService.search(query).getPageItems();
                } else {
                    AdminGroup group = (AdminGroup) loggedUser.getGroup();
                    networks = conversionHandler.convertList(NetworkVO.class, group.getManagedNetworks());
                    Collections.sort(networks);
                }
                userData.setNetworks(networks);
                userData.setCurrentNetwork(conversionHandler.convert(NetworkVO.class, sessionData.getNetwork()));
            }

            // Admins get configurations, the global-admin-in-network flag and the license URL.
            // Only non-admin members get a cart item count, because of the else-if.
            if (loggedUser.isAdmin()) {
                userData.setConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.list()));
                userData.setGlobalAdminOnNetwork(globalAdminInNetwork);
                userData.setLicenseServerUrl(alnovelProperties.getLicenseUrl());
            } else if (sessionData.isMember()) {
                userData.setCartItems(orderService.countCartItems());
            }

            // Custom operations the user is allowed to run, converted with their menu information.
            userData.setCustomOperations(conversionHandler.convertList(CustomOperationWithMenuVO.class, customOperationService.listAllowedToRun()));
            data.setMenuType(configuration.getUsersMenuType());
        }

        // The shared fields and everything below are filled for all three cases, including setup
        // mode.
        fill(sessionData, data);
        // Global mode means the session is not bound to any network.
        data.setGlobalMode(sessionData.getNetwork() == null);
        data.setGuestData(guestData);
        data.setUserData(userData);
        data.setSetupData(setupData);
        data.setLoginUrl(configuration.getLoginUrl());
        data.setLogoutUrl(configuration.getLogoutUrl());
        data.setApplicationUsername(configuration.getApplicationUsername());
        data.setMaxUploadSize(conversionHandler.convert(FileSizeDTO.class, configuration.getMaxUploadSize()));
        data.setMaxImageDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxImageDimensions()));
        data.setMaxMediumThumbDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxMediumThumbDimensions()));
        data.setMaxSmallThumbDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxSmallThumbDimensions()));
        data.setMaxResults(configuration.getMaxResults());
        data.setAutocompleteResults(configuration.getAutocompleteResults());
        // Current and default locales are converted separately; the allowed list built below
        // always includes the default language.
        data.setCurrentLocale(conversionHandler.convert(LocaleVO.class, configuration.getLanguage()));
        data.setDefaultLocale(conversionHandler.convert(LocaleVO.class, configuration.getDefaultLanguage()));
        data.setAllowedLocales(getAllowedLocales(configuration));
        data.setListSeparator(configuration.getListSeparator());
        data.setDistanceUnit(configuration.getDistanceUnit());
        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
        data.setLandlinePhoneExample(phoneService.getExampleNumber(PhoneNature.LANDLINE));
        data.setMaxResultsOnMap(configuration.getMaxResultsOnMap());
        data.setUseMap(configuration.isUseMap());
        data.setMapBrowserApiKey(configuration.getMapBrowserApiKey());
        // The map directory is offered only when maps are enabled and the user or guest can view
        // the directory.
        data.setUseMapDirectory(configuration.isUseMap() && canViewMapDirectory);
        data.setDefaultMapLocation(conversionHandler.convert(LatLongDTO.class, configuration.getDefaultMapLocation()));
        data.setDefaultMapZoomWeb(configuration.getDefaultMapZoomWeb());
        data.setDefaultMapZoomMobile(configuration.getDefaultMapZoomMobile());
        data.setMenuEntries(menuEntryService.getMenu());
        data.setCanSearchUsers(canSearchUsers);
        data.setCanViewUserProfile(canViewUserProfile);
        data.setHideUserSearchInMenu(configuration.isHideUserSearchInMenu());
        data.setCanSearchAds(canSearchAds);
        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        // The mask is sent only when an account number configuration exists and is enabled;
        // otherwise the field stays unset.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }
        return data;
    }

    /**
     * guestVersionData is both input and output. It carries the ids and versions the client has
     * cached, is updated here with what is being sent, and goes back to the client as data's
     * version.
     */
    @Override
    public MobileGuestInitializationData getMobileGuestInitializationData(final MobileGuestDTO guestVersionData) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        MobileGuestInitializationData data = new MobileGuestInitializationData();
        data.setCurrentClientTime(toDateTime(DateHelper.now()));

        // True when the client sent no application version or one that differs from the server's.
        // It forces the login header and footer to be sent again.
        boolean alnovelChanged = guestVersionData.getAlnovelVersion() == null || !guestVersionData.getAlnovelVersion().equals(AlnovelVersion.get());

        data.setLoginData(loginService.getLoginData(sessionData.getChannel()));

        // Guests get only translations for these five submodules, a subset of what logged mobile
        // users get.
        Set<MobileSubmodule> submodules = EnumSet.of(MobileSubmodule.AGREEMENTS, MobileSubmodule.CONFIGURATION, MobileSubmodule.GENERAL, MobileSubmodule.LOGIN, MobileSubmodule.UI);
        TranslationsData translationsData = getMobileTranslationsBySubmodules(submodules);

        // Includes the translations only when the client's cached language data is stale, and
        // records the new language id and version in the DTO.
        setMobileTranslations(data, guestVersionData, translationsData);

        LoginHeaderContent loginHeader = configuration.getLoginHeaderContent();
        if (loginHeader != null) {
            // The header is resent when its id differs, its version differs, or the application
            // version changed. Example: client cached id 5 at version 2 and the server has id 5 at
            // version 3, so it is resent and the DTO now holds version 3. If the client sent no
            // header id, equals is false and the header is sent.
            if (!loginHeader.getId().equals(guestVersionData.getLoginHeaderId())
                    || guestVersionData.getLoginHeaderVersion() != loginHeader.getVersion().intValue()
                    || alnovelChanged) {
                data.setLoginHeader(getTranslatedValue(loginHeader, QLoginHeaderContent.loginHeaderContent.content));
                guestVersionData.setLoginHeaderVersion(loginHeader.getVersion());
                guestVersionData.setLoginHeaderId(loginHeader.getId());
            }
        } else {
            // With no header configured the field is explicitly null, and the cached ids in the
            // DTO are left as they were.
            data.setLoginHeader(null);
        }

        LoginFooterContent loginFooter = configuration.getLoginFooterContent();
        if (loginFooter != null) {
            if (!loginFooter.getId().equals(guestVersionData.getLoginFooterId())
                    || guestVersionData.getLoginFooterVersion() != loginFooter.getVersion().intValue()
                    || alnovelChanged) {
                // Same resend rule as the header, applied to the login footer.
                data.setLoginFooter(getTranslatedValue(loginFooter, QLoginFooterContent.loginFooterContent.content));
                guestVersionData.setLoginFooterVersion(loginFooter.getVersion());
                guestVersionData.setLoginFooterId(loginFooter.getId());
            }
        } else {
            data.setLoginFooter(null);
        }

        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));

        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }

        // The theme is dereferenced without a null check, so a mobile theme must be configured.
        // Only its id goes in data, while its version goes into the DTO.
        Theme theme = configuration.getMobileTheme();
        data.setThemeId(theme.getId());
        guestVersionData.setThemeVersion(theme.getVersion());

        data.setDateFormat(configuration.getDateFormat());
        data.setNumberFormat(configuration.getNumberFormat());
        data.setTimeFormat(configuration.getTimeFormat());

        // Must run after alnovelChanged is computed and after setMobileTranslations, which both
        // compare the client's version with the current one. Stamping it earlier would hide a
        // version change.
        guestVersionData.setAlnovelVersion(AlnovelVersion.get());
        data.setVersion(guestVersionData);
        return data;
    }

    /**
     * Returns null unless the session is a user session. A session with an access client is
     * treated as a POS terminal and gets POS data; any other session gets user mobile data. Both
     * then share the common mobile fields, translations, help and content pages.
     */
    @Override
    public BaseMobileUserInitializationData getMobileUserInitializationData(final MobileUserDTO dto) throws FrameworkException {
        SessionData rawSessionData = getSessionData();
        if (!(rawSessionData instanceof UserSessionData)) {
            return null;
        }
        UserSessionData sessionData = (UserSessionData) rawSessionData;
        final User loggedUser = sessionData.getLoggedUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final AccessClient accessClient = sessionData.getAccessClient();
        final boolean isPos = accessClient != null;

        BaseMobileUserInitializationData data;

        // Starts empty and collects the branch-specific submodules, which are merged into the
        // common translation set further down.
        Set<MobileSubmodule> specificSubmodules = EnumSet.noneOf(MobileSubmodule.class);
        // Determine if extra submodules are to be searched
        BaseHelpContent help;
        List<MobilePage> mobilePages;
        if (isPos) {
            // POS
            MobilePosInitializationData posData = new MobilePosInitializationData();
            data = posData;
            // POS clients also need the TRANSACTIONS translations; help and pages come from the
            // POS variants.
            specificSubmodules.add(MobileSubmodule.TRANSACTIONS);
            help = configuration.getMobilePosHelpContent();
            mobilePages = mobilePageService.getPosMobilePages();
            posData.setCurrentUser(conversionHandler.convert(UserWithRolesVO.class, getLoggedUser()));
            posData.setAccessClient(conversionHandler.convert(AccessClientDetailedVO.class, accessClient));
            posData.setHasPendingAgreements(sessionData.hasPendingAgreements());
            posData.setHasExpiredPassword(sessionData.hasExpiredPassword());
        } else {
            // User mobile
            MobileUserInitializationData userData = new MobileUserInitializationData();
            data = userData;
            // Regular mobile users get address, contact and profile translations in addition to
            // the common set.
            specificSubmodules.add(MobileSubmodule.ADDRESSES);
            specificSubmodules.add(MobileSubmodule.CONTACTS);
            specificSubmodules.add(MobileSubmodule.PROFILE);
            ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
            userData.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());

            // Calculate if the max access client was reached
            Set<AccessClientPrincipalType> types = getProducts().member().getMyAccessClients().keysSet(QProductMyAccessClient.productMyAccessClient.activate);
            // Computed only when the member product has access client types with activation
            // enabled. Max is reached when the logged user has no visible UNASSIGNED access client
            // left to activate. When there are no such types the flag is not set.
            if (CollectionHelper.isNotEmpty(types)) {
                // Ensure there's a possible unassigned principal
                List<AccessClient> accessClients = accessClientService.listVisible(getLoggedUser(), AccessClientStatus.UNASSIGNED);
                userData.setMaxAccessClientReached(CollectionHelper.isEmpty(accessClients));
            }
            userData.setMobileCameraOnPayment(channelConfiguration.isMobileCameraOnPayment());
            Set<PrincipalType> principalTypesAllowingQrCode = channelConfiguration.getPrincipalTypesAllowingQrCode();
            // Builds one PrincipalVO per principal type allowed for QR codes, using the user's
            // principal value for that type. Types for which the user has no value are dropped by
            // the filter, so the list can be shorter than the set.
            List<PrincipalVO> principalsWithQRCode = principalTypesAllowingQrCode.stream().map(pt -> {
                PrincipalVO vo = new PrincipalVO();
                vo.setType(conversionHandler.convert(PrincipalTypeVO.class, pt));
                vo.setValue(profileFieldHandler.getPrincipal(getLoggedUser(), pt));
                return vo;
            }).filter(p -> p.getValue() != null).collect(Collectors.toList());
            userData.setPrincipalsAllowingQRCode(principalsWithQRCode);

            help = configuration.getMobileHelpContent();
            mobilePages = mobilePageService.getUserMobilePages();
            userData.setDefaultMapLocation(conversionHandler.convert(LatLongDTO.class, configuration.getDefaultMapLocation()));
            userData.setDefaultMapZoomMobile(configuration.getDefaultMapZoomMobile());
        }

        // Same rule as for guests: a missing or different client application version forces help
        // to be resent.
        boolean alnovelChanged = dto.getAlnovelVersion() == null || !dto.getAlnovelVersion().equals(AlnovelVersion.get());

        // Token types
        data.setReceiveTokenTypes(tokenService.getReceiveTokenTypes());

        // Client time, phone example and account number mask
        data.setCurrentClientTime(toDateTime(DateHelper.now()));
        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }

        // Countries
        data.setCountries(localizationService.listCountries());

        // Theme
        Theme theme = configuration.getMobileTheme();
        data.setThemeId(theme.getId());
        // The theme must be non-null here too; its version is recorded in the DTO for the next
        // comparison.
        dto.setThemeVersion(theme.getVersion());

        // Formats
        data.setDateFormat(configuration.getDateFormat());
        data.setNumberFormat(configuration.getNumberFormat());
        data.setTimeFormat(configuration.getTimeFormat());

        // Translations
        Set<MobileSubmodule> submodules = EnumSet.of(MobileSubmodule.ACCOUNTS, MobileSubmodule.CONFIGURATION, MobileSubmodule.HELPS, MobileSubmodule.GENERAL, MobileSubmodule.HOME, MobileSubmodule.LOGIN, MobileSubmodule.PAYMENTS, MobileSubmodule.USERS, MobileSubmodule.UI, MobileSubmodule.VOUCHERS);
        // EnumSet.of returns a mutable set, so the branch-specific submodules can be merged into
        // it.
        submodules.addAll(specificSubmodules);

        TranslationsData translationsData = getMobileTranslationsBySubmodules(submodules);
        setMobileTranslations(data, dto, translationsData);

        // Help
        if (help != null) {
            // Help is resent when its id or version differs from the DTO or the application
            // changed. A null help id or version in the DTO makes equals false, so help is sent.
            // The text has its tags replaced by URLs using the logged user's configuration.
            if (!help.getId().equals(dto.getHelpId())
                    || !help.getVersion().equals(dto.getHelpVersion())
                    || alnovelChanged) {
                data.setHelp(richTextHandler.replaceTagsByUrls(staticContentService.getHelpOrOriginalContent(help), configurationHandler.getAccessor(loggedUser)));
                dto.setHelpVersion(help.getVersion());
                dto.setHelpId(help.getId());
            }
        } else {
            data.setHelp(null);
        }

        // Content pages
        List<MobilePageVO> mobilePagesVO = new ArrayList<MobilePageVO>();
        // Pages are converted without their CONTENT property, so only page metadata is sent. This
        // list is included on every call, whatever the client's versions are.
        if (CollectionHelper.isNotEmpty(mobilePages)) {
            for (MobilePage mobilePage : mobilePages) {
                mobilePagesVO.add(conversionHandler.convertExcluding(MobilePageVO.class, mobilePage, MobilePageVO.CONTENT));
            }
        }
        data.setContentPages(mobilePagesVO);

        // Stamped last for the same reason as in the guest method: the help and translation checks
        // above must see the client's old version.
        dto.setAlnovelVersion(AlnovelVersion.get());
        data.setVersion(dto);
        return data;
    }

    /**
     * Computed on first use and then reused. Outside development, when the build's commit id is
     * known, the commit id is the key. Otherwise the cluster startup time is written as 8
     * big-endian bytes and hex encoded into 16 lowercase hex characters; for example, a startup
     * time of 255 gives "00000000000000ff".
     */
    @Override
    public String getResourceCacheKey() {
        if (_resourceCacheKey == null) {
            if (!alnovelProperties.isDevelopment() && AlnovelVersion.isCommitIdKnown()) {
                _resourceCacheKey = AlnovelVersion.getCommitId();
            } else {
                // Generate a new key
                long startTime = clusterHandler.getStartupTime();
                _resourceCacheKey = Hex.encodeHexString(ByteBuffer.allocate(8).putLong(startTime).array());
            }
        }
        return _resourceCacheKey;
    }

    /**
     * Has an empty body and returns without doing anything.
     */
    public void ping() throws FrameworkException {
    }

    /**
     * This service registers no network path mappings.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Appends to records one converted record per SINGLE_FORM type that actually has a record.
     * System types look up the system-wide record. User types are looked up only when user is
     * non-null, so a null user skips them silently. Types with other layouts are ignored.
     */
    protected <T extends RecordType> void addSingleFormRecords(final List<RecordVO> records, final List<T> types, final User user) {
        for (T rt : types) {
            if (rt.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
                if (rt instanceof SystemRecordType) {
                    SystemRecord record = recordService.getSingleFormRecord((SystemRecordType) rt);
                    if (record != null) {
                        records.add(conversionHandler.convert(SystemRecordVO.class, record));
                    }
                } else if (rt instanceof UserRecordType && user != null) {
                    UserRecord record = recordService.getSingleFormRecord((UserRecordType) rt, user);
                    if (record != null) {
                        records.add(conversionHandler.convert(UserRecordVO.class, record));
                    }
                }
            }
        }
    }

    /**
     * Decides whether a single-form type stays in the menu. A type that already has records is
     * kept. With zero records it is kept only if the product grants create permission on it.
     * System types are checked against the admin product; anything else is cast to UserRecordType
     * and checked for the logged user against their own product. Example: a system type with 0
     * records and no create flag returns false and is filtered out.
     */
    protected boolean addSingleFormRecordType(final RecordType recordType) {
        if (recordType instanceof SystemRecordType) {
            if (recordService.getRecordsCount((SystemRecordType) recordType) == 0) {
                return getProducts().admin().getSystemRecordTypes().isSet((SystemRecordType) recordType, QProductRecordType.productRecordType.create);
            }
        } else if (recordService.getRecordsCount((UserRecordType) recordType, getLoggedUser()) == 0) {
            return getProducts().product().getMyRecordTypes().isSet((UserRecordType) recordType, QProductRecordType.productRecordType.create);
        }
        return true;
    }

    /**
     * Removes from the given list, in place, the SINGLE_FORM types that addSingleFormRecordType
     * rejects; types with other layouts are kept untouched. The list must therefore be modifiable.
     */
    protected <T extends RecordType> void filterSingleForm(final List<T> types) {
        types.removeIf(rt -> rt.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM && !addSingleFormRecordType(rt));
    }

    /**
     * All-time total of general references received by the user.
     */
    private int countGeneralReferences(final User user) {
        GeneralReferenceQuery query = new GeneralReferenceQuery();
        query.setOwner(new UserVO(user.getId()));
        query.setReferenceType(ReferenceType.RECEIVED);
        return generalReferenceService.getStatistics(query).getAllTimeTotal();
    }

    /**
     * Count-only search for transactions made by the user that still await feedback, returning the
     * total count without fetching rows.
     */
    private int countPaymentsToQualify(final User user) {
        TransactionsAwaitingFeedbackQuery query = new TransactionsAwaitingFeedbackQuery();
        query.setCountOnly();
        query.setFrom(new UserVO(user.getId()));
        return transactionFeedbackService.searchTransactionsAwaitingFeedback(query).getTotalCount();
    }

    /**
     * All-time total of transaction feedbacks received by the user.
     */
    private int countTransactionFeedbacks(final User user) {
        TransactionFeedbackQuery query = new TransactionFeedbackQuery();
        query.setOwner(new UserVO(user.getId()));
        query.setReferenceType(ReferenceType.RECEIVED);
        return transactionFeedbackService.getStatistics(query).getAllTimeTotal();
    }

    /**
     * Writes the fields common to every bootstrap payload: configuration id and version, language
     * identity and timestamps, resource cache key, client time, formats, application identity and
     * shortcut icon URL. The theme is the users' theme when logged in and the guests' theme
     * otherwise; when it is null the theme fields are left unset.
     */
    private void fill(final SessionData sessionData, final BasicInitializationData data) {
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        data.setConfigurationId(configuration.getConfiguration().getId());
        data.setConfigurationVersion(configuration.getConfiguration().getVersion());
        Language language = configuration.getLanguage();
        data.setLanguage(language.getTemplate().getIsoLanguage());
        data.setLanguageId(language.getId());
        data.setLanguageVersion(language.getVersion());
        data.setLanguageLastModified(language.getLastModifiedInMillis());
        data.setResourceCacheKey(getResourceCacheKey());
        data.setCurrentClientTime(toDateTime(DateHelper.now()));
        data.setDateFormat(configuration.getDateFormat());
        data.setNumberFormat(configuration.getNumberFormat());
        data.setTimeFormat(configuration.getTimeFormat());
        data.setTimeZoneId(configuration.getTimeZoneId());
        data.setCountry(configuration.getCountry());
        data.setRootUrl(configuration.getFullUrl());
        Theme theme = isLoggedIn() ? configuration.getUsersTheme() : configuration.getGuestsTheme();
        if (theme != null) {
            data.setThemeId(theme.getId());
            data.setThemeVersion(theme.getVersion());
            data.setThemeLastModified(theme.getLastModifiedInMillis());
        }
        data.setApplicationName(configuration.getApplicationName());
        data.setApplicationVersion(AlnovelVersion.get());
        data.setApplicationCommitId(AlnovelVersion.getCommitId());
        data.setApplicationDescription(configuration.getApplicationDescription());
        data.setMaxUploadSize(conversionHandler.convert(FileSizeDTO.class, configuration.getMaxUploadSize()));
        data.setBuiltinLanguage(language.getTemplate());
        data.setShortcutIconUrl(configurationImageService.getUrl(configuration.getConfiguration(), ConfigurationImageType.SHORTCUT_ICON));
    }

    /**
     * The cast makes the call bind to the base overload; without it the call would bind to this
     * method and recurse forever. The content fields are added after the base ones.
     */
    private void fill(final SessionData sessionData, final BasicInitializationWithContentData data) {
        fill(sessionData, (BasicInitializationData) data);
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        data.setHeaderContent(conversionHandler.convert(HeaderContentVO.class, configuration.getHeaderContent()));
        data.setFooterContent(conversionHandler.convert(FooterContentVO.class, configuration.getFooterContent()));
        data.setBanners(conversionHandler.convertList(BannerDetailedVO.class, bannerService.getBanners()));
        data.setMaxLeftBanners(configuration.getMaxLeftBanners());
        data.setMaxRightBanners(configuration.getMaxRightBanners());
        data.setBannerRotateSeconds(configuration.getBannerRotateSeconds());
    }

    /**
     * The TreeSet sorts and removes duplicates by each locale's toString, so the default language
     * added first is not listed twice when it is also among the allowed languages. Example:
     * default en with allowed {pt, en} gives [en, pt].
     */
    private List<LocaleVO> getAllowedLocales(final ConfigurationAccessor configuration) {
        SortedSet<Locale> allowedLocales = new TreeSet<Locale>(ToStringComparator.instance());
        allowedLocales.add(LocaleHelper.mapLocale(configuration.getDefaultLanguage().getTemplate()));
        Set<Language> allowedLanguages = configuration.getAllowedLanguages();
        for (Language language : allowedLanguages) {
            allowedLocales.add(LocaleHelper.mapLocale(language.getTemplate()));
        }
        return conversionHandler.convertList(LocaleVO.class, allowedLocales);
    }

    /**
     * Returns null when the logged basic user is not a User, so HomeData then carries no counters.
     * Otherwise a counter is present only when its permission is held. Alerts, errors and pending
     * orders count from since. Payments to qualify, connected users, unread messages, ads,
     * references and feedbacks are computed without using it.
     */
    private Map<DashboardStatusLinkType, Integer> getDashboardStatusCounters(final SessionData sessionData, final Date since) {
        final BasicUser basicUser = sessionData.getLoggedBasicUser();
        if (!(basicUser instanceof User)) {
            return null;
        }
        final User user = (User) basicUser;
        // Pending purchases need both the web shop view permission and at least one user account
        // in the member product.
        final boolean hasAccounts = CollectionHelper.isNotEmpty(sessionData.getProducts().member().getUserAccounts());
        final Map<DashboardStatusLinkType, Integer> counters = new HashMap<DashboardStatusLinkType, Integer>();
        if (sessionData.hasPermission(Permission.USER_ALERTS_VIEW)) {
            counters.put(DashboardStatusLinkType.USER_ALERTS, alertService.countUserAlerts(since));
        }
        if (sessionData.hasPermission(Permission.SYSTEM_ALERTS_VIEW)) {
            counters.put(DashboardStatusLinkType.SYSTEM_ALERTS, alertService.countSystemAlerts(since));
        }
        if (sessionData.hasPermission(Permission.ERROR_LOG_VIEW)) {
            counters.put(DashboardStatusLinkType.APPLICATION_ERRORS, errorLogService.countErrors(since));
        }
        // The true flag with PENDING_SELLER is used for sales, and false with PENDING_BUYER for
        // purchases below.
        if (sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE)) {
            // Get the pending sales
            counters.put(DashboardStatusLinkType.PENDING_SALES, orderService.countPending(user, true,
                    OrderStatus.PENDING_SELLER, since));
        }
        if (sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && hasAccounts) {
            // Get the pending purchases
            counters.put(DashboardStatusLinkType.PENDING_PURCHASES, orderService.countPending(user, false,
                    OrderStatus.PENDING_BUYER, since));
        }
        if (sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)) {
            counters.put(DashboardStatusLinkType.PAYMENTS_TO_QUALIFY, countPaymentsToQualify(user));
        }
        if (sessionData.hasPermission(Permission.CONNECTED_USERS_VIEW)) {
            ConnectedUserSearchData searchData = connectedUserService.getSearchData();
            // Adds one counter per role in the connected-user search data; a role missing from
            // CONNECTED_USERS_LINK_TYPES aborts the whole home data call with the exception.
            for (Role role : searchData.getRoles()) {
                final DashboardStatusLinkType linkType = CONNECTED_USERS_LINK_TYPES.get(role);
                if (linkType == null) {
                    throw new IllegalStateException("No DashboardStatusLinkType mapped for role " + role);
                }
                counters.put(linkType, connectedUserService.countConnectedUsers(role));
            }
        }
        // A single unread-messages counter serves both own messages and system messages
        // permissions.
        if (sessionData.hasPermission(Permission.MY_MESSAGES_VIEW) || sessionData.hasPermission(Permission.SYSTEM_MESSAGES_VIEW)) {
            counters.put(DashboardStatusLinkType.UNREAD_MESSAGES, messageService.countUnreadMessages());
        }
        if (sessionData.hasPermission(Permission.MY_ADS_ENABLE)) {
            counters.put(DashboardStatusLinkType.MY_ADS, adService.getAdvertisementsCount(user, AdType.ADVERTISEMENT));
        }
        // The web shop count reuses the MY_WEB_SHOP_ENABLE check used for pending sales, with the
        // WEB_SHOP ad type.
        if (sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE)) {
            counters.put(DashboardStatusLinkType.MY_WEBSHOP, adService.getAdvertisementsCount(user, AdType.WEB_SHOP));
        }
        if (sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE)) {
            counters.put(DashboardStatusLinkType.RECEIVED_REFERENCES, countGeneralReferences(user));
        }
        if (sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE)) {
            counters.put(DashboardStatusLinkType.RECEIVED_TRANSACTION_FEEDBACKS, countTransactionFeedbacks(user));
        }
        return counters;
    }

    /**
     * Keeps only mobile keys of the form MOBILE.<submodule>.<rest> whose submodule is in the
     * requested set, then loads their translations. split with a maximum of 3 keeps dots inside
     * the rest: "MOBILE.UI.a.b" gives [MOBILE, UI, a.b]. "MOBILE.LOGIN" has only two parts and is
     * dropped. "MOBILE.FOO.x" is dropped because valueOf throws for an unknown name.
     */
    private TranslationsData getMobileTranslationsBySubmodules(final Set<MobileSubmodule> submodules) {
        Set<String> keys = internalMobileService.getMobileKeys().stream().filter(k -> {
            String[] parts = StringUtils.split(k, ".", 3);
            if (parts.length < 3 || !Module.MOBILE.name().equals(parts[0])) {
                return false;
            }
            MobileSubmodule submodule;
            try {
                submodule = MobileSubmodule.valueOf(parts[1]);
            } catch (Exception e) {
                return false;
            }
            return submodules.contains(submodule);
        }).collect(Collectors.toSet());
        return internalTranslationMessageService.getByKeys(keys, false);
    }

    /**
     * Translations are included when the client has no language id yet, when its application
     * version is missing or differs, when the language id differs, or when the language version
     * differs. Otherwise initialTranslations stays unset and the client keeps its cached copy.
     */
    private void setMobileTranslations(final BaseMobileInitializationData data,
            final BaseMobileDTO version,
            final TranslationsData translationsData) {
        boolean hasTranslations = false;
        if (version.getLanguageId() == null) {
            hasTranslations = true;
        } else if (version.getAlnovelVersion() == null || !version.getAlnovelVersion().equals(AlnovelVersion.get())) {
            hasTranslations = true;
        } else if (!version.getLanguageId().equals(translationsData.getLanguageId())) {
            hasTranslations = true;
        } else if (version.getLanguageVersion() != translationsData.getLanguageVersion()) {
            hasTranslations = true;
        }
        // After sending, the DTO records the language id and version of what was sent, so an
        // unchanged next request skips the translations.
        if (hasTranslations) {
            data.setInitialTranslations(translationsData);
            version.setLanguageId(translationsData.getLanguageId());
            version.setLanguageVersion(translationsData.getLanguageVersion());
        }
    }
}
