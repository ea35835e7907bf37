/*
 * Central table of MessageKey constants for the system module. Each public static nested class
 * groups the keys of one SystemSubmodule and builds each of its constants from that submodule and
 * a string when the nested class initializes, with no methods or other state. A key is reached by
 * nested class and constant name, for example SystemKeys.Configurations.URL, and its string
 * follows the constant name in lower camel case; the same string recurs across classes, such as
 * "headingDetails", paired with a different submodule each time.
 */
package org.alnovel.model.system;

import org.alnovel.utils.MessageKey;

/**
 * Translation keys of the system module, one nested class per {@link SystemSubmodule}.
 */
public class SystemKeys {

    /**
     * Keys of the CHANNEL_CONFIGURATIONS submodule; a constant added here must pass
     * SystemSubmodule.CHANNEL_CONFIGURATIONS, since a line copied from another class with its old
     * submodule would pair the string with the wrong submodule.
     */
    public static class ChannelConfigurations {
        /**
         * "accessPassword" is separate from the plain PASSWORD key and from
         * SECONDARY_ACCESS_PASSWORD further down, each with its own string in the same submodule.
         */
        public static final MessageKey ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "accessPassword");
        /**
         * The AUTOCOMPLETE_ON_* and CONTACTS_ON_* pairs differ only by "Receive" in their strings,
         * e.g. "autocompleteOnPayment" and "autocompleteOnReceivePayment".
         */
        public static final MessageKey AUTOCOMPLETE_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "autocompleteOnPayment");
        public static final MessageKey AUTOCOMPLETE_ON_RECEIVE_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "autocompleteOnReceivePayment");
        /**
         * CHANNEL and CONFIGURATION are one-word strings; EntityLogs declares its own CHANNEL with
         * the same string under ENTITY_LOGS.
         */
        public static final MessageKey CHANNEL = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "channel");
        public static final MessageKey CONFIGURATION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "configuration");
        /**
         * CONFIRMATION_PASSWORD_ONCE_PER_SESSION extends this string with "OncePerSession", so the
         * two stay distinct keys.
         */
        public static final MessageKey CONFIRMATION_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "confirmationPassword");
        public static final MessageKey CONFIRMATION_PASSWORD_ONCE_PER_SESSION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "confirmationPasswordOncePerSession");
        public static final MessageKey CONTACTS_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "contactsOnPayment");
        public static final MessageKey CONTACTS_ON_RECEIVE_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "contactsOnReceivePayment");
        /**
         * The DEFAULT_* keys come in payment and receive-payment variants for the id method and
         * the principal type, plus DEFAULT_PRINCIPAL_TYPE with neither qualifier;
         * NO_DEFAULT_PRINCIPAL_TYPE further down is a separate string.
         */
        public static final MessageKey DEFAULT_PAYMENT_ID_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultPaymentIdMethod");
        public static final MessageKey DEFAULT_PAYMENT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "defaultPaymentPrincipalType");
        public static final MessageKey DEFAULT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultPrincipalType");
        public static final MessageKey DEFAULT_RECEIVE_PAYMENT_ID_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "defaultReceivePaymentIdMethod");
        public static final MessageKey DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "defaultReceivePaymentPrincipalType");
        /**
         * The string "enabled" also appears in ExtensionPoints, Interceptors, Networks,
         * ScheduledTasks and SmsOperationConfigurations; each copy differs only by its submodule.
         */
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "enabled");
        /**
         * The only constant in this class whose name starts with ERROR_; its string keeps the
         * prefix as "errorMainNeedsUsername".
         */
        public static final MessageKey ERROR_MAIN_NEEDS_USERNAME = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "errorMainNeedsUsername");
        /**
         * HEADING_DETAILS recurs with this same string in fourteen of the eighteen nested classes,
         * bound each time to that class's submodule.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "headingList");
        public static final MessageKey HIDE_PAYMENT_PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "hidePaymentPrincipalTypes");
        /**
         * IP_WHITELIST and IP_WHITELIST_ANY also exist in WebServices with identical strings,
         * bound there to WEB_SERVICES.
         */
        public static final MessageKey IP_WHITELIST = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "ipWhitelist");
        public static final MessageKey IP_WHITELIST_ANY = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "ipWhitelistAny");
        public static final MessageKey MOBILE_CAMERA_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "mobileCameraOnPayment");
        public static final MessageKey MOBILE_NUMBER_SOURCE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "mobileNumberSource");
        public static final MessageKey NO_DEFAULT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "noDefaultPrincipalType");
        public static final MessageKey PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "password");
        public static final MessageKey PAYMENT_PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "paymentPrincipalTypes");
        public static final MessageKey PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "principalTypes");
        public static final MessageKey RECEIVE_PAYMENT_PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "receivePaymentPrincipalTypes");
        /**
         * REPEATED_SECONDARY_ACCESS_PASSWORD and RESET_SECONDARY_ACCESS_PASSWORD both extend the
         * "secondaryAccessPassword" stem, whose bare form is SECONDARY_ACCESS_PASSWORD below.
         */
        public static final MessageKey REPEATED_SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "repeatedSecondaryAccessPassword");
        public static final MessageKey RESET_SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "resetSecondaryAccessPassword");
        /**
         * SCRIPT and SCRIPT_PARAMETERS form a pair that recurs with the same strings in
         * ExtensionPoints, Interceptors, Operations, ScheduledTasks, SmsOperationConfigurations
         * and WebServices.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "scriptParameters");
        public static final MessageKey SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "secondaryAccessPassword");
        /**
         * The SECTION_* keys here cover access, inbound SMS, perform payments and receive
         * payments, each string starting with "section".
         */
        public static final MessageKey SECTION_ACCESS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionAccess");
        public static final MessageKey SECTION_INBOUND_SMS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionInboundSms");
        public static final MessageKey SECTION_PERFORM_PAYMENTS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionPerformPayments");
        public static final MessageKey SECTION_RECEIVE_PAYMENTS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionReceivePayments");
        public static final MessageKey SESSION_TIMEOUT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sessionTimeout");
        public static final MessageKey SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS,
                "showQrCodeForUserIdentificationMethods");
        /**
         * SMS_MESSAGE_SOURCE, SMS_MOBILE_NOT_UNIQUE and SMS_OPERATIONS share the "sms" prefix,
         * while MOBILE_NUMBER_SOURCE above uses a different first word for a similar "Source"
         * ending.
         */
        public static final MessageKey SMS_MESSAGE_SOURCE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsMessageSource");
        public static final MessageKey SMS_MOBILE_NOT_UNIQUE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsMobileNotUnique");
        public static final MessageKey SMS_OPERATIONS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsOperations");
        /**
         * URL and USERNAME here are separate from Configurations.URL and WebServices.USERNAME,
         * which hold the same strings under other submodules.
         */
        public static final MessageKey URL = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "url");
        public static final MessageKey USERNAME = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "username");
        /**
         * Constants are kept in character order of their names, where an underscore sorts after
         * letters, so USERNAME ("USERN") precedes USER_ACCESS ("USER_").
         */
        public static final MessageKey USER_ACCESS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "userAccess");
    }

    /**
     * Keys of the CONFIGURATIONS submodule, the largest group in this class; name prefixes such as
     * ACCOUNT_NUMBER_, CUSTOM_SESSION_, SMS_ and SMTP_ keep related strings next to each other.
     */
    public static class Configurations {
        /**
         * ACCOUNT_NUMBER begins a family of _ENABLED, _MASK, _MASK_WARN, _SCRIPT and
         * _SCRIPT_PARAMETERS variants whose strings extend "accountNumber"; SECTION_ACCOUNT_NUMBER
         * further down holds "sectionAccountNumber".
         */
        public static final MessageKey ACCOUNT_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumber");
        public static final MessageKey ACCOUNT_NUMBER_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberEnabled");
        public static final MessageKey ACCOUNT_NUMBER_MASK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberMask");
        public static final MessageKey ACCOUNT_NUMBER_MASK_WARN = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberMaskWarn");
        /**
         * The script-plus-parameters naming here matches CUSTOM_SESSION_SCRIPT,
         * LINK_GENERATION_SCRIPT and SMS_SCRIPT elsewhere in this class, each with a _PARAMETERS
         * companion.
         */
        public static final MessageKey ACCOUNT_NUMBER_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberScript");
        public static final MessageKey ACCOUNT_NUMBER_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "accountNumberScriptParameters");
        public static final MessageKey ACCOUNT_STATUS_INDICATORS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountStatusIndicators");
        public static final MessageKey ADDRESS_CONFIGURATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "addressConfiguration");
        public static final MessageKey ADDRESS_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "addressFields");
        /**
         * ADS_RESULT_TYPE sorts before AD_CATEGORIES_RESULT_TYPE because the S of "ADS" comes
         * before an underscore in character order; the strings are "adsResultType" and
         * "adCategoriesResultType".
         */
        public static final MessageKey ADS_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adsResultType");
        public static final MessageKey AD_CATEGORIES_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adCategoriesResultType");
        public static final MessageKey AD_FIELDS_VISIBLE_TO_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adFieldsVisibleToGuests");
        public static final MessageKey AD_SUB_CATEGORIES_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adSubCategoriesResults");
        /**
         * ALLOWED_LANGUAGES shares the "allowedLanguages" wording with
         * ERROR_DUPLICATE_LOCALE_IN_ALLOWED_LANGUAGES further down, and ALLOWED_ sorts before
         * ALLOW_ because E precedes an underscore.
         */
        public static final MessageKey ALLOWED_LANGUAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowedLanguages");
        public static final MessageKey ALLOW_ACCESS_MODE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowAccessMode");
        public static final MessageKey ALLOW_MULTIPLE_REPORTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowMultipleReports");
        public static final MessageKey ALLOW_VIEW_USER_AD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowViewUserAd");
        public static final MessageKey ALLOW_VIEW_USER_WEB_SHOP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowViewUserWebShop");
        public static final MessageKey ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "alwaysShowInternationalPhoneNumber");
        /**
         * APPLICATION_DESCRIPTION, APPLICATION_NAME and APPLICATION_USERNAME share the
         * "application" string prefix.
         */
        public static final MessageKey APPLICATION_DESCRIPTION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationDescription");
        public static final MessageKey APPLICATION_NAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationName");
        public static final MessageKey APPLICATION_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationUsername");
        public static final MessageKey APPLY_THEMES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applyThemes");
        public static final MessageKey AUTOCOMPLETE_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "autocompleteResults");
        /**
         * BANNER_ROTATE_SECONDS, like MAX_LEFT_BANNERS and MAX_RIGHT_BANNERS further down, is only
         * a key: the constant carries a submodule and a string, not a setting value.
         */
        public static final MessageKey BANNER_ROTATE_SECONDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "bannerRotateSeconds");
        public static final MessageKey CAPTCHA_ON_PUBLIC_REGISTRATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "captchaOnPublicRegistration");
        public static final MessageKey COMMUNITY_MENU_LABEL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "communityMenuLabel");
        public static final MessageKey COUNTRY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "country");
        /**
         * CUSTOM_SESSION and its _ENABLED, _SCRIPT and _SCRIPT_PARAMETERS variants extend the
         * "customSession" string, and SECTION_CUSTOM_SESSION below adds the "section" prefix to
         * it.
         */
        public static final MessageKey CUSTOM_SESSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSession");
        public static final MessageKey CUSTOM_SESSION_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSessionEnabled");
        public static final MessageKey CUSTOM_SESSION_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSessionScript");
        public static final MessageKey CUSTOM_SESSION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "customSessionScriptParameters");
        /**
         * DATE_FORMAT, NUMBER_FORMAT and TIME_FORMAT each end in "Format", as do USER_FORMAT and
         * USER_SHORT_FORMAT near the end of the class.
         */
        public static final MessageKey DATE_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "dateFormat");
        /**
         * The DEFAULT_* keys from here through DEFAULT_REGION share the "default" string prefix;
         * DEFAULT_MAP_ZOOM_MOBILE and DEFAULT_MAP_ZOOM_WEB differ only in their last word.
         */
        public static final MessageKey DEFAULT_ACCOUNT_HISTORY_PERIOD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultAccountHistoryPeriod");
        public static final MessageKey DEFAULT_CITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultCity");
        public static final MessageKey DEFAULT_FOR_NETWORK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultForNetwork");
        public static final MessageKey DEFAULT_LANGUAGE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultLanguage");
        public static final MessageKey DEFAULT_MAP_LOCATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapLocation");
        public static final MessageKey DEFAULT_MAP_ZOOM_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapZoomMobile");
        public static final MessageKey DEFAULT_MAP_ZOOM_WEB = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapZoomWeb");
        public static final MessageKey DEFAULT_REGION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultRegion");
        /**
         * DICTIONARIES, DICTIONARIES_DEFAULT and DICTIONARIES_ERROR_PENDING extend one stem; the
         * error key puts ERROR inside its name rather than at the front.
         */
        public static final MessageKey DICTIONARIES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "dictionaries");
        public static final MessageKey DICTIONARIES_DEFAULT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "dictionariesDefault");
        public static final MessageKey DICTIONARIES_ERROR_PENDING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "dictionariesErrorPending");
        public static final MessageKey DISTANCE_UNIT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "distanceUnit");
        /**
         * The EMAIL_* keys (name, required, unique, unique warning, validation) line up with
         * MOBILE_REQUIRED, MOBILE_UNIQUE and MOBILE_UNIQUE_WARNING further down by their last
         * words.
         */
        public static final MessageKey EMAIL_NAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailName");
        public static final MessageKey EMAIL_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailRequired");
        public static final MessageKey EMAIL_UNIQUE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailUnique");
        public static final MessageKey EMAIL_UNIQUE_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailUniqueWarning");
        public static final MessageKey EMAIL_VALIDATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailValidation");
        /**
         * ENABLE_SERVICES_LOG and ENABLE_TASKS_LOG share the word "Log" with the LOG_* keys and
         * MAX_LOG_ENTRIES further down; character order of the names places them apart.
         */
        public static final MessageKey ENABLE_SERVICES_LOG = new MessageKey(SystemSubmodule.CONFIGURATIONS, "enableServicesLog");
        public static final MessageKey ENABLE_TASKS_LOG = new MessageKey(SystemSubmodule.CONFIGURATIONS, "enableTasksLog");
        /**
         * The only constant in this class whose name starts with ERROR_; other error-like keys
         * here, such as DICTIONARIES_ERROR_PENDING, carry the word later in the name.
         */
        public static final MessageKey ERROR_DUPLICATE_LOCALE_IN_ALLOWED_LANGUAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "errorDuplicateLocaleInAllowedLanguages");
        public static final MessageKey FORGOT_PASSWORD_MODE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "forgotPasswordMode");
        public static final MessageKey GENERATED_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "generatedUsername");
        /**
         * GIVEN_VERY_BAD_REFS and RECEIVED_VERY_BAD_REFS further down form a pair of strings
         * differing by their first word.
         */
        public static final MessageKey GIVEN_VERY_BAD_REFS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "givenVeryBadRefs");
        /**
         * The GROUPS_FOR_* keys for user directory, user search and view profile share one stem;
         * POSSIBLE_INITIAL_GROUPS, USED_BY_GROUPS and VISIBLE_AD_GROUPS elsewhere in the class use
         * other stems.
         */
        public static final MessageKey GROUPS_FOR_USER_DIRECTORY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForUserDirectory");
        public static final MessageKey GROUPS_FOR_USER_SEARCH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForUserSearch");
        public static final MessageKey GROUPS_FOR_VIEW_PROFILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForViewProfile");
        /**
         * GUESTS_MENU_TYPE pairs with USERS_MENU_TYPE, and GUESTS_THEME with MOBILE_THEME,
         * PAY_THEME and USERS_THEME, each set differing only by its first word.
         */
        public static final MessageKey GUESTS_MENU_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "guestsMenuType");
        public static final MessageKey GUESTS_THEME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "guestsTheme");
        public static final MessageKey GUEST_PROFILE_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "guestProfileFields");
        /**
         * The heading keys here are ACTIVE, DETAILS, LIST, NEW and SELECT; DETAILS, LIST and NEW
         * recur with identical strings in other nested classes under their own submodules.
         */
        public static final MessageKey HEADING_ACTIVE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingActive");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingNew");
        public static final MessageKey HEADING_SELECT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingSelect");
        public static final MessageKey HIDE_USER_SEARCH_IN_MENU = new MessageKey(SystemSubmodule.CONFIGURATIONS, "hideUserSearchInMenu");
        /**
         * IMAGE_TYPE and its three suffixed variants share the "imageType" stem, each adding a
         * suffix such as "SystemLogo".
         */
        public static final MessageKey IMAGE_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "imageType");
        public static final MessageKey IMAGE_TYPE_REPORTS_LOGO = new MessageKey(SystemSubmodule.CONFIGURATIONS, "imageTypeReportsLogo");
        public static final MessageKey IMAGE_TYPE_SHORTCUT_ICON = new MessageKey(SystemSubmodule.CONFIGURATIONS, "imageTypeShortcutIcon");
        public static final MessageKey IMAGE_TYPE_SYSTEM_LOGO = new MessageKey(SystemSubmodule.CONFIGURATIONS, "imageTypeSystemLogo");
        public static final MessageKey INCLUDE_IN_SITEMAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "includeInSitemap");
        public static final MessageKey INHERITED_VALUE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "inheritedValue");
        /**
         * The INVALID_* keys cover ad map result type, POS payer attempts, username attempts and
         * user map result type; the two map result keys sit apart only because of their middle
         * word.
         */
        public static final MessageKey INVALID_AD_MAP_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidAdMapResultType");
        public static final MessageKey INVALID_POS_PAYER_ATTEMPTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidPosPayerAttempts");
        public static final MessageKey INVALID_USERNAME_ATTEMPTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidUsernameAttempts");
        public static final MessageKey INVALID_USER_MAP_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidUserMapResultType");
        /**
         * JPEG_QUALITY, like the MAX_*_DIMENSIONS and MAX_PNG_SIZE keys below, names a setting but
         * holds no number; this class stores only key identities.
         */
        public static final MessageKey JPEG_QUALITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "jpegQuality");
        /**
         * LAND_LINE_ENABLE_EXTENSION and LAND_LINE_REQUIRED give the string stem "landLine", while
         * the Imports keys FIELD_USER_LANDLINE_* use "Landline", so a search for either spelling
         * finds only one family.
         */
        public static final MessageKey LAND_LINE_ENABLE_EXTENSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "landLineEnableExtension");
        public static final MessageKey LAND_LINE_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "landLineRequired");
        /**
         * LINK_GENERATION with its _SCRIPT and _SCRIPT_PARAMETERS variants shares the stem
         * "linkGeneration", the same wording as TYPE_LINK_GENERATION in Scripts.
         */
        public static final MessageKey LINK_GENERATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "linkGeneration");
        public static final MessageKey LINK_GENERATION_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "linkGenerationScript");
        public static final MessageKey LINK_GENERATION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "linkGenerationScriptParameters");
        /**
         * LIST_SEPARATOR and USER_FORMAT_SEPARATOR both end in "Separator" but are distinct
         * strings.
         */
        public static final MessageKey LIST_SEPARATOR = new MessageKey(SystemSubmodule.CONFIGURATIONS, "listSeparator");
        /**
         * LOGIN_URL, LOGOUT_URL, ROOT_URL and SMS_GATEWAY_URL end in "Url"; the bare URL key near
         * the end of the class has the string "url".
         */
        public static final MessageKey LOGIN_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "loginUrl");
        public static final MessageKey LOGOUT_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logoutUrl");
        /**
         * LOG_DIR and the LOG_SERVICES_* keys share the "log" string prefix, while
         * ENABLE_SERVICES_LOG and ENABLE_TASKS_LOG put the word last.
         */
        public static final MessageKey LOG_DIR = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logDir");
        public static final MessageKey LOG_SERVICES_FOR_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesForGuests");
        public static final MessageKey LOG_SERVICES_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesParameters");
        public static final MessageKey LOG_SERVICES_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesResults");
        public static final MessageKey LOG_SERVICES_WRITES_ONLY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesWritesOnly");
        public static final MessageKey MAP_BROWSER_API_KEY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapBrowserApiKey");
        /**
         * MAP_DIRECTORY_FIELD and MAP_DIRECTORY_FIELD_EMPTY share one stem; SECTION_MAPS_DIRECTORY
         * below uses the plural, "sectionMapsDirectory".
         */
        public static final MessageKey MAP_DIRECTORY_FIELD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapDirectoryField");
        public static final MessageKey MAP_DIRECTORY_FIELD_EMPTY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapDirectoryFieldEmpty");
        public static final MessageKey MAP_SERVER_API_KEY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapServerApiKey");
        public static final MessageKey MARKETPLACE_MENU_LABEL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "marketplaceMenuLabel");
        /**
         * The MAX_* keys run from MAX_FILES_PER_LOG to MAX_USER_TEMP_IMAGES; three end in
         * "Dimensions" and two in "TempImages", one for guests and one for users.
         */
        public static final MessageKey MAX_FILES_PER_LOG = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxFilesPerLog");
        public static final MessageKey MAX_GUEST_TEMP_IMAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxGuestTempImages");
        public static final MessageKey MAX_IMAGE_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxImageDimensions");
        public static final MessageKey MAX_LEFT_BANNERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxLeftBanners");
        public static final MessageKey MAX_LOG_ENTRIES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxLogEntries");
        public static final MessageKey MAX_LOG_FILE_SIZE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxLogFileSize");
        public static final MessageKey MAX_MEDIUM_THUMB_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxMediumThumbDimensions");
        public static final MessageKey MAX_PNG_SIZE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxPngSize");
        /**
         * MAX_RESULTS sorts immediately before MAX_RESULTS_ON_MAP because the second extends the
         * first's name; both are separate strings.
         */
        public static final MessageKey MAX_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxResults");
        public static final MessageKey MAX_RESULTS_ON_MAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxResultsOnMap");
        public static final MessageKey MAX_RIGHT_BANNERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxRightBanners");
        public static final MessageKey MAX_SMALL_THUMB_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxSmallThumbDimensions");
        public static final MessageKey MAX_UPLOAD_SIZE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxUploadSize");
        public static final MessageKey MAX_USER_TEMP_IMAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxUserTempImages");
        public static final MessageKey MOBILE_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileRequired");
        public static final MessageKey MOBILE_THEME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileTheme");
        public static final MessageKey MOBILE_UNIQUE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileUnique");
        public static final MessageKey MOBILE_UNIQUE_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileUniqueWarning");
        public static final MessageKey NEW_EXTENDING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "newExtending");
        public static final MessageKey NUMBER_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "numberFormat");
        /**
         * OUTBOUND_SMS and SECTION_OUTBOUND_SMS are distinct strings, while the SMS_* keys further
         * down put "sms" first instead.
         */
        public static final MessageKey OUTBOUND_SMS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "outboundSms");
        public static final MessageKey PARENT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "parent");
        /**
         * PASSWORDS and PASSWORD_DEFINED differ by plural and suffix; WebServices also declares
         * PASSWORD_DEFINED with the same string under WEB_SERVICES.
         */
        public static final MessageKey PASSWORDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "passwords");
        public static final MessageKey PASSWORD_DEFINED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "passwordDefined");
        public static final MessageKey PATH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "path");
        public static final MessageKey PAY_THEME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "payTheme");
        public static final MessageKey POSSIBLE_INITIAL_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "possibleInitialGroups");
        /**
         * PROFILE_FIELDS_ACCOUNT_TITLE, its _DEFAULT variant and PROFILE_FIELDS_IN_ACCOUNT share
         * the "profileFields" stem.
         */
        public static final MessageKey PROFILE_FIELDS_ACCOUNT_TITLE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "profileFieldsAccountTitle");
        public static final MessageKey PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "profileFieldsAccountTitleDefault");
        public static final MessageKey PROFILE_FIELDS_IN_ACCOUNT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "profileFieldsInAccount");
        public static final MessageKey RECEIVED_VERY_BAD_REFS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "receivedVeryBadRefs");
        public static final MessageKey REGEX_FOR_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "regexForUsername");
        public static final MessageKey REMOTE_ADDRESS_BLOCK_TIME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "remoteAddressBlockTime");
        /**
         * REQUIRED_ADDRESS and REQUIRED_ADDRESS_FIELDS extend one stem, while
         * ADDRESS_CONFIGURATION and ADDRESS_FIELDS near the top put "address" first.
         */
        public static final MessageKey REQUIRED_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "requiredAddress");
        public static final MessageKey REQUIRED_ADDRESS_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "requiredAddressFields");
        public static final MessageKey ROOT_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "rootUrl");
        /**
         * The SECTION_* keys from here to SECTION_USER_DATA each carry the "section" string
         * prefix; ChannelConfigurations declares its own SECTION_* keys under another submodule.
         */
        public static final MessageKey SECTION_ACCOUNT_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAccountNumber");
        public static final MessageKey SECTION_ADDRESSES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAddresses");
        public static final MessageKey SECTION_ALERTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAlerts");
        public static final MessageKey SECTION_CUSTOM_SESSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionCustomSession");
        public static final MessageKey SECTION_DISPLAY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionDisplay");
        public static final MessageKey SECTION_EMAILS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionEmails");
        public static final MessageKey SECTION_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionGuests");
        public static final MessageKey SECTION_LOCALIZATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionLocalization");
        public static final MessageKey SECTION_LOGGING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionLogging");
        public static final MessageKey SECTION_MAPS_DIRECTORY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionMapsDirectory");
        public static final MessageKey SECTION_OUTBOUND_SMS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionOutboundSms");
        public static final MessageKey SECTION_PHONES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionPhones");
        public static final MessageKey SECTION_RESTRICTIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionRestrictions");
        public static final MessageKey SECTION_USER_DATA = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionUserData");
        public static final MessageKey SET = new MessageKey(SystemSubmodule.CONFIGURATIONS, "set");
        public static final MessageKey SHOW_FORGOT_PASSWORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "showForgotPassword");
        public static final MessageKey SKIP_TOTAL_COUNT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "skipTotalCount");
        /**
         * The SMS_* keys from SMS_ASCII_ONLY to SMS_USERNAME share the "sms" prefix;
         * SMS_MAX_MESSAGES_PER_MONTH and SMS_MAX_MESSAGES_TO_UNREGISTERED extend one further stem.
         */
        public static final MessageKey SMS_ASCII_ONLY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsAsciiOnly");
        public static final MessageKey SMS_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsEnabled");
        public static final MessageKey SMS_ENCODING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsEncoding");
        public static final MessageKey SMS_GATEWAY_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsGatewayUrl");
        public static final MessageKey SMS_HEADERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsHeaders");
        public static final MessageKey SMS_MAX_MESSAGES_PER_MONTH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsMaxMessagesPerMonth");
        public static final MessageKey SMS_MAX_MESSAGES_TO_UNREGISTERED = new MessageKey(SystemSubmodule.CONFIGURATIONS,
                "smsMaxMessagesToUnregistered");
        public static final MessageKey SMS_PASSWORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsPassword");
        public static final MessageKey SMS_POST_BODY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsPostBody");
        public static final MessageKey SMS_REQUEST_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsRequestType");
        public static final MessageKey SMS_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsScript");
        public static final MessageKey SMS_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsScriptParameters");
        public static final MessageKey SMS_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsUsername");
        /**
         * The SMTP_* keys share the "smtp" prefix, but SMTP_USER is "smtpUser" while the SMS
         * counterpart SMS_USERNAME is "smsUsername", so the two families do not pair word for
         * word.
         */
        public static final MessageKey SMTP_CONFIGURATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpConfiguration");
        public static final MessageKey SMTP_FROM_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpFromAddress");
        public static final MessageKey SMTP_HOST = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpHost");
        public static final MessageKey SMTP_PASSWORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpPassword");
        public static final MessageKey SMTP_PORT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpPort");
        public static final MessageKey SMTP_SECURITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpSecurity");
        public static final MessageKey SMTP_USER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpUser");
        public static final MessageKey TAB_CHANNELS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tabChannels");
        public static final MessageKey THEMES_APPLIED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "themesApplied");
        public static final MessageKey TIME_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "timeFormat");
        public static final MessageKey TIME_ZONE_ID = new MessageKey(SystemSubmodule.CONFIGURATIONS, "timeZoneId");
        /**
         * The five TOOLTIP_* keys are edit, lock, locked, reset and unlock; TOOLTIP_LOCK and
         * TOOLTIP_LOCKED are separate strings differing by "ed".
         */
        public static final MessageKey TOOLTIP_EDIT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tooltipEdit");
        public static final MessageKey TOOLTIP_LOCK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tooltipLock");
        public static final MessageKey TOOLTIP_LOCKED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tooltipLocked");
        public static final MessageKey TOOLTIP_RESET = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tooltipReset");
        public static final MessageKey TOOLTIP_UNLOCK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tooltipUnlock");
        public static final MessageKey URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "url");
        /**
         * USED_BY_GROUPS, USERNAME_LENGTH and the USERS_* keys sort before USER_DATA_PRIVACY_*
         * because a letter comes before an underscore in character order.
         */
        public static final MessageKey USED_BY_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usedByGroups");
        public static final MessageKey USERNAME_LENGTH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usernameLength");
        public static final MessageKey USERS_MENU_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersMenuType");
        public static final MessageKey USERS_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersResultType");
        public static final MessageKey USERS_THEME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersTheme");
        /**
         * The USER_DATA_PRIVACY_* keys for address, email and phone share one stem, and
         * SECTION_USER_DATA above holds "sectionUserData".
         */
        public static final MessageKey USER_DATA_PRIVACY_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyAddress");
        public static final MessageKey USER_DATA_PRIVACY_EMAIL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyEmail");
        public static final MessageKey USER_DATA_PRIVACY_PHONE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyPhone");
        /**
         * USER_FORMAT and its _ADD_FIELD, _FIELDS, _SEPARATOR and _WARNING variants extend
         * "userFormat"; USER_SHORT_FORMAT is a separate "userShortFormat" string.
         */
        public static final MessageKey USER_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormat");
        public static final MessageKey USER_FORMAT_ADD_FIELD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatAddField");
        public static final MessageKey USER_FORMAT_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatFields");
        public static final MessageKey USER_FORMAT_SEPARATOR = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatSeparator");
        public static final MessageKey USER_FORMAT_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatWarning");
        public static final MessageKey USER_SHORT_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userShortFormat");
        /**
         * USE_LEFT_SPACE_FOR_GUESTS and USE_MAP sort after the USER_* constants since "USE_" has
         * an underscore where those have R.
         */
        public static final MessageKey USE_LEFT_SPACE_FOR_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "useLeftSpaceForGuests");
        public static final MessageKey USE_MAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "useMap");
        /**
         * Closes the class; AD_FIELDS_VISIBLE_TO_GUESTS near the top uses "visible" in another
         * position in its name.
         */
        public static final MessageKey VISIBLE_AD_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "visibleAdGroups");
    }

    /**
     * Keys of the ENTITY_LOGS submodule; the one-word strings of BY, CHANNEL, DATE and PERIOD
     * reappear in Imports, ChannelConfigurations, ScheduledTasks and Reports respectively, each
     * with its own submodule.
     */
    public static class EntityLogs {
        public static final MessageKey BY = new MessageKey(SystemSubmodule.ENTITY_LOGS, "by");
        public static final MessageKey CHANNEL = new MessageKey(SystemSubmodule.ENTITY_LOGS, "channel");
        public static final MessageKey CREATED = new MessageKey(SystemSubmodule.ENTITY_LOGS, "created");
        public static final MessageKey DATE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "date");
        public static final MessageKey DELETED = new MessageKey(SystemSubmodule.ENTITY_LOGS, "deleted");
        public static final MessageKey FIELD = new MessageKey(SystemSubmodule.ENTITY_LOGS, "field");
        public static final MessageKey HEADING = new MessageKey(SystemSubmodule.ENTITY_LOGS, "heading");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.ENTITY_LOGS, "headingDetails");
        /**
         * HEADING_USER also appears in Reports with the same string under REPORTS.
         */
        public static final MessageKey HEADING_USER = new MessageKey(SystemSubmodule.ENTITY_LOGS, "headingUser");
        /**
         * NEW_VALUE and OLD_VALUE form a pair whose strings differ only by their first word.
         */
        public static final MessageKey NEW_VALUE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "newValue");
        public static final MessageKey OLD_VALUE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "oldValue");
        public static final MessageKey PERIOD = new MessageKey(SystemSubmodule.ENTITY_LOGS, "period");
        /**
         * "remoteAddress" here is shorter than REMOTE_ADDRESS_BLOCK_TIME in Configurations, which
         * extends the same wording under another submodule.
         */
        public static final MessageKey REMOTE_ADDRESS = new MessageKey(SystemSubmodule.ENTITY_LOGS, "remoteAddress");
    }

    /**
     * Keys of the EXTENSION_POINTS submodule, including a bare NATURE key with ten NATURE_*
     * variants and three keys ending in "Types".
     */
    public static class ExtensionPoints {
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "enabled");
        /**
         * "errorNoScripts" is shared with the ERROR_NO_SCRIPTS keys of Interceptors, Operations,
         * ScheduledTasks and WebServices.
         */
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "errorNoScripts");
        public static final MessageKey EVENTS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "events");
        /**
         * GROUPS here and in Reports share the string "groups" but differ by submodule.
         */
        public static final MessageKey GROUPS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "groups");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "headingNew");
        /**
         * IMPORT_TYPES, RECORD_TYPES and TRANSFER_TYPES end in "Types"; Operations declares its
         * own RECORD_TYPES and TRANSFER_TYPES with the same strings.
         */
        public static final MessageKey IMPORT_TYPES = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "importTypes");
        /**
         * The ten NATURE_* keys below each add one suffix to "nature"; NATURE_USER_ADDRESS sorts
         * right after NATURE_USER because it extends that name.
         */
        public static final MessageKey NATURE = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "nature");
        public static final MessageKey NATURE_AD = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureAd");
        public static final MessageKey NATURE_AUTHORIZATION = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureAuthorization");
        public static final MessageKey NATURE_IMPORT = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureImport");
        public static final MessageKey NATURE_PHONE = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "naturePhone");
        public static final MessageKey NATURE_RECORD = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureRecord");
        public static final MessageKey NATURE_TRANSACTION = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureTransaction");
        public static final MessageKey NATURE_TRANSFER = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureTransfer");
        public static final MessageKey NATURE_USER = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureUser");
        public static final MessageKey NATURE_USER_ADDRESS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureUserAddress");
        public static final MessageKey NATURE_VOUCHER = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "natureVoucher");
        public static final MessageKey RECORD_TYPES = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "recordTypes");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "scriptParameters");
        public static final MessageKey TRANSFER_TYPES = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "transferTypes");
        public static final MessageKey VOUCHER_CONFIGURATIONS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "voucherConfigurations");
    }

    /**
     * Keys of the FIELDS submodule, with a POSSIBLE_VALUE_* family and heading keys split by
     * whether they refer to a possible value or a possible value category.
     */
    public static class Fields {
        /**
         * ALLOWED_MIME_TYPES and OTHER_MIME_TYPES both end in "MimeTypes" but are separate
         * strings.
         */
        public static final MessageKey ALLOWED_MIME_TYPES = new MessageKey(SystemSubmodule.FIELDS, "allowedMimeTypes");
        public static final MessageKey ALL_SELECTED_LABEL = new MessageKey(SystemSubmodule.FIELDS, "allSelectedLabel");
        public static final MessageKey CONTROL = new MessageKey(SystemSubmodule.FIELDS, "control");
        /**
         * DECIMAL_DIGITS, LENGTH_CONSTRAINT, MAX_FILES, MAX_WORD_SIZE, SIZE and VALUE_RANGE name
         * limits but hold none; each constant carries only a submodule and a string.
         */
        public static final MessageKey DECIMAL_DIGITS = new MessageKey(SystemSubmodule.FIELDS, "decimalDigits");
        /**
         * DEFAULT_DATE_TODAY and DEFAULT_VALUE share the "default" prefix, while
         * POSSIBLE_VALUE_DEFAULT below puts the word at the end.
         */
        public static final MessageKey DEFAULT_DATE_TODAY = new MessageKey(SystemSubmodule.FIELDS, "defaultDateToday");
        public static final MessageKey DEFAULT_VALUE = new MessageKey(SystemSubmodule.FIELDS, "defaultValue");
        public static final MessageKey DOCUMENT = new MessageKey(SystemSubmodule.FIELDS, "document");
        public static final MessageKey EXACT_MATCH = new MessageKey(SystemSubmodule.FIELDS, "exactMatch");
        public static final MessageKey EXPANDED_CATEGORIES = new MessageKey(SystemSubmodule.FIELDS, "expandedCategories");
        /**
         * The DETAILS and NEW headings each come in three forms, plain, with _POSSIBLE_VALUE and
         * with _POSSIBLE_VALUE_CATEGORY, while HEADING_LIST stands alone.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.FIELDS, "headingDetails");
        public static final MessageKey HEADING_DETAILS_POSSIBLE_VALUE = new MessageKey(SystemSubmodule.FIELDS, "headingDetailsPossibleValue");
        public static final MessageKey HEADING_DETAILS_POSSIBLE_VALUE_CATEGORY = new MessageKey(SystemSubmodule.FIELDS,
                "headingDetailsPossibleValueCategory");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.FIELDS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.FIELDS, "headingNew");
        public static final MessageKey HEADING_NEW_POSSIBLE_VALUE = new MessageKey(SystemSubmodule.FIELDS, "headingNewPossibleValue");
        public static final MessageKey HEADING_NEW_POSSIBLE_VALUE_CATEGORY = new MessageKey(SystemSubmodule.FIELDS,
                "headingNewPossibleValueCategory");
        public static final MessageKey IGNORE_SANITIZER = new MessageKey(SystemSubmodule.FIELDS, "ignoreSanitizer");
        /**
         * INFORMATION_TEXT also appears in Operations with the same string under OPERATIONS.
         */
        public static final MessageKey INFORMATION_TEXT = new MessageKey(SystemSubmodule.FIELDS, "informationText");
        public static final MessageKey LENGTH_CONSTRAINT = new MessageKey(SystemSubmodule.FIELDS, "lengthConstraint");
        public static final MessageKey LINKED_ENTITY_TYPE = new MessageKey(SystemSubmodule.FIELDS, "linkedEntityType");
        /**
         * LOAD_VALUES_SCRIPT and VALIDATION_SCRIPT each have a _PARAMETERS companion, the same
         * script-plus-parameters pairing used by the SCRIPT keys of other classes.
         */
        public static final MessageKey LOAD_VALUES_SCRIPT = new MessageKey(SystemSubmodule.FIELDS, "loadValuesScript");
        public static final MessageKey LOAD_VALUES_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.FIELDS, "loadValuesScriptParameters");
        public static final MessageKey MAX_FILES = new MessageKey(SystemSubmodule.FIELDS, "maxFiles");
        public static final MessageKey MAX_WORD_SIZE = new MessageKey(SystemSubmodule.FIELDS, "maxWordSize");
        public static final MessageKey NAME = new MessageKey(SystemSubmodule.FIELDS, "name");
        public static final MessageKey OTHER_MIME_TYPES = new MessageKey(SystemSubmodule.FIELDS, "otherMimeTypes");
        public static final MessageKey PATTERN = new MessageKey(SystemSubmodule.FIELDS, "pattern");
        /**
         * POSSIBLE_VALUES sorts before every POSSIBLE_VALUE_* key because the S of "VALUES"
         * precedes an underscore in character order.
         */
        public static final MessageKey POSSIBLE_VALUES = new MessageKey(SystemSubmodule.FIELDS, "possibleValues");
        public static final MessageKey POSSIBLE_VALUE_CATEGORIES = new MessageKey(SystemSubmodule.FIELDS, "possibleValueCategories");
        public static final MessageKey POSSIBLE_VALUE_CATEGORY = new MessageKey(SystemSubmodule.FIELDS, "possibleValueCategory");
        public static final MessageKey POSSIBLE_VALUE_CUSTOM_FIELD = new MessageKey(SystemSubmodule.FIELDS, "possibleValueCustomField");
        public static final MessageKey POSSIBLE_VALUE_DEFAULT = new MessageKey(SystemSubmodule.FIELDS, "possibleValueDefault");
        public static final MessageKey POSSIBLE_VALUE_VALUE = new MessageKey(SystemSubmodule.FIELDS, "possibleValueValue");
        public static final MessageKey REQUIRED = new MessageKey(SystemSubmodule.FIELDS, "required");
        public static final MessageKey SAVE_ENUMERATED = new MessageKey(SystemSubmodule.FIELDS, "saveEnumerated");
        public static final MessageKey SIZE = new MessageKey(SystemSubmodule.FIELDS, "size");
        /**
         * Licensing and Scripts also declare a TYPE key with the string "type", each under its own
         * submodule.
         */
        public static final MessageKey TYPE = new MessageKey(SystemSubmodule.FIELDS, "type");
        public static final MessageKey UNIQUE = new MessageKey(SystemSubmodule.FIELDS, "unique");
        public static final MessageKey VALIDATION_DETAILS = new MessageKey(SystemSubmodule.FIELDS, "validationDetails");
        public static final MessageKey VALIDATION_SCRIPT = new MessageKey(SystemSubmodule.FIELDS, "validationScript");
        public static final MessageKey VALIDATION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.FIELDS, "validationScriptParameters");
        public static final MessageKey VALUE_RANGE = new MessageKey(SystemSubmodule.FIELDS, "valueRange");
    }

    /**
     * Keys of the IMAGES submodule, only two: a configuration-images heading and a list heading.
     */
    public static class Images {
        public static final MessageKey HEADING_CONFIGURATION_IMAGES = new MessageKey(SystemSubmodule.IMAGES, "headingConfigurationImages");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.IMAGES, "headingList");
    }

    /**
     * Keys of the IMPORTS submodule, the second largest group: status and action keys, ERROR_*
     * keys, and FIELD_* keys whose second word names an entity such as AD, GENERAL_REFERENCE,
     * RECORD, TOKEN, TRANSACTION or USER.
     */
    public static class Imports {
        /**
         * ABORTING sorts right after ABORT because it extends that name; the two are separate
         * strings.
         */
        public static final MessageKey ABORT = new MessageKey(SystemSubmodule.IMPORTS, "abort");
        public static final MessageKey ABORTING = new MessageKey(SystemSubmodule.IMPORTS, "aborting");
        /**
         * BY and CREATION_DATE reappear elsewhere, BY in EntityLogs and CREATION_DATE in Networks,
         * each with its own submodule.
         */
        public static final MessageKey BY = new MessageKey(SystemSubmodule.IMPORTS, "by");
        public static final MessageKey CREATION_DATE = new MessageKey(SystemSubmodule.IMPORTS, "creationDate");
        public static final MessageKey CURRENCY = new MessageKey(SystemSubmodule.IMPORTS, "currency");
        /**
         * ERRORS is the plural bare key; the ERROR_* keys below add suffixes, while IMPORT_ERRORS,
         * VALIDATION_ERRORS and VIEW_ERRORS further down put the word elsewhere in the name.
         */
        public static final MessageKey ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "errors");
        public static final MessageKey ERROR_CANNOT_IMPORT_NFC = new MessageKey(SystemSubmodule.IMPORTS, "errorCannotImportNfc");
        public static final MessageKey ERROR_DATE_CONVERSION = new MessageKey(SystemSubmodule.IMPORTS, "errorDateConversion");
        /**
         * ERROR_GENERAL_REFERENCE_LEVEL and ERROR_GENERAL_REFERENCE_TO_NOT_FOUND share their
         * middle words with FIELD_GENERAL_REFERENCE_LEVEL and FIELD_GENERAL_REFERENCE_TO below.
         */
        public static final MessageKey ERROR_GENERAL_REFERENCE_LEVEL = new MessageKey(SystemSubmodule.IMPORTS, "errorGeneralReferenceLevel");
        public static final MessageKey ERROR_GENERAL_REFERENCE_TO_NOT_FOUND = new MessageKey(SystemSubmodule.IMPORTS,
                "errorGeneralReferenceToNotFound");
        public static final MessageKey ERROR_IMPORT_HEADERS_NOT_FOUND = new MessageKey(SystemSubmodule.IMPORTS, "errorImportHeadersNotFound");
        public static final MessageKey ERROR_INTERNAL_ERROR = new MessageKey(SystemSubmodule.IMPORTS, "errorInternalError");
        /**
         * The eight ERROR_INVALID_* keys cover boolean value, broker, image path, number format,
         * number of values, principal, transfer type and value; the INVALID_* keys further down,
         * without ERROR_, are separate strings.
         */
        public static final MessageKey ERROR_INVALID_BOOLEAN_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidBooleanValue");
        public static final MessageKey ERROR_INVALID_BROKER = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidBroker");
        public static final MessageKey ERROR_INVALID_IMAGE_PATH = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidImagePath");
        public static final MessageKey ERROR_INVALID_NUMBER_FORMAT = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidNumberFormat");
        public static final MessageKey ERROR_INVALID_NUMBER_OF_VALUES = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidNumberOfValues");
        public static final MessageKey ERROR_INVALID_PRINCIPAL = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidPrincipal");
        public static final MessageKey ERROR_INVALID_TRANSFER_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidTransferType");
        public static final MessageKey ERROR_INVALID_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidValue");
        public static final MessageKey ERROR_MAX_ITEMS_REACHED = new MessageKey(SystemSubmodule.IMPORTS, "errorMaxItemsReached");
        public static final MessageKey ERROR_MESSAGES = new MessageKey(SystemSubmodule.IMPORTS, "errorMessages");
        /**
         * ERROR_MISSING_REQUIRED_IMPORT_HEADERS and ERROR_IMPORT_HEADERS_NOT_FOUND both mention
         * import headers but are separate strings.
         */
        public static final MessageKey ERROR_MISSING_REQUIRED_IMPORT_HEADERS = new MessageKey(SystemSubmodule.IMPORTS,
                "errorMissingRequiredImportHeaders");
        public static final MessageKey ERROR_NOTHING_TO_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "errorNothingToImport");
        public static final MessageKey ERROR_POSSIBLE_VALUE_NOT_FOUND = new MessageKey(SystemSubmodule.IMPORTS, "errorPossibleValueNotFound");
        public static final MessageKey ERROR_REQUIRED_FILE = new MessageKey(SystemSubmodule.IMPORTS, "errorRequiredFile");
        /**
         * The FIELD_AD_* keys from here to FIELD_AD_USER share the "fieldAd" stem; the promotional
         * period and publication keys pair by their BEGIN and END endings.
         */
        public static final MessageKey FIELD_AD_CATEGORIES = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdCategories");
        public static final MessageKey FIELD_AD_CREATION_DATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdCreationDate");
        public static final MessageKey FIELD_AD_DESCRIPTION = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdDescription");
        public static final MessageKey FIELD_AD_IMAGES = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdImages");
        public static final MessageKey FIELD_AD_PRICE = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPrice");
        public static final MessageKey FIELD_AD_PROMOTIONAL_PERIOD_BEGIN = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPromotionalPeriodBegin");
        public static final MessageKey FIELD_AD_PROMOTIONAL_PERIOD_END = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPromotionalPeriodEnd");
        public static final MessageKey FIELD_AD_PROMOTIONAL_PRICE = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPromotionalPrice");
        public static final MessageKey FIELD_AD_PUBLICATION_BEGIN = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPublicationBegin");
        public static final MessageKey FIELD_AD_PUBLICATION_END = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdPublicationEnd");
        public static final MessageKey FIELD_AD_STATUS = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdStatus");
        public static final MessageKey FIELD_AD_TITLE = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdTitle");
        public static final MessageKey FIELD_AD_USER = new MessageKey(SystemSubmodule.IMPORTS, "fieldAdUser");
        /**
         * The FIELD_GENERAL_REFERENCE_* keys cover comments, date, from, level and to, sharing the
         * "fieldGeneralReference" stem.
         */
        public static final MessageKey FIELD_GENERAL_REFERENCE_COMMENTS = new MessageKey(SystemSubmodule.IMPORTS, "fieldGeneralReferenceComments");
        public static final MessageKey FIELD_GENERAL_REFERENCE_DATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldGeneralReferenceDate");
        public static final MessageKey FIELD_GENERAL_REFERENCE_FROM = new MessageKey(SystemSubmodule.IMPORTS, "fieldGeneralReferenceFrom");
        public static final MessageKey FIELD_GENERAL_REFERENCE_LEVEL = new MessageKey(SystemSubmodule.IMPORTS, "fieldGeneralReferenceLevel");
        public static final MessageKey FIELD_GENERAL_REFERENCE_TO = new MessageKey(SystemSubmodule.IMPORTS, "fieldGeneralReferenceTo");
        /**
         * The FIELD_RECORD_* keys cover created by, date, last modification date, last modified by
         * and user.
         */
        public static final MessageKey FIELD_RECORD_CREATED_BY = new MessageKey(SystemSubmodule.IMPORTS, "fieldRecordCreatedBy");
        public static final MessageKey FIELD_RECORD_DATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldRecordDate");
        public static final MessageKey FIELD_RECORD_LAST_MODIFICATION_DATE = new MessageKey(SystemSubmodule.IMPORTS,
                "fieldRecordLastModificationDate");
        public static final MessageKey FIELD_RECORD_LAST_MODIFIED_BY = new MessageKey(SystemSubmodule.IMPORTS, "fieldRecordLastModifiedBy");
        public static final MessageKey FIELD_RECORD_USER = new MessageKey(SystemSubmodule.IMPORTS, "fieldRecordUser");
        /**
         * The FIELD_TOKEN_* keys cover activate now, activation deadline, expiry, type, user and
         * value; TOKENS_INVALID_TOKEN_TYPE further down uses a plural "tokens" prefix instead.
         */
        public static final MessageKey FIELD_TOKEN_ACTIVATE_NOW = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenActivateNow");
        public static final MessageKey FIELD_TOKEN_ACTIVATION_DEADLINE = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenActivationDeadline");
        public static final MessageKey FIELD_TOKEN_EXPIRY = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenExpiry");
        public static final MessageKey FIELD_TOKEN_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenType");
        public static final MessageKey FIELD_TOKEN_USER = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenUser");
        public static final MessageKey FIELD_TOKEN_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "fieldTokenValue");
        /**
         * The FIELD_TRANSACTION_* keys pair FROM and TO, each with a _NAME variant;
         * TRANSFER_FROM_IS_REQUIRED and TRANSFER_TO_IS_REQUIRED below use "transfer" instead of
         * "transaction".
         */
        public static final MessageKey FIELD_TRANSACTION_AMOUNT = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionAmount");
        public static final MessageKey FIELD_TRANSACTION_DATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionDate");
        public static final MessageKey FIELD_TRANSACTION_DESCRIPTION = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionDescription");
        public static final MessageKey FIELD_TRANSACTION_FROM = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionFrom");
        public static final MessageKey FIELD_TRANSACTION_FROM_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionFromName");
        public static final MessageKey FIELD_TRANSACTION_TO = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionTo");
        public static final MessageKey FIELD_TRANSACTION_TO_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionToName");
        public static final MessageKey FIELD_TRANSACTION_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "fieldTransactionType");
        /**
         * The FIELD_USER_* family starts here with three account keys and runs to
         * FIELD_USER_USERNAME.
         */
        public static final MessageKey FIELD_USER_ACCOUNT_CREDIT_LIMIT = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAccountCreditLimit");
        public static final MessageKey FIELD_USER_ACCOUNT_NUMBER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAccountNumber");
        public static final MessageKey FIELD_USER_ACCOUNT_UPPER_CREDIT_LIMIT = new MessageKey(SystemSubmodule.IMPORTS,
                "fieldUserAccountUpperCreditLimit");
        /**
         * The FIELD_USER_ADDRESS_* keys share the "fieldUserAddress" stem; POBOX becomes "Pobox"
         * in its string, and LINE1 and LINE2 end in digits.
         */
        public static final MessageKey FIELD_USER_ADDRESS_BUILDING_NUMBER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressBuildingNumber");
        public static final MessageKey FIELD_USER_ADDRESS_CITY = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressCity");
        public static final MessageKey FIELD_USER_ADDRESS_COMPLEMENT = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressComplement");
        public static final MessageKey FIELD_USER_ADDRESS_COUNTRY = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressCountry");
        public static final MessageKey FIELD_USER_ADDRESS_LINE1 = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressLine1");
        public static final MessageKey FIELD_USER_ADDRESS_LINE2 = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressLine2");
        public static final MessageKey FIELD_USER_ADDRESS_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressName");
        public static final MessageKey FIELD_USER_ADDRESS_NEIGHBORHOOD = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressNeighborhood");
        public static final MessageKey FIELD_USER_ADDRESS_POBOX = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressPobox");
        public static final MessageKey FIELD_USER_ADDRESS_PRIVATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressPrivate");
        public static final MessageKey FIELD_USER_ADDRESS_REGION = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressRegion");
        public static final MessageKey FIELD_USER_ADDRESS_STREET = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressStreet");
        public static final MessageKey FIELD_USER_ADDRESS_ZIP = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserAddressZip");
        public static final MessageKey FIELD_USER_BROKER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserBroker");
        public static final MessageKey FIELD_USER_CREATION_DATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserCreationDate");
        public static final MessageKey FIELD_USER_EMAIL = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserEmail");
        public static final MessageKey FIELD_USER_IMAGES = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserImages");
        /**
         * The FIELD_USER_LANDLINE_* and FIELD_USER_MOBILE_* families each have name, number and
         * private variants, so the two phone families line up word for word.
         */
        public static final MessageKey FIELD_USER_LANDLINE_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserLandlineName");
        public static final MessageKey FIELD_USER_LANDLINE_NUMBER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserLandlineNumber");
        public static final MessageKey FIELD_USER_LANDLINE_PRIVATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserLandlinePrivate");
        public static final MessageKey FIELD_USER_MOBILE_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserMobileName");
        public static final MessageKey FIELD_USER_MOBILE_NUMBER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserMobileNumber");
        public static final MessageKey FIELD_USER_MOBILE_PRIVATE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserMobilePrivate");
        public static final MessageKey FIELD_USER_NAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserName");
        /**
         * The FIELD_USER_PASSWORD_* keys cover default, force change and value.
         */
        public static final MessageKey FIELD_USER_PASSWORD_DEFAULT = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPasswordDefault");
        public static final MessageKey FIELD_USER_PASSWORD_FORCE_CHANGE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPasswordForceChange");
        public static final MessageKey FIELD_USER_PASSWORD_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPasswordValue");
        /**
         * The FIELD_USER_PAYMENT_* keys use the singular "UserPayment", while
         * TYPE_USER_PAYMENTS_IMPORT and HEADING_USER_PAYMENTS_LINE_DETAILS use the plural
         * "UserPayments".
         */
        public static final MessageKey FIELD_USER_PAYMENT_AMOUNT = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPaymentAmount");
        public static final MessageKey FIELD_USER_PAYMENT_DESCRIPTION = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPaymentDescription");
        public static final MessageKey FIELD_USER_PAYMENT_USER = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserPaymentUser");
        public static final MessageKey FIELD_USER_USERNAME = new MessageKey(SystemSubmodule.IMPORTS, "fieldUserUsername");
        public static final MessageKey FILE = new MessageKey(SystemSubmodule.IMPORTS, "file");
        public static final MessageKey GROUP = new MessageKey(SystemSubmodule.IMPORTS, "group");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.IMPORTS, "headingDetails");
        public static final MessageKey HEADING_LINE_DETAILS = new MessageKey(SystemSubmodule.IMPORTS, "headingLineDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.IMPORTS, "headingNew");
        public static final MessageKey HEADING_SEARCH = new MessageKey(SystemSubmodule.IMPORTS, "headingSearch");
        public static final MessageKey HEADING_USER_PAYMENTS_LINE_DETAILS = new MessageKey(SystemSubmodule.IMPORTS, "headingUserPaymentsLineDetails");
        public static final MessageKey IGNORED_FIELDS = new MessageKey(SystemSubmodule.IMPORTS, "ignoredFields");
        public static final MessageKey IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "import");
        /**
         * IMPORT_ERRORS, IMPORT_IN_PROGRESS, IMPORT_SECTION and IMPORT_SUCCESS line up with
         * VALIDATION_ERRORS, VALIDATION_IN_PROGRESS, VALIDATION_SECTION and VALIDATION_SUCCESS at
         * the end of the class by their last words.
         */
        public static final MessageKey IMPORT_ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "importErrors");
        /**
         * IMPORT_FILE_STATUS and IMPORT_FILE_STATUS_IMPORTING extend one stem, separate from
         * IMPORT_LINE_STATUS.
         */
        public static final MessageKey IMPORT_FILE_STATUS = new MessageKey(SystemSubmodule.IMPORTS, "importFileStatus");
        public static final MessageKey IMPORT_FILE_STATUS_IMPORTING = new MessageKey(SystemSubmodule.IMPORTS, "importFileStatusImporting");
        public static final MessageKey IMPORT_IN_PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "importInProgress");
        public static final MessageKey IMPORT_LINES = new MessageKey(SystemSubmodule.IMPORTS, "importLines");
        public static final MessageKey IMPORT_LINE_STATUS = new MessageKey(SystemSubmodule.IMPORTS, "importLineStatus");
        public static final MessageKey IMPORT_NEW = new MessageKey(SystemSubmodule.IMPORTS, "importNew");
        public static final MessageKey IMPORT_READY_RESULTS = new MessageKey(SystemSubmodule.IMPORTS, "importReadyResults");
        public static final MessageKey IMPORT_SECTION = new MessageKey(SystemSubmodule.IMPORTS, "importSection");
        public static final MessageKey IMPORT_SUCCESS = new MessageKey(SystemSubmodule.IMPORTS, "importSuccess");
        public static final MessageKey IMPORT_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "importType");
        /**
         * INVALID_CUSTOM_FIELD, INVALID_ENTITY, INVALID_NUMBER_OF_CSV_FILES and INVALID_USER carry
         * no ERROR_ prefix, unlike the ERROR_INVALID_* keys above.
         */
        public static final MessageKey INVALID_CUSTOM_FIELD = new MessageKey(SystemSubmodule.IMPORTS, "invalidCustomField");
        public static final MessageKey INVALID_ENTITY = new MessageKey(SystemSubmodule.IMPORTS, "invalidEntity");
        public static final MessageKey INVALID_NUMBER_OF_CSV_FILES = new MessageKey(SystemSubmodule.IMPORTS, "invalidNumberOfCsvFiles");
        public static final MessageKey INVALID_USER = new MessageKey(SystemSubmodule.IMPORTS, "invalidUser");
        public static final MessageKey LINE = new MessageKey(SystemSubmodule.IMPORTS, "line");
        public static final MessageKey PROCESSING_DATE = new MessageKey(SystemSubmodule.IMPORTS, "processingDate");
        public static final MessageKey PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "progress");
        public static final MessageKey RECORD_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "recordType");
        public static final MessageKey SKIPPED = new MessageKey(SystemSubmodule.IMPORTS, "skipped");
        public static final MessageKey TOKENS_INVALID_TOKEN_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "tokensInvalidTokenType");
        /**
         * TRANSFER_FROM_IS_REQUIRED and TRANSFER_TO_IS_REQUIRED form one pair, and the two
         * TRANSFER_STATUS_* keys another, sharing the "transferStatus" stem.
         */
        public static final MessageKey TRANSFER_FROM_IS_REQUIRED = new MessageKey(SystemSubmodule.IMPORTS, "transferFromIsRequired");
        public static final MessageKey TRANSFER_STATUS_FLOW_NOT_ALLOWED = new MessageKey(SystemSubmodule.IMPORTS, "transferStatusFlowNotAllowed");
        public static final MessageKey TRANSFER_STATUS_INVALID = new MessageKey(SystemSubmodule.IMPORTS, "transferStatusInvalid");
        public static final MessageKey TRANSFER_TO_IS_REQUIRED = new MessageKey(SystemSubmodule.IMPORTS, "transferToIsRequired");
        /**
         * The eight TYPE_*_IMPORT keys each end in "Import"; TYPE_USERS_IMPORT sorts before
         * TYPE_USER_PAYMENTS_IMPORT because S precedes an underscore in character order.
         */
        public static final MessageKey TYPE_ADS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeAdsImport");
        public static final MessageKey TYPE_GENERAL_REFERENCES_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeGeneralReferencesImport");
        public static final MessageKey TYPE_PAYMENTS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typePaymentsImport");
        public static final MessageKey TYPE_RECORDS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeRecordsImport");
        public static final MessageKey TYPE_TOKENS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeTokensImport");
        public static final MessageKey TYPE_TRANSFERS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeTransfersImport");
        public static final MessageKey TYPE_USERS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeUsersImport");
        public static final MessageKey TYPE_USER_PAYMENTS_IMPORT = new MessageKey(SystemSubmodule.IMPORTS, "typeUserPaymentsImport");
        public static final MessageKey UPLOADING_FILE = new MessageKey(SystemSubmodule.IMPORTS, "uploadingFile");
        public static final MessageKey UPLOAD_FILE = new MessageKey(SystemSubmodule.IMPORTS, "uploadFile");
        public static final MessageKey VALIDATION_ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "validationErrors");
        public static final MessageKey VALIDATION_IN_PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "validationInProgress");
        public static final MessageKey VALIDATION_SECTION = new MessageKey(SystemSubmodule.IMPORTS, "validationSection");
        public static final MessageKey VALIDATION_SUCCESS = new MessageKey(SystemSubmodule.IMPORTS, "validationSuccess");
        /**
         * VIEW_ERRORS and VIEW_IMPORTED_DATA close the class with a shared "view" prefix.
         */
        public static final MessageKey VIEW_ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "viewErrors");
        public static final MessageKey VIEW_IMPORTED_DATA = new MessageKey(SystemSubmodule.IMPORTS, "viewImportedData");
    }

    /**
     * Keys of the INTERCEPTORS submodule: the shared enabled, error, heading and script keys, plus
     * OPERATIONS and SERVICES, each with an _ALL variant.
     */
    public static class Interceptors {
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.INTERCEPTORS, "enabled");
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.INTERCEPTORS, "errorNoScripts");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.INTERCEPTORS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.INTERCEPTORS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.INTERCEPTORS, "headingNew");
        /**
         * OPERATIONS_ALL and SERVICES_ALL add "All" to their base strings, giving "operationsAll"
         * and "servicesAll".
         */
        public static final MessageKey OPERATIONS = new MessageKey(SystemSubmodule.INTERCEPTORS, "operations");
        public static final MessageKey OPERATIONS_ALL = new MessageKey(SystemSubmodule.INTERCEPTORS, "operationsAll");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.INTERCEPTORS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.INTERCEPTORS, "scriptParameters");
        public static final MessageKey SERVICES = new MessageKey(SystemSubmodule.INTERCEPTORS, "services");
        public static final MessageKey SERVICES_ALL = new MessageKey(SystemSubmodule.INTERCEPTORS, "servicesAll");
    }

    /**
     * Keys of the LANGUAGES submodule; PARENT also appears in Configurations with the same string
     * under CONFIGURATIONS.
     */
    public static class Languages {
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.LANGUAGES, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.LANGUAGES, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.LANGUAGES, "headingNew");
        public static final MessageKey PARENT = new MessageKey(SystemSubmodule.LANGUAGES, "parent");
        public static final MessageKey TEMPLATE = new MessageKey(SystemSubmodule.LANGUAGES, "template");
    }

    /**
     * Keys of the LICENSING submodule: dates, user counts, update keys, license types, errors and
     * warnings, several of them in a base and an _UNLIMITED form.
     */
    public static class Licensing {
        public static final MessageKey ACTIVATION_DATE = new MessageKey(SystemSubmodule.LICENSING, "activationDate");
        /**
         * ALNOVEL_COMMIT_ID and ALNOVEL_VERSION hold only their key strings; no identifier or
         * version value is stored here.
         */
        public static final MessageKey ALNOVEL_COMMIT_ID = new MessageKey(SystemSubmodule.LICENSING, "alnovelCommitId");
        public static final MessageKey ALNOVEL_VERSION = new MessageKey(SystemSubmodule.LICENSING, "alnovelVersion");
        public static final MessageKey CURRENT_USERS = new MessageKey(SystemSubmodule.LICENSING, "currentUsers");
        /**
         * ERROR_LICENSE_EXPIRED and ERROR_MAX_USERS_REACHED have WARNING_* counterparts at the end
         * of the class that share their middle words; ERROR_LAST_ONLINE_UPDATE_TOO_OLD has none.
         */
        public static final MessageKey ERROR_LAST_ONLINE_UPDATE_TOO_OLD = new MessageKey(SystemSubmodule.LICENSING, "errorLastOnlineUpdateTooOld");
        public static final MessageKey ERROR_LICENSE_EXPIRED = new MessageKey(SystemSubmodule.LICENSING, "errorLicenseExpired");
        public static final MessageKey ERROR_MAX_USERS_REACHED = new MessageKey(SystemSubmodule.LICENSING, "errorMaxUsersReached");
        /**
         * EXPIRATION_DATE and MAX_USERS each have an _UNLIMITED variant whose string appends
         * "Unlimited", e.g. "maxUsersUnlimited".
         */
        public static final MessageKey EXPIRATION_DATE = new MessageKey(SystemSubmodule.LICENSING, "expirationDate");
        public static final MessageKey EXPIRATION_DATE_UNLIMITED = new MessageKey(SystemSubmodule.LICENSING, "expirationDateUnlimited");
        public static final MessageKey HEADING = new MessageKey(SystemSubmodule.LICENSING, "heading");
        public static final MessageKey LAST_UPDATE = new MessageKey(SystemSubmodule.LICENSING, "lastUpdate");
        public static final MessageKey LICENSE_KEY = new MessageKey(SystemSubmodule.LICENSING, "licenseKey");
        public static final MessageKey MAX_USERS = new MessageKey(SystemSubmodule.LICENSING, "maxUsers");
        public static final MessageKey MAX_USERS_UNLIMITED = new MessageKey(SystemSubmodule.LICENSING, "maxUsersUnlimited");
        /**
         * OFFLINE_UPDATE and ONLINE_UPDATE differ by their first word; LAST_UPDATE and UPDATED are
         * separate strings.
         */
        public static final MessageKey OFFLINE_UPDATE = new MessageKey(SystemSubmodule.LICENSING, "offlineUpdate");
        public static final MessageKey ONLINE_UPDATE = new MessageKey(SystemSubmodule.LICENSING, "onlineUpdate");
        public static final MessageKey ORGANIZATION_NAME = new MessageKey(SystemSubmodule.LICENSING, "organizationName");
        /**
         * TYPE and its COMMERCIAL, DEVELOPMENT, FREE and SOCIAL variants extend the "type" stem.
         */
        public static final MessageKey TYPE = new MessageKey(SystemSubmodule.LICENSING, "type");
        public static final MessageKey TYPE_COMMERCIAL = new MessageKey(SystemSubmodule.LICENSING, "typeCommercial");
        public static final MessageKey TYPE_DEVELOPMENT = new MessageKey(SystemSubmodule.LICENSING, "typeDevelopment");
        public static final MessageKey TYPE_FREE = new MessageKey(SystemSubmodule.LICENSING, "typeFree");
        public static final MessageKey TYPE_SOCIAL = new MessageKey(SystemSubmodule.LICENSING, "typeSocial");
        public static final MessageKey UPDATED = new MessageKey(SystemSubmodule.LICENSING, "updated");
        public static final MessageKey WARNING_LICENSE_ABOUT_TO_EXPIRE = new MessageKey(SystemSubmodule.LICENSING, "warningLicenseAboutToExpire");
        public static final MessageKey WARNING_MAX_USERS_ABOUT_TO_BE_REACHED = new MessageKey(SystemSubmodule.LICENSING,
                "warningMaxUsersAboutToBeReached");
    }

    /**
     * Keys of the NETWORKS submodule, twenty-six of them WIZARD_* keys: a bare WIZARD,
     * WIZARD_AFTER_SETUP, and twelve steps each paired with an _INFORMATION key.
     */
    public static class Networks {
        public static final MessageKey CREATION_DATE = new MessageKey(SystemSubmodule.NETWORKS, "creationDate");
        public static final MessageKey DEFAULT_NETWORK = new MessageKey(SystemSubmodule.NETWORKS, "defaultNetwork");
        public static final MessageKey DEFAULT_ONLY = new MessageKey(SystemSubmodule.NETWORKS, "defaultOnly");
        /**
         * DISABLE_SERVICE_INTERCEPTORS has _CONFIRM and _DONE variants, the same confirm and done
         * pattern as RUN_NOW in ScheduledTasks.
         */
        public static final MessageKey DISABLE_SERVICE_INTERCEPTORS = new MessageKey(SystemSubmodule.NETWORKS, "disableServiceInterceptors");
        public static final MessageKey DISABLE_SERVICE_INTERCEPTORS_CONFIRM = new MessageKey(SystemSubmodule.NETWORKS,
                "disableServiceInterceptorsConfirm");
        public static final MessageKey DISABLE_SERVICE_INTERCEPTORS_DONE = new MessageKey(SystemSubmodule.NETWORKS, "disableServiceInterceptorsDone");
        public static final MessageKey EMPTY = new MessageKey(SystemSubmodule.NETWORKS, "empty");
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.NETWORKS, "enabled");
        /**
         * ERROR_CANNOT_DISABLE_DEFAULT and ERROR_MAXIMUM_MANAGED_NETWORKS are this class's two
         * error keys.
         */
        public static final MessageKey ERROR_CANNOT_DISABLE_DEFAULT = new MessageKey(SystemSubmodule.NETWORKS, "errorCannotDisableDefault");
        public static final MessageKey ERROR_MAXIMUM_MANAGED_NETWORKS = new MessageKey(SystemSubmodule.NETWORKS, "errorMaximumManagedNetworks");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.NETWORKS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.NETWORKS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.NETWORKS, "headingNew");
        public static final MessageKey INITIAL_CONTACT_INFO_FIELD_DESCRIPTION = new MessageKey(SystemSubmodule.NETWORKS,
                "initialContactInfoFieldDescription");
        /**
         * MANAGED_BY_GROUP and MANAGED_BY_GROUPS are the singular and plural strings of one stem.
         */
        public static final MessageKey MANAGED_BY_GROUP = new MessageKey(SystemSubmodule.NETWORKS, "managedByGroup");
        public static final MessageKey MANAGED_BY_GROUPS = new MessageKey(SystemSubmodule.NETWORKS, "managedByGroups");
        /**
         * ORDER_BY_DATE and ORDER_BY_NAME differ only in their last word.
         */
        public static final MessageKey ORDER_BY_DATE = new MessageKey(SystemSubmodule.NETWORKS, "orderByDate");
        public static final MessageKey ORDER_BY_NAME = new MessageKey(SystemSubmodule.NETWORKS, "orderByName");
        public static final MessageKey PARENT_CONFIGURATION = new MessageKey(SystemSubmodule.NETWORKS, "parentConfiguration");
        /**
         * SWITCH and SWITCH_TO_THIS_NETWORK share the "switch" stem.
         */
        public static final MessageKey SWITCH = new MessageKey(SystemSubmodule.NETWORKS, "switch");
        public static final MessageKey SWITCH_TO_THIS_NETWORK = new MessageKey(SystemSubmodule.NETWORKS, "switchToThisNetwork");
        public static final MessageKey WIZARD = new MessageKey(SystemSubmodule.NETWORKS, "wizard");
        /**
         * Each WIZARD_<step> key is followed by WIZARD_<step>_INFORMATION, whose string appends
         * "Information", e.g. "wizardAdministrator" then "wizardAdministratorInformation"; Setup
         * declares the same administrator pair under SETUP.
         */
        public static final MessageKey WIZARD_ADMINISTRATOR = new MessageKey(SystemSubmodule.NETWORKS, "wizardAdministrator");
        public static final MessageKey WIZARD_ADMINISTRATOR_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardAdministratorInformation");
        public static final MessageKey WIZARD_ADVERTISEMENTS = new MessageKey(SystemSubmodule.NETWORKS, "wizardAdvertisements");
        public static final MessageKey WIZARD_ADVERTISEMENTS_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS,
                "wizardAdvertisementsInformation");
        /**
         * Unlike the step keys around it, WIZARD_AFTER_SETUP has no _INFORMATION partner.
         */
        public static final MessageKey WIZARD_AFTER_SETUP = new MessageKey(SystemSubmodule.NETWORKS, "wizardAfterSetup");
        public static final MessageKey WIZARD_BROKERS = new MessageKey(SystemSubmodule.NETWORKS, "wizardBrokers");
        public static final MessageKey WIZARD_BROKERS_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardBrokersInformation");
        public static final MessageKey WIZARD_CURRENCY = new MessageKey(SystemSubmodule.NETWORKS, "wizardCurrency");
        public static final MessageKey WIZARD_CURRENCY_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardCurrencyInformation");
        public static final MessageKey WIZARD_LOCALIZATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardLocalization");
        public static final MessageKey WIZARD_LOCALIZATION_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardLocalizationInformation");
        public static final MessageKey WIZARD_MESSAGE_CATEGORIES = new MessageKey(SystemSubmodule.NETWORKS, "wizardMessageCategories");
        public static final MessageKey WIZARD_MESSAGE_CATEGORIES_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS,
                "wizardMessageCategoriesInformation");
        public static final MessageKey WIZARD_NETWORK = new MessageKey(SystemSubmodule.NETWORKS, "wizardNetwork");
        public static final MessageKey WIZARD_NETWORK_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardNetworkInformation");
        public static final MessageKey WIZARD_PROFILE_FIELDS = new MessageKey(SystemSubmodule.NETWORKS, "wizardProfileFields");
        public static final MessageKey WIZARD_PROFILE_FIELDS_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardProfileFieldsInformation");
        public static final MessageKey WIZARD_RECORDS = new MessageKey(SystemSubmodule.NETWORKS, "wizardRecords");
        public static final MessageKey WIZARD_RECORDS_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardRecordsInformation");
        public static final MessageKey WIZARD_REFERENCES = new MessageKey(SystemSubmodule.NETWORKS, "wizardReferences");
        public static final MessageKey WIZARD_REFERENCES_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardReferencesInformation");
        public static final MessageKey WIZARD_SYSTEM_ACCOUNTS = new MessageKey(SystemSubmodule.NETWORKS, "wizardSystemAccounts");
        public static final MessageKey WIZARD_SYSTEM_ACCOUNTS_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS,
                "wizardSystemAccountsInformation");
        public static final MessageKey WIZARD_USER_ACCOUNT = new MessageKey(SystemSubmodule.NETWORKS, "wizardUserAccount");
        public static final MessageKey WIZARD_USER_ACCOUNT_INFORMATION = new MessageKey(SystemSubmodule.NETWORKS, "wizardUserAccountInformation");
    }

    /**
     * Keys of the OPERATIONS submodule, grouped by name prefix into ACTIONS_*, ROW_*, SCOPE_* and
     * TAB_* families beside the shared heading and script keys.
     */
    public static class Operations {
        /**
         * The ACTIONS_* keys share the "actions" string prefix; ACTIONS_HEADING_DETAILS and
         * ACTIONS_HEADING_NEW are separate from the plain HEADING_DETAILS and HEADING_NEW below.
         */
        public static final MessageKey ACTIONS_ACTION_OPERATION = new MessageKey(SystemSubmodule.OPERATIONS, "actionsActionOperation");
        public static final MessageKey ACTIONS_ERROR_INVALID_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "actionsErrorInvalidParameters");
        public static final MessageKey ACTIONS_HEADING_DETAILS = new MessageKey(SystemSubmodule.OPERATIONS, "actionsHeadingDetails");
        public static final MessageKey ACTIONS_HEADING_NEW = new MessageKey(SystemSubmodule.OPERATIONS, "actionsHeadingNew");
        public static final MessageKey ACTIONS_LABEL = new MessageKey(SystemSubmodule.OPERATIONS, "actionsLabel");
        public static final MessageKey ACTIONS_NAME = new MessageKey(SystemSubmodule.OPERATIONS, "actionsName");
        public static final MessageKey ACTIONS_OWNER_OPERATION = new MessageKey(SystemSubmodule.OPERATIONS, "actionsOwnerOperation");
        public static final MessageKey ACTIONS_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "actionsParameters");
        public static final MessageKey ACTIONS_PARAMETER_SCRIPT_DEFINED = new MessageKey(SystemSubmodule.OPERATIONS, "actionsParameterScriptDefined");
        /**
         * ADMIN_MENU and USER_MENU at the end of the class differ by their first word, and
         * SCOPE_MENU is a third, separate string.
         */
        public static final MessageKey ADMIN_MENU = new MessageKey(SystemSubmodule.OPERATIONS, "adminMenu");
        /**
         * ALLOW_EXPORT and ALLOW_PRINT share the "allow" prefix.
         */
        public static final MessageKey ALLOW_EXPORT = new MessageKey(SystemSubmodule.OPERATIONS, "allowExport");
        public static final MessageKey ALLOW_PRINT = new MessageKey(SystemSubmodule.OPERATIONS, "allowPrint");
        public static final MessageKey CHANNELS = new MessageKey(SystemSubmodule.OPERATIONS, "channels");
        public static final MessageKey CONFIRMATION_TEXT = new MessageKey(SystemSubmodule.OPERATIONS, "confirmationText");
        public static final MessageKey CUSTOM_SUBMIT_LABEL = new MessageKey(SystemSubmodule.OPERATIONS, "customSubmitLabel");
        /**
         * ERROR_ACTIONS_NOT_SUPPORTED, ERROR_NO_SCRIPTS and ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT are
         * this class's error keys; only ERROR_NO_SCRIPTS also appears in other classes.
         */
        public static final MessageKey ERROR_ACTIONS_NOT_SUPPORTED = new MessageKey(SystemSubmodule.OPERATIONS, "errorActionsNotSupported");
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.OPERATIONS, "errorNoScripts");
        public static final MessageKey ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT = new MessageKey(SystemSubmodule.OPERATIONS,
                "errorScriptNotExternalRedirect");
        /**
         * FILE_DOWNLOAD_STARTED, FILE_UPLOAD and HAS_FILE_UPLOAD are separate strings;
         * HAS_FILE_UPLOAD sorts apart from FILE_UPLOAD because of its leading word.
         */
        public static final MessageKey FILE_DOWNLOAD_STARTED = new MessageKey(SystemSubmodule.OPERATIONS, "fileDownloadStarted");
        public static final MessageKey FILE_UPLOAD = new MessageKey(SystemSubmodule.OPERATIONS, "fileUpload");
        public static final MessageKey HAS_FILE_UPLOAD = new MessageKey(SystemSubmodule.OPERATIONS, "hasFileUpload");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.OPERATIONS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.OPERATIONS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.OPERATIONS, "headingNew");
        public static final MessageKey ICON = new MessageKey(SystemSubmodule.OPERATIONS, "icon");
        public static final MessageKey INFORMATION_TEXT = new MessageKey(SystemSubmodule.OPERATIONS, "informationText");
        public static final MessageKey LABEL = new MessageKey(SystemSubmodule.OPERATIONS, "label");
        public static final MessageKey NO_ACTIONS = new MessageKey(SystemSubmodule.OPERATIONS, "noActions");
        public static final MessageKey OPEN_DETAIL_IN_NEW_WINDOW = new MessageKey(SystemSubmodule.OPERATIONS, "openDetailInNewWindow");
        public static final MessageKey PROFILE_SECTION = new MessageKey(SystemSubmodule.OPERATIONS, "profileSection");
        public static final MessageKey RECORD_TYPES = new MessageKey(SystemSubmodule.OPERATIONS, "recordTypes");
        public static final MessageKey REQUIRE_CONFIRMATION_PASSWORD = new MessageKey(SystemSubmodule.OPERATIONS, "requireConfirmationPassword");
        /**
         * RESULT_INFORMATION_TEXT extends the INFORMATION_TEXT wording with a "result" prefix, and
         * RESULT_TYPE is a separate "resultType" key.
         */
        public static final MessageKey RESULT_INFORMATION_TEXT = new MessageKey(SystemSubmodule.OPERATIONS, "resultInformationText");
        public static final MessageKey RESULT_TYPE = new MessageKey(SystemSubmodule.OPERATIONS, "resultType");
        /**
         * The ROW_* keys share the "row" prefix; ROW_ACTION and ROW_ACTION_NONE differ by the
         * "None" suffix.
         */
        public static final MessageKey ROW_ACTION = new MessageKey(SystemSubmodule.OPERATIONS, "rowAction");
        public static final MessageKey ROW_ACTION_NONE = new MessageKey(SystemSubmodule.OPERATIONS, "rowActionNone");
        public static final MessageKey ROW_LOCATION = new MessageKey(SystemSubmodule.OPERATIONS, "rowLocation");
        public static final MessageKey ROW_OPERATION = new MessageKey(SystemSubmodule.OPERATIONS, "rowOperation");
        public static final MessageKey ROW_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "rowParameters");
        public static final MessageKey ROW_URL = new MessageKey(SystemSubmodule.OPERATIONS, "rowUrl");
        /**
         * SCOPE is the bare key and the ten SCOPE_* keys from advertisement to user each add one
         * suffix, e.g. "scopeBulkAction".
         */
        public static final MessageKey SCOPE = new MessageKey(SystemSubmodule.OPERATIONS, "scope");
        public static final MessageKey SCOPE_ADVERTISEMENT = new MessageKey(SystemSubmodule.OPERATIONS, "scopeAdvertisement");
        public static final MessageKey SCOPE_BULK_ACTION = new MessageKey(SystemSubmodule.OPERATIONS, "scopeBulkAction");
        public static final MessageKey SCOPE_CONTACT = new MessageKey(SystemSubmodule.OPERATIONS, "scopeContact");
        public static final MessageKey SCOPE_CONTACT_INFO = new MessageKey(SystemSubmodule.OPERATIONS, "scopeContactInfo");
        public static final MessageKey SCOPE_INTERNAL = new MessageKey(SystemSubmodule.OPERATIONS, "scopeInternal");
        public static final MessageKey SCOPE_MENU = new MessageKey(SystemSubmodule.OPERATIONS, "scopeMenu");
        public static final MessageKey SCOPE_RECORD = new MessageKey(SystemSubmodule.OPERATIONS, "scopeRecord");
        public static final MessageKey SCOPE_SYSTEM = new MessageKey(SystemSubmodule.OPERATIONS, "scopeSystem");
        public static final MessageKey SCOPE_TRANSFER = new MessageKey(SystemSubmodule.OPERATIONS, "scopeTransfer");
        public static final MessageKey SCOPE_USER = new MessageKey(SystemSubmodule.OPERATIONS, "scopeUser");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.OPERATIONS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "scriptParameters");
        public static final MessageKey SEARCH_AUTOMATICALLY = new MessageKey(SystemSubmodule.OPERATIONS, "searchAutomatically");
        public static final MessageKey SHOW_FORM_FOR_MISSING_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "showFormForMissingParameters");
        /**
         * TAB_ACTIONS and TAB_FIELDS share the "tab" prefix, as do TAB_CHANNELS in Configurations
         * and TAB_LOG in ScheduledTasks under their own submodules.
         */
        public static final MessageKey TAB_ACTIONS = new MessageKey(SystemSubmodule.OPERATIONS, "tabActions");
        public static final MessageKey TAB_FIELDS = new MessageKey(SystemSubmodule.OPERATIONS, "tabFields");
        public static final MessageKey TRANSFER_TYPES = new MessageKey(SystemSubmodule.OPERATIONS, "transferTypes");
        public static final MessageKey USER_MENU = new MessageKey(SystemSubmodule.OPERATIONS, "userMenu");
    }

    /**
     * Keys of the REPORTS submodule: a few plain keys such as GROUPS and PERIOD, then SYSTEM_*
     * keys, then USER_* keys.
     */
    public static class Reports {
        public static final MessageKey GROUPS = new MessageKey(SystemSubmodule.REPORTS, "groups");
        public static final MessageKey GROUPS_REQUIRED = new MessageKey(SystemSubmodule.REPORTS, "groupsRequired");
        public static final MessageKey HEADING_USER = new MessageKey(SystemSubmodule.REPORTS, "headingUser");
        public static final MessageKey PERIOD = new MessageKey(SystemSubmodule.REPORTS, "period");
        public static final MessageKey SYSTEM_AD_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemAdInformation");
        public static final MessageKey SYSTEM_AD_INFORMATION_ACTIVE_USERS_WITH_ADS = new MessageKey(SystemSubmodule.REPORTS,
                "systemAdInformationActiveUsersWithAds");
        /**
         * The SYSTEM_BUTTONS_* keys cover overwrite and remove, each with a _CONFIRM variant, plus
         * save and save as.
         */
        public static final MessageKey SYSTEM_BUTTONS_OVERWRITE = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsOverwrite");
        public static final MessageKey SYSTEM_BUTTONS_OVERWRITE_CONFIRM = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsOverwriteConfirm");
        public static final MessageKey SYSTEM_BUTTONS_REMOVE = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsRemove");
        public static final MessageKey SYSTEM_BUTTONS_REMOVE_CONFIRM = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsRemoveConfirm");
        public static final MessageKey SYSTEM_BUTTONS_SAVE = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsSave");
        public static final MessageKey SYSTEM_BUTTONS_SAVE_AS = new MessageKey(SystemSubmodule.REPORTS, "systemButtonsSaveAs");
        public static final MessageKey SYSTEM_CURRENCY = new MessageKey(SystemSubmodule.REPORTS, "systemCurrency");
        /**
         * This key puts ERROR second in its name; Configurations has ALLOW_MULTIPLE_REPORTS with
         * related wording under another submodule.
         */
        public static final MessageKey SYSTEM_ERROR_MULTIPLE_REPORTS_NOT_ALLOWED = new MessageKey(SystemSubmodule.REPORTS,
                "systemErrorMultipleReportsNotAllowed");
        public static final MessageKey SYSTEM_EXPENDITURE = new MessageKey(SystemSubmodule.REPORTS, "systemExpenditure");
        public static final MessageKey SYSTEM_FILTERS = new MessageKey(SystemSubmodule.REPORTS, "systemFilters");
        public static final MessageKey SYSTEM_FILTERS_CURRENCY_RESULT = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersCurrencyResult");
        public static final MessageKey SYSTEM_FILTERS_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersInformation");
        public static final MessageKey SYSTEM_FILTERS_NOT_FULLY_APPLIED = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersNotFullyApplied");
        public static final MessageKey SYSTEM_FILTERS_NO_TRANSFER_TYPES = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersNoTransferTypes");
        public static final MessageKey SYSTEM_FILTERS_PREFERENCE_NAME = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersPreferenceName");
        public static final MessageKey SYSTEM_FILTERS_SAVED_PREFERENCES = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersSavedPreferences");
        public static final MessageKey SYSTEM_FILTERS_SAVE_PREFERENCE_TITLE = new MessageKey(SystemSubmodule.REPORTS,
                "systemFiltersSavePreferenceTitle");
        public static final MessageKey SYSTEM_FILTERS_SUCCESFULLY_REMOVED = new MessageKey(SystemSubmodule.REPORTS,
                "systemFiltersSuccesfullyRemoved");
        public static final MessageKey SYSTEM_FILTERS_SUCCESSFULLY_SAVED = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersSuccessfullySaved");
        public static final MessageKey SYSTEM_FILTERS_TRANSFER_TYPE_RESULT = new MessageKey(SystemSubmodule.REPORTS,
                "systemFiltersTransferTypeResult");
        public static final MessageKey SYSTEM_FILTERS_USE_PREFERENCES = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersUsePreferences");
        public static final MessageKey SYSTEM_HEADING = new MessageKey(SystemSubmodule.REPORTS, "systemHeading");
        public static final MessageKey SYSTEM_INCOME = new MessageKey(SystemSubmodule.REPORTS, "systemIncome");
        /**
         * The SYSTEM_NUMBER_* keys cover logins, enabled users, users and users over period.
         */
        public static final MessageKey SYSTEM_NUMBER_LOGINS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberLogins");
        public static final MessageKey SYSTEM_NUMBER_OF_ENABLED_USERS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfEnabledUsers");
        public static final MessageKey SYSTEM_NUMBER_OF_USERS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfUsers");
        public static final MessageKey SYSTEM_NUMBER_OF_USERS_OVER_PERIOD = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfUsersOverPeriod");
        public static final MessageKey SYSTEM_PERCENTAGE_NO_TRADE = new MessageKey(SystemSubmodule.REPORTS, "systemPercentageNoTrade");
        /**
         * The SYSTEM_PERIOD_* keys cover begin, end, name, four _RESULTS_* keys and specify other;
         * the results keys pair gross expenditure with gross income and number incoming with
         * number outgoing.
         */
        public static final MessageKey SYSTEM_PERIOD_BEGIN = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodBegin");
        public static final MessageKey SYSTEM_PERIOD_END = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodEnd");
        public static final MessageKey SYSTEM_PERIOD_NAME = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodName");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_GROSS_EXPENDITURE = new MessageKey(SystemSubmodule.REPORTS,
                "systemPeriodResultsGrossExpenditure");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_GROSS_INCOME = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodResultsGrossIncome");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_NUMBER_INCOMING = new MessageKey(SystemSubmodule.REPORTS,
                "systemPeriodResultsNumberIncoming");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_NUMBER_OUTGOING = new MessageKey(SystemSubmodule.REPORTS,
                "systemPeriodResultsNumberOutgoing");
        public static final MessageKey SYSTEM_PERIOD_SPECIFY_OTHER = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodSpecifyOther");
        public static final MessageKey SYSTEM_REFERENCES = new MessageKey(SystemSubmodule.REPORTS, "systemReferences");
        public static final MessageKey SYSTEM_REFERENCES_TOTAL = new MessageKey(SystemSubmodule.REPORTS, "systemReferencesTotal");
        public static final MessageKey SYSTEM_RESULTS = new MessageKey(SystemSubmodule.REPORTS, "systemResults");
        public static final MessageKey SYSTEM_SUB_HEADING = new MessageKey(SystemSubmodule.REPORTS, "systemSubHeading");
        /**
         * SYSTEM_SYSTEM_ACCOUNTS doubles the word because the SYSTEM_ prefix is put before a name
         * that starts with system, giving "systemSystemAccounts"; SYSTEM_SYSTEM_ACCOUNT_BALANCE
         * pairs with SYSTEM_USER_ACCOUNT_BALANCE.
         */
        public static final MessageKey SYSTEM_SYSTEM_ACCOUNTS = new MessageKey(SystemSubmodule.REPORTS, "systemSystemAccounts");
        public static final MessageKey SYSTEM_SYSTEM_ACCOUNT_BALANCE = new MessageKey(SystemSubmodule.REPORTS, "systemSystemAccountBalance");
        public static final MessageKey SYSTEM_TRANSFER_TYPES = new MessageKey(SystemSubmodule.REPORTS, "systemTransferTypes");
        public static final MessageKey SYSTEM_USER_ACCOUNTS = new MessageKey(SystemSubmodule.REPORTS, "systemUserAccounts");
        public static final MessageKey SYSTEM_USER_ACCOUNT_BALANCE = new MessageKey(SystemSubmodule.REPORTS, "systemUserAccountBalance");
        public static final MessageKey SYSTEM_USER_GROUP_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemUserGroupInformation");
        /**
         * The USER_* keys from here to the end share the "user" prefix; the seven USER_TYPE_* keys
         * among them name accounts, ads, invoices, references, transactions, transfer feedbacks
         * and user.
         */
        public static final MessageKey USER_ACCOUNT_TYPE = new MessageKey(SystemSubmodule.REPORTS, "userAccountType");
        public static final MessageKey USER_BROKER = new MessageKey(SystemSubmodule.REPORTS, "userBroker");
        public static final MessageKey USER_DATE = new MessageKey(SystemSubmodule.REPORTS, "userDate");
        public static final MessageKey USER_DETAILS_LEVEL = new MessageKey(SystemSubmodule.REPORTS, "userDetailsLevel");
        public static final MessageKey USER_GROUPS = new MessageKey(SystemSubmodule.REPORTS, "userGroups");
        public static final MessageKey USER_PERIOD = new MessageKey(SystemSubmodule.REPORTS, "userPeriod");
        public static final MessageKey USER_REFERENCES_REPORTS = new MessageKey(SystemSubmodule.REPORTS, "userReferencesReports");
        public static final MessageKey USER_TRANSACTIONS_REPORTS = new MessageKey(SystemSubmodule.REPORTS, "userTransactionsReports");
        public static final MessageKey USER_TRANSFER_FILTERS = new MessageKey(SystemSubmodule.REPORTS, "userTransferFilters");
        public static final MessageKey USER_TYPE_ACCOUNTS = new MessageKey(SystemSubmodule.REPORTS, "userTypeAccounts");
        public static final MessageKey USER_TYPE_ADS = new MessageKey(SystemSubmodule.REPORTS, "userTypeAds");
        public static final MessageKey USER_TYPE_INVOICES = new MessageKey(SystemSubmodule.REPORTS, "userTypeInvoices");
        public static final MessageKey USER_TYPE_REFERENCES = new MessageKey(SystemSubmodule.REPORTS, "userTypeReferences");
        public static final MessageKey USER_TYPE_TRANSACTIONS = new MessageKey(SystemSubmodule.REPORTS, "userTypeTransactions");
        public static final MessageKey USER_TYPE_TRANSFER_FEEDBACKS = new MessageKey(SystemSubmodule.REPORTS, "userTypeTransferFeedbacks");
        public static final MessageKey USER_TYPE_USER = new MessageKey(SystemSubmodule.REPORTS, "userTypeUser");
        public static final MessageKey USER_USER_LIST = new MessageKey(SystemSubmodule.REPORTS, "userUserList");
        /**
         * USER_WITHOUT_INVOICES and USER_WITHOUT_TRANSACTIONS pair with USER_TYPE_INVOICES and
         * USER_TYPE_TRANSACTIONS by their last word.
         */
        public static final MessageKey USER_WITHOUT_INVOICES = new MessageKey(SystemSubmodule.REPORTS, "userWithoutInvoices");
        public static final MessageKey USER_WITHOUT_TRANSACTIONS = new MessageKey(SystemSubmodule.REPORTS, "userWithoutTransactions");
    }

    /**
     * Keys of the SCHEDULED_TASKS submodule, including STATUS with four STATUS_* variants and
     * RUN_NOW with confirm and done forms.
     */
    public static class ScheduledTasks {
        public static final MessageKey DATE = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "date");
        public static final MessageKey DAY = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "day");
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "enabled");
        /**
         * ERROR_HEADING, ERROR_INTERRUPTED_ON_SHUTDOWN, ERROR_LINK and ERROR_NO_SCRIPTS share the
         * "error" prefix; only ERROR_NO_SCRIPTS recurs in other classes.
         */
        public static final MessageKey ERROR_HEADING = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "errorHeading");
        public static final MessageKey ERROR_INTERRUPTED_ON_SHUTDOWN = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "errorInterruptedOnShutdown");
        public static final MessageKey ERROR_LINK = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "errorLink");
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "errorNoScripts");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "headingNew");
        public static final MessageKey HOUR = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "hour");
        /**
         * LAST_STATUS is separate from STATUS and its variants below.
         */
        public static final MessageKey LAST_STATUS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "lastStatus");
        public static final MessageKey NEXT_EXECUTION = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "nextExecution");
        public static final MessageKey RECURRENCE = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "recurrence");
        public static final MessageKey RESULT = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "result");
        public static final MessageKey RUN_NOW = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "runNow");
        public static final MessageKey RUN_NOW_CONFIRM = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "runNowConfirm");
        public static final MessageKey RUN_NOW_DONE = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "runNowDone");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "scriptParameters");
        /**
         * STATUS_ERROR, STATUS_NEVER_RAN, STATUS_RUNNING and STATUS_SUCCESS each add one suffix to
         * the "status" stem of this bare key.
         */
        public static final MessageKey STATUS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "status");
        public static final MessageKey STATUS_ERROR = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "statusError");
        public static final MessageKey STATUS_NEVER_RAN = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "statusNeverRan");
        public static final MessageKey STATUS_RUNNING = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "statusRunning");
        public static final MessageKey STATUS_SUCCESS = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "statusSuccess");
        public static final MessageKey TAB_LOG = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "tabLog");
        public static final MessageKey TIME_TAKEN = new MessageKey(SystemSubmodule.SCHEDULED_TASKS, "timeTaken");
    }

    /**
     * Keys of the SCRIPTS submodule: sixteen FUNCTION_* keys, a TYPE key with eighteen TYPE_*
     * variants, and heading and run keys.
     */
    public static class Scripts {
        /**
         * DEPENDENCIES and ERROR_CIRCULAR_DEPENDENCIES share the "dependencies" wording.
         */
        public static final MessageKey DEPENDENCIES = new MessageKey(SystemSubmodule.SCRIPTS, "dependencies");
        public static final MessageKey ERROR_CIRCULAR_DEPENDENCIES = new MessageKey(SystemSubmodule.SCRIPTS, "errorCircularDependencies");
        /**
         * The FUNCTION_* keys run from FUNCTION_AFTER to FUNCTION_VALIDATED with the "function"
         * prefix; FUNCTION_RESOLVE and FUNCTION_RESOLVE_SMS_DATA extend one stem.
         */
        public static final MessageKey FUNCTION_AFTER = new MessageKey(SystemSubmodule.SCRIPTS, "functionAfter");
        public static final MessageKey FUNCTION_AVAILABILITY = new MessageKey(SystemSubmodule.SCRIPTS, "functionAvailability");
        public static final MessageKey FUNCTION_BEFORE = new MessageKey(SystemSubmodule.SCRIPTS, "functionBefore");
        public static final MessageKey FUNCTION_CALLBACK = new MessageKey(SystemSubmodule.SCRIPTS, "functionCallback");
        public static final MessageKey FUNCTION_DEFAULT = new MessageKey(SystemSubmodule.SCRIPTS, "functionDefault");
        public static final MessageKey FUNCTION_ENTITY = new MessageKey(SystemSubmodule.SCRIPTS, "functionEntity");
        public static final MessageKey FUNCTION_FILTER = new MessageKey(SystemSubmodule.SCRIPTS, "functionFilter");
        public static final MessageKey FUNCTION_GENERATE_RESPONSE = new MessageKey(SystemSubmodule.SCRIPTS, "functionGenerateResponse");
        public static final MessageKey FUNCTION_LOGIN = new MessageKey(SystemSubmodule.SCRIPTS, "functionLogin");
        public static final MessageKey FUNCTION_LOGOUT = new MessageKey(SystemSubmodule.SCRIPTS, "functionLogout");
        public static final MessageKey FUNCTION_PRE_RUN = new MessageKey(SystemSubmodule.SCRIPTS, "functionPreRun");
        public static final MessageKey FUNCTION_RESOLVE = new MessageKey(SystemSubmodule.SCRIPTS, "functionResolve");
        public static final MessageKey FUNCTION_RESOLVE_SMS_DATA = new MessageKey(SystemSubmodule.SCRIPTS, "functionResolveSmsData");
        public static final MessageKey FUNCTION_SAVED = new MessageKey(SystemSubmodule.SCRIPTS, "functionSaved");
        public static final MessageKey FUNCTION_SEARCH = new MessageKey(SystemSubmodule.SCRIPTS, "functionSearch");
        public static final MessageKey FUNCTION_VALIDATED = new MessageKey(SystemSubmodule.SCRIPTS, "functionValidated");
        /**
         * GET_CODE_FOR_DEBUG and its _DISABLED variant differ by the "Disabled" suffix.
         */
        public static final MessageKey GET_CODE_FOR_DEBUG = new MessageKey(SystemSubmodule.SCRIPTS, "getCodeForDebug");
        public static final MessageKey GET_CODE_FOR_DEBUG_DISABLED = new MessageKey(SystemSubmodule.SCRIPTS, "getCodeForDebugDisabled");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.SCRIPTS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.SCRIPTS, "headingNew");
        /**
         * HEADING_RUN joins the DETAILS, NEW and SEARCH headings; RUN, RUN_AS_SYSTEM,
         * RUN_DONE_NO_RESULT, RUN_DONE_TITLE and RUN_SCRIPT share the "run" stem.
         */
        public static final MessageKey HEADING_RUN = new MessageKey(SystemSubmodule.SCRIPTS, "headingRun");
        public static final MessageKey HEADING_SEARCH = new MessageKey(SystemSubmodule.SCRIPTS, "headingSearch");
        public static final MessageKey PARAMETERS = new MessageKey(SystemSubmodule.SCRIPTS, "parameters");
        public static final MessageKey RUN = new MessageKey(SystemSubmodule.SCRIPTS, "run");
        /**
         * "runAsSystem" here is longer than WebServices.RUN_AS, "runAs", which is held under
         * WEB_SERVICES.
         */
        public static final MessageKey RUN_AS_SYSTEM = new MessageKey(SystemSubmodule.SCRIPTS, "runAsSystem");
        public static final MessageKey RUN_DONE_NO_RESULT = new MessageKey(SystemSubmodule.SCRIPTS, "runDoneNoResult");
        public static final MessageKey RUN_DONE_TITLE = new MessageKey(SystemSubmodule.SCRIPTS, "runDoneTitle");
        public static final MessageKey RUN_SCRIPT = new MessageKey(SystemSubmodule.SCRIPTS, "runScript");
        public static final MessageKey TYPE = new MessageKey(SystemSubmodule.SCRIPTS, "type");
        /**
         * Among the TYPE_* keys, TYPE_INBOUND_SMS and TYPE_OUTBOUND_SMS pair by their first word,
         * and TYPE_ACCOUNT_FEE_CALCULATION with TYPE_TRANSFER_FEE_CALCULATION by their last two.
         */
        public static final MessageKey TYPE_ACCOUNT_FEE_CALCULATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeAccountFeeCalculation");
        public static final MessageKey TYPE_ACCOUNT_NUMBER_GENERATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeAccountNumberGeneration");
        public static final MessageKey TYPE_CUSTOM_FIELD_VALIDATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeCustomFieldValidation");
        public static final MessageKey TYPE_CUSTOM_OPERATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeCustomOperation");
        public static final MessageKey TYPE_CUSTOM_WEB_SERVICE = new MessageKey(SystemSubmodule.SCRIPTS, "typeCustomWebService");
        public static final MessageKey TYPE_EXTENSION_POINT = new MessageKey(SystemSubmodule.SCRIPTS, "typeExtensionPoint");
        public static final MessageKey TYPE_INBOUND_SMS = new MessageKey(SystemSubmodule.SCRIPTS, "typeInboundSms");
        public static final MessageKey TYPE_LIBRARY = new MessageKey(SystemSubmodule.SCRIPTS, "typeLibrary");
        /**
         * TYPE_LINK_GENERATION shares the "linkGeneration" wording with the LINK_GENERATION keys
         * of Configurations, under a different submodule.
         */
        public static final MessageKey TYPE_LINK_GENERATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeLinkGeneration");
        public static final MessageKey TYPE_LOAD_CUSTOM_FIELD_VALUES = new MessageKey(SystemSubmodule.SCRIPTS, "typeLoadCustomFieldValues");
        public static final MessageKey TYPE_OUTBOUND_SMS = new MessageKey(SystemSubmodule.SCRIPTS, "typeOutboundSms");
        public static final MessageKey TYPE_PASSWORD_HANDLING = new MessageKey(SystemSubmodule.SCRIPTS, "typePasswordHandling");
        public static final MessageKey TYPE_SCHEDULED_TASK = new MessageKey(SystemSubmodule.SCRIPTS, "typeScheduledTask");
        public static final MessageKey TYPE_SERVICE_INTERCEPTOR = new MessageKey(SystemSubmodule.SCRIPTS, "typeServiceInterceptor");
        public static final MessageKey TYPE_SESSION_HANDLING = new MessageKey(SystemSubmodule.SCRIPTS, "typeSessionHandling");
        public static final MessageKey TYPE_SMS_OPERATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeSmsOperation");
        public static final MessageKey TYPE_TRANSFER_FEE_CALCULATION = new MessageKey(SystemSubmodule.SCRIPTS, "typeTransferFeeCalculation");
        public static final MessageKey TYPE_TRANSFER_STATUS = new MessageKey(SystemSubmodule.SCRIPTS, "typeTransferStatus");
    }

    /**
     * Keys of the SETUP submodule: an authentication error, license login labels and three wizard
     * steps, each with an _INFORMATION variant.
     */
    public static class Setup {
        public static final MessageKey ERROR_AUTHENTICATION = new MessageKey(SystemSubmodule.SETUP, "errorAuthentication");
        public static final MessageKey LICENSE_PASSWORD = new MessageKey(SystemSubmodule.SETUP, "licensePassword");
        public static final MessageKey LICENSE_USERNAME = new MessageKey(SystemSubmodule.SETUP, "licenseUsername");
        /**
         * This pair uses the same strings as the Networks administrator wizard keys but passes
         * SETUP, so the two pairs stay separate keys.
         */
        public static final MessageKey WIZARD_ADMINISTRATOR = new MessageKey(SystemSubmodule.SETUP, "wizardAdministrator");
        public static final MessageKey WIZARD_ADMINISTRATOR_INFORMATION = new MessageKey(SystemSubmodule.SETUP, "wizardAdministratorInformation");
        public static final MessageKey WIZARD_CONFIGURATION = new MessageKey(SystemSubmodule.SETUP, "wizardConfiguration");
        public static final MessageKey WIZARD_CONFIGURATION_INFORMATION = new MessageKey(SystemSubmodule.SETUP, "wizardConfigurationInformation");
        public static final MessageKey WIZARD_LICENSE_AUTHENTICATION = new MessageKey(SystemSubmodule.SETUP, "wizardLicenseAuthentication");
        public static final MessageKey WIZARD_LICENSE_AUTHENTICATION_INFORMATION = new MessageKey(SystemSubmodule.SETUP,
                "wizardLicenseAuthenticationInformation");
    }

    /**
     * Keys of the SMS_OPERATION_CONFIGURATIONS submodule, centered on a bare NATURE key with
     * eleven NATURE_* variants.
     */
    public static class SmsOperationConfigurations {
        public static final MessageKey ACCOUNT_TYPE = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "accountType");
        public static final MessageKey ALIASES = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "aliases");
        public static final MessageKey CHANNEL_CONFIGURATION = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "channelConfiguration");
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "enabled");
        /**
         * ERROR_INVALID_ALIAS_WORDS_COUNT shares the "alias" wording with ALIASES above.
         */
        public static final MessageKey ERROR_INVALID_ALIAS_WORDS_COUNT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "errorInvalidAliasWordsCount");
        public static final MessageKey GROUP = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "group");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "headingNew");
        public static final MessageKey HEADING_SMS_TEXTS = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "headingSmsTexts");
        /**
         * HELP_MESSAGE and NATURE_HELP, and TEXT, NATURE_TEXT and HEADING_SMS_TEXTS, are separate
         * strings that share a word.
         */
        public static final MessageKey HELP_MESSAGE = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "helpMessage");
        public static final MessageKey LOG_PLAIN_SMS = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "logPlainSms");
        public static final MessageKey NATURE = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "nature");
        /**
         * The accept, deny and send NATURE_* keys share the "PaymentRequest" ending;
         * SEND_PAYMENT_REQUEST_EXPIRATION further down reuses that wording without the nature
         * prefix.
         */
        public static final MessageKey NATURE_ACCEPT_PAYMENT_REQUEST = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "natureAcceptPaymentRequest");
        public static final MessageKey NATURE_ACCOUNT_INFORMATION = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "natureAccountInformation");
        public static final MessageKey NATURE_CUSTOM = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "natureCustom");
        public static final MessageKey NATURE_DENY_PAYMENT_REQUEST = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "natureDenyPaymentRequest");
        public static final MessageKey NATURE_HELP = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "natureHelp");
        public static final MessageKey NATURE_PAYMENT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "naturePayment");
        public static final MessageKey NATURE_PERFORM_EXTERNAL_PAYMENT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "naturePerformExternalPayment");
        public static final MessageKey NATURE_REDEEM_VOUCHER = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "natureRedeemVoucher");
        public static final MessageKey NATURE_REGISTER = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "natureRegister");
        public static final MessageKey NATURE_SEND_PAYMENT_REQUEST = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "natureSendPaymentRequest");
        public static final MessageKey NATURE_TEXT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "natureText");
        public static final MessageKey OPERATION_EXECUTION = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "operationExecution");
        public static final MessageKey PAYMENT_TYPE = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "paymentType");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "scriptParameters");
        public static final MessageKey SEND_PAYMENT_REQUEST_EXPIRATION = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                "sendPaymentRequestExpiration");
        public static final MessageKey TEXT = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "text");
        public static final MessageKey USE_PASSWORD = new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "usePassword");
    }

    /**
     * Keys of the WEB_SERVICES submodule; several of its strings, such as the IP whitelist pair,
     * PASSWORD_DEFINED, the script pair, USERNAME and ERROR_NO_SCRIPTS, also occur in other
     * classes under their own submodules.
     */
    public static class WebServices {
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.WEB_SERVICES, "errorNoScripts");
        /**
         * ERROR_UNIQUE_URL_MAPPINGS and URL_MAPPINGS share the "UrlMappings" wording.
         */
        public static final MessageKey ERROR_UNIQUE_URL_MAPPINGS = new MessageKey(SystemSubmodule.WEB_SERVICES, "errorUniqueUrlMappings");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.WEB_SERVICES, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.WEB_SERVICES, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.WEB_SERVICES, "headingNew");
        public static final MessageKey IP_WHITELIST = new MessageKey(SystemSubmodule.WEB_SERVICES, "ipWhitelist");
        public static final MessageKey IP_WHITELIST_ANY = new MessageKey(SystemSubmodule.WEB_SERVICES, "ipWhitelistAny");
        public static final MessageKey METHOD = new MessageKey(SystemSubmodule.WEB_SERVICES, "method");
        /**
         * PASSWORD, PASSWORD_DEFINED and PASSWORD_SET extend one stem; PASSWORD_DEFINED also
         * appears in Configurations.
         */
        public static final MessageKey PASSWORD = new MessageKey(SystemSubmodule.WEB_SERVICES, "password");
        public static final MessageKey PASSWORD_DEFINED = new MessageKey(SystemSubmodule.WEB_SERVICES, "passwordDefined");
        public static final MessageKey PASSWORD_SET = new MessageKey(SystemSubmodule.WEB_SERVICES, "passwordSet");
        /**
         * "runAs" is shorter than the RUN_AS_SYSTEM key of Scripts.
         */
        public static final MessageKey RUN_AS = new MessageKey(SystemSubmodule.WEB_SERVICES, "runAs");
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.WEB_SERVICES, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.WEB_SERVICES, "scriptParameters");
        public static final MessageKey URL_MAPPINGS = new MessageKey(SystemSubmodule.WEB_SERVICES, "urlMappings");
        public static final MessageKey USERNAME = new MessageKey(SystemSubmodule.WEB_SERVICES, "username");
    }

}
