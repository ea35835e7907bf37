/*
 * Describes the Configuration entity as Querydsl paths, so that queries can filter, sort and join
 * on its properties through typed expressions instead of property-name strings. Scalar, enum,
 * collection and map properties become final path fields, which are built while an instance is
 * constructed. Single-valued nested objects sit in protected fields instead: the main constructor
 * fills each one only when its PathInits allow it, and the matching accessor method otherwise
 * builds it on first call. Properties shared with the base entity type are taken from the _super
 * view, so both views of the same variable yield the same path objects. The static configuration
 * instance is the usual entry point, and further instances give extra aliases, for example for a
 * self-join through parent and children.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.QBanner;
import org.alnovel.entities.contentmanagement.QMenuEntry;
import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.QDimensions;
import org.alnovel.entities.utils.queryextensions.ConfigurationQueryExtensions;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.EmailValidation;

/**
 * QConfiguration is a Querydsl query type for Configuration
 */
public class QConfiguration extends com.querydsl.core.types.dsl.EntityPathBase<Configuration> {

    /**
     * Querydsl expression types are Serializable, so a fixed id keeps the serialized form of this
     * path class stable across rebuilds that leave its shape unchanged.
     */
    private static final long serialVersionUID = 650305795L;

    /**
     * Root initialization depth: DIRECT2 makes the constructor create the nested paths of a root
     * variable, and the nested paths of those, up front. Anything deeper is left null until its
     * accessor is called.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias named "configuration". Every query that uses this instance refers to the
     * same alias, so a query that needs the entity twice (for example a configuration and a
     * separately filtered one) must create a second instance with another variable name.
     */
    public static final QConfiguration configuration = new QConfiguration("configuration");

    /**
     * Base-type view over the same path metadata. It must stay declared above the inherited fields
     * (description, id, internalName, name, version), because Java runs field initializers in text
     * order after the super constructor. If it were moved below them, those initializers would
     * dereference a null _super and construction would fail with a NullPointerException.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Null unless the constructor's inits mark "accountNumberConfiguration" as initialized.
     * Callers should go through accountNumberConfiguration(), which builds and caches the path
     * when this field is still null.
     */
    protected QAccountNumberConfiguration accountNumberConfiguration;

    /**
     * A set of enum values. Each element is exposed as an EnumPath, so element conditions are
     * written through any() or contains() on this path. The DIRECT2 argument governs how element
     * paths are initialized.
     */
    public final SetPath<org.alnovel.model.banking.accounts.AccountStatusIndicator, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.accounts.AccountStatusIndicator>> accountStatusIndicators = this.<org.alnovel.model.banking.accounts.AccountStatusIndicator, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.accounts.AccountStatusIndicator>>createSet("accountStatusIndicators", org.alnovel.model.banking.accounts.AccountStatusIndicator.class, com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);

