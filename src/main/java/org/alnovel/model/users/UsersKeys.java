/*
 * Defines the users module's translation keys as constants. They are grouped into final nested
 * holder classes that cannot be instantiated. Each holder first stores one UsersSubmodule constant
 * in a private field S. It then builds its public MessageKey constants by passing S and a
 * lowerCamel string to the MessageKey constructor. Keys in different holders can therefore share a
 * string, such as "headingDetails", yet are built from different submodule arguments. No methods
 * or mutable state exist, and the only order that matters is field order within each holder. A
 * holder's keys are created when that holder is first initialized, typically on the first read of
 * one of its fields.
 */
package org.alnovel.model.users;

import org.alnovel.utils.MessageKey;

/**
 * Translation keys of the users module, one nested class per {@link UsersSubmodule}.
 */
public final class UsersKeys {

    /**
     * Holds the address keys, all built from the ADDRESSES submodule. The class is initialized
     * only when code first reads one of its static fields. MessageKey objects are not compile-time
     * constants, so such a read cannot be inlined by the compiler. At that point all thirty-seven
     * keys below are created in declaration order. Reading a field of another holder, or of the
     * outer class, leaves this one untouched.
     */
    public static final class Addresses {
        /**
         * S must stay above every key in this holder. Static fields initialize in textual order,
         * and a UsersSubmodule reference is not a compile-time constant. A key declared above S
         * would therefore read it while it is still null and pass null to the MessageKey
         * constructor. The same rule applies to the S field in each holder below.
         */
        private static final UsersSubmodule S = UsersSubmodule.ADDRESSES;
        /**
         * The string argument is the constant name rewritten in lowerCamel form: each underscore
         * is dropped and the next letter is capitalized. For example,
         * AUTO_LOCATE_DEFAULT_ADDRESS_FAILED becomes "autoLocateDefaultAddressFailed". Keep this
         * pairing when adding keys, so that a name found in code leads straight to its string.
         */
        public static final MessageKey ADDRESS = new MessageKey(S, "address");
        /**
         * Digits are kept as they are in the conversion: ADDRESS_LINE_1 becomes "addressLine1" and
         * ADDRESS_LINE_2 becomes "addressLine2". The two differ only in the final digit.
         */
        public static final MessageKey ADDRESS_LINE_1 = new MessageKey(S, "addressLine1");
        public static final MessageKey ADDRESS_LINE_2 = new MessageKey(S, "addressLine2");
        public static final MessageKey ADDRESS_SINGLE_LINE = new MessageKey(S, "addressSingleLine");
        public static final MessageKey ADVERTISEMENT = new MessageKey(S, "advertisement");
        /**
         * The two auto-locate failure keys differ only by the DEFAULT_ADDRESS part.
         * AUTO_LOCATE_DEFAULT_ADDRESS_FAILED sorts before AUTO_LOCATE_FAILED because 'D' precedes
         * 'F' in character order. The holder's constants appear in this character order of their
         * names.
         */
        public static final MessageKey AUTO_LOCATE_DEFAULT_ADDRESS_FAILED = new MessageKey(S, "autoLocateDefaultAddressFailed");
        public static final MessageKey AUTO_LOCATE_FAILED = new MessageKey(S, "autoLocateFailed");
        public static final MessageKey BUILDING_NUMBER = new MessageKey(S, "buildingNumber");
        /**
         * Phones has a key built from the same "cannotDelete" string, but from the PHONES
         * submodule rather than ADDRESSES. The two are separate objects and not interchangeable.
         */
        public static final MessageKey CANNOT_DELETE = new MessageKey(S, "cannotDelete");
        public static final MessageKey CITY = new MessageKey(S, "city");
        public static final MessageKey COMPLEMENT = new MessageKey(S, "complement");
        public static final MessageKey COUNTRY = new MessageKey(S, "country");
        /**
         * DEFAULT, DEFAULT_ADDRESS, DEFAULT_ADDRESS_NAME and DEFAULT_AND_PRIVATE_ADDRESS share a
         * prefix. They sort with the shorter names first because '_' sorts after letters:
         * "DEFAULT_ADDRESS" precedes "DEFAULT_AND" since 'D' < 'N'.
         */
        public static final MessageKey DEFAULT = new MessageKey(S, "default");
        public static final MessageKey DEFAULT_ADDRESS = new MessageKey(S, "defaultAddress");
        public static final MessageKey DEFAULT_ADDRESS_NAME = new MessageKey(S, "defaultAddressName");
        public static final MessageKey DEFAULT_AND_PRIVATE_ADDRESS = new MessageKey(S, "defaultAndPrivateAddress");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        /**
         * HIDDEN and IS_HIDDEN map to the distinct strings "hidden" and "isHidden". ContactInfos
         * declares the same two names and strings under its own submodule.
         */
        public static final MessageKey HIDDEN = new MessageKey(S, "hidden");
        public static final MessageKey INVALID_CONFIGURATION = new MessageKey(S, "invalidConfiguration");
        public static final MessageKey IS_HIDDEN = new MessageKey(S, "isHidden");
        /**
         * LOCATE_FAILED, LOCATING_DETAILS, LOCATION and MANUALLY_LOCATE carry four unrelated
         * strings despite the shared stem. Each is a separate key, and none is derived from
         * another.
         */
        public static final MessageKey LOCATE_FAILED = new MessageKey(S, "locateFailed");
        public static final MessageKey LOCATING_DETAILS = new MessageKey(S, "locatingDetails");
        public static final MessageKey LOCATION = new MessageKey(S, "location");
        public static final MessageKey MANUALLY_LOCATE = new MessageKey(S, "manuallyLocate");
        public static final MessageKey NEIGHBORHOOD = new MessageKey(S, "neighborhood");
        public static final MessageKey NEW_DEFAULT_SET = new MessageKey(S, "newDefaultSet");
        public static final MessageKey NO_ADDRESS = new MessageKey(S, "noAddress");
        public static final MessageKey NO_USER_ADDRESS = new MessageKey(S, "noUserAddress");
        public static final MessageKey PO_BOX = new MessageKey(S, "poBox");
        /**
         * PRIVATE_TOOL_TIP becomes "privateToolTip". ContactInfos and Phones use the same string
         * with their own submodules.
         */
        public static final MessageKey PRIVATE_TOOL_TIP = new MessageKey(S, "privateToolTip");
        public static final MessageKey REGION = new MessageKey(S, "region");
        public static final MessageKey SET_DEFAULT = new MessageKey(S, "setDefault");
        public static final MessageKey STREET = new MessageKey(S, "street");
        public static final MessageKey USED_BY_CONTACT_INFOS = new MessageKey(S, "usedByContactInfos");
        public static final MessageKey USER = new MessageKey(S, "user");
        public static final MessageKey ZIP = new MessageKey(S, "zip");

        /**
         * The private constructor, together with the final modifier, means no instance or subclass
         * can be made. The holder is reached only through its static fields.
         */
        private Addresses() {
        }
    }

    /**
     * Holds ten keys built from the BROKERING submodule. Like every holder here, it is initialized
     * on the first read of one of its fields, which creates all ten keys at once.
     */
    public static final class Brokering {
        /**
         * Declared before the keys, so each key below receives a non-null submodule. Moving it
         * down would make the earlier keys receive null during class initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.BROKERING;
        /**
         * ACTION and ACTION_DATE map to "action" and "actionDate". The underscore-free ACTION
         * sorts first because a name that is a prefix of another comes before it.
         */
        public static final MessageKey ACTION = new MessageKey(S, "action");
        public static final MessageKey ACTION_DATE = new MessageKey(S, "actionDate");
        public static final MessageKey BROKER = new MessageKey(S, "broker");
        /**
         * BulkActions also declares BY with the string "by". Only the submodule argument separates
         * the two keys.
         */
        public static final MessageKey BY = new MessageKey(S, "by");
        /**
         * HEADING_ADD, HEADING_BROKERINGS_LOG and HEADING_LIST follow the HEADING_ prefix scheme
         * that other holders use with suffixes such as DETAILS and NEW.
         */
        public static final MessageKey HEADING_ADD = new MessageKey(S, "headingAdd");
        public static final MessageKey HEADING_BROKERINGS_LOG = new MessageKey(S, "headingBrokeringsLog");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey MAIN_BROKER = new MessageKey(S, "mainBroker");
        public static final MessageKey NO_POTENTIAL_BROKERS_AVAILABLE = new MessageKey(S, "noPotentialBrokersAvailable");
        public static final MessageKey SET_MAIN = new MessageKey(S, "setMain");

        /**
         * The private constructor blocks instantiation, so Brokering serves only as a namespace
         * for its static keys.
         */
        private Brokering() {
        }
    }

    /**
     * Holds the bulk-action keys, built from the BULK_ACTIONS submodule. The holder has several
     * parallel families, described on the fields below. Adding a member to one family usually
     * means checking its counterpart family.
     */
    public static final class BulkActions {
        /**
         * Must stay the first static field, for the textual-order reason given for Addresses.S.
         */
        private static final UsersSubmodule S = UsersSubmodule.BULK_ACTIONS;
        /**
         * AFFECTED_USERS has five suffixed siblings: CANCELED, ERROR, PENDING, SKIPPED and
         * SUCCESS. For example, AFFECTED_USERS_SKIPPED becomes "affectedUsersSkipped". The plain
         * key sorts first because it is a prefix of the others.
         */
        public static final MessageKey AFFECTED_USERS = new MessageKey(S, "affectedUsers");
        public static final MessageKey AFFECTED_USERS_CANCELED = new MessageKey(S, "affectedUsersCanceled");
        public static final MessageKey AFFECTED_USERS_ERROR = new MessageKey(S, "affectedUsersError");
        public static final MessageKey AFFECTED_USERS_PENDING = new MessageKey(S, "affectedUsersPending");
        public static final MessageKey AFFECTED_USERS_SKIPPED = new MessageKey(S, "affectedUsersSkipped");
        public static final MessageKey AFFECTED_USERS_SUCCESS = new MessageKey(S, "affectedUsersSuccess");
        /**
         * BREADCRUMB_NEW_CONFIRM maps to "breadcrumbNewConfirm". Like every key here, it is fixed
         * when the holder initializes and never reassigned, since the field is final.
         */
        public static final MessageKey BREADCRUMB_NEW_CONFIRM = new MessageKey(S, "breadcrumbNewConfirm");
        public static final MessageKey BY = new MessageKey(S, "by");
        public static final MessageKey CANCEL = new MessageKey(S, "cancel");
        public static final MessageKey CANCEL_CONFIRM = new MessageKey(S, "cancelConfirm");
        /**
         * Groups holds a key with the same "changeGroupComment" string under the GROUPS submodule.
         * The two fields are distinct objects.
         */
        public static final MessageKey CHANGE_GROUP_COMMENT = new MessageKey(S, "changeGroupComment");
        public static final MessageKey CREATION_DATE = new MessageKey(S, "creationDate");
        public static final MessageKey CUSTOM_FIELD = new MessageKey(S, "customField");
        public static final MessageKey CUSTOM_OPERATION = new MessageKey(S, "customOperation");
        public static final MessageKey FIELD_VALUE = new MessageKey(S, "fieldValue");
        public static final MessageKey FINISH_DATE = new MessageKey(S, "finishDate");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_NEW_PARAMETERS = new MessageKey(S, "headingNewParameters");
        public static final MessageKey HEADING_NEW_USERS = new MessageKey(S, "headingNewUsers");
        public static final MessageKey HEADING_SEARCH = new MessageKey(S, "headingSearch");
        /**
         * NATURE plus seven NATURE_ keys: ADJUST_ACCOUNTS, CHANGE_FIELD_VALUE, CHANGE_GROUP,
         * CHANGE_STATUS, CUSTOM_OPERATION, REINDEX and RESET_PASSWORD. Each suffix has a matching
         * RUN_INFORMATION_ key further down. A new suffix added on one side likely needs its
         * partner on the other.
         */
        public static final MessageKey NATURE = new MessageKey(S, "nature");
        public static final MessageKey NATURE_ADJUST_ACCOUNTS = new MessageKey(S, "natureAdjustAccounts");
        public static final MessageKey NATURE_CHANGE_FIELD_VALUE = new MessageKey(S, "natureChangeFieldValue");
        public static final MessageKey NATURE_CHANGE_GROUP = new MessageKey(S, "natureChangeGroup");
        public static final MessageKey NATURE_CHANGE_STATUS = new MessageKey(S, "natureChangeStatus");
        public static final MessageKey NATURE_CUSTOM_OPERATION = new MessageKey(S, "natureCustomOperation");
        public static final MessageKey NATURE_REINDEX = new MessageKey(S, "natureReindex");
        public static final MessageKey NATURE_RESET_PASSWORD = new MessageKey(S, "natureResetPassword");
        public static final MessageKey NEW_GROUP = new MessageKey(S, "newGroup");
        public static final MessageKey NEW_VALUE = new MessageKey(S, "newValue");
        /**
         * BulkActions and Products each declare PASSWORD_TYPE with the string "passwordType",
         * under different submodules.
         */
        public static final MessageKey PASSWORD_TYPE = new MessageKey(S, "passwordType");
        public static final MessageKey PROGRESS = new MessageKey(S, "progress");
        /**
         * RUN_APPLY_TO has QUERY and SELECTION variants, and the QUERY variant has a NO_TOTAL
         * form. RUN_RUN_QUERY, RUN_RUN_QUERY_NO_TOTAL and RUN_RUN_SELECTION mirror them. The
         * doubled word in RUN_RUN_ is kept literally in the string, for example
         * "runRunQueryNoTotal".
         */
        public static final MessageKey RUN_APPLY_TO = new MessageKey(S, "runApplyTo");
        public static final MessageKey RUN_APPLY_TO_QUERY = new MessageKey(S, "runApplyToQuery");
        public static final MessageKey RUN_APPLY_TO_QUERY_NO_TOTAL = new MessageKey(S, "runApplyToQueryNoTotal");
        public static final MessageKey RUN_APPLY_TO_SELECTION = new MessageKey(S, "runApplyToSelection");
        public static final MessageKey RUN_CONFIRMATION = new MessageKey(S, "runConfirmation");
        /**
         * The seven RUN_INFORMATION_ keys use the same suffixes as the NATURE_ keys above. For
         * example, NATURE_REINDEX pairs with RUN_INFORMATION_REINDEX, whose string is
         * "runInformationReindex".
         */
        public static final MessageKey RUN_INFORMATION_ADJUST_ACCOUNTS = new MessageKey(S, "runInformationAdjustAccounts");
        public static final MessageKey RUN_INFORMATION_CHANGE_FIELD_VALUE = new MessageKey(S, "runInformationChangeFieldValue");
        public static final MessageKey RUN_INFORMATION_CHANGE_GROUP = new MessageKey(S, "runInformationChangeGroup");
        public static final MessageKey RUN_INFORMATION_CHANGE_STATUS = new MessageKey(S, "runInformationChangeStatus");
        public static final MessageKey RUN_INFORMATION_CUSTOM_OPERATION = new MessageKey(S, "runInformationCustomOperation");
        public static final MessageKey RUN_INFORMATION_REINDEX = new MessageKey(S, "runInformationReindex");
        public static final MessageKey RUN_INFORMATION_RESET_PASSWORD = new MessageKey(S, "runInformationResetPassword");
        /**
         * RUN_NEW, RUN_NO_QUERY and RUN_NO_SELECTION sort between RUN_INFORMATION_ and RUN_RUN_
         * because 'N' falls between 'I' and 'R'.
         */
        public static final MessageKey RUN_NEW = new MessageKey(S, "runNew");
        public static final MessageKey RUN_NO_QUERY = new MessageKey(S, "runNoQuery");
        public static final MessageKey RUN_NO_SELECTION = new MessageKey(S, "runNoSelection");
        public static final MessageKey RUN_RUN_QUERY = new MessageKey(S, "runRunQuery");
        public static final MessageKey RUN_RUN_QUERY_NO_TOTAL = new MessageKey(S, "runRunQueryNoTotal");
        public static final MessageKey RUN_RUN_SELECTION = new MessageKey(S, "runRunSelection");
        public static final MessageKey RUN_SELECTION_TOO_LARGE = new MessageKey(S, "runSelectionTooLarge");
        public static final MessageKey STATUS = new MessageKey(S, "status");
        /**
         * TAB_SELECTED_USERS has MULTIPLE, NONE and SINGLE forms, alongside TAB_DETAILS_USERS and
         * TAB_USER_SEARCH. Each form is its own key.
         */
        public static final MessageKey TAB_DETAILS_USERS = new MessageKey(S, "tabDetailsUsers");
        public static final MessageKey TAB_SELECTED_USERS_MULTIPLE = new MessageKey(S, "tabSelectedUsersMultiple");
        public static final MessageKey TAB_SELECTED_USERS_NONE = new MessageKey(S, "tabSelectedUsersNone");
        public static final MessageKey TAB_SELECTED_USERS_SINGLE = new MessageKey(S, "tabSelectedUsersSingle");
        public static final MessageKey TAB_USER_SEARCH = new MessageKey(S, "tabUserSearch");
        /**
         * USER_ERROR_HEADING, USER_MESSAGE and USER_STATUS close the holder. The holder is sorted
         * by constant name, so new keys belong at their sorted position, not at the end.
         */
        public static final MessageKey USER_ERROR_HEADING = new MessageKey(S, "userErrorHeading");
        public static final MessageKey USER_MESSAGE = new MessageKey(S, "userMessage");
        public static final MessageKey USER_STATUS = new MessageKey(S, "userStatus");

        /**
         * The private constructor prevents instantiation. BulkActions exposes only its static
         * keys.
         */
        private BulkActions() {
        }
    }

    /**
     * Holds six keys built from the CONTACT_FIELDS submodule. SHOW_IN_LIST and SHOW_IN_SEARCH use
     * the same strings as the RecordFields keys of the same names, but a different submodule.
     */
    public static final class ContactFields {
        /**
         * Initialized first, so that the six keys below see the CONTACT_FIELDS constant rather
         * than null.
         */
        private static final UsersSubmodule S = UsersSubmodule.CONTACT_FIELDS;
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        /**
         * SHOW_IN_LIST sorts before SHOW_IN_SEARCH because 'L' precedes 'S'. VISIBILITY_DETAILS
         * follows them as the last key.
         */
        public static final MessageKey SHOW_IN_LIST = new MessageKey(S, "showInList");
        public static final MessageKey SHOW_IN_SEARCH = new MessageKey(S, "showInSearch");
        public static final MessageKey VISIBILITY_DETAILS = new MessageKey(S, "visibilityDetails");

        /**
         * The private constructor keeps this namespace class from being instantiated.
         */
        private ContactFields() {
        }
    }

    /**
     * Holds only the three heading keys, DETAILS, LIST and NEW, built from the CONTACT_INFO_FIELDS
     * submodule. The same three strings appear in several other holders, each with its own
     * submodule.
     */
    public static final class ContactInfoFields {
        /**
         * Placed before the keys because static fields initialize in textual order.
         */
        private static final UsersSubmodule S = UsersSubmodule.CONTACT_INFO_FIELDS;
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");

        /**
         * No instances can be created. Access is through the static keys alone.
         */
        private ContactInfoFields() {
        }
    }

    /**
     * Holds eleven keys built from the CONTACT_INFOS submodule. ADDRESS here maps to "address",
     * the same string as Addresses.ADDRESS and Users.ADDRESS. Each of the three is built with its
     * own holder's submodule.
     */
    public static final class ContactInfos {
        /**
         * Must precede the keys, or they would receive a null submodule during class
         * initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.CONTACT_INFOS;
        public static final MessageKey ADDRESS = new MessageKey(S, "address");
        public static final MessageKey EMAIL = new MessageKey(S, "email");
        /**
         * ERROR_LAND_LINE_EXTENSION_NO_PHONE becomes "errorLandLineExtensionNoPhone". It sorts
         * after EMAIL because 'R' follows 'M' in the second letter.
         */
        public static final MessageKey ERROR_LAND_LINE_EXTENSION_NO_PHONE = new MessageKey(S, "errorLandLineExtensionNoPhone");
        public static final MessageKey HIDDEN = new MessageKey(S, "hidden");
        public static final MessageKey IMAGE = new MessageKey(S, "image");
        public static final MessageKey IS_HIDDEN = new MessageKey(S, "isHidden");
        /**
         * LAND_LINE_EXTENSION and LAND_LINE_PHONE split LAND_LINE into two words, giving
         * "landLine...". Phones spells it as one word, as in LANDLINE_DEFAULT_NAME with
         * "landlineDefaultName". The differing casing is carried into the strings.
         */
        public static final MessageKey LAND_LINE_EXTENSION = new MessageKey(S, "landLineExtension");
        public static final MessageKey LAND_LINE_PHONE = new MessageKey(S, "landLinePhone");
        public static final MessageKey MOBILE_PHONE = new MessageKey(S, "mobilePhone");
        public static final MessageKey NO_CONTACT_INFOS = new MessageKey(S, "noContactInfos");
        public static final MessageKey PRIVATE_TOOL_TIP = new MessageKey(S, "privateToolTip");

        /**
         * The private constructor keeps the holder static-only.
         */
        private ContactInfos() {
        }
    }

    /**
     * Holds fifteen keys built from the CONTACTS submodule. It declares the same three ORDER_BY_
     * names and strings as Users, but under a different submodule.
     */
    public static final class Contacts {
        /**
         * Kept above the keys so that each one is built with the CONTACTS constant.
         */
        private static final UsersSubmodule S = UsersSubmodule.CONTACTS;
        public static final MessageKey ACTIONS = new MessageKey(S, "actions");
        public static final MessageKey ADD = new MessageKey(S, "add");
        public static final MessageKey ADDED = new MessageKey(S, "added");
        public static final MessageKey CONTACT = new MessageKey(S, "contact");
        /**
         * ERROR_CANNOT_ADD maps to "errorCannotAdd". It sorts after CONTACT because 'E' follows
         * 'C'.
         */
        public static final MessageKey ERROR_CANNOT_ADD = new MessageKey(S, "errorCannotAdd");
        public static final MessageKey FIELDS = new MessageKey(S, "fields");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_MY = new MessageKey(S, "headingMy");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey HEADING_USER = new MessageKey(S, "headingUser");
        /**
         * ORDER_BY_ALPHABETICALLY_ASC and _DESC differ only in their final segment, giving
         * "orderByAlphabeticallyAsc" and "orderByAlphabeticallyDesc". ORDER_BY_RELEVANCE completes
         * the trio.
         */
        public static final MessageKey ORDER_BY_ALPHABETICALLY_ASC = new MessageKey(S, "orderByAlphabeticallyAsc");
        public static final MessageKey ORDER_BY_ALPHABETICALLY_DESC = new MessageKey(S, "orderByAlphabeticallyDesc");
        public static final MessageKey ORDER_BY_RELEVANCE = new MessageKey(S, "orderByRelevance");
        public static final MessageKey OWNER = new MessageKey(S, "owner");
        public static final MessageKey REMOVED = new MessageKey(S, "removed");

