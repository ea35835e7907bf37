/*
 * Translation keys for the access module, grouped by submodule: each nested class holds one
 * AccessSubmodule constant in its private field S and builds all its keys as MessageKey instances
 * from S and a short camel-case name. The nested classes only hold constants, which Java
 * initializes when a class is first used. The same short name may appear in several classes, yet
 * each pairs with a different submodule, so the keys stay apart. The nested classes, and the keys
 * within each, run in ASCII order of their names, which makes a missing or doubled key easy to
 * spot when adding one.
 */
package org.alnovel.model.access;

import org.alnovel.utils.MessageKey;

/**
 * Translation keys of the access module, one nested class per {@link AccessSubmodule}.
 */
public final class AccessKeys {

    /**
     * Keys for AccessSubmodule.AGREEMENT_LOGS, eight in all, each bound to the submodule through
     * S.
     */
    public static final class AgreementLogs {
        /**
         * S sits above the keys because static fields initialize in textual order and Java rejects
         * reading S by its simple name before its declaration; moving it below the keys would stop
         * the class compiling. The same holds for S in every nested class here.
         */
        private static final AccessSubmodule S = AccessSubmodule.AGREEMENT_LOGS;
        public static final MessageKey AGREEMENT_NAME = new MessageKey(S, "agreementName");
        public static final MessageKey BY = new MessageKey(S, "by");
        public static final MessageKey DATE = new MessageKey(S, "date");
        /**
         * HEADING_DETAILS and HEADING_LIST recur with these same short names in several classes of
         * this file; each copy is bound to its own class's S, so they are different keys.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey REMOTE_ADDRESS = new MessageKey(S, "remoteAddress");
        public static final MessageKey USER = new MessageKey(S, "user");
        /**
         * Shares the short name version with Agreements.VERSION; only S tells the two keys apart.
         */
        public static final MessageKey VERSION = new MessageKey(S, "version");

        /**
         * Private and empty, as in every nested class here, since the class only holds constants
         * and has nothing to create.
         */
        private AgreementLogs() {
        }
    }

    /**
     * Keys for AccessSubmodule.AGREEMENTS. HEADING_DETAILS, HEADING_LIST and HEADING_NEW also
     * appear, with the same short names, in Channels, PasswordTypes and PrincipalTypes; qualified
     * by different submodules, none of them collide.
     */
    public static final class Agreements {
        private static final AccessSubmodule S = AccessSubmodule.AGREEMENTS;
        public static final MessageKey CONTENT = new MessageKey(S, "content");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey VERSION = new MessageKey(S, "version");

        private Agreements() {
        }
    }

    /**
     * Keys for AccessSubmodule.CHANNELS: one error key and the three heading keys.
     */
    public static final class Channels {
        private static final AccessSubmodule S = AccessSubmodule.CHANNELS;
        /**
         * Constants named ERROR_ have short names starting with error, so under the ASCII order
         * they sit together near the middle of each class that has them.
         */
        public static final MessageKey ERROR_CHANNEL_CANNOT_BE_REMOVED = new MessageKey(S, "errorChannelCannotBeRemoved");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");

        private Channels() {
        }
    }

