/*
 * Keeps each user's password records: it derives a password's effective status, decides which
 * actions (change, activate, reset, enable, disable, unblock) the current session may take on it,
 * and carries those actions out by creating, re-encoding or re-statusing Password entities. Most
 * public operations resolve a user and a password type, call checkAllowedAction, which runs
 * getAllowedActions on top of getPasswordAndStatus, and only then change the record returned by
 * findPassword, the newest record whose status is not OLD. A value change marks the current record
 * OLD and persists a new one, so earlier records stay as history for the repeated-value check. It
 * also runs the forgot-password flow (captcha-checked request, validation key, optional encrypted
 * security answer), sends one-time passwords by e-mail or SMS, and builds the validations for
 * manually typed passwords.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.ShortFormat;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; conversionHandler, configurationHandler, productsHandler,
 * profileFieldHandler and userLocatorHandler are not declared here, so they are inherited from
 * BaseServiceImpl, together with query helpers such as from, persist and message.
 */
@Service
public class PasswordServiceImpl extends BaseServiceImpl implements PasswordServiceLocal {

    /**
     * Checks one character class of a password against a PasswordCharacterPolicy. NOT_ALLOWED
     * fails if any charset character appears, REQUIRED fails unless at least one appears, and
     * ALLOWED or a null policy always pass. For example, with the digit charset and REQUIRED,
     * "abc1" passes and "abcd" fails with the error key given to the constructor.
     */
    protected class CharsetValidation extends BasePropertyValidation {
        private String charset;
        private PasswordCharacterPolicy policy;

        /**
         * The caller picks the error key that matches the policy, because the same key is reported
         * whichever way the check fails.
         */
        public CharsetValidation(final PasswordCharacterPolicy policy, final String charset, final MessageKey errorKey) {
            super(new ValidationError(errorKey));
            this.charset = charset;
            this.policy = policy;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final Object value) {
            // The cast assumes the property holds a String. For null, the StringUtils calls treat
            // the password as having no characters, so REQUIRED fails and NOT_ALLOWED passes.
            String password = (String) value;
            // A password type with no policy set for this class places no constraint on it.
            if (policy == null) {
                return true;
            }
            switch (policy) {
                case NOT_ALLOWED:
                    return StringUtils.containsNone(password, charset);
                case ALLOWED:
                    return true;
                case REQUIRED:
                    return StringUtils.containsAny(password, charset);
                default:
                    // Reached only by an enum constant this switch does not list.
                    throw new IllegalArgumentException("Unknown password policy: " + policy);
            }
        }

    }

    /**
     * Rejects passwords that isObviousPassword flags, but only when the password type has
     * avoid-obvious enabled. Otherwise it passes without looking at the value.
     */
    private final class PasswordObviousValidation extends BasePropertyValidation {
        private final String username;
        private final PasswordType passwordType;

        private PasswordObviousValidation(final String username, final PasswordType passwordType) {
            super(new ValidationError(GeneralKeys.Errors.TOO_OBVIOUS));
            this.username = username;
            this.passwordType = passwordType;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final Object value) {
            // value.toString() runs only when the avoid-obvious flag is on, so a disabled check
            // never touches the value.
            return !passwordType.isAvoidObvious() ? true : !isObviousPassword(username, value.toString());
        }
    }

    /**
     * Fails with the generic unique error when an ACTIVE Password record with the same stored
     * value is found. A null user skips the lookup and always passes.
     */
    private final class PasswordUniquenessValidation extends BasePropertyValidation {
        private final BasicUser user;

        private PasswordUniquenessValidation(final BasicUser user) {
            super(ValidationErrors.unique());
            this.user = user;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final Object value) {
            return user == null ? true : !wasAlreadyUsed(user, value.toString());
        }

        /**
         * Builds one query over Password records. Each filter is added conditionally, so the final
         * query combines user, value and status only where they apply.
         */
        private boolean wasAlreadyUsed(final BasicUser user, final String newPassword) {
            QPassword p = QPassword.password;
            DBQuery<?> query = from(p);
            // The user filter is applied only to a persisted user. For a transient one, the query
            // is narrowed by value and status alone.
            if (user != null && user.isPersistent()) {
                query.where(p.user().eq(user));
            }
            // The value filter is added only when QueryHelper.useParameter accepts the new
            // password as a query parameter.
            if (QueryHelper.useParameter(newPassword)) {
                query.where(p.value.eq(newPassword));
            }
            query.where(p.status.eq(PasswordStatus.ACTIVE));
            // Any record returned counts as already used. A null result means the value is free.
            Password password = query.singleResult(p);
            return password != null;
        }
    }

    /**
     * Shared query-type alias. Its boolean paths (change, enable, reset, unblock) are used as keys
     * when reading BooleanProperties of product password actions.
     */
    private static final QProductPasswordAction ppa = QProductPasswordAction.productPasswordAction;

    @Autowired
    private ApplicationHandler applicationHandler;
    /**
     * Encodes values, checks current and confirmation passwords, and publishes password status
     * changes. Every stored value in this class goes through its encode method.
     */
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Counts failed security answers, forgotten-password requests and password failures, and
     * reports when a configured limit is reached.
     */
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private UserValidationServiceLocal userValidationService;
    /**
     * Used for direct find and remove calls that bypass the inherited persistence helpers, for
     * example deleting an OTP record outright.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CaptchaServiceLocal captchaService;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    /**
     * Runs the reset notifications under the target user's session data, in resetAndSend.
     */
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * Activates a password for the logged user and returns the plain value. Only the encoded form
     * is stored, so the return value is the only place the caller can read it.
     */
    @Override
    public String activate(final PasswordTypeVO passwordTypeVO) throws FrameworkException, IllegalActionException {
        BasicUser user = getLoggedBasicUser();
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, passwordTypeVO);
        // getAllowedActions offers ACTIVATE only to the owner: for generated NEVER_CREATED
        // passwords without admin authorization, for any PENDING password, and for generated RESET
        // or EXPIRED ones. The mode filter in PasswordAction.allowed may narrow this further.
        checkAllowedAction(user, passwordType, PasswordAction.ACTIVATE);