        /**
         * The private constructor prevents instantiation.
         */
        private Contacts() {
        }
    }

    /**
     * Holds the DASHBOARD keys in two families: ACTION_ keys and STATUS_LINK_ keys. Each
     * STATUS_LINK_ key has a STATUS_LINK_IMAGE_ counterpart with the same suffix. The holder is
     * the second largest after Products, and every one of its keys is created together on first
     * access.
     */
    public static final class Dashboard {
        /**
         * Set before any key is built, per the textual-order rule for static initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.DASHBOARD;
        /**
         * ACTION_ACCOUNT_INFO and ACTION_ACCOUNT_INFO_SYSTEM map to "actionAccountInfo" and
         * "actionAccountInfoSystem". A _SYSTEM variant follows its base name in the same way for
         * SEND_MESSAGE and VIEW_MESSAGES.
         */
        public static final MessageKey ACTION_ACCOUNT_INFO = new MessageKey(S, "actionAccountInfo");
        public static final MessageKey ACTION_ACCOUNT_INFO_SYSTEM = new MessageKey(S, "actionAccountInfoSystem");
        public static final MessageKey ACTION_CONTACTS = new MessageKey(S, "actionContacts");
        public static final MessageKey ACTION_DOCUMENTATION = new MessageKey(S, "actionDocumentation");
        public static final MessageKey ACTION_EXTERNAL_PAYMENT = new MessageKey(S, "actionExternalPayment");
        public static final MessageKey ACTION_INVITE_NEW_USER = new MessageKey(S, "actionInviteNewUser");
        public static final MessageKey ACTION_MY_DOCUMENTS = new MessageKey(S, "actionMyDocuments");
        public static final MessageKey ACTION_PAYMENTS_OVERVIEW = new MessageKey(S, "actionPaymentsOverview");
        /**
         * The four ACTION_PAYMENT_ keys cover each pairing of SYSTEM and USER as source and
         * target. For example, ACTION_PAYMENT_USER_TO_SYSTEM becomes "actionPaymentUserToSystem".
         */
        public static final MessageKey ACTION_PAYMENT_SYSTEM_TO_SYSTEM = new MessageKey(S, "actionPaymentSystemToSystem");
        public static final MessageKey ACTION_PAYMENT_SYSTEM_TO_USER = new MessageKey(S, "actionPaymentSystemToUser");
        public static final MessageKey ACTION_PAYMENT_USER_TO_SYSTEM = new MessageKey(S, "actionPaymentUserToSystem");
        public static final MessageKey ACTION_PAYMENT_USER_TO_USER = new MessageKey(S, "actionPaymentUserToUser");
        public static final MessageKey ACTION_PLACE_AD = new MessageKey(S, "actionPlaceAd");
        public static final MessageKey ACTION_PLACE_WEBSHOP_AD = new MessageKey(S, "actionPlaceWebshopAd");
        public static final MessageKey ACTION_REDEEM_VOUCHER = new MessageKey(S, "actionRedeemVoucher");
        public static final MessageKey ACTION_REGISTER_USER = new MessageKey(S, "actionRegisterUser");
        public static final MessageKey ACTION_SEARCH_ADS = new MessageKey(S, "actionSearchAds");
        public static final MessageKey ACTION_SEARCH_USERS = new MessageKey(S, "actionSearchUsers");
        public static final MessageKey ACTION_SEND_MESSAGE = new MessageKey(S, "actionSendMessage");
        public static final MessageKey ACTION_SEND_MESSAGE_SYSTEM = new MessageKey(S, "actionSendMessageSystem");
        /**
         * ACTION_SEND_PAYMENT_REQUEST_ has three direction suffixes: SYSTEM_TO_USER,
         * USER_TO_SYSTEM and USER_TO_USER. No SYSTEM_TO_SYSTEM variant is declared, unlike the
         * payment keys above.
         */
        public static final MessageKey ACTION_SEND_PAYMENT_REQUEST_SYSTEM_TO_USER = new MessageKey(S, "actionSendPaymentRequestSystemToUser");
        public static final MessageKey ACTION_SEND_PAYMENT_REQUEST_USER_TO_SYSTEM = new MessageKey(S, "actionSendPaymentRequestUserToSystem");
        public static final MessageKey ACTION_SEND_PAYMENT_REQUEST_USER_TO_USER = new MessageKey(S, "actionSendPaymentRequestUserToUser");
        public static final MessageKey ACTION_SYSTEM_DOCUMENTS = new MessageKey(S, "actionSystemDocuments");
        public static final MessageKey ACTION_UPDATE_PROFILE = new MessageKey(S, "actionUpdateProfile");
        public static final MessageKey ACTION_VIEW_AD_INTERESTS = new MessageKey(S, "actionViewAdInterests");
        public static final MessageKey ACTION_VIEW_BOUGHT_VOUCHERS = new MessageKey(S, "actionViewBoughtVouchers");
        public static final MessageKey ACTION_VIEW_MESSAGES = new MessageKey(S, "actionViewMessages");
        public static final MessageKey ACTION_VIEW_MESSAGES_SYSTEM = new MessageKey(S, "actionViewMessagesSystem");
        public static final MessageKey ACTION_VIEW_NOTIFICATIONS = new MessageKey(S, "actionViewNotifications");
        public static final MessageKey ACTION_VIEW_PAYMENT_REQUESTS = new MessageKey(S, "actionViewPaymentRequests");
        public static final MessageKey ACTION_VIEW_PENDING_USERS = new MessageKey(S, "actionViewPendingUsers");
        public static final MessageKey ACTION_VIEW_RECURRING_PAYMENTS = new MessageKey(S, "actionViewRecurringPayments");
        public static final MessageKey ACTION_VIEW_REFERENCES = new MessageKey(S, "actionViewReferences");
        public static final MessageKey ACTION_VIEW_SCHEDULED_PAYMENTS = new MessageKey(S, "actionViewScheduledPayments");
        public static final MessageKey ACTION_VIEW_TRANSACTION_FEEDBACK = new MessageKey(S, "actionViewTransactionFeedback");
        public static final MessageKey ACTION_WEB_SHOP_PURCHASES = new MessageKey(S, "actionWebShopPurchases");
        /**
         * There are twenty-three STATUS_LINK_ keys, from ACCOUNT_AVAILABLE_BALANCE to USER_ALERTS.
         * Each has a matching STATUS_LINK_IMAGE_ key. STATUS_LINK_ACCOUNT_BALANCE becomes
         * "statusLinkAccountBalance", and its partner becomes "statusLinkImageAccountBalance".
         */
        public static final MessageKey STATUS_LINK_ACCOUNT_AVAILABLE_BALANCE = new MessageKey(S, "statusLinkAccountAvailableBalance");
        public static final MessageKey STATUS_LINK_ACCOUNT_BALANCE = new MessageKey(S, "statusLinkAccountBalance");
        public static final MessageKey STATUS_LINK_APPLICATION_ERRORS = new MessageKey(S, "statusLinkApplicationErrors");
        public static final MessageKey STATUS_LINK_CONNECTED_ADMINISTRATORS = new MessageKey(S, "statusLinkConnectedAdministrators");
        public static final MessageKey STATUS_LINK_CONNECTED_BROKERS = new MessageKey(S, "statusLinkConnectedBrokers");
        public static final MessageKey STATUS_LINK_CONNECTED_MEMBERS = new MessageKey(S, "statusLinkConnectedMembers");
        public static final MessageKey STATUS_LINK_CONNECTED_OPERATORS = new MessageKey(S, "statusLinkConnectedOperators");
        public static final MessageKey STATUS_LINK_CONNECTED_USERS = new MessageKey(S, "statusLinkConnectedUsers");
        /**
         * The STATUS_LINK_IMAGE_ block sits between the APPLICATION_ERRORS and LAST_LOGIN entries
         * of the plain STATUS_LINK_ block. This is because "IMAGE" sorts between "CONNECTED" and
         * "LAST". Adding a status link means adding one key in each place.
         */
        public static final MessageKey STATUS_LINK_IMAGE_ACCOUNT_AVAILABLE_BALANCE = new MessageKey(S, "statusLinkImageAccountAvailableBalance");
        public static final MessageKey STATUS_LINK_IMAGE_ACCOUNT_BALANCE = new MessageKey(S, "statusLinkImageAccountBalance");
        public static final MessageKey STATUS_LINK_IMAGE_APPLICATION_ERRORS = new MessageKey(S, "statusLinkImageApplicationErrors");
        public static final MessageKey STATUS_LINK_IMAGE_CONNECTED_ADMINISTRATORS = new MessageKey(S, "statusLinkImageConnectedAdministrators");
        public static final MessageKey STATUS_LINK_IMAGE_CONNECTED_BROKERS = new MessageKey(S, "statusLinkImageConnectedBrokers");
        public static final MessageKey STATUS_LINK_IMAGE_CONNECTED_MEMBERS = new MessageKey(S, "statusLinkImageConnectedMembers");
        public static final MessageKey STATUS_LINK_IMAGE_CONNECTED_OPERATORS = new MessageKey(S, "statusLinkImageConnectedOperators");
        public static final MessageKey STATUS_LINK_IMAGE_CONNECTED_USERS = new MessageKey(S, "statusLinkImageConnectedUsers");
        public static final MessageKey STATUS_LINK_IMAGE_LAST_LOGIN = new MessageKey(S, "statusLinkImageLastLogin");
        public static final MessageKey STATUS_LINK_IMAGE_LICENSE_EXPIRATION = new MessageKey(S, "statusLinkImageLicenseExpiration");
        public static final MessageKey STATUS_LINK_IMAGE_LICENSE_TYPE = new MessageKey(S, "statusLinkImageLicenseType");
        public static final MessageKey STATUS_LINK_IMAGE_LICENSE_USERS = new MessageKey(S, "statusLinkImageLicenseUsers");
        public static final MessageKey STATUS_LINK_IMAGE_MY_ADS = new MessageKey(S, "statusLinkImageMyAds");
        public static final MessageKey STATUS_LINK_IMAGE_MY_WEBSHOP = new MessageKey(S, "statusLinkImageMyWebshop");
        public static final MessageKey STATUS_LINK_IMAGE_PAYMENTS_TO_QUALIFY = new MessageKey(S, "statusLinkImagePaymentsToQualify");
        public static final MessageKey STATUS_LINK_IMAGE_PENDING_PURCHASES = new MessageKey(S, "statusLinkImagePendingPurchases");
        public static final MessageKey STATUS_LINK_IMAGE_PENDING_SALES = new MessageKey(S, "statusLinkImagePendingSales");
        public static final MessageKey STATUS_LINK_IMAGE_RECEIVED_PAYMENTS = new MessageKey(S, "statusLinkImageReceivedPayments");
        public static final MessageKey STATUS_LINK_IMAGE_RECEIVED_REFERENCES = new MessageKey(S, "statusLinkImageReceivedReferences");
        public static final MessageKey STATUS_LINK_IMAGE_RECEIVED_TRANSACTION_FEEDBACKS = new MessageKey(S, "statusLinkImageReceivedTransactionFeedbacks");
        public static final MessageKey STATUS_LINK_IMAGE_SYSTEM_ALERTS = new MessageKey(S, "statusLinkImageSystemAlerts");
        public static final MessageKey STATUS_LINK_IMAGE_UNREAD_MESSAGES = new MessageKey(S, "statusLinkImageUnreadMessages");
        public static final MessageKey STATUS_LINK_IMAGE_USER_ALERTS = new MessageKey(S, "statusLinkImageUserAlerts");
        /**
         * Plain STATUS_LINK_ keys resume here after the IMAGE block. Each suffix from LAST_LOGIN
         * onward has its image partner above.
         */
        public static final MessageKey STATUS_LINK_LAST_LOGIN = new MessageKey(S, "statusLinkLastLogin");
        public static final MessageKey STATUS_LINK_LICENSE_EXPIRATION = new MessageKey(S, "statusLinkLicenseExpiration");
        public static final MessageKey STATUS_LINK_LICENSE_TYPE = new MessageKey(S, "statusLinkLicenseType");
        public static final MessageKey STATUS_LINK_LICENSE_USERS = new MessageKey(S, "statusLinkLicenseUsers");
        public static final MessageKey STATUS_LINK_MY_ADS = new MessageKey(S, "statusLinkMyAds");
        public static final MessageKey STATUS_LINK_MY_WEBSHOP = new MessageKey(S, "statusLinkMyWebshop");
        public static final MessageKey STATUS_LINK_PAYMENTS_TO_QUALIFY = new MessageKey(S, "statusLinkPaymentsToQualify");
        public static final MessageKey STATUS_LINK_PENDING_PURCHASES = new MessageKey(S, "statusLinkPendingPurchases");
        public static final MessageKey STATUS_LINK_PENDING_SALES = new MessageKey(S, "statusLinkPendingSales");
        public static final MessageKey STATUS_LINK_RECEIVED_PAYMENTS = new MessageKey(S, "statusLinkReceivedPayments");
        public static final MessageKey STATUS_LINK_RECEIVED_REFERENCES = new MessageKey(S, "statusLinkReceivedReferences");
        public static final MessageKey STATUS_LINK_RECEIVED_TRANSACTION_FEEDBACKS = new MessageKey(S, "statusLinkReceivedTransactionFeedbacks");
        public static final MessageKey STATUS_LINK_SYSTEM_ALERTS = new MessageKey(S, "statusLinkSystemAlerts");
        public static final MessageKey STATUS_LINK_UNREAD_MESSAGES = new MessageKey(S, "statusLinkUnreadMessages");
        public static final MessageKey STATUS_LINK_USER_ALERTS = new MessageKey(S, "statusLinkUserAlerts");

        /**
         * The private constructor keeps Dashboard a pure namespace.
         */
        private Dashboard() {
        }
    }

    /**
     * Holds five keys built from the DASHBOARD_SETTINGS submodule. The submodule is distinct from
     * the one used by Dashboard, so the keys of the two holders are built from different
     * arguments.
     */
    public static final class DashboardSettings {
        /**
         * Declared first so the five keys see the DASHBOARD_SETTINGS constant.
         */
        private static final UsersSubmodule S = UsersSubmodule.DASHBOARD_SETTINGS;
        /**
         * DEFAULTS_RESTORED and RESTORE_DEFAULTS are separate keys with strings "defaultsRestored"
         * and "restoreDefaults". They are not derived from one another.
         */
        public static final MessageKey DEFAULTS_RESTORED = new MessageKey(S, "defaultsRestored");
        public static final MessageKey HEADING = new MessageKey(S, "heading");
        public static final MessageKey LIST_LABEL = new MessageKey(S, "listLabel");
        public static final MessageKey NO_DASHBOARD_ACTIONS = new MessageKey(S, "noDashboardActions");
        public static final MessageKey RESTORE_DEFAULTS = new MessageKey(S, "restoreDefaults");

        /**
         * Not instantiable, because the constructor is private.
         */
        private DashboardSettings() {
        }
    }

    /**
     * Holds six keys built from the FIELDS submodule. The three HEADING_ keys here repeat strings
     * found in other holders, with a different submodule.
     */
    public static final class Fields {
        /**
         * Must come before the keys for the static initialization order reason stated on
         * Addresses.S.
         */
        private static final UsersSubmodule S = UsersSubmodule.FIELDS;
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        /**
         * HIDDEN_BY_DEFAULT, INCLUDE_IN_CSV and OTHER_OPTIONS map to "hiddenByDefault",
         * "includeInCsv" and "otherOptions". The CSV acronym becomes "Csv" in the lowerCamel
         * string.
         */
        public static final MessageKey HIDDEN_BY_DEFAULT = new MessageKey(S, "hiddenByDefault");
        public static final MessageKey INCLUDE_IN_CSV = new MessageKey(S, "includeInCsv");
        public static final MessageKey OTHER_OPTIONS = new MessageKey(S, "otherOptions");

        /**
         * The private constructor prevents instances.
         */
        private Fields() {
        }
    }

    /**
     * Holds the GROUPS keys. Its families are CHANGE_GROUP_ entries, HEADING_ entries for group
     * and group-set screens, NATURE_ values and VALIDATE_ entries. All of them are built from the
     * GROUPS submodule when the holder first initializes.
     */
    public static final class Groups {
        /**
         * Kept as the first static field so no key is built with a null submodule.
         */
        private static final UsersSubmodule S = UsersSubmodule.GROUPS;
        /**
         * ACTIVE_CONFIGURATION and ACTIVE_PRODUCTS also appear in Users with identical strings.
         * The two sets are built from different submodules.
         */
        public static final MessageKey ACTIVE_CONFIGURATION = new MessageKey(S, "activeConfiguration");
        public static final MessageKey ACTIVE_PRODUCTS = new MessageKey(S, "activeProducts");
        public static final MessageKey ADMIN_PRODUCT_TAB = new MessageKey(S, "adminProductTab");
        public static final MessageKey ADMIN_TYPE_GLOBAL = new MessageKey(S, "adminTypeGlobal");
        public static final MessageKey ADMIN_TYPE_NETWORK = new MessageKey(S, "adminTypeNetwork");
        public static final MessageKey CAN_REGISTER_NETWORKS = new MessageKey(S, "canRegisterNetworks");
        /**
         * Thirteen CHANGE_GROUP_ keys run from BY to VALIDATION_NO_LAST_ADMIN.
         * CHANGE_GROUP_SUCCESFULL keeps its spelling in the string "changeGroupSuccesfull", so
         * lookups must use that exact form.
         */
        public static final MessageKey CHANGE_GROUP_BY = new MessageKey(S, "changeGroupBy");
        public static final MessageKey CHANGE_GROUP_COMMENT = new MessageKey(S, "changeGroupComment");
        public static final MessageKey CHANGE_GROUP_CONFIRMATION = new MessageKey(S, "changeGroupConfirmation");
        public static final MessageKey CHANGE_GROUP_DATE = new MessageKey(S, "changeGroupDate");
        public static final MessageKey CHANGE_GROUP_HEADING = new MessageKey(S, "changeGroupHeading");
        public static final MessageKey CHANGE_GROUP_NAME = new MessageKey(S, "changeGroupName");
        public static final MessageKey CHANGE_GROUP_NEW_GROUP = new MessageKey(S, "changeGroupNewGroup");
        public static final MessageKey CHANGE_GROUP_OLD_GROUP = new MessageKey(S, "changeGroupOldGroup");
        public static final MessageKey CHANGE_GROUP_PAGE_HEADING = new MessageKey(S, "changeGroupPageHeading");
        public static final MessageKey CHANGE_GROUP_REMOVED_USER = new MessageKey(S, "changeGroupRemovedUser");
        public static final MessageKey CHANGE_GROUP_SUCCESFULL = new MessageKey(S, "changeGroupSuccesfull");
        /**
         * The two CHANGE_GROUP_VALIDATION_ keys differ only in NO_GLOBAL_ADMIN versus
         * NO_LAST_ADMIN, giving "changeGroupValidationNoGlobalAdmin" and
         * "changeGroupValidationNoLastAdmin".
         */
        public static final MessageKey CHANGE_GROUP_VALIDATION_NO_GLOBAL_ADMIN = new MessageKey(S, "changeGroupValidationNoGlobalAdmin");
        public static final MessageKey CHANGE_GROUP_VALIDATION_NO_LAST_ADMIN = new MessageKey(S, "changeGroupValidationNoLastAdmin");
        public static final MessageKey CONFIGURATION = new MessageKey(S, "configuration");
        public static final MessageKey CONFIGURATION_CHANGED = new MessageKey(S, "configurationChanged");
        public static final MessageKey ENABLED = new MessageKey(S, "enabled");
        public static final MessageKey GROUPS = new MessageKey(S, "groups");
        public static final MessageKey GROUP_HISTORY_LOG = new MessageKey(S, "groupHistoryLog");
        public static final MessageKey GROUP_SET = new MessageKey(S, "groupSet");
        /**
         * HEADING_ keys pair group and group-set forms: DETAILS_GROUP with DETAILS_GROUP_SET, and
         * NEW_GROUP with NEW_GROUP_SET. Each set form sorts right after its group form because it
         * extends the name.
         */
        public static final MessageKey HEADING_ACTIVE_CONFIGURATION = new MessageKey(S, "headingActiveConfiguration");
        public static final MessageKey HEADING_CONFIGURATION = new MessageKey(S, "headingConfiguration");
        public static final MessageKey HEADING_DETAILS_GROUP = new MessageKey(S, "headingDetailsGroup");
        public static final MessageKey HEADING_DETAILS_GROUP_SET = new MessageKey(S, "headingDetailsGroupSet");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW_GROUP = new MessageKey(S, "headingNewGroup");
        public static final MessageKey HEADING_NEW_GROUP_SET = new MessageKey(S, "headingNewGroupSet");
        /**
         * INHERIT_CONFIGURATION and INHERIT_GROUP_SET_CONFIGURATION are distinct keys. The second
         * becomes "inheritGroupSetConfiguration".
         */
        public static final MessageKey INHERIT_CONFIGURATION = new MessageKey(S, "inheritConfiguration");
        public static final MessageKey INHERIT_GROUP_SET_CONFIGURATION = new MessageKey(S, "inheritGroupSetConfiguration");
        public static final MessageKey INITIAL_GROUP_DESCRIPTION = new MessageKey(S, "initialGroupDescription");
        public static final MessageKey INITIAL_GROUP_DISPLAY_NAME = new MessageKey(S, "initialGroupDisplayName");
        public static final MessageKey INITIAL_USER_STATUS = new MessageKey(S, "initialUserStatus");
        public static final MessageKey MANAGED_NETWORKS = new MessageKey(S, "managedNetworks");
        public static final MessageKey MAX_MANAGED_NETWORKS = new MessageKey(S, "maxManagedNetworks");
        public static final MessageKey MOVED_AUTOMATICALLY = new MessageKey(S, "movedAutomatically");
        public static final MessageKey MOVE_USERS_AFTER_PERIOD = new MessageKey(S, "moveUsersAfterPeriod");
        public static final MessageKey MOVE_USERS_AUTOMATICALLY = new MessageKey(S, "moveUsersAutomatically");
        public static final MessageKey MOVE_USERS_TO_GROUP = new MessageKey(S, "moveUsersToGroup");
        public static final MessageKey NAME_DEFAULT_FOR_NETWORK = new MessageKey(S, "nameDefaultForNetwork");
        public static final MessageKey NATURE = new MessageKey(S, "nature");
        /**
         * The four NATURE_ values are ADMIN_GROUP, BROKER_GROUP, GROUP_SET and MEMBER_GROUP, plus
         * the plain NATURE key. Products and RecordTypes declare their own NATURE families under
         * other submodules.
         */
        public static final MessageKey NATURE_ADMIN_GROUP = new MessageKey(S, "natureAdminGroup");
        public static final MessageKey NATURE_BROKER_GROUP = new MessageKey(S, "natureBrokerGroup");
        public static final MessageKey NATURE_GROUP_SET = new MessageKey(S, "natureGroupSet");
        public static final MessageKey NATURE_MEMBER_GROUP = new MessageKey(S, "natureMemberGroup");
        public static final MessageKey POSSIBLE_PARENT_CONFIGURATIONS = new MessageKey(S, "possibleParentConfigurations");
        public static final MessageKey PRODUCTS = new MessageKey(S, "products");
        public static final MessageKey REMOVED_SUCCESFULLY = new MessageKey(S, "removedSuccesfully");
        public static final MessageKey SECTION_REGISTRATION = new MessageKey(S, "sectionRegistration");
        public static final MessageKey SHOW_DISABLED = new MessageKey(S, "showDisabled");
        /**
         * VALIDATE_GROUPSET_NOT_REMOVABLE writes GROUPSET as one word, so its string is
         * "validateGroupsetNotRemovable". VALIDATE_NO_GROUP_SET_CHANGE splits it, giving
         * "validateNoGroupSetChange". Both spellings carry into their strings.
         */
        public static final MessageKey VALIDATE_GROUPSET_NOT_REMOVABLE = new MessageKey(S, "validateGroupsetNotRemovable");
        public static final MessageKey VALIDATE_GROUP_NOT_REMOVABLE = new MessageKey(S, "validateGroupNotRemovable");
        public static final MessageKey VALIDATE_NO_DISABLING = new MessageKey(S, "validateNoDisabling");
        public static final MessageKey VALIDATE_NO_GROUP_SET_CHANGE = new MessageKey(S, "validateNoGroupSetChange");

