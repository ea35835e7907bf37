/*
 * Gathers the settings in effect for a configuration into one bean of named properties: user data
 * rules, localization, search and banner display, maps, images, logging, guest access, and the
 * per-channel list. Static descriptors pair each property name with its value type and this class.
 * BasicProperty holds single values, ListProperty holds ordered lists and SetProperty holds sets.
 * The accessors pass through the inherited Bean get and set, keyed by those descriptors. Most
 * flags and counts are boxed wrappers; only forGuests and mapServerApiKeySet use primitive
 * accessors.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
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
 * The settings in effect for a configuration, with those inherited from its parents resolved.
 */
public class ActiveConfigurationData extends Bean {

    /**
     * Fixed serialization version. With it set explicitly, adding or removing a property does not
     * change it, so the compatibility of stored forms has to be judged by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nested address settings are held as one AddressConfigurationDTO property. REQUIRED_ADDRESS,
     * DEFAULT_CITY and DEFAULT_REGION further down are flat properties kept apart from it, and
     * nothing here keeps the two in step.
     */
    public static final BasicProperty<AddressConfigurationDTO, ActiveConfigurationData> ADDRESS_CONFIGURATION = new BasicProperty<AddressConfigurationDTO, ActiveConfigurationData>(
            "addressConfiguration", AddressConfigurationDTO.class, ActiveConfigurationData.class);
    /**
     * Boxed Boolean with no extra default argument, so its getter's type allows null as well as
     * true and false. The other logging switches near LOG_DIR follow the same pattern.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> ENABLE_SERVICES_LOG = new BasicProperty<Boolean, ActiveConfigurationData>(
            "enableServicesLog", Boolean.class, ActiveConfigurationData.class);
    /**
     * A ListProperty, so getDictionaries returns a java.util.List, which keeps order and allows
     * duplicates, unlike the SetProperty descriptors.
     */
    public static final ListProperty<DictionaryVO, ActiveConfigurationData> DICTIONARIES = new ListProperty<DictionaryVO, ActiveConfigurationData>(
            "dictionaries", DictionaryVO.class, ActiveConfigurationData.class);
    /**
     * Server-side map key, declared apart from the other map properties. MAP_SERVER_API_KEY_SET
     * further down is a separate flag and is not derived from this value here.
     */
    public static final BasicProperty<String, ActiveConfigurationData> MAP_SERVER_API_KEY = new BasicProperty<String, ActiveConfigurationData>(
            "mapServerApiKey", String.class, ActiveConfigurationData.class);
    /**
     * An ordered list of ConfigurationVO entries. As a ListProperty its getter returns a List, so
     * the sequence of the path matters to readers.
     */
    public static final ListProperty<ConfigurationVO, ActiveConfigurationData> CONFIGURATION_TREE_PATH = new ListProperty<ConfigurationVO, ActiveConfigurationData>(
            "configurationTreePath", ConfigurationVO.class, ActiveConfigurationData.class);
    /**
     * Plain String; this class checks no URL format.
     */
    public static final BasicProperty<String, ActiveConfigurationData> FULL_URL = new BasicProperty<String, ActiveConfigurationData>(
            "fullUrl", String.class, ActiveConfigurationData.class);
    /**
     * List of password types. ActiveChannelConfigurationData uses the same PasswordTypeVO type for
     * its access and confirmation passwords.
     */
    public static final ListProperty<PasswordTypeVO, ActiveConfigurationData> PASSWORDS = new ListProperty<PasswordTypeVO, ActiveConfigurationData>(
            "passwords", PasswordTypeVO.class, ActiveConfigurationData.class);
    public static final BasicProperty<ForgotPasswordMode, ActiveConfigurationData> FORGOT_PASSWORD_MODE = new BasicProperty<ForgotPasswordMode, ActiveConfigurationData>(
            "forgotPasswordMode", ForgotPasswordMode.class, ActiveConfigurationData.class);
    /**
     * EMAIL_REQUIRED and EMAIL_UNIQUE are independent boxed flags, and this class does not make
     * one imply the other.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> EMAIL_REQUIRED = new BasicProperty<Boolean, ActiveConfigurationData>(
            "emailRequired", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> EMAIL_UNIQUE = new BasicProperty<Boolean, ActiveConfigurationData>(
            "emailUnique", Boolean.class, ActiveConfigurationData.class);
    /**
     * A SetProperty of EmailValidation, so getEmailValidation returns a java.util.Set, in which a
     * value can appear at most once.
     */
    public static final SetProperty<EmailValidation, ActiveConfigurationData> EMAIL_VALIDATION = new SetProperty<EmailValidation, ActiveConfigurationData>(
            "emailValidation", EmailValidation.class, ActiveConfigurationData.class);
    /**
     * One of three UserDataPrivacyConfiguration properties, for email, address and phone. All
     * three share one type, so the descriptor passed decides which is read.
     */
    public static final BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData> DEFAULT_EMAIL_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData>(
            "defaultEmailPrivacy", UserDataPrivacyConfiguration.class, ActiveConfigurationData.class);
    /**
     * Boxed flag kept next to REGEX_FOR_USERNAME and USERNAME_LENGTH. The three are set
     * separately, and this class checks no combination of them.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> GENERATED_USERNAME = new BasicProperty<Boolean, ActiveConfigurationData>(
            "generatedUsername", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> REGEX_FOR_USERNAME = new BasicProperty<String, ActiveConfigurationData>(
            "regexForUsername", String.class, ActiveConfigurationData.class);
    /**
     * The length bounds are held as one IntegerRangeDTO value, not as two separate integers.
     */
    public static final BasicProperty<IntegerRangeDTO, ActiveConfigurationData> USERNAME_LENGTH = new BasicProperty<IntegerRangeDTO, ActiveConfigurationData>(
            "usernameLength", IntegerRangeDTO.class, ActiveConfigurationData.class);
    /**
     * The default language is a separate property from ALLOWED_LANGUAGES, and nothing here
     * requires it to be a member of that set.
     */
    public static final BasicProperty<LanguageVO, ActiveConfigurationData> DEFAULT_LANGUAGE = new BasicProperty<LanguageVO, ActiveConfigurationData>(
            "defaultLanguage", LanguageVO.class, ActiveConfigurationData.class);
    /**
     * A set, so the allowed languages have no defined order unless the Set implementation passed
     * in provides one.
     */
    public static final SetProperty<LanguageVO, ActiveConfigurationData> ALLOWED_LANGUAGES = new SetProperty<LanguageVO, ActiveConfigurationData>(
            "allowedLanguages", LanguageVO.class, ActiveConfigurationData.class);
    /**
     * Country is kept as a plain String; no code format is enforced here.
     */
    public static final BasicProperty<String, ActiveConfigurationData> COUNTRY = new BasicProperty<String, ActiveConfigurationData>(
            "country", String.class, ActiveConfigurationData.class);
    /**
     * Typed as NumberFormat from the project's languages package, not java.text.NumberFormat. The
     * import decides which class is meant.
     */
    public static final BasicProperty<NumberFormat, ActiveConfigurationData> NUMBER_FORMAT = new BasicProperty<NumberFormat, ActiveConfigurationData>(
            "numberFormat", NumberFormat.class, ActiveConfigurationData.class);
    public static final BasicProperty<DistanceUnit, ActiveConfigurationData> DISTANCE_UNIT = new BasicProperty<DistanceUnit, ActiveConfigurationData>(
            "distanceUnit", DistanceUnit.class, ActiveConfigurationData.class);
    /**
     * Like NUMBER_FORMAT, this DateFormat comes from the languages package, not
     * java.text.DateFormat. Changing the import would change the property's value type.
     */
    public static final BasicProperty<DateFormat, ActiveConfigurationData> DATE_FORMAT = new BasicProperty<DateFormat, ActiveConfigurationData>(
            "dateFormat", DateFormat.class, ActiveConfigurationData.class);
    public static final BasicProperty<TimeFormat, ActiveConfigurationData> TIME_FORMAT = new BasicProperty<TimeFormat, ActiveConfigurationData>(
            "timeFormat", TimeFormat.class, ActiveConfigurationData.class);
    public static final BasicProperty<ListSeparator, ActiveConfigurationData> LIST_SEPARATOR = new BasicProperty<ListSeparator, ActiveConfigurationData>(
            "listSeparator", ListSeparator.class, ActiveConfigurationData.class);
    /**
     * The time zone is stored as an id string, not as a java.util.TimeZone or java.time.ZoneId.
     * This class neither parses nor checks it.
     */
    public static final BasicProperty<String, ActiveConfigurationData> TIME_ZONE_ID = new BasicProperty<String, ActiveConfigurationData>(
            "timeZoneId", String.class, ActiveConfigurationData.class);
    /**
     * DEFAULT_CITY and DEFAULT_REGION are plain strings, independent of the
     * AddressConfigurationDTO held in ADDRESS_CONFIGURATION.
     */
    public static final BasicProperty<String, ActiveConfigurationData> DEFAULT_CITY = new BasicProperty<String, ActiveConfigurationData>(
            "defaultCity", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> DEFAULT_REGION = new BasicProperty<String, ActiveConfigurationData>(
            "defaultRegion", String.class, ActiveConfigurationData.class);
    /**
     * Boxed Boolean, so testing it directly in an if statement throws NullPointerException when
     * the value is null.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> REQUIRED_ADDRESS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "requiredAddress", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData> DEFAULT_ADDRESS_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData>(
            "defaultAddressPrivacy", UserDataPrivacyConfiguration.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER = new BasicProperty<Boolean, ActiveConfigurationData>(
            "alwaysShowInternationalPhoneNumber", Boolean.class, ActiveConfigurationData.class);
    /**
     * This is a different descriptor from SmsChannelConfigurationData.MOBILE_UNIQUE. It has the
     * same name string but a different owner class, no extra default argument, and a getter that
     * returns a boxed Boolean.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> MOBILE_UNIQUE = new BasicProperty<Boolean, ActiveConfigurationData>(
            "mobileUnique", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> MOBILE_REQUIRED = new BasicProperty<Boolean, ActiveConfigurationData>(
            "mobileRequired", Boolean.class, ActiveConfigurationData.class);
    /**
     * LAND_LINE_REQUIRED and LAND_LINE_ENABLE_EXTENSION are independent flags; this class does not
     * require the extension flag to follow the required one.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> LAND_LINE_REQUIRED = new BasicProperty<Boolean, ActiveConfigurationData>(
            "landLineRequired", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> LAND_LINE_ENABLE_EXTENSION = new BasicProperty<Boolean, ActiveConfigurationData>(
            "landLineEnableExtension", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData> DEFAULT_PHONE_PRIVACY = new BasicProperty<UserDataPrivacyConfiguration, ActiveConfigurationData>(
            "defaultPhonePrivacy", UserDataPrivacyConfiguration.class, ActiveConfigurationData.class);
    /**
     * APPLICATION_NAME, APPLICATION_DESCRIPTION and APPLICATION_USERNAME are three independent
     * strings; none is derived from another here.
     */
    public static final BasicProperty<String, ActiveConfigurationData> APPLICATION_NAME = new BasicProperty<String, ActiveConfigurationData>(
            "applicationName", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> APPLICATION_DESCRIPTION = new BasicProperty<String, ActiveConfigurationData>(
            "applicationDescription", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> APPLICATION_USERNAME = new BasicProperty<String, ActiveConfigurationData>(
            "applicationUsername", String.class, ActiveConfigurationData.class);
    /**
     * AUTOCOMPLETE_RESULTS and MAX_RESULTS are boxed Integers, so callers must handle null before
     * comparing them as numbers. No range is enforced here.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> AUTOCOMPLETE_RESULTS = new BasicProperty<Integer, ActiveConfigurationData>(
            "autocompleteResults", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_RESULTS = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxResults", Integer.class, ActiveConfigurationData.class);
    /**
     * Boxed flag. Its getter is named getSkipTotalCount, not isSkipTotalCount, because the
     * JavaBeans is-prefix applies only to a primitive boolean return.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> SKIP_TOTAL_COUNT = new BasicProperty<Boolean, ActiveConfigurationData>(
            "skipTotalCount", Boolean.class, ActiveConfigurationData.class);
    /**
     * USER_FORMAT_CONFIGURATION and USER_SHORT_FORMAT_CONFIGURATION share
     * UserFormatConfigurationDTO, so only the descriptor passed to get decides whether the full or
     * the short format is read.
     */
    public static final BasicProperty<UserFormatConfigurationDTO, ActiveConfigurationData> USER_FORMAT_CONFIGURATION = new BasicProperty<UserFormatConfigurationDTO, ActiveConfigurationData>(
            "userFormatConfiguration", UserFormatConfigurationDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<UserFormatConfigurationDTO, ActiveConfigurationData> USER_SHORT_FORMAT_CONFIGURATION = new BasicProperty<UserFormatConfigurationDTO, ActiveConfigurationData>(
            "userShortFormatConfiguration", UserFormatConfigurationDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> HIDE_USER_SEARCH_IN_MENU = new BasicProperty<Boolean, ActiveConfigurationData>(
            "hideUserSearchInMenu", Boolean.class, ActiveConfigurationData.class);
    /**
     * MAX_LEFT_BANNERS, MAX_RIGHT_BANNERS and BANNER_ROTATE_SECONDS are boxed Integers. No limits
     * or relation between them are enforced in this class.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_LEFT_BANNERS = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxLeftBanners", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_RIGHT_BANNERS = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxRightBanners", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> BANNER_ROTATE_SECONDS = new BasicProperty<Integer, ActiveConfigurationData>(
            "bannerRotateSeconds", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> USE_LEFT_SPACE_FOR_GUESTS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "useLeftSpaceForGuests", Boolean.class, ActiveConfigurationData.class);
    /**
     * USERS_RESULT_TYPE and ADS_RESULT_TYPE share ResultType, while AD_CATEGORIES_RESULT_TYPE
     * below uses the separate AdCategoryResultType, so values cannot be copied between them
     * without conversion.
     */
    public static final BasicProperty<ResultType, ActiveConfigurationData> USERS_RESULT_TYPE = new BasicProperty<ResultType, ActiveConfigurationData>(
            "usersResultType", ResultType.class, ActiveConfigurationData.class);
    public static final BasicProperty<ResultType, ActiveConfigurationData> ADS_RESULT_TYPE = new BasicProperty<ResultType, ActiveConfigurationData>(
            "adsResultType", ResultType.class, ActiveConfigurationData.class);
    public static final BasicProperty<AdCategoryResultType, ActiveConfigurationData> AD_CATEGORIES_RESULT_TYPE = new BasicProperty<AdCategoryResultType, ActiveConfigurationData>(
            "adCategoriesResultType", AdCategoryResultType.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> AD_SUB_CATEGORIES_RESULTS = new BasicProperty<Integer, ActiveConfigurationData>(
            "adSubCategoriesResults", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<DefaultAccountHistoryPeriod, ActiveConfigurationData> DEFAULT_ACCOUNT_HISTORY_PERIOD = new BasicProperty<DefaultAccountHistoryPeriod, ActiveConfigurationData>(
            "defaultAccountHistoryPeriod", DefaultAccountHistoryPeriod.class, ActiveConfigurationData.class);
    /**
     * Holds a single ProfileField, while PROFILE_FIELDS_IN_ACCOUNT holds a list of them. Nothing
     * here requires the single one to appear in that list.
     */
    public static final BasicProperty<ProfileField, ActiveConfigurationData> PROFILE_FIELD_IN_ACCOUNT_TITLE = new BasicProperty<ProfileField, ActiveConfigurationData>(
            "profileFieldInAccountTitle", ProfileField.class, ActiveConfigurationData.class);
    /**
     * A list rather than a set, so order is kept and the same ProfileField can be present twice.
     */
    public static final ListProperty<ProfileField, ActiveConfigurationData> PROFILE_FIELDS_IN_ACCOUNT = new ListProperty<ProfileField, ActiveConfigurationData>(
            "profileFieldsInAccount", ProfileField.class, ActiveConfigurationData.class);
    /**
     * A set of indicators, so each AccountStatusIndicator counts at most once.
     */
    public static final SetProperty<AccountStatusIndicator, ActiveConfigurationData> ACCOUNT_STATUS_INDICATORS = new SetProperty<AccountStatusIndicator, ActiveConfigurationData>(
            "accountStatusIndicators", AccountStatusIndicator.class, ActiveConfigurationData.class);
    /**
     * Menu type for users. GUESTS_MENU_TYPE further down uses the same MenuType type for guests,
     * so the two can be confused only through the descriptor chosen.
     */
    public static final BasicProperty<MenuType, ActiveConfigurationData> USERS_MENU_TYPE = new BasicProperty<MenuType, ActiveConfigurationData>(
            "usersMenuType", MenuType.class, ActiveConfigurationData.class);
    /**
     * LOGIN_URL and LOGOUT_URL are plain strings with no URL check in this class.
     */
    public static final BasicProperty<String, ActiveConfigurationData> LOGIN_URL = new BasicProperty<String, ActiveConfigurationData>(
            "loginUrl", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> LOGOUT_URL = new BasicProperty<String, ActiveConfigurationData>(
            "logoutUrl", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<LinkGenerationConfigurationDTO, ActiveConfigurationData> LINK_GENERATION_CONFIGURATION = new BasicProperty<LinkGenerationConfigurationDTO, ActiveConfigurationData>(
            "linkGenerationConfiguration", LinkGenerationConfigurationDTO.class, ActiveConfigurationData.class);
    /**
     * USE_MAP is a boxed flag separate from the map key, zoom and location properties below.
     * Setting it neither clears nor requires them here.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> USE_MAP = new BasicProperty<Boolean, ActiveConfigurationData>(
            "useMap", Boolean.class, ActiveConfigurationData.class);
    /**
     * One of the two descriptors built with the extra false argument. It is read through the
     * primitive isMapServerApiKeySet, which unboxes the value and would throw NullPointerException
     * on a null from get.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> MAP_SERVER_API_KEY_SET = new BasicProperty<Boolean, ActiveConfigurationData>(
            "mapServerApiKeySet", Boolean.class, ActiveConfigurationData.class, false);
    /**
     * The browser key is a separate String from MAP_SERVER_API_KEY and has no matching set flag in
     * this class.
     */
    public static final BasicProperty<String, ActiveConfigurationData> MAP_BROWSER_API_KEY = new BasicProperty<String, ActiveConfigurationData>(
            "mapBrowserApiKey", String.class, ActiveConfigurationData.class);
    /**
     * Boxed Integer cap for results on the map, distinct from MAX_RESULTS.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_RESULTS_ON_MAP = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxResultsOnMap", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<LatLongDTO, ActiveConfigurationData> DEFAULT_MAP_LOCATION = new BasicProperty<LatLongDTO, ActiveConfigurationData>(
            "defaultMapLocation", LatLongDTO.class, ActiveConfigurationData.class);
    /**
     * Web and mobile zoom levels are two separate boxed Integers; setting one leaves the other
     * unchanged.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> DEFAULT_MAP_ZOOM_WEB = new BasicProperty<Integer, ActiveConfigurationData>(
            "defaultMapZoomWeb", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> DEFAULT_MAP_ZOOM_MOBILE = new BasicProperty<Integer, ActiveConfigurationData>(
            "defaultMapZoomMobile", Integer.class, ActiveConfigurationData.class);
    /**
     * Holds a single CustomFieldVO, whereas AD_FIELDS_VISIBLE_TO_GUESTS holds a set of them.
     */
    public static final BasicProperty<CustomFieldVO, ActiveConfigurationData> MAP_DIRECTORY_FIELD = new BasicProperty<CustomFieldVO, ActiveConfigurationData>(
            "mapDirectoryField", CustomFieldVO.class, ActiveConfigurationData.class);
    /**
     * AccountNumberConfigurationDTO carries its own enabled flag, mask and script, all reached
     * through this one property.
     */
    public static final BasicProperty<AccountNumberConfigurationDTO, ActiveConfigurationData> ACCOUNT_NUMBER_CONFIGURATION = new BasicProperty<AccountNumberConfigurationDTO, ActiveConfigurationData>(
            "accountNumberConfiguration", AccountNumberConfigurationDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<CustomSessionConfigurationDTO, ActiveConfigurationData> CUSTOM_SESSION_CONFIGURATION = new BasicProperty<CustomSessionConfigurationDTO, ActiveConfigurationData>(
            "customSessionConfiguration", CustomSessionConfigurationDTO.class, ActiveConfigurationData.class);
    /**
     * SMTP settings are nested as an SmtpConfigurationDTO. EMAIL_NAME below is a separate string
     * outside that DTO.
     */
    public static final BasicProperty<SmtpConfigurationDTO, ActiveConfigurationData> SMTP_CONFIGURATION = new BasicProperty<SmtpConfigurationDTO, ActiveConfigurationData>(
            "smtpConfiguration", SmtpConfigurationDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> EMAIL_NAME = new BasicProperty<String, ActiveConfigurationData>(
            "emailName", String.class, ActiveConfigurationData.class);
    /**
     * Outbound SMS settings are nested as one DTO, a different type from
     * SmsChannelConfigurationDTO in the channel configuration package.
     */
    public static final BasicProperty<OutboundSmsConfigurationDTO, ActiveConfigurationData> OUTBOUND_SMS_CONFIGURATION = new BasicProperty<OutboundSmsConfigurationDTO, ActiveConfigurationData>(
            "outboundSmsConfiguration", OutboundSmsConfigurationDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<AllowAccessMode, ActiveConfigurationData> ALLOW_ACCESS_MODE = new BasicProperty<AllowAccessMode, ActiveConfigurationData>(
            "allowAccessMode", AllowAccessMode.class, ActiveConfigurationData.class);
    /**
     * MAX_UPLOAD_SIZE, MAX_PNG_SIZE and MAX_LOG_FILE_SIZE use FileSizeDTO, while the image limits
     * use DimensionsDTO.
     */
    public static final BasicProperty<FileSizeDTO, ActiveConfigurationData> MAX_UPLOAD_SIZE = new BasicProperty<FileSizeDTO, ActiveConfigurationData>(
            "maxUploadSize", FileSizeDTO.class, ActiveConfigurationData.class);
    /**
     * The image, medium thumbnail and small thumbnail limits are three separate DimensionsDTO
     * properties. No ordering between them is checked here.
     */
    public static final BasicProperty<DimensionsDTO, ActiveConfigurationData> MAX_IMAGE_DIMENSIONS = new BasicProperty<DimensionsDTO, ActiveConfigurationData>(
            "maxImageDimensions", DimensionsDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<DimensionsDTO, ActiveConfigurationData> MAX_MEDIUM_THUMB_DIMENSIONS = new BasicProperty<DimensionsDTO, ActiveConfigurationData>(
            "maxMediumThumbDimensions", DimensionsDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<DimensionsDTO, ActiveConfigurationData> MAX_SMALL_THUMB_DIMENSIONS = new BasicProperty<DimensionsDTO, ActiveConfigurationData>(
            "maxSmallThumbDimensions", DimensionsDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<FileSizeDTO, ActiveConfigurationData> MAX_PNG_SIZE = new BasicProperty<FileSizeDTO, ActiveConfigurationData>(
            "maxPngSize", FileSizeDTO.class, ActiveConfigurationData.class);
    /**
     * JPEG quality is a boxed Integer, and this class enforces no range on it.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> JPEG_QUALITY = new BasicProperty<Integer, ActiveConfigurationData>(
            "jpegQuality", Integer.class, ActiveConfigurationData.class);
    /**
     * The user and guest temporary image caps are separate boxed Integers, each set on its own.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_USER_TEMP_IMAGES = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxUserTempImages", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_GUEST_TEMP_IMAGES = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxGuestTempImages", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> ALLOW_MULTIPLE_REPORTS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "allowMultipleReports", Boolean.class, ActiveConfigurationData.class);
    /**
     * INVALID_USERNAME_ATTEMPTS and INVALID_POS_PAYER_ATTEMPTS are separate counts.
     * REMOTE_ADDRESS_BLOCK_TIME below is a TimeIntervalDTO, not a plain number of seconds.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> INVALID_USERNAME_ATTEMPTS = new BasicProperty<Integer, ActiveConfigurationData>(
            "invalidUsernameAttempts", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> INVALID_POS_PAYER_ATTEMPTS = new BasicProperty<Integer, ActiveConfigurationData>(
            "invalidPosPayerAttempts", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<TimeIntervalDTO, ActiveConfigurationData> REMOTE_ADDRESS_BLOCK_TIME = new BasicProperty<TimeIntervalDTO, ActiveConfigurationData>(
            "remoteAddressBlockTime", TimeIntervalDTO.class, ActiveConfigurationData.class);
    /**
     * GIVEN_VERY_BAD_REFS and RECEIVED_VERY_BAD_REFS are separate boxed Integers with no relation
     * checked here.
     */
    public static final BasicProperty<Integer, ActiveConfigurationData> GIVEN_VERY_BAD_REFS = new BasicProperty<Integer, ActiveConfigurationData>(
            "givenVeryBadRefs", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> RECEIVED_VERY_BAD_REFS = new BasicProperty<Integer, ActiveConfigurationData>(
            "receivedVeryBadRefs", Integer.class, ActiveConfigurationData.class);
    /**
     * The other descriptor built with the extra false argument. isForGuests unboxes its value to a
     * primitive.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> FOR_GUESTS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "forGuests", Boolean.class, ActiveConfigurationData.class, false);
    public static final BasicProperty<Boolean, ActiveConfigurationData> INCLUDE_IN_SITEMAP = new BasicProperty<Boolean, ActiveConfigurationData>(
            "includeInSitemap", Boolean.class, ActiveConfigurationData.class);
    /**
     * SHOW_FORGOT_PASSWORD is a boxed flag kept apart from FORGOT_PASSWORD_MODE, and this class
     * does not tie the two together.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> SHOW_FORGOT_PASSWORD = new BasicProperty<Boolean, ActiveConfigurationData>(
            "showForgotPassword", Boolean.class, ActiveConfigurationData.class);
    /**
     * GROUPS_FOR_USER_SEARCH, GROUPS_FOR_USER_DIRECTORY and GROUPS_FOR_VIEW_PROFILE are three
     * SetProperty descriptors sharing BasicGroupVO, and each is held and replaced on its own.
     */
    public static final SetProperty<BasicGroupVO, ActiveConfigurationData> GROUPS_FOR_USER_SEARCH = new SetProperty<BasicGroupVO, ActiveConfigurationData>(
            "groupsForUserSearch", BasicGroupVO.class, ActiveConfigurationData.class);
    public static final SetProperty<BasicGroupVO, ActiveConfigurationData> GROUPS_FOR_USER_DIRECTORY = new SetProperty<BasicGroupVO, ActiveConfigurationData>(
            "groupsForUserDirectory", BasicGroupVO.class, ActiveConfigurationData.class);
    public static final SetProperty<BasicGroupVO, ActiveConfigurationData> GROUPS_FOR_VIEW_PROFILE = new SetProperty<BasicGroupVO, ActiveConfigurationData>(
            "groupsForViewProfile", BasicGroupVO.class, ActiveConfigurationData.class);
    /**
     * Guest profile fields are held as a list of ConfigurationGuestProfileFieldDTO, so their order
     * is kept.
     */
    public static final ListProperty<ConfigurationGuestProfileFieldDTO, ActiveConfigurationData> GUEST_PROFILE_FIELDS = new ListProperty<ConfigurationGuestProfileFieldDTO, ActiveConfigurationData>(
            "guestProfileFields", ConfigurationGuestProfileFieldDTO.class, ActiveConfigurationData.class);
    /**
     * Typed as GroupVO, not BasicGroupVO like the other group sets. Because generic types are
     * invariant, a Set of one cannot be passed where a Set of the other is expected.
     */
    public static final SetProperty<GroupVO, ActiveConfigurationData> POSSIBLE_INITIAL_GROUPS = new SetProperty<GroupVO, ActiveConfigurationData>(
            "possibleInitialGroups", GroupVO.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> CAPTCHA_ON_PUBLIC_REGISTRATION = new BasicProperty<Boolean, ActiveConfigurationData>(
            "captchaOnPublicRegistration", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<MenuType, ActiveConfigurationData> GUESTS_MENU_TYPE = new BasicProperty<MenuType, ActiveConfigurationData>(
            "guestsMenuType", MenuType.class, ActiveConfigurationData.class);
    /**
     * Another BasicGroupVO set, separate from the three user-group sets above.
     */
    public static final SetProperty<BasicGroupVO, ActiveConfigurationData> VISIBLE_AD_GROUPS = new SetProperty<BasicGroupVO, ActiveConfigurationData>(
            "visibleAdGroups", BasicGroupVO.class, ActiveConfigurationData.class);
    /**
     * A set of CustomFieldVO, so each ad field appears at most once.
     */
    public static final SetProperty<CustomFieldVO, ActiveConfigurationData> AD_FIELDS_VISIBLE_TO_GUESTS = new SetProperty<CustomFieldVO, ActiveConfigurationData>(
            "adFieldsVisibleToGuests", CustomFieldVO.class, ActiveConfigurationData.class);
    /**
     * ALLOW_VIEW_USER_AD and ALLOW_VIEW_USER_WEB_SHOP are two independent boxed flags.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> ALLOW_VIEW_USER_AD = new BasicProperty<Boolean, ActiveConfigurationData>(
            "allowViewUserAd", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> ALLOW_VIEW_USER_WEB_SHOP = new BasicProperty<Boolean, ActiveConfigurationData>(
            "allowViewUserWebShop", Boolean.class, ActiveConfigurationData.class);
    /**
     * The community and marketplace menu labels are plain strings; this class does no translation
     * or lookup on them.
     */
    public static final BasicProperty<String, ActiveConfigurationData> COMMUNITY_MENU_LABEL = new BasicProperty<String, ActiveConfigurationData>(
            "communityMenuLabel", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<String, ActiveConfigurationData> MARKETPLACE_MENU_LABEL = new BasicProperty<String, ActiveConfigurationData>(
            "marketplaceMenuLabel", String.class, ActiveConfigurationData.class);
    /**
     * The log directory is a String path. MAX_LOG_FILE_SIZE, MAX_FILES_PER_LOG and MAX_LOG_ENTRIES
     * are separate properties, and none is derived from the others.
     */
    public static final BasicProperty<String, ActiveConfigurationData> LOG_DIR = new BasicProperty<String, ActiveConfigurationData>(
            "logDir", String.class, ActiveConfigurationData.class);
    public static final BasicProperty<FileSizeDTO, ActiveConfigurationData> MAX_LOG_FILE_SIZE = new BasicProperty<FileSizeDTO, ActiveConfigurationData>(
            "maxLogFileSize", FileSizeDTO.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_FILES_PER_LOG = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxFilesPerLog", Integer.class, ActiveConfigurationData.class);
    public static final BasicProperty<Integer, ActiveConfigurationData> MAX_LOG_ENTRIES = new BasicProperty<Integer, ActiveConfigurationData>(
            "maxLogEntries", Integer.class, ActiveConfigurationData.class);
    /**
     * ENABLE_TASKS_LOG and the four LOG_SERVICES flags are boxed Booleans, independent of
     * ENABLE_SERVICES_LOG declared near the top. This class checks no combination of them.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> ENABLE_TASKS_LOG = new BasicProperty<Boolean, ActiveConfigurationData>(
            "enableTasksLog", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> LOG_SERVICES_PARAMETERS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "logServicesParameters", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> LOG_SERVICES_RESULTS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "logServicesResults", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> LOG_SERVICES_FOR_GUESTS = new BasicProperty<Boolean, ActiveConfigurationData>(
            "logServicesForGuests", Boolean.class, ActiveConfigurationData.class);
    public static final BasicProperty<Boolean, ActiveConfigurationData> LOG_SERVICES_WRITES_ONLY = new BasicProperty<Boolean, ActiveConfigurationData>(
            "logServicesWritesOnly", Boolean.class, ActiveConfigurationData.class);
    /**
     * A list of BasicGroupVO, so unlike the group sets above it keeps order and can hold repeats.
     */
    public static final ListProperty<BasicGroupVO, ActiveConfigurationData> USED_BY_GROUPS = new ListProperty<BasicGroupVO, ActiveConfigurationData>(
            "usedByGroups", BasicGroupVO.class, ActiveConfigurationData.class);
    /**
     * Per-channel settings, held as a list of ActiveChannelConfigurationData beans, each with a
     * channel and its access and confirmation password types.
     */
    public static final ListProperty<ActiveChannelConfigurationData, ActiveConfigurationData> CHANNEL_CONFIGURATIONS = new ListProperty<ActiveChannelConfigurationData, ActiveConfigurationData>(
            "channelConfigurations", ActiveChannelConfigurationData.class, ActiveConfigurationData.class);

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
     * Returns the wrapper, so a null value passes through to the caller instead of becoming false.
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

    /**
     * Each element is an ActiveChannelConfigurationData bean whose channel and password types are
     * read through its own accessors.
     */
    public List<ActiveChannelConfigurationData> getChannelConfigurations() {
        return get(CHANNEL_CONFIGURATIONS);
    }

    public String getCommunityMenuLabel() {
        return get(COMMUNITY_MENU_LABEL);
    }

    public List<ConfigurationVO> getConfigurationTreePath() {
        return get(CONFIGURATION_TREE_PATH);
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

    /**
     * Reads only DEFAULT_LANGUAGE and does not consult getAllowedLanguages.
     */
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

    public List<DictionaryVO> getDictionaries() {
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

    public String getFullUrl() {
        return get(FULL_URL);
    }

    /**
     * A boxed getter named with get rather than is, matching its Boolean return type.
     */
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

    /**
     * Returns a boxed Integer, so arithmetic such as getJpegQuality() / 100 auto-unboxes and
     * throws NullPointerException when the value is null.
     */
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
     * Reads the server key value itself, independently of isMapServerApiKeySet, which can disagree
     * with it.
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

    /**
     * Returns a boxed Integer. Comparing two such values with == tests identity, so 1000 against
     * another boxed 1000 can be false outside the small cached range; use equals instead.
     */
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

    /**
     * Reads this class's MOBILE_UNIQUE, not the SMS channel data property with the same name
     * string.
     */
    public Boolean getMobileUnique() {
        return get(MOBILE_UNIQUE);
    }

    public NumberFormat getNumberFormat() {
        return get(NUMBER_FORMAT);
    }

    public OutboundSmsConfigurationDTO getOutboundSmsConfiguration() {
        return get(OUTBOUND_SMS_CONFIGURATION);
    }

    public List<PasswordTypeVO> getPasswords() {
        return get(PASSWORDS);
    }

    /**
     * Returns a Set of GroupVO, unlike the BasicGroupVO sets returned by the other group getters.
     */
    public Set<GroupVO> getPossibleInitialGroups() {
        return get(POSSIBLE_INITIAL_GROUPS);
    }

    public ProfileField getProfileFieldInAccountTitle() {
        return get(PROFILE_FIELD_IN_ACCOUNT_TITLE);
    }

    public List<ProfileField> getProfileFieldsInAccount() {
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

    /**
     * Returns the raw zone id string with no parsing here. Passing an unknown id to
     * java.time.ZoneId.of would throw.
     */
    public String getTimeZoneId() {
        return get(TIME_ZONE_ID);
    }

    public Boolean getUseLeftSpaceForGuests() {
        return get(USE_LEFT_SPACE_FOR_GUESTS);
    }

    public Boolean getUseMap() {
        return get(USE_MAP);
    }

    public List<BasicGroupVO> getUsedByGroups() {
        return get(USED_BY_GROUPS);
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
     * Primitive getter. The Boolean from get is unboxed, so a null would throw
     * NullPointerException here rather than return false.
     */
    public boolean isForGuests() {
        return get(FOR_GUESTS);
    }

    /**
     * Unboxes like isForGuests; it reflects only the stored flag and does not look at
     * getMapServerApiKey.
     */
    public boolean isMapServerApiKeySet() {
        return get(MAP_SERVER_API_KEY_SET);
    }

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

    /**
     * Takes the wrapper, so null can be passed in as well as true and false.
     */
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

    /**
     * Replaces the channel list property as a whole; this class has no per-channel add method.
     */
    public void setChannelConfigurations(final List<ActiveChannelConfigurationData> channelConfigurations) {
        set(CHANNEL_CONFIGURATIONS, channelConfigurations);
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        set(COMMUNITY_MENU_LABEL, communityMenuLabel);
    }

    public void setConfigurationTreePath(final List<ConfigurationVO> configurationTreePath) {
        set(CONFIGURATION_TREE_PATH, configurationTreePath);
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

    /**
     * Sets only the default language and neither adds it to nor checks it against
     * ALLOWED_LANGUAGES.
     */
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

    public void setDictionaries(final List<DictionaryVO> dictionaries) {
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

    /**
     * Takes a primitive, so the value is boxed on the way into set and is never null here.
     */
    public void setForGuests(final boolean forGuests) {
        set(FOR_GUESTS, forGuests);
    }

    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        set(FORGOT_PASSWORD_MODE, forgotPasswordMode);
    }

    public void setFullUrl(final String fullUrl) {
        set(FULL_URL, fullUrl);
    }

    public void setGeneratedUsername(final Boolean generatedUsername) {
        set(GENERATED_USERNAME, generatedUsername);
    }

    public void setGivenVeryBadRefs(final Integer givenVeryBadRefs) {
        set(GIVEN_VERY_BAD_REFS, givenVeryBadRefs);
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

    /**
     * Accepts any Integer, including null and values outside a quality scale; no range check is
     * made.
     */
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
     * Sets the key only. MAP_SERVER_API_KEY_SET is left as it was and is changed through
     * setMapServerApiKeySet.
     */
    public void setMapServerApiKey(final String mapServerApiKey) {
        set(MAP_SERVER_API_KEY, mapServerApiKey);
    }

    /**
     * The primitive parameter is boxed into set, so this flag is never stored as null through this
     * setter.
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

    public void setPasswords(final List<PasswordTypeVO> passwords) {
        set(PASSWORDS, passwords);
    }

    /**
     * Accepts only a Set of GroupVO. A Set of BasicGroupVO does not compile here because generic
     * types are invariant.
     */
    public void setPossibleInitialGroups(final Set<GroupVO> possibleInitialGroups) {
        set(POSSIBLE_INITIAL_GROUPS, possibleInitialGroups);
    }

    public void setProfileFieldInAccountTitle(final ProfileField profileFieldInAccountTitle) {
        set(PROFILE_FIELD_IN_ACCOUNT_TITLE, profileFieldInAccountTitle);
    }

    public void setProfileFieldsInAccount(final List<ProfileField> profileFieldsInAccount) {
        set(PROFILE_FIELDS_IN_ACCOUNT, profileFieldsInAccount);
    }

    public void setReceivedVeryBadRefs(final Integer receivedVeryBadRefs) {
        set(RECEIVED_VERY_BAD_REFS, receivedVeryBadRefs);
    }

    /**
     * Stores the pattern string unchanged. It is not compiled or validated here, so a malformed
     * expression is accepted.
     */
    public void setRegexForUsername(final String regexForUsername) {
        set(REGEX_FOR_USERNAME, regexForUsername);
    }

    public void setRemoteAddressBlockTime(final TimeIntervalDTO remoteAddressBlockTime) {
        set(REMOTE_ADDRESS_BLOCK_TIME, remoteAddressBlockTime);
    }

    public void setRequiredAddress(final Boolean requiredAddress) {
        set(REQUIRED_ADDRESS, requiredAddress);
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

    /**
     * Stores the id string as given; no check against known zone ids happens here.
     */
    public void setTimeZoneId(final String timeZoneId) {
        set(TIME_ZONE_ID, timeZoneId);
    }

    public void setUseLeftSpaceForGuests(final Boolean useLeftSpaceForGuests) {
        set(USE_LEFT_SPACE_FOR_GUESTS, useLeftSpaceForGuests);
    }

    /**
     * Takes a List of BasicGroupVO, whereas the search, directory and profile group setters take
     * Sets of the same type.
     */
    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        set(USED_BY_GROUPS, usedByGroups);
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
     * Replaces only the ad group set; the three user-group sets are separate properties and stay
     * unchanged.
     */
    public void setVisibleAdGroups(final Set<BasicGroupVO> visibleAdGroups) {
        set(VISIBLE_AD_GROUPS, visibleAdGroups);
    }
}
