/*
 * Builds the initial setup of a newly created network from a NetworkInitialDataDTO. It covers
 * localization, currency, account and transfer types, transfer filters, ad categories and ad
 * fields, record types, groups, products, admin permissions, guest settings, sample content and,
 * when requested, an administrator user. A single public entry point, populate, runs private steps
 * in a fixed order. Each step keeps the entities it creates in instance fields that later steps
 * read, so that order is required. Entities are created through the autowired CRUD services from
 * DTOs, and every display text comes from translation keys resolved in the base language chosen
 * during localization.
 */
package org.alnovel.impl.system;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.TransferFilterServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.marketplace.AdCategoryImageServiceLocal;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.ContactInfoFieldPossibleValueServiceLocal;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.impl.users.RecordCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.users.RecordCustomFieldServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.users.UserCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PasswordActionHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.networks.InitialCustomField;
import org.alnovel.model.system.networks.NetworkInitialAdField;
import org.alnovel.model.system.networks.NetworkInitialAdministrator;
import org.alnovel.model.system.networks.NetworkInitialContactInfoField;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkInitialProfileField;
import org.alnovel.model.system.networks.NetworkInitialRecord;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.BrokerGroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.MemberGroupDTO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceNature;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.BaseCustomFieldPossibleValueService;
import org.alnovel.services.system.BaseCustomFieldService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds one network and its initial data for the whole run, so an instance is used for a single
 * populate call; the many instance fields act as shared state between the steps.
 */