        /**
         * The private constructor keeps Groups from being instantiated.
         */
        private Groups() {
        }
    }

    /**
     * Holds the keys built from the OPERATOR_GROUPS submodule. Several permission keys have a
     * companion ending in _ACCOUNT_ACCESS, and an ACCOUNT_ACCESS_ family lists five access levels.
     */
    public static final class OperatorGroups {
        /**
         * Must precede the keys, since static fields initialize top to bottom.
         */
        private static final UsersSubmodule S = UsersSubmodule.OPERATOR_GROUPS;
        /**
         * There are five ACCOUNT_ACCESS_ levels: ALL_PAYMENTS, INCOMING_PAYMENTS, NONE,
         * OUTGOING_PAYMENTS and OWN_PAYMENTS. For example, ACCOUNT_ACCESS_NONE becomes
         * "accountAccessNone".
         */
        public static final MessageKey ACCOUNT_ACCESS_ALL_PAYMENTS = new MessageKey(S, "accountAccessAllPayments");
        public static final MessageKey ACCOUNT_ACCESS_INCOMING_PAYMENTS = new MessageKey(S, "accountAccessIncomingPayments");
        public static final MessageKey ACCOUNT_ACCESS_NONE = new MessageKey(S, "accountAccessNone");
        public static final MessageKey ACCOUNT_ACCESS_OUTGOING_PAYMENTS = new MessageKey(S, "accountAccessOutgoingPayments");
        public static final MessageKey ACCOUNT_ACCESS_OWN_PAYMENTS = new MessageKey(S, "accountAccessOwnPayments");
        public static final MessageKey ACCOUNT_TYPES = new MessageKey(S, "accountTypes");
        /**
         * CHARGEBACK_PAYMENTS is paired with CHARGEBACK_PAYMENTS_ACCOUNT_ACCESS. RECEIVE_PAYMENTS,
         * REDEEM_VOUCHERS and REQUEST_PAYMENTS follow the same base-plus-_ACCOUNT_ACCESS pattern
         * below.
         */
        public static final MessageKey CHARGEBACK_PAYMENTS = new MessageKey(S, "chargebackPayments");
        public static final MessageKey CHARGEBACK_PAYMENTS_ACCOUNT_ACCESS = new MessageKey(S, "chargebackPaymentsAccountAccess");
        public static final MessageKey CUSTOM_OPERATIONS = new MessageKey(S, "customOperations");
        public static final MessageKey EDIT_OWN_PROFILE = new MessageKey(S, "editOwnProfile");
        /**
         * The two ERROR_ keys end in ACCOUNT_NOT_VISIBLE, giving
         * "errorAccountNotificationAccountNotVisible" and "errorPaymentTypesAccountNotVisible".
         */
        public static final MessageKey ERROR_ACCOUNT_NOTIFICATION_ACCOUNT_NOT_VISIBLE = new MessageKey(S, "errorAccountNotificationAccountNotVisible");
        public static final MessageKey ERROR_PAYMENT_TYPES_ACCOUNT_NOT_VISIBLE = new MessageKey(S, "errorPaymentTypesAccountNotVisible");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey MANAGE_ADVERTISEMENTS = new MessageKey(S, "manageAdvertisements");
        public static final MessageKey MESSAGES = new MessageKey(S, "messages");
        public static final MessageKey NOTIFICATIONS = new MessageKey(S, "notifications");
        /**
         * OWN_TOKENS has four action forms: BLOCK, CANCEL, ENABLE and UNBLOCK. Products declares a
         * larger TOKENS_ family under its own submodule.
         */
        public static final MessageKey OWN_TOKENS = new MessageKey(S, "ownTokens");
        public static final MessageKey OWN_TOKENS_BLOCK = new MessageKey(S, "ownTokensBlock");
        public static final MessageKey OWN_TOKENS_CANCEL = new MessageKey(S, "ownTokensCancel");
        public static final MessageKey OWN_TOKENS_ENABLE = new MessageKey(S, "ownTokensEnable");
        public static final MessageKey OWN_TOKENS_UNBLOCK = new MessageKey(S, "ownTokensUnblock");
        /**
         * PAYMENT_TYPES has three column-style suffixes: ENABLED, MAX_AMOUNT_PER_DAY and
         * PAYMENT_TYPE. The last repeats the prefix, giving "paymentTypesPaymentType".
         */
        public static final MessageKey PAYMENT_TYPES = new MessageKey(S, "paymentTypes");
        public static final MessageKey PAYMENT_TYPES_ENABLED = new MessageKey(S, "paymentTypesEnabled");
        public static final MessageKey PAYMENT_TYPES_MAX_AMOUNT_PER_DAY = new MessageKey(S, "paymentTypesMaxAmountPerDay");
        public static final MessageKey PAYMENT_TYPES_PAYMENT_TYPE = new MessageKey(S, "paymentTypesPaymentType");
        /**
         * RECEIVE_PAYMENTS also exists in Products with the same string "receivePayments", under
         * the PRODUCTS submodule.
         */
        public static final MessageKey RECEIVE_PAYMENTS = new MessageKey(S, "receivePayments");
        public static final MessageKey RECEIVE_PAYMENTS_ACCOUNT_ACCESS = new MessageKey(S, "receivePaymentsAccountAccess");
        public static final MessageKey RECORD_TYPES = new MessageKey(S, "recordTypes");
        public static final MessageKey REDEEM_VOUCHERS = new MessageKey(S, "redeemVouchers");
        public static final MessageKey REDEEM_VOUCHERS_ACCOUNT_ACCESS = new MessageKey(S, "redeemVouchersAccountAccess");
        public static final MessageKey REGISTER_USERS_AS_BROKER = new MessageKey(S, "registerUsersAsBroker");
        public static final MessageKey REQUEST_PAYMENTS = new MessageKey(S, "requestPayments");
        public static final MessageKey REQUEST_PAYMENTS_ACCOUNT_ACCESS = new MessageKey(S, "requestPaymentsAccountAccess");
        /**
         * RESTRICT_PAYMENTS_TO_USERS_ERROR_NOT_VISIBLE is the longest name here and becomes
         * "restrictPaymentsToUsersErrorNotVisible".
         */
        public static final MessageKey RESTRICT_PAYMENTS_TO_USERS = new MessageKey(S, "restrictPaymentsToUsers");
        public static final MessageKey RESTRICT_PAYMENTS_TO_USERS_ERROR_NOT_VISIBLE = new MessageKey(S, "restrictPaymentsToUsersErrorNotVisible");
        /**
         * SECTION_BROKER_OPERATIONS and SECTION_OWNER_OPERATIONS differ only in the middle word.
         */
        public static final MessageKey SECTION_BROKER_OPERATIONS = new MessageKey(S, "sectionBrokerOperations");
        public static final MessageKey SECTION_OWNER_OPERATIONS = new MessageKey(S, "sectionOwnerOperations");
        public static final MessageKey VIEW_ADVERTISEMENTS = new MessageKey(S, "viewAdvertisements");

        /**
         * The private constructor prevents instantiation.
         */
        private OperatorGroups() {
        }
    }

    /**
     * Holds fifteen keys built from the OPERATORS submodule. The CHANGE_STATUS_ and
     * REGISTRATION_STATUS_ names here reappear in Users with identical strings, which Users builds
     * with the USERS submodule.
     */
    public static final class Operators {
        /**
         * Declared first so that each key receives the OPERATORS constant and not null.
         */
        private static final UsersSubmodule S = UsersSubmodule.OPERATORS;
        /**
         * CHANGE_STATUS_CHANGED, CHANGE_STATUS_HEADING and CHANGE_STATUS_REMOVE_CONFIRMATION match
         * three of the larger CHANGE_STATUS_ family in Users.
         */
        public static final MessageKey CHANGE_STATUS_CHANGED = new MessageKey(S, "changeStatusChanged");
        public static final MessageKey CHANGE_STATUS_HEADING = new MessageKey(S, "changeStatusHeading");
        public static final MessageKey CHANGE_STATUS_REMOVE_CONFIRMATION = new MessageKey(S, "changeStatusRemoveConfirmation");
        public static final MessageKey GROUP_NONE = new MessageKey(S, "groupNone");
        public static final MessageKey HEADING_CONNECTED = new MessageKey(S, "headingConnected");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey HEADING_SEARCH = new MessageKey(S, "headingSearch");
        public static final MessageKey INITIAL_LOG_DESCRIPTION = new MessageKey(S, "initialLogDescription");
        public static final MessageKey OPERATOR = new MessageKey(S, "operator");
        public static final MessageKey OPERATOR_GROUP = new MessageKey(S, "operatorGroup");
        /**
         * OPERATOR_WITHOUT_GROUP sorts after OPERATOR_GROUP because 'W' follows 'G'. GROUP_NONE
         * sits near the top under 'G'.
         */
        public static final MessageKey OPERATOR_WITHOUT_GROUP = new MessageKey(S, "operatorWithoutGroup");
        /**
         * The three REGISTRATION_STATUS_ suffixes are ACTIVE, EMAIL_VALIDATION and INACTIVE, for
         * example "registrationStatusEmailValidation". Users repeats them with its own submodule.
         */
        public static final MessageKey REGISTRATION_STATUS_ACTIVE = new MessageKey(S, "registrationStatusActive");
        public static final MessageKey REGISTRATION_STATUS_EMAIL_VALIDATION = new MessageKey(S, "registrationStatusEmailValidation");
        public static final MessageKey REGISTRATION_STATUS_INACTIVE = new MessageKey(S, "registrationStatusInactive");

        /**
         * The private constructor keeps Operators static-only.
         */
        private Operators() {
        }
    }

    /**
     * Holds the PHONES keys. Its families are SMS enable and disable entries, INFO_ entries,
     * LANDLINE and MOBILE defaults, TYPE values and a VERIFY_ family with five VERIFY_ERROR_
     * cases.
     */
    public static final class Phones {
        /**
         * Must come before the keys for correct static initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.PHONES;
        /**
         * CANNOT_DELETE uses "cannotDelete", the same string as Addresses.CANNOT_DELETE, but under
         * the PHONES submodule.
         */
        public static final MessageKey CANNOT_DELETE = new MessageKey(S, "cannotDelete");
        public static final MessageKey CHANGING_VERIFIED_PHONE = new MessageKey(S, "changingVerifiedPhone");
        /**
         * DISABLE_FOR_SMS, ENABLED_FOR_SMS and ENABLE_FOR_SMS are three separate keys. ENABLED_
         * sorts before ENABLE_ because 'D' precedes '_' in character order.
         */
        public static final MessageKey DISABLE_FOR_SMS = new MessageKey(S, "disableForSms");
        public static final MessageKey ENABLED_FOR_SMS = new MessageKey(S, "enabledForSms");
        public static final MessageKey ENABLE_FOR_SMS = new MessageKey(S, "enableForSms");
        public static final MessageKey EXTENSION = new MessageKey(S, "extension");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey HIDDEN = new MessageKey(S, "hidden");
        public static final MessageKey HIDE_PHONE = new MessageKey(S, "hidePhone");
        /**
         * The INFO_ keys are DISABLED_FOR_SMS, ENABLED_FOR_SMS and VERIFIED_AND_ENABLED_FOR_SMS.
         * The last becomes "infoVerifiedAndEnabledForSms".
         */
        public static final MessageKey INFO_DISABLED_FOR_SMS = new MessageKey(S, "infoDisabledForSms");
        public static final MessageKey INFO_ENABLED_FOR_SMS = new MessageKey(S, "infoEnabledForSms");
        public static final MessageKey INFO_VERIFIED_AND_ENABLED_FOR_SMS = new MessageKey(S, "infoVerifiedAndEnabledForSms");
        public static final MessageKey INVALID_PHONE = new MessageKey(S, "invalidPhone");
        /**
         * LANDLINE_ and MOBILE_ each have a DEFAULT_NAME and an INVALID_CONFIGURATION key. For
         * example, MOBILE_INVALID_CONFIGURATION becomes "mobileInvalidConfiguration".
         */
        public static final MessageKey LANDLINE_DEFAULT_NAME = new MessageKey(S, "landlineDefaultName");
        public static final MessageKey LANDLINE_INVALID_CONFIGURATION = new MessageKey(S, "landlineInvalidConfiguration");
        public static final MessageKey MOBILE_DEFAULT_NAME = new MessageKey(S, "mobileDefaultName");
        public static final MessageKey MOBILE_INVALID_CONFIGURATION = new MessageKey(S, "mobileInvalidConfiguration");
        public static final MessageKey MOBILE_VERIFICATION_SMS = new MessageKey(S, "mobileVerificationSms");
        public static final MessageKey NEW_PHONE_BY_TYPE = new MessageKey(S, "newPhoneByType");
        public static final MessageKey NO_PHONE = new MessageKey(S, "noPhone");
        public static final MessageKey NUMBER = new MessageKey(S, "number");
        public static final MessageKey PRIVATE_TOOL_TIP = new MessageKey(S, "privateToolTip");
        /**
         * TYPE is followed by TYPE_LANDLINE and TYPE_MOBILE, giving "type", "typeLandline" and
         * "typeMobile".
         */
        public static final MessageKey TYPE = new MessageKey(S, "type");
        public static final MessageKey TYPE_LANDLINE = new MessageKey(S, "typeLandline");
        public static final MessageKey TYPE_MOBILE = new MessageKey(S, "typeMobile");
        public static final MessageKey VERIFIED = new MessageKey(S, "verified");
        /**
         * The VERIFY_ family includes CODE, CODE_SENT, HEADING, MESSAGE and SEND_CODE, besides the
         * error keys below. VERIFY_CODE_SENT becomes "verifyCodeSent".
         */
        public static final MessageKey VERIFY_CODE = new MessageKey(S, "verifyCode");
        public static final MessageKey VERIFY_CODE_SENT = new MessageKey(S, "verifyCodeSent");
        /**
         * The five VERIFY_ERROR_ keys are EXPIRED_CODE, INVALID_CODE, MAX_ATTEMPTS_REACHED,
         * MUST_BE_VERIFIED and SENDING_SMS. SENDING_SMS also has a LIMIT_REACHED form, giving
         * "verifyErrorSendingSmsLimitReached".
         */
        public static final MessageKey VERIFY_ERROR_EXPIRED_CODE = new MessageKey(S, "verifyErrorExpiredCode");
        public static final MessageKey VERIFY_ERROR_INVALID_CODE = new MessageKey(S, "verifyErrorInvalidCode");
        public static final MessageKey VERIFY_ERROR_MAX_ATTEMPTS_REACHED = new MessageKey(S, "verifyErrorMaxAttemptsReached");
        public static final MessageKey VERIFY_ERROR_MUST_BE_VERIFIED = new MessageKey(S, "verifyErrorMustBeVerified");
        public static final MessageKey VERIFY_ERROR_SENDING_SMS = new MessageKey(S, "verifyErrorSendingSms");
        public static final MessageKey VERIFY_ERROR_SENDING_SMS_LIMIT_REACHED = new MessageKey(S, "verifyErrorSendingSmsLimitReached");
        public static final MessageKey VERIFY_HEADING = new MessageKey(S, "verifyHeading");
        public static final MessageKey VERIFY_MESSAGE = new MessageKey(S, "verifyMessage");
        public static final MessageKey VERIFY_SEND_CODE = new MessageKey(S, "verifySendCode");

        /**
         * The private constructor prevents instantiation.
         */
        private Phones() {
        }
    }

    /**
     * Holds seven keys built from the PRIVACY_CONTROLS submodule, a different argument from the
     * one used by PrivacySettings.
     */
    public static final class PrivacyControls {
        /**
         * Set first so the seven keys see the PRIVACY_CONTROLS constant.
         */
        private static final UsersSubmodule S = UsersSubmodule.PRIVACY_CONTROLS;
        public static final MessageKey ENABLED = new MessageKey(S, "enabled");
        /**
         * FIELDS_ALWAYS_VISIBLE becomes "fieldsAlwaysVisible". ENABLED here shares its "enabled"
         * string with Groups.ENABLED.
         */
        public static final MessageKey FIELDS_ALWAYS_VISIBLE = new MessageKey(S, "fieldsAlwaysVisible");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey INFORMATION_TEXT = new MessageKey(S, "informationText");
        /**
         * PRODUCTS uses "products", the same string as Groups.PRODUCTS, under a different
         * submodule.
         */
        public static final MessageKey PRODUCTS = new MessageKey(S, "products");

        /**
         * The constructor is private, so no instances exist.
         */
        private PrivacyControls() {
        }
    }

    /**
     * Holds five keys built from the PRIVACY_SETTINGS submodule.
     */
    public static final class PrivacySettings {
        /**
         * Must precede the keys, per the static-initialization order rule.
         */
        private static final UsersSubmodule S = UsersSubmodule.PRIVACY_SETTINGS;
        /**
         * TEXT and TEXT_MODIFY map to "text" and "textModify". ENABLE_PRIVACY_CONTROL becomes
         * "enablePrivacyControl".
         */
        public static final MessageKey ENABLE_PRIVACY_CONTROL = new MessageKey(S, "enablePrivacyControl");
        public static final MessageKey HEADING = new MessageKey(S, "heading");
        public static final MessageKey SECTION_CONTROLS = new MessageKey(S, "sectionControls");
        public static final MessageKey TEXT = new MessageKey(S, "text");
        public static final MessageKey TEXT_MODIFY = new MessageKey(S, "textModify");

        /**
         * The private constructor prevents instantiation.
         */
        private PrivacySettings() {
        }
    }