    /**
     * Keys for AccessSubmodule.CLIENTS. Each of the actions BLOCK, GET_ACTIVATION_CODE, UNASSIGN
     * and UNBLOCK comes as three keys: ACTION_X, ACTION_X_CONFIRMATION and ACTION_X_DONE; a new
     * action here keeps that three-key shape.
     */
    public static final class Clients {
        private static final AccessSubmodule S = AccessSubmodule.CLIENTS;
        /**
         * The suffix here is Confirmation, as in actionBlockConfirmation, while Passwords uses
         * Confirm, as in actionActivateConfirm; the short names of one class cannot be derived
         * from the pattern of the other.
         */
        public static final MessageKey ACTION_BLOCK = new MessageKey(S, "actionBlock");
        public static final MessageKey ACTION_BLOCK_CONFIRMATION = new MessageKey(S, "actionBlockConfirmation");
        public static final MessageKey ACTION_BLOCK_DONE = new MessageKey(S, "actionBlockDone");
        public static final MessageKey ACTION_GET_ACTIVATION_CODE = new MessageKey(S, "actionGetActivationCode");
        public static final MessageKey ACTION_GET_ACTIVATION_CODE_CONFIRMATION = new MessageKey(S, "actionGetActivationCodeConfirmation");
        public static final MessageKey ACTION_GET_ACTIVATION_CODE_DONE = new MessageKey(S, "actionGetActivationCodeDone");
        public static final MessageKey ACTION_UNASSIGN = new MessageKey(S, "actionUnassign");
        public static final MessageKey ACTION_UNASSIGN_CONFIRMATION = new MessageKey(S, "actionUnassignConfirmation");
        public static final MessageKey ACTION_UNASSIGN_DONE = new MessageKey(S, "actionUnassignDone");
        public static final MessageKey ACTION_UNBLOCK = new MessageKey(S, "actionUnblock");
        public static final MessageKey ACTION_UNBLOCK_CONFIRMATION = new MessageKey(S, "actionUnblockConfirmation");
        public static final MessageKey ACTION_UNBLOCK_DONE = new MessageKey(S, "actionUnblockDone");
        /**
         * ACTIVATION_DATE also exists in Tokens with the same short name activationDate; the two
         * keys differ only in S.
         */
        public static final MessageKey ACTIVATION_DATE = new MessageKey(S, "activationDate");
        public static final MessageKey HEADING_SEARCH = new MessageKey(S, "headingSearch");
        /**
         * IP_WHITELIST_ANY follows IP_WHITELIST because its constant name extends it, as the ASCII
         * order puts a prefix first.
         */
        public static final MessageKey IP_WHITELIST = new MessageKey(S, "ipWhitelist");
        public static final MessageKey IP_WHITELIST_ANY = new MessageKey(S, "ipWhitelistAny");
        public static final MessageKey LOG_BY = new MessageKey(S, "logBy");
        public static final MessageKey LOG_DATE = new MessageKey(S, "logDate");
        /**
         * STATUS heads STATUS_ACTIVE, STATUS_BLOCKED, STATUS_REMOVED and STATUS_UNASSIGNED. Tokens
         * keeps its own STATUS set, where ACTIVE, BLOCKED and UNASSIGNED share these short names
         * but not the submodule.
         */
        public static final MessageKey STATUS = new MessageKey(S, "status");
        public static final MessageKey STATUS_ACTIVE = new MessageKey(S, "statusActive");
        public static final MessageKey STATUS_BLOCKED = new MessageKey(S, "statusBlocked");
        public static final MessageKey STATUS_REMOVED = new MessageKey(S, "statusRemoved");
        public static final MessageKey STATUS_UNASSIGNED = new MessageKey(S, "statusUnassigned");
        public static final MessageKey TAB_LOG = new MessageKey(S, "tabLog");
        public static final MessageKey TYPE = new MessageKey(S, "type");
        /**
         * USER also appears in AgreementLogs and Tokens with the short name user, each bound to a
         * different submodule.
         */
        public static final MessageKey USER = new MessageKey(S, "user");

        private Clients() {
        }
    }