public class NetworkPopulator {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkPopulator.class);

    /**
     * Passed to createCurrency as the precision of the new currency, so its amounts use two
     * decimal places.
     */
    public static final int CURRENCY_SCALE = 2;
    /**
     * Set as the icon of the sample menu group built in createMenuItems.
     */
    public static final String MENU_GROUP_ICON = "P";

    /**
     * Network being populated; gives the default configuration, the administrators group, the name
     * used in several labels and the internal name used for a cloned language.
     */
    private final Network network;
    /**
     * User choices that decide which optional steps run and with what values; only its getters are
     * called here.
     */
    private final NetworkInitialDataDTO data;

    /**
     * The collaborators are field-injected, so the constructor cannot use them; populate must only
     * be called once injection has happened.
     */
    @Autowired
    private ConfigurationHandler configurationHandler;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private TranslationHandler translationHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private LanguageServiceLocal languageService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private TransferFilterServiceLocal transferFilterService;
    @Autowired
    private AdCategoryServiceLocal adCategoryService;
    @Autowired
    private AdCategoryImageServiceLocal adCategoryImageService;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private AdCustomFieldPossibleValueServiceLocal adCustomFieldPossibleValueService;
    @Autowired
    private MessageCategoryServiceLocal messageCategoryService;
    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;
    @Autowired
    private GroupServiceLocal groupService;
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    private UserCustomFieldPossibleValueServiceLocal userCustomFieldPossibleValueService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private ContactInfoFieldPossibleValueServiceLocal contactInfoFieldPossibleValueService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RecordCustomFieldServiceLocal recordCustomFieldService;
    @Autowired
    private RecordCustomFieldPossibleValueServiceLocal recordCustomPossibleValueService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private ProductsGroupServiceLocal groupProductsService;
    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    @Autowired
    private ThemeServiceLocal themeService;
    @Autowired
    private StaticContentServiceLocal staticContentService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    /**
     * Default configuration of the network, loaded in readData; configureGuests replaces it with
     * the refreshed entity returned by its save, and steps after that read the replacement.
     */
    private Configuration configuration;
    /**
     * Language passed to every message call; it is null until configureLocalization sets it, so no
     * step that builds a translated name may run earlier.
     */
    private Language baseLanguage;
    /**
     * Accessor over the default configuration, used for the current language, country, time zone,
     * themes and the channel configuration of the current channel.
     */
    private ConfigurationAccessor configurationAccessor;

    /**
     * Existing administrators group of the network; setAdminsPermissions edits its admin product
     * and createAdministrator registers into it unless the account kind was chosen.
     */
    private AdminGroup networkAdministratorsGroup;

    /**
     * Access password type of the current channel, read in readData; it is used for the members'
     * and admins' own password actions and for the administrator's initial password.
     */
    private PasswordType accessPasswordType;

    /**
     * References to the main, web services and mobile channels; the user-to-user payment type gets
     * all three, while system payment types get only the main channel.
     */
    private ChannelVO mainChannelVO;
    private ChannelVO webServicesChannelVO;
    private ChannelVO mobileChannelVO;

    /**
     * Language set on the configuration: a new child of baseLanguage when cloning was requested,
     * otherwise baseLanguage itself.
     */
    private Language language;
    private Currency currency;
    /**
     * Stays null unless an unlimited account name was given; getAllSystemAccountTypes and
     * createMemberProduct check for that.
     */
    private SystemAccountType unlimitedAccount;
    private SystemAccountType systemAccount;
    /**
     * Stays null unless an additional system account name was given.
     */
    private SystemAccountType additionalSystemAccount;
    private UserAccountType userAccount;
    /**
     * Created in createTransferTypes under the same null check on unlimitedAccount, so it is
     * non-null exactly when unlimitedAccount is; createMemberProduct relies on that.
     */
    private GeneratedTransferType initialCredit;
    /**
     * User-to-user payment type, used as the ticket payment type of the member product.
     */
    private PaymentTransferType userPayment;
    private AdminGroup accountAdministratorsGroup;
    private MemberGroup usersGroup;
    /**
     * Created only when brokers are set up, like brokerProduct; assignProductsToGroups reads both
     * under the same flag.
     */
    private BrokerGroup brokersGroup;
    private MemberProduct memberProduct;
    private BrokerProduct brokerProduct;
    /**
     * Profile custom fields keyed by the initial field that produced them; both profile-permission
     * methods iterate its values to grant access to every created field.
     */
    private Map<NetworkInitialProfileField, UserCustomField> userCustomFields = new HashMap<>();
    /**
     * Always created by createContactInfoFields before the products, because the member product
     * dereferences it.
     */
    private ContactInfoField contactInfoDescription;
    /**
     * Stays null unless the remarks record type was requested; createBrokerProduct checks for null
     * before comparing ids.
     */
    private RecordType remarks;
    private RecordType helpDeskLog;
    /**
     * Ad custom fields keyed by the initial ad field they came from, filled in
     * createAdCustomFields.
     */
    private Map<NetworkInitialAdField, AdCustomField> adCustomFields = new HashMap<>();

    /**
     * Only stores the inputs; no entity is created until populate runs.
     */
    public NetworkPopulator(final Network network, final NetworkInitialDataDTO data) {
        this.network = network;
        this.data = data;
    }

    /**
     * 1) Read data
     * 2) Configure the localization
     * 3) Create account info
     * 4) Create ad categories and ad custom fields
     * 5) Create system image and message categories
     * 6) Create groups, user custom fields, contact info fields, record types, products and admin permissions
     * 7) Allow guests to view profile/ads
     * 8) Create sample content
     * 9) Create the administrator
     */
    public void populate() {
        // Must come first: it loads the configuration, its accessor, the channels and the access
        // password type that the later steps use.
        readData();
        // Sets baseLanguage, which every message call resolves against, so it precedes all steps
        // that build translated names.
        configureLocalization();
        // Creates the currency, account types, transfer types and transfer filters; the user
        // account, initial credit and user payment kept here are later referenced by the member
        // product.
        createAccountConfiguration();
        createAdConfiguration();
        createCategories();
        // Runs after the account and category steps because the products and admin permissions
        // pick up the account types, transfer types and filters that already exist.
        createUserConfiguration();
        // Needs usersGroup, which is created in the previous step.
        configureGuests();
        createContent();
        // Runs last so that the target admin group and its permissions exist before the user is
        // registered.
        createAdministrator();
    }

    /**
     * Builds the member product's own-profile and other-users-profile field lists from scratch,
     * one entry per basic field and one per created custom field, replacing whatever the DTO held.
     */
    private void addProfileFieldPermissionsToMemberProduct(final MemberProductDTO dto) {
        final List<ProductMyProfileFieldDTO> prodMyProfileFields = new ArrayList<>();
        final List<ProductUserProfileFieldDTO> prodUserProfileFields = new ArrayList<>();
        // Configure which fields are used as user keywords and ad keywords
        final Set<BasicProfileField> keywords = EnumSet.of(BasicProfileField.LOGIN_NAME, BasicProfileField.FULL_NAME);
        for (final BasicProfileField field: BasicProfileField.values()) {
            final ProductMyProfileFieldDTO pF = new ProductMyProfileFieldDTO();
            pF.setProfileField(field);
            pF.setEnabled(true);
            // Members can see and enable their login name and full name but not edit them after
            // registration; every other basic field is editable.
            pF.setEditable(field != BasicProfileField.LOGIN_NAME && field != BasicProfileField.FULL_NAME);
            pF.setVisible(true);
            pF.setEditableAtRegistration(true);
            pF.setManagePrivacy(true);
            prodMyProfileFields.add(pF);

            final boolean inKeywords = keywords.contains(field);
            final ProductUserProfileFieldDTO pUF = new ProductUserProfileFieldDTO();
            pUF.setProfileField(field);
            pUF.setVisible(true);
            pUF.setUserKeywords(inKeywords);
            pUF.setAdKeywords(inKeywords);
            prodUserProfileFields.add(pUF);
        }
        // Custom fields are fully editable by their owner and visible to others, but, unlike basic
        // fields, no keyword flags are set for them.
        for (final UserCustomField field: userCustomFields.values()) {
            final ProductMyProfileFieldDTO pF = new ProductMyProfileFieldDTO();
            // The detailed VO is shared by both entries for the same field.
            final CustomFieldDetailedVO fieldVO = conversionHandler.convert(CustomFieldDetailedVO.class, field);
            pF.setProfileField(fieldVO);
            pF.setEnabled(true);
            pF.setEditable(true);
            pF.setVisible(true);
            pF.setEditableAtRegistration(true);
            pF.setManagePrivacy(true);
            prodMyProfileFields.add(pF);

            final ProductUserProfileFieldDTO pUF = new ProductUserProfileFieldDTO();
            pUF.setProfileField(fieldVO);
            pUF.setVisible(true);
            prodUserProfileFields.add(pUF);
        }
        dto.setMyProfileFields(prodMyProfileFields);
        dto.setUserProfileFields(prodUserProfileFields);
        // Restricts the member's contact info fields to the single description field; this
        // dereferences contactInfoDescription, so createContactInfoFields must have run.
        dto.setContactInfoFields(Collections.singleton(new CustomFieldVO(contactInfoDescription.getId())));
    }

    /**
     * Adds the user profile fields to the product, visible and editable. Basic profile fields are only added to broker products:
     * admin products keep the basic ones they were created with.
     */
    private void addUserProfileFieldPermissionsTo(final ProductDTO dto) {
        // Broker DTOs get a full rebuilt list of basic fields, while other DTOs, which are admin
        // DTOs here, keep only the basic entries already present; custom-field entries already on
        // the DTO are dropped in both cases and rebuilt below.
        final boolean useBasic = dto instanceof BrokerProductDTO;
        final List<ProductUserProfileFieldDTO> prodUserProfileFields = new ArrayList<>();
        // An admin DTO with a null list simply starts from an empty list.
        if (!useBasic && dto.getUserProfileFields() != null) {
            dto.getUserProfileFields().stream().filter(f -> f.getProfileField() instanceof BasicProfileField).forEach(prodUserProfileFields::add);
        }
        // Configure which fields are used as user keywords and ad keywords
        final Set<BasicProfileField> keywords = EnumSet.of(BasicProfileField.LOGIN_NAME, BasicProfileField.FULL_NAME, BasicProfileField.EMAIL);
        if (useBasic) {
            for (final BasicProfileField field : BasicProfileField.values()) {
                final ProductUserProfileFieldDTO pUF = new ProductUserProfileFieldDTO();
                pUF.setProfileField(field);
                pUF.setVisible(true);
                pUF.setEditable(true);
                final boolean inKeywords = keywords.contains(field);
                pUF.setUserKeywords(inKeywords);
                pUF.setAdKeywords(inKeywords);
                pUF.setRecordKeywords(inKeywords);
                prodUserProfileFields.add(pUF);
            }
        }
        // Every created profile custom field is appended as visible and editable, with no keyword
        // flags.
        for (final UserCustomField field: userCustomFields.values()) {
            final CustomFieldDetailedVO fieldVO = conversionHandler.convert(CustomFieldDetailedVO.class, field);
            final ProductUserProfileFieldDTO pUF = new ProductUserProfileFieldDTO();
            pUF.setProfileField(fieldVO);
            pUF.setVisible(true);
            pUF.setEditable(true);
            prodUserProfileFields.add(pUF);
        }
        dto.setUserProfileFields(prodUserProfileFields);
    }

    /**
     * Members get only the member product; brokers get both the member product and the broker
     * product, so brokers keep member abilities.
     */
    private void assignProductsToGroups() {
        final ProductVO memberProductVO = new ProductVO(memberProduct.getId());
        groupProductsService.assign(memberProductVO, new BasicGroupVO(usersGroup.getId()));
        // brokersGroup and brokerProduct exist only under this same flag, so they are never
        // dereferenced when null.
        if (data.isSetupBrokers()) {
            final BasicGroupVO brokersGroupVO = new BasicGroupVO(brokersGroup.getId());
            groupProductsService.assign(memberProductVO, brokersGroupVO);
            groupProductsService.assign(new ProductVO(brokerProduct.getId()), brokersGroupVO);
        }
    }

    /**
     * Loads the editable data of the current configuration, lets guests see users' ads and
     * restricts registration groups and visible ad groups to the users group.
     */
    private void configureGuests() {
        final ConfigurationData configurationData = configurationService.getData(configuration.getId());
        final ConfigurationDTO dto = configurationData.getDto();
        dto.setPossibleInitialGroups(vos(GroupVO.class, usersGroup));
        dto.setVisibleAdGroups(vos(BasicGroupVO.class, usersGroup));
        dto.setAllowViewUserAd(true);
        // Adds the three property names to the DTO's defined-properties list alongside the values
        // set above.
        dto.getDefinedProperties().addAll(Arrays.asList(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS.getName(), ConfigurationDTO.VISIBLE_AD_GROUPS.getName(),
                ConfigurationDTO.ALLOW_VIEW_USER_AD.getName()));
        // Keeps the refreshed saved entity so the content steps read the updated configuration.
        configuration = save(configurationService, dto);
    }

    /**
     * Sets the application and e-mail names to the network name, chooses baseLanguage, optionally
     * clones it, and stores language, country, time zone, region, city and search dictionary on
     * the configuration.
     */
    private void configureLocalization() {
        // Put some default values
        final QConfiguration c = QConfiguration.configuration;
        configurationService.setConfiguration(configuration, c.applicationName, network.getName());
        configurationService.setConfiguration(configuration, c.emailName, network.getName());

        // Set the base language
        if (data.isCustomizeLocalization()) {
            // With customized localization the language chosen in the data is loaded; otherwise
            // the configuration's current language becomes the base.
            baseLanguage = rawEntityManagerHandler.find(Language.class, data.getLanguage().getId());
        } else {
            baseLanguage = configurationAccessor.getLanguage();
        }

        // Create / assign language
        if (data.isCloneLanguage()) {
            // Clone the selected language and assign
            final LanguageDTO languageDTO = new LanguageDTO();
            // The name comes from a translated template with the network name and the base
            // template name, cut to 100 characters.
            languageDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.LANGUAGE, network.getName(), baseLanguage.getTemplate().name()), 100));
            // Built from the network internal name, an underscore and the lower-cased template
            // name; for example an internal name "demo" and a template named "PT_BR" give
            // "demo_pt_br".
            languageDTO.setInternalName(network.getInternalName() + "_" + baseLanguage.getTemplate().name().toLowerCase());
            // The cloned language points to the base language as its parent.
            languageDTO.setParent(conversionHandler.convert(LanguageVO.class, baseLanguage));
            language = save(languageService, languageDTO);
        } else {
            // Keep the original language
            language = baseLanguage;
        }

        // Set the username
        if (data.isCustomizeLocalization()) {
            configurationService.setConfiguration(configuration, c.applicationUsername, message(GeneralKeys.InitialData.CONFIGURATION_APPLICATION_USERNAME));
        }

        // Set the localization when it was customized or the language was cloned
        if (data.isCustomizeLocalization() || data.isCloneLanguage()) {
            // Country and time zone come from the data only when localization was customized; when
            // only the language was cloned, the configuration's current values are written back
            // together with the new language.
            final String country = data.isCustomizeLocalization() ? data.getCountry() : configurationAccessor.getCountry();
            final String timeZoneId = data.isCustomizeLocalization() ? data.getTimeZoneId() : configurationAccessor.getTimeZoneId();
            configurationService.setLocalization(configuration, ObjectHelper.defaultValue(language, baseLanguage), country, timeZoneId);
        }

        // Default region and city
        if (StringHelper.isNotBlank(data.getDefaultRegion())) {
            configurationService.setConfiguration(configuration, c.defaultRegion, data.getDefaultRegion());
        }
        if (StringHelper.isNotBlank(data.getDefaultCity())) {
            configurationService.setConfiguration(configuration, c.defaultCity, data.getDefaultCity());
        }

        // Set the language used in the dictionary for searching / stemming
        final String dictionary = nativeQueryHandler.dictionaryFor(language.getTemplate());
        configurationService.setConfiguration(configuration, c.dictionaries, CollectionHelper.asSet(dictionary));
    }

    /**
     * Creates the account administrators group, active on creation and enabled, and returns the
     * refreshed entity.
     */
    private AdminGroup createAccountAdministrators() {
        final AdminGroupDTO group = new AdminGroupDTO();
        group.setName(message(GeneralKeys.InitialData.GROUP_ACCOUNT_ADMINISTRATORS));
        group.setInternalName("accountAdmins");
        group.setInitialUserStatus(UserStatus.ACTIVE);
        group.setEnabled(true);
        // Can access all user groups
        final AdminGroup accountAdmins = save(groupService, group);
        // Set on the admin product of the saved entity rather than on the DTO, so it relies on the
        // group already having its admin product after the save and refresh.
        accountAdmins.getAdminProduct().setUserGroupAccessibility(UserGroupAccessibility.ALL);
        return accountAdmins;
    }

    /**
     * Order matters: account types need the currency, transfer types need the account types, and
     * filters query the transfer types saved just before.
     */
    private void createAccountConfiguration() {
        createCurrency();
        createAccountTypes();
        createTransferTypes();
        createTransferFilters();
    }

    /**
     * Creates an optional unlimited system account, a mandatory system account, an optional
     * additional system account and the user account, all in the new currency.
     */
    private void createAccountTypes() {
        final CurrencyVO currencyVO = new CurrencyVO(currency.getId());

        // Unlimited account
        if (StringHelper.isNotBlank(data.getUnlimitedAccount())) {
            SystemAccountTypeDTO sysActDTO = new SystemAccountTypeDTO();
            sysActDTO.setNature(AccountTypeNature.SYSTEM);
            sysActDTO.setLimitType(AccountTypeLimitType.UNLIMITED);
            sysActDTO.setName(data.getUnlimitedAccount());
            sysActDTO.setInternalName("debit");
            sysActDTO.setCurrency(currencyVO);

            unlimitedAccount = save(accountTypeService, sysActDTO);
        }

        // System account
        SystemAccountTypeDTO sysActDTO = new SystemAccountTypeDTO();
        sysActDTO.setNature(AccountTypeNature.SYSTEM);
        sysActDTO.setLimitType(AccountTypeLimitType.LIMITED);
        // A zero credit limit on a limited system account keeps its balance from going below zero.
        sysActDTO.setCreditLimit(BigDecimal.ZERO);
        sysActDTO.setName(data.getSystemAccount());
        sysActDTO.setInternalName("organization");
        sysActDTO.setCurrency(currencyVO);

        systemAccount = save(accountTypeService, sysActDTO);

        // Additional system account
        if (StringHelper.isNotBlank(data.getAdditionalSystemAccount())) {
            sysActDTO = new SystemAccountTypeDTO();
            sysActDTO.setNature(AccountTypeNature.SYSTEM);
            sysActDTO.setLimitType(AccountTypeLimitType.LIMITED);
            sysActDTO.setCreditLimit(BigDecimal.ZERO);
            sysActDTO.setName(data.getAdditionalSystemAccount());
            sysActDTO.setInternalName("community");
            sysActDTO.setCurrency(currencyVO);

            additionalSystemAccount = save(accountTypeService, sysActDTO);
        }

        // User account
        UserAccountTypeDTO userActDTO = new UserAccountTypeDTO();

        // Create user account
        userActDTO = new UserAccountTypeDTO();
        userActDTO.setNature(AccountTypeNature.USER);
        userActDTO.setName(data.getUserAccount());
        userActDTO.setInternalName("user");
        userActDTO.setCurrency(currencyVO);

        // Configure yellow ranges
        IntegerRangeDTO defaultYellowRange = null;
        final BigDecimal defaultCreditLimit = data.getDefaultCreditLimit();
        // Without a credit limit the range is derived from the initial credit and spans only
        // positive balances.
        if (defaultCreditLimit == null || BigDecimalHelper.isZero(defaultCreditLimit)) {
            // No credit limit
            final BigDecimal initialCredit = data.getInitialCredit();
            if (initialCredit != null && !BigDecimalHelper.isZero(initialCredit)) {
                // One fifth of the absolute initial credit, truncated by intValue: an initial
                // credit of 103 gives 20.6, hence 20 and a range of 20 to 40; 40 gives 8, which is
                // below 10, so no range.
                int value = initialCredit.abs().divide(new BigDecimal(5), BigDecimalHelper.MATH_CONTEXT).intValue();
                if (value >= 10) {
                    defaultYellowRange = ModelHelper.integerRange(value, value * 2);
                }
            }
        } else {
            // With a credit limit the range is symmetric around zero: a limit of -250 gives 250 /
            // 5 = 50 and a range of -50 to 50.
            int value = defaultCreditLimit.abs().divide(new BigDecimal(5), BigDecimalHelper.MATH_CONTEXT).intValue();
            if (value >= 10) {
                defaultYellowRange = ModelHelper.integerRange(-value, value);
            }
        }
        userActDTO.setDefaultYellowBalanceRange(defaultYellowRange);

        userAccount = save(accountTypeService, userActDTO);
    }

    /**
     * Creates each top-level ad category with its child categories when requested, then makes ad
     * categories display as an image list showing 6 subcategories.
     */
    private void createAdCategories() {
        if (!data.isCreateAdCategories()) {
            return;
        }
        final List<InitialAdCategories> parents = InitialAdCategories.getParents();
        for (final InitialAdCategories p : parents) {
            // Parents are saved before their children because each child DTO carries the parent's
            // id.
            final AdCategory parent = createAdCategory(null, p);
            final List<InitialAdCategories> childs = InitialAdCategories.getChilds(p);
            for (final InitialAdCategories c : childs) {
                createAdCategory(parent, c);
            }
        }
        // Set some fancy configuration props
        final QConfiguration c = QConfiguration.configuration;
        configurationService.setConfiguration(configuration, c.adCategoriesResultType, AdCategoryResultType.IMAGE_LIST);
        configurationService.setConfiguration(configuration, c.adSubCategoriesResults, 6);
    }

    /**
     * Saves one ad category under the given parent, or as a root when parent is null, and attaches
     * its PNG image from the classpath.
     */
    private AdCategory createAdCategory(final AdCategory parent, final InitialAdCategories cat) {
        final AdCategoryDTO dto = new AdCategoryDTO();
        dto.setParent(parent == null ? null : new AdCategoryVO(parent.getId()));
        dto.setActive(true);
        dto.setName(message(cat.getMessageKey()));
        dto.setInternalName(cat.getInternalName());
        final AdCategory category = save(adCategoryService, dto);

        // Save the image
        final String fileName = cat.getImageFileName();
        // Images are read from the classpath folder adCategoryImages using the file name declared
        // by the category.
        final URL url = ResourceHelper.getResource("/adCategoryImages/" + fileName);
        if (url == null) {
            // A missing image only logs a warning; the category is still returned without an
            // image.
            LOG.warn("Expected ad category image not found:" + fileName);
        } else {
            // try-with-resources closes the stream whether or not the save succeeds.
            try (InputStream in = url.openStream()) {
                adCategoryImageService.save(category.getId(), fileName, new SerializableInputStream(in), ContentType.PNG.getMimeType());
            } catch (final IOException e) {
                // A read failure is rethrown unchecked, which aborts the whole populate run.
                throw new UncheckedIOException(e);
            }
        }
        return category;
    }

    private void createAdConfiguration() {
        createAdCategories();
        createAdCustomFields();
    }

    /**
     * A null field set creates nothing; each field keeps its search visibility and required flag
     * from the initial data.
     */
    private void createAdCustomFields() {
        final Set<NetworkInitialAdField> fields = data.getAdFields();
        if (fields == null) {
            return;
        }
        for (final NetworkInitialAdField adField : fields) {
            final AdCustomFieldDTO dto = new AdCustomFieldDTO();
            dto.setSearchVisibility(adField.getSearchVisibility());
            dto.setRequired(adField.isRequired());
            final AdCustomField customField = saveCustomField(dto, adField, adCustomFieldService, adCustomFieldPossibleValueService);
            adCustomFields.put(adField, customField);
        }
    }

    /**
     * Registers the administrator user chosen in the data, with its access password assigned
     * directly and no activation e-mail, and returns null when no administrator was requested.
     */
    private User createAdministrator() {
        final NetworkInitialAdministrator administrator = data.getAdministrator();
        if (administrator == null) {
            return null;
        }
        // Only the account kind goes to the account administrators group; any other non-null
        // choice uses the network administrators group.
        final AdminGroup group = administrator == NetworkInitialAdministrator.ACCOUNT ? accountAdministratorsGroup : networkAdministratorsGroup;
        final UserRegistrationDTO dto = new UserRegistrationDTO();
        dto.setGroup(new GroupVO(group.getId()));
        dto.setUsername(data.getAdminUsername());
        dto.setName(data.getAdminName());
        dto.setEmail(data.getAdminEmail());
        dto.setSkipActivationEmail(true);

        final PasswordRegistrationDTO passwordDto = new PasswordRegistrationDTO();
        passwordDto.setAssign(true);
        passwordDto.setValue(data.getAdminPassword());
        passwordDto.setType(new PasswordTypeVO(accessPasswordType.getId()));
        // The confirmation is copied from the value itself, since the password comes from the data
        // and is not typed twice.
        passwordDto.setConfirmationValue(passwordDto.getValue());
        passwordDto.setForceChange(data.isAdminForcePasswordChange());
        dto.setPasswords(Arrays.asList(passwordDto));

        return userService.registerByPopulator(dto);
    }

    /**
     * Creates the brokers group, enabled and with users active on creation, named from the given
     * translation key.
     */
    private BrokerGroup createBrokerGroup(final MessageKey nameKey) {
        final BrokerGroupDTO dto = new BrokerGroupDTO();
        dto.setEnabled(true);
        dto.setName(message(nameKey));
        dto.setInternalName("brokers");
        dto.setInitialUserStatus(UserStatus.ACTIVE);
        return save(groupService, dto);
    }

    /**
     * Builds the broker product from the service's defaults for a new broker product, grants
     * access to all user groups and the management options set below, and stores it in
     * brokerProduct.
     */
    private void createBrokerProduct() {
        if (!data.isSetupBrokers()) {
            return;
        }
        // The casts rely on getDataForNew returning broker-specific data and DTO for the broker
        // nature.
        final BrokerProductData productData = (BrokerProductData) productService.getDataForNew(ProductNature.BROKER);
        final BrokerProductDTO dto = (BrokerProductDTO) productData.getDto();
        dto.setName(message(GeneralKeys.InitialData.PRODUCT_BROKERS));
        dto.setInternalName("brokers");
        dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
        addUserProfileFieldPermissionsTo(dto);

        dto.setBlockedUsersManage(true);
        dto.setMyDashboardSettingsEnable(true);
        dto.setMyNotificationSettingsEnable(true);
        dto.setMyContactsEnable(true);
        dto.setConnectedUsers(ViewManageOperation.MANAGE);
        dto.setDisabledUsers(ViewManageOperation.MANAGE);
        dto.setRemovedUsers(ViewManageOperation.VIEW);
        dto.setPendingUsers(ViewManageOperation.MANAGE);
        dto.setUserAdvertisements(ViewManageOperation.MANAGE);
        dto.setUserChannelsAccess(ViewManageOperation.MANAGE);
        dto.setUserContactInfoManage(true);

        // Brokers messages
        dto.setBrokerMessages(EnumSet.allOf(BrokerMessagesOperation.class));

        // Set on how many recipients the broker can send messages
        dto.setMaxMessageRecipients(20);

        // Sets the user notification settings permission
        dto.setUserNotificationSettings(ViewManageOperation.MANAGE);

        // References
        final ReferenceNature references = data.getSetupReferences();
        // Only one kind of reference can be managed: general references or transaction feedback,
        // matching the data; any other value enables neither.
        if (references == ReferenceNature.GENERAL) {
            dto.setManageReferences(true);
        } else if (references == ReferenceNature.TRANSACTION_FEEDBACK) {
            dto.setManageTransactionFeedbacks(true);
        }

        // Brokers may view every user record type but edit only remarks; when remarks was not
        // created, no record type is editable.
        for (final ProductRecordFieldDTO prt : dto.getUserRecordTypeFields()) {
            prt.setView(true);
            prt.setEdit(remarks != null && prt.getRecordType().getId().equals(remarks.getId()));
        }

        // Access to the user accounts and payments as user
        dto.setUserAccountsAccess(new HashSet<>(productData.getUserAccounts()));
        dto.setSystemPaymentsAsUser(new HashSet<>(productData.getPaymentsAsUserToSystem()));
        dto.setUserPaymentsAsUser(new HashSet<>(productData.getPaymentsAsUserToUser()));

        dto.setUserRegistrationGroups(vos(UserGroupVO.class, usersGroup));
        // Broker dashboard actions are enabled but not on by default, unlike member and admin
        // actions.
        dto.setDashboardActions(createDashboardActions(DashboardAction.getByRole(Role.BROKER), false));
        // Enables every brokering notification present in the DTO's notification list.
        enableNotifications(dto.getNotifications(), EnumSet.allOf(BrokeringNotificationType.class));

        PasswordActionHelper.setUserPasswordActions(dto);

        brokerProduct = save(productService, dto);
    }

    private void createCategories() {
        createSystemImageCategory();
        createMessageCategories();
    }

    /**
     * Creates the single description contact info field used by the member product.
     */
    private void createContactInfoFields() {
        final ContactInfoFieldDTO dto = new ContactInfoFieldDTO();
        contactInfoDescription = saveCustomField(dto, NetworkInitialContactInfoField.DESCRIPTION, contactInfoFieldService, contactInfoFieldPossibleValueService);
    }

    /**
     * Each of the three steps returns early when its sample content option is off.
     */
    private void createContent() {
        createMenuItems();
        createStaticContent();
        createThemes();
    }

    /**
     * Places the symbol either before or after the amount, with a separating space: a symbol "$"
     * gives prefix "$ " or suffix " $", and the other side stays null.
     */
    private void createCurrency() {
        final CurrencyDTO currencyDTO = new CurrencyDTO();
        currencyDTO.setName(data.getCurrencyName());
        currencyDTO.setInternalName("unit");
        currencyDTO.setSymbol(data.getCurrencySymbol());
        currencyDTO.setPrefix(data.isCurrencySymbolBefore() ? currencyDTO.getSymbol() + " " : null);
        currencyDTO.setSuffix(data.isCurrencySymbolBefore() ? null : " " + currencyDTO.getSymbol());
        currencyDTO.setPrecision(CURRENCY_SCALE);
        currency = save(currencyService, currencyDTO);
    }

    /**
     * Wraps each action in an enabled product dashboard action; byDefault says whether it is also
     * active by default, and an empty collection gives an empty list.
     */
    private List<ProductDashboardActionDTO> createDashboardActions(final Collection<DashboardAction> actions, final boolean byDefault) {
        final List<ProductDashboardActionDTO> result = new ArrayList<>();
        for (final DashboardAction action : actions) {
            final ProductDashboardActionDTO productAction = new ProductDashboardActionDTO();
            productAction.setDashboardAction(action);
            productAction.setEnabled(true);
            productAction.setEnabledByDefault(byDefault);
            result.add(productAction);
        }
        return result;
    }

    /**
     * The account administrators and users groups are always created; the brokers group only when
     * brokers are set up.
     */
    private void createGroups() {
        accountAdministratorsGroup = createAccountAdministrators();
        usersGroup = createMemberGroup(GeneralKeys.InitialData.GROUP_USERS);
        if (data.isSetupBrokers()) {
            brokersGroup = createBrokerGroup(GeneralKeys.InitialData.GROUP_BROKERS);
        }
    }

    /**
     * Creates the help desk log record type, shown in the menu as a list, and one custom field per
     * HelpDeskLogField value with that value's search and list visibility.
     */
    private void createHelpDeskLog() {
        final UserRecordTypeDTO dto = new UserRecordTypeDTO();
        dto.setName(message(GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG));
        dto.setInternalName("helpDeskLog");
        dto.setPluralName(message(GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_PLURAL));
        dto.setResultsLayout(RecordTypeResultsLayout.LIST);
        dto.setShowInMenu(true);
        dto.setFieldColumns(1);
        helpDeskLog = save(recordTypeService, dto);
        for (final HelpDeskLogField field : HelpDeskLogField.values()) {
            final RecordCustomFieldDTO fieldDTO = new RecordCustomFieldDTO();
            // Every field points to the record type saved just before, so that save must come
            // first.
            fieldDTO.setRecordType(new RecordTypeVO(helpDeskLog.getId()));
            fieldDTO.setShowInSearch(field.isShowInSearch());
            fieldDTO.setShowInList(field.isShowInList());
            fieldDTO.setColspan(1);
            saveCustomField(fieldDTO, field, recordCustomFieldService, recordCustomPossibleValueService);
        }

        // Refresh the record type, as custom fields were added to it
        helpDeskLog = rawEntityManagerHandler.refresh(helpDeskLog);
    }

    /**
     * Creates the users group, enabled and with users active on creation, named from the given
     * translation key.
     */
    private MemberGroup createMemberGroup(final MessageKey nameKey) {
        final MemberGroupDTO dto = new MemberGroupDTO();
        dto.setEnabled(true);
        dto.setName(message(nameKey));
        dto.setInternalName("members");
        dto.setInitialUserStatus(UserStatus.ACTIVE);
        return save(groupService, dto);
    }

    /**
     * Builds the member product from the service's defaults for a new member product, tailors
     * members' access, accounts, ads, messages, references, notifications and profile fields, and
     * stores it in memberProduct.
     */
    private void createMemberProduct() {
        final MemberProductData productData = (MemberProductData) productService.getDataForNew(ProductNature.MEMBER);
        final MemberProductDTO dto = (MemberProductDTO) productData.getDto();
        dto.setName(message(GeneralKeys.InitialData.PRODUCT_MEMBERS));
        dto.setInternalName("members");
        // Members see only their own group in general, but can search, view profiles of and browse
        // the directory of all groups.
        dto.setUserGroupAccessibility(UserGroupAccessibility.OWN_GROUP);
        dto.setSearchUsersOnGroups(UserGroupAccessibility.ALL);
        dto.setViewProfileOnGroups(UserGroupAccessibility.ALL);
        dto.setUserDirectoryOnGroups(UserGroupAccessibility.ALL);
        PasswordActionHelper.setMyPasswordActions(dto, accessPasswordType);

        dto.setMaxAddresses(1);
        dto.setMaxMobilePhones(3);
        dto.setMaxLandlinePhones(1);
        dto.setMaxProfileImages(3);

        // Enables every record type offered for the member's own records.
        for (final ProductMyRecordFieldDTO prt : dto.getMyRecordTypeFields()) {
            prt.setEnabled(true);
        }

        dto.setUserAccount(new AccountTypeWithCurrencyVO(userAccount.getId()));
        dto.setAccountAccessibility(AccountAccessibility.ALWAYS);
        // Grants every transfer filter, system payment and user payment the product data offers.
        dto.setMyTransferFilters(new HashSet<>(productData.getTransferFilters()));
        // initialCredit exists exactly when unlimitedAccount does, so this guard keeps the
        // dereference valid.
        if (unlimitedAccount != null) {
            dto.setInitialCreditType(new TransferTypeVO(initialCredit.getId()));
            dto.setInitialCredit(data.getInitialCredit());
        }
        dto.setDefaultCreditLimit(data.getDefaultCreditLimit());
        dto.setSystemPayments(new HashSet<>(productData.getSystemPayments()));
        dto.setUserPayments(new HashSet<>(productData.getUserPayments()));

        dto.setMyAdsEnable(true);
        dto.setMyDashboardSettingsEnable(true);
        dto.setMyNotificationSettingsEnable(true);
        dto.setMyContactsEnable(true);
        dto.setAdInterests(true);
        dto.setMyAdsManage(true);
        dto.setUserAdsView(true);
        dto.setMaxAds(15);
        dto.setMaxCategoriesPerAd(1);
        dto.setMaxAdDescriptionSize(2000);
        dto.setMaxAdImages(3);
        dto.setDefaultAdPublicationTime(ModelHelper.timeInterval(3, TimeField.MONTHS));
        dto.setMaxAdPublicationTime(ModelHelper.timeInterval(12, TimeField.MONTHS));
        dto.setMyMessages(EnumSet.allOf(MyMessagesOperation.class));
        dto.setSendMessagesToAdmin(new HashSet<>(productData.getSendAdminMessages()));
        dto.setMaxMessageRecipients(1);
        // Set the messages forwarding to enabled
        dto.setFwdMessageToEmail(MyMessagesForwardOperation.ENABLED);
        dto.setShowActivationDateInProfile(true);

        final ReferenceNature references = data.getSetupReferences();
        // Members get all operations either on general references or on transaction feedbacks,
        // whichever the data selected; any other value grants neither.
        if (references == ReferenceNature.GENERAL) {
            dto.setMyReferences(EnumSet.allOf(MyReferencesOperation.class));
        } else if (references == ReferenceNature.TRANSACTION_FEEDBACK) {
            dto.setMyTransactionFeedbacks(EnumSet.allOf(MyReferencesOperation.class));
        }

        // Copied into a mutable set so single actions can be removed.
        final Set<DashboardAction> dashboardActions = new HashSet<DashboardAction>(DashboardAction.getByRole(Role.MEMBER));

        // Disable the place web shop ad and view ad interests actions
        dashboardActions.remove(DashboardAction.PLACE_WEBSHOP_AD);
        dashboardActions.remove(DashboardAction.VIEW_AD_INTERESTS);

        // Build and assign the dashboard actions
        dto.setDashboardActions(createDashboardActions(dashboardActions, true));

        // Set the messages forwarding to enabled and default
        dto.setFwdMessageToEmail(MyMessagesForwardOperation.ENABLED_AND_DEFAULT);

        final Set<UserNotificationType> notifications = new HashSet<>();
        notifications.add(PersonalNotificationType.PASSWORD_STATUS_CHANGED);
        // The limit change notification only applies when users have a credit limit.
        if (isMutualCredit()) {
            notifications.add(AccountNotificationType.LIMIT_CHANGE);
        }
        notifications.add(AccountNotificationType.PAYMENT_RECEIVED);
        notifications.add(MarketplaceSellerNotificationType.AD_QUESTION_CREATED);
        notifications.add(MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED);
        notifications.add(MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION);
        notifications.add(FeedbackAndReferenceNotificationType.REFERENCE_CREATED);
        notifications.add(FeedbackAndReferenceNotificationType.REFERENCE_CHANGED);
        // Only notification entries already present in the DTO are switched on; types without an
        // entry are ignored.
        enableNotifications(dto.getNotifications(), notifications);

        // Needs the profile custom fields and the contact info description, created earlier in
        // createUserConfiguration.
        addProfileFieldPermissionsToMemberProduct(dto);

        // The user-to-user payment type is the only type members may create and approve tickets
        // for.
        dto.setMyCreateTicketPaymentTypes(Collections.singleton(new TransferTypeVO(userPayment.getId())));
        dto.setMyApproveTicketPaymentTypes(Collections.singleton(new TransferTypeVO(userPayment.getId())));

        memberProduct = save(productService, dto);
    }

    /**
     * Creates one horizontal menu group visible to all, holding three sample content pages whose
     * texts are numbered 1 to 3.
     */
    private void createMenuItems() {
        if (!data.isCreateSampleContentPages()) {
            return;
        }
        final ConfigurationVO configurationVO = new ConfigurationVO(configuration.getId());
        final MenuGroupDTO groupDTO = new MenuGroupDTO();
        groupDTO.setName(message(GeneralKeys.InitialData.MENU_ENTRY_GROUP));
        groupDTO.setVisibility(ContentItemVisibility.ALL);
        groupDTO.setConfiguration(configurationVO);
        groupDTO.setIcon(NetworkPopulator.MENU_GROUP_ICON);
        groupDTO.setPosition(MenuGroupPosition.HORIZONTAL_MENU);

        final MenuGroup menuGroup = save(menuEntryService, groupDTO);
        final MenuGroupVO menuGroupVO = new MenuGroupVO(menuGroup.getId());

        for (int i = 1; i <= 3; i++) {
            final MenuItemDTO itemDTO = new MenuItemDTO();
            itemDTO.setType(MenuItemType.CONTENT);
            itemDTO.setConfiguration(configurationVO);
            itemDTO.setGroup(menuGroupVO);
            itemDTO.setVisibility(ContentItemVisibility.ALL);
            itemDTO.setName(message(GeneralKeys.InitialData.MENU_ENTRY_TITLE, i));
            // The page title reuses the translated name.
            itemDTO.setTitle(itemDTO.getName());
            itemDTO.setContent(message(GeneralKeys.InitialData.MENU_ENTRY_CONTENT, i));
            menuEntryService.save(itemDTO);
        }
    }

    /**
     * A null category list creates nothing; each name becomes one message category as given.
     */
    private void createMessageCategories() {
        if (data.getMessageCategories() != null) {
            for (final String name : data.getMessageCategories()) {
                final MessageCategoryDTO category = new MessageCategoryDTO();
                category.setName(name);
                messageCategoryService.save(category);
            }
        }
    }

    /**
     * Both products must exist before they are assigned to the groups.
     */
    private void createProducts() {
        createMemberProduct();
        createBrokerProduct();
        assignProductsToGroups();
    }

    /**
     * A null record set creates neither record type.
     */
    private void createRecordTypes() {
        final Set<NetworkInitialRecord> records = data.getRecords();
        if (records != null) {
            if (records.contains(NetworkInitialRecord.REMARKS)) {
                createRemarks();
            }
            if (records.contains(NetworkInitialRecord.HELP_DESK_LOG)) {
                createHelpDeskLog();
            }
        }
    }

    /**
     * Creates the remarks record type, shown in the menu as tiles, and one custom field per
     * RemarkField value, each shown in the result list.
     */
    private void createRemarks() {
        final UserRecordTypeDTO dto = new UserRecordTypeDTO();
        dto.setInternalName("remark");
        dto.setName(message(GeneralKeys.InitialData.RECORD_TYPE_REMARKS_SINGULAR));
        dto.setPluralName(message(GeneralKeys.InitialData.RECORD_TYPE_REMARKS));
        dto.setResultsLayout(RecordTypeResultsLayout.TILED);
        dto.setShowInMenu(true);
        dto.setFieldColumns(1);
        remarks = save(recordTypeService, dto);
        for (final RemarkField field : RemarkField.values()) {
            final RecordCustomFieldDTO fieldDTO = new RecordCustomFieldDTO();
            fieldDTO.setRecordType(new RecordTypeVO(remarks.getId()));
            fieldDTO.setShowInList(true);
            fieldDTO.setColspan(1);
            saveCustomField(fieldDTO, field, recordCustomFieldService, recordCustomPossibleValueService);
        }

        // Refresh the record type, as custom fields were added to it
        remarks = rawEntityManagerHandler.refresh(remarks);
    }

    /**
     * Creates customized home pages for logged users and for guests in the network's
     * configuration, with HTML content from translations.
     */
    private void createStaticContent() {
        if (!data.isCreateSampleStaticContent()) {
            return;
        }
        final StaticContentDataParams params = new StaticContentDataParams();
        params.setConfiguration(new ConfigurationVO(configuration.getId()));

        // Create the logged user home content
        params.setNature(StaticContentNature.LOGGED_USER_HOME);
        StaticContentData scData = staticContentService.getDataForNew(params);
        final LoggedUserHomeContentDTO loggedDTO = (LoggedUserHomeContentDTO) scData.getDto();
        loggedDTO.setCustomized(true);
        loggedDTO.setTitle(message(GeneralKeys.InitialData.STATIC_CONTENT_NETWORK_LOGGED_USER_HOME_TITLE));
        loggedDTO.setContent(message(GeneralKeys.InitialData.STATIC_CONTENT_NETWORK_LOGGED_USER_HOME_CONTENT, MessageFormat.HTML));
        staticContentService.save(loggedDTO);

        // Create the guest home content
        params.setNature(StaticContentNature.GUEST_HOME);
        scData = staticContentService.getDataForNew(params);
        final GuestHomeContentDTO guestDTO = (GuestHomeContentDTO) scData.getDto();
        guestDTO.setCustomized(true);
        // The guest title embeds the application name of the configuration entity that
        // configureGuests saved.
        guestDTO.setTitle(message(GeneralKeys.InitialData.STATIC_CONTENT_NETWORK_GUEST_HOME_TITLE, configuration.getApplicationName()));
        guestDTO.setContent(message(GeneralKeys.InitialData.STATIC_CONTENT_NETWORK_GUEST_HOME_CONTENT, MessageFormat.HTML));
        staticContentService.save(guestDTO);
    }

    /**
     * Creates a system image category named after the network; the saved entity is not kept.
     */
    private void createSystemImageCategory() {
        final SystemImageCategoryDTO dto = new SystemImageCategoryDTO();
        dto.setName(network.getName());
        save(systemImageCategoryService, dto);
    }

    /**
     * Create and assigns new main web theme, mobile and pay themes, based on the current ones in the network configuration
     */
    private void createThemes() {
        // When cloning is off, the network keeps using the themes it already has.
        if (!data.isCloneThemes()) {
            return;
        }
        final Long configurationId = configuration.getId();
        final ConfigurationVO configurationVO = new ConfigurationVO(configurationId);

        // Create / load themes
        final Theme usersTheme = configurationAccessor.getUsersTheme();
        final Theme mobileTheme = configurationAccessor.getMobileTheme();
        final Theme payTheme = configurationAccessor.getPayTheme();

        // Each new theme is based on the corresponding current one, named from a translated
        // template with the network name cut to 100 characters.
        Long mainWebThemeId, payThemeId, mobileThemeId;
        ThemeDataParams mainThemeParams = new ThemeDataParams();
        mainThemeParams.setConfiguration(configurationVO);
        mainThemeParams.setBasedOnId(usersTheme.getId());
        ThemeData mainThemeData = themeService.getDataForNew(mainThemeParams);
        ThemeDTO mainThemeDTO = mainThemeData.getDto();
        mainThemeDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.THEME_MAIN, network.getName()), 100));
        mainWebThemeId = themeService.save(mainThemeDTO);

        ThemeDataParams mobileThemeParams = new ThemeDataParams();
        mobileThemeParams.setConfiguration(configurationVO);
        mobileThemeParams.setBasedOnId(mobileTheme.getId());
        ThemeData mobileThemeData = themeService.getDataForNew(mobileThemeParams);
        ThemeDTO mobileThemeDTO = mobileThemeData.getDto();
        mobileThemeDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.THEME_MOBILE, network.getName()), 100));
        mobileThemeId = themeService.save(mobileThemeDTO);

        ThemeDataParams payThemeParams = new ThemeDataParams();
        payThemeParams.setConfiguration(configurationVO);
        payThemeParams.setBasedOnId(payTheme.getId());
        ThemeData payThemeData = themeService.getDataForNew(payThemeParams);
        ThemeDTO payThemeDTO = payThemeData.getDto();
        payThemeDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.THEME_PAY, network.getName()), 100));
        payThemeId = themeService.save(payThemeDTO);

        // Apply to configuration
        final ApplyThemesDTO dto = new ApplyThemesDTO();
        dto.setConfiguration(new ConfigurationVO(configurationId));
        dto.setUsersTheme(new ThemeVO(mainWebThemeId));
        // Guests and logged users share the same new main theme.
        dto.setGuestsTheme(new ThemeVO(mainWebThemeId));
        dto.setMobileTheme(new ThemeVO(mobileThemeId));
        dto.setPayTheme(new ThemeVO(payThemeId));
        themeService.applyThemes(dto);
    }

    /**
     * Creates one filter for each account type and account nature that has transfer types between
     * them, named as user payments or system payments.
     */
    private void createTransferFilters() {
        // Iterate over all system and user accounts
        final List<AccountType> allAccounts = new ArrayList<>();
        allAccounts.addAll(getAllSystemAccountTypes());
        allAccounts.add(userAccount);
        final QTransferType tt = QTransferType.transferType;
        for (final AccountType account : allAccounts) {
            for (final AccountTypeNature nature : AccountTypeNature.values()) {
                // Get all transfer types between the account and the nature
                final List<TransferType> tts = rawEntityManagerHandler.from(tt).where(tt.from().eq(account).and(tt.to().nature.eq(nature))
                        .or(tt.to().eq(account).and(tt.from().nature.eq(nature)))).list(tt);
                // Pairs with no transfer types get no filter.
                if (CollectionHelper.isNotEmpty(tts)) {
                    final String name = message(nature == AccountTypeNature.USER ? GeneralKeys.InitialData.TRANSFER_FILTER_USER_PAYMENTS
                            : GeneralKeys.InitialData.TRANSFER_FILTER_SYSTEM_PAYMENTS);
                    final TransferFilterDTO filterDTO = new TransferFilterDTO();
                    filterDTO.setAccountType(new AccountTypeVO(account.getId()));
                    filterDTO.setName(name);
                    // The internal name is the lower-cased nature name, so each account type gets
                    // at most one filter per nature.
                    filterDTO.setInternalName(nature.name().toLowerCase());
                    filterDTO.setTransferTypes(vos(TransferTypeVO.class, tts));
                    transferFilterService.save(filterDTO);
                }
            }
        }
    }

    /**
     * Creates the initial credit type when an unlimited account exists, the user-to-user payment,
     * payments in both directions between each system account and the user account, and payments
     * between every ordered pair of distinct system accounts.
     */
    private void createTransferTypes() {
        // Converted once, so the names of the user account are available to the name templates
        // below.
        final AccountTypeVO userAccountVO = conversionHandler.convert(AccountTypeVO.class, userAccount);
        // Initial credit from the unlimited account
        if (unlimitedAccount != null) {
            // Generated by system
            final GeneratedTransferTypeDTO genDTO = new GeneratedTransferTypeDTO();
            genDTO.setName(message(GeneralKeys.InitialData.TRANSFER_TYPE_INITIAL_CREDIT));
            genDTO.setInternalName("initialCredit");
            genDTO.setFrom(new AccountTypeVO(unlimitedAccount.getId()));
            genDTO.setTo(userAccountVO);
            initialCredit = save(transferTypeService, genDTO);
        }

        // User to user payment
        PaymentTransferTypeDTO pmtDTO = new PaymentTransferTypeDTO();
        pmtDTO.setName(message(GeneralKeys.InitialData.TRANSFER_TYPE_USER_PAYMENT));
        pmtDTO.setInternalName("trade");
        pmtDTO.setFrom(userAccountVO);
        pmtDTO.setTo(userAccountVO);
        pmtDTO.setEnabled(true);
        pmtDTO.setNotifyPaymentReceived(true);
        // User payments are offered on the main, web services and mobile channels; every other
        // payment created here only on the main channel.
        pmtDTO.setChannels(CollectionHelper.asSet(mainChannelVO, webServicesChannelVO, mobileChannelVO));
        pmtDTO.setMaturityPolicy(MaturityPolicy.ALWAYS);
        // When transaction feedback was chosen, every user payment must be rated within 14 days,
        // with a reminder on day 13 and an NA level with default comments when none is given.
        if (data.getSetupReferences() == ReferenceNature.TRANSACTION_FEEDBACK) {
            pmtDTO.setRequiresFeedback(true);
            pmtDTO.setFeedbackSetting(TransactionFeedbackSetting.ALWAYS_REQUIRED);
            pmtDTO.setFeedbackExpirationDays(14);
            pmtDTO.setFeedbackExpirationReminderDays(13);
            pmtDTO.setFeedbackReminderDays(0);
            pmtDTO.setMaxDaysToChangeFeedback(7);
            pmtDTO.setFeedbackReplyExpirationDays(7);
            pmtDTO.setDefaultFeedbackLevel(ReferenceLevel.NA);
            pmtDTO.setDefaultFeedbackComments(message(GeneralKeys.InitialData.TRANSFER_TYPE_DEFAULT_TRANSACTION_FEDBACK_COMMENTS));
        }
        userPayment = save(transferTypeService, pmtDTO);

        // System to / from user transfer types
        final List<SystemAccountType> systemAccounts = getAllSystemAccountTypes();
        for (final SystemAccountType system : systemAccounts) {
            final AccountTypeVO systemVO = conversionHandler.convert(AccountTypeVO.class, system);

            // System to user payment
            pmtDTO = new PaymentTransferTypeDTO();
            pmtDTO.setFrom(systemVO);
            pmtDTO.setTo(userAccountVO);
            // The name fills the template with the names of the converted source and target
            // accounts and is cut to 100 characters.
            pmtDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.TRANSFER_TYPE_SYSTEM_TO_USER, pmtDTO.getFrom().getName(), pmtDTO.getTo().getName()), 100));
            pmtDTO.setInternalName("toUser");
            pmtDTO.setEnabled(true);
            pmtDTO.setNotifyPaymentReceived(true);
            pmtDTO.setChannels(CollectionHelper.asSet(mainChannelVO));
            pmtDTO.setMaturityPolicy(MaturityPolicy.ALWAYS);
            save(transferTypeService, pmtDTO);

            // User payment to system
            pmtDTO = new PaymentTransferTypeDTO();
            pmtDTO.setFrom(userAccountVO);
            pmtDTO.setTo(systemVO);
            pmtDTO.setName(StringHelper.truncate(message(GeneralKeys.InitialData.TRANSFER_TYPE_USER_TO_SYSTEM, pmtDTO.getFrom().getName(), pmtDTO.getTo().getName()), 100));
            // The internal name is "to" followed by the capitalized internal name of the system
            // account, such as the one from "organization".
            pmtDTO.setInternalName("to" + StringHelper.capitalize(system.getInternalName()));
            pmtDTO.setEnabled(true);
            pmtDTO.setChannels(CollectionHelper.asSet(mainChannelVO));
            pmtDTO.setMaturityPolicy(MaturityPolicy.ALWAYS);
            save(transferTypeService, pmtDTO);
        }

        // System to / from system transfer types
        for (final SystemAccountType a : systemAccounts) {
            for (final SystemAccountType b : systemAccounts) {
                // Identity comparison is enough because both loops walk the same list of entities.
                if (a == b) {
                    continue;
                }
                final AccountTypeVO aVO = new AccountTypeVO(a.getId());
                final AccountTypeVO bVO = new AccountTypeVO(b.getId());

                // System to system payment
                pmtDTO = new PaymentTransferTypeDTO();
                pmtDTO.setFrom(aVO);
                pmtDTO.setTo(bVO);
                String name = message(GeneralKeys.InitialData.TRANSFER_TYPE_SYSTEM_TO_SYSTEM, a.getName(), b.getName());
                // When the name built from both display names exceeds 100 characters, it is
                // rebuilt with the source's internal name, which is assumed shorter; the
                // truncation below still caps it.
                if (name.length() > 100) {
                    name = message(GeneralKeys.InitialData.TRANSFER_TYPE_SYSTEM_TO_SYSTEM, a.getInternalName(), b.getName());
                }
                pmtDTO.setName(StringHelper.truncate(name, 100));
                pmtDTO.setInternalName("to" + StringHelper.capitalize(b.getInternalName()));
                pmtDTO.setEnabled(true);
                pmtDTO.setChannels(CollectionHelper.asSet(mainChannelVO));
                pmtDTO.setMaturityPolicy(MaturityPolicy.ALWAYS);
                save(transferTypeService, pmtDTO);
            }
        }
    }

    /**
     * Groups, fields and record types must precede the products that reference them, and the
     * products must exist before the admin permissions are set.
     */
    private void createUserConfiguration() {
        createGroups();
        createUserCustomFields();
        createContactInfoFields();
        createRecordTypes();
        createProducts();
        setAdminsPermissions();
    }

    /**
     * A null set creates nothing; every created field is kept in userCustomFields for the product
     * permission methods.
     */
    private void createUserCustomFields() {
        final Set<NetworkInitialProfileField> fields = data.getProfileFields();
        if (fields == null) {
            return;
        }
        for (final NetworkInitialProfileField userField : fields) {
            final UserCustomFieldDTO dto = new UserCustomFieldDTO();
            final UserCustomField customField = saveCustomField(dto, userField, userCustomFieldService, userCustomFieldPossibleValueService);
            userCustomFields.put(userField, customField);
        }
    }

    /**
     * Switches on and allows e-mail for each entry of the product notification list whose type is
     * in the given set; entries with other types keep their current state.
     */
    private void enableNotifications(final List<ProductNotificationDTO> notifications, final Collection<? extends UserNotificationType> types) {
        notifications.stream().filter(pn -> types.contains(pn.getType())).forEach(pn -> {
            pn.setEnabled(true);
            pn.setAllowMail(true);
        });
    }

    /**
     * Returns the system account types created so far, leaving out the optional ones that were not
     * created, in the order unlimited, system, additional.
     */
    private List<SystemAccountType> getAllSystemAccountTypes() {
        final List<SystemAccountType> systemAccounts = new ArrayList<>();
        if (unlimitedAccount != null) {
            systemAccounts.add(unlimitedAccount);
        }
        systemAccounts.add(systemAccount);
        if (additionalSystemAccount != null) {
            systemAccounts.add(additionalSystemAccount);
        }
        return systemAccounts;
    }

    /**
     * True only for a non-null, non-zero default credit limit; it decides the limit change
     * notification for members and balance limit management for admins.
     */
    private boolean isMutualCredit() {
        final BigDecimal limit = data.getDefaultCreditLimit();
        if (limit == null || BigDecimalHelper.isZero(limit)) {
            return false;
        }
        return true;
    }

    /**
     * Formats a translated message in baseLanguage with an explicit format, such as HTML for the
     * static contents.
     */
    private String message(final MessageKey key, final MessageFormat format, final Object... arguments) {
        return translationHandler.message(format, baseLanguage, key, arguments);
    }

    /**
     * Formats a translated message in baseLanguage with the given arguments.
     */
    private String message(final MessageKey key, final Object... arguments) {
        return translationHandler.message(baseLanguage, key, arguments);
    }

    /**
     * Loads what every later step needs from the network and the current invocation, without
     * creating anything.
     */
    private void readData() {
        configuration = network.getDefaultConfiguration();
        configurationAccessor = configurationHandler.getAccessor(configuration);

        networkAdministratorsGroup = network.getAdministrators();

        mainChannelVO = new ChannelVO(channelService.getMain().getId());
        webServicesChannelVO = new ChannelVO(channelService.getWebServices().getId());
        mobileChannelVO = new ChannelVO(channelService.getMobile().getId());

        // Get the access password type
        final Channel currentChannel = InvocationContext.ensure().sessionData().getChannel();
        accessPasswordType = configurationAccessor.getChannelConfiguration(currentChannel).getAccessPassword();
    }

    /**
     * Saves the DTO, loads the entity by the returned id, flushes pending changes and returns the
     * refreshed entity, so callers can read generated ids and associations created during the
     * save.
     */
    private <E extends BaseEntity, R extends E, DTO extends EntityDTO> R save(final CRUDServiceLocal<E, DTO, ?, ?> service, final DTO dto) {
        final Long id = service.save(dto);
        final E entity = service.find(id);
        // Flush and refresh the entity
        rawEntityManagerHandler.flush();
        return (R) rawEntityManagerHandler.refresh(entity);
    }

    /**
     * Saves a custom field of any kind from an initial field definition and, for enumerated types,
     * one possible value per declared enum constant; returns the entity loaded by the new id.
     */
    private <DTO extends CustomFieldDTO, CF extends CustomField<?, ?, ?>, T extends Enum<?>> CF saveCustomField(final DTO dto, final InitialCustomField params,
            final BaseCustomFieldService<DTO, ?, ?> customFieldService, final BaseCustomFieldPossibleValueService possibleValueService) {
        dto.setName(message(params.getMessageKey()));
        // The internal name is the camelized enum constant name, and the display name comes from
        // the constant's message key.
        dto.setInternalName(StringHelper.camelize(params.name()));
        dto.setType(params.getType());
        dto.setControl(params.getControl());
        dto.setSize(params.getSize());

        // Save the field
        final Long id = customFieldService.save(dto);
        if (dto.getType().isEnumerated()) {
            for (final Enum<?> enumeratedValue : params.getEnumeratedValues()) {
                // Every enumerated value must implement HasMessageKey, otherwise this cast throws
                // and the populate run fails.
                final HasMessageKey valueWithKey = (HasMessageKey) enumeratedValue;
                final boolean defaultValue = params.isDefaultValue(enumeratedValue);
                final CustomFieldPossibleValueDTO pvDTO = new CustomFieldPossibleValueDTO();
                pvDTO.setField(new CustomFieldVO(id));
                pvDTO.setValue(message(valueWithKey.getMessageKey()));
                pvDTO.setInternalName(StringHelper.camelize(enumeratedValue.name()));
                // Marks as default only the values the initial field flags through isDefaultValue.
                pvDTO.setDefaultValue(defaultValue);
                possibleValueService.save(pvDTO);
            }
        }
        // The service is used through the raw CRUD interface because the custom field service type
        // is not declared as one; no flush or refresh happens here, unlike in save.
        return (CF) ((CRUDServiceLocal) customFieldService).find(id);
    }

    /**
     * Sets the permissions of the account and network admin groups
     */
    private void setAdminsPermissions() {
        // Account admins
        final AdminProductData localAdminsData = (AdminProductData) productService.getData(accountAdministratorsGroup.getAdminProduct().getId());
        final AdminProductDTO localAdminsDTO = (AdminProductDTO) localAdminsData.getDto();
        setPermissions(localAdminsData);
        // Account admins get management of this configuration only when the data asks for specific
        // configuration access.
        if (data.getAccountAdminsSpecificConfigurationAccess() != null) {
            localAdminsDTO.setManageConfigurations(vos(ConfigurationVO.class, configuration));
            localAdminsDTO.setSpecificConfigurationAccess(data.getAccountAdminsSpecificConfigurationAccess());
        }
        productService.save(localAdminsDTO);

        // Network admins
        final AdminProductData networkAdminsData = (AdminProductData) productService.getData(networkAdministratorsGroup.getAdminProduct().getId());
        final AdminProductDTO networkAdminsDTO = (AdminProductDTO) networkAdminsData.getDto();
        setPermissions(networkAdminsData);
        // Network admins additionally get every chargeback of payments to system that their
        // product data offers.
        networkAdminsDTO.setChargebackPaymentsToSystem(new HashSet<>(networkAdminsData.getChargebackPaymentsToSystem()));
        productService.save(networkAdminsDTO);
    }

    /**
     * Grants an admin product all the permissions both admin groups share, mostly by copying every
     * option the product data offers into the DTO's selections.
     */
    private void setPermissions(final AdminProductData productData) {
        final AdminProductDTO dto = (AdminProductDTO) productData.getDto();

        // Copied into a mutable set so the account info system action can be removed.
        final Set<DashboardAction> dashboardActions = new HashSet<DashboardAction>(DashboardAction.getByRole(Role.ADMIN));
        // Disable account info system action
        dashboardActions.remove(DashboardAction.ACCOUNT_INFO_SYSTEM);

        // Build and assign the dashboard actions
        dto.setDashboardActions(createDashboardActions(dashboardActions, true));

        dto.setMaxAddresses(3);
        dto.setMaxProfileImages(1);
        dto.setMaxLandlinePhones(3);
        dto.setMaxMobilePhones(3);
        PasswordActionHelper.setMyPasswordActions(dto, accessPasswordType);
        dto.setMyDashboardSettingsEnable(true);
        dto.setMyNotificationSettingsEnable(true);
        dto.setMyContactsEnable(true);
        dto.setAdConfiguration(ViewManageOperation.MANAGE);
        dto.setSystemAccounts(new HashSet<>(productData.getSystemAccounts()));
        dto.setSystemToSystemPayments(new HashSet<>(productData.getSystemToSystemPayments()));
        dto.setSystemToUserPayments(new HashSet<>(productData.getSystemToUserPayments()));
        dto.setSystemTransferFilters(new HashSet<>(productData.getSystemTransferFilters()));
        dto.setChargebackPaymentsToUser(new HashSet<>(productData.getChargebackPaymentsToUser()));
        dto.setUserTransferFilters(new HashSet<>(productData.getUserTransferFilters()));
        dto.setUserRegistration(true);
        dto.setUserGroup(ViewManageOperation.MANAGE);
        dto.setBlockedUsersManage(true);
        dto.setDisabledUsers(ViewManageOperation.MANAGE);
        dto.setRemovedUsers(ViewManageOperation.MANAGE);
        dto.setPendingUsers(ViewManageOperation.MANAGE);
        dto.setUserChannelsAccess(ViewManageOperation.MANAGE);
        dto.setUserContactInfoManage(true);
        dto.setConnectedUsers(ViewManageOperation.MANAGE);

        // References
        final ReferenceNature references = data.getSetupReferences();
        // Both flags are reset first, so that any other reference setting leaves admins managing
        // neither references nor feedbacks.
        dto.setManageReferences(false);
        dto.setManageTransactionFeedbacks(false);
        if (references == ReferenceNature.GENERAL) {
            dto.setManageReferences(true);
        } else if (references == ReferenceNature.TRANSACTION_FEEDBACK) {
            dto.setManageTransactionFeedbacks(true);
        }

        PasswordActionHelper.setUserPasswordActions(dto);

        dto.setUserAccountsAccess(new HashSet<>(productData.getUserAccounts()));
        dto.setSystemPaymentsAsUser(new HashSet<>(productData.getPaymentsAsUserToSystem()));
        dto.setUserPaymentsAsUser(new HashSet<>(productData.getPaymentsAsUserToUser()));
        if (isMutualCredit()) {
            dto.setUserBalanceLimit(ViewManageOperation.MANAGE);
        }
        dto.setUserAdvertisements(ViewManageOperation.MANAGE);

        // Sets the user notification settings permission
        dto.setUserNotificationSettings(ViewManageOperation.MANAGE);

        // Record types (remarks / help desk log)
        for (final ProductRecordFieldDTO prt : dto.getUserRecordTypeFields()) {
            prt.setView(true);
            prt.setCreate(true);
            prt.setEdit(true);
            prt.setRemove(true);
        }

        // Set notifications to true
        dto.setNotifications(true);

        // One set of message categories serves for viewing, managing and sending system messages.
        final HashSet<MessageCategoryVO> messageCategories = new HashSet<MessageCategoryVO>(productData.getMessageCategories());
        dto.setViewMessagesSentToSysWithCat(messageCategories);
        dto.setManageMessagesSentToSysWithCat(dto.getViewMessagesSentToSysWithCat());
        dto.setSendMessagesFromSysWithCat(dto.getViewMessagesSentToSysWithCat());
        // Sending to groups is granted only when at least one message category exists.
        if (CollectionHelper.isNotEmpty(messageCategories)) {
            dto.setSendMessagesToGroups(true);
            dto.setMaxMessageRecipients(1);
        }
        // The same image category set is used for both viewing and managing.
        dto.setSystemImageCategoriesView(new HashSet<>(productData.getSystemImageCategories()));
        dto.setSystemImageCategoriesManage(dto.getSystemImageCategoriesView());

        // Application translation
        if (data.isCloneLanguage()) {
            dto.setApplicationTranslation(vos(LanguageVO.class, language));
        }
        dto.setApplicationTranslation(new HashSet<>(productData.getAppTranslationLanguages()));
        dto.setSystemAlerts(ViewManageOperation.MANAGE);
        dto.setUserAlerts(ViewManageOperation.MANAGE);
        dto.setErrorLog(ViewManageOperation.MANAGE);
        dto.setSystemReports(ViewManageOperation.MANAGE);
        dto.setSystemReportsUsers(true);
        // For admin DTOs this keeps the basic profile entries and adds every profile custom field.
        addUserProfileFieldPermissionsTo(dto);
    }

    /**
     * Converts each element to the given VO type; a List argument binds to this overload and is
     * converted element by element.
     */
    private <VO extends EntityVO> Set<VO> vos(final Class<VO> voType, final Iterable<?> elements) {
        return conversionHandler.convertSet(voType, elements);
    }

    /**
     * Used for single entities, such as one group or one configuration, which bind to the varargs
     * overload and are wrapped into a list before conversion.
     */
    private <VO extends EntityVO> Set<VO> vos(final Class<VO> voType, final Object... elements) {
        return vos(voType, Arrays.asList(elements));
    }
}