    /**
     * Holds the PRODUCTS keys, the largest holder here. First access to any of its fields creates
     * every key below in one pass. Many names form families that share a prefix, such as
     * ACCESS_CLIENTS_, AD_FIELDS_, CONTACT_FIELDS_, MAX_, MY_, SYSTEM_, TOKENS_, USER_ and
     * VOUCHERS_. The key strings here are built from the PRODUCTS submodule, and some repeat
     * strings from other holders.
     */
    public static final class Products {
        /**
         * Declared before all the keys, for the textual-order reason given on Addresses.S.
         */
        private static final UsersSubmodule S = UsersSubmodule.PRODUCTS;
        /**
         * ACCESSIBLE_ keys come before ACCESS_CLIENTS_ because 'I' sorts before '_'. For example,
         * ACCESSIBLE_VOUCHER_CONFIGURATIONS becomes "accessibleVoucherConfigurations".
         */
        public static final MessageKey ACCESSIBLE_ADMIN_GROUPS = new MessageKey(S, "accessibleAdminGroups");
        public static final MessageKey ACCESSIBLE_GROUPS = new MessageKey(S, "accessibleGroups");
        public static final MessageKey ACCESSIBLE_USER_GROUPS = new MessageKey(S, "accessibleUserGroups");
        public static final MessageKey ACCESSIBLE_VOUCHER_CONFIGURATIONS = new MessageKey(S, "accessibleVoucherConfigurations");
        /**
         * ACCESS_CLIENTS has seven action forms: ACTIVATE, BLOCK, DISPLAY, ENABLE, NONE, UNASSIGN
         * and UNBLOCK. ACCESS_CLIENT_TYPE, singular, sorts after them because 'S' precedes '_' in
         * "CLIENTS" versus "CLIENT_".
         */
        public static final MessageKey ACCESS_CLIENTS = new MessageKey(S, "accessClients");
        public static final MessageKey ACCESS_CLIENTS_ACTIVATE = new MessageKey(S, "accessClientsActivate");
        public static final MessageKey ACCESS_CLIENTS_BLOCK = new MessageKey(S, "accessClientsBlock");
        public static final MessageKey ACCESS_CLIENTS_DISPLAY = new MessageKey(S, "accessClientsDisplay");
        public static final MessageKey ACCESS_CLIENTS_ENABLE = new MessageKey(S, "accessClientsEnable");
        public static final MessageKey ACCESS_CLIENTS_NONE = new MessageKey(S, "accessClientsNone");
        public static final MessageKey ACCESS_CLIENTS_UNASSIGN = new MessageKey(S, "accessClientsUnassign");
        public static final MessageKey ACCESS_CLIENTS_UNBLOCK = new MessageKey(S, "accessClientsUnblock");
        public static final MessageKey ACCESS_CLIENT_TYPE = new MessageKey(S, "accessClientType");
        /**
         * The ACCOUNT_ keys are ACCESSIBILITY, CONFIGURATION, FEES, FEE_CHARGES and NOTICE.
         * ACCOUNT_FEES precedes ACCOUNT_FEE_CHARGES for the same 'S' before '_' reason.
         */
        public static final MessageKey ACCOUNT_ACCESSIBILITY = new MessageKey(S, "accountAccessibility");
        public static final MessageKey ACCOUNT_CONFIGURATION = new MessageKey(S, "accountConfiguration");
        public static final MessageKey ACCOUNT_FEES = new MessageKey(S, "accountFees");
        public static final MessageKey ACCOUNT_FEE_CHARGES = new MessageKey(S, "accountFeeCharges");
        public static final MessageKey ACCOUNT_NOTICE = new MessageKey(S, "accountNotice");
        /**
         * ACTIVATE_USER_TOKEN_TYPES and the ADD_ keys map to strings such as "addGroupset".
         * GROUPSET is one word here, while ASSIGNED_GROUP_SET below splits it.
         */
        public static final MessageKey ACTIVATE_USER_TOKEN_TYPES = new MessageKey(S, "activateUserTokenTypes");
        public static final MessageKey ADD_GROUP = new MessageKey(S, "addGroup");
        public static final MessageKey ADD_GROUPSET = new MessageKey(S, "addGroupset");
        public static final MessageKey ADD_USER = new MessageKey(S, "addUser");
        /**
         * ADMIN_GROUP_ACCESSIBILITY and ADS_REQUIRE_AUTHORIZATION are independent keys. ADS_ sorts
         * before AD_ because 'S' precedes '_'.
         */
        public static final MessageKey ADMIN_GROUP_ACCESSIBILITY = new MessageKey(S, "adminGroupAccessibility");
        public static final MessageKey ADS_REQUIRE_AUTHORIZATION = new MessageKey(S, "adsRequireAuthorization");
        public static final MessageKey AD_CONFIGURATION = new MessageKey(S, "adConfiguration");
        /**
         * The seven AD_FIELDS_ keys are CUSTOM_FIELD, ENABLE, MANAGE, MY_DISPLAY, NO_AD_FIELDS,
         * USER_DISPLAY and VIEW. CONTACT_FIELDS_ repeats the same seven suffixes, with
         * NO_CONTACT_FIELDS in place of NO_AD_FIELDS.
         */
        public static final MessageKey AD_FIELDS_CUSTOM_FIELD = new MessageKey(S, "adFieldsCustomField");
        public static final MessageKey AD_FIELDS_ENABLE = new MessageKey(S, "adFieldsEnable");
        public static final MessageKey AD_FIELDS_MANAGE = new MessageKey(S, "adFieldsManage");
        public static final MessageKey AD_FIELDS_MY_DISPLAY = new MessageKey(S, "adFieldsMyDisplay");
        public static final MessageKey AD_FIELDS_NO_AD_FIELDS = new MessageKey(S, "adFieldsNoAdFields");
        public static final MessageKey AD_FIELDS_USER_DISPLAY = new MessageKey(S, "adFieldsUserDisplay");
        public static final MessageKey AD_FIELDS_VIEW = new MessageKey(S, "adFieldsView");
        public static final MessageKey AD_INTERESTS = new MessageKey(S, "adInterests");
        public static final MessageKey AGREEMENTS = new MessageKey(S, "agreements");
        public static final MessageKey ALL_ACCESSIBLE_GROUPS = new MessageKey(S, "allAccessibleGroups");
        public static final MessageKey APPLICATION_TRANSLATION = new MessageKey(S, "applicationTranslation");
        /**
         * APPLIED_TO_CHANNELS and APPLIED_TO_PRINCIPAL_TYPES each have a _NOT_USED variant, for
         * example "appliedToPrincipalTypesNotUsed".
         */
        public static final MessageKey APPLIED_TO_CHANNELS = new MessageKey(S, "appliedToChannels");
        public static final MessageKey APPLIED_TO_CHANNELS_NOT_USED = new MessageKey(S, "appliedToChannelsNotUsed");
        public static final MessageKey APPLIED_TO_PRINCIPAL_TYPES = new MessageKey(S, "appliedToPrincipalTypes");
        public static final MessageKey APPLIED_TO_PRINCIPAL_TYPES_NOT_USED = new MessageKey(S, "appliedToPrincipalTypesNotUsed");
        /**
         * The ASSIGNED_ family has ten members besides ASSIGNED itself. They cover EXISTS, the
         * GROUP, GROUP_SET and INDIVIDUAL levels, and five ASSIGNED_TO_ targets.
         * ASSIGNED_TO_GROUPS_GROUP_SET becomes "assignedToGroupsGroupSet".
         */
        public static final MessageKey ASSIGNED = new MessageKey(S, "assigned");
        public static final MessageKey ASSIGNED_EXISTS = new MessageKey(S, "assignedExists");
        public static final MessageKey ASSIGNED_GROUP = new MessageKey(S, "assignedGroup");
        public static final MessageKey ASSIGNED_GROUP_SET = new MessageKey(S, "assignedGroupSet");
        public static final MessageKey ASSIGNED_INDIVIDUAL = new MessageKey(S, "assignedIndividual");
        public static final MessageKey ASSIGNED_TO_GROUP = new MessageKey(S, "assignedToGroup");
        public static final MessageKey ASSIGNED_TO_GROUPS_GROUP_SET = new MessageKey(S, "assignedToGroupsGroupSet");
        public static final MessageKey ASSIGNED_TO_GROUP_SET = new MessageKey(S, "assignedToGroupSet");
        public static final MessageKey ASSIGNED_TO_USER = new MessageKey(S, "assignedToUser");
        public static final MessageKey ASSIGNED_TO_USERS_GROUP = new MessageKey(S, "assignedToUsersGroup");
        /**
         * ASSIGN_CONFIRM_ has GROUP, GROUP_SET and INDIVIDUAL forms, the same three levels as the
         * ASSIGNED_ and UNASSIGNED_ families. ASSIGN_WITH_ACCOUNT_CONFIRM pairs with
         * UNASSIGN_WITH_ACCOUNT_CONFIRM further down.
         */
        public static final MessageKey ASSIGN_CONFIRM_GROUP = new MessageKey(S, "assignConfirmGroup");
        public static final MessageKey ASSIGN_CONFIRM_GROUP_SET = new MessageKey(S, "assignConfirmGroupSet");
        public static final MessageKey ASSIGN_CONFIRM_INDIVIDUAL = new MessageKey(S, "assignConfirmIndividual");
        public static final MessageKey ASSIGN_WITH_ACCOUNT_CONFIRM = new MessageKey(S, "assignWithAccountConfirm");
        /**
         * AUTHORIZATION_ROLE, AUTHORIZATION_ROLES and AUTHORIZATION_ROLE_DISPLAY sort in that
         * order because 'S' precedes '_'. The three AUTHORIZED_PAYMENTS_ actions are AUTHORIZE,
         * CANCEL and VIEW.
         */
        public static final MessageKey AUTHORIZATION_ROLE = new MessageKey(S, "authorizationRole");
        public static final MessageKey AUTHORIZATION_ROLES = new MessageKey(S, "authorizationRoles");
        public static final MessageKey AUTHORIZATION_ROLE_DISPLAY = new MessageKey(S, "authorizationRoleDisplay");
        public static final MessageKey AUTHORIZED_PAYMENTS_AUTHORIZE = new MessageKey(S, "authorizedPaymentsAuthorize");
        public static final MessageKey AUTHORIZED_PAYMENTS_CANCEL = new MessageKey(S, "authorizedPaymentsCancel");
        public static final MessageKey AUTHORIZED_PAYMENTS_VIEW = new MessageKey(S, "authorizedPaymentsView");
        public static final MessageKey BLOCKED_USERS_MANAGE = new MessageKey(S, "blockedUsersManage");
        /**
         * BROKER_MESSAGES has SEND_TO_BROKERED and VIEW forms. BROKER_AUTHORIZED_PAYMENTS sorts
         * first under 'A'.
         */
        public static final MessageKey BROKER_AUTHORIZED_PAYMENTS = new MessageKey(S, "brokerAuthorizedPayments");
        public static final MessageKey BROKER_MESSAGES = new MessageKey(S, "brokerMessages");
        public static final MessageKey BROKER_MESSAGES_SEND_TO_BROKERED = new MessageKey(S, "brokerMessagesSendToBrokered");
        public static final MessageKey BROKER_MESSAGES_VIEW = new MessageKey(S, "brokerMessagesView");
        public static final MessageKey BULK_ACTIONS = new MessageKey(S, "bulkActions");
        public static final MessageKey CANNOT_ASSIGN = new MessageKey(S, "cannotAssign");
        public static final MessageKey CANNOT_REMOVE = new MessageKey(S, "cannotRemove");
        public static final MessageKey CHANNEL = new MessageKey(S, "channel");
        /**
         * CHARGEBACK_PAYMENTS_ has TO_SYSTEM and TO_USER forms. CHARGEBACK_PAYMENT_TYPES, singular
         * PAYMENT, sorts after them because "PAYMENTS" precedes "PAYMENT_".
         */
        public static final MessageKey CHARGEBACK_PAYMENTS_TO_SYSTEM = new MessageKey(S, "chargebackPaymentsToSystem");
        public static final MessageKey CHARGEBACK_PAYMENTS_TO_USER = new MessageKey(S, "chargebackPaymentsToUser");
        public static final MessageKey CHARGEBACK_PAYMENT_TYPES = new MessageKey(S, "chargebackPaymentTypes");
        public static final MessageKey CONNECTED_USERS = new MessageKey(S, "connectedUsers");
        /**
         * The CONTACT_FIELDS_ suffixes match AD_FIELDS_ one for one. For example,
         * CONTACT_FIELDS_MY_DISPLAY becomes "contactFieldsMyDisplay". A new suffix in one family
         * usually calls for its partner in the other.
         */
        public static final MessageKey CONTACT_FIELDS_CUSTOM_FIELD = new MessageKey(S, "contactFieldsCustomField");
        public static final MessageKey CONTACT_FIELDS_ENABLE = new MessageKey(S, "contactFieldsEnable");
        public static final MessageKey CONTACT_FIELDS_MANAGE = new MessageKey(S, "contactFieldsManage");
        public static final MessageKey CONTACT_FIELDS_MY_DISPLAY = new MessageKey(S, "contactFieldsMyDisplay");
        public static final MessageKey CONTACT_FIELDS_NO_CONTACT_FIELDS = new MessageKey(S, "contactFieldsNoContactFields");
        public static final MessageKey CONTACT_FIELDS_USER_DISPLAY = new MessageKey(S, "contactFieldsUserDisplay");
        public static final MessageKey CONTACT_FIELDS_VIEW = new MessageKey(S, "contactFieldsView");
        public static final MessageKey CONTACT_INFO_FIELDS = new MessageKey(S, "contactInfoFields");
        public static final MessageKey CUSTOM_FIELD = new MessageKey(S, "customField");
        public static final MessageKey CUSTOM_FIELDS_DISPLAY = new MessageKey(S, "customFieldsDisplay");
        /**
         * The CUSTOM_OPERATION_ keys are DISPLAY, ENABLED, RUN and RUN_ON_OTHERS, alongside
         * CUSTOM_OPERATIONS and CUSTOM_OPERATIONS_NONE. The plural block sorts before the
         * singular-underscore block because 'S' precedes '_'.
         */
        public static final MessageKey CUSTOM_OPERATION = new MessageKey(S, "customOperation");
        public static final MessageKey CUSTOM_OPERATIONS = new MessageKey(S, "customOperations");
        public static final MessageKey CUSTOM_OPERATIONS_NONE = new MessageKey(S, "customOperationsNone");
        public static final MessageKey CUSTOM_OPERATION_DISPLAY = new MessageKey(S, "customOperationDisplay");
        public static final MessageKey CUSTOM_OPERATION_ENABLED = new MessageKey(S, "customOperationEnabled");
        public static final MessageKey CUSTOM_OPERATION_RUN = new MessageKey(S, "customOperationRun");
        public static final MessageKey CUSTOM_OPERATION_RUN_ON_OTHERS = new MessageKey(S, "customOperationRunOnOthers");
        /**
         * DASHBOARD_ACTIONS has DISPLAY, ENABLED and ENABLED_BY_DEFAULT forms, the last giving
         * "dashboardActionsEnabledByDefault".
         */
        public static final MessageKey DASHBOARD_ACTIONS = new MessageKey(S, "dashboardActions");
        public static final MessageKey DASHBOARD_ACTIONS_DISPLAY = new MessageKey(S, "dashboardActionsDisplay");
        public static final MessageKey DASHBOARD_ACTIONS_ENABLED = new MessageKey(S, "dashboardActionsEnabled");
        public static final MessageKey DASHBOARD_ACTIONS_ENABLED_BY_DEFAULT = new MessageKey(S, "dashboardActionsEnabledByDefault");
        /**
         * The DEFAULT_ keys are AD_PUBLICATION_TIME, CREDIT_LIMIT, FILTER_GROUPS and
         * UPPER_CREDIT_LIMIT. MAX_AD_PUBLICATION_TIME below is a separate key with its own string.
         */
        public static final MessageKey DEFAULT_AD_PUBLICATION_TIME = new MessageKey(S, "defaultAdPublicationTime");
        public static final MessageKey DEFAULT_CREDIT_LIMIT = new MessageKey(S, "defaultCreditLimit");
        public static final MessageKey DEFAULT_FILTER_GROUPS = new MessageKey(S, "defaultFilterGroups");
        public static final MessageKey DEFAULT_UPPER_CREDIT_LIMIT = new MessageKey(S, "defaultUpperCreditLimit");
        public static final MessageKey DISABLED_USERS = new MessageKey(S, "disabledUsers");
        public static final MessageKey DOCUMENT_CATEGORIES = new MessageKey(S, "documentCategories");
        public static final MessageKey DOCUMENT_CATEGORY_MANAGE = new MessageKey(S, "documentCategoryManage");
        public static final MessageKey DOCUMENT_CATEGORY_VIEW = new MessageKey(S, "documentCategoryView");
        /**
         * The ERROR_ keys become "errorInitialCreditTransferTypeMissing", "errorLog" and
         * "errorPublicationDates". ERROR_LOG shares the prefix, but its string is unrelated to the
         * two error messages.
         */
        public static final MessageKey ERROR_INITIAL_CREDIT_TRANSFER_TYPE_MISSING = new MessageKey(S, "errorInitialCreditTransferTypeMissing");
        public static final MessageKey ERROR_LOG = new MessageKey(S, "errorLog");
        public static final MessageKey ERROR_PUBLICATION_DATES = new MessageKey(S, "errorPublicationDates");
        public static final MessageKey EXTERNAL_PAYMENTS_AS_USER = new MessageKey(S, "externalPaymentsAsUser");
        public static final MessageKey EXTERNAL_PAYMENTS_CANCEL = new MessageKey(S, "externalPaymentsCancel");
        public static final MessageKey EXTERNAL_PAYMENTS_VIEW = new MessageKey(S, "externalPaymentsView");
        public static final MessageKey FILTERED_PRODUCTS = new MessageKey(S, "filteredProducts");
        /**
         * FWD_MESSAGE_TO_EMAIL keeps its short prefix in the string "fwdMessageToEmail".
         * GENERAL_MANAGE and GENERAL_VIEW follow.
         */
        public static final MessageKey FWD_MESSAGE_TO_EMAIL = new MessageKey(S, "fwdMessageToEmail");
        public static final MessageKey GENERAL_MANAGE = new MessageKey(S, "generalManage");
        public static final MessageKey GENERAL_VIEW = new MessageKey(S, "generalView");
        public static final MessageKey GROUPS_FOR_USER_DIRECTORY = new MessageKey(S, "groupsForUserDirectory");
        public static final MessageKey GROUPS_FOR_USER_SEARCH = new MessageKey(S, "groupsForUserSearch");
        public static final MessageKey GROUPS_FOR_VIEW_PROFILE = new MessageKey(S, "groupsForViewProfile");
        /**
         * GROUP_ACCESSIBILITY_ has ALL, NONE, OWN_GROUP, OWN_GROUP_SET and SPECIFIC levels.
         * USER_GROUP_ACCESSIBILITY_ further down has only ALL and NONE.
         */
        public static final MessageKey GROUP_ACCESSIBILITY_ALL = new MessageKey(S, "groupAccessibilityAll");
        public static final MessageKey GROUP_ACCESSIBILITY_NONE = new MessageKey(S, "groupAccessibilityNone");
        public static final MessageKey GROUP_ACCESSIBILITY_OWN_GROUP = new MessageKey(S, "groupAccessibilityOwnGroup");
        public static final MessageKey GROUP_ACCESSIBILITY_OWN_GROUP_SET = new MessageKey(S, "groupAccessibilityOwnGroupSet");
        public static final MessageKey GROUP_ACCESSIBILITY_SPECIFIC = new MessageKey(S, "groupAccessibilitySpecific");
        /**
         * GROUP_FILTER_DEFAULT has ALL and NONE variants, giving "groupFilterDefaultAll" and
         * "groupFilterDefaultNone". GROUP_VISIBILITY follows.
         */
        public static final MessageKey GROUP_FILTER_DEFAULT = new MessageKey(S, "groupFilterDefault");
        public static final MessageKey GROUP_FILTER_DEFAULT_ALL = new MessageKey(S, "groupFilterDefaultAll");
        public static final MessageKey GROUP_FILTER_DEFAULT_NONE = new MessageKey(S, "groupFilterDefaultNone");
        public static final MessageKey GROUP_VISIBILITY = new MessageKey(S, "groupVisibility");
        /**
         * HEADING_COMBINED joins the usual DETAILS, LIST and NEW headings in this holder.
         */
        public static final MessageKey HEADING_COMBINED = new MessageKey(S, "headingCombined");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        /**
         * IMPORTS and seven IMPORT_ keys: ADS, GENERAL_REFERENCES, PAYMENTS, RECORDS, TOKENS,
         * TRANSFERS and USERS. IMPORTS sorts first because 'S' precedes '_'.
         */
        public static final MessageKey IMPORTS = new MessageKey(S, "imports");
        public static final MessageKey IMPORT_ADS = new MessageKey(S, "importAds");
        public static final MessageKey IMPORT_GENERAL_REFERENCES = new MessageKey(S, "importGeneralReferences");
        public static final MessageKey IMPORT_PAYMENTS = new MessageKey(S, "importPayments");
        public static final MessageKey IMPORT_RECORDS = new MessageKey(S, "importRecords");
        public static final MessageKey IMPORT_TOKENS = new MessageKey(S, "importTokens");
        public static final MessageKey IMPORT_TRANSFERS = new MessageKey(S, "importTransfers");
        public static final MessageKey IMPORT_USERS = new MessageKey(S, "importUsers");
        public static final MessageKey INDIVIDUAL_CREDIT_LIMIT = new MessageKey(S, "individualCreditLimit");
        public static final MessageKey INITIAL_CREDIT = new MessageKey(S, "initialCredit");
        public static final MessageKey INITIAL_CREDIT_TYPE = new MessageKey(S, "initialCreditType");
        /**
         * LEVEL_GROUP, LEVEL_GROUP_SET and LEVEL_INDIVIDUAL repeat the three assignment levels
         * used by ASSIGN_CONFIRM_, ASSIGNED_ and UNASSIGNED_.
         */
        public static final MessageKey LEVEL_GROUP = new MessageKey(S, "levelGroup");
        public static final MessageKey LEVEL_GROUP_SET = new MessageKey(S, "levelGroupSet");
        public static final MessageKey LEVEL_INDIVIDUAL = new MessageKey(S, "levelIndividual");
        public static final MessageKey LOGIN_USERS = new MessageKey(S, "loginUsers");
        public static final MessageKey MAILING_LISTS = new MessageKey(S, "mailingLists");
        public static final MessageKey MANAGE_CONFIGURATIONS = new MessageKey(S, "manageConfigurations");
        public static final MessageKey MANAGE_INDIVIDUAL_PRODUCTS = new MessageKey(S, "manageIndividualProducts");
        public static final MessageKey MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT = new MessageKey(S, "manageMessagesSentToSysWithCat");
        public static final MessageKey MANAGE_REFERENCES = new MessageKey(S, "manageReferences");
        public static final MessageKey MANAGE_TRANSACTION_FEEDBACKS = new MessageKey(S, "manageTransactionFeedbacks");
        /**
         * The fourteen MAX_ keys are limits such as ADDRESSES, ADDRESSES_PER_AD and SMS_PER_MONTH.
         * MAX_ADDRESSES_PER_AD becomes "maxAddressesPerAd". MAX_ADS sorts before
         * MAX_AD_DESCRIPTION_SIZE because 'S' precedes '_'.
         */
        public static final MessageKey MAX_ADDRESSES = new MessageKey(S, "maxAddresses");
        public static final MessageKey MAX_ADDRESSES_PER_AD = new MessageKey(S, "maxAddressesPerAd");
        public static final MessageKey MAX_ADS = new MessageKey(S, "maxAds");
        public static final MessageKey MAX_AD_DESCRIPTION_SIZE = new MessageKey(S, "maxAdDescriptionSize");
        public static final MessageKey MAX_AD_IMAGES = new MessageKey(S, "maxAdImages");
        public static final MessageKey MAX_AD_PUBLICATION_TIME = new MessageKey(S, "maxAdPublicationTime");
        public static final MessageKey MAX_CATEGORIES_PER_AD = new MessageKey(S, "maxCategoriesPerAd");
        public static final MessageKey MAX_CONTACT_INFOS = new MessageKey(S, "maxContactInfos");
        public static final MessageKey MAX_CUSTOM_IMAGES = new MessageKey(S, "maxCustomImages");
        public static final MessageKey MAX_LANDLINE_PHONES = new MessageKey(S, "maxLandlinePhones");
        public static final MessageKey MAX_MESSAGE_RECIPIENTS = new MessageKey(S, "maxMessageRecipients");
        public static final MessageKey MAX_MOBILE_PHONES = new MessageKey(S, "maxMobilePhones");
        public static final MessageKey MAX_OPERATORS = new MessageKey(S, "maxOperators");
        public static final MessageKey MAX_PROFILE_IMAGES = new MessageKey(S, "maxProfileImages");
        public static final MessageKey MAX_SMS_PER_MONTH = new MessageKey(S, "maxSmsPerMonth");
        /**
         * MESSAGES_DISABLED and MESSAGES_NO_CATEGORIES precede MESSAGE_CATEGORIES, since
         * "MESSAGES" sorts before "MESSAGE_".
         */
        public static final MessageKey MESSAGES_DISABLED = new MessageKey(S, "messagesDisabled");
        public static final MessageKey MESSAGES_NO_CATEGORIES = new MessageKey(S, "messagesNoCategories");
        public static final MessageKey MESSAGE_CATEGORIES = new MessageKey(S, "messageCategories");
        /**
         * The MY_ family runs from MY_ACCESS_CLIENTS to MY_WEB_SHOP_MANAGE. Many entries mirror a
         * USER_ key further down; for example, MY_CONTACT_FIELDS corresponds to
         * USER_CONTACT_FIELDS. MY_ACCESS_CLIENTS_DISPLAY becomes "myAccessClientsDisplay".
         */
        public static final MessageKey MY_ACCESS_CLIENTS = new MessageKey(S, "myAccessClients");
        public static final MessageKey MY_ACCESS_CLIENTS_DISPLAY = new MessageKey(S, "myAccessClientsDisplay");
        public static final MessageKey MY_ADS_ENABLE = new MessageKey(S, "myAdsEnable");
        public static final MessageKey MY_ADS_MANAGE = new MessageKey(S, "myAdsManage");
        public static final MessageKey MY_AD_FIELDS = new MessageKey(S, "myAdFields");
        public static final MessageKey MY_AD_QUESTIONS_ENABLE = new MessageKey(S, "myAdQuestionsEnable");
        public static final MessageKey MY_APPROVE_TICKET_PAYMENT_TYPES = new MessageKey(S, "myApproveTicketPaymentTypes");
        public static final MessageKey MY_AUTHORIZED_PAYMENTS = new MessageKey(S, "myAuthorizedPayments");
        public static final MessageKey MY_CHANNELS_ACCESS_ENABLE = new MessageKey(S, "myChannelsAccessEnable");
        public static final MessageKey MY_CONTACTS_ENABLE = new MessageKey(S, "myContactsEnable");
        public static final MessageKey MY_CONTACT_FIELDS = new MessageKey(S, "myContactFields");
        public static final MessageKey MY_CREATE_TICKET_PAYMENT_TYPES = new MessageKey(S, "myCreateTicketPaymentTypes");
        public static final MessageKey MY_DASHBOARD_SETTINGS_ENABLE = new MessageKey(S, "myDashboardSettingsEnable");
        public static final MessageKey MY_EXTERNAL_PAYMENTS = new MessageKey(S, "myExternalPayments");
        public static final MessageKey MY_EXTERNAL_PAYMENT_TYPES = new MessageKey(S, "myExternalPaymentTypes");
        public static final MessageKey MY_INDIVIDUAL_DOCUMENTS = new MessageKey(S, "myIndividualDocuments");
        /**
         * MY_MESSAGES has SEND_TO_USER and VIEW forms. MY_PAYMENT_REQUESTS below has
         * SEND_TO_SYSTEM and SEND_TO_USER forms.
         */
        public static final MessageKey MY_MESSAGES = new MessageKey(S, "myMessages");
        public static final MessageKey MY_MESSAGES_SEND_TO_USER = new MessageKey(S, "myMessagesSendToUser");
        public static final MessageKey MY_MESSAGES_VIEW = new MessageKey(S, "myMessagesView");
        public static final MessageKey MY_NOTIFICATION_SETTINGS_ENABLE = new MessageKey(S, "myNotificationSettingsEnable");
        /**
         * MY_OPERATORS has ENABLE, MANAGE_GROUPS and MANAGE_OPERATORS forms. The last becomes
         * "myOperatorsManageOperators".
         */
        public static final MessageKey MY_OPERATORS = new MessageKey(S, "myOperators");
        public static final MessageKey MY_OPERATORS_ENABLE = new MessageKey(S, "myOperatorsEnable");
        public static final MessageKey MY_OPERATORS_MANAGE_GROUPS = new MessageKey(S, "myOperatorsManageGroups");
        public static final MessageKey MY_OPERATORS_MANAGE_OPERATORS = new MessageKey(S, "myOperatorsManageOperators");
        public static final MessageKey MY_PASSWORDS_MANAGE = new MessageKey(S, "myPasswordsManage");
        public static final MessageKey MY_PAYMENT_REQUESTS = new MessageKey(S, "myPaymentRequests");
        public static final MessageKey MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new MessageKey(S, "myPaymentRequestsSendToSystem");
        public static final MessageKey MY_PAYMENT_REQUESTS_SEND_TO_USER = new MessageKey(S, "myPaymentRequestsSendToUser");
        public static final MessageKey MY_RECORD_TYPES = new MessageKey(S, "myRecordTypes");
        public static final MessageKey MY_RECORD_TYPES_DISPLAY = new MessageKey(S, "myRecordTypesDisplay");
        public static final MessageKey MY_RECURRING_PAYMENTS = new MessageKey(S, "myRecurringPayments");
        /**
         * MY_REFERENCES has GIVE, RECEIVE and VIEW forms, giving "myReferencesGive",
         * "myReferencesReceive" and "myReferencesView".
         */
        public static final MessageKey MY_REFERENCES = new MessageKey(S, "myReferences");
        public static final MessageKey MY_REFERENCES_GIVE = new MessageKey(S, "myReferencesGive");
        public static final MessageKey MY_REFERENCES_RECEIVE = new MessageKey(S, "myReferencesReceive");
        public static final MessageKey MY_REFERENCES_VIEW = new MessageKey(S, "myReferencesView");
        public static final MessageKey MY_SCHEDULED_PAYMENTS = new MessageKey(S, "myScheduledPayments");
        public static final MessageKey MY_TICKETS = new MessageKey(S, "myTickets");
        public static final MessageKey MY_TOKEN_TYPES = new MessageKey(S, "myTokenTypes");
        public static final MessageKey MY_TOKEN_TYPES_DISPLAY = new MessageKey(S, "myTokenTypesDisplay");
        public static final MessageKey MY_TRANSACTION_FEEDBACKS = new MessageKey(S, "myTransactionFeedbacks");
        public static final MessageKey MY_TRANSFER_FILTERS = new MessageKey(S, "myTransferFilters");
        public static final MessageKey MY_VOUCHERS = new MessageKey(S, "myVouchers");
        public static final MessageKey MY_WEB_SHOP_ENABLE = new MessageKey(S, "myWebShopEnable");
        public static final MessageKey MY_WEB_SHOP_MANAGE = new MessageKey(S, "myWebShopManage");
        /**
         * NATURE with ADMIN, BROKER and MEMBER values. Groups uses longer names such as
         * NATURE_ADMIN_GROUP under its own submodule.
         */
        public static final MessageKey NATURE = new MessageKey(S, "nature");
        public static final MessageKey NATURE_ADMIN = new MessageKey(S, "natureAdmin");
        public static final MessageKey NATURE_BROKER = new MessageKey(S, "natureBroker");
        public static final MessageKey NATURE_MEMBER = new MessageKey(S, "natureMember");
        /**
         * The NOTIFICATIONS_ keys are ALLOW_MAIL, ALLOW_SMS, DEFAULT_MAIL, DEFAULT_SMS, DISPLAY
         * and ENABLED. NOTIFICATIONS_DEFAULT_SMS becomes "notificationsDefaultSms".
         */
        public static final MessageKey NOTIFICATIONS = new MessageKey(S, "notifications");
        public static final MessageKey NOTIFICATIONS_ALLOW_MAIL = new MessageKey(S, "notificationsAllowMail");
        public static final MessageKey NOTIFICATIONS_ALLOW_SMS = new MessageKey(S, "notificationsAllowSms");
        public static final MessageKey NOTIFICATIONS_DEFAULT_MAIL = new MessageKey(S, "notificationsDefaultMail");
        public static final MessageKey NOTIFICATIONS_DEFAULT_SMS = new MessageKey(S, "notificationsDefaultSms");
        public static final MessageKey NOTIFICATIONS_DISPLAY = new MessageKey(S, "notificationsDisplay");
        public static final MessageKey NOTIFICATIONS_ENABLED = new MessageKey(S, "notificationsEnabled");
        /**
         * NOT_ASSIGNED_TO_GROUP and the NO_PRODUCTS_ keys for GROUP, GROUP_SET and USER are
         * separate empty-state keys. NO_RECORDS follows. NOT_ sorts before NO_ because 'T'
         * precedes '_'.
         */
        public static final MessageKey NOT_ASSIGNED_TO_GROUP = new MessageKey(S, "notAssignedToGroup");
        public static final MessageKey NO_PRODUCTS = new MessageKey(S, "noProducts");
        public static final MessageKey NO_PRODUCTS_FOR_GROUP = new MessageKey(S, "noProductsForGroup");
        public static final MessageKey NO_PRODUCTS_FOR_GROUP_SET = new MessageKey(S, "noProductsForGroupSet");
        public static final MessageKey NO_PRODUCTS_FOR_USER = new MessageKey(S, "noProductsForUser");
        public static final MessageKey NO_RECORDS = new MessageKey(S, "noRecords");
        /**
         * OPERATION_ has ENABLE, MANAGE, NONE and VIEW values. They sort alphabetically.
         */
        public static final MessageKey OPERATION_ENABLE = new MessageKey(S, "operationEnable");
        public static final MessageKey OPERATION_MANAGE = new MessageKey(S, "operationManage");
        public static final MessageKey OPERATION_NONE = new MessageKey(S, "operationNone");
        public static final MessageKey OPERATION_VIEW = new MessageKey(S, "operationView");
        /**
         * OPERATOR_PROFILE_FIELDS has DISPLAY, EMPTY and OPERATOR_LIST forms. The last becomes
         * "operatorProfileFieldsOperatorList".
         */
        public static final MessageKey OPERATOR_PROFILE_FIELDS = new MessageKey(S, "operatorProfileFields");
        public static final MessageKey OPERATOR_PROFILE_FIELDS_DISPLAY = new MessageKey(S, "operatorProfileFieldsDisplay");
        public static final MessageKey OPERATOR_PROFILE_FIELDS_EMPTY = new MessageKey(S, "operatorProfileFieldsEmpty");
        public static final MessageKey OPERATOR_PROFILE_FIELDS_OPERATOR_LIST = new MessageKey(S, "operatorProfileFieldsOperatorList");
        /**
         * The PASSWORD_ACTIONS_ keys are AT_REGISTRATION, CHANGE, DISPLAY_MY, DISPLAY_USER,
         * ENABLE, RESET and UNBLOCK. They mirror USER_PASSWORD_ACTIONS and MY_PASSWORDS_MANAGE as
         * separate keys.
         */
        public static final MessageKey PASSWORD_ACTIONS_AT_REGISTRATION = new MessageKey(S, "passwordActionsAtRegistration");
        public static final MessageKey PASSWORD_ACTIONS_CHANGE = new MessageKey(S, "passwordActionsChange");
        public static final MessageKey PASSWORD_ACTIONS_DISPLAY_MY = new MessageKey(S, "passwordActionsDisplayMy");
        public static final MessageKey PASSWORD_ACTIONS_DISPLAY_USER = new MessageKey(S, "passwordActionsDisplayUser");
        public static final MessageKey PASSWORD_ACTIONS_ENABLE = new MessageKey(S, "passwordActionsEnable");
        public static final MessageKey PASSWORD_ACTIONS_RESET = new MessageKey(S, "passwordActionsReset");
        public static final MessageKey PASSWORD_ACTIONS_UNBLOCK = new MessageKey(S, "passwordActionsUnblock");
        public static final MessageKey PASSWORD_TYPE = new MessageKey(S, "passwordType");
        /**
         * PAYMENT_REQUESTS_ has ACCEPT, CANCEL, CHANGE_EXPIRATION_DATE and VIEW forms.
         * VOUCHERS_CHANGE_EXPIRATION_DATE reuses the same suffix further down.
         */
        public static final MessageKey PAYMENT_REQUESTS_ACCEPT = new MessageKey(S, "paymentRequestsAccept");
        public static final MessageKey PAYMENT_REQUESTS_CANCEL = new MessageKey(S, "paymentRequestsCancel");
        public static final MessageKey PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE = new MessageKey(S, "paymentRequestsChangeExpirationDate");
        public static final MessageKey PAYMENT_REQUESTS_VIEW = new MessageKey(S, "paymentRequestsView");
        public static final MessageKey PENDING_USERS = new MessageKey(S, "pendingUsers");
        public static final MessageKey PRINCIPAL_TYPE = new MessageKey(S, "principalType");
        /**
         * PRODUCT_MANAGEMENT has ASSIGN_TO_GROUPS, DISPLAY, MANAGE, PRODUCT and VIEW forms.
         * PRODUCT_MANAGEMENT_PRODUCT becomes "productManagementProduct".
         */
        public static final MessageKey PRODUCT_MANAGEMENT = new MessageKey(S, "productManagement");
        public static final MessageKey PRODUCT_MANAGEMENT_ASSIGN_TO_GROUPS = new MessageKey(S, "productManagementAssignToGroups");
        public static final MessageKey PRODUCT_MANAGEMENT_DISPLAY = new MessageKey(S, "productManagementDisplay");
        public static final MessageKey PRODUCT_MANAGEMENT_MANAGE = new MessageKey(S, "productManagementManage");
        public static final MessageKey PRODUCT_MANAGEMENT_PRODUCT = new MessageKey(S, "productManagementProduct");
        public static final MessageKey PRODUCT_MANAGEMENT_VIEW = new MessageKey(S, "productManagementView");
        /**
         * PROFILE_FIELDS has eight forms, including EDIT_AT_REGISTRATION, MANAGE_PRIVACY and
         * NO_ENABLED_CUSTOM_FIELDS. The USER_PROFILE_FIELDS_ family below is separate and larger.
         */
        public static final MessageKey PROFILE_FIELDS = new MessageKey(S, "profileFields");
        public static final MessageKey PROFILE_FIELDS_EDIT = new MessageKey(S, "profileFieldsEdit");
        public static final MessageKey PROFILE_FIELDS_EDIT_AT_REGISTRATION = new MessageKey(S, "profileFieldsEditAtRegistration");
        public static final MessageKey PROFILE_FIELDS_ENABLE = new MessageKey(S, "profileFieldsEnable");
        public static final MessageKey PROFILE_FIELDS_FIELD = new MessageKey(S, "profileFieldsField");
        public static final MessageKey PROFILE_FIELDS_MANAGE_PRIVACY = new MessageKey(S, "profileFieldsManagePrivacy");
        public static final MessageKey PROFILE_FIELDS_NO_ENABLED_CUSTOM_FIELDS = new MessageKey(S, "profileFieldsNoEnabledCustomFields");
        public static final MessageKey PROFILE_FIELDS_VIEW = new MessageKey(S, "profileFieldsView");
        public static final MessageKey RECEIVE_PAYMENTS = new MessageKey(S, "receivePayments");
        public static final MessageKey RECEIVE_PAYMENT_REQUEST_TYPES = new MessageKey(S, "receivePaymentRequestTypes");
        /**
         * RECORD_TYPES_DISPLAY precedes the singular RECORD_TYPE_ actions CREATE, EDIT, ENABLE,
         * REMOVE and VIEW, since 'S' sorts before '_'.
         */
        public static final MessageKey RECORD_TYPES_DISPLAY = new MessageKey(S, "recordTypesDisplay");
        public static final MessageKey RECORD_TYPE_CREATE = new MessageKey(S, "recordTypeCreate");
        public static final MessageKey RECORD_TYPE_EDIT = new MessageKey(S, "recordTypeEdit");
        public static final MessageKey RECORD_TYPE_ENABLE = new MessageKey(S, "recordTypeEnable");
        public static final MessageKey RECORD_TYPE_REMOVE = new MessageKey(S, "recordTypeRemove");
        public static final MessageKey RECORD_TYPE_VIEW = new MessageKey(S, "recordTypeView");
        public static final MessageKey RECURRING_PAYMENTS_CANCEL = new MessageKey(S, "recurringPaymentsCancel");
        public static final MessageKey RECURRING_PAYMENTS_VIEW = new MessageKey(S, "recurringPaymentsView");
        public static final MessageKey REMOVED_USERS = new MessageKey(S, "removedUsers");
        public static final MessageKey RUN_TRANSFER_CUSTOM_OPERATIONS = new MessageKey(S, "runTransferCustomOperations");
        public static final MessageKey SAVE_CONFIRMATION_ON_CHANGE_ACCOUNT = new MessageKey(S, "saveConfirmationOnChangeAccount");
        /**
         * SCHEDULED_PAYMENTS_ has BLOCK, CANCEL, PROCESS_INSTALLMENT, SETTLE_INSTALLMENT, UNBLOCK
         * and VIEW forms. For example, SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT becomes
         * "scheduledPaymentsSettleInstallment".
         */
        public static final MessageKey SCHEDULED_PAYMENTS_BLOCK = new MessageKey(S, "scheduledPaymentsBlock");
        public static final MessageKey SCHEDULED_PAYMENTS_CANCEL = new MessageKey(S, "scheduledPaymentsCancel");
        public static final MessageKey SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT = new MessageKey(S, "scheduledPaymentsProcessInstallment");
        public static final MessageKey SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT = new MessageKey(S, "scheduledPaymentsSettleInstallment");
        public static final MessageKey SCHEDULED_PAYMENTS_UNBLOCK = new MessageKey(S, "scheduledPaymentsUnblock");
        public static final MessageKey SCHEDULED_PAYMENTS_VIEW = new MessageKey(S, "scheduledPaymentsView");
        public static final MessageKey SEARCH_USERS_ON_GROUPS = new MessageKey(S, "searchUsersOnGroups");
        /**
         * The nineteen SECTION_ keys include SECTION_USER_ACCESIBILITY and its WARNING form. Their
         * strings keep that spelling, "sectionUserAccesibility", so translations must be stored
         * under it.
         */
        public static final MessageKey SECTION_ACCOUNT = new MessageKey(S, "sectionAccount");
        public static final MessageKey SECTION_ACCOUNTS = new MessageKey(S, "sectionAccounts");
        public static final MessageKey SECTION_ACCOUNTS_ALL = new MessageKey(S, "sectionAccountsAll");
        public static final MessageKey SECTION_ACCOUNTS_THIS = new MessageKey(S, "sectionAccountsThis");
        public static final MessageKey SECTION_ADVERTISEMENTS = new MessageKey(S, "sectionAdvertisements");
        public static final MessageKey SECTION_BROKER_ADS = new MessageKey(S, "sectionBrokerAds");
        public static final MessageKey SECTION_CONFIGURATION = new MessageKey(S, "sectionConfiguration");
        public static final MessageKey SECTION_CONTENT_MANAGEMENT = new MessageKey(S, "sectionContentManagement");
        public static final MessageKey SECTION_GENERAL = new MessageKey(S, "sectionGeneral");
        public static final MessageKey SECTION_MESSAGES = new MessageKey(S, "sectionMessages");
        public static final MessageKey SECTION_MESSAGES_AND_NOTIFICATIONS = new MessageKey(S, "sectionMessagesAndNotifications");
        public static final MessageKey SECTION_REFERENCES = new MessageKey(S, "sectionReferences");
        public static final MessageKey SECTION_SYSTEM = new MessageKey(S, "sectionSystem");
        public static final MessageKey SECTION_SYSTEM_ACCOUNTS = new MessageKey(S, "sectionSystemAccounts");
        public static final MessageKey SECTION_USER_ACCESIBILITY = new MessageKey(S, "sectionUserAccesibility");
        public static final MessageKey SECTION_USER_ACCESIBILITY_WARNING = new MessageKey(S, "sectionUserAccesibilityWarning");
        public static final MessageKey SECTION_USER_ACCOUNTS = new MessageKey(S, "sectionUserAccounts");
        public static final MessageKey SECTION_USER_DATA = new MessageKey(S, "sectionUserData");
        public static final MessageKey SECTION_USER_MANAGEMENT = new MessageKey(S, "sectionUserManagement");
        /**
         * SELF_PAYMENTS and SELF_PAYMENTS_AS_USER precede the SEND_MESSAGES_ trio:
         * FROM_SYS_WITH_CAT, TO_ADMIN and TO_GROUPS. SEND_MESSAGES_TO_GROUPS becomes
         * "sendMessagesToGroups".
         */
        public static final MessageKey SELF_PAYMENTS = new MessageKey(S, "selfPayments");
        public static final MessageKey SELF_PAYMENTS_AS_USER = new MessageKey(S, "selfPaymentsAsUser");
        public static final MessageKey SEND_MESSAGES_FROM_SYS_WITH_CAT = new MessageKey(S, "sendMessagesFromSysWithCat");
        public static final MessageKey SEND_MESSAGES_TO_ADMIN = new MessageKey(S, "sendMessagesToAdmin");
        public static final MessageKey SEND_MESSAGES_TO_GROUPS = new MessageKey(S, "sendMessagesToGroups");
        /**
         * The three SHOW_ keys, ACCOUNT_IN_PROFILE, ACTIVATION_DATE_IN_PROFILE and BROKERS, are
         * independent. SMS_MESSAGES and SPECIFIC_CONFIGURATION_ACCESS follow.
         */
        public static final MessageKey SHOW_ACCOUNT_IN_PROFILE = new MessageKey(S, "showAccountInProfile");
        public static final MessageKey SHOW_ACTIVATION_DATE_IN_PROFILE = new MessageKey(S, "showActivationDateInProfile");
        public static final MessageKey SHOW_BROKERS = new MessageKey(S, "showBrokers");
        public static final MessageKey SMS_MESSAGES = new MessageKey(S, "smsMessages");
        public static final MessageKey SPECIFIC_CONFIGURATION_ACCESS = new MessageKey(S, "specificConfigurationAccess");
        /**
         * The SYSTEM_ family runs from SYSTEM_ACCOUNTS to SYSTEM_TRANSFER_FILTERS. Its
         * sub-families are IMAGE_CATEGORIES with MANAGE and VIEW, and PAYMENT_REQUESTS with
         * SEND_TO_USER. SYSTEM_TO_USER_EXTERNAL_PAYMENTS becomes "systemToUserExternalPayments".
         */
        public static final MessageKey SYSTEM_ACCOUNTS = new MessageKey(S, "systemAccounts");
        public static final MessageKey SYSTEM_ALERTS = new MessageKey(S, "systemAlerts");
        public static final MessageKey SYSTEM_AUTHORIZED_PAYMENTS_CANCEL = new MessageKey(S, "systemAuthorizedPaymentsCancel");
        public static final MessageKey SYSTEM_CONFIGURATION = new MessageKey(S, "systemConfiguration");
        public static final MessageKey SYSTEM_CUSTOM_OPERATIONS_RUN = new MessageKey(S, "systemCustomOperationsRun");
        public static final MessageKey SYSTEM_EXTERNAL_PAYMENTS = new MessageKey(S, "systemExternalPayments");
        public static final MessageKey SYSTEM_IMAGE_CATEGORIES = new MessageKey(S, "systemImageCategories");
        public static final MessageKey SYSTEM_IMAGE_CATEGORIES_MANAGE = new MessageKey(S, "systemImageCategoriesManage");
        public static final MessageKey SYSTEM_IMAGE_CATEGORIES_VIEW = new MessageKey(S, "systemImageCategoriesView");
        public static final MessageKey SYSTEM_PAYMENTS = new MessageKey(S, "systemPayments");
        public static final MessageKey SYSTEM_PAYMENTS_AS_USER = new MessageKey(S, "systemPaymentsAsUser");
        public static final MessageKey SYSTEM_PAYMENT_REQUESTS = new MessageKey(S, "systemPaymentRequests");
        public static final MessageKey SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER = new MessageKey(S, "systemPaymentRequestsSendToUser");
        public static final MessageKey SYSTEM_RECORD_TYPES = new MessageKey(S, "systemRecordTypes");
        public static final MessageKey SYSTEM_RECURRING_PAYMENTS = new MessageKey(S, "systemRecurringPayments");
        public static final MessageKey SYSTEM_REPORTS = new MessageKey(S, "systemReports");
        public static final MessageKey SYSTEM_SCHEDULED_PAYMENTS = new MessageKey(S, "systemScheduledPayments");
        public static final MessageKey SYSTEM_TO_SYSTEM_PAYMENTS = new MessageKey(S, "systemToSystemPayments");
        public static final MessageKey SYSTEM_TO_USER_EXTERNAL_PAYMENTS = new MessageKey(S, "systemToUserExternalPayments");
        public static final MessageKey SYSTEM_TO_USER_PAYMENTS = new MessageKey(S, "systemToUserPayments");
        public static final MessageKey SYSTEM_TRANSFER_FILTERS = new MessageKey(S, "systemTransferFilters");
        /**
         * TICKETS_CANCEL and TICKETS_VIEW precede ten TOKENS_ actions, from ACTIVATE to VIEW.
         * TOKEN_TYPE and TOKEN_TYPE_NO_TOKEN_TYPES follow, since "TOKENS" sorts before "TOKEN_".
         */
        public static final MessageKey TICKETS_CANCEL = new MessageKey(S, "ticketsCancel");
        public static final MessageKey TICKETS_VIEW = new MessageKey(S, "ticketsView");
        public static final MessageKey TOKENS_ACTIVATE = new MessageKey(S, "tokensActivate");
        public static final MessageKey TOKENS_BLOCK = new MessageKey(S, "tokensBlock");
        public static final MessageKey TOKENS_CANCEL = new MessageKey(S, "tokensCancel");
        public static final MessageKey TOKENS_CHANGE_DATES = new MessageKey(S, "tokensChangeDates");
        public static final MessageKey TOKENS_CREATE = new MessageKey(S, "tokensCreate");
        public static final MessageKey TOKENS_ENABLE = new MessageKey(S, "tokensEnable");
        public static final MessageKey TOKENS_INITIALIZE = new MessageKey(S, "tokensInitialize");
        public static final MessageKey TOKENS_PERSONALIZE = new MessageKey(S, "tokensPersonalize");
        public static final MessageKey TOKENS_UNBLOCK = new MessageKey(S, "tokensUnblock");
        public static final MessageKey TOKENS_VIEW = new MessageKey(S, "tokensView");
        public static final MessageKey TOKEN_TYPE = new MessageKey(S, "tokenType");
        public static final MessageKey TOKEN_TYPE_NO_TOKEN_TYPES = new MessageKey(S, "tokenTypeNoTokenTypes");
        /**
         * TRANSFER_STATUS_FLOWS has DISPLAY, FLOW and NONE forms. TRANSFER_STATUS_FLOWS_FLOW
         * repeats a word, giving "transferStatusFlowsFlow".
         */
        public static final MessageKey TRANSFER_STATUS_FLOWS = new MessageKey(S, "transferStatusFlows");
        public static final MessageKey TRANSFER_STATUS_FLOWS_DISPLAY = new MessageKey(S, "transferStatusFlowsDisplay");
        public static final MessageKey TRANSFER_STATUS_FLOWS_FLOW = new MessageKey(S, "transferStatusFlowsFlow");
        public static final MessageKey TRANSFER_STATUS_FLOWS_NONE = new MessageKey(S, "transferStatusFlowsNone");
        public static final MessageKey TYPE = new MessageKey(S, "type");
        /**
         * UNASSIGNED_ has GROUP, GROUP_SET and INDIVIDUAL forms, matching ASSIGNED_.
         * UNASSIGN_FAILLURE_MESSAGE keeps its spelling in "unassignFaillureMessage", so any stored
         * translation must use that exact string.
         */
        public static final MessageKey UNASSIGNED_GROUP = new MessageKey(S, "unassignedGroup");
        public static final MessageKey UNASSIGNED_GROUP_SET = new MessageKey(S, "unassignedGroupSet");
        public static final MessageKey UNASSIGNED_INDIVIDUAL = new MessageKey(S, "unassignedIndividual");
        public static final MessageKey UNASSIGN_FAILLURE_MESSAGE = new MessageKey(S, "unassignFaillureMessage");
        public static final MessageKey UNASSIGN_WITH_ACCOUNT_CONFIRM = new MessageKey(S, "unassignWithAccountConfirm");
        public static final MessageKey USED_BY_GROUPS = new MessageKey(S, "usedByGroups");
        /**
         * The USER_ family starts with USER_ACCOUNT, USER_ACCOUNTS_ACCESS and USER_ACCOUNT_NONE.
         * Plural ACCOUNTS sits between the two singular names because 'S' precedes '_', which puts
         * "ACCOUNTS" before "ACCOUNT_".
         */
        public static final MessageKey USER_ACCOUNT = new MessageKey(S, "userAccount");
        public static final MessageKey USER_ACCOUNTS_ACCESS = new MessageKey(S, "userAccountsAccess");
        public static final MessageKey USER_ACCOUNT_NONE = new MessageKey(S, "userAccountNone");
        public static final MessageKey USER_ACTIVE_CONFIGURATION_AND_PRODUCTS = new MessageKey(S, "userActiveConfigurationAndProducts");
        public static final MessageKey USER_ADS_VIEW = new MessageKey(S, "userAdsView");
        public static final MessageKey USER_ADVERTISEMENTS = new MessageKey(S, "userAdvertisements");
        public static final MessageKey USER_AD_FIELDS = new MessageKey(S, "userAdFields");
        public static final MessageKey USER_AGREEMENT_LOG = new MessageKey(S, "userAgreementLog");
        public static final MessageKey USER_ALERTS = new MessageKey(S, "userAlerts");
        public static final MessageKey USER_AUTHORIZED_PAYMENTS_CANCEL = new MessageKey(S, "userAuthorizedPaymentsCancel");
        public static final MessageKey USER_BALANCE_LIMIT = new MessageKey(S, "userBalanceLimit");
        public static final MessageKey USER_BROKERS = new MessageKey(S, "userBrokers");
        public static final MessageKey USER_CHANNELS_ACCESS = new MessageKey(S, "userChannelsAccess");
        public static final MessageKey USER_CONFIGURATION = new MessageKey(S, "userConfiguration");
        public static final MessageKey USER_CONTACTS = new MessageKey(S, "userContacts");
        public static final MessageKey USER_CONTACT_FIELDS = new MessageKey(S, "userContactFields");
        public static final MessageKey USER_CONTACT_INFO_MANAGE = new MessageKey(S, "userContactInfoManage");
        public static final MessageKey USER_CUSTOM_IMAGES = new MessageKey(S, "userCustomImages");
        public static final MessageKey USER_CUSTOM_OPERATIONS_RUN = new MessageKey(S, "userCustomOperationsRun");
        public static final MessageKey USER_DIRECTORY_ON_GROUPS = new MessageKey(S, "userDirectoryOnGroups");
        public static final MessageKey USER_DOCUMENTS = new MessageKey(S, "userDocuments");
        public static final MessageKey USER_EXTERNAL_PAYMENTS = new MessageKey(S, "userExternalPayments");
        public static final MessageKey USER_GROUP = new MessageKey(S, "userGroup");
        /**
         * USER_GROUP_ACCESSIBILITY has only ALL and NONE forms. GROUP_ACCESSIBILITY_ above lists
         * five levels under separate keys.
         */
        public static final MessageKey USER_GROUP_ACCESSIBILITY = new MessageKey(S, "userGroupAccessibility");
        public static final MessageKey USER_GROUP_ACCESSIBILITY_ALL = new MessageKey(S, "userGroupAccessibilityAll");
        public static final MessageKey USER_GROUP_ACCESSIBILITY_NONE = new MessageKey(S, "userGroupAccessibilityNone");
        public static final MessageKey USER_INVITE = new MessageKey(S, "userInvite");
        public static final MessageKey USER_NOTIFICATION_SETTINGS = new MessageKey(S, "userNotificationSettings");
        public static final MessageKey USER_OPERATORS = new MessageKey(S, "userOperators");
        /**
         * USER_OPERATORS_PAY becomes "userOperatorsPay". USER_PAYMENTS_AS_USER and
         * USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM and _SEND_TO_USER follow the prefix patterns used
         * elsewhere in this holder.
         */
        public static final MessageKey USER_OPERATORS_PAY = new MessageKey(S, "userOperatorsPay");
        public static final MessageKey USER_PASSWORD_ACTIONS = new MessageKey(S, "userPasswordActions");
        public static final MessageKey USER_PAYMENTS = new MessageKey(S, "userPayments");
        public static final MessageKey USER_PAYMENTS_AS_USER = new MessageKey(S, "userPaymentsAsUser");
        public static final MessageKey USER_PAYMENT_REQUESTS = new MessageKey(S, "userPaymentRequests");
        public static final MessageKey USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new MessageKey(S, "userPaymentRequestsSendToSystem");
        public static final MessageKey USER_PAYMENT_REQUESTS_SEND_TO_USER = new MessageKey(S, "userPaymentRequestsSendToUser");
        public static final MessageKey USER_PENDING_ADS = new MessageKey(S, "userPendingAds");
        public static final MessageKey USER_PENDING_WEB_SHOP = new MessageKey(S, "userPendingWebShop");
        /**
         * USER_PRODUCT_ has ACTION, ACTION_BY, ACTION_DATE, LOG_TAB and PRODUCT forms.
         * USER_PRODUCT_ACTION_BY becomes "userProductActionBy".
         */
        public static final MessageKey USER_PRODUCT_ACTION = new MessageKey(S, "userProductAction");
        public static final MessageKey USER_PRODUCT_ACTION_BY = new MessageKey(S, "userProductActionBy");
        public static final MessageKey USER_PRODUCT_ACTION_DATE = new MessageKey(S, "userProductActionDate");
        public static final MessageKey USER_PRODUCT_LOG_TAB = new MessageKey(S, "userProductLogTab");
        public static final MessageKey USER_PRODUCT_PRODUCT = new MessageKey(S, "userProductProduct");
        /**
         * USER_PROFILE_FIELDS has fourteen suffixed forms, such as AD_FILTER, MAP_RESULT and
         * RECORD_KEYWORDS. USER_PROFILE_FIELDS_DISPLAY_MEMBER sorts right after DISPLAY because it
         * extends that name.
         */
        public static final MessageKey USER_PROFILE_FIELDS = new MessageKey(S, "userProfileFields");
        public static final MessageKey USER_PROFILE_FIELDS_AD_FILTER = new MessageKey(S, "userProfileFieldsAdFilter");
        public static final MessageKey USER_PROFILE_FIELDS_AD_KEYWORDS = new MessageKey(S, "userProfileFieldsAdKeywords");
        public static final MessageKey USER_PROFILE_FIELDS_DISPLAY = new MessageKey(S, "userProfileFieldsDisplay");
        public static final MessageKey USER_PROFILE_FIELDS_DISPLAY_MEMBER = new MessageKey(S, "userProfileFieldsDisplayMember");
        public static final MessageKey USER_PROFILE_FIELDS_EDIT = new MessageKey(S, "userProfileFieldsEdit");
        public static final MessageKey USER_PROFILE_FIELDS_FIELD = new MessageKey(S, "userProfileFieldsField");
        public static final MessageKey USER_PROFILE_FIELDS_MAP_FILTER = new MessageKey(S, "userProfileFieldsMapFilter");
        public static final MessageKey USER_PROFILE_FIELDS_MAP_RESULT = new MessageKey(S, "userProfileFieldsMapResult");
        public static final MessageKey USER_PROFILE_FIELDS_RECORD_FILTER = new MessageKey(S, "userProfileFieldsRecordFilter");
        public static final MessageKey USER_PROFILE_FIELDS_RECORD_KEYWORDS = new MessageKey(S, "userProfileFieldsRecordKeywords");
        public static final MessageKey USER_PROFILE_FIELDS_USER_FILTER = new MessageKey(S, "userProfileFieldsUserFilter");
        public static final MessageKey USER_PROFILE_FIELDS_USER_KEYWORDS = new MessageKey(S, "userProfileFieldsUserKeywords");
        public static final MessageKey USER_PROFILE_FIELDS_USER_LIST = new MessageKey(S, "userProfileFieldsUserList");
        public static final MessageKey USER_PROFILE_FIELDS_VIEW = new MessageKey(S, "userProfileFieldsView");
        /**
         * USER_RECORD_TYPES through USER_WEB_SHOP_VIEW complete the USER_ family. USER_WEB_SHOP
         * has PURCHASES, SALES, SETTINGS and VIEW forms.
         */
        public static final MessageKey USER_RECORD_TYPES = new MessageKey(S, "userRecordTypes");
        public static final MessageKey USER_RECURRING_PAYMENTS = new MessageKey(S, "userRecurringPayments");
        public static final MessageKey USER_REGISTRATION = new MessageKey(S, "userRegistration");
        public static final MessageKey USER_REGISTRATION_AS_MEMBER = new MessageKey(S, "userRegistrationAsMember");
        public static final MessageKey USER_SCHEDULED_PAYMENTS = new MessageKey(S, "userScheduledPayments");
        public static final MessageKey USER_TICKETS = new MessageKey(S, "userTickets");
        public static final MessageKey USER_TOKEN_TYPES = new MessageKey(S, "userTokenTypes");
        public static final MessageKey USER_TOKEN_TYPES_DISPLAY = new MessageKey(S, "userTokenTypesDisplay");
        public static final MessageKey USER_TRANSFER_FILTERS = new MessageKey(S, "userTransferFilters");
        public static final MessageKey USER_VOUCHERS = new MessageKey(S, "userVouchers");
        public static final MessageKey USER_WEB_SHOP = new MessageKey(S, "userWebShop");
        public static final MessageKey USER_WEB_SHOP_PURCHASES = new MessageKey(S, "userWebShopPurchases");
        public static final MessageKey USER_WEB_SHOP_SALES = new MessageKey(S, "userWebShopSales");
        public static final MessageKey USER_WEB_SHOP_SETTINGS = new MessageKey(S, "userWebShopSettings");
        public static final MessageKey USER_WEB_SHOP_VIEW = new MessageKey(S, "userWebShopView");
        /**
         * VIEW_HIDDEN_PROFILE_FIELDS, VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT and
         * VIEW_PROFILE_ON_GROUPS are separate keys. The middle one pairs with
         * MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT above.
         */
        public static final MessageKey VIEW_HIDDEN_PROFILE_FIELDS = new MessageKey(S, "viewHiddenProfileFields");
        public static final MessageKey VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT = new MessageKey(S, "viewMessagesSentToSysWithCat");
        public static final MessageKey VIEW_PROFILE_ON_GROUPS = new MessageKey(S, "viewProfileOnGroups");
        public static final MessageKey VISIBLE_TRANSACTION_FIELDS = new MessageKey(S, "visibleTransactionFields");
        /**
         * The VOUCHERS_ family holds thirteen forms, including three DISPLAY_ variants for ADMIN,
         * BROKER and MEMBER and two VIEW_ variants. VOUCHER_TYPES sorts after it because
         * "VOUCHERS" precedes "VOUCHER_". WEB_SHOP_ADS_REQUIRE_AUTHORIZATION mirrors
         * ADS_REQUIRE_AUTHORIZATION.
         */
        public static final MessageKey VOUCHERS = new MessageKey(S, "vouchers");
        public static final MessageKey VOUCHERS_BUY = new MessageKey(S, "vouchersBuy");
        public static final MessageKey VOUCHERS_CANCEL = new MessageKey(S, "vouchersCancel");
        public static final MessageKey VOUCHERS_CHANGE_EXPIRATION_DATE = new MessageKey(S, "vouchersChangeExpirationDate");
        public static final MessageKey VOUCHERS_CONFIGURATION = new MessageKey(S, "vouchersConfiguration");
        public static final MessageKey VOUCHERS_DISPLAY_ADMIN = new MessageKey(S, "vouchersDisplayAdmin");
        public static final MessageKey VOUCHERS_DISPLAY_BROKER = new MessageKey(S, "vouchersDisplayBroker");
        public static final MessageKey VOUCHERS_DISPLAY_MEMBER = new MessageKey(S, "vouchersDisplayMember");
        public static final MessageKey VOUCHERS_ENABLE = new MessageKey(S, "vouchersEnable");
        public static final MessageKey VOUCHERS_GENERATE = new MessageKey(S, "vouchersGenerate");
        public static final MessageKey VOUCHERS_NONE = new MessageKey(S, "vouchersNone");
        public static final MessageKey VOUCHERS_REDEEM = new MessageKey(S, "vouchersRedeem");
        public static final MessageKey VOUCHERS_VIEW_BOUGHT = new MessageKey(S, "vouchersViewBought");
        public static final MessageKey VOUCHERS_VIEW_REDEEMED = new MessageKey(S, "vouchersViewRedeemed");
        public static final MessageKey VOUCHER_TYPES = new MessageKey(S, "voucherTypes");
        public static final MessageKey WEB_SHOP_ADS_REQUIRE_AUTHORIZATION = new MessageKey(S, "webShopAdsRequireAuthorization");