    /**
     * Keys for AccessSubmodule.LOGIN. A full key such as ACCESS.LOGIN.heading is read back by
     * Submodules.fromKey: the first dot is at index 6 and the second at 12, so from receives
     * ACCESS.LOGIN, Module.valueOf gives ACCESS, and the scan over AccessSubmodule.values()
     * returns the constant whose name() is LOGIN.
     */
    public static final class Login {
        private static final AccessSubmodule S = AccessSubmodule.LOGIN;
        public static final MessageKey ERROR_BLOCKED_IP = new MessageKey(S, "errorBlockedIp");
        public static final MessageKey ERROR_CANT_CONTINUE = new MessageKey(S, "errorCantContinue");
        /**
         * ERROR_INVALID is followed by variants ending BLOCKED, DISABLED, EXPIRED,
         * INDEFINITELY_BLOCKED, PENDING, RESET and TEMPORARILY_BLOCKED; each is a key of its own,
         * with no value derived from ERROR_INVALID.
         */
        public static final MessageKey ERROR_INVALID = new MessageKey(S, "errorInvalid");
        public static final MessageKey ERROR_INVALID_BLOCKED = new MessageKey(S, "errorInvalidBlocked");
        public static final MessageKey ERROR_INVALID_DISABLED = new MessageKey(S, "errorInvalidDisabled");
        public static final MessageKey ERROR_INVALID_EXPIRED = new MessageKey(S, "errorInvalidExpired");
        public static final MessageKey ERROR_INVALID_INDEFINITELY_BLOCKED = new MessageKey(S, "errorInvalidIndefinitelyBlocked");
        public static final MessageKey ERROR_INVALID_PENDING = new MessageKey(S, "errorInvalidPending");
        public static final MessageKey ERROR_INVALID_RESET = new MessageKey(S, "errorInvalidReset");
        public static final MessageKey ERROR_INVALID_TEMPORARILY_BLOCKED = new MessageKey(S, "errorInvalidTemporarilyBlocked");
        public static final MessageKey ERROR_MISSING_SECONDARY_PASSWORD = new MessageKey(S, "errorMissingSecondaryPassword");
        public static final MessageKey ERROR_NO_POSSIBLE_PASSWORD = new MessageKey(S, "errorNoPossiblePassword");
        public static final MessageKey ERROR_REMOTE_ADDRESS_BLOCKED = new MessageKey(S, "errorRemoteAddressBlocked");
        public static final MessageKey ERROR_USER_WITH_PENDING_AGREEMENTS = new MessageKey(S, "errorUserWithPendingAgreements");
        public static final MessageKey FORGOT_IDENTIFICATION_OR_PASSWORD = new MessageKey(S, "forgotIdentificationOrPassword");
        public static final MessageKey HEADING = new MessageKey(S, "heading");
        /**
         * LOGIN_TITLE comes right after LOGIN, as a constant name that extends another sorts
         * directly after it.
         */
        public static final MessageKey LOGIN = new MessageKey(S, "login");
        public static final MessageKey LOGIN_TITLE = new MessageKey(S, "loginTitle");
        public static final MessageKey PASSWORD = new MessageKey(S, "password");
        /**
         * PRESENTATION_TEXT and PRESENTATION_TITLE, like the REGISTER_ keys below, are grouped
         * only by their shared prefix; nothing in the code ties them together.
         */
        public static final MessageKey PRESENTATION_TEXT = new MessageKey(S, "presentationText");
        public static final MessageKey PRESENTATION_TITLE = new MessageKey(S, "presentationTitle");
        public static final MessageKey PRINCIPAL = new MessageKey(S, "principal");
        public static final MessageKey PROBLEMS_LOGGING_IN = new MessageKey(S, "problemsLoggingIn");
        public static final MessageKey REGISTER_LINK = new MessageKey(S, "registerLink");
        public static final MessageKey REGISTER_TEXT = new MessageKey(S, "registerText");
        public static final MessageKey REGISTER_TITLE = new MessageKey(S, "registerTitle");

        private Login() {
        }
    }