    /**
     * A single enum-valued property. It compares with eq, in and similar operations against
     * AdCategoryResultType constants.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.marketplace.categories.AdCategoryResultType> adCategoriesResultType = createEnum("adCategoriesResultType", org.alnovel.model.marketplace.categories.AdCategoryResultType.class);

    protected QAddressConfiguration addressConfiguration;

    /**
     * A set of entity references whose elements are typed as QAdCustomField. Joining on it, or
     * calling any(), gives access to the element's own paths.
     */
    public final SetPath<org.alnovel.entities.marketplace.AdCustomField, org.alnovel.entities.marketplace.QAdCustomField> adFieldsVisibleToGuests = this.<org.alnovel.entities.marketplace.AdCustomField, org.alnovel.entities.marketplace.QAdCustomField>createSet("adFieldsVisibleToGuests", org.alnovel.entities.marketplace.AdCustomField.class, org.alnovel.entities.marketplace.QAdCustomField.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.ResultType> adsResultType = createEnum("adsResultType", org.alnovel.model.system.configurations.ResultType.class);

    /**
     * An integer property wrapped in the ext QInteger path type rather than a plain NumberPath.
     * The wrapper is built from forProperty, so it resolves to "adSubCategoriesResults" under this
     * instance's alias.
     */
    public final ext.java.lang.QInteger adSubCategoriesResults = new ext.java.lang.QInteger(forProperty("adSubCategoriesResults"));

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.AllowAccessMode> allowAccessMode = createEnum("allowAccessMode", org.alnovel.model.system.configurations.AllowAccessMode.class);

    /**
     * A set of Language elements. It is a separate property from defaultLanguage, so a condition
     * on one says nothing about the other unless the query relates them explicitly.
     */
    public final SetPath<Language, QLanguage> allowedLanguages = this.<Language, QLanguage>createSet("allowedLanguages", Language.class, QLanguage.class, PathInits.DIRECT2);

    /**
     * Boolean properties such as this one are used in predicates through isTrue(), isFalse() or
     * eq(...).
     */
    public final BooleanPath allowMultipleReports = createBoolean("allowMultipleReports");

    public final BooleanPath allowViewUserAd = createBoolean("allowViewUserAd");

    public final BooleanPath allowViewUserWebShop = createBoolean("allowViewUserWebShop");

    public final BooleanPath alwaysShowInternationalPhoneNumber = createBoolean("alwaysShowInternationalPhoneNumber");

    /**
     * Plain string property path. It supports eq, like, contains and the ordering operations of
     * StringPath.
     */
    public final StringPath applicationDescription = createString("applicationDescription");

    public final StringPath applicationName = createString("applicationName");

    public final StringPath applicationUsername = createString("applicationUsername");

    /**
     * Integer property in the same ext QInteger form as adSubCategoriesResults. The numeric
     * properties below that are declared with this type follow the same pattern.
     */
    public final ext.java.lang.QInteger autocompleteResults = new ext.java.lang.QInteger(forProperty("autocompleteResults"));

    public final ext.java.lang.QInteger bannerRotateSeconds = new ext.java.lang.QInteger(forProperty("bannerRotateSeconds"));

    /**
     * A set of Banner elements, each typed as QBanner for element-level conditions.
     */
    public final SetPath<Banner, QBanner> banners = this.<Banner, QBanner>createSet("banners", Banner.class, QBanner.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.users.users.BasicProfileField> basicProfileFieldInAccountTitle = createEnum("basicProfileFieldInAccountTitle", org.alnovel.model.users.users.BasicProfileField.class);

    public final SetPath<org.alnovel.model.users.users.BasicProfileField, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.users.users.BasicProfileField>> basicProfileFieldsInAccount = this.<org.alnovel.model.users.users.BasicProfileField, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.users.users.BasicProfileField>>createSet("basicProfileFieldsInAccount", org.alnovel.model.users.users.BasicProfileField.class, com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);

    public final BooleanPath captchaOnPublicRegistration = createBoolean("captchaOnPublicRegistration");

    /**
     * A map keyed by Channel whose values are ChannelConfiguration. get(key) yields a
     * QChannelConfiguration for the entry under that key, so value properties can be filtered per
     * channel.
     */
    public final MapPath<Channel, ChannelConfiguration, QChannelConfiguration> channelConfigurations = this.<Channel, ChannelConfiguration, QChannelConfiguration>createMap("channelConfigurations", Channel.class, ChannelConfiguration.class, QChannelConfiguration.class);

    /**
     * An ordered list of child Configuration elements, each typed as QConfiguration. A condition
     * on a child can therefore reuse every path declared in this class, and get(index) addresses a
     * position in the list.
     */
    public final ListPath<Configuration, QConfiguration> children = this.<Configuration, QConfiguration>createList("children", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    public final StringPath communityMenuLabel = createString("communityMenuLabel");

    public final StringPath country = createString("country");

    /**
     * A set-valued property. customProfileFieldsInAccountTitle below is a distinct single-valued
     * property of the same element type.
     */
    public final SetPath<UserCustomField, QUserCustomField> customProfileFieldsInAccount = this.<UserCustomField, QUserCustomField>createSet("customProfileFieldsInAccount", UserCustomField.class, QUserCustomField.class, PathInits.DIRECT2);

    /**
     * Single UserCustomField reference. It is null until initialized by the constructor or by
     * customProfileFieldsInAccountTitle().
     */
    protected QUserCustomField customProfileFieldsInAccountTitle;

    /**
     * Nested path, null unless created by the constructor's inits or by
     * customSessionConfiguration().
     */
    protected QCustomSessionConfiguration customSessionConfiguration;

    /**
     * Enum property with DateFormat values. It is paired with timeFormat, listSeparator and
     * numberFormat further down.
     */
    public final com.querydsl.core.types.dsl.EnumPath<DateFormat> dateFormat = createEnum("dateFormat", DateFormat.class);

    public final EnumPath<org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod> defaultAccountHistoryPeriod = createEnum("defaultAccountHistoryPeriod", org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod.class);

    /**
     * The three default privacy properties (address, email and phone) share the
     * UserDataPrivacyConfiguration enum type but are separate columns of the entity.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.UserDataPrivacyConfiguration> defaultAddressPrivacy = createEnum("defaultAddressPrivacy", org.alnovel.model.system.configurations.UserDataPrivacyConfiguration.class);

    public final StringPath defaultCity = createString("defaultCity");

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.UserDataPrivacyConfiguration> defaultEmailPrivacy = createEnum("defaultEmailPrivacy", org.alnovel.model.system.configurations.UserDataPrivacyConfiguration.class);

    /**
     * Single Language reference, created eagerly only under the constructor's inits and otherwise
     * by defaultLanguage().
     */
    protected QLanguage defaultLanguage;

    /**
     * Nested location path. The constructor builds it from the property path alone, without nested
     * inits.
     */
    protected org.alnovel.entities.utils.QLatLong defaultMapLocation;

    public final ext.java.lang.QInteger defaultMapZoomMobile = new ext.java.lang.QInteger(forProperty("defaultMapZoomMobile"));

    public final ext.java.lang.QInteger defaultMapZoomWeb = new ext.java.lang.QInteger(forProperty("defaultMapZoomWeb"));

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.UserDataPrivacyConfiguration> defaultPhonePrivacy = createEnum("defaultPhonePrivacy", org.alnovel.model.system.configurations.UserDataPrivacyConfiguration.class);

    public final StringPath defaultRegion = createString("defaultRegion");

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.DefaultConfigurationType> defaultType = createEnum("defaultType", org.alnovel.model.system.configurations.DefaultConfigurationType.class);

    /**
     * A set of strings with elements as StringPath. lockedProperties below has the same shape but
     * is an independent property.
     */
    public final SetPath<String, com.querydsl.core.types.dsl.StringPath> definedProperties = this.<String, com.querydsl.core.types.dsl.StringPath>createSet("definedProperties", String.class, com.querydsl.core.types.dsl.StringPath.class, PathInits.DIRECT2);

    public final BooleanPath defineRootUrl = createBoolean("defineRootUrl");

    public final ext.java.lang.QInteger deniedInvoices = new ext.java.lang.QInteger(forProperty("deniedInvoices"));

    //inherited
    public final StringPath description = _super.description;

    /**
     * A string set, queried through contains() or any().
     */
    public final SetPath<String, StringPath> dictionaries = this.<String, StringPath>createSet("dictionaries", String.class, StringPath.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.DistanceUnit> distanceUnit = createEnum("distanceUnit", org.alnovel.model.utils.DistanceUnit.class);

    public final StringPath emailName = createString("emailName");

    public final BooleanPath emailRequired = createBoolean("emailRequired");

    public final BooleanPath emailUnique = createBoolean("emailUnique");

    /**
     * A set of EmailValidation values, checked with contains(EmailValidation constant) in a
     * predicate.
     */
    public final SetPath<EmailValidation, com.querydsl.core.types.dsl.EnumPath<EmailValidation>> emailValidation = this.<EmailValidation, com.querydsl.core.types.dsl.EnumPath<EmailValidation>>createSet("emailValidation", EmailValidation.class, com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);

    public final BooleanPath enableServicesLog = createBoolean("enableServicesLog");

    public final BooleanPath enableTasksLog = createBoolean("enableTasksLog");

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.ForgotPasswordMode> forgotPasswordMode = createEnum("forgotPasswordMode", org.alnovel.model.system.configurations.ForgotPasswordMode.class);

    public final BooleanPath generatedUsername = createBoolean("generatedUsername");

    public final ext.java.lang.QInteger givenVeryBadRefs = new ext.java.lang.QInteger(forProperty("givenVeryBadRefs"));

    /**
     * The three BasicGroup sets (directory, search and view-profile) are separate properties. A
     * group listed in one set carries no implication for the other two.
     */
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory = this.<BasicGroup, QBasicGroup>createSet("groupsForUserDirectory", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserSearch = this.<BasicGroup, QBasicGroup>createSet("groupsForUserSearch", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForViewProfile = this.<BasicGroup, QBasicGroup>createSet("groupsForViewProfile", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    /**
     * A set whose elements are typed as QConfigurationGuestProfileField.
     */
    public final SetPath<ConfigurationGuestProfileField, QConfigurationGuestProfileField> guestProfileFields = this.<ConfigurationGuestProfileField, QConfigurationGuestProfileField>createSet("guestProfileFields", ConfigurationGuestProfileField.class, QConfigurationGuestProfileField.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.MenuType> guestsMenuType = createEnum("guestsMenuType", org.alnovel.model.system.configurations.MenuType.class);

    /**
     * One of four single Theme references (guests, mobile, pay and users). Each is a separate
     * nested path, null until created by the constructor or by its accessor.
     */
    protected QTheme guestsTheme;

    public final BooleanPath hideUserSearchInMenu = createBoolean("hideUserSearchInMenu");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * A set of ConfigurationImage elements. imagesLastModified just below is a separate date
     * property on the configuration itself.
     */
    public final SetPath<ConfigurationImage, QConfigurationImage> images = this.<ConfigurationImage, QConfigurationImage>createSet("images", ConfigurationImage.class, QConfigurationImage.class, PathInits.DIRECT2);

    /**
     * Date property wrapped in the ext QDate path type and resolved under this alias through
     * forProperty.
     */
    public final QDate imagesLastModified = new QDate(forProperty("imagesLastModified"));

    public final BooleanPath includeInSitemap = createBoolean("includeInSitemap");

    //inherited
    public final StringPath internalName = _super.internalName;

    public final ext.java.lang.QInteger invalidPosPayerAttempts = new ext.java.lang.QInteger(forProperty("invalidPosPayerAttempts"));

    public final ext.java.lang.QInteger invalidUsernameAttempts = new ext.java.lang.QInteger(forProperty("invalidUsernameAttempts"));

    public final ext.java.lang.QInteger jpegQuality = new ext.java.lang.QInteger(forProperty("jpegQuality"));

    public final BooleanPath landLineEnableExtension = createBoolean("landLineEnableExtension");

    public final BooleanPath landLineRequired = createBoolean("landLineRequired");

    protected QLinkGenerationConfiguration linkGenerationConfiguration;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.languages.ListSeparator> listSeparator = createEnum("listSeparator", org.alnovel.model.system.languages.ListSeparator.class);

    /**
     * A string set in the same form as definedProperties, queried independently of it.
     */
    public final SetPath<String, StringPath> lockedProperties = this.<String, StringPath>createSet("lockedProperties", String.class, StringPath.class, PathInits.DIRECT2);

    public final StringPath logDir = createString("logDir");

    public final StringPath loginUrl = createString("loginUrl");

    public final StringPath logoutUrl = createString("logoutUrl");

    public final BooleanPath logServicesForGuests = createBoolean("logServicesForGuests");

    public final BooleanPath logServicesParameters = createBoolean("logServicesParameters");

    public final BooleanPath logServicesResults = createBoolean("logServicesResults");

    public final BooleanPath logServicesWritesOnly = createBoolean("logServicesWritesOnly");

    /**
     * A set of AdminProduct elements typed as QAdminProduct.
     */
    public final SetPath<AdminProduct, QAdminProduct> managedByProducts = this.<AdminProduct, QAdminProduct>createSet("managedByProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    public final StringPath mapBrowserApiKey = createString("mapBrowserApiKey");

    /**
     * A second single UserCustomField reference, separate from customProfileFieldsInAccountTitle
     * even though it uses the same path type.
     */
    protected QUserCustomField mapDirectoryField;

    public final StringPath mapServerApiKey = createString("mapServerApiKey");

    public final StringPath marketplaceMenuLabel = createString("marketplaceMenuLabel");

    public final ext.java.lang.QInteger maxFilesPerLog = new ext.java.lang.QInteger(forProperty("maxFilesPerLog"));

    public final ext.java.lang.QInteger maxGuestTempImages = new ext.java.lang.QInteger(forProperty("maxGuestTempImages"));

    /**
     * The three QDimensions fields (image, medium thumb and small thumb) are independent nested
     * paths. Each is built from its property path alone, without nested inits.
     */
    protected QDimensions maxImageDimensions;

    public final ext.java.lang.QInteger maxLeftBanners = new ext.java.lang.QInteger(forProperty("maxLeftBanners"));

    public final ext.java.lang.QInteger maxLogEntries = new ext.java.lang.QInteger(forProperty("maxLogEntries"));

    /**
     * The QFileSize fields (log file, PNG and upload) follow the same nested-path pattern: null
     * until the constructor or the accessor creates them.
     */
    protected org.alnovel.entities.utils.QFileSize maxLogFileSize;

    protected QDimensions maxMediumThumbDimensions;

    protected org.alnovel.entities.utils.QFileSize maxPngSize;

    public final ext.java.lang.QInteger maxResults = new ext.java.lang.QInteger(forProperty("maxResults"));

    public final ext.java.lang.QInteger maxResultsOnMap = new ext.java.lang.QInteger(forProperty("maxResultsOnMap"));

    public final ext.java.lang.QInteger maxRightBanners = new ext.java.lang.QInteger(forProperty("maxRightBanners"));

    protected QDimensions maxSmallThumbDimensions;

    protected org.alnovel.entities.utils.QFileSize maxUploadSize;

    public final ext.java.lang.QInteger maxUserTempImages = new ext.java.lang.QInteger(forProperty("maxUserTempImages"));

    /**
     * A set of MenuEntry elements typed as QMenuEntry.
     */
    public final SetPath<MenuEntry, QMenuEntry> menuEntries = this.<MenuEntry, QMenuEntry>createSet("menuEntries", MenuEntry.class, QMenuEntry.class, PathInits.DIRECT2);

    public final BooleanPath mobileRequired = createBoolean("mobileRequired");

    protected QTheme mobileTheme;

    public final BooleanPath mobileUnique = createBoolean("mobileUnique");

    //inherited
    public final StringPath name = _super.name;

    /**
     * Nested path that the constructor creates with the nested inits for "network" when they are
     * present.
     */
    protected QNetwork network;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.languages.NumberFormat> numberFormat = createEnum("numberFormat", org.alnovel.model.system.languages.NumberFormat.class);

    protected QOutboundSmsConfiguration outboundSmsConfiguration;

    /**
     * Self-referencing path to the parent configuration. Eager creation passes inits.get("parent")
     * down, so each level receives a smaller remaining depth and the chain of parent paths ends
     * instead of recursing forever. Past that depth, parent() builds the next level on demand.
     */
    protected QConfiguration parent;

    /**
     * An ordinary string property named "path". It is unrelated to the Querydsl path object this
     * instance itself represents.
     */
    public final StringPath path = createString("path");

    protected QTheme payTheme;

    /**
     * A set of UserGroup elements, written with fully qualified type names.
     */
    public final SetPath<org.alnovel.entities.users.UserGroup, org.alnovel.entities.users.QUserGroup> possibleInitialGroups = this.<org.alnovel.entities.users.UserGroup, org.alnovel.entities.users.QUserGroup>createSet("possibleInitialGroups", org.alnovel.entities.users.UserGroup.class, org.alnovel.entities.users.QUserGroup.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger receivedVeryBadRefs = new ext.java.lang.QInteger(forProperty("receivedVeryBadRefs"));

    public final StringPath regexForUsername = createString("regexForUsername");

    /**
     * Nested time-interval path, built from the property path alone.
     */
    protected org.alnovel.entities.utils.QTimeInterval remoteAddressBlockTime;

    public final BooleanPath requiredAddress = createBoolean("requiredAddress");

    public final StringPath rootUrl = createString("rootUrl");

    public final BooleanPath showForgotPassword = createBoolean("showForgotPassword");

    public final QDate sitemapLastModified = new QDate(forProperty("sitemapLastModified"));

    public final BooleanPath skipTotalCount = createBoolean("skipTotalCount");

    protected QSmtpConfiguration smtpConfiguration;

    /**
     * An ordered list of BaseStaticContent elements. Being a ListPath, it supports get(index) as
     * well as any().
     */
    public final ListPath<org.alnovel.entities.contentmanagement.BaseStaticContent, org.alnovel.entities.contentmanagement.QBaseStaticContent> staticContents = this.<org.alnovel.entities.contentmanagement.BaseStaticContent, org.alnovel.entities.contentmanagement.QBaseStaticContent>createList("staticContents", org.alnovel.entities.contentmanagement.BaseStaticContent.class, org.alnovel.entities.contentmanagement.QBaseStaticContent.class, PathInits.DIRECT2);

    /**
     * A set of all Theme elements, separate from the four single theme references.
     */
    public final SetPath<Theme, org.alnovel.entities.contentmanagement.QTheme> themes = this.<Theme, org.alnovel.entities.contentmanagement.QTheme>createSet("themes", Theme.class, org.alnovel.entities.contentmanagement.QTheme.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<TimeFormat> timeFormat = createEnum("timeFormat", TimeFormat.class);

    public final StringPath timeZoneId = createString("timeZoneId");

    public final BooleanPath useLeftSpaceForGuests = createBoolean("useLeftSpaceForGuests");

    public final BooleanPath useMap = createBoolean("useMap");

    protected QUserFormatConfiguration userFormatConfiguration;

    /**
     * Nested integer-range path, built from the property path alone.
     */
    protected org.alnovel.entities.utils.QIntegerRange usernameLength;

    /**
     * Uses the same path type as userFormatConfiguration but maps a different property, so the two
     * never resolve to the same column.
     */
    protected QUserFormatConfiguration userShortFormatConfiguration;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.MenuType> usersMenuType = createEnum("usersMenuType", org.alnovel.model.system.configurations.MenuType.class);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.configurations.ResultType> usersResultType = createEnum("usersResultType", org.alnovel.model.system.configurations.ResultType.class);

    protected QTheme usersTheme;

    /**
     * Reuses the base view's version path wrapped as QInteger. This only works because _super is
     * initialized earlier in declaration order.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * A BasicGroup set, separate from the three user-related group sets above.
     */
    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> visibleAdGroups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("visibleAdGroups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    /**
     * Creates a root alias with the given variable name. Because the metadata is a root, the full
     * INITS depth applies. For example, new QConfiguration("c2") gives an independent alias for a
     * second reference to the entity in one query.
     */
    public QConfiguration(String variable) {
        this(Configuration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing Configuration path, keeping its possibly narrower runtime type and its
     * metadata. The init depth is chosen by PathInits.getFor from whether that metadata is a root.
     */
    public QConfiguration(Path<? extends Configuration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * For nested or custom metadata. PathInits.getFor returns INITS when the metadata is a root
     * variable; otherwise it returns a smaller setting, which keeps nested instances from
     * expanding as deeply as a root.
     */
    public QConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Fixes the runtime type to Configuration and forwards the caller's inits unchanged.
     */
    public QConfiguration(PathMetadata metadata, PathInits inits) {
        this(Configuration.class, metadata, inits);
    }

    /**
     * Main constructor; every other constructor ends here. The superclass constructor runs first,
     * then the field initializers in declaration order, then the conditional nested-path
     * assignments below.
     */
    public QConfiguration(Class<? extends Configuration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each line follows the same rule: create the nested path only if inits marks the property
        // as initialized, and pass inits.get(name) so its own children get the remaining depth.
        // Otherwise leave the field null for the accessor to fill later.
        this.accountNumberConfiguration = inits.isInitialized("accountNumberConfiguration") ? new QAccountNumberConfiguration(forProperty("accountNumberConfiguration"), inits.get("accountNumberConfiguration")) : null;
        // This type is constructed from the property path alone, with no nested inits passed on.
        // The same holds for the location, dimension, file-size, time-interval, SMTP and
        // integer-range fields below.
        this.addressConfiguration = inits.isInitialized("addressConfiguration") ? new QAddressConfiguration(forProperty("addressConfiguration")) : null;
        this.customProfileFieldsInAccountTitle = inits.isInitialized("customProfileFieldsInAccountTitle") ? new QUserCustomField(forProperty("customProfileFieldsInAccountTitle"), inits.get("customProfileFieldsInAccountTitle")) : null;
        this.customSessionConfiguration = inits.isInitialized("customSessionConfiguration") ? new QCustomSessionConfiguration(forProperty("customSessionConfiguration"), inits.get("customSessionConfiguration")) : null;
        this.defaultLanguage = inits.isInitialized("defaultLanguage") ? new QLanguage(forProperty("defaultLanguage"), inits.get("defaultLanguage")) : null;
        this.defaultMapLocation = inits.isInitialized("defaultMapLocation") ? new org.alnovel.entities.utils.QLatLong(forProperty("defaultMapLocation")) : null;
        this.guestsTheme = inits.isInitialized("guestsTheme") ? new QTheme(forProperty("guestsTheme"), inits.get("guestsTheme")) : null;
        this.linkGenerationConfiguration = inits.isInitialized("linkGenerationConfiguration") ? new QLinkGenerationConfiguration(forProperty("linkGenerationConfiguration"), inits.get("linkGenerationConfiguration")) : null;
        this.mapDirectoryField = inits.isInitialized("mapDirectoryField") ? new QUserCustomField(forProperty("mapDirectoryField"), inits.get("mapDirectoryField")) : null;
        this.maxImageDimensions = inits.isInitialized("maxImageDimensions") ? new QDimensions(forProperty("maxImageDimensions")) : null;
        this.maxLogFileSize = inits.isInitialized("maxLogFileSize") ? new org.alnovel.entities.utils.QFileSize(forProperty("maxLogFileSize")) : null;
        this.maxMediumThumbDimensions = inits.isInitialized("maxMediumThumbDimensions") ? new QDimensions(forProperty("maxMediumThumbDimensions")) : null;
        this.maxPngSize = inits.isInitialized("maxPngSize") ? new org.alnovel.entities.utils.QFileSize(forProperty("maxPngSize")) : null;
        this.maxSmallThumbDimensions = inits.isInitialized("maxSmallThumbDimensions") ? new QDimensions(forProperty("maxSmallThumbDimensions")) : null;
        this.maxUploadSize = inits.isInitialized("maxUploadSize") ? new org.alnovel.entities.utils.QFileSize(forProperty("maxUploadSize")) : null;
        this.mobileTheme = inits.isInitialized("mobileTheme") ? new QTheme(forProperty("mobileTheme"), inits.get("mobileTheme")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.outboundSmsConfiguration = inits.isInitialized("outboundSmsConfiguration") ? new QOutboundSmsConfiguration(forProperty("outboundSmsConfiguration"), inits.get("outboundSmsConfiguration")) : null;
        // Recursive creation of the parent path. It is bounded because inits.get("parent") narrows
        // on every level, as traced on the parent field.
        this.parent = inits.isInitialized("parent") ? new QConfiguration(forProperty("parent"), inits.get("parent")) : null;
        this.payTheme = inits.isInitialized("payTheme") ? new QTheme(forProperty("payTheme"), inits.get("payTheme")) : null;
        this.remoteAddressBlockTime = inits.isInitialized("remoteAddressBlockTime") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("remoteAddressBlockTime")) : null;
        this.smtpConfiguration = inits.isInitialized("smtpConfiguration") ? new QSmtpConfiguration(forProperty("smtpConfiguration")) : null;
        this.userFormatConfiguration = inits.isInitialized("userFormatConfiguration") ? new QUserFormatConfiguration(forProperty("userFormatConfiguration"), inits.get("userFormatConfiguration")) : null;
        this.usernameLength = inits.isInitialized("usernameLength") ? new org.alnovel.entities.utils.QIntegerRange(forProperty("usernameLength")) : null;
        this.userShortFormatConfiguration = inits.isInitialized("userShortFormatConfiguration") ? new QUserFormatConfiguration(forProperty("userShortFormatConfiguration"), inits.get("userShortFormatConfiguration")) : null;
        this.usersTheme = inits.isInitialized("usersTheme") ? new QTheme(forProperty("usersTheme"), inits.get("usersTheme")) : null;
    }

    /**
     * Delegates to ConfigurationQueryExtensions with this instance, so the returned string
     * expression is built relative to whatever alias this instance represents.
     */
    public com.querydsl.core.types.dsl.StringExpression nameHierarchy() {
        return ConfigurationQueryExtensions.nameHierarchy(this);
    }

    /**
     * Lazy accessor: on first call with a null field, it builds the nested path from the property
     * name and caches it; later calls return that same object. The lazily built path receives no
     * inits from this instance, so its nested initialization is decided by its own constructor.
     */
    public QAccountNumberConfiguration accountNumberConfiguration() {
        if (accountNumberConfiguration == null) {
            accountNumberConfiguration = new QAccountNumberConfiguration(forProperty("accountNumberConfiguration"));
        }
        return accountNumberConfiguration;
    }

    /**
     * Same lazy pattern. Once built by the constructor or an earlier call, the cached instance is
     * returned, so repeated calls yield one path object per property.
     */
    public QAddressConfiguration addressConfiguration() {
        if (addressConfiguration == null) {
            addressConfiguration = new QAddressConfiguration(forProperty("addressConfiguration"));
        }
        return addressConfiguration;
    }

    /**
     * Builds the single-valued UserCustomField path on first use. It never returns an element of
     * the customProfileFieldsInAccount set.
     */
    public QUserCustomField customProfileFieldsInAccountTitle() {
        if (customProfileFieldsInAccountTitle == null) {
            customProfileFieldsInAccountTitle = new QUserCustomField(forProperty("customProfileFieldsInAccountTitle"));
        }
        return customProfileFieldsInAccountTitle;
    }

    public QCustomSessionConfiguration customSessionConfiguration() {
        if (customSessionConfiguration == null) {
            customSessionConfiguration = new QCustomSessionConfiguration(forProperty("customSessionConfiguration"));
        }
        return customSessionConfiguration;
    }

    /**
     * Returns the default-language path, creating it once if the constructor's inits skipped it.
     */
    public QLanguage defaultLanguage() {
        if (defaultLanguage == null) {
            defaultLanguage = new QLanguage(forProperty("defaultLanguage"));
        }
        return defaultLanguage;
    }

    public org.alnovel.entities.utils.QLatLong defaultMapLocation() {
        if (defaultMapLocation == null) {
            defaultMapLocation = new org.alnovel.entities.utils.QLatLong(forProperty("defaultMapLocation"));
        }
        return defaultMapLocation;
    }

    public QTheme guestsTheme() {
        if (guestsTheme == null) {
            guestsTheme = new QTheme(forProperty("guestsTheme"));
        }
        return guestsTheme;
    }

    public QLinkGenerationConfiguration linkGenerationConfiguration() {
        if (linkGenerationConfiguration == null) {
            linkGenerationConfiguration = new QLinkGenerationConfiguration(forProperty("linkGenerationConfiguration"));
        }
        return linkGenerationConfiguration;
    }

    /**
     * Shares QUserCustomField with customProfileFieldsInAccountTitle(), but
     * forProperty("mapDirectoryField") keeps the two paths on different properties.
     */
    public QUserCustomField mapDirectoryField() {
        if (mapDirectoryField == null) {
            mapDirectoryField = new QUserCustomField(forProperty("mapDirectoryField"));
        }
        return mapDirectoryField;
    }

    /**
     * All three dimension accessors build independent QDimensions paths under their own property
     * names.
     */
    public QDimensions maxImageDimensions() {
        if (maxImageDimensions == null) {
            maxImageDimensions = new QDimensions(forProperty("maxImageDimensions"));
        }
        return maxImageDimensions;
    }

    /**
     * File-size accessors create the QFileSize path on first access and return the cached one
     * afterwards.
     */
    public org.alnovel.entities.utils.QFileSize maxLogFileSize() {
        if (maxLogFileSize == null) {
            maxLogFileSize = new org.alnovel.entities.utils.QFileSize(forProperty("maxLogFileSize"));
        }
        return maxLogFileSize;
    }

    public QDimensions maxMediumThumbDimensions() {
        if (maxMediumThumbDimensions == null) {
            maxMediumThumbDimensions = new QDimensions(forProperty("maxMediumThumbDimensions"));
        }
        return maxMediumThumbDimensions;
    }

    public org.alnovel.entities.utils.QFileSize maxPngSize() {
        if (maxPngSize == null) {
            maxPngSize = new org.alnovel.entities.utils.QFileSize(forProperty("maxPngSize"));
        }
        return maxPngSize;
    }

    public QDimensions maxSmallThumbDimensions() {
        if (maxSmallThumbDimensions == null) {
            maxSmallThumbDimensions = new QDimensions(forProperty("maxSmallThumbDimensions"));
        }
        return maxSmallThumbDimensions;
    }

    public org.alnovel.entities.utils.QFileSize maxUploadSize() {
        if (maxUploadSize == null) {
            maxUploadSize = new org.alnovel.entities.utils.QFileSize(forProperty("maxUploadSize"));
        }
        return maxUploadSize;
    }

    public QTheme mobileTheme() {
        if (mobileTheme == null) {
            mobileTheme = new QTheme(forProperty("mobileTheme"));
        }
        return mobileTheme;
    }

    /**
     * Creates the network path without nested inits when the constructor did not. Any of its own
     * nested paths then depend on QNetwork's defaults.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QOutboundSmsConfiguration outboundSmsConfiguration() {
        if (outboundSmsConfiguration == null) {
            outboundSmsConfiguration = new QOutboundSmsConfiguration(forProperty("outboundSmsConfiguration"));
        }
        return outboundSmsConfiguration;
    }

    /**
     * Builds one more parent level on demand. Chaining parent().parent() keeps working beyond the
     * eager depth, and each step creates a new nested QConfiguration the first time it is asked
     * for.
     */
    public QConfiguration parent() {
        if (parent == null) {
            parent = new QConfiguration(forProperty("parent"));
        }
        return parent;
    }

    public QTheme payTheme() {
        if (payTheme == null) {
            payTheme = new QTheme(forProperty("payTheme"));
        }
        return payTheme;
    }

    public org.alnovel.entities.utils.QTimeInterval remoteAddressBlockTime() {
        if (remoteAddressBlockTime == null) {
            remoteAddressBlockTime = new org.alnovel.entities.utils.QTimeInterval(forProperty("remoteAddressBlockTime"));
        }
        return remoteAddressBlockTime;
    }

    /**
     * Returns the cached SMTP configuration path, creating it if needed.
     */
    public QSmtpConfiguration smtpConfiguration() {
        if (smtpConfiguration == null) {
            smtpConfiguration = new QSmtpConfiguration(forProperty("smtpConfiguration"));
        }
        return smtpConfiguration;
    }

    /**
     * Format-configuration accessor. userShortFormatConfiguration() below follows the same pattern
     * for its own property.
     */
    public QUserFormatConfiguration userFormatConfiguration() {
        if (userFormatConfiguration == null) {
            userFormatConfiguration = new QUserFormatConfiguration(forProperty("userFormatConfiguration"));
        }
        return userFormatConfiguration;
    }

    /**
     * Returns the username-length range path, built lazily like the other nested paths.
     */
    public org.alnovel.entities.utils.QIntegerRange usernameLength() {
        if (usernameLength == null) {
            usernameLength = new org.alnovel.entities.utils.QIntegerRange(forProperty("usernameLength"));
        }
        return usernameLength;
    }

    public QUserFormatConfiguration userShortFormatConfiguration() {
        if (userShortFormatConfiguration == null) {
            userShortFormatConfiguration = new QUserFormatConfiguration(forProperty("userShortFormatConfiguration"));
        }
        return userShortFormatConfiguration;
    }

    /**
     * Last of the four theme accessors. Each of them caches its own QTheme under a distinct
     * property name.
     */
    public QTheme usersTheme() {
        if (usersTheme == null) {
            usersTheme = new QTheme(forProperty("usersTheme"));
        }
        return usersTheme;
    }

}