        /**
         * The private constructor keeps Products a static-only namespace.
         */
        private Products() {
        }
    }

    /**
     * Holds ten keys built from the RECORD_FIELDS submodule. SHOW_IN_LIST and SHOW_IN_SEARCH reuse
     * the ContactFields strings, but are built with this holder's submodule.
     */
    public static final class RecordFields {
        /**
         * Must come before the keys so that none receives a null submodule.
         */
        private static final UsersSubmodule S = UsersSubmodule.RECORD_FIELDS;
        /**
         * COLSPAN becomes "colspan" as a single word, and CONTEXT_DETAILS becomes
         * "contextDetails".
         */
        public static final MessageKey COLSPAN = new MessageKey(S, "colspan");
        public static final MessageKey CONTEXT_DETAILS = new MessageKey(S, "contextDetails");
        public static final MessageKey FIELD = new MessageKey(S, "field");
        /**
         * SAME_INTERNAL_NAME_AS_RECORD_FIELD and SAME_INTERNAL_NAME_AS_SHARED differ only in their
         * last segment. The SHARED, SHARED_FIELDS and SHARED_LINK keys follow them.
         */
        public static final MessageKey SAME_INTERNAL_NAME_AS_RECORD_FIELD = new MessageKey(S, "sameInternalNameAsRecordField");
        public static final MessageKey SAME_INTERNAL_NAME_AS_SHARED = new MessageKey(S, "sameInternalNameAsShared");
        public static final MessageKey SHARED = new MessageKey(S, "shared");
        public static final MessageKey SHARED_FIELDS = new MessageKey(S, "sharedFields");
        public static final MessageKey SHARED_LINK = new MessageKey(S, "sharedLink");
        public static final MessageKey SHOW_IN_LIST = new MessageKey(S, "showInList");
        public static final MessageKey SHOW_IN_SEARCH = new MessageKey(S, "showInSearch");