    /**
     * Keys for AccessSubmodule.PASSWORD_TYPES, 35 in all, ordered like the other classes by the
     * bytes of their constant names.
     */
    public static final class PasswordTypes {
        private static final AccessSubmodule S = AccessSubmodule.PASSWORD_TYPES;
        public static final MessageKey ALLOW_REUSE_OTP = new MessageKey(S, "allowReuseOtp");
        public static final MessageKey AVOID_OBVIOUS = new MessageKey(S, "avoidObvious");
        public static final MessageKey BCRYPT_STRENGTH = new MessageKey(S, "bcryptStrength");
        /**
         * BCRYPT_STRENGTH_MAX and BCRYPT_STRENGTH_MIN follow BCRYPT_STRENGTH because their names
         * extend it, and MAX precedes MIN since A precedes I.
         */
        public static final MessageKey BCRYPT_STRENGTH_MAX = new MessageKey(S, "bcryptStrengthMax");
        public static final MessageKey BCRYPT_STRENGTH_MIN = new MessageKey(S, "bcryptStrengthMin");
        public static final MessageKey BLOCK_TIME = new MessageKey(S, "blockTime");
        public static final MessageKey CHARACTERS_PER_BUTTON = new MessageKey(S, "charactersPerButton");
        public static final MessageKey CONFIRMATION_PASSWORD = new MessageKey(S, "confirmationPassword");
        public static final MessageKey DESCRIPTION_ON_REGISTRATION = new MessageKey(S, "descriptionOnRegistration");
        /**
         * Both ERROR_ keys sort between DESCRIPTION_ON_REGISTRATION and EXPIRES_AFTER, as the
         * letters after the E decide: R falls between D and X.
         */
        public static final MessageKey ERROR_NO_CHARSET_SELECTED = new MessageKey(S, "errorNoCharsetSelected");
        public static final MessageKey ERROR_POSSIBLE_CHARACTERS_IN_USE_FOR_ACCESS = new MessageKey(S, "errorPossibleCharactersInUseForAccess");
        public static final MessageKey EXPIRES_AFTER = new MessageKey(S, "expiresAfter");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey INPUT_METHOD = new MessageKey(S, "inputMethod");
        public static final MessageKey INVALID_ACTION = new MessageKey(S, "invalidAction");
        public static final MessageKey INVALID_ATTEMPTS = new MessageKey(S, "invalidAttempts");
        public static final MessageKey LENGTH = new MessageKey(S, "length");
        public static final MessageKey LOWER_CASE_LETTERS = new MessageKey(S, "lowerCaseLetters");
        public static final MessageKey NOT_ALLOW_REPEATED_PASSWORDS = new MessageKey(S, "notAllowRepeatedPasswords");
        /**
         * NUMBERS sorts before NUMBER_OF_BUTTONS because S is 0x53 and the underscore 0x5F; new
         * keys go in by that byte order, not by whole words.
         */
        public static final MessageKey NUMBERS = new MessageKey(S, "numbers");
        public static final MessageKey NUMBER_OF_BUTTONS = new MessageKey(S, "numberOfButtons");
        public static final MessageKey NUMBER_OF_ROWS = new MessageKey(S, "numberOfRows");
        public static final MessageKey OTP_SEND_MEDIUMS = new MessageKey(S, "otpSendMediums");
        public static final MessageKey PASSWORD_MODE = new MessageKey(S, "passwordMode");
        /**
         * POSSIBLE_CHARACTERS heads three keys extending its name, ordered ALLOW_ACCESS,
         * CONFIRMATION_ONLY, REPEATING by their first letters.
         */
        public static final MessageKey POSSIBLE_CHARACTERS = new MessageKey(S, "possibleCharacters");
        public static final MessageKey POSSIBLE_CHARACTERS_ALLOW_ACCESS = new MessageKey(S, "possibleCharactersAllowAccess");
        public static final MessageKey POSSIBLE_CHARACTERS_CONFIRMATION_ONLY = new MessageKey(S, "possibleCharactersConfirmationOnly");
        public static final MessageKey POSSIBLE_CHARACTERS_REPEATING = new MessageKey(S, "possibleCharactersRepeating");
        public static final MessageKey REQUIRES_ADMIN_AUTHORIZATION = new MessageKey(S, "requiresAdminAuthorization");
        public static final MessageKey SCRIPT = new MessageKey(S, "script");
        /**
         * SCRIPT_PARAMETERS extends SCRIPT, so it comes right after it.
         */
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(S, "scriptParameters");
        public static final MessageKey SPECIAL_CHARACTERS = new MessageKey(S, "specialCharacters");
        public static final MessageKey UPPER_CASE_LETTERS = new MessageKey(S, "upperCaseLetters");

        private PasswordTypes() {
        }
    }

