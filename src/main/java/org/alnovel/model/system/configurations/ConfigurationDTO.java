/*
 * Carries every setting of one configuration as a typed property, each declared once as a static
 * descriptor that pairs a name string with the value class and this owner class. No instance
 * fields are declared: every getter returns the inherited get called with its descriptor, and
 * every setter passes its argument to the inherited set, so all values live in storage the
 * superclass keeps. Single values use BasicProperty, unordered collections use SetProperty, and
 * guest profile fields, the one ordered collection, use ListProperty. Accessors come after the
 * descriptors as get methods, then three is methods, then setters, each group in case-sensitive
 * name order.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the settings of a configuration. Settings not listed in the defined properties are inherited from the parent configuration.
 */
public class ConfigurationDTO extends ConfigurationEntityDTO {

    /**
     * Java serialization compares this value when it reads a stored instance; keeping it fixed
     * stops a recomputed value from rejecting data written before a change to the class, while
     * changing it on purpose makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Refers to the configuration above this one through a ConfigurationVO rather than a full DTO
     * of this class. setParent and setPath write separately, and nothing in this class keeps the
     * path in step with the parent.
     */
    public static final BasicProperty<ConfigurationVO, ConfigurationDTO> PARENT = new BasicProperty<ConfigurationVO, ConfigurationDTO>(
            "parent", ConfigurationVO.class, ConfigurationDTO.class);
    /**
     * Plain text; this class checks no format for it.
     */
    public static final BasicProperty<String, ConfigurationDTO> PATH = new BasicProperty<String, ConfigurationDTO>(
            "path", String.class, ConfigurationDTO.class);
    /**
     * The trailing false argument is passed only to this descriptor, DEFINE_ROOT_URL and
     * MAP_SERVER_API_KEY_SET, which are the three properties read through primitive boolean
     * getters that unbox whatever get returns.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> GLOBAL = new BasicProperty<Boolean, ConfigurationDTO>(
            "global", Boolean.class, ConfigurationDTO.class, false);
    /**
     * Entries are free-form Strings, so duplicates collapse by String equality, and nothing in
     * this class checks an entry against a descriptor name string such as "rootUrl"; renaming a
     * descriptor's string would not be caught here.
     */
    public static final SetProperty<String, ConfigurationDTO> DEFINED_PROPERTIES = new SetProperty<String, ConfigurationDTO>(
            "definedProperties", String.class, ConfigurationDTO.class);
    /**
     * Written independently of DEFINED_PROPERTIES, so as far as this class goes a name may be in
     * either set, in both or in neither.
     */
    public static final SetProperty<String, ConfigurationDTO> LOCKED_PROPERTIES = new SetProperty<String, ConfigurationDTO>(
            "lockedProperties", String.class, ConfigurationDTO.class);
    /**
     * Separate from ROOT_URL: setRootUrl leaves this flag as it was, and setting the flag leaves
     * the URL unchanged.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> DEFINE_ROOT_URL = new BasicProperty<Boolean, ConfigurationDTO>(
            "defineRootUrl", Boolean.class, ConfigurationDTO.class, false);
    public static final BasicProperty<String, ConfigurationDTO> ROOT_URL = new BasicProperty<String, ConfigurationDTO>(
            "rootUrl", String.class, ConfigurationDTO.class);
    /**
     * The four String properties from here share one type, so swapping two of their setter calls
     * still compiles; only each descriptor's name string tells them apart.
     */
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_NAME = new BasicProperty<String, ConfigurationDTO>(
            "applicationName", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_DESCRIPTION = new BasicProperty<String, ConfigurationDTO>(
            "applicationDescription", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_USERNAME = new BasicProperty<String, ConfigurationDTO>(
            "applicationUsername", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> EMAIL_NAME = new BasicProperty<String, ConfigurationDTO>(
            "emailName", String.class, ConfigurationDTO.class);
    /**
     * A single language kept apart from ALLOWED_LANGUAGES; nothing in this class requires the
     * default to be one of the allowed set.
     */
    public static final BasicProperty<LanguageVO, ConfigurationDTO> DEFAULT_LANGUAGE = new BasicProperty<LanguageVO, ConfigurationDTO>(
            "defaultLanguage", LanguageVO.class, ConfigurationDTO.class);
    /**
     * Set membership rests on LanguageVO's equals and hashCode, so two objects for the same
     * language count once only if those methods treat them as equal.
     */
    public static final SetProperty<LanguageVO, ConfigurationDTO> ALLOWED_LANGUAGES = new SetProperty<LanguageVO, ConfigurationDTO>(
            "allowedLanguages", LanguageVO.class, ConfigurationDTO.class);
    /**
     * As with the other sets of value objects here, duplicate detection depends on the element
     * type's equals and hashCode.
     */
    public static final SetProperty<DictionaryVO, ConfigurationDTO> DICTIONARIES = new SetProperty<DictionaryVO, ConfigurationDTO>(
            "dictionaries", DictionaryVO.class, ConfigurationDTO.class);
    /**
     * Country and time zone stay as raw Strings; this class neither validates nor parses them, so
     * a bad identifier shows up only where the value is used.
     */
    public static final BasicProperty<String, ConfigurationDTO> COUNTRY = new BasicProperty<String, ConfigurationDTO>(
            "country", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> TIME_ZONE_ID = new BasicProperty<String, ConfigurationDTO>(
            "timeZoneId", String.class, ConfigurationDTO.class);
    /**
     * The four formatting properties from here each take a single enum constant from the languages
     * package.
     */
    public static final BasicProperty<NumberFormat, ConfigurationDTO> NUMBER_FORMAT = new BasicProperty<NumberFormat, ConfigurationDTO>(
            "numberFormat", NumberFormat.class, ConfigurationDTO.class);
    public static final BasicProperty<DateFormat, ConfigurationDTO> DATE_FORMAT = new BasicProperty<DateFormat, ConfigurationDTO>(
            "dateFormat", DateFormat.class, ConfigurationDTO.class);
    public static final BasicProperty<TimeFormat, ConfigurationDTO> TIME_FORMAT = new BasicProperty<TimeFormat, ConfigurationDTO>(
            "timeFormat", TimeFormat.class, ConfigurationDTO.class);
    public static final BasicProperty<ListSeparator, ConfigurationDTO> LIST_SEPARATOR = new BasicProperty<ListSeparator, ConfigurationDTO>(
            "listSeparator", ListSeparator.class, ConfigurationDTO.class);
    public static final BasicProperty<DistanceUnit, ConfigurationDTO> DISTANCE_UNIT = new BasicProperty<DistanceUnit, ConfigurationDTO>(
            "distanceUnit", DistanceUnit.class, ConfigurationDTO.class);
    /**
     * FORGOT_PASSWORD_MODE and SHOW_FORGOT_PASSWORD are separate properties, and setting one
     * leaves the other unchanged.
     */
    public static final BasicProperty<ForgotPasswordMode, ConfigurationDTO> FORGOT_PASSWORD_MODE = new BasicProperty<ForgotPasswordMode, ConfigurationDTO>(
            "forgotPasswordMode", ForgotPasswordMode.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> SHOW_FORGOT_PASSWORD = new BasicProperty<Boolean, ConfigurationDTO>(
            "showForgotPassword", Boolean.class, ConfigurationDTO.class);
    /**
     * Required and unique are independent Boolean flags, and this class allows any combination of
     * them, including unique without required.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> EMAIL_REQUIRED = new BasicProperty<Boolean, ConfigurationDTO>(
            "emailRequired", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> EMAIL_UNIQUE = new BasicProperty<Boolean, ConfigurationDTO>(
            "emailUnique", Boolean.class, ConfigurationDTO.class);
    /**
     * Held as a Set, so several validation kinds can be chosen at once, and an empty set is a
     * different value from null.
     */
    public static final SetProperty<EmailValidation, ConfigurationDTO> EMAIL_VALIDATION = new SetProperty<EmailValidation, ConfigurationDTO>(
            "emailValidation", EmailValidation.class, ConfigurationDTO.class);
    /**
     * DEFAULT_EMAIL_PRIVACY, DEFAULT_PHONE_PRIVACY and DEFAULT_ADDRESS_PRIVACY share the
     * UserDataPrivacyConfiguration type, so the compiler will not catch one value being passed to
     * another's setter.
     */
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_EMAIL_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO>(
            "defaultEmailPrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO.class);
    /**
     * GENERATED_USERNAME, REGEX_FOR_USERNAME and USERNAME_LENGTH are stored independently; this
     * class does not reconcile the generated-username flag with the pattern or the length range.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> GENERATED_USERNAME = new BasicProperty<Boolean, ConfigurationDTO>(
            "generatedUsername", Boolean.class, ConfigurationDTO.class);
    /**
     * Kept as text and not compiled here, so this class does not detect a malformed pattern.
     */
    public static final BasicProperty<String, ConfigurationDTO> REGEX_FOR_USERNAME = new BasicProperty<String, ConfigurationDTO>(
            "regexForUsername", String.class, ConfigurationDTO.class);
    /**
     * Held as one IntegerRangeDTO object rather than two integers; this class adds no check of its
     * own on the range.
     */
    public static final BasicProperty<IntegerRangeDTO, ConfigurationDTO> USERNAME_LENGTH = new BasicProperty<IntegerRangeDTO, ConfigurationDTO>(
            "usernameLength", IntegerRangeDTO.class, ConfigurationDTO.class);
    /**
     * The phone settings from here (mobile unique, mobile required, land-line required, land-line
     * extension and international display) are five independent Booleans.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> MOBILE_UNIQUE = new BasicProperty<Boolean, ConfigurationDTO>(
            "mobileUnique", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> MOBILE_REQUIRED = new BasicProperty<Boolean, ConfigurationDTO>(
            "mobileRequired", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LAND_LINE_REQUIRED = new BasicProperty<Boolean, ConfigurationDTO>(
            "landLineRequired", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LAND_LINE_ENABLE_EXTENSION = new BasicProperty<Boolean, ConfigurationDTO>(
            "landLineEnableExtension", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER = new BasicProperty<Boolean, ConfigurationDTO>(
            "alwaysShowInternationalPhoneNumber", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_PHONE_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO>(
            "defaultPhonePrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO.class);
    /**
     * Nests an AddressConfigurationDTO that holds the enabled and required field sets;
     * REQUIRED_ADDRESS below is a separate Boolean, so this class does not tie a required address
     * to any field being enabled.
     */
    public static final BasicProperty<AddressConfigurationDTO, ConfigurationDTO> ADDRESS_CONFIGURATION = new BasicProperty<AddressConfigurationDTO, ConfigurationDTO>(
            "addressConfiguration", AddressConfigurationDTO.class, ConfigurationDTO.class);
    /**
     * Default city and region are free-text Strings, not checked against any list here.
     */
    public static final BasicProperty<String, ConfigurationDTO> DEFAULT_CITY = new BasicProperty<String, ConfigurationDTO>(
            "defaultCity", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> DEFAULT_REGION = new BasicProperty<String, ConfigurationDTO>(
            "defaultRegion", String.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> REQUIRED_ADDRESS = new BasicProperty<Boolean, ConfigurationDTO>(
            "requiredAddress", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_ADDRESS_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO>(
            "defaultAddressPrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO.class);
    /**
     * Result limits are boxed Integers; their setters add no range check, so zero or negative
     * values reach set unchanged.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> AUTOCOMPLETE_RESULTS = new BasicProperty<Integer, ConfigurationDTO>(
            "autocompleteResults", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RESULTS = new BasicProperty<Integer, ConfigurationDTO>(
            "maxResults", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> SKIP_TOTAL_COUNT = new BasicProperty<Boolean, ConfigurationDTO>(
            "skipTotalCount", Boolean.class, ConfigurationDTO.class);
    /**
     * USER_FORMAT_CONFIGURATION and USER_SHORT_FORMAT_CONFIGURATION share
     * UserFormatConfigurationDTO, so the name string is all that separates them, and the types
     * allow the same object to be passed to both setters.
     */
    public static final BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO> USER_FORMAT_CONFIGURATION = new BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO>(
            "userFormatConfiguration", UserFormatConfigurationDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO> USER_SHORT_FORMAT_CONFIGURATION = new BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO>(
            "userShortFormatConfiguration", UserFormatConfigurationDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> HIDE_USER_SEARCH_IN_MENU = new BasicProperty<Boolean, ConfigurationDTO>(
            "hideUserSearchInMenu", Boolean.class, ConfigurationDTO.class);
    /**
     * The left and right banner counts share the Integer type, so swapping their setter calls
     * compiles.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_LEFT_BANNERS = new BasicProperty<Integer, ConfigurationDTO>(
            "maxLeftBanners", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RIGHT_BANNERS = new BasicProperty<Integer, ConfigurationDTO>(
            "maxRightBanners", Integer.class, ConfigurationDTO.class);
    /**
     * A bare Integer, whereas REMOTE_ADDRESS_BLOCK_TIME uses a TimeIntervalDTO for its time value.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> BANNER_ROTATE_SECONDS = new BasicProperty<Integer, ConfigurationDTO>(
            "bannerRotateSeconds", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> USE_LEFT_SPACE_FOR_GUESTS = new BasicProperty<Boolean, ConfigurationDTO>(
            "useLeftSpaceForGuests", Boolean.class, ConfigurationDTO.class);
    /**
     * The users and ads result types share the ResultType enum, while AD_CATEGORIES_RESULT_TYPE
     * uses AdCategoryResultType, so a ResultType constant cannot be given to the category setter.
     */
    public static final BasicProperty<ResultType, ConfigurationDTO> USERS_RESULT_TYPE = new BasicProperty<ResultType, ConfigurationDTO>(
            "usersResultType", ResultType.class, ConfigurationDTO.class);
    public static final BasicProperty<ResultType, ConfigurationDTO> ADS_RESULT_TYPE = new BasicProperty<ResultType, ConfigurationDTO>(
            "adsResultType", ResultType.class, ConfigurationDTO.class);
    public static final BasicProperty<AdCategoryResultType, ConfigurationDTO> AD_CATEGORIES_RESULT_TYPE = new BasicProperty<AdCategoryResultType, ConfigurationDTO>(
            "adCategoriesResultType", AdCategoryResultType.class, ConfigurationDTO.class);
    /**
     * Unlike the three result-type properties above it, this one holds an Integer, and its setter
     * does no bounds check.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> AD_SUB_CATEGORIES_RESULTS = new BasicProperty<Integer, ConfigurationDTO>(
            "adSubCategoriesResults", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<DefaultAccountHistoryPeriod, ConfigurationDTO> DEFAULT_ACCOUNT_HISTORY_PERIOD = new BasicProperty<DefaultAccountHistoryPeriod, ConfigurationDTO>(
            "defaultAccountHistoryPeriod", DefaultAccountHistoryPeriod.class, ConfigurationDTO.class);
    /**
     * PROFILE_FIELD_IN_ACCOUNT_TITLE holds one ProfileField, while PROFILE_FIELDS_IN_ACCOUNT holds
     * a set of the same type; nothing here requires the title field to be in that set.
     */
    public static final BasicProperty<ProfileField, ConfigurationDTO> PROFILE_FIELD_IN_ACCOUNT_TITLE = new BasicProperty<ProfileField, ConfigurationDTO>(
            "profileFieldInAccountTitle", ProfileField.class, ConfigurationDTO.class);
    public static final SetProperty<ProfileField, ConfigurationDTO> PROFILE_FIELDS_IN_ACCOUNT = new SetProperty<ProfileField, ConfigurationDTO>(
            "profileFieldsInAccount", ProfileField.class, ConfigurationDTO.class);
    /**
     * A set of indicators, so several can be chosen together and no order is kept.
     */
    public static final SetProperty<AccountStatusIndicator, ConfigurationDTO> ACCOUNT_STATUS_INDICATORS = new SetProperty<AccountStatusIndicator, ConfigurationDTO>(
            "accountStatusIndicators", AccountStatusIndicator.class, ConfigurationDTO.class);
    /**
     * The users' and guests' menu types share the MenuType enum and are written independently.
     */
    public static final BasicProperty<MenuType, ConfigurationDTO> USERS_MENU_TYPE = new BasicProperty<MenuType, ConfigurationDTO>(
            "usersMenuType", MenuType.class, ConfigurationDTO.class);
    public static final BasicProperty<MenuType, ConfigurationDTO> GUESTS_MENU_TYPE = new BasicProperty<MenuType, ConfigurationDTO>(
            "guestsMenuType", MenuType.class, ConfigurationDTO.class);
    /**
     * The login and logout URLs are plain Strings with no URL parsing here, and they are separate
     * from ROOT_URL and from the link-generation settings.
     */
    public static final BasicProperty<String, ConfigurationDTO> LOGIN_URL = new BasicProperty<String, ConfigurationDTO>(
            "loginUrl", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> LOGOUT_URL = new BasicProperty<String, ConfigurationDTO>(
            "logoutUrl", String.class, ConfigurationDTO.class);
    public static final BasicProperty<LinkGenerationConfigurationDTO, ConfigurationDTO> LINK_GENERATION_CONFIGURATION = new BasicProperty<LinkGenerationConfigurationDTO, ConfigurationDTO>(
            "linkGenerationConfiguration", LinkGenerationConfigurationDTO.class, ConfigurationDTO.class);
    /**
     * USE_MAP is independent of the map keys below: setting it true does not require either key to
     * be present in this class.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> USE_MAP = new BasicProperty<Boolean, ConfigurationDTO>(
            "useMap", Boolean.class, ConfigurationDTO.class);
    /**
     * MAP_SERVER_API_KEY and MAP_SERVER_API_KEY_SET are written by separate setters; nothing in
     * this class derives the flag from the key, so callers set each one themselves.
     */
    public static final BasicProperty<String, ConfigurationDTO> MAP_SERVER_API_KEY = new BasicProperty<String, ConfigurationDTO>(
            "mapServerApiKey", String.class, ConfigurationDTO.class);
    /**
     * Read through isMapServerApiKeySet as a primitive boolean; it shares the trailing false
     * argument with GLOBAL and DEFINE_ROOT_URL.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> MAP_SERVER_API_KEY_SET = new BasicProperty<Boolean, ConfigurationDTO>(
            "mapServerApiKeySet", Boolean.class, ConfigurationDTO.class, false);
    /**
     * The browser key and the server key share the String type, so only the name string separates
     * them.
     */
    public static final BasicProperty<String, ConfigurationDTO> MAP_BROWSER_API_KEY = new BasicProperty<String, ConfigurationDTO>(
            "mapBrowserApiKey", String.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RESULTS_ON_MAP = new BasicProperty<Integer, ConfigurationDTO>(
            "maxResultsOnMap", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<LatLongDTO, ConfigurationDTO> DEFAULT_MAP_LOCATION = new BasicProperty<LatLongDTO, ConfigurationDTO>(
            "defaultMapLocation", LatLongDTO.class, ConfigurationDTO.class);
    /**
     * DEFAULT_MAP_ZOOM_WEB and DEFAULT_MAP_ZOOM_MOBILE are both Integers, so swapping them
     * compiles, and neither setter checks a zoom range.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> DEFAULT_MAP_ZOOM_WEB = new BasicProperty<Integer, ConfigurationDTO>(
            "defaultMapZoomWeb", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> DEFAULT_MAP_ZOOM_MOBILE = new BasicProperty<Integer, ConfigurationDTO>(
            "defaultMapZoomMobile", Integer.class, ConfigurationDTO.class);
    /**
     * A single custom field, unlike AD_FIELDS_VISIBLE_TO_GUESTS, which holds a set of the same
     * CustomFieldVO type.
     */
    public static final BasicProperty<CustomFieldVO, ConfigurationDTO> MAP_DIRECTORY_FIELD = new BasicProperty<CustomFieldVO, ConfigurationDTO>(
            "mapDirectoryField", CustomFieldVO.class, ConfigurationDTO.class);
    /**
     * The four nested configuration objects from here are each stored as one property value of its
     * own DTO type rather than as separate properties of this class.
     */
    public static final BasicProperty<AccountNumberConfigurationDTO, ConfigurationDTO> ACCOUNT_NUMBER_CONFIGURATION = new BasicProperty<AccountNumberConfigurationDTO, ConfigurationDTO>(
            "accountNumberConfiguration", AccountNumberConfigurationDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<CustomSessionConfigurationDTO, ConfigurationDTO> CUSTOM_SESSION_CONFIGURATION = new BasicProperty<CustomSessionConfigurationDTO, ConfigurationDTO>(
            "customSessionConfiguration", CustomSessionConfigurationDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<SmtpConfigurationDTO, ConfigurationDTO> SMTP_CONFIGURATION = new BasicProperty<SmtpConfigurationDTO, ConfigurationDTO>(
            "smtpConfiguration", SmtpConfigurationDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<OutboundSmsConfigurationDTO, ConfigurationDTO> OUTBOUND_SMS_CONFIGURATION = new BasicProperty<OutboundSmsConfigurationDTO, ConfigurationDTO>(
            "outboundSmsConfiguration", OutboundSmsConfigurationDTO.class, ConfigurationDTO.class);
    /**
     * Takes one of the two AllowAccessMode constants, CURRENT_ONLY or CURRENT_OR_ANCESTORS.
     */
    public static final BasicProperty<AllowAccessMode, ConfigurationDTO> ALLOW_ACCESS_MODE = new BasicProperty<AllowAccessMode, ConfigurationDTO>(
            "allowAccessMode", AllowAccessMode.class, ConfigurationDTO.class);
    /**
     * MAX_UPLOAD_SIZE, MAX_PNG_SIZE and MAX_LOG_FILE_SIZE all use FileSizeDTO, so the types do not
     * stop one size from landing in another's setter.
     */
    public static final BasicProperty<FileSizeDTO, ConfigurationDTO> MAX_UPLOAD_SIZE = new BasicProperty<FileSizeDTO, ConfigurationDTO>(
            "maxUploadSize", FileSizeDTO.class, ConfigurationDTO.class);
    /**
     * The image limit and both thumbnail limits share DimensionsDTO; this class does not require
     * the small thumbnail to fit inside the medium one, or either to fit inside the image limit.
     */
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_IMAGE_DIMENSIONS = new BasicProperty<DimensionsDTO, ConfigurationDTO>(
            "maxImageDimensions", DimensionsDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_MEDIUM_THUMB_DIMENSIONS = new BasicProperty<DimensionsDTO, ConfigurationDTO>(
            "maxMediumThumbDimensions", DimensionsDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_SMALL_THUMB_DIMENSIONS = new BasicProperty<DimensionsDTO, ConfigurationDTO>(
            "maxSmallThumbDimensions", DimensionsDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<FileSizeDTO, ConfigurationDTO> MAX_PNG_SIZE = new BasicProperty<FileSizeDTO, ConfigurationDTO>(
            "maxPngSize", FileSizeDTO.class, ConfigurationDTO.class);
    /**
     * An Integer whose setter does no range check, so any int value reaches set unchanged.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> JPEG_QUALITY = new BasicProperty<Integer, ConfigurationDTO>(
            "jpegQuality", Integer.class, ConfigurationDTO.class);
    /**
     * The temporary-image counts for users and for guests are separate Integers.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_USER_TEMP_IMAGES = new BasicProperty<Integer, ConfigurationDTO>(
            "maxUserTempImages", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_GUEST_TEMP_IMAGES = new BasicProperty<Integer, ConfigurationDTO>(
            "maxGuestTempImages", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_MULTIPLE_REPORTS = new BasicProperty<Boolean, ConfigurationDTO>(
            "allowMultipleReports", Boolean.class, ConfigurationDTO.class);
    /**
     * The two attempt counts share the Integer type, as do the given and received reference counts
     * below, so swapping the setter calls within a pair compiles.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> INVALID_USERNAME_ATTEMPTS = new BasicProperty<Integer, ConfigurationDTO>(
            "invalidUsernameAttempts", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> INVALID_POS_PAYER_ATTEMPTS = new BasicProperty<Integer, ConfigurationDTO>(
            "invalidPosPayerAttempts", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<TimeIntervalDTO, ConfigurationDTO> REMOTE_ADDRESS_BLOCK_TIME = new BasicProperty<TimeIntervalDTO, ConfigurationDTO>(
            "remoteAddressBlockTime", TimeIntervalDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> GIVEN_VERY_BAD_REFS = new BasicProperty<Integer, ConfigurationDTO>(
            "givenVeryBadRefs", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> RECEIVED_VERY_BAD_REFS = new BasicProperty<Integer, ConfigurationDTO>(
            "receivedVeryBadRefs", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> INCLUDE_IN_SITEMAP = new BasicProperty<Boolean, ConfigurationDTO>(
            "includeInSitemap", Boolean.class, ConfigurationDTO.class);
    /**
     * The three BasicGroupVO sets from here and VISIBLE_AD_GROUPS below are independent: a group
     * may appear in any of them, and membership rests on BasicGroupVO's equals and hashCode.
     */
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_USER_SEARCH = new SetProperty<BasicGroupVO, ConfigurationDTO>(
            "groupsForUserSearch", BasicGroupVO.class, ConfigurationDTO.class);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_USER_DIRECTORY = new SetProperty<BasicGroupVO, ConfigurationDTO>(
            "groupsForUserDirectory", BasicGroupVO.class, ConfigurationDTO.class);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_VIEW_PROFILE = new SetProperty<BasicGroupVO, ConfigurationDTO>(
            "groupsForViewProfile", BasicGroupVO.class, ConfigurationDTO.class);
    /**
     * The only ListProperty in this class: it keeps order and allows the same entry twice, unlike
     * the sets around it.
     */
    public static final ListProperty<ConfigurationGuestProfileFieldDTO, ConfigurationDTO> GUEST_PROFILE_FIELDS = new ListProperty<ConfigurationGuestProfileFieldDTO, ConfigurationDTO>(
            "guestProfileFields", ConfigurationGuestProfileFieldDTO.class, ConfigurationDTO.class);
    /**
     * Elements are GroupVO, not BasicGroupVO as in the nearby group sets; because Java generics
     * are invariant, a Set<BasicGroupVO> will not compile as the setter's argument even if GroupVO
     * were a subtype of BasicGroupVO.
     */
    public static final SetProperty<GroupVO, ConfigurationDTO> POSSIBLE_INITIAL_GROUPS = new SetProperty<GroupVO, ConfigurationDTO>(
            "possibleInitialGroups", GroupVO.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> CAPTCHA_ON_PUBLIC_REGISTRATION = new BasicProperty<Boolean, ConfigurationDTO>(
            "captchaOnPublicRegistration", Boolean.class, ConfigurationDTO.class);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> VISIBLE_AD_GROUPS = new SetProperty<BasicGroupVO, ConfigurationDTO>(
            "visibleAdGroups", BasicGroupVO.class, ConfigurationDTO.class);
    public static final SetProperty<CustomFieldVO, ConfigurationDTO> AD_FIELDS_VISIBLE_TO_GUESTS = new SetProperty<CustomFieldVO, ConfigurationDTO>(
            "adFieldsVisibleToGuests", CustomFieldVO.class, ConfigurationDTO.class);
    /**
     * Viewing a user's ads and viewing a user's web shop are two independent Booleans.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_VIEW_USER_AD = new BasicProperty<Boolean, ConfigurationDTO>(
            "allowViewUserAd", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_VIEW_USER_WEB_SHOP = new BasicProperty<Boolean, ConfigurationDTO>(
            "allowViewUserWebShop", Boolean.class, ConfigurationDTO.class);
    /**
     * The menu labels are free-text Strings and are not checked here.
     */
    public static final BasicProperty<String, ConfigurationDTO> COMMUNITY_MENU_LABEL = new BasicProperty<String, ConfigurationDTO>(
            "communityMenuLabel", String.class, ConfigurationDTO.class);
    public static final BasicProperty<String, ConfigurationDTO> MARKETPLACE_MENU_LABEL = new BasicProperty<String, ConfigurationDTO>(
            "marketplaceMenuLabel", String.class, ConfigurationDTO.class);
    /**
     * A plain String; nothing in this class checks that the directory exists.
     */
    public static final BasicProperty<String, ConfigurationDTO> LOG_DIR = new BasicProperty<String, ConfigurationDTO>(
            "logDir", String.class, ConfigurationDTO.class);
    /**
     * The three log limits use different types: a FileSizeDTO for the size and Integers for the
     * file and entry counts.
     */
    public static final BasicProperty<FileSizeDTO, ConfigurationDTO> MAX_LOG_FILE_SIZE = new BasicProperty<FileSizeDTO, ConfigurationDTO>(
            "maxLogFileSize", FileSizeDTO.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_FILES_PER_LOG = new BasicProperty<Integer, ConfigurationDTO>(
            "maxFilesPerLog", Integer.class, ConfigurationDTO.class);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_LOG_ENTRIES = new BasicProperty<Integer, ConfigurationDTO>(
            "maxLogEntries", Integer.class, ConfigurationDTO.class);
    /**
     * The tasks log and the services log are switched by separate Booleans, and the four
     * LOG_SERVICES_ flags below are stored whether or not ENABLE_SERVICES_LOG is true.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> ENABLE_TASKS_LOG = new BasicProperty<Boolean, ConfigurationDTO>(
            "enableTasksLog", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> ENABLE_SERVICES_LOG = new BasicProperty<Boolean, ConfigurationDTO>(
            "enableServicesLog", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_PARAMETERS = new BasicProperty<Boolean, ConfigurationDTO>(
            "logServicesParameters", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_RESULTS = new BasicProperty<Boolean, ConfigurationDTO>(
            "logServicesResults", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_FOR_GUESTS = new BasicProperty<Boolean, ConfigurationDTO>(
            "logServicesForGuests", Boolean.class, ConfigurationDTO.class);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_WRITES_ONLY = new BasicProperty<Boolean, ConfigurationDTO>(
            "logServicesWritesOnly", Boolean.class, ConfigurationDTO.class);

    /**
     * Like every getter below, this returns the inherited get applied to its descriptor; the value
     * type is fixed by the constant, so changing one means changing the other.
     */
    public AccountNumberConfigurationDTO getAccountNumberConfiguration() {
        return get(ACCOUNT_NUMBER_CONFIGURATION);
    }

    public Set<AccountStatusIndicator> getAccountStatusIndicators() {
        return get(ACCOUNT_STATUS_INDICATORS);
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return get(AD_CATEGORIES_RESULT_TYPE);
    }

    public Set<CustomFieldVO> getAdFieldsVisibleToGuests() {
        return get(AD_FIELDS_VISIBLE_TO_GUESTS);
    }

    /**
     * Boxed Integer getters such as this one admit null, so a caller that unboxes the value to int
     * needs to check first.
     */
    public Integer getAdSubCategoriesResults() {
        return get(AD_SUB_CATEGORIES_RESULTS);
    }

    public AddressConfigurationDTO getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public ResultType getAdsResultType() {
        return get(ADS_RESULT_TYPE);
    }

    public AllowAccessMode getAllowAccessMode() {
        return get(ALLOW_ACCESS_MODE);
    }

    /**
     * Boolean getters here return the boxed type, so true, false and null are all possible values;
     * only the three is methods return a primitive.
     */
    public Boolean getAllowMultipleReports() {
        return get(ALLOW_MULTIPLE_REPORTS);
    }

    public Boolean getAllowViewUserAd() {
        return get(ALLOW_VIEW_USER_AD);
    }

    public Boolean getAllowViewUserWebShop() {
        return get(ALLOW_VIEW_USER_WEB_SHOP);
    }

    public Set<LanguageVO> getAllowedLanguages() {
        return get(ALLOWED_LANGUAGES);
    }

    public Boolean getAlwaysShowInternationalPhoneNumber() {
        return get(ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER);
    }

    public String getApplicationDescription() {
        return get(APPLICATION_DESCRIPTION);
    }

    public String getApplicationName() {
        return get(APPLICATION_NAME);
    }

    public String getApplicationUsername() {
        return get(APPLICATION_USERNAME);
    }

    public Integer getAutocompleteResults() {
        return get(AUTOCOMPLETE_RESULTS);
    }

    public Integer getBannerRotateSeconds() {
        return get(BANNER_ROTATE_SECONDS);
    }

    public Boolean getCaptchaOnPublicRegistration() {
        return get(CAPTCHA_ON_PUBLIC_REGISTRATION);
    }

    public String getCommunityMenuLabel() {
        return get(COMMUNITY_MENU_LABEL);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public CustomSessionConfigurationDTO getCustomSessionConfiguration() {
        return get(CUSTOM_SESSION_CONFIGURATION);
    }

    public DateFormat getDateFormat() {
        return get(DATE_FORMAT);
    }

    public DefaultAccountHistoryPeriod getDefaultAccountHistoryPeriod() {
        return get(DEFAULT_ACCOUNT_HISTORY_PERIOD);
    }

    public UserDataPrivacyConfiguration getDefaultAddressPrivacy() {
        return get(DEFAULT_ADDRESS_PRIVACY);
    }

    public String getDefaultCity() {
        return get(DEFAULT_CITY);
    }

    public UserDataPrivacyConfiguration getDefaultEmailPrivacy() {
        return get(DEFAULT_EMAIL_PRIVACY);
    }

    public LanguageVO getDefaultLanguage() {
        return get(DEFAULT_LANGUAGE);
    }

    public LatLongDTO getDefaultMapLocation() {
        return get(DEFAULT_MAP_LOCATION);
    }

    public Integer getDefaultMapZoomMobile() {
        return get(DEFAULT_MAP_ZOOM_MOBILE);
    }

    public Integer getDefaultMapZoomWeb() {
        return get(DEFAULT_MAP_ZOOM_WEB);
    }

    public UserDataPrivacyConfiguration getDefaultPhonePrivacy() {
        return get(DEFAULT_PHONE_PRIVACY);
    }

    public String getDefaultRegion() {
        return get(DEFAULT_REGION);
    }

    /**
     * Returns the set of names as stored; how a caller treats a setting absent from it is decided
     * outside this class.
     */
    public Set<String> getDefinedProperties() {
        return get(DEFINED_PROPERTIES);
    }

    public Set<DictionaryVO> getDictionaries() {
        return get(DICTIONARIES);
    }

    public DistanceUnit getDistanceUnit() {
        return get(DISTANCE_UNIT);
    }

    public String getEmailName() {
        return get(EMAIL_NAME);
    }

    public Boolean getEmailRequired() {
        return get(EMAIL_REQUIRED);
    }

    public Boolean getEmailUnique() {
        return get(EMAIL_UNIQUE);
    }

    public Set<EmailValidation> getEmailValidation() {
        return get(EMAIL_VALIDATION);
    }

    public Boolean getEnableServicesLog() {
        return get(ENABLE_SERVICES_LOG);
    }

    public Boolean getEnableTasksLog() {
        return get(ENABLE_TASKS_LOG);
    }

    public ForgotPasswordMode getForgotPasswordMode() {
        return get(FORGOT_PASSWORD_MODE);
    }

    public Boolean getGeneratedUsername() {
        return get(GENERATED_USERNAME);
    }

    public Integer getGivenVeryBadRefs() {
        return get(GIVEN_VERY_BAD_REFS);
    }

    public Set<BasicGroupVO> getGroupsForUserDirectory() {
        return get(GROUPS_FOR_USER_DIRECTORY);
    }

    public Set<BasicGroupVO> getGroupsForUserSearch() {
        return get(GROUPS_FOR_USER_SEARCH);
    }

    public Set<BasicGroupVO> getGroupsForViewProfile() {
        return get(GROUPS_FOR_VIEW_PROFILE);
    }

    /**
     * The List type keeps element order, unlike the Set getters around it.
     */
    public List<ConfigurationGuestProfileFieldDTO> getGuestProfileFields() {
        return get(GUEST_PROFILE_FIELDS);
    }

    public MenuType getGuestsMenuType() {
        return get(GUESTS_MENU_TYPE);
    }

    public Boolean getHideUserSearchInMenu() {
        return get(HIDE_USER_SEARCH_IN_MENU);
    }

    public Boolean getIncludeInSitemap() {
        return get(INCLUDE_IN_SITEMAP);
    }

    public Integer getInvalidPosPayerAttempts() {
        return get(INVALID_POS_PAYER_ATTEMPTS);
    }

    public Integer getInvalidUsernameAttempts() {
        return get(INVALID_USERNAME_ATTEMPTS);
    }

    public Integer getJpegQuality() {
        return get(JPEG_QUALITY);
    }

    public Boolean getLandLineEnableExtension() {
        return get(LAND_LINE_ENABLE_EXTENSION);
    }

    public Boolean getLandLineRequired() {
        return get(LAND_LINE_REQUIRED);
    }

    public LinkGenerationConfigurationDTO getLinkGenerationConfiguration() {
        return get(LINK_GENERATION_CONFIGURATION);
    }

    public ListSeparator getListSeparator() {
        return get(LIST_SEPARATOR);
    }

    public Set<String> getLockedProperties() {
        return get(LOCKED_PROPERTIES);
    }

    public String getLogDir() {
        return get(LOG_DIR);
    }

    public Boolean getLogServicesForGuests() {
        return get(LOG_SERVICES_FOR_GUESTS);
    }

    public Boolean getLogServicesParameters() {
        return get(LOG_SERVICES_PARAMETERS);
    }

    public Boolean getLogServicesResults() {
        return get(LOG_SERVICES_RESULTS);
    }

    public Boolean getLogServicesWritesOnly() {
        return get(LOG_SERVICES_WRITES_ONLY);
    }

    public String getLoginUrl() {
        return get(LOGIN_URL);
    }

    public String getLogoutUrl() {
        return get(LOGOUT_URL);
    }

    public String getMapBrowserApiKey() {
        return get(MAP_BROWSER_API_KEY);
    }

    public CustomFieldVO getMapDirectoryField() {
        return get(MAP_DIRECTORY_FIELD);
    }

    /**
     * Returns the stored key text whatever isMapServerApiKeySet reports.
     */
    public String getMapServerApiKey() {
        return get(MAP_SERVER_API_KEY);
    }

    public String getMarketplaceMenuLabel() {
        return get(MARKETPLACE_MENU_LABEL);
    }

    public Integer getMaxFilesPerLog() {
        return get(MAX_FILES_PER_LOG);
    }

    public Integer getMaxGuestTempImages() {
        return get(MAX_GUEST_TEMP_IMAGES);
    }

    public DimensionsDTO getMaxImageDimensions() {
        return get(MAX_IMAGE_DIMENSIONS);
    }

    public Integer getMaxLeftBanners() {
        return get(MAX_LEFT_BANNERS);
    }

    public Integer getMaxLogEntries() {
        return get(MAX_LOG_ENTRIES);
    }

    public FileSizeDTO getMaxLogFileSize() {
        return get(MAX_LOG_FILE_SIZE);
    }

    public DimensionsDTO getMaxMediumThumbDimensions() {
        return get(MAX_MEDIUM_THUMB_DIMENSIONS);
    }

    public FileSizeDTO getMaxPngSize() {
        return get(MAX_PNG_SIZE);
    }

    public Integer getMaxResults() {
        return get(MAX_RESULTS);
    }

    public Integer getMaxResultsOnMap() {
        return get(MAX_RESULTS_ON_MAP);
    }

    public Integer getMaxRightBanners() {
        return get(MAX_RIGHT_BANNERS);
    }

    public DimensionsDTO getMaxSmallThumbDimensions() {
        return get(MAX_SMALL_THUMB_DIMENSIONS);
    }

    public FileSizeDTO getMaxUploadSize() {
        return get(MAX_UPLOAD_SIZE);
    }

    public Integer getMaxUserTempImages() {
        return get(MAX_USER_TEMP_IMAGES);
    }

    public Boolean getMobileRequired() {
        return get(MOBILE_REQUIRED);
    }

    public Boolean getMobileUnique() {
        return get(MOBILE_UNIQUE);
    }

    public NumberFormat getNumberFormat() {
        return get(NUMBER_FORMAT);
    }

    public OutboundSmsConfigurationDTO getOutboundSmsConfiguration() {
        return get(OUTBOUND_SMS_CONFIGURATION);
    }

    public ConfigurationVO getParent() {
        return get(PARENT);
    }

    public String getPath() {
        return get(PATH);
    }

    public Set<GroupVO> getPossibleInitialGroups() {
        return get(POSSIBLE_INITIAL_GROUPS);
    }

    public ProfileField getProfileFieldInAccountTitle() {
        return get(PROFILE_FIELD_IN_ACCOUNT_TITLE);
    }

    public Set<ProfileField> getProfileFieldsInAccount() {
        return get(PROFILE_FIELDS_IN_ACCOUNT);
    }

    public Integer getReceivedVeryBadRefs() {
        return get(RECEIVED_VERY_BAD_REFS);
    }

    public String getRegexForUsername() {
        return get(REGEX_FOR_USERNAME);
    }

    public TimeIntervalDTO getRemoteAddressBlockTime() {
        return get(REMOTE_ADDRESS_BLOCK_TIME);
    }

    public Boolean getRequiredAddress() {
        return get(REQUIRED_ADDRESS);
    }

    /**
     * Returns the URL whatever isDefineRootUrl reports; the two values are read separately.
     */
    public String getRootUrl() {
        return get(ROOT_URL);
    }

    public Boolean getShowForgotPassword() {
        return get(SHOW_FORGOT_PASSWORD);
    }

    public Boolean getSkipTotalCount() {
        return get(SKIP_TOTAL_COUNT);
    }

    public SmtpConfigurationDTO getSmtpConfiguration() {
        return get(SMTP_CONFIGURATION);
    }

    public TimeFormat getTimeFormat() {
        return get(TIME_FORMAT);
    }

    public String getTimeZoneId() {
        return get(TIME_ZONE_ID);
    }

    public Boolean getUseLeftSpaceForGuests() {
        return get(USE_LEFT_SPACE_FOR_GUESTS);
    }

    public Boolean getUseMap() {
        return get(USE_MAP);
    }

    public UserFormatConfigurationDTO getUserFormatConfiguration() {
        return get(USER_FORMAT_CONFIGURATION);
    }

    public UserFormatConfigurationDTO getUserShortFormatConfiguration() {
        return get(USER_SHORT_FORMAT_CONFIGURATION);
    }

    public IntegerRangeDTO getUsernameLength() {
        return get(USERNAME_LENGTH);
    }

    public MenuType getUsersMenuType() {
        return get(USERS_MENU_TYPE);
    }

    public ResultType getUsersResultType() {
        return get(USERS_RESULT_TYPE);
    }

    public Set<BasicGroupVO> getVisibleAdGroups() {
        return get(VISIBLE_AD_GROUPS);
    }

    /**
     * Unboxes what get returns into a primitive boolean, so a null value would throw
     * NullPointerException here; DEFINE_ROOT_URL is one of the three descriptors given the
     * trailing false argument.
     */
    public boolean isDefineRootUrl() {
        return get(DEFINE_ROOT_URL);
    }

    /**
     * Same unboxing as isDefineRootUrl, applied to the GLOBAL descriptor.
     */
    public boolean isGlobal() {
        return get(GLOBAL);
    }

    /**
     * Reports the stored flag only; it does not look at the key returned by getMapServerApiKey.
     */
    public boolean isMapServerApiKeySet() {
        return get(MAP_SERVER_API_KEY_SET);
    }

    /**
     * Like every setter below, this passes its argument straight to the inherited set with its
     * descriptor and adds no checks of its own.
     */
    public void setAccountNumberConfiguration(final AccountNumberConfigurationDTO accountNumberConfiguration) {
        set(ACCOUNT_NUMBER_CONFIGURATION, accountNumberConfiguration);
    }

    public void setAccountStatusIndicators(final Set<AccountStatusIndicator> accountStatusIndicators) {
        set(ACCOUNT_STATUS_INDICATORS, accountStatusIndicators);
    }

    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        set(AD_CATEGORIES_RESULT_TYPE, adCategoriesResultType);
    }

    public void setAdFieldsVisibleToGuests(final Set<CustomFieldVO> adFieldsVisibleToGuests) {
        set(AD_FIELDS_VISIBLE_TO_GUESTS, adFieldsVisibleToGuests);
    }

    public void setAdSubCategoriesResults(final Integer adSubCategoriesResults) {
        set(AD_SUB_CATEGORIES_RESULTS, adSubCategoriesResults);
    }

    public void setAddressConfiguration(final AddressConfigurationDTO addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAdsResultType(final ResultType adsResultType) {
        set(ADS_RESULT_TYPE, adsResultType);
    }

    public void setAllowAccessMode(final AllowAccessMode allowAccessMode) {
        set(ALLOW_ACCESS_MODE, allowAccessMode);
    }

    public void setAllowMultipleReports(final Boolean allowMultipleReports) {
        set(ALLOW_MULTIPLE_REPORTS, allowMultipleReports);
    }

    public void setAllowViewUserAd(final Boolean allowViewUserAd) {
        set(ALLOW_VIEW_USER_AD, allowViewUserAd);
    }

    public void setAllowViewUserWebShop(final Boolean allowViewUserWebShop) {
        set(ALLOW_VIEW_USER_WEB_SHOP, allowViewUserWebShop);
    }

    public void setAllowedLanguages(final Set<LanguageVO> allowedLanguages) {
        set(ALLOWED_LANGUAGES, allowedLanguages);
    }

    public void setAlwaysShowInternationalPhoneNumber(final Boolean alwaysShowInternationalPhoneNumber) {
        set(ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER, alwaysShowInternationalPhoneNumber);
    }

    public void setApplicationDescription(final String applicationDescription) {
        set(APPLICATION_DESCRIPTION, applicationDescription);
    }

    public void setApplicationName(final String applicationName) {
        set(APPLICATION_NAME, applicationName);
    }

    public void setApplicationUsername(final String applicationUsername) {
        set(APPLICATION_USERNAME, applicationUsername);
    }

    public void setAutocompleteResults(final Integer autocompleteResults) {
        set(AUTOCOMPLETE_RESULTS, autocompleteResults);
    }

    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        set(BANNER_ROTATE_SECONDS, bannerRotateSeconds);
    }

    public void setCaptchaOnPublicRegistration(final Boolean captchaOnPublicRegistration) {
        set(CAPTCHA_ON_PUBLIC_REGISTRATION, captchaOnPublicRegistration);
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        set(COMMUNITY_MENU_LABEL, communityMenuLabel);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setCustomSessionConfiguration(final CustomSessionConfigurationDTO customSessionConfiguration) {
        set(CUSTOM_SESSION_CONFIGURATION, customSessionConfiguration);
    }

    public void setDateFormat(final DateFormat dateFormat) {
        set(DATE_FORMAT, dateFormat);
    }

    public void setDefaultAccountHistoryPeriod(final DefaultAccountHistoryPeriod defaultAccountHistoryPeriod) {
        set(DEFAULT_ACCOUNT_HISTORY_PERIOD, defaultAccountHistoryPeriod);
    }

    public void setDefaultAddressPrivacy(final UserDataPrivacyConfiguration defaultAddressPrivacy) {
        set(DEFAULT_ADDRESS_PRIVACY, defaultAddressPrivacy);
    }

    public void setDefaultCity(final String defaultCity) {
        set(DEFAULT_CITY, defaultCity);
    }

    public void setDefaultEmailPrivacy(final UserDataPrivacyConfiguration defaultEmailPrivacy) {
        set(DEFAULT_EMAIL_PRIVACY, defaultEmailPrivacy);
    }

    public void setDefaultLanguage(final LanguageVO defaultLanguage) {
        set(DEFAULT_LANGUAGE, defaultLanguage);
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        set(DEFAULT_MAP_LOCATION, defaultMapLocation);
    }

    public void setDefaultMapZoomMobile(final Integer defaultMapZoomMobile) {
        set(DEFAULT_MAP_ZOOM_MOBILE, defaultMapZoomMobile);
    }

    public void setDefaultMapZoomWeb(final Integer defaultMapZoomWeb) {
        set(DEFAULT_MAP_ZOOM_WEB, defaultMapZoomWeb);
    }

    public void setDefaultPhonePrivacy(final UserDataPrivacyConfiguration defaultPhonePrivacy) {
        set(DEFAULT_PHONE_PRIVACY, defaultPhonePrivacy);
    }

    public void setDefaultRegion(final String defaultRegion) {
        set(DEFAULT_REGION, defaultRegion);
    }

    /**
     * Takes a primitive boolean, which is autoboxed for set, so this setter cannot store null; the
     * same holds for setGlobal and setMapServerApiKeySet.
     */
    public void setDefineRootUrl(final boolean defineRootUrl) {
        set(DEFINE_ROOT_URL, defineRootUrl);
    }

    /**
     * Replaces the whole set of defined names in one call; this class has no method to add or
     * remove a single name.
     */
    public void setDefinedProperties(final Set<String> definedProperties) {
        set(DEFINED_PROPERTIES, definedProperties);
    }

    public void setDictionaries(final Set<DictionaryVO> dictionaries) {
        set(DICTIONARIES, dictionaries);
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        set(DISTANCE_UNIT, distanceUnit);
    }

    public void setEmailName(final String emailName) {
        set(EMAIL_NAME, emailName);
    }

    public void setEmailRequired(final Boolean emailRequired) {
        set(EMAIL_REQUIRED, emailRequired);
    }

    public void setEmailUnique(final Boolean emailUnique) {
        set(EMAIL_UNIQUE, emailUnique);
    }

    public void setEmailValidation(final Set<EmailValidation> emailValidation) {
        set(EMAIL_VALIDATION, emailValidation);
    }

    public void setEnableServicesLog(final Boolean enableServicesLog) {
        set(ENABLE_SERVICES_LOG, enableServicesLog);
    }

    public void setEnableTasksLog(final Boolean enableTasksLog) {
        set(ENABLE_TASKS_LOG, enableTasksLog);
    }

    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        set(FORGOT_PASSWORD_MODE, forgotPasswordMode);
    }

    public void setGeneratedUsername(final Boolean generatedUsername) {
        set(GENERATED_USERNAME, generatedUsername);
    }

    public void setGivenVeryBadRefs(final Integer givenVeryBadRefs) {
        set(GIVEN_VERY_BAD_REFS, givenVeryBadRefs);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public void setGroupsForUserDirectory(final Set<BasicGroupVO> groupsForUserDirectory) {
        set(GROUPS_FOR_USER_DIRECTORY, groupsForUserDirectory);
    }

    public void setGroupsForUserSearch(final Set<BasicGroupVO> groupsForUserSearch) {
        set(GROUPS_FOR_USER_SEARCH, groupsForUserSearch);
    }

    public void setGroupsForViewProfile(final Set<BasicGroupVO> groupsForViewProfile) {
        set(GROUPS_FOR_VIEW_PROFILE, groupsForViewProfile);
    }

    /**
     * Takes a List, so the caller's order and any repeated entries are what gets passed to set.
     */
    public void setGuestProfileFields(final List<ConfigurationGuestProfileFieldDTO> guestProfileFields) {
        set(GUEST_PROFILE_FIELDS, guestProfileFields);
    }

    public void setGuestsMenuType(final MenuType guestsMenuType) {
        set(GUESTS_MENU_TYPE, guestsMenuType);
    }

    public void setHideUserSearchInMenu(final Boolean hideUserSearchInMenu) {
        set(HIDE_USER_SEARCH_IN_MENU, hideUserSearchInMenu);
    }

    public void setIncludeInSitemap(final Boolean includeInSitemap) {
        set(INCLUDE_IN_SITEMAP, includeInSitemap);
    }

    public void setInvalidPosPayerAttempts(final Integer invalidPosPayerAttempts) {
        set(INVALID_POS_PAYER_ATTEMPTS, invalidPosPayerAttempts);
    }

    public void setInvalidUsernameAttempts(final Integer invalidUsernameAttempts) {
        set(INVALID_USERNAME_ATTEMPTS, invalidUsernameAttempts);
    }

    public void setJpegQuality(final Integer jpegQuality) {
        set(JPEG_QUALITY, jpegQuality);
    }

    public void setLandLineEnableExtension(final Boolean landLineEnableExtension) {
        set(LAND_LINE_ENABLE_EXTENSION, landLineEnableExtension);
    }

    public void setLandLineRequired(final Boolean landLineRequired) {
        set(LAND_LINE_REQUIRED, landLineRequired);
    }

    public void setLinkGenerationConfiguration(final LinkGenerationConfigurationDTO linkGenerationConfiguration) {
        set(LINK_GENERATION_CONFIGURATION, linkGenerationConfiguration);
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        set(LIST_SEPARATOR, listSeparator);
    }

    /**
     * Like setDefinedProperties, replaces the entire set of locked names in one call.
     */
    public void setLockedProperties(final Set<String> lockedProperties) {
        set(LOCKED_PROPERTIES, lockedProperties);
    }

    public void setLogDir(final String logDir) {
        set(LOG_DIR, logDir);
    }

    public void setLogServicesForGuests(final Boolean logServicesForGuests) {
        set(LOG_SERVICES_FOR_GUESTS, logServicesForGuests);
    }

    public void setLogServicesParameters(final Boolean logServicesParameters) {
        set(LOG_SERVICES_PARAMETERS, logServicesParameters);
    }

    public void setLogServicesResults(final Boolean logServicesResults) {
        set(LOG_SERVICES_RESULTS, logServicesResults);
    }

    public void setLogServicesWritesOnly(final Boolean logServicesWritesOnly) {
        set(LOG_SERVICES_WRITES_ONLY, logServicesWritesOnly);
    }

    public void setLoginUrl(final String loginUrl) {
        set(LOGIN_URL, loginUrl);
    }

    public void setLogoutUrl(final String logoutUrl) {
        set(LOGOUT_URL, logoutUrl);
    }

    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        set(MAP_BROWSER_API_KEY, mapBrowserApiKey);
    }

    public void setMapDirectoryField(final CustomFieldVO mapDirectoryField) {
        set(MAP_DIRECTORY_FIELD, mapDirectoryField);
    }

    /**
     * Writes only the key; setMapServerApiKeySet must be called separately if the flag is to
     * change.
     */
    public void setMapServerApiKey(final String mapServerApiKey) {
        set(MAP_SERVER_API_KEY, mapServerApiKey);
    }

    /**
     * The parameter is primitive, so the flag can only be cleared by passing false.
     */
    public void setMapServerApiKeySet(final boolean mapServerApiKeySet) {
        set(MAP_SERVER_API_KEY_SET, mapServerApiKeySet);
    }

    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        set(MARKETPLACE_MENU_LABEL, marketplaceMenuLabel);
    }

    public void setMaxFilesPerLog(final Integer maxFilesPerLog) {
        set(MAX_FILES_PER_LOG, maxFilesPerLog);
    }

    public void setMaxGuestTempImages(final Integer maxGuestTempImages) {
        set(MAX_GUEST_TEMP_IMAGES, maxGuestTempImages);
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        set(MAX_IMAGE_DIMENSIONS, maxImageDimensions);
    }

    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        set(MAX_LEFT_BANNERS, maxLeftBanners);
    }

    public void setMaxLogEntries(final Integer maxLogEntries) {
        set(MAX_LOG_ENTRIES, maxLogEntries);
    }

    public void setMaxLogFileSize(final FileSizeDTO maxLogFileSize) {
        set(MAX_LOG_FILE_SIZE, maxLogFileSize);
    }

    public void setMaxMediumThumbDimensions(final DimensionsDTO maxMediumThumbDimensions) {
        set(MAX_MEDIUM_THUMB_DIMENSIONS, maxMediumThumbDimensions);
    }

    public void setMaxPngSize(final FileSizeDTO maxPngSize) {
        set(MAX_PNG_SIZE, maxPngSize);
    }

    public void setMaxResults(final Integer maxResults) {
        set(MAX_RESULTS, maxResults);
    }

    public void setMaxResultsOnMap(final Integer maxResultsOnMap) {
        set(MAX_RESULTS_ON_MAP, maxResultsOnMap);
    }

    public void setMaxRightBanners(final Integer maxRightBanners) {
        set(MAX_RIGHT_BANNERS, maxRightBanners);
    }

    public void setMaxSmallThumbDimensions(final DimensionsDTO maxSmallThumbDimensions) {
        set(MAX_SMALL_THUMB_DIMENSIONS, maxSmallThumbDimensions);
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        set(MAX_UPLOAD_SIZE, maxUploadSize);
    }

    public void setMaxUserTempImages(final Integer maxUserTempImages) {
        set(MAX_USER_TEMP_IMAGES, maxUserTempImages);
    }

    public void setMobileRequired(final Boolean mobileRequired) {
        set(MOBILE_REQUIRED, mobileRequired);
    }

    public void setMobileUnique(final Boolean mobileUnique) {
        set(MOBILE_UNIQUE, mobileUnique);
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        set(NUMBER_FORMAT, numberFormat);
    }

    public void setOutboundSmsConfiguration(final OutboundSmsConfigurationDTO outboundSmsConfiguration) {
        set(OUTBOUND_SMS_CONFIGURATION, outboundSmsConfiguration);
    }

    /**
     * Changes only the parent reference; PATH keeps whatever value it held.
     */
    public void setParent(final ConfigurationVO parent) {
        set(PARENT, parent);
    }

    public void setPath(final String path) {
        set(PATH, path);
    }

    /**
     * Needs a Set<GroupVO>; see POSSIBLE_INITIAL_GROUPS for why a BasicGroupVO set is rejected at
     * compile time.
     */
    public void setPossibleInitialGroups(final Set<GroupVO> possibleInitialGroups) {
        set(POSSIBLE_INITIAL_GROUPS, possibleInitialGroups);
    }

    public void setProfileFieldInAccountTitle(final ProfileField profileFieldInAccountTitle) {
        set(PROFILE_FIELD_IN_ACCOUNT_TITLE, profileFieldInAccountTitle);
    }

    public void setProfileFieldsInAccount(final Set<ProfileField> profileFieldsInAccount) {
        set(PROFILE_FIELDS_IN_ACCOUNT, profileFieldsInAccount);
    }

    public void setReceivedVeryBadRefs(final Integer receivedVeryBadRefs) {
        set(RECEIVED_VERY_BAD_REFS, receivedVeryBadRefs);
    }

    public void setRegexForUsername(final String regexForUsername) {
        set(REGEX_FOR_USERNAME, regexForUsername);
    }

    public void setRemoteAddressBlockTime(final TimeIntervalDTO remoteAddressBlockTime) {
        set(REMOTE_ADDRESS_BLOCK_TIME, remoteAddressBlockTime);
    }

    public void setRequiredAddress(final Boolean requiredAddress) {
        set(REQUIRED_ADDRESS, requiredAddress);
    }

    /**
     * Leaves DEFINE_ROOT_URL as it was, since the flag has its own setter.
     */
    public void setRootUrl(final String rootUrl) {
        set(ROOT_URL, rootUrl);
    }

    public void setShowForgotPassword(final Boolean showForgotPassword) {
        set(SHOW_FORGOT_PASSWORD, showForgotPassword);
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        set(SKIP_TOTAL_COUNT, skipTotalCount);
    }

    public void setSmtpConfiguration(final SmtpConfigurationDTO smtpConfiguration) {
        set(SMTP_CONFIGURATION, smtpConfiguration);
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        set(TIME_FORMAT, timeFormat);
    }

    public void setTimeZoneId(final String timeZoneId) {
        set(TIME_ZONE_ID, timeZoneId);
    }

    public void setUseLeftSpaceForGuests(final Boolean useLeftSpaceForGuests) {
        set(USE_LEFT_SPACE_FOR_GUESTS, useLeftSpaceForGuests);
    }

    public void setUseMap(final Boolean useMap) {
        set(USE_MAP, useMap);
    }

    public void setUserFormatConfiguration(final UserFormatConfigurationDTO userFormatConfiguration) {
        set(USER_FORMAT_CONFIGURATION, userFormatConfiguration);
    }

    public void setUserShortFormatConfiguration(final UserFormatConfigurationDTO userShortFormatConfiguration) {
        set(USER_SHORT_FORMAT_CONFIGURATION, userShortFormatConfiguration);
    }

    public void setUsernameLength(final IntegerRangeDTO usernameLength) {
        set(USERNAME_LENGTH, usernameLength);
    }

    public void setUsersMenuType(final MenuType usersMenuType) {
        set(USERS_MENU_TYPE, usersMenuType);
    }

    public void setUsersResultType(final ResultType usersResultType) {
        set(USERS_RESULT_TYPE, usersResultType);
    }

    /**
     * Replaces the whole set of visible ad groups; an empty set and null are different arguments
     * here.
     */
    public void setVisibleAdGroups(final Set<BasicGroupVO> visibleAdGroups) {
        set(VISIBLE_AD_GROUPS, visibleAdGroups);
    }
}