        /**
         * The constructor is private, so RecordFields cannot be instantiated.
         */
        private RecordFields() {
        }
    }

    /**
     * Holds three keys built from the RECORD_SECTIONS submodule: two headings and SELECTED_FIELDS.
     */
    public static final class RecordSections {
        /**
         * Placed first, following the static initialization order rule.
         */
        private static final UsersSubmodule S = UsersSubmodule.RECORD_SECTIONS;
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey SELECTED_FIELDS = new MessageKey(S, "selectedFields");

        /**
         * The private constructor prevents instantiation.
         */
        private RecordSections() {
        }
    }

    /**
     * Holds fifteen keys built from the RECORD_TYPES submodule. These cover display, layout and
     * naming options, plus a NATURE pair.
     */
    public static final class RecordTypes {
        /**
         * Declared before the keys so each one is built with a non-null submodule.
         */
        private static final UsersSubmodule S = UsersSubmodule.RECORD_TYPES;
        /**
         * DISPLAY_TEMPLATE, FIELDS and FIELD_COLUMNS map to "displayTemplate", "fields" and
         * "fieldColumns". FIELDS sorts before FIELD_COLUMNS because 'S' precedes '_'.
         */
        public static final MessageKey DISPLAY_TEMPLATE = new MessageKey(S, "displayTemplate");
        public static final MessageKey FIELDS = new MessageKey(S, "fields");
        public static final MessageKey FIELD_COLUMNS = new MessageKey(S, "fieldColumns");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        /**
         * NATURE with SYSTEM and USER values, giving "natureSystem" and "natureUser". Groups and
         * Products define their own NATURE families under other submodules.
         */
        public static final MessageKey NATURE = new MessageKey(S, "nature");
        public static final MessageKey NATURE_SYSTEM = new MessageKey(S, "natureSystem");
        public static final MessageKey NATURE_USER = new MessageKey(S, "natureUser");
        /**
         * NOWRAP_LABELS treats NOWRAP as one word, giving "nowrapLabels". PLURAL_NAME,
         * RESULTS_LAYOUT, SECTIONS, SHOW_IN_MENU and USE_VIEW_PAGE follow.
         */
        public static final MessageKey NOWRAP_LABELS = new MessageKey(S, "nowrapLabels");
        public static final MessageKey PLURAL_NAME = new MessageKey(S, "pluralName");
        public static final MessageKey RESULTS_LAYOUT = new MessageKey(S, "resultsLayout");
        public static final MessageKey SECTIONS = new MessageKey(S, "sections");
        public static final MessageKey SHOW_IN_MENU = new MessageKey(S, "showInMenu");
        public static final MessageKey USE_VIEW_PAGE = new MessageKey(S, "useViewPage");