    /**
     * Keys for AccessSubmodule.PASSWORDS, at 73 the largest class here. The actions ACTIVATE,
     * ALLOW_ACTIVATION, DISABLE, ENABLE, RESET and UNBLOCK each pair ACTION_X with
     * ACTION_X_CONFIRM and ACTION_X_DONE.
     */
    public static final class Passwords {
        private static final AccessSubmodule S = AccessSubmodule.PASSWORDS;
        public static final MessageKey ACTION = new MessageKey(S, "action");
        public static final MessageKey ACTION_ACTIVATE = new MessageKey(S, "actionActivate");
        public static final MessageKey ACTION_ACTIVATE_CONFIRM = new MessageKey(S, "actionActivateConfirm");
        public static final MessageKey ACTION_ACTIVATE_DONE = new MessageKey(S, "actionActivateDone");
        public static final MessageKey ACTION_ALLOW_ACTIVATION = new MessageKey(S, "actionAllowActivation");
        public static final MessageKey ACTION_ALLOW_ACTIVATION_CONFIRM = new MessageKey(S, "actionAllowActivationConfirm");
        public static final MessageKey ACTION_ALLOW_ACTIVATION_DONE = new MessageKey(S, "actionAllowActivationDone");
        /**
         * ACTION_CHANGE breaks that pattern: it has three CONFIRM_GENERATED keys, two DONE keys
         * and five more ACTION_CHANGE_ keys instead of one confirmation.
         */
        public static final MessageKey ACTION_CHANGE = new MessageKey(S, "actionChange");
        public static final MessageKey ACTION_CHANGE_CONFIRM_GENERATED = new MessageKey(S, "actionChangeConfirmGenerated");
        /**
         * WITHOUT_PASSWORD sorts before WITH_PASSWORD because O is 0x4F and the underscore 0x5F.
         */
        public static final MessageKey ACTION_CHANGE_CONFIRM_GENERATED_WITHOUT_PASSWORD = new MessageKey(S, "actionChangeConfirmGeneratedWithoutPassword");
        public static final MessageKey ACTION_CHANGE_CONFIRM_GENERATED_WITH_PASSWORD = new MessageKey(S, "actionChangeConfirmGeneratedWithPassword");
        public static final MessageKey ACTION_CHANGE_DONE = new MessageKey(S, "actionChangeDone");
        public static final MessageKey ACTION_CHANGE_DONE_GENERATED = new MessageKey(S, "actionChangeDoneGenerated");
        public static final MessageKey ACTION_CHANGE_FORCE_CHANGE = new MessageKey(S, "actionChangeForceChange");
        public static final MessageKey ACTION_CHANGE_HEADING = new MessageKey(S, "actionChangeHeading");
        public static final MessageKey ACTION_CHANGE_NEW_PASSWORD = new MessageKey(S, "actionChangeNewPassword");
        public static final MessageKey ACTION_CHANGE_NEW_PASSWORD_CONFIRM = new MessageKey(S, "actionChangeNewPasswordConfirm");
        public static final MessageKey ACTION_CHANGE_OLD_PASSWORD = new MessageKey(S, "actionChangeOldPassword");
        /**
         * ACTION_CREATE stands alone, with no CONFIRM or DONE companion.
         */
        public static final MessageKey ACTION_CREATE = new MessageKey(S, "actionCreate");
        public static final MessageKey ACTION_DISABLE = new MessageKey(S, "actionDisable");
        public static final MessageKey ACTION_DISABLE_CONFIRM = new MessageKey(S, "actionDisableConfirm");
        public static final MessageKey ACTION_DISABLE_DONE = new MessageKey(S, "actionDisableDone");
        public static final MessageKey ACTION_ENABLE = new MessageKey(S, "actionEnable");
        public static final MessageKey ACTION_ENABLE_CONFIRM = new MessageKey(S, "actionEnableConfirm");
        public static final MessageKey ACTION_ENABLE_DONE = new MessageKey(S, "actionEnableDone");
        public static final MessageKey ACTION_RESET = new MessageKey(S, "actionReset");
        /**
         * ACTION_RESET_AND_SEND sits between ACTION_RESET and ACTION_RESET_CONFIRM, as A precedes
         * C; it has CONFIRM_MULTI and CONFIRM_SINGLE in place of one CONFIRM, plus SEND_MEDIUMS
         * and SINGLE.
         */
        public static final MessageKey ACTION_RESET_AND_SEND = new MessageKey(S, "actionResetAndSend");
        public static final MessageKey ACTION_RESET_AND_SEND_CONFIRM_MULTI = new MessageKey(S, "actionResetAndSendConfirmMulti");
        public static final MessageKey ACTION_RESET_AND_SEND_CONFIRM_SINGLE = new MessageKey(S, "actionResetAndSendConfirmSingle");
        public static final MessageKey ACTION_RESET_AND_SEND_DONE = new MessageKey(S, "actionResetAndSendDone");
        public static final MessageKey ACTION_RESET_AND_SEND_SEND_MEDIUMS = new MessageKey(S, "actionResetAndSendSendMediums");
        public static final MessageKey ACTION_RESET_AND_SEND_SINGLE = new MessageKey(S, "actionResetAndSendSingle");
        public static final MessageKey ACTION_RESET_CONFIRM = new MessageKey(S, "actionResetConfirm");
        public static final MessageKey ACTION_RESET_DONE = new MessageKey(S, "actionResetDone");
        public static final MessageKey ACTION_UNBLOCK = new MessageKey(S, "actionUnblock");
        public static final MessageKey ACTION_UNBLOCK_CONFIRM = new MessageKey(S, "actionUnblockConfirm");
        public static final MessageKey ACTION_UNBLOCK_DONE = new MessageKey(S, "actionUnblockDone");
        public static final MessageKey CAPTCHA_ID = new MessageKey(S, "captchaId");
        public static final MessageKey CAPTCHA_TEXT = new MessageKey(S, "captchaText");
        public static final MessageKey CHANGE_EXPIRED = new MessageKey(S, "changeExpired");
        /**
         * The CHANGE_FORGOTTEN_ keys keep ERROR after their prefix, so these error keys sort with
         * their group rather than with the ERROR_ keys further down.
         */
        public static final MessageKey CHANGE_FORGOTTEN_DONE_GENERATED = new MessageKey(S, "changeForgottenDoneGenerated");
        public static final MessageKey CHANGE_FORGOTTEN_DONE_MANUAL = new MessageKey(S, "changeForgottenDoneManual");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER = new MessageKey(S, "changeForgottenErrorInvalidAnswer");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER_KEY_INVALIDATED = new MessageKey(S, "changeForgottenErrorInvalidAnswerKeyInvalidated");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_EMAIL = new MessageKey(S, "changeForgottenErrorInvalidEmail");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_NO_SECURITY_QUESTION = new MessageKey(S, "changeForgottenErrorNoSecurityQuestion");
        public static final MessageKey CHANGE_FORGOTTEN_MAIL_SENT = new MessageKey(S, "changeForgottenMailSent");
        public static final MessageKey CHANGE_SECONDARY_EXPIRED = new MessageKey(S, "changeSecondaryExpired");
        public static final MessageKey CONFIRMATION = new MessageKey(S, "confirmation");
        public static final MessageKey ENTER_SECONDARY_ACCESS_PASSWORD = new MessageKey(S, "enterSecondaryAccessPassword");
        public static final MessageKey ENTER_SECONDARY_ACCESS_PASSWORD_DESCRIPTION = new MessageKey(S, "enterSecondaryAccessPasswordDescription");
        public static final MessageKey ERROR_CUSTOM_CHARACTERS = new MessageKey(S, "errorCustomCharacters");
        public static final MessageKey ERROR_NO_PASSWORD_TYPE_AVAILABLE = new MessageKey(S, "errorNoPasswordTypeAvailable");
        public static final MessageKey ERROR_PASSWORD_DOES_NOT_MATCH = new MessageKey(S, "errorPasswordDoesNotMatch");
        public static final MessageKey ERROR_USED_IN_PAST = new MessageKey(S, "errorUsedInPast");
        /**
         * GENERATED_EXPIRED_TEXT precedes GENERATE_EXPIRED because D is 0x44 and the underscore
         * 0x5F.
         */
        public static final MessageKey GENERATED_EXPIRED_TEXT = new MessageKey(S, "generatedExpiredText");
        public static final MessageKey GENERATE_EXPIRED = new MessageKey(S, "generateExpired");
        public static final MessageKey GENERATE_SECONDARY_EXPIRED = new MessageKey(S, "generateSecondaryExpired");
        public static final MessageKey HEADING_CHANGE_FORGOTTEN = new MessageKey(S, "headingChangeForgotten");
        public static final MessageKey HEADING_FORGOT_IDENTIFICATION_OR_PASSWORD = new MessageKey(S, "headingForgotIdentificationOrPassword");
        public static final MessageKey HEADING_MANAGE = new MessageKey(S, "headingManage");
        public static final MessageKey HEADING_SET_SECURITY_QUESTION = new MessageKey(S, "headingSetSecurityQuestion");
        public static final MessageKey NEW_OTP_BY_SMS = new MessageKey(S, "newOtpBySms");
        /**
         * NEW_OTP_BY_SMS_ERROR puts ERROR last, so it sorts after NEW_OTP_BY_SMS instead of among
         * the ERROR_ keys.
         */
        public static final MessageKey NEW_OTP_BY_SMS_ERROR = new MessageKey(S, "newOtpBySmsError");
        public static final MessageKey NEW_PASSWORD = new MessageKey(S, "newPassword");
        public static final MessageKey SECURITY_ANSWER = new MessageKey(S, "securityAnswer");
        public static final MessageKey SECURITY_QUESTION = new MessageKey(S, "securityQuestion");
        /**
         * SECURITY_QUESTION_A and SECURITY_QUESTION_INFORMATION extend SECURITY_QUESTION and
         * follow it in A-then-I order.
         */
        public static final MessageKey SECURITY_QUESTION_A = new MessageKey(S, "securityQuestionA");
        public static final MessageKey SECURITY_QUESTION_INFORMATION = new MessageKey(S, "securityQuestionInformation");
        public static final MessageKey STATUS = new MessageKey(S, "status");
        /**
         * STATUS_RESET has the same STATUS prefix as the status keys in Clients and Tokens, but
         * here it is the only one.
         */
        public static final MessageKey STATUS_RESET = new MessageKey(S, "statusReset");
        public static final MessageKey TYPE = new MessageKey(S, "type");
        public static final MessageKey VALIDATION_KEY = new MessageKey(S, "validationKey");