        // Generated passwords are allowed to activate if they're in the expired or reset mode
        // Password types that require admin authorization can only be activated when in the PENDING status
        Pair<Password, PasswordStatus> passwordAndStatus = getPasswordAndStatus(user, passwordType);
        PasswordStatus status = passwordAndStatus.getSecond();
        boolean generatedAndExpiredOrReset = passwordType.getPasswordMode() == PasswordMode.GENERATED && (status == PasswordStatus.EXPIRED || status == PasswordStatus.RESET);
        boolean requiresAuth = passwordType.isRequiresAdminAuthorization();
        boolean requiresAdminAndPending = requiresAuth && status == PasswordStatus.PENDING;
        // Rejects only types that require admin authorization and are neither PENDING nor
        // generated-and-EXPIRED/RESET. For example, a type that requires authorization and is
        // still NEVER_CREATED throws here, while a type without that flag always passes this
        // check.
        if (!generatedAndExpiredOrReset && !requiresAdminAndPending && requiresAuth) {
            throw new IllegalActionException();
        }
        Password password = passwordAndStatus.getFirst();
        // Generate, persist and return the new password
        String value = generatePassword(passwordType);
        // With no record (NEVER_CREATED), create persists a new ACTIVE one and also checks that
        // the user has this type. An existing record is overwritten in place rather than made OLD,
        // so activation leaves no history record.
        if (password == null) {
            create(user, passwordType, value, PasswordStatus.ACTIVE);
        } else {
            String encoded = passwordHandler.encode(user, passwordType, value);
            password.setValue(encoded);
            // The salt is cleared alongside the new encoded value, matching what createPassword
            // stores for new records.
            password.setSalt(null);
            password.setStatus(PasswordStatus.ACTIVE);
            password.setDate(DateHelper.now());
            passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.ACTIVE);
        }

        // When this type is the channel's secondary access password, the session's
        // pending-secondary-password flag is lowered.
        validateSecondaryPassword(passwordType);

        return value;
    }

    /**
     * Attaches every rule for a new manual password to the given property. Other modes return
     * without adding anything. Rules are added in this order: length, uniqueness among active
     * records, obviousness, the per-class charset rules for text-box input, the allowed-character
     * set, and, optionally, the history check.
     */
    @Override
    public void addValidations(final Property property, final BasicUser user, final String username, final PasswordType passwordType) {
        // Only manual passwords must be checked
        if (passwordType.getPasswordMode() != PasswordMode.MANUAL) {
            return;
        }

        // Add length validation
        property.length(passwordType.getLength());

        // Add uniqueness restriction
        property.add(new PasswordUniquenessValidation(user));

        // Add obviousness validation
        property.add(new PasswordObviousValidation(username, passwordType));

        // Collects every character the password may contain. For input methods other than text box
        // and virtual keyboard it stays empty, and containsOnly is then checked against an empty
        // set.
        StringBuilder possibleCharacters = new StringBuilder();
        if (passwordType.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            // For text box input, enforce the character policies of the password type
            MessageKey lowerCaseErrorKey = passwordType.getLowerCaseLetters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.LOWER_CASE_LETTERS_REQUIRED : GeneralKeys.Errors.LOWER_CASE_LETTERS_NOT_ALLOWED;
            // Each key names the REQUIRED message when the policy is REQUIRED and the NOT_ALLOWED
            // message otherwise. With ALLOWED the key is never shown, because CharsetValidation
            // passes.
            MessageKey upperCaseErrorKey = passwordType.getUpperCaseLetters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.UPPER_CASE_LETTERS_REQUIRED : GeneralKeys.Errors.UPPER_CASE_LETTERS_NOT_ALLOWED;
            MessageKey numberErrorKey = passwordType.getNumbers() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.NUMBERS_REQUIRED : GeneralKeys.Errors.NUMBERS_NOT_ALLOWED;
            MessageKey specialCharsErrorKey = passwordType.getSpecialCharacters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.SPECIAL_CHARACTERS_REQUIRED : GeneralKeys.Errors.SPECIAL_CHARACTERS_NOT_ALLOWED;
            // The lowercase and digit charsets here are the same ones generatePassword draws from,
            // so generated text-box values satisfy these rules when their policies agree.
            property.add(new CharsetValidation(passwordType.getLowerCaseLetters(), StringHelper.LOWERCASE_LETTERS, lowerCaseErrorKey));
            property.add(new CharsetValidation(passwordType.getUpperCaseLetters(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ", upperCaseErrorKey));
            property.add(new CharsetValidation(passwordType.getNumbers(), "0123456789", numberErrorKey));
            property.add(new CharsetValidation(passwordType.getSpecialCharacters(), "`@!\"#$%&'()*+,-./:;<=>?[\\]^_{}~", specialCharsErrorKey));
            // Every class whose policy is not NOT_ALLOWED, including a null policy, joins the
            // allowed set. For example, lower REQUIRED, upper NOT_ALLOWED, numbers ALLOWED and
            // special NOT_ALLOWED give lowercase letters plus digits. "abc1" then passes, while
            // "abC1" fails both the upper-case rule and the custom-characters rule.
            if (passwordType.getLowerCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append(StringHelper.LOWERCASE_LETTERS);
            }
            if (passwordType.getUpperCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            }
            if (passwordType.getNumbers() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append("0123456789");
            }
            if (passwordType.getSpecialCharacters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append("`@!\"#$%&'()*+,-./:;<=>?[\\]^_{}~");
            }
        } else if (passwordType.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            // When password is virtual keyboard, require the supplied possible characters
            possibleCharacters.append(passwordType.getPossibleCharacters());
        }
        // Alias captured by the anonymous validation below. It refers to the same builder, so the
        // check sees the finished character set.
        final StringBuilder fPossibleCharacters = possibleCharacters;
        // The allowed set is also passed as an argument of the error, so the message can list the
        // characters the user may type.
        property.add(new BasePropertyValidation(new ValidationError(AccessKeys.Passwords.ERROR_CUSTOM_CHARACTERS, possibleCharacters)) {
            @Override
            protected boolean isValid(final Object object, final Object property, final Object value) {
                return StringUtils.containsOnly(value.toString(), fPossibleCharacters.toString());
            }
        });

        // Unlike the uniqueness rule, existsInHistory scans every record of this user and type,
        // including OLD ones. It compares through passwordHandler.matches instead of comparing
        // stored values.
        if (passwordType.isAvoidRepeatedValue()) {
            property.add(new BasePropertyValidation(new ValidationError(AccessKeys.Passwords.ERROR_USED_IN_PAST)) {
                @Override
                protected boolean isValid(final Object object, final Object property, final Object value) {
                    return !existsInHistory(user, value.toString(), passwordType);
                }
            });
        }
    }

    /**
     * Admin step for types that need authorization. It moves the record to PENDING, creating a
     * valueless one if none exists, so the owner can then ACTIVATE. getAllowedActions offers
     * ALLOW_ACTIVATION only for generated NEVER_CREATED types that require authorization, when the
     * caller is admin and may enable.
     */
    @Override
    public void allowActivation(final PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();

        checkAllowedAction(user, passwordType, PasswordAction.ALLOW_ACTIVATION);

        setStatus(user, passwordType, PasswordStatus.PENDING);
    }

    @Override
    public void change(final ChangePasswordDTO dto) {
        // Input validation runs before the mode and permission checks, so malformed input is
        // reported first. It also applies the manual-password rules from addValidations.
        validate(dto);

        BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, dto.getType());
        // Only manual passwords take a typed new value here. Generated types use generateNew or
        // activate instead.
        if (passwordType.getPasswordMode() != PasswordMode.MANUAL) {
            throw new IllegalActionException();
        }
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);

        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);

        // Verify the old password if the user is changing his own password and it was created previously
        // Admin/brokers must change the user password without informing the old one
        if (user.equals(getLoggedBasicUser()) && pair != null && pair.getSecond() != PasswordStatus.NEVER_CREATED) {
            // The old value is checked only for a self-service change of a password that already
            // exists. Administrators changing another user's password, and owners of a
            // NEVER_CREATED password, skip it.
            passwordHandler.checkPassword(true, passwordType, user, dto.getOldPassword());
        }

        // With forceChange the new record is stored as RESET, a status getAllowedActions handles
        // the same way as EXPIRED. Otherwise it is stored as ACTIVE.
        change(user, passwordType, dto.getNewPassword(), dto.isForceChange() ? PasswordStatus.RESET : PasswordStatus.ACTIVE);

        // Lowers the session's pending-secondary-password flag when the changed type is the
        // channel's secondary access password.
        validateSecondaryPassword(passwordType);
    }

    /**
     * Completes a forgotten-password flow. The validation key identifies the user, and the access
     * password of the main channel is the one that gets replaced.
     */
    @Override
    public void changeForgottenPassword(final ChangeForgottenPasswordDTO dto) throws FrameworkException, InvalidSecurityAnswerException {
        BasicUser user = userValidationService.getUserForValidationKey(ValidationKeyType.FORGOT_PASSWORD, dto.getValidationKey());
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channelService.getMain());
        PasswordType passwordType = channelConfiguration.getAccessPassword();
        // Even in this flow the user's own product must allow CHANGE on the access password.
        // Otherwise IllegalActionException is thrown before anything else is read.
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);

        ForgotPasswordMode forgotPasswordMode = configuration.getForgotPasswordMode();
        // A null mode is treated the same as DISABLED.
        if (forgotPasswordMode == null || forgotPasswordMode == ForgotPasswordMode.DISABLED) {
            throw new IllegalActionException();
        }

        // Validate the data
        validate(configuration, user, passwordType, dto);

        // If user answer the security question, the security answer is validated
        // Otherwise, he only provided the valid token through e-mail
        if (forgotPasswordMode == ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            // The stored answer is encrypted, so it is decrypted before comparing. A blank stored
            // or given answer leaves correct false.
            final String correctAnswer = user.getSecurityAnswer();
            boolean correct = false;
            if (StringHelper.isNotBlank(correctAnswer) && StringHelper.isNotBlank(dto.getSecurityAnswer())) {
                // The user id is used as the mask of the encrypted answer
                byte[] mask = ByteBuffer.allocate(8).putLong(user.getId()).array();
                String plainAnswer = applicationHandler.decrypt(correctAnswer, mask);
                String securityAnswer = dto.getSecurityAnswer();
                // The comparison ignores case.
                correct = plainAnswer.equalsIgnoreCase(securityAnswer);
            }
            if (!correct) {
                Integer maxAttempts = passwordType.getInvalidAttempts();
                // The failure is counted against the password type's invalid-attempts limit. When
                // the limit is reached, the callback reloads the user by id and clears their
                // validation key, so the emailed link stops working.
                boolean maxReached = failedActionHandler.recordUserActionFailure(FailedAction.FAILED_SECURITY_ANSWER, user, maxAttempts, () -> {
                    // The limit of attempts was reached

                    // Clear the validation key, as it was compromised anyway
                    BasicUser theUser = rawEntityManagerHandler.find(BasicUser.class, user.getId());
                    userValidationService.clearValidationKey(theUser);
                });
                // Thrown whether or not the limit was reached. The flag tells the caller which
                // case applies.
                throw new InvalidSecurityAnswerException(maxReached);
            } else {
                // Correct answer given
                failedActionHandler.clearUserFailures(FailedAction.FAILED_SECURITY_ANSWER, user);
            }
        }

        // Passed: clear the validation key
        userValidationService.clearValidationKey(user);

        // Generated passwords must be reset and send. Manual passwords can be explicitly changed
        if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
            // Generated types get a fresh value sent to all allowed mediums (null means all).
            // Manual types store the typed value as ACTIVE.
            resetAndSend(user, passwordType, null);
        } else {
            change(user, passwordType, dto.getNewPassword(), PasswordStatus.ACTIVE);
        }

    }

    /**
     * Returns the plain value. When value is null and status is ACTIVE, EXPIRED or RESET, this is
     * a generated value. For any other status with a null value, it returns null and the record
     * stays valueless.
     */
    @Override
    public String create(final BasicUser user, final PasswordType passwordType, final String value, final PasswordStatus status) throws FrameworkException, IllegalActionException {
        return createPassword(user, passwordType, value, status).getFirst();
    }

    @Override
    public void disable(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.DISABLE);
        // With no current record, setStatus creates a valueless DISABLED record, which enable
        // later removes again.
        setStatus(user, passwordType, PasswordStatus.DISABLED);
        passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.DISABLED);
    }

    @Override
    public void enable(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        PasswordMode passwordMode = passwordType.getPasswordMode();
        checkAllowedAction(user, passwordType, PasswordAction.ENABLE);
        // ENABLE is granted only for DISABLED status, which only an existing record can have, so
        // password is non-null after the permission check.
        Password password = findPassword(user, passwordType);

        // Generated or OTP passwords without a value are enabled as pending, so the password is generated again
        if (EnumSet.of(PasswordMode.GENERATED, PasswordMode.OTP).contains(passwordMode) && StringHelper.isBlank(password.getValue())) {
            password.setStatus(PasswordStatus.PENDING);
        } else {
            PasswordStatus status;
            // A null value means the record was only a status placeholder, for example a manual
            // password disabled before it was ever set. It is removed, and the password reports
            // NEVER_CREATED again.
            if (password.getValue() == null) {
                status = PasswordStatus.NEVER_CREATED;
                remove(password);
            } else {
                status = PasswordStatus.ACTIVE;
                password.setStatus(status);
            }
            passwordHandler.notifyPasswordStatusChanged(passwordType, user, status);
        }
    }

    @Override
    public boolean exists(final BasicUser user, final PasswordType type) {
        // True for any non-OLD record, whatever its status.
        Password password = findPassword(user, type);
        if (password != null) {
            return true;
        }
        return false;
    }

    /**
     * Handles the forgotten-password request in this order: basic input checks, user lookup with
     * per-address failure counting, captcha, mode checks, and finally issuing the validation key.
     * Any failure before the last step leaves no key set.
     */
    @Override
    public void forgotPasswordRequest(final ForgotPasswordRequestDTO params) throws FrameworkException {
        basicValidate(params);

        SessionData sessionData = getSessionData();

        // Locate the user. If not found, abort
        UserLocatorVO locator = userLocatorForForgotPassword(params);
        BasicUser user;
        try {
            // An invalid locator, an unknown principal, or an inactive or hidden user all surface
            // here as EntityNotFoundException.
            user = locateUserForForgotPassword(locator, sessionData);
        } catch (EntityNotFoundException e) {
            // Failed lookups are counted per remote address. Once the configured invalid-username
            // attempts are used up, the address is blocked for the configured time and a blocked
            // exception replaces the not-found one.
            boolean maxReached = failedActionHandler.recordForgotPasswordRequestFailure(sessionData.getRemoteAddress(),
                    locator, sessionData.getConfiguration().getInvalidUsernameAttempts(), sessionData.getConfiguration()
                            .getRemoteAddressBlockTime());
            if (maxReached) {
                throw new RemoteAddressBlockedException();
            }
            // Below the limit, the original not-found exception is rethrown unchanged.
            throw e;
        }

        // Mode and captcha rules come from the located user's configuration, not from the
        // session's.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        ForgotPasswordMode forgotPasswordMode = configuration.getForgotPasswordMode();

        // Clear a previously validated captcha before validating again
        clearAlreadyValidated(params);
        // The captcha is required unless the mode is EMAIL_WITHOUT_CAPTCHA. A null or DISABLED
        // mode therefore still validates the captcha before being rejected below.
        validate(params, forgotPasswordMode);

        if (forgotPasswordMode == null || forgotPasswordMode == ForgotPasswordMode.DISABLED) {
            // A disabled forgotten-password mode produces the same exception as an unknown user.
            throw new EntityNotFoundException(BasicUser.class);
        }

        if (forgotPasswordMode == ForgotPasswordMode.EMAIL_SECURITY_QUESTION
                && (user.getSecurityQuestion() == null || StringHelper.isBlank(user.getSecurityAnswer()))) {
            // In security-question mode, a user without a stored question and answer cannot go on
            // and gets a validation error.
            throw new ValidationException(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_NO_SECURITY_QUESTION));
        }

        if (forgotPasswordMode == ForgotPasswordMode.EMAIL_SECURITY_QUESTION
                && (user.getSecurityQuestion() == null || StringHelper.isBlank(user.getSecurityAnswer()))) {
            // Security question required but not answered - treat like unknown user
            throw new EntityNotFoundException(BasicUser.class);
        }

        // Everything OK - arrived here means it is valid!
        userValidationService.setForgotPasswordValidation(user);

        // Remove the used captcha
        if (forgotPasswordMode != ForgotPasswordMode.EMAIL_WITHOUT_CAPTCHA && params.getCaptchaId() != null) {
            // The captcha is discarded only after a successful request. Modes without a captcha
            // skip this.
            captchaService.remove(params.getCaptchaId());
        }
    }

    /**
     * Replaces the logged user's generated password with a new random value and returns it in
     * plain form. The record is updated in place, so no OLD history record is created.
     */
    @Override
    public String generateNew(final ChangeGeneratedPasswordDTO params) {
        BasicUser user = getLoggedBasicUser();
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, params.getType());
        if (passwordType.getPasswordMode() != PasswordMode.GENERATED) {
            throw new IllegalActionException();
        }
        // getAllowedActions exposes CHANGE on generated passwords through canGenerateNew, so this
        // check passes for owners whose product allows change.
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);
        Pair<Password, PasswordStatus> passwordAndStatus = getPasswordAndStatus(user, passwordType);
        Password password = passwordAndStatus.getFirst();
        // The confirmation password is checked before any value is generated or stored.
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());

        // Generate, persist and return the new password
        String value = generatePassword(passwordType);
        // A missing record cannot be regenerated here. The owner must ACTIVATE first.
        if (password != null) {
            String encoded = passwordHandler.encode(user, passwordType, value);
            password.setValue(encoded);
            password.setSalt(null);
            password.setStatus(PasswordStatus.ACTIVE);
            password.setDate(DateHelper.now());
        } else {
            throw new IllegalActionException();
        }
        return value;
    }

    /**
     * Returns the mediums a one-time password can be sent through. The set is empty for a null or
     * non-OTP type. For example, an OTP type listing both mediums, for a user with an e-mail
     * address but no SMS-enabled mobile, yields only EMAIL, and only if an SMTP host is
     * configured.
     */
    @Override
    public Set<SendMedium> getAllowedOTPSendMediums(final BasicUser basicUser, final PasswordType passwordType) {
        ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);
        EnumSet<SendMedium> allowedMediums = EnumSet.noneOf(SendMedium.class);
        if (passwordType != null) {
            if (passwordType.getPasswordMode() != PasswordMode.OTP) {
                return allowedMediums;
            }
            // Operators never qualify for SMS. Other users are cast to User to ask about their
            // mobile phones.
            boolean hasMobileEnabledForSMS = (basicUser.isOperator() ? false : ((User) basicUser).hasMobileEnabledForSMS());
            // SMS needs all of these: the type lists SMS, the user has an SMS-enabled mobile, and
            // an enabled outbound SMS configuration exists.
            boolean allowed = passwordType.getOtpSendMediums().contains(SendMedium.SMS) &&
                    hasMobileEnabledForSMS && configuration.getOutboundSmsConfiguration() != null &&
                    configuration.getOutboundSmsConfiguration().isEnabled();
            if (allowed) {
                allowedMediums.add(SendMedium.SMS);
            }
            // E-mail needs the type to list EMAIL, a non-blank SMTP host, and a non-blank user
            // e-mail.
            allowed = passwordType.getOtpSendMediums().contains(SendMedium.EMAIL) &&
                    StringHelper.isNotBlank(configuration.getSmtpConfiguration().getHost()) &&
                    StringHelper.isNotBlank(basicUser.getEmail());
            if (allowed) {
                allowedMediums.add(SendMedium.EMAIL);
            }
        }
        return allowedMediums;
    }

    /**
     * Builds the form data for changing a forgotten password. It repeats the permission and mode
     * checks of changeForgottenPassword so the form is refused up front.
     */
    @Override
    public ChangeForgottenPasswordData getChangeForgottenPasswordData(final String validationKey) throws FrameworkException {
        BasicUser user = userValidationService.getUserForValidationKey(ValidationKeyType.FORGOT_PASSWORD, validationKey);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channelService.getMain());
        PasswordType passwordType = channelConfiguration.getAccessPassword();
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);

        ForgotPasswordMode forgotPasswordMode = configuration.getForgotPasswordMode();
        if (forgotPasswordMode == ForgotPasswordMode.DISABLED) {
            throw new IllegalActionException();
        }

        if (forgotPasswordMode == ForgotPasswordMode.EMAIL_SECURITY_QUESTION
                && (user.getSecurityQuestion() == null || StringUtils.isEmpty(user.getSecurityAnswer()))) {
            throw new IllegalActionException();
        }

        ChangeForgottenPasswordData data = new ChangeForgottenPasswordData();
        // The question label and the generated flag are filled only in security-question mode. In
        // other modes data keeps its defaults.
        if (forgotPasswordMode == ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            SecurityQuestion securityQuestion = user.getSecurityQuestion();
            data.setSecurityQuestion(message(securityQuestion.getMessageKey()));
            data.setGenerated(passwordType.getPasswordMode() == PasswordMode.GENERATED);
        }

        // The validation key travels back in the DTO, so the later changeForgottenPassword call
        // can find the user again.
        ChangeForgottenPasswordDTO changeDTO = new ChangeForgottenPasswordDTO();
        changeDTO.setValidationKey(validationKey);
        data.setChangeDTO(changeDTO);

        return data;
    }

    @Override
    public ChangePasswordData getChangePasswordData(final boolean changeSecondaryPassword) throws FrameworkException {
        SessionData sessionData = getSessionData();
        ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
        // Picks the channel's access password, or its secondary one when requested.
        PasswordType passwordType = !changeSecondaryPassword ? channelConfiguration.getAccessPassword() : channelConfiguration.getSecondaryAccessPassword();
        // Generated types are checked for ACTIVATE and manual ones for CHANGE, matching the action
        // the form will trigger.
        checkAllowedAction(getLoggedBasicUser(), passwordType, passwordType.getPasswordMode() == PasswordMode.GENERATED ? PasswordAction.ACTIVATE : PasswordAction.CHANGE);

        ChangePasswordData data = new ChangePasswordData();
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUser(conversionHandler.convert(UserVO.class, getLoggedBasicUser()));
        dto.setType(conversionHandler.convert(PasswordTypeVO.class, passwordType));
        data.setChangePassword(dto);
        return data;
    }

    /**
     * Lists one PasswordData per password type configured for the located user, with status, date
     * and allowed actions for each.
     */
    @Override
    public UserPasswordsData getData(final UserLocatorVO locator) {
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        UserPasswordsData data = new UserPasswordsData();
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));
        List<PasswordData> passwords = new ArrayList<PasswordData>();

        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        List<PasswordType> passwordTypes = configuration.getPasswords();
        for (PasswordType passwordType : passwordTypes) {
            passwords.add(getPasswordData(user, passwordType));
        }
        data.setPasswords(passwords);
        // The confirmation-password input is offered only when users view their own passwords.
        if (user.equals(getLoggedBasicUser())) {
            data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }

        // Send mediums are sorted so the list comes out in a fixed order.
        data.setSendMediums(CollectionHelper.sort(profileFieldHandler.getSendMediums(user)));
        return data;
    }

    /**
     * Derives the effective status from the newest non-OLD record. TEMPORARILY_BLOCKED and EXPIRED
     * are never stored; they are computed from a stored ACTIVE. For example, an ACTIVE password
     * set 40 days ago with expiresAfter of 30 days reports EXPIRED, unless blockedUntil is still
     * in the future, which takes precedence. No record gives NEVER_CREATED with a null password.
     */
    @Override
    public Pair<Password, PasswordStatus> getPasswordAndStatus(final BasicUser user, final PasswordType passwordType) {
        PasswordStatus status = null;
        Password password = findPassword(user, passwordType);
        if (password != null) {
            status = password.getStatus();
            if (status == PasswordStatus.ACTIVE) {
                if (password.getBlockedUntil() != null && password.getBlockedUntil().after(new Date())) {
                    status = PasswordStatus.TEMPORARILY_BLOCKED;
                } else if (hasExpired(passwordType, password.getDate())) {
                    status = PasswordStatus.EXPIRED;
                }
            }
        } else {
            status = PasswordStatus.NEVER_CREATED;
        }

        return Pair.create(password, status);
    }

    @Override
    public PasswordData getPasswordData(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        PasswordData data = new PasswordData();
        data.setType(conversionHandler.convert(PasswordTypeVO.class, passwordType));
        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        PasswordStatus status = pair.getSecond();
        data.setStatus(status);
        if (pair.getFirst() != null) {
            data.setDate(conversionHandler.toDateTime(pair.getFirst().getDate()));
        }
        data.setActions(getAllowedActions(user, passwordType));
        return data;
    }

    @Override
    public PasswordData getPasswordData(final UserLocatorVO locator, final PasswordTypeVO passwordTypeVO) throws FrameworkException {
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, passwordTypeVO);
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        return getPasswordData(user, passwordType);
    }

    @Override
    public SetSecurityQuestionData getSetSecurityQuestionData() throws FrameworkException {
        SetSecurityQuestionData data = new SetSecurityQuestionData();
        // Offers every SecurityQuestion constant, each paired with its translated label.
        data.setSecurityQuestions(EnumSet.allOf(SecurityQuestion.class).stream().map(this::toSecurityQuestionVO).collect(Collectors.toList()));

        SetSecurityQuestionDTO dto = new SetSecurityQuestionDTO();
        dto.setSecurityQuestion(SecurityQuestion.A);
        data.setDto(dto);
        return data;
    }

    /**
     * Reads the cached passwordStatuses string written by updateUser instead of querying records.
     * Entries look like "12,<datetime>,ACTIVE" joined by "|". Only expiration is recomputed here;
     * blockedUntil is not consulted.
     */
    @Override
    public PasswordStatus getStatus(final BasicUser user, final PasswordType type, final boolean forAccess) {
        // OTP passwords have no lasting active value, so access checks treat them as ACTIVE and
        // validate the one-time value elsewhere.
        if (forAccess && type.getPasswordMode() == PasswordMode.OTP) {
            // no OTP password can be active, but it should allow the login to the system, we than validate the one-time password
            // generated by the user.
            return PasswordStatus.ACTIVE;
        }
        List<String> parts = StringHelper.split(user.getPasswordStatuses(), "|");

        for (String part : parts) {
            List<String> subParts = StringHelper.split(part, ",");
            // Entries are matched by the type id as text. The first matching entry decides the
            // result.
            if (type.getId().toString().equals(subParts.get(0))) {
                PasswordStatus status = PasswordStatus.valueOf(subParts.get(2));
                if (status == PasswordStatus.ACTIVE) {
                    // For active statuses, check expiration
                    DateTime dateTime = DateTime.parse(subParts.get(1));
                    if (StringHelper.isBlank(dateTime.getTimeZone())) {
                        dateTime.setTimeZone(ZoneId.systemDefault().getId());
                    }
                    return hasExpired(type, conversionHandler.toDate(dateTime)) ? PasswordStatus.EXPIRED : PasswordStatus.ACTIVE;
                } else {
                    return status;
                }
            }
        }
        // A type with no entry, because updateUser found no record for it, reports NEVER_CREATED.
        return PasswordStatus.NEVER_CREATED;
    }

    @Override
    public Pair<PasswordStatus, Set<PasswordAction>> getStatusAndActions(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        PasswordStatus status = pair.getSecond();
        Set<PasswordAction> actions = getAllowedActions(user, passwordType);
        return Pair.create(status, actions);
    }

    /**
     * True when the logged user must still set a security question. This needs three things: the
     * group's configuration uses security-question mode, the user has no stored answer, and the
     * user's network equals the group's network, with both null counting as equal. Guests always
     * get false.
     */
    @Override
    public boolean isPendingSecurityQuestion() {
        SessionData sessionData = getSessionData();
        if (!sessionData.isLoggedIn()) {
            return false;
        }

        // A local lookup that shadows the inherited configurationHandler for the rest of this
        // method.
        final ConfigurationHandler configurationHandler = InvocationContext.bean(ConfigurationHandler.class);
        BasicUser user = getLoggedBasicUser();

        final Group group = sessionData.getGroup();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        if (configuration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION && StringHelper.isBlank(user.getSecurityAnswer())
                && ObjectHelper.equalsOrBothNull(user.getNetwork(), group.getNetwork())) {
            return true;
        }

        return false;
    }

    /**
     * True only when the product of the user's User has the change flag set for this type. A type
     * missing from the product's password actions gives false.
     */
    @Override
    public boolean isUserCanChangePassword(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        ProductsAccessor products = productsHandler.getAccessor(user.getUser());
        BooleanProperties actions = products.product().getPasswordActions().get(passwordType);
        if (actions != null && actions.isSet(ppa.change)) {
            return true;
        }
        return false;
    }

    /**
     * Deletes the newest non-OLD record outright. Older OLD records stay, so a later lookup can
     * find nothing or an earlier active record.
     */
    @Override
    public boolean remove(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        Password password = findPassword(user, passwordType);
        if (password != null) {
            rawEntityManagerHandler.remove(password);
            return true;
        }
        return false;
    }

    /**
     * Issues a new OTP for the confirmation password type and returns where it was sent.
     */
    @Override
    public List<String> requestNewOTP(final SendMedium medium) throws FrameworkException {
        return requestNewOTP(medium, passwordHandler.getConfirmationPasswordType());
    }

    @Override
    public List<String> requestNewOTPForSecondaryPassword(final SendMedium medium) throws FrameworkException, SmsSendingException {
        return requestNewOTP(medium, passwordHandler.getSecondaryPasswordType());
    }

    /**
     * Marks the current record OLD, then setStatus finds no non-OLD record and creates a valueless
     * PENDING one. PENDING is not among the statuses createPassword generates a value for, so the
     * owner must activate later.
     */
    @Override
    public void reset(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();

        checkAllowedAction(user, passwordType, PasswordAction.RESET);

        makeOld(user, passwordType);

        setStatus(user, passwordType, PasswordStatus.PENDING);
    }

    @Override
    public void resetAndSend(final ResetAndSendPasswordDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();

        checkAllowedAction(user, passwordType, PasswordAction.RESET_AND_SEND);

        // Passes the requested mediums through. Empty or null means every medium allowed for the
        // user.
        resetAndSend(user, passwordType, params.getSendMediums());
    }

    /**
     * Allowed only in security-question mode. It clears both question and answer, so
     * isPendingSecurityQuestion becomes true for the user again.
     */
    @Override
    public void resetSecurityQuestion(final UserLocatorVO locator) throws FrameworkException {
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            throw new IllegalActionException();
        }

        user.setSecurityQuestion(null);
        user.setSecurityAnswer(null);
    }

    /**
     * Requires a persisted user because its id is the encryption mask. The answer must be
     * non-blank and at most 200 characters.
     */
    @Override
    public void setSecurityQuestion(final BasicUser user, final SetSecurityQuestionDTO params) {
        validate(params);
        if (user == null || user.isTransient()) {
            throw new IllegalActionException();
        }

        user.setSecurityQuestion(params.getSecurityQuestion());

        // The user id is used as the mask of the encrypted answer
        byte[] mask = ByteBuffer.allocate(8).putLong(user.getId()).array();
        String encryptedAnswer = applicationHandler.encryptAsString(params.getSecurityAnswer(), mask);
        user.setSecurityAnswer(encryptedAnswer);
    }

    @Override
    public void setSecurityQuestion(final SetSecurityQuestionDTO params) throws FrameworkException {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        setSecurityQuestion(user, params);
    }

    /**
     * UNBLOCK is offered only for the two blocked statuses, and both come from an existing record,
     * so password is non-null after the permission check.
     */
    @Override
    public void unblock(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.UNBLOCK);
        final Password password = findPassword(user, passwordType);
        password.setBlockedUntil(null);
        password.setStatus(PasswordStatus.ACTIVE);
        passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.ACTIVE);
        // Clears the failure counter as well, so the next failed login starts from zero.
        failedActionHandler.clearPasswordFailures(user, passwordType);
    }

    /**
     * Rebuilds the cached status string that getStatus parses, one "typeId,date,STATUS" entry per
     * configured type that has a non-OLD record. Types without a record are omitted and later read
     * as NEVER_CREATED. change calls this after storing the new record.
     */
    @Override
    public void updateUser(final BasicUser user) {
        // Update the user password statuses property
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        List<PasswordType> passwordTypes = configuration.getPasswords();
        List<String> parts = new ArrayList<String>(passwordTypes.size());
        for (PasswordType passwordType : passwordTypes) {
            Password password = findPassword(user, passwordType);
            if (password != null) {
                // The date is written through conversionHandler.toDateTime and read back with
                // DateTime.parse in getStatus, so the two formats must agree.
                parts.add(passwordType.getId() + "," + conversionHandler.toDateTime(password.getDate()) + "," + password.getStatus());
            }
        }
        user.setPasswordStatuses(CollectionHelper.join(parts, "|"));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a Password to its user's network, so password queries are mapped
        // through that network.
        networkPathRegistry.register(QPassword.password.user().network(), true);
    }

    /**
     * Final filter shared by every branch of getAllowedActions: an action is added only when
     * PasswordAction.allowed accepts the mode and status.
     */
    private void addAction(final PasswordMode mode, final PasswordStatus status, final Set<PasswordAction> actions, final PasswordAction action) {
        if (action.allowed(mode, status)) {
            actions.add(action);
        }
    }

    /**
     * Builds a generated password's mandatory part and its fill alphabet. A null policy counts as
     * ALLOWED. REQUIRED adds one random character from the charset, guaranteeing it appears, and
     * also adds the charset to the alphabet. NOT_ALLOWED contributes nothing.
     */
    private void addPasswordChars(final StringBuilder password, final StringBuilder allowed, PasswordCharacterPolicy policy, final String charset) {
        if (policy == null) {
            policy = PasswordCharacterPolicy.ALLOWED;
        }
        switch (policy) {
            case ALLOWED:
                allowed.append(charset);
                break;
            case REQUIRED:
                password.append(SecureRandomHelper.random(1, charset));
                allowed.append(charset);
                break;
            case NOT_ALLOWED:
            default:
                break;

        }
    }

    /**
     * The e-mail format is always checked, and a blank e-mail passes it. A user locator becomes
     * required only when neither a valid locator nor an e-mail is given.
     */
    private void basicValidate(final ForgotPasswordRequestDTO params) {
        Validator validator = new Validator();
        validator.property(ForgotPasswordRequestDTO.EMAIL, GeneralKeys.Ui.PROFILE_FIELD_EMAIL).email();

        // Add validation if no e-mail is given, only if there's no user set
        if (!ModelHelper.isValid(params.getUser()) && StringHelper.isBlank(params.getEmail())) {
            validator.property(ForgotPasswordRequestDTO.USER, AccessKeys.Login.PRINCIPAL).required();
        }
        validate(validator, params);
    }

    private void change(final BasicUser user, final PasswordType passwordType, final String newValue, final PasswordStatus status) {
        // makeOld must run before create, so that findPassword afterwards returns the new record
        // rather than the previous one.
        makeOld(user, passwordType);
        create(user, passwordType, newValue, status);

        // Update the user password statuses property
        updateUser(user);
    }

    /**
     * Single gate for every mutating action. It recomputes the allowed set from the current status
     * and session each time it is called.
     */
    private void checkAllowedAction(final BasicUser user, final PasswordType passwordType, final PasswordAction action) {
        if (!getAllowedActions(user, passwordType).contains(action)) {
            throw new IllegalActionException("Not allowed password action: " + action);
        }
    }

    private void checkHasPasswordType(final BasicUser user, final PasswordType passwordType) {
        if (!hasPasswordType(user, passwordType)) {
            // Thrown when the type is not among the passwords configured for the user.
            throw new IllegalActionException(message(AccessKeys.Passwords.ERROR_NO_PASSWORD_TYPE_AVAILABLE), true);
        }
    }

    /**
     * Persists a new record dated now and returns both the plain value and the entity. Null user
     * or type throws at once, and a type not configured for the user is rejected before anything
     * is stored.
     */
    private Pair<String, Password> createPassword(final BasicUser user, final PasswordType passwordType, String value, final PasswordStatus status) throws FrameworkException, IllegalActionException {
        if (user == null || passwordType == null) {
            throw new NullPointerException();
        }
        // Check the user can use this password
        checkHasPasswordType(user, passwordType);

        Password password = new Password();
        password.setUser(user);
        password.setDate(DateHelper.now());
        password.setType(passwordType);
        password.setStatus(status);

        // Auto-generate the password if null and the supplied status requires the password to be generated
        if (value == null && ObjectHelper.isOneOf(status, PasswordStatus.ACTIVE, PasswordStatus.EXPIRED, PasswordStatus.RESET)) {
            value = generatePassword(passwordType);
        }

        // Encode the password, if any. A null value is stored as null
        password.setValue(value == null ? null : passwordHandler.encode(user, passwordType, value));
        password.setSalt(null);

        persist(password);
        // Also adds the record to the user's in-memory collection, so code holding this user sees
        // it without reloading.
        user.getPasswords().add(password);
        return Pair.create(value, password);
    }

    /**
     * Transient users have no stored history. Otherwise every record of this type counts,
     * including OLD ones and the current one, and each is compared through
     * passwordHandler.matches.
     */
    private boolean existsInHistory(final BasicUser user, final String newPassword, final PasswordType type) {
        if (user == null || user.isTransient()) {
            return false;
        }
        QPassword p = QPassword.password;
        List<Password> passwords = from(p).where(p.user().eq(user), p.type().eq(type)).list(p);
        for (Password password : passwords) {
            if (passwordHandler.matches(password, newPassword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Orders by date descending, so the most recent record that is not OLD is the one returned.
     * All status logic in this class starts from this record.
     */
    private Password findPassword(final BasicUser user, final PasswordType type) {
        QPassword p = QPassword.password;
        return from(p).where(p.user().eq(user), p.type().eq(type), p.status.ne(PasswordStatus.OLD)).orderBy(p.date.desc()).singleResult(p);
    }

    /**
     * Produces a random value that satisfies the type's length minimum. Text-box types draw only
     * from lowercase letters and digits, so upper-case and special-character policies play no part
     * here. For example, with min 8 and both classes REQUIRED, two seeded characters plus six from
     * a-z0-9 are shuffled together. Only the minimum length is used.
     */
    private String generatePassword(final PasswordType type) {
        StringBuilder password = new StringBuilder();
        StringBuilder allowed = new StringBuilder();
        String newPassword;
        if (type.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            // Generated text box passwords only use lower case letters and numbers
            addPasswordChars(password, allowed, type.getLowerCaseLetters(), StringHelper.LOWERCASE_LETTERS);
            addPasswordChars(password, allowed, type.getNumbers(), "0123456789");

            // Fills up to the minimum length. When the required characters already reach it,
            // nothing is added.
            if (type.getLength().getMin() - password.length() > 0) {
                password.append(SecureRandomHelper.random(type.getLength().getMin() - password.length(), allowed.toString()));
            }
            // The final value is the built string with its characters shuffled.
            List<Character> chars = password.chars().mapToObj(c -> (char) c).collect(Collectors.toList());
            // Shuffling with a fresh SecureRandom moves the seeded required characters away from
            // the front, so their positions are not predictable.
            Collections.shuffle(chars, new SecureRandom());
            newPassword = chars.stream().map(String::valueOf).collect(Collectors.joining());
        } else { // VIRTUAL KEYBOARD
            // Virtual-keyboard types take exactly the minimum length from the type's possible
            // characters.
            newPassword = SecureRandomHelper.random(type.getLength().getMin(), type.getPossibleCharacters());
        }
        return newPassword;
    }

    /**
     * Computes which actions the current session may take on a user's password. It sets capability
     * flags from the session and products, then picks actions by effective status, and each action
     * finally passes through addAction's mode filter. A type not configured for the user yields an
     * empty set.
     */
    private Set<PasswordAction> getAllowedActions(final BasicUser user, final PasswordType passwordType) {
        PasswordMode passwordMode = passwordType.getPasswordMode();
        if (!hasPasswordType(user, passwordType)) {
            return Collections.emptySet();
        }
        final SessionData sessionData = getSessionData();
        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        PasswordStatus status = pair.getSecond();
        boolean generated = passwordMode == PasswordMode.GENERATED;
        // With nobody logged in, as in the forgotten-password flow, the password is treated as the
        // caller's own.
        boolean isOwnUser = !sessionData.isLoggedIn() ? true : sessionData.getLoggedBasicUser().equals(user);
        boolean isOperator = user instanceof Operator;
        boolean requiresAdminAuthorization = passwordType.isRequiresAdminAuthorization();

        ChannelConfiguration mainChannelConfiguration = configurationHandler.getAccessor(user).getChannelConfiguration(channelService.getMain());
        // Marks the main channel's access and secondary access passwords. Owners cannot disable
        // these, and resetting them always uses RESET_AND_SEND.
        boolean isLoginPasswordOnMainChannel = mainChannelConfiguration == null ? false : ObjectHelper.isOneOf(passwordType,
                mainChannelConfiguration.getAccessPassword(), mainChannelConfiguration.getSecondaryAccessPassword());

        boolean canChange, canEnable, canDisable, canReset, canUnblock, canGenerateNew, hasAction;

        // System sessions get every capability. Status and addAction still limit the result.
        if (sessionData.isSystem()) {
            canChange = canEnable = canDisable = canReset = canUnblock = canGenerateNew = hasAction = true;
        } else {
            // Owners are governed by their own product's password actions. Everyone else is
            // governed by the user-management password actions of the session's products.
            BooleanPropertiesHolder<PasswordType> passwordActions = isOwnUser ? productsHandler.getAccessor(user).product().getPasswordActions() : sessionData.getProducts().userManagement()
                    .getUserPasswordActions();
            BooleanProperties passwordAction = passwordActions.get(passwordType);
            // When someone else's operator is edited, the operator-management permission alone
            // grants the actions. Change stays off for generated types, which use generate-new
            // instead.
            if (isOperator && !isOwnUser) {
                // Operator passwords (when editing another operator)
                boolean canManageOperators = permission(user).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(Permission.USER_OPERATORS_MANAGE).granted();
                hasAction = canChange = canEnable = canDisable = canManageOperators;
                canChange = canChange && !generated;
                canGenerateNew = canManageOperators && generated;
                canReset = canManageOperators && !isOwnUser;
                canUnblock = canManageOperators;
            } else {
                // User and own operator passwords
                hasAction = passwordAction != null;
                // Owners and managers need the product flag for each action. A type missing from
                // the product's map gives every flag false.
                canChange = hasAction && passwordAction.isSet(ppa.change) && !generated;
                canEnable = hasAction && passwordAction.isSet(ppa.enable);
                // For example, an owner whose product allows enable still cannot disable the main
                // channel's login password, while a manager can.
                canDisable = canEnable && (!isOwnUser || !isLoginPasswordOnMainChannel);
                // Reset is never offered to the owner through products.
                canReset = hasAction && passwordAction.isSet(ppa.reset) && !isOwnUser;
                canUnblock = hasAction && passwordAction.isSet(ppa.unblock);
                // Generate-new is for owners of generated types only, and it is exposed as CHANGE
                // in the ACTIVE case.
                canGenerateNew = hasAction && passwordAction.isSet(ppa.change) && isOwnUser && generated;
            }
        }

        Set<PasswordAction> actions = new HashSet<PasswordAction>();
        // Only generated types outside the main-channel login use plain RESET, which leaves a
        // PENDING password to activate. All others reset and send a new value.
        PasswordAction resetAction = generated && !isLoginPasswordOnMainChannel ? PasswordAction.RESET : PasswordAction.RESET_AND_SEND;
        // Reset-and-send needs somewhere to send to. Without any send medium, the reset is
        // dropped.
        if (canReset && resetAction == PasswordAction.RESET_AND_SEND && profileFieldHandler.getSendMediums(user).isEmpty()) {
            // If no send mediums are available, cannot reset and send
            canReset = false;
        }
        // OLD cannot appear here, because findPassword excludes OLD records.
        switch (status) {

            // Generated passwords are never typed, so owners activate them, or an admin first
            // allows activation when authorization is required. Manual passwords may be set
            // directly through CHANGE.
            case NEVER_CREATED:
                if (generated) {
                    if (isOwnUser && !requiresAdminAuthorization) {
                        addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                    }
                    if (requiresAdminAuthorization && isAdmin() && canEnable) {
                        addAction(passwordMode, status, actions, PasswordAction.ALLOW_ACTIVATION);
                    }
                } else {
                    if (canChange) {
                        addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                    }
                    if (canDisable) {
                        addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                    }
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                break;

            // Owners can always try to activate a PENDING password. addAction decides whether the
            // mode permits it.
            case PENDING:
                if (canDisable) {
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                if (isOwnUser) {
                    addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                }
                break;
            // canGenerateNew maps onto CHANGE here, which is why generateNew checks CHANGE for
            // generated types.
            case ACTIVE:
                if (canChange || canGenerateNew) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                if (canDisable) {
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                break;
            // A disabled password can be changed only by someone who could also enable it.
            case DISABLED:
                if (canEnable) {
                    addAction(passwordMode, status, actions, PasswordAction.ENABLE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                if (canEnable && canChange) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                break;
            // Both statuses require a new value. Manual types change it, generated types are
            // activated again by the owner.
            case RESET:
            case EXPIRED:
                if (canChange) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                if (isOwnUser && generated) {
                    addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                break;
            // CHANGE is offered here even for generated types, because canChange is already false
            // for them.
            case TEMPORARILY_BLOCKED:
            case INDEFINITELY_BLOCKED:
                if (canUnblock) {
                    addAction(passwordMode, status, actions, PasswordAction.UNBLOCK);
                }
                if (canChange) {
                    // Even when it's generated!
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                if (canDisable) {
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                break;
        }

        return actions;
    }

    /**
     * Expiry counts from the record's own date and uses its stored type.
     */
    private Date getExpirationDate(final Password password) {
        return getExpirationDate(password.getType(), password.getDate());
    }

    /**
     * Returns null when the type has no valid expiresAfter interval, meaning the password never
     * expires.
     */
    private Date getExpirationDate(final PasswordType type, final Date date) {
        TimeInterval expiresAfter = type.getExpiresAfter();
        if (expiresAfter != null && expiresAfter.isValid()) {
            return DateHelper.add(date, expiresAfter);
        }
        return null;
    }

    /**
     * For example, date plus an interval of 30 days that falls before now gives true. With no
     * interval the result is always false.
     */
    private boolean hasExpired(final PasswordType type, final Date date) {
        Date expiresAt = getExpirationDate(type, date);
        if (expiresAt != null && expiresAt.before(new Date())) {
            return true;
        }
        return false;
    }

    /**
     * A type counts only if it is non-null and listed among the passwords in the user's
     * configuration.
     */
    private boolean hasPasswordType(final BasicUser user, final PasswordType passwordType) {
        // Check the user can use this password
        if (passwordType != null && configurationHandler.getAccessor(user).getPasswords().contains(passwordType)) {
            return true;
        }
        return false;
    }

    /**
     * Trace: "abcd" has steps of exactly 1, so it is a sequence and obvious. "aaaa" has all
     * characters equal. "a" is shorter than 2. "abd" has a step of 2 and distinct characters, so
     * it is not obvious. "cba" steps by -1 and is not treated as a sequence. The loop stops as
     * soon as both flags are false.
     */
    private boolean isObviousPassword(final String username, final String newPassword) throws ValidationException {
        // A password is considered obvious if it has less than 2 chars or if it is equal to the username or if all chars are equal or if chars
        // follow each other (e.g. abc or 123)
        boolean isObvious = newPassword.equals(username) || newPassword.length() < 2;
        boolean sequence = true;
        boolean singleChar = true;
        if (!isObvious) {
            char[] characters = newPassword.toCharArray();
            for (int i = 1; i < characters.length && (sequence || singleChar); i++) {
                if (sequence && (characters[i] - characters[i - 1]) != 1) {
                    sequence = false;
                }
                if (singleChar && characters[i] != characters[i - 1]) {
                    singleChar = false;
                }
            }
            isObvious = singleChar || sequence;
        }
        return isObvious;
    }

    /**
     * Converts the action DTO's user and type into entities, in that pair order.
     */
    private Pair<BasicUser, PasswordType> load(final PasswordActionDTO action) {
        return Pair.create(conversionHandler.convert(BasicUser.class, action.getUser()), conversionHandler.convert(PasswordType.class, action.getType()));
    }

    /**
     * Searches only among principal types valid for the current channel, plus e-mail when e-mails
     * are unique. Inactive and hidden users are skipped. An invalid locator fails immediately with
     * the same exception as a failed search.
     */
    private BasicUser locateUserForForgotPassword(final UserLocatorVO locator, final SessionData sessionData) {
        if (!ModelHelper.isValid(locator)) {
            throw new EntityNotFoundException(BasicUser.class);
        }

        // Collect all possible principal types
        Set<PrincipalType> possiblePrincipalTypes = new HashSet<PrincipalType>();
        possiblePrincipalTypes.addAll(sessionData.getChannelConfiguration().getPrincipalTypes());
        if (sessionData.getConfiguration().isEmailUnique()) {
            possiblePrincipalTypes.add(principalTypeService.getEmail());
        }

        // Try to locate it
        LocateUserResult result = userLocatorHandler.locate(sessionData.getNetwork(), locator, EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN), possiblePrincipalTypes, null);
        return result.getBasicUser();
    }

    /**
     * Only the newest non-OLD record is demoted. Callers then create or look for its replacement.
     */
    private void makeOld(final BasicUser user, final PasswordType passwordType) {
        Password password = findPassword(user, passwordType);
        if (password != null) {
            password.setStatus(PasswordStatus.OLD);
        }
    }

    /**
     * Replaces any current OTP record by deleting it, leaving no OLD history, then stores a new
     * ACTIVE value and sends it. Returns the e-mail address or the formatted phone numbers
     * reached, or an empty list when no user is logged in or no e-mail exists.
     */
    private List<String> requestNewOTP(final SendMedium medium, final PasswordType passwordType) throws FrameworkException {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            return Collections.emptyList();
        }

        Pair<Password, PasswordStatus> passwordAndStatus = getPasswordAndStatus(user, passwordType);
        Password password = passwordAndStatus.getFirst();
        if (password != null) {
            rawEntityManagerHandler.remove(password);
        }

        String newPassword = generatePassword(passwordType);
        // The value is passed explicitly, so createPassword encodes it instead of generating
        // another one.
        password = createPassword(user, passwordType, newPassword, PasswordStatus.ACTIVE).getSecond();

        // The message says whether the OTP may be reused and includes its expiration date,
        // computed from the record just created.
        TranslationMessageSpecification passwordReuseMessage = new TranslationMessageSpecification(passwordType.isAllowReuseOTP() ? GeneralKeys.Emails.NEW_OTP_BODY_REUSE_ALLOWED
                : GeneralKeys.Emails.NEW_OTP_BODY_REUSE_NOT_ALLOWED,
                ShortFormat.of(getExpirationDate(password)));

        switch (medium) {
            case EMAIL:
                String email = user.getEmail();
                // With no e-mail address, the new OTP is already stored but nothing is sent.
                if (StringHelper.isBlank(email)) {
                    return Collections.emptyList();
                }

                mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.NEW_OTP_SUBJECT, passwordType).body(GeneralKeys.Emails.NEW_OTP_BODY, user.getName(), passwordType, newPassword, passwordReuseMessage));

                return Collections.singletonList(email);
            case SMS:
                String sms = message(AccessKeys.Passwords.NEW_OTP_BY_SMS, getConfiguration().getApplicationName(), passwordType, newPassword, passwordReuseMessage);
                List<String> phones = new ArrayList<String>();
                // Send the sms. Save the failed status, for later display.
                // If a previous failure of other type was found, show a generic sms error message
                OutboundSmsStatus failedStatus = null;
                // Collects successfully reached phones. Failures keep the first failing status,
                // and mixed failure statuses collapse to UNKNOWN_ERROR. For example, two
                // TIMEOUT-like failures keep that status, while two different ones report
                // UNKNOWN_ERROR.
                for (OutboundSms outbound : outboundSmsHandler.send(user, sms, OutboundSmsType.OTP)) {
                    if (outbound.getStatus() == OutboundSmsStatus.SUCCESS) {
                        MobilePhone tmp = new MobilePhone();
                        tmp.setUser(user);
                        tmp.setNormalizedNumber(outbound.getPhoneNumber());
                        // A MobilePhone is built only to pass the normalized number through the
                        // formatter.
                        phones.add(getFormatter().format(tmp));
                    } else if (failedStatus == null) {
                        failedStatus = outbound.getStatus();
                    } else if (failedStatus != outbound.getStatus()) {
                        failedStatus = OutboundSmsStatus.UNKNOWN_ERROR;
                    }
                }

                // Throws only when no SMS succeeded. A single success returns normally even if
                // other sends failed.
                if (phones.isEmpty()) {
                    throw new SmsSendingException(message(AccessKeys.Passwords.NEW_OTP_BY_SMS_ERROR), failedStatus);
                }

                return phones;
            default:
                throw new IllegalArgumentException("Unsupported OTP send medium: " + medium);
        }
    }

    /**
     * Validates mediums, demotes the current record and stores a freshly generated value. It then
     * sends that value through each chosen medium under the target user's session, so messages are
     * built in that user's context.
     */
    private void resetAndSend(final BasicUser user, final PasswordType passwordType, Set<SendMedium> sendMediums) {
        // Ensure only the allowed send mediums are used
        Set<SendMedium> allowedSendMediums = profileFieldHandler.getSendMediums(user);
        // Null or empty means every medium allowed for the user, and having none of them is an
        // error. An explicit set is accepted only if every member is allowed.
        if (CollectionHelper.isEmpty(sendMediums)) {
            // No send mediums - use all
            sendMediums = allowedSendMediums;
            if (CollectionHelper.isEmpty(sendMediums)) {
                throw new IllegalActionException("No possible send mediums");
            }
        } else {
            // Send mediums specified - use only these
            for (SendMedium sendMedium : sendMediums) {
                if (!allowedSendMediums.contains(sendMedium)) {
                    throw new IllegalActionException("The specified send medium is not usable: " + sendMedium);
                }
            }
        }

        makeOld(user, passwordType);

        // Generated passwords should be immediately generated and sent
        PasswordStatus status;
        if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
            status = PasswordStatus.ACTIVE;
        } else {
            // Manual passwords force a reset on next login if change is allowed, or not otherwise
            boolean canChange = productsHandler.getAccessor(user).product().getPasswordActions().isSet(passwordType, QProductPasswordAction.productPasswordAction.change);
            status = canChange ? PasswordStatus.RESET : PasswordStatus.ACTIVE;
        }
        // ACTIVE and RESET both make createPassword generate a value, so value is non-null here.
        String value = create(user, passwordType, null, status);

        // Copied into final locals because the lambda below must capture effectively final values.
        final boolean sendEmail = sendMediums.contains(SendMedium.EMAIL);
        final boolean sendSms = sendMediums.contains(SendMedium.SMS);
        // Send the notifications as the user
        DirectUserSessionData runAs = new DirectUserSessionData(user, getSessionData());
        invokerHandler.runAs(runAs, () -> {
            if (sendEmail) {
                mailHandler.send(null, user,
                        mailContentBuilder().subject(GeneralKeys.Emails.PASSWORD_RESET_SUBJECT, passwordType).body(GeneralKeys.Emails.PASSWORD_RESET_BODY, user, passwordType, value));
            }
            if (sendSms) {
                String message = message(MessagingKeys.Notifications.SMS_PASSWORD_RESET, user, passwordType, value);
                outboundSmsHandler.send(user, message, OutboundSmsType.PASSWORD_RESET);
            }
            return null;
        });
    }

    /**
     * Changes only the status and sends no notification; callers that need one, such as disable,
     * send it themselves. Without a current record, a valueless record with the given status is
     * created.
     */
    private void setStatus(final BasicUser user, final PasswordType passwordType, final PasswordStatus status) {
        Password password = findPassword(user, passwordType);
        if (password == null) {
            create(user, passwordType, null, status);
        } else {
            password.setStatus(status);
        }
    }

    /**
     * Pairs a question constant with its translated label for display.
     */
    private SecurityQuestionVO toSecurityQuestionVO(final SecurityQuestion sq) {
        SecurityQuestionVO vo = new SecurityQuestionVO();
        vo.setSecurityQuestion(sq);
        vo.setLabel(message(sq.getMessageKey()));
        return vo;
    }

    /**
     * With no locator given, the e-mail is used as the principal under the built-in e-mail
     * principal type.
     */
    private UserLocatorVO userLocatorForForgotPassword(final ForgotPasswordRequestDTO params) {
        UserLocatorVO locator = params.getUser();
        if (locator == null) {
            locator = new UserLocatorVO();
            locator.setPrincipalType(ExistingBuiltInPrincipalType.EMAIL.getInternalName());
            locator.setPrincipal(params.getEmail());
        }
        return locator;
    }

    /**
     * User and type are always required. Only when both convert does it add required new-password
     * and confirmation rules, an old-password rule for self-service changes of an existing
     * password, and the manual-password rules from addValidations.
     */
    private void validate(final ChangePasswordDTO dto) {
        BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, dto.getType());
        Validator validator = new Validator();
        validator.property(ChangePasswordDTO.USER, UsersKeys.Users.USER).required();
        validator.property(ChangePasswordDTO.TYPE, AccessKeys.Passwords.TYPE).required();
        if (user != null && passwordType != null) {
            validator.property(ChangePasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD).required();
            validator.property(ChangePasswordDTO.CONFIRM_NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)
                    .required()
                    .add((object, property, value) -> {
                        if (!ObjectHelper.equalsOrBothNull(dto.getNewPassword(), dto.getConfirmNewPassword())) {
                            return new ValidationError(AccessKeys.Passwords.ERROR_PASSWORD_DOES_NOT_MATCH);
                        }
                        return null;
                    });

            // Require the old password when the user changes his own, already created password
            if (user.equals(getLoggedBasicUser()) && getPasswordAndStatus(user, passwordType).getSecond() != PasswordStatus.NEVER_CREATED) {
                // Mirrors the condition under which change verifies the old password, so a missing
                // old value is reported as a field error first.
                validator.property(ChangePasswordDTO.OLD_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_OLD_PASSWORD).required();
            }

            // Validate the new password
            addValidations(validator.property(ChangePasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.NEW_PASSWORD), user, user.getUsername(), passwordType);
        }
        validate(validator, dto);
    }

    /**
     * The validation key is always required, and the answer only in security-question mode. For
     * manual types the new password gets the full rules and must equal its confirmation; generated
     * types skip them because a value is produced.
     */
    private void validate(final ConfigurationAccessor configuration, final BasicUser user, final PasswordType passwordType, final ChangeForgottenPasswordDTO dto) {
        Validator validator = new Validator();
        validator.property(ChangeForgottenPasswordDTO.VALIDATION_KEY, AccessKeys.Passwords.VALIDATION_KEY).required();

        if (configuration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            validator.property(ChangeForgottenPasswordDTO.SECURITY_ANSWER, AccessKeys.Passwords.SECURITY_ANSWER).required();
        }
        // Only manual passwords should validate password
        PasswordMode passwordMode = passwordType.getPasswordMode();
        if (passwordMode == PasswordMode.MANUAL) {
            Property newPassword = validator.property(ChangeForgottenPasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD).required();
            addValidations(newPassword, user, user.getUsername(), passwordType);
            Property confirmPassword = validator.property(ChangeForgottenPasswordDTO.CONFIRM_NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM).required();
            if (!ObjectHelper.equalsOrBothNull(dto.getNewPassword(), dto.getConfirmNewPassword())) {
                // Marks the confirmation field invalid instead of attaching a separate validation,
                // because the comparison is done right here.
                confirmPassword.invalid();
            }
        }

        validate(validator, dto);
    }

    private void validate(final ForgotPasswordRequestDTO params, final ForgotPasswordMode forgotPasswordMode) {
        // Both captcha id and text are required, and the text is checked against that captcha id.
        // EMAIL_WITHOUT_CAPTCHA skips all of this.
        if (forgotPasswordMode != ForgotPasswordMode.EMAIL_WITHOUT_CAPTCHA) {
            Validator validator = new Validator();
            validator.property(ForgotPasswordRequestDTO.CAPTCHA_ID, AccessKeys.Passwords.CAPTCHA_ID).required();
            validator.property(ForgotPasswordRequestDTO.CAPTCHA_TEXT, AccessKeys.Passwords.CAPTCHA_TEXT).required()
                    .captcha(params.getCaptchaId());
            validate(validator, params);
        }
    }

    private void validate(final SetSecurityQuestionDTO params) {
        Validator validator = new Validator();
        validator.property(SetSecurityQuestionDTO.SECURITY_QUESTION, AccessKeys.Passwords.SECURITY_QUESTION).required();
        // Answers longer than 200 characters are rejected before they are encrypted.
        validator.property(SetSecurityQuestionDTO.SECURITY_ANSWER, AccessKeys.Passwords.SECURITY_ANSWER).required().maxLength(200);
        validate(validator, params);
    }

    /**
     * Clears the session's pending-secondary-password flag when the given type is the current
     * channel's secondary access password. Without a session it does nothing.
     */
    private void validateSecondaryPassword(final PasswordType passwordType) {
        Session session = getSessionData().getSession();
        if (session != null && passwordType.equals(getChannelConfiguration().getSecondaryAccessPassword())) {
            session.setPendingSecondaryPassword(false);
        }
    }
}