        /**
         * The private constructor keeps the holder static-only.
         */
        private RecordTypes() {
        }
    }

    /**
     * Holds fifteen keys built from the RECORDS submodule, covering headings, audit fields and
     * search fields.
     */
    public static final class Records {
        /**
         * Must precede the keys, per the textual-order rule for static initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.RECORDS;
        public static final MessageKey ACTIONS = new MessageKey(S, "actions");
        /**
         * CREATED_BY, CREATION_DATE, LAST_MODIFIED_DATE and MODIFIED_BY are separate keys. The BY
         * keys become "createdBy" and "modifiedBy".
         */
        public static final MessageKey CREATED_BY = new MessageKey(S, "createdBy");
        public static final MessageKey CREATION_DATE = new MessageKey(S, "creationDate");
        public static final MessageKey FIELDS = new MessageKey(S, "fields");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_EDIT = new MessageKey(S, "headingEdit");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey HISTORY = new MessageKey(S, "history");
        public static final MessageKey LAST_MODIFIED_DATE = new MessageKey(S, "lastModifiedDate");
        public static final MessageKey MODIFIED_BY = new MessageKey(S, "modifiedBy");
        /**
         * SEARCH_DATE and SEARCH_USER become "searchDate" and "searchUser".
         * SHARED_RECORD_FIELDS_SEARCH_HEADING becomes "sharedRecordFieldsSearchHeading".
         */
        public static final MessageKey SEARCH_DATE = new MessageKey(S, "searchDate");
        public static final MessageKey SEARCH_USER = new MessageKey(S, "searchUser");
        public static final MessageKey SHARED_RECORD_FIELDS_SEARCH_HEADING = new MessageKey(S, "sharedRecordFieldsSearchHeading");
        public static final MessageKey TYPE = new MessageKey(S, "type");
        public static final MessageKey USER = new MessageKey(S, "user");

        /**
         * The private constructor prevents instantiation.
         */
        private Records() {
        }
    }

    /**
     * Holds the REFERENCES keys. They cover general references and transaction feedback, with
     * section titles, heading pairs, a LEVEL scale and payment details. All are built from the
     * REFERENCES submodule.
     */
    public static final class References {
        /**
         * Declared first so every key receives the REFERENCES constant.
         */
        private static final UsersSubmodule S = UsersSubmodule.REFERENCES;
        public static final MessageKey ADD_USER_TO_LIST = new MessageKey(S, "addUserToList");
        /**
         * ADMIN_COMMENTS has DATE and SECTION_TITLE forms. REPLY_COMMENTS below has only a DATE
         * form.
         */
        public static final MessageKey ADMIN_COMMENTS = new MessageKey(S, "adminComments");
        public static final MessageKey ADMIN_COMMENTS_DATE = new MessageKey(S, "adminCommentsDate");
        public static final MessageKey ADMIN_COMMENTS_SECTION_TITLE = new MessageKey(S, "adminCommentsSectionTitle");
        public static final MessageKey ALL_TIME = new MessageKey(S, "allTime");
        public static final MessageKey AMOUNT = new MessageKey(S, "amount");
        public static final MessageKey CANCELED_COMMENT = new MessageKey(S, "canceledComment");
        public static final MessageKey COMMENTS = new MessageKey(S, "comments");
        public static final MessageKey DATE = new MessageKey(S, "date");
        /**
         * There are three DAYS_TO_ keys, for CHANGE, GIVE and REPLY, each ending in
         * FEEDBACK_COMMENT. For example, DAYS_TO_REPLY_FEEDBACK_COMMENT becomes
         * "daysToReplyFeedbackComment".
         */
        public static final MessageKey DAYS_TO_CHANGE_FEEDBACK_COMMENT = new MessageKey(S, "daysToChangeFeedbackComment");
        public static final MessageKey DAYS_TO_GIVE_FEEDBACK_COMMENT = new MessageKey(S, "daysToGiveFeedbackComment");
        public static final MessageKey DAYS_TO_REPLY_FEEDBACK_COMMENT = new MessageKey(S, "daysToReplyFeedbackComment");
        /**
         * ERROR_REFERENCE_ALREADY_EXISTS and ERROR_SAME_FROM_AND_TO become
         * "errorReferenceAlreadyExists" and "errorSameFromAndTo".
         */
        public static final MessageKey ERROR_REFERENCE_ALREADY_EXISTS = new MessageKey(S, "errorReferenceAlreadyExists");
        public static final MessageKey ERROR_SAME_FROM_AND_TO = new MessageKey(S, "errorSameFromAndTo");
        public static final MessageKey FEEDBACK_NOTIFICATION = new MessageKey(S, "feedbackNotification");
        public static final MessageKey FEEDBACK_SECTION_TITLE = new MessageKey(S, "feedbackSectionTitle");
        public static final MessageKey FROM = new MessageKey(S, "from");
        public static final MessageKey GENERAL_SET = new MessageKey(S, "generalSet");
        /**
         * The HEADING_ keys come in GENERAL and TRANSACTION_FEEDBACK pairs for DETAILS, LIST and
         * NEW. HEADING_TRANSACTIONS_AWAITING_FEEDBACK is extra, and it pairs with the plain
         * TRANSACTIONS_AWAITING_FEEDBACK key.
         */
        public static final MessageKey HEADING_DETAILS_GENERAL = new MessageKey(S, "headingDetailsGeneral");
        public static final MessageKey HEADING_DETAILS_TRANSACTION_FEEDBACK = new MessageKey(S, "headingDetailsTransactionFeedback");
        public static final MessageKey HEADING_LIST_GENERAL = new MessageKey(S, "headingListGeneral");
        public static final MessageKey HEADING_LIST_TRANSACTION_FEEDBACK = new MessageKey(S, "headingListTransactionFeedback");
        public static final MessageKey HEADING_NEW_GENERAL = new MessageKey(S, "headingNewGeneral");
        public static final MessageKey HEADING_NEW_TRANSACTION_FEEDBACK = new MessageKey(S, "headingNewTransactionFeedback");
        public static final MessageKey HEADING_TRANSACTIONS_AWAITING_FEEDBACK = new MessageKey(S, "headingTransactionsAwaitingFeedback");
        public static final MessageKey IGNORED_USERS_HEADING = new MessageKey(S, "ignoredUsersHeading");
        /**
         * LAST_30 keeps its digits, giving "last30". ALL_TIME near the top is its separate
         * counterpart string, "allTime".
         */
        public static final MessageKey LAST_30 = new MessageKey(S, "last30");
        /**
         * LEVEL has six values: BAD, GOOD, NA, NEUTRAL, VERY_BAD and VERY_GOOD. LEVEL_NA becomes
         * "levelNa". The VERY_ forms sort last because 'V' follows the other initials.
         */
        public static final MessageKey LEVEL = new MessageKey(S, "level");
        public static final MessageKey LEVEL_BAD = new MessageKey(S, "levelBad");
        public static final MessageKey LEVEL_GOOD = new MessageKey(S, "levelGood");
        public static final MessageKey LEVEL_NA = new MessageKey(S, "levelNa");
        public static final MessageKey LEVEL_NEUTRAL = new MessageKey(S, "levelNeutral");
        public static final MessageKey LEVEL_VERY_BAD = new MessageKey(S, "levelVeryBad");
        public static final MessageKey LEVEL_VERY_GOOD = new MessageKey(S, "levelVeryGood");
        public static final MessageKey NOT_SEND_NOTIFICATION = new MessageKey(S, "notSendNotification");
        /**
         * The PAYMENT_ keys are AMOUNT, DATE, FROM, SECTION_TITLE and TO. PAYMENT_FROM becomes
         * "paymentFrom".
         */
        public static final MessageKey PAYMENT_AMOUNT = new MessageKey(S, "paymentAmount");
        public static final MessageKey PAYMENT_DATE = new MessageKey(S, "paymentDate");
        public static final MessageKey PAYMENT_FROM = new MessageKey(S, "paymentFrom");
        public static final MessageKey PAYMENT_SECTION_TITLE = new MessageKey(S, "paymentSectionTitle");
        public static final MessageKey PAYMENT_TO = new MessageKey(S, "paymentTo");
        public static final MessageKey POSITIVE = new MessageKey(S, "positive");
        /**
         * REFERENCES_EMPTY and TRANSACTION_FEEDBACK_EMPTY are the two empty-state keys. They
         * become "referencesEmpty" and "transactionFeedbackEmpty".
         */
        public static final MessageKey REFERENCES_EMPTY = new MessageKey(S, "referencesEmpty");
        public static final MessageKey REFERENCE_TYPE = new MessageKey(S, "referenceType");
        public static final MessageKey REPLY_COMMENTS = new MessageKey(S, "replyComments");
        public static final MessageKey REPLY_COMMENTS_DATE = new MessageKey(S, "replyCommentsDate");
        public static final MessageKey SELECT_USER = new MessageKey(S, "selectUser");
        public static final MessageKey SELLER_REPLY_SECTION_TITLE = new MessageKey(S, "sellerReplySectionTitle");
        public static final MessageKey TO = new MessageKey(S, "to");
        public static final MessageKey TOTAL = new MessageKey(S, "total");
        public static final MessageKey TRANSACTIONS_AWAITING_FEEDBACK = new MessageKey(S, "transactionsAwaitingFeedback");
        public static final MessageKey TRANSACTION_FEEDBACK_EMPTY = new MessageKey(S, "transactionFeedbackEmpty");
        public static final MessageKey VALUE = new MessageKey(S, "value");

        /**
         * The private constructor prevents instantiation.
         */
        private References() {
        }
    }