        private Passwords() {
        }
    }

    /**
     * Keys for AccessSubmodule.PRINCIPAL_TYPES. NATURE is followed by five NATURE_ keys:
     * ACCESS_CLIENT, BUILT_IN, CUSTOM_FIELD, NFC_TOKEN and TOKEN.
     */
    public static final class PrincipalTypes {
        private static final AccessSubmodule S = AccessSubmodule.PRINCIPAL_TYPES;
        public static final MessageKey ACTIVATION = new MessageKey(S, "activation");
        public static final MessageKey ALLOW_IP_WHITELIST = new MessageKey(S, "allowIpWhitelist");
        public static final MessageKey ALLOW_MANUAL_INPUT_OF_VALUE = new MessageKey(S, "allowManualInputOfValue");
        public static final MessageKey AUTO_GENERATION_ON_USER_CREATION = new MessageKey(S, "autoGenerationOnUserCreation");
        /**
         * CUSTOM_FIELD and NATURE_CUSTOM_FIELD have different short names, customField and
         * natureCustomField, so they are separate keys.
         */
        public static final MessageKey CUSTOM_FIELD = new MessageKey(S, "customField");
        public static final MessageKey EXPIRATION = new MessageKey(S, "expiration");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(S, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(S, "headingNew");
        public static final MessageKey MASK_AMOUNT_OF_CHARACTERS = new MessageKey(S, "maskAmountOfCharacters");
        public static final MessageKey MASK_TYPE = new MessageKey(S, "maskType");
        public static final MessageKey MAXIMUM_PER_USER = new MessageKey(S, "maximumPerUser");
        public static final MessageKey NATURE = new MessageKey(S, "nature");
        public static final MessageKey NATURE_ACCESS_CLIENT = new MessageKey(S, "natureAccessClient");
        public static final MessageKey NATURE_BUILT_IN = new MessageKey(S, "natureBuiltIn");
        public static final MessageKey NATURE_CUSTOM_FIELD = new MessageKey(S, "natureCustomField");
        public static final MessageKey NATURE_NFC_TOKEN = new MessageKey(S, "natureNfcToken");
        public static final MessageKey NATURE_TOKEN = new MessageKey(S, "natureToken");
        /**
         * NFC_TOKEN_LABEL_MASK and TOKEN_VALUE_MASK sit far apart because the order follows the
         * first word, not the shared ending.
         */
        public static final MessageKey NFC_TOKEN_LABEL_MASK = new MessageKey(S, "nfcTokenLabelMask");
        public static final MessageKey PERMISSION = new MessageKey(S, "permission");
        public static final MessageKey PLURAL_NAME = new MessageKey(S, "pluralName");
        public static final MessageKey TOKEN_TYPE = new MessageKey(S, "tokenType");
        public static final MessageKey TOKEN_VALUE_MASK = new MessageKey(S, "tokenValueMask");

        private PrincipalTypes() {
        }
    }