    /**
     * Holds the USERS keys, the second largest holder after Products. Its families are
     * CHANGE_STATUS_, ORDER_BY_, PROFILE_ACCOUNT_INFORMATION_, PROFILE_ACTIONS_,
     * PROFILE_ACTIVITIES_, PUBLIC_REGISTRATION_, STATUS_ and USER_ACTIONS_. All of its keys are
     * created together the first time any field of this holder is read.
     */
    public static final class Users {
        /**
         * Must remain above every key in Users, or those keys would be built with a null submodule
         * during class initialization.
         */
        private static final UsersSubmodule S = UsersSubmodule.USERS;
        public static final MessageKey ACCOUNT_NUMBER = new MessageKey(S, "accountNumber");
        public static final MessageKey ACTIVE_CONFIGURATION = new MessageKey(S, "activeConfiguration");
        public static final MessageKey ACTIVE_PRODUCTS = new MessageKey(S, "activeProducts");
        public static final MessageKey ADDRESS = new MessageKey(S, "address");
        public static final MessageKey ALL_USERS = new MessageKey(S, "allUsers");
        /**
         * ASSIGNED_MEMBERS sorts before ASSIGN_MEMBER and ASSIGN_PASSWORD because 'E' precedes
         * '_'. BROKER, BROKERS and BROKER_MEMBERS follow the same character order.
         */
        public static final MessageKey ASSIGNED_MEMBERS = new MessageKey(S, "assignedMembers");
        public static final MessageKey ASSIGN_MEMBER = new MessageKey(S, "assignMember");
        public static final MessageKey ASSIGN_PASSWORD = new MessageKey(S, "assignPassword");
        public static final MessageKey BROKER = new MessageKey(S, "broker");
        public static final MessageKey BROKERS = new MessageKey(S, "brokers");
        public static final MessageKey BROKER_MEMBERS = new MessageKey(S, "brokerMembers");
        /**
         * The two CANNOT_SKIP_EMAIL_VALIDATION_ keys differ only in GENERATED versus MANUAL,
         * giving "cannotSkipEmailValidationGeneratedPasswordsCreated" and
         * "cannotSkipEmailValidationManualPasswordsCreated".
         */
        public static final MessageKey CANNOT_SKIP_EMAIL_VALIDATION_GENERATED_PASSWORDS_CREATED = new MessageKey(S, "cannotSkipEmailValidationGeneratedPasswordsCreated");
        public static final MessageKey CANNOT_SKIP_EMAIL_VALIDATION_MANUAL_PASSWORDS_CREATED = new MessageKey(S, "cannotSkipEmailValidationManualPasswordsCreated");
        public static final MessageKey CAPTCHA_TEXT = new MessageKey(S, "captchaText");
        /**
         * The CHANGE_STATUS_ keys without TO_ are BY, CHANGED, COMMENT, CURRENT_STATUS, HEADING,
         * HISTORY, NEW_STATUS, REMOVE_CONFIRMATION and SELECT. Operators shares three of these
         * strings under its own submodule.
         */
        public static final MessageKey CHANGE_STATUS_BY = new MessageKey(S, "changeStatusBy");
        public static final MessageKey CHANGE_STATUS_CHANGED = new MessageKey(S, "changeStatusChanged");
        public static final MessageKey CHANGE_STATUS_COMMENT = new MessageKey(S, "changeStatusComment");
        public static final MessageKey CHANGE_STATUS_CURRENT_STATUS = new MessageKey(S, "changeStatusCurrentStatus");
        public static final MessageKey CHANGE_STATUS_HEADING = new MessageKey(S, "changeStatusHeading");
        public static final MessageKey CHANGE_STATUS_HISTORY = new MessageKey(S, "changeStatusHistory");
        public static final MessageKey CHANGE_STATUS_NEW_STATUS = new MessageKey(S, "changeStatusNewStatus");
        public static final MessageKey CHANGE_STATUS_REMOVE_CONFIRMATION = new MessageKey(S, "changeStatusRemoveConfirmation");
        public static final MessageKey CHANGE_STATUS_SELECT = new MessageKey(S, "changeStatusSelect");
        /**
         * CHANGE_STATUS_TO_ has six targets: ACTIVE, BLOCKED, DISABLED, PENDING, PURGED and
         * REMOVED. These match the six STATUS_ values further down, for example
         * CHANGE_STATUS_TO_PURGED with STATUS_PURGED.
         */
        public static final MessageKey CHANGE_STATUS_TO_ACTIVE = new MessageKey(S, "changeStatusToActive");
        public static final MessageKey CHANGE_STATUS_TO_BLOCKED = new MessageKey(S, "changeStatusToBlocked");
        public static final MessageKey CHANGE_STATUS_TO_DISABLED = new MessageKey(S, "changeStatusToDisabled");
        public static final MessageKey CHANGE_STATUS_TO_PENDING = new MessageKey(S, "changeStatusToPending");
        public static final MessageKey CHANGE_STATUS_TO_PURGED = new MessageKey(S, "changeStatusToPurged");
        public static final MessageKey CHANGE_STATUS_TO_REMOVED = new MessageKey(S, "changeStatusToRemoved");
        public static final MessageKey CHANNEL = new MessageKey(S, "channel");
        public static final MessageKey CONFIGURATIONS_INVOLVED = new MessageKey(S, "configurationsInvolved");
        /**
         * CONFIRM_PASSWORD and CONFIRM_PASSWORD_WITH_TYPE parallel PASSWORD and PASSWORD_WITH_TYPE
         * below. CONFIRM_REGISTRATION is unrelated to them despite the shared prefix.
         */
        public static final MessageKey CONFIRM_PASSWORD = new MessageKey(S, "confirmPassword");
        public static final MessageKey CONFIRM_PASSWORD_WITH_TYPE = new MessageKey(S, "confirmPasswordWithType");
        public static final MessageKey CONFIRM_REGISTRATION = new MessageKey(S, "confirmRegistration");
        /**
         * CONNECTED, DISCONNECTED, DISCONNECTED_STATUS and NOT_DISCONNECTED are separate keys.
         * DISCONNECT_USER and DISCONNECT_USERS sort after DISCONNECTED_STATUS because 'E' precedes
         * '_'.
         */
        public static final MessageKey CONNECTED = new MessageKey(S, "connected");
        public static final MessageKey CREATION_PERIOD = new MessageKey(S, "creationPeriod");
        public static final MessageKey DISCONNECTED = new MessageKey(S, "disconnected");
        public static final MessageKey DISCONNECTED_STATUS = new MessageKey(S, "disconnectedStatus");
        public static final MessageKey DISCONNECT_USER = new MessageKey(S, "disconnectUser");
        public static final MessageKey DISCONNECT_USERS = new MessageKey(S, "disconnectUsers");
        /**
         * EMAIL has CHANGED, PENDING_VALIDATION, VALIDATED and VALIDATED_USER_ACTIVATED forms. The
         * last becomes "emailValidatedUserActivated".
         */
        public static final MessageKey EMAIL = new MessageKey(S, "email");
        public static final MessageKey EMAIL_CHANGED = new MessageKey(S, "emailChanged");
        public static final MessageKey EMAIL_PENDING_VALIDATION = new MessageKey(S, "emailPendingValidation");
        public static final MessageKey EMAIL_VALIDATED = new MessageKey(S, "emailValidated");
        public static final MessageKey EMAIL_VALIDATED_USER_ACTIVATED = new MessageKey(S, "emailValidatedUserActivated");
        /**
         * ERROR_MOVE_BROKER_TO_MEMBER_GROUP_WITH_INDIVIDUAL_PRODUCT is among the longest names and
         * becomes "errorMoveBrokerToMemberGroupWithIndividualProduct".
         */
        public static final MessageKey ERROR_MOVE_BROKER_TO_MEMBER_GROUP_WITH_INDIVIDUAL_PRODUCT = new MessageKey(S, "errorMoveBrokerToMemberGroupWithIndividualProduct");
        public static final MessageKey ERROR_PERMISSION_FOR_VIEW_PROFILE = new MessageKey(S, "errorPermissionForViewProfile");
        public static final MessageKey FORCE_PASSWORD_CHANGE = new MessageKey(S, "forcePasswordChange");
        public static final MessageKey GROUP = new MessageKey(S, "group");
        public static final MessageKey GROUPS = new MessageKey(S, "groups");
        public static final MessageKey GROUP_SELECTION_TEXT = new MessageKey(S, "groupSelectionText");
        public static final MessageKey GROUP_SET = new MessageKey(S, "groupSet");
        public static final MessageKey HEADING_CONFIGURATION = new MessageKey(S, "headingConfiguration");
        public static final MessageKey HEADING_CONNECTED_USERS = new MessageKey(S, "headingConnectedUsers");
        public static final MessageKey HEADING_MAP_DIRECTORY = new MessageKey(S, "headingMapDirectory");
        public static final MessageKey HEADING_PROFILE = new MessageKey(S, "headingProfile");
        public static final MessageKey HIDDEN_EMAIL = new MessageKey(S, "hiddenEmail");
        public static final MessageKey IMAGES = new MessageKey(S, "images");
        public static final MessageKey INFORMATION = new MessageKey(S, "information");
        /**
         * The INITIAL_GROUP_ keys ERROR_NO_GROUPS and HEADING precede INITIAL_LOG_DESCRIPTION.
         * Operators also defines INITIAL_LOG_DESCRIPTION with the same string.
         */
        public static final MessageKey INITIAL_GROUP_ERROR_NO_GROUPS = new MessageKey(S, "initialGroupErrorNoGroups");
        public static final MessageKey INITIAL_GROUP_HEADING = new MessageKey(S, "initialGroupHeading");
        public static final MessageKey INITIAL_LOG_DESCRIPTION = new MessageKey(S, "initialLogDescription");
        public static final MessageKey LAND_LINE_PHONE = new MessageKey(S, "landLinePhone");
        /**
         * LOGGED_IN_AT becomes "loggedInAt". MAIN_BROKER matches the Brokering key's string, while
         * MAX_RESULTS_ON_MAP stands alone.
         */
        public static final MessageKey LOGGED_IN_AT = new MessageKey(S, "loggedInAt");
        public static final MessageKey MAIN_BROKER = new MessageKey(S, "mainBroker");
        public static final MessageKey MAX_RESULTS_ON_MAP = new MessageKey(S, "maxResultsOnMap");
        public static final MessageKey MOBILE_PHONE = new MessageKey(S, "mobilePhone");
        public static final MessageKey NAME = new MessageKey(S, "name");
        public static final MessageKey NOT_DISCONNECTED = new MessageKey(S, "notDisconnected");
        /**
         * ORDER_BY_ has six options here: ALPHABETICALLY_ASC, ALPHABETICALLY_DESC, CREATION_DATE,
         * DISTANCE, RANDOM and RELEVANCE. Contacts defines only three of them.
         */
        public static final MessageKey ORDER_BY_ALPHABETICALLY_ASC = new MessageKey(S, "orderByAlphabeticallyAsc");
        public static final MessageKey ORDER_BY_ALPHABETICALLY_DESC = new MessageKey(S, "orderByAlphabeticallyDesc");
        public static final MessageKey ORDER_BY_CREATION_DATE = new MessageKey(S, "orderByCreationDate");
        public static final MessageKey ORDER_BY_DISTANCE = new MessageKey(S, "orderByDistance");
        public static final MessageKey ORDER_BY_RANDOM = new MessageKey(S, "orderByRandom");
        public static final MessageKey ORDER_BY_RELEVANCE = new MessageKey(S, "orderByRelevance");
        public static final MessageKey OTHER_BROKERS = new MessageKey(S, "otherBrokers");
        /**
         * PASSWORD, PASSWORDS, PASSWORD_REQUIRED and PASSWORD_WITH_TYPE appear in that order
         * because 'S' precedes '_'. The same holds for PENDING_AGREEMENTS, PENDING_PLURAL and
         * PLURAL below.
         */
        public static final MessageKey PASSWORD = new MessageKey(S, "password");
        public static final MessageKey PASSWORDS = new MessageKey(S, "passwords");
        public static final MessageKey PASSWORD_REQUIRED = new MessageKey(S, "passwordRequired");
        public static final MessageKey PASSWORD_WITH_TYPE = new MessageKey(S, "passwordWithType");
        public static final MessageKey PENDING_AGREEMENTS = new MessageKey(S, "pendingAgreements");
        public static final MessageKey PENDING_PLURAL = new MessageKey(S, "pendingPlural");
        public static final MessageKey PHONE = new MessageKey(S, "phone");
        public static final MessageKey PLURAL = new MessageKey(S, "plural");
        public static final MessageKey PRINT_HEADING = new MessageKey(S, "printHeading");
        /**
         * The PRODUCTS_ keys are ASSIGNED_PRODUCTS, FILTER_BY_GROUPS, INDIVIDUAL_ASSIGNED and
         * PRODUCT_NAME. For example, PRODUCTS_FILTER_BY_GROUPS becomes "productsFilterByGroups".
         */
        public static final MessageKey PRODUCTS_ASSIGNED_PRODUCTS = new MessageKey(S, "productsAssignedProducts");
        public static final MessageKey PRODUCTS_FILTER_BY_GROUPS = new MessageKey(S, "productsFilterByGroups");
        public static final MessageKey PRODUCTS_INDIVIDUAL_ASSIGNED = new MessageKey(S, "productsIndividualAssigned");
        public static final MessageKey PRODUCTS_PRODUCT_NAME = new MessageKey(S, "productsProductName");
        /**
         * PROFILE_ACCOUNT_INFORMATION has nine suffixed forms, including BALANCE_AVAILABLE,
         * BALANCE_CURRENT and LAST_30_DAYS. The last keeps its digits, giving
         * "profileAccountInformationLast30Days".
         */
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION = new MessageKey(S, "profileAccountInformation");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_ACCOUNT = new MessageKey(S, "profileAccountInformationAccount");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_ALL_TIME = new MessageKey(S, "profileAccountInformationAllTime");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_AVG_PAID = new MessageKey(S, "profileAccountInformationAvgPaid");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_AVG_RECEIVED = new MessageKey(S, "profileAccountInformationAvgReceived");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_BALANCE = new MessageKey(S, "profileAccountInformationBalance");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_BALANCE_AVAILABLE = new MessageKey(S, "profileAccountInformationBalanceAvailable");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_BALANCE_CURRENT = new MessageKey(S, "profileAccountInformationBalanceCurrent");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_LAST_30_DAYS = new MessageKey(S, "profileAccountInformationLast30Days");
        public static final MessageKey PROFILE_ACCOUNT_INFORMATION_TRANSACTIONS = new MessageKey(S, "profileAccountInformationTransactions");
        /**
         * PROFILE_ACTIONS_ keys carry a group word after the prefix: ACCESS, ACCOUNTS,
         * ADVERTISEMENTS, HISTORY_LOG, INFORMATION and USER_MANAGEMENT. For example,
         * PROFILE_ACTIONS_ACCESS_PASSWORDS becomes "profileActionsAccessPasswords".
         */
        public static final MessageKey PROFILE_ACTIONS_ACCESS_CHANNELS_ACCESS = new MessageKey(S, "profileActionsAccessChannelsAccess");
        public static final MessageKey PROFILE_ACTIONS_ACCESS_PASSWORDS = new MessageKey(S, "profileActionsAccessPasswords");
        /**
         * PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION has CONFIRMATION and DONE forms. Each is
         * a separate key that sorts right after the base name.
         */
        public static final MessageKey PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION = new MessageKey(S, "profileActionsAccessResetSecurityQuestion");
        public static final MessageKey PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION_CONFIRMATION = new MessageKey(S, "profileActionsAccessResetSecurityQuestionConfirmation");
        public static final MessageKey PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION_DONE = new MessageKey(S, "profileActionsAccessResetSecurityQuestionDone");
        /**
         * PROFILE_ACTIONS_ACCOUNTS_ has twenty entries, including PAYMENT_AS_USER_TO_ SELF, SYSTEM
         * and USER. PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SELF becomes
         * "profileActionsAccountsPaymentAsUserToSelf".
         */
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_ACCOUNTS = new MessageKey(S, "profileActionsAccountsAccounts");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_BALANCE_LIMIT = new MessageKey(S, "profileActionsAccountsAccountBalanceLimit");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_BUY_VOUCHERS = new MessageKey(S, "profileActionsAccountsBuyVouchers");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_INFORMATION = new MessageKey(S, "profileActionsAccountsInformation");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SELF = new MessageKey(S, "profileActionsAccountsPaymentAsUserToSelf");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SYSTEM = new MessageKey(S, "profileActionsAccountsPaymentAsUserToSystem");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_USER = new MessageKey(S, "profileActionsAccountsPaymentAsUserToUser");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_PAYMENT_SYSTEM_TO_USER = new MessageKey(S, "profileActionsAccountsPaymentSystemToUser");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_PENDING_TRANSACTIONS = new MessageKey(S, "profileActionsAccountsPendingTransactions");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_RECURRING_PAYMENTS = new MessageKey(S, "profileActionsAccountsRecurringPayments");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_REDEEM_VOUCHER = new MessageKey(S, "profileActionsAccountsRedeemVoucher");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_SYSTEM = new MessageKey(S, "profileActionsAccountsRequestPaymentAsUserToSystem");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_USER = new MessageKey(S, "profileActionsAccountsRequestPaymentAsUserToUser");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_TO_SYSTEM = new MessageKey(S, "profileActionsAccountsRequestPaymentToSystem");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_SCHEDULED_PAYMENTS = new MessageKey(S, "profileActionsAccountsScheduledPayments");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_SCHEDULED_PAYMENT_INSTALLMENTS = new MessageKey(S, "profileActionsAccountsScheduledPaymentInstallments");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_VIEW_BOUGHT_VOUCHERS = new MessageKey(S, "profileActionsAccountsViewBoughtVouchers");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_VIEW_EXTERNAL_PAYMENTS = new MessageKey(S, "profileActionsAccountsViewExternalPayments");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_VIEW_PAYMENT_REQUESTS = new MessageKey(S, "profileActionsAccountsViewPaymentRequests");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_VIEW_REDEEMED_VOUCHERS = new MessageKey(S, "profileActionsAccountsViewRedeemedVouchers");
        public static final MessageKey PROFILE_ACTIONS_ACCOUNTS_VIEW_TICKETS = new MessageKey(S, "profileActionsAccountsViewTickets");
        /**
         * The six PROFILE_ACTIONS_ADVERTISEMENTS_ forms are ADS, DELIVERY_METHODS, PURCHASES,
         * SALES, SETTINGS and WEB_SHOP.
         */
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_ADS = new MessageKey(S, "profileActionsAdvertisementsAds");
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_DELIVERY_METHODS = new MessageKey(S, "profileActionsAdvertisementsDeliveryMethods");
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_PURCHASES = new MessageKey(S, "profileActionsAdvertisementsPurchases");
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_SALES = new MessageKey(S, "profileActionsAdvertisementsSales");
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_SETTINGS = new MessageKey(S, "profileActionsAdvertisementsSettings");
        public static final MessageKey PROFILE_ACTIONS_ADVERTISEMENTS_WEB_SHOP = new MessageKey(S, "profileActionsAdvertisementsWebShop");
        public static final MessageKey PROFILE_ACTIONS_HISTORY_LOG = new MessageKey(S, "profileActionsHistoryLog");
        /**
         * PROFILE_ACTIONS_INFORMATION_ADD_TO_CONTACTS and REMOVE_FROM_CONTACTS are opposite keys.
         * USER_ACTIONS_ADD_TO_CONTACTS and REMOVE_FROM_CONTACTS repeat the pairing further down.
         */
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_ADD_TO_CONTACTS = new MessageKey(S, "profileActionsInformationAddToContacts");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_DOCUMENTS = new MessageKey(S, "profileActionsInformationDocuments");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_NOTIFICATION_SETTINGS = new MessageKey(S, "profileActionsInformationNotificationSettings");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_REFERENCES = new MessageKey(S, "profileActionsInformationReferences");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_REGISTRATION_AGREEMENT_LOG = new MessageKey(S, "profileActionsInformationRegistrationAgreementLog");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_REMOVE_FROM_CONTACTS = new MessageKey(S, "profileActionsInformationRemoveFromContacts");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE = new MessageKey(S, "profileActionsInformationSendMessage");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE_FROM_SYSTEM = new MessageKey(S, "profileActionsInformationSendMessageFromSystem");
        public static final MessageKey PROFILE_ACTIONS_INFORMATION_TRANSACTION_FEEDBACK = new MessageKey(S, "profileActionsInformationTransactionFeedback");
        /**
         * PROFILE_ACTIONS_USER_MANAGEMENT_ has ten forms. CHANGE_STATUS and CHANGE_STATUS_USER are
         * separate keys, giving "profileActionsUserManagementChangeStatus" and
         * "profileActionsUserManagementChangeStatusUser".
         */
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_ASSIGNED_MEMBERS = new MessageKey(S, "profileActionsUserManagementAssignedMembers");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_BROKERS = new MessageKey(S, "profileActionsUserManagementBrokers");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_GROUP = new MessageKey(S, "profileActionsUserManagementChangeGroup");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_STATUS = new MessageKey(S, "profileActionsUserManagementChangeStatus");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_STATUS_USER = new MessageKey(S, "profileActionsUserManagementChangeStatusUser");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_CONTACTS = new MessageKey(S, "profileActionsUserManagementContacts");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_OPERATORS = new MessageKey(S, "profileActionsUserManagementOperators");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_OPERATOR_GROUPS = new MessageKey(S, "profileActionsUserManagementOperatorGroups");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_PRODUCTS = new MessageKey(S, "profileActionsUserManagementProducts");
        public static final MessageKey PROFILE_ACTIONS_USER_MANAGEMENT_USER_CUSTOM_IMAGES = new MessageKey(S, "profileActionsUserManagementUserCustomImages");
        /**
         * PROFILE_ACTIVITIES has ten suffixed forms. Singular and plural pairs such as RATING and
         * RATINGS, and REFERENCE and REFERENCES, are separate keys. NEVER_LOGGED becomes
         * "profileActivitiesNeverLogged".
         */
        public static final MessageKey PROFILE_ACTIVITIES = new MessageKey(S, "profileActivities");
        public static final MessageKey PROFILE_ACTIVITIES_ADVERTISEMENTS = new MessageKey(S, "profileActivitiesAdvertisements");
        public static final MessageKey PROFILE_ACTIVITIES_NEVER_LOGGED = new MessageKey(S, "profileActivitiesNeverLogged");
        public static final MessageKey PROFILE_ACTIVITIES_RATING = new MessageKey(S, "profileActivitiesRating");
        public static final MessageKey PROFILE_ACTIVITIES_RATINGS = new MessageKey(S, "profileActivitiesRatings");
        public static final MessageKey PROFILE_ACTIVITIES_REFERENCE = new MessageKey(S, "profileActivitiesReference");
        public static final MessageKey PROFILE_ACTIVITIES_REFERENCES = new MessageKey(S, "profileActivitiesReferences");
        public static final MessageKey PROFILE_ACTIVITIES_TRANSACTION_FEEDBACK = new MessageKey(S, "profileActivitiesTransactionFeedback");
        public static final MessageKey PROFILE_ACTIVITIES_USER_ACTIVATION_DATE = new MessageKey(S, "profileActivitiesUserActivationDate");
        public static final MessageKey PROFILE_ACTIVITIES_USER_CREATION_DATE = new MessageKey(S, "profileActivitiesUserCreationDate");
        public static final MessageKey PROFILE_ACTIVITIES_WEBSHOP_PRODUCTS = new MessageKey(S, "profileActivitiesWebshopProducts");
        /**
         * PROFILE_ADDRESSES and PROFILE_PHONES each have CREATE_NEW and NO_RESULTS forms. For
         * example, PROFILE_PHONES_NO_RESULTS becomes "profilePhonesNoResults".
         */
        public static final MessageKey PROFILE_ADDRESSES = new MessageKey(S, "profileAddresses");
        public static final MessageKey PROFILE_ADDRESSES_CREATE_NEW = new MessageKey(S, "profileAddressesCreateNew");
        public static final MessageKey PROFILE_ADDRESSES_NO_RESULTS = new MessageKey(S, "profileAddressesNoResults");
        public static final MessageKey PROFILE_CONTACT_ACTIONS = new MessageKey(S, "profileContactActions");
        public static final MessageKey PROFILE_CONTACT_FIELDS = new MessageKey(S, "profileContactFields");
        public static final MessageKey PROFILE_CONTACT_GO_TO_CONTACT = new MessageKey(S, "profileContactGoToContact");
        public static final MessageKey PROFILE_CONTACT_INFO = new MessageKey(S, "profileContactInfo");
        public static final MessageKey PROFILE_HEADING = new MessageKey(S, "profileHeading");
        public static final MessageKey PROFILE_IMAGES = new MessageKey(S, "profileImages");
        /**
         * PROFILE_MANUALLY_VALIDATE_ has EMAIL_CHANGE and REGISTRATION forms, and PROFILE_RESEND_
         * has the matching email forms. PROFILE_VALIDATION_KEY_SENT is separate from
         * VALIDATION_KEY_WRONG_KEY at the end.
         */
        public static final MessageKey PROFILE_MANUALLY_VALIDATE_EMAIL_CHANGE = new MessageKey(S, "profileManuallyValidateEmailChange");
        public static final MessageKey PROFILE_MANUALLY_VALIDATE_REGISTRATION = new MessageKey(S, "profileManuallyValidateRegistration");
        public static final MessageKey PROFILE_NAME_WITH_OTHER_CONTACTS = new MessageKey(S, "profileNameWithOtherContacts");
        public static final MessageKey PROFILE_PHONES = new MessageKey(S, "profilePhones");
        public static final MessageKey PROFILE_PHONES_CREATE_NEW = new MessageKey(S, "profilePhonesCreateNew");
        public static final MessageKey PROFILE_PHONES_NO_RESULTS = new MessageKey(S, "profilePhonesNoResults");
        public static final MessageKey PROFILE_REGISTRATION = new MessageKey(S, "profileRegistration");
        public static final MessageKey PROFILE_RESEND_EMAIL_CHANGE_EMAIL = new MessageKey(S, "profileResendEmailChangeEmail");
        public static final MessageKey PROFILE_RESEND_REGISTRATION_VALIDATION_EMAIL = new MessageKey(S, "profileResendRegistrationValidationEmail");
        public static final MessageKey PROFILE_VALIDATION_KEY_SENT = new MessageKey(S, "profileValidationKeySent");
        /**
         * PUBLIC_REGISTRATION_ entries include AGREEMENT with PREFIX,
         * ERROR_AGREEMENT_NOT_ACCEPTED, HEADING and five SECURITY_QUESTION_ forms.
         * PUBLIC_REGISTRATION_SECURITY_QUESTION_LEAVE_BLANK becomes
         * "publicRegistrationSecurityQuestionLeaveBlank".
         */
        public static final MessageKey PUBLIC_REGISTRATION_AGREEMENT = new MessageKey(S, "publicRegistrationAgreement");
        public static final MessageKey PUBLIC_REGISTRATION_AGREEMENT_PREFIX = new MessageKey(S, "publicRegistrationAgreementPrefix");
        public static final MessageKey PUBLIC_REGISTRATION_ERROR_AGREEMENT_NOT_ACCEPTED = new MessageKey(S, "publicRegistrationErrorAgreementNotAccepted");
        public static final MessageKey PUBLIC_REGISTRATION_HEADING = new MessageKey(S, "publicRegistrationHeading");
        public static final MessageKey PUBLIC_REGISTRATION_SECURITY_QUESTION_ANSWER = new MessageKey(S, "publicRegistrationSecurityQuestionAnswer");
        public static final MessageKey PUBLIC_REGISTRATION_SECURITY_QUESTION_HEADER = new MessageKey(S, "publicRegistrationSecurityQuestionHeader");
        public static final MessageKey PUBLIC_REGISTRATION_SECURITY_QUESTION_LEAVE_BLANK = new MessageKey(S, "publicRegistrationSecurityQuestionLeaveBlank");
        public static final MessageKey PUBLIC_REGISTRATION_SECURITY_QUESTION_MESSAGE = new MessageKey(S, "publicRegistrationSecurityQuestionMessage");
        public static final MessageKey PUBLIC_REGISTRATION_SECURITY_QUESTION_QUESTION = new MessageKey(S, "publicRegistrationSecurityQuestionQuestion");
        /**
         * The PUBLIC_REGISTRATION_STATUS_ suffixes ACTIVE, EMAIL_VALIDATION and INACTIVE match the
         * plain REGISTRATION_STATUS_ keys that follow. The public and plain forms have distinct
         * strings.
         */
        public static final MessageKey PUBLIC_REGISTRATION_STATUS_ACTIVE = new MessageKey(S, "publicRegistrationStatusActive");
        public static final MessageKey PUBLIC_REGISTRATION_STATUS_EMAIL_VALIDATION = new MessageKey(S, "publicRegistrationStatusEmailValidation");
        public static final MessageKey PUBLIC_REGISTRATION_STATUS_INACTIVE = new MessageKey(S, "publicRegistrationStatusInactive");
        public static final MessageKey REGISTRATION_INSTRUCTION_TEXT = new MessageKey(S, "registrationInstructionText");
        /**
         * The REGISTRATION_STATUS_ keys repeat the Operators strings, such as
         * "registrationStatusInactive", but are built with the USERS submodule.
         */
        public static final MessageKey REGISTRATION_STATUS_ACTIVE = new MessageKey(S, "registrationStatusActive");
        public static final MessageKey REGISTRATION_STATUS_EMAIL_VALIDATION = new MessageKey(S, "registrationStatusEmailValidation");
        public static final MessageKey REGISTRATION_STATUS_INACTIVE = new MessageKey(S, "registrationStatusInactive");
        public static final MessageKey REMOTE_ADDRESS = new MessageKey(S, "remoteAddress");
        public static final MessageKey REMOVED = new MessageKey(S, "removed");
        public static final MessageKey SAVE_AND_NEW = new MessageKey(S, "saveAndNew");
        public static final MessageKey SAVE_AND_OPEN_PROFILE = new MessageKey(S, "saveAndOpenProfile");
        /**
         * SEARCH_ has ACTIVATED, CREATED, KEYWORDS, LAST_LOGIN and ONLY_BROKER_IS_MAIN forms. The
         * last becomes "searchOnlyBrokerIsMain".
         */
        public static final MessageKey SEARCH_ACTIVATED = new MessageKey(S, "searchActivated");
        public static final MessageKey SEARCH_CREATED = new MessageKey(S, "searchCreated");
        public static final MessageKey SEARCH_KEYWORDS = new MessageKey(S, "searchKeywords");
        public static final MessageKey SEARCH_LAST_LOGIN = new MessageKey(S, "searchLastLogin");
        public static final MessageKey SEARCH_ONLY_BROKER_IS_MAIN = new MessageKey(S, "searchOnlyBrokerIsMain");
        public static final MessageKey SECURITY_ANSWER_STATUS = new MessageKey(S, "securityAnswerStatus");
        public static final MessageKey SEND_ACTIVATION_EMAIL = new MessageKey(S, "sendActivationEmail");
        public static final MessageKey SHOW_CONNECTED = new MessageKey(S, "showConnected");
        /**
         * STATUS has the six values ACTIVE, BLOCKED, DISABLED, PENDING, PURGED and REMOVED, plus
         * DATE, NO_DISABLED and NO_OPTIONS. STATUS_NO_DISABLED becomes "statusNoDisabled".
         */
        public static final MessageKey STATUS = new MessageKey(S, "status");
        public static final MessageKey STATUS_ACTIVE = new MessageKey(S, "statusActive");
        public static final MessageKey STATUS_BLOCKED = new MessageKey(S, "statusBlocked");
        public static final MessageKey STATUS_DATE = new MessageKey(S, "statusDate");
        public static final MessageKey STATUS_DISABLED = new MessageKey(S, "statusDisabled");
        public static final MessageKey STATUS_NO_DISABLED = new MessageKey(S, "statusNoDisabled");
        public static final MessageKey STATUS_NO_OPTIONS = new MessageKey(S, "statusNoOptions");
        public static final MessageKey STATUS_PENDING = new MessageKey(S, "statusPending");
        public static final MessageKey STATUS_PURGED = new MessageKey(S, "statusPurged");
        public static final MessageKey STATUS_REMOVED = new MessageKey(S, "statusRemoved");
        public static final MessageKey USER = new MessageKey(S, "user");
        public static final MessageKey USERNAME = new MessageKey(S, "username");
        /**
         * USER_ACTIONS_ has eleven forms, including SEND_PERSONAL_MESSAGE and SEND_SYSTEM_MESSAGE.
         * USER_ACTIONS_MAKE_EXTERNAL_PAYMENT becomes "userActionsMakeExternalPayment".
         */
        public static final MessageKey USER_ACTIONS_ADD_TO_CONTACTS = new MessageKey(S, "userActionsAddToContacts");
        public static final MessageKey USER_ACTIONS_HEADING = new MessageKey(S, "userActionsHeading");
        public static final MessageKey USER_ACTIONS_MAKE_EXTERNAL_PAYMENT = new MessageKey(S, "userActionsMakeExternalPayment");
        public static final MessageKey USER_ACTIONS_MAKE_PAYMENT = new MessageKey(S, "userActionsMakePayment");
        public static final MessageKey USER_ACTIONS_REMOVE_FROM_CONTACTS = new MessageKey(S, "userActionsRemoveFromContacts");
        public static final MessageKey USER_ACTIONS_REQUEST_PAYMENT = new MessageKey(S, "userActionsRequestPayment");
        public static final MessageKey USER_ACTIONS_SEND_PERSONAL_MESSAGE = new MessageKey(S, "userActionsSendPersonalMessage");
        public static final MessageKey USER_ACTIONS_SEND_SYSTEM_MESSAGE = new MessageKey(S, "userActionsSendSystemMessage");
        public static final MessageKey USER_ACTIONS_VIEW_ADVERTISEMENTS = new MessageKey(S, "userActionsViewAdvertisements");
        public static final MessageKey USER_ACTIONS_VIEW_REFERENCES = new MessageKey(S, "userActionsViewReferences");
        public static final MessageKey USER_ACTIONS_VIEW_TRANSACTION_FEEDBACK = new MessageKey(S, "userActionsViewTransactionFeedback");
        /**
         * USER_CONNECTION_STATUS, USER_DISCONNECTED and USER_DISCONNECTED_PLURAL precede
         * USER_FIRST_LOGIN and USER_LAST_LOGIN. VALIDATION_KEY_WRONG_KEY closes the holder.
         */
        public static final MessageKey USER_CONNECTION_STATUS = new MessageKey(S, "userConnectionStatus");
        public static final MessageKey USER_DISCONNECTED = new MessageKey(S, "userDisconnected");
        public static final MessageKey USER_DISCONNECTED_PLURAL = new MessageKey(S, "userDisconnectedPlural");
        public static final MessageKey USER_FIRST_LOGIN = new MessageKey(S, "userFirstLogin");
        public static final MessageKey USER_LAST_LOGIN = new MessageKey(S, "userLastLogin");
        public static final MessageKey VALIDATION_KEY_WRONG_KEY = new MessageKey(S, "validationKeyWrongKey");

        /**
         * The private constructor keeps Users a static-only namespace.
         */
        private Users() {
        }
    }

    /**
     * The private constructor on the outer class means only the nested holders and their static
     * keys are reachable. The outer type itself is never instantiated.
     */
    private UsersKeys() {
    }
}