    /**
     * Keys for AccessSubmodule.TOKENS. Its ACTION_ keys have no CONFIRM or DONE companions; the
     * only confirmation key is CANCEL_CONFIRMATION, named without the ACTION_ prefix.
     */
    public static final class Tokens {
        private static final AccessSubmodule S = AccessSubmodule.TOKENS;
        public static final MessageKey ACTION_ACTIVATE = new MessageKey(S, "actionActivate");
        public static final MessageKey ACTION_BLOCK = new MessageKey(S, "actionBlock");
        public static final MessageKey ACTION_CANCEL = new MessageKey(S, "actionCancel");
        public static final MessageKey ACTION_CHANGE_DEADLINE = new MessageKey(S, "actionChangeDeadline");
        public static final MessageKey ACTION_CHANGE_EXPIRY_DATE = new MessageKey(S, "actionChangeExpiryDate");
        public static final MessageKey ACTION_UNBLOCK = new MessageKey(S, "actionUnblock");
        public static final MessageKey ACTIVATE = new MessageKey(S, "activate");
        public static final MessageKey ACTIVATE_NEW = new MessageKey(S, "activateNew");
        public static final MessageKey ACTIVATE_NEW_HEADING = new MessageKey(S, "activateNewHeading");
        public static final MessageKey ACTIVATE_NOW = new MessageKey(S, "activateNow");
        public static final MessageKey ACTIVATION_DATE = new MessageKey(S, "activationDate");
        public static final MessageKey ACTIVATION_DEADLINE = new MessageKey(S, "activationDeadline");
        public static final MessageKey CANCEL_CONFIRMATION = new MessageKey(S, "cancelConfirmation");
        public static final MessageKey CHALLENGE = new MessageKey(S, "challenge");
        public static final MessageKey CREATION_DATE = new MessageKey(S, "creationDate");
        public static final MessageKey ERROR_INVALID_HEXA_CHALLENGE = new MessageKey(S, "errorInvalidHexaChallenge");
        public static final MessageKey ERROR_MAX_TOKENS_REACHED = new MessageKey(S, "errorMaxTokensReached");
        public static final MessageKey ERROR_NOT_ENABLED_TOKEN_TYPE = new MessageKey(S, "errorNotEnabledTokenType");
        public static final MessageKey EXPIRY_DATE = new MessageKey(S, "expiryDate");
        public static final MessageKey HEADING_DETAILS = new MessageKey(S, "headingDetails");
        public static final MessageKey LABEL = new MessageKey(S, "label");
        /**
         * NOT_EXPIRE precedes NO_DEADLINE because T is 0x54 and the underscore 0x5F.
         */
        public static final MessageKey NOT_EXPIRE = new MessageKey(S, "notExpire");
        public static final MessageKey NO_DEADLINE = new MessageKey(S, "noDeadline");
        public static final MessageKey OPERATOR = new MessageKey(S, "operator");
        public static final MessageKey STATUS = new MessageKey(S, "status");
        /**
         * STATUS_ACTIVATION_EXPIRED precedes STATUS_ACTIVE as A precedes E at the sixth letter
         * after the prefix.
         */
        public static final MessageKey STATUS_ACTIVATION_EXPIRED = new MessageKey(S, "statusActivationExpired");
        public static final MessageKey STATUS_ACTIVE = new MessageKey(S, "statusActive");
        public static final MessageKey STATUS_BLOCKED = new MessageKey(S, "statusBlocked");
        public static final MessageKey STATUS_CANCELED = new MessageKey(S, "statusCanceled");
        public static final MessageKey STATUS_EXPIRED = new MessageKey(S, "statusExpired");
        public static final MessageKey STATUS_PENDING_ACTIVATION = new MessageKey(S, "statusPendingActivation");
        public static final MessageKey STATUS_UNASSIGNED = new MessageKey(S, "statusUnassigned");
        public static final MessageKey TOKEN_ACTIVATED = new MessageKey(S, "tokenActivated");
        public static final MessageKey TYPE = new MessageKey(S, "type");
        public static final MessageKey UNASSIGNED = new MessageKey(S, "unassigned");
        public static final MessageKey USER = new MessageKey(S, "user");
        public static final MessageKey VALUE = new MessageKey(S, "value");
        /**
         * VALUE_NOT_AVAILABLE extends VALUE, so it comes last in the class, right after it.
         */
        public static final MessageKey VALUE_NOT_AVAILABLE = new MessageKey(S, "valueNotAvailable");

        private Tokens() {
        }
    }

    /**
     * Keys for AccessSubmodule.USER_CHANNELS, five in all: CHANNEL, DISABLED, ENABLED, HEADING and
     * SAVED.
     */
    public static final class UserChannels {
        private static final AccessSubmodule S = AccessSubmodule.USER_CHANNELS;
        public static final MessageKey CHANNEL = new MessageKey(S, "channel");
        public static final MessageKey DISABLED = new MessageKey(S, "disabled");
        public static final MessageKey ENABLED = new MessageKey(S, "enabled");
        public static final MessageKey HEADING = new MessageKey(S, "heading");
        public static final MessageKey SAVED = new MessageKey(S, "saved");

        private UserChannels() {
        }
    }

    /**
     * Private as well, so AccessKeys serves only as a holder for the nested key classes.
     */
    private AccessKeys() {
    }
}
