/*
 * Checks, encodes and describes user passwords for access, secondary access, confirmation and
 * registration, choosing the password type from the session's channel configuration or from the
 * group's products. checkPassword is the central path: script-mode types are decided by a custom
 * script, while stored passwords go through a status check, a value check in doValidate and, on
 * failure, failure counting that can end in a temporary or indefinite block. Text box values are
 * hashed with BCrypt, while virtual keyboard values are stored reversibly encrypted so the plain
 * value can be recovered. That recovery builds the keyboard button groups in getPasswordInput and
 * checks the clicked groups in validateVirtualKeyboard. A VirtualKeyboardInput row persisted when
 * the keyboard is shown links those two calls, and it is removed again once a check succeeds or
 * the maximum number of tries is reached.
 */
package org.alnovel.impl.access;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.VirtualKeyboardInput;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QMyProductPasswordAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.PasswordHelper;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * Spring component with handlers injected by field; the session, configuration, conversion and
 * notification helpers it uses are reached through the BaseNetworkedHandlerImpl superclass.
 */
@Component
@SuppressWarnings("unchecked")
public class PasswordHandlerImpl extends BaseNetworkedHandlerImpl implements PasswordHandler {

    /**
     * Key of an InvocationContext attribute set by ignoreNextConfirmationPasswords; while it holds
     * Boolean.TRUE, doGetConfirmationPassword returns null, so confirmation checks are skipped for
     * the rest of that invocation context.
     */
    private static final String IGNORE_CONFIRMATION_PASSWORDS = PasswordHandlerImpl.class.getName() + ".ignoreConfirmationPasswords";

    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private ChannelServiceLocal channelService;
    /**
     * Used for direct lookups by id, both of the virtual keyboard instance named in a submitted
     * value and of the password reloaded after a failed attempt.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ApplicationHandler applicationHandler;

    @Override
    public void checkConfirmationPassword(final String password) throws PasswordException {

        // A null result means no confirmation is required: system or script session, ignore flag
        // set, no logged user, or already validated once in this session.
        final ConfirmationPasswordResult result = doGetConfirmationPassword();
        // The result can be non-null while the channel has no confirmation password type
        // configured, so both cases end up as null here.
        final PasswordType confirmationPassword = result == null ? null : result.getConfirmationPassword();
        if (confirmationPassword != null) {
            if (StringHelper.isBlank(password)) {
                String name = getTranslatedName(confirmationPassword);
                throw new ValidationException("confirmationPassword", message(GeneralKeys.Errors.REQUIRED, name));
            } else {
                // forLogin is false, so an expired or reset confirmation password is rejected;
                // through doCheckPassword, an OTP that may not be reused is removed after a
                // successful check.
                doCheckPassword(false, confirmationPassword, result.getUser(), password);
                // Marking the session makes later calls to doGetConfirmationPassword return null,
                // so the user is not asked again during this session; with no session the check
                // simply repeats on each call.
                if (result.getChannelConfiguration().isConfirmationPasswordOncePerSession()) {
                    Session session = result.getSession();
                    if (session != null) {
                        session.setConfirmationPasswordValidated(true);
                    }
                }
            }
        }
    }

    @Override
    public void checkPassword(final boolean forLogin, final PasswordType type, final BasicUser user, final String passwordValue) throws PasswordException {
        if (StringHelper.isBlank(passwordValue)) {
            String name = getTranslatedName(type);
            throw new ValidationException(message(GeneralKeys.Errors.REQUIRED, name));
        }

        // Converted once up front because every exception thrown below carries the type as a value
        // object.
        PasswordTypeVO passwordTypeVO = conversionHandler.convert(PasswordTypeVO.class, type);

        // First check if it's a SCRIPT password
        if (type.getPasswordMode() == PasswordMode.SCRIPT) {
            // The script gets the user, the type and the plain value and returns a boolean; no
            // stored password, status or failure counting is involved for this mode.
            boolean result = customScriptService.newAccessor(type.getScript(), type.getScriptParameters()).bind("user", user).bind("passwordType", type)
                    .bind("password", passwordValue).run(boolean.class);
            if (result) {
                return;
            } else {
                throw new InvalidPasswordException(passwordTypeVO);
            }
        }

        // Check the password type status
        Pair<Password, PasswordStatus> passwordAndStatus = passwordService.getPasswordAndStatus(user, type);
        Password password = passwordAndStatus.getFirst();
        PasswordStatus status = passwordAndStatus.getSecond();
        switch (status) {
            case NEVER_CREATED:
            case PENDING:
            case DISABLED:
                // If there's no password, cannot validate
                throw new InvalidPasswordException(passwordTypeVO);

            case ACTIVE:
                // Active passwords are fine
                break;
            case RESET:
            case EXPIRED:
                // On login, the password is accepted if the user can change it
                if (forLogin && passwordService.isUserCanChangePassword(user, type)) {
                    break;
                } else {
                    throw new ExpiredPasswordException(passwordTypeVO, status);
                }

            case TEMPORARILY_BLOCKED:
                throw new TemporarilyBlockedPasswordException(passwordTypeVO);

            case INDEFINITELY_BLOCKED:
                throw new IndefinitelyBlockedPasswordException(passwordTypeVO);

            case OLD:
                // OLD marks a superseded password, which getPasswordAndStatus is not expected to
                // report for the current one.
                throw new IllegalActionException("Invalid password status: " + status);

            default:
                throw new IllegalArgumentException("Unknown password status");
        }

        // Validate the password value
        Pair<Boolean, VirtualKeyboardInput> pair = doValidate(password, passwordValue);
        // A null pair comes from a virtual keyboard input that failed its structural checks, and
        // it counts as invalid like a false result.
        boolean valid = pair != null && Boolean.TRUE.equals(pair.getFirst());
        VirtualKeyboardInput vki = pair == null ? null : pair.getSecond();

        if (valid) {
            // Successful validation. Reset the invalid logins count and remove the virtual keyboard instance
            failedActionHandler.clearPasswordFailures(user, type);
            if (vki != null) {
                // The keyboard instance is single use: once its buttons have served for a
                // successful check it is deleted.
                entityManagerHandler.remove(vki);
            }
            return;
        }

        // Failures are only counted for active passwords; a reset or expired password accepted on
        // login does not add to the count.
        if (status == PasswordStatus.ACTIVE) {
            // Active password, check if max tries reached
            final String remoteAddress = getRemoteAddress();
            Integer maxTries = type.getInvalidAttempts();
            // The handler captures only ids and values, and failedActionHandler decides whether
            // maxTries is reached and when the handler runs. For example, with invalidAttempts 3,
            // the third consecutive failure returns true.
            final boolean maxTriesReached = failedActionHandler.recordPasswordFailure(user, type, maxTries, remoteAddress, new FailedPasswordHandler(password,
                    remoteAddress, maxTries));

            if (maxTriesReached) {

                // Max tries reached. Remove the virtual keyboard instance even if the transaction is rolled back
                if (vki != null) {
                    final Long vkiId = vki.getId();
                    // Only the id is captured; the listener reloads a reference and removes it, so
                    // the keyboard instance is gone even though the exception below rolls the
                    // transaction back.
                    InvocationContext.get().addRollbackListener(true, () -> {
                        VirtualKeyboardInput vki1 = rawEntityManagerHandler.getReference(VirtualKeyboardInput.class, vkiId);
                        entityManagerHandler.remove(vki1);
                    });
                }

                // The exception matches the configured invalid action; with any other action the
                // code falls through to a plain InvalidPasswordException.
                switch (type.getInvalidAction()) {
                    case TEMPORARILY_BLOCK:
                        // Block
                        throw new TemporarilyBlockedPasswordException(passwordTypeVO);
                    case INDEFINITELY_BLOCK:
                        throw new IndefinitelyBlockedPasswordException(passwordTypeVO);
                    default:
                        break;
                }
            }
        }

        // Not valid
        throw new InvalidPasswordException(passwordTypeVO);
    }

    @Override
    public void checkPassword(final PasswordType type, final BasicUser user, final String passwordValue) throws PasswordException {
        // Same check with forLogin false, so reset or expired passwords are always rejected.
        checkPassword(false, type, user, passwordValue);
    }

    @Override
    public void checkSecondaryPassword(final String password) {
        PasswordType secondaryAccessPasswordType = getSecondaryPasswordType();
        // forLogin is true here, so a reset or expired secondary password is accepted when the
        // user may change it; an OTP that may not be reused is removed after success.
        doCheckPassword(true, secondaryAccessPasswordType, getLoggedBasicUser(), password);
    }

    @Override
    public String encode(final BasicUser user, final PasswordType passwordType, final String value) {
        // Text box values are one-way BCrypt hashes, while virtual keyboard values must stay
        // decryptable because getPlainPassword needs the plain characters to build and check the
        // keyboard button groups.
        switch (passwordType.getInputMethod()) {
            case TEXT_BOX:
                return getPasswordEncoder(passwordType).encode(value);
            case VIRTUAL_KEYBOARD:
                // The key mask depends on both the type and the user, so the stored value can only
                // be decrypted for that same pair; getPlainPassword rebuilds it from the
                // password's own type and user.
                byte[] keyMask = keyMask(passwordType, user);
                return applicationHandler.encryptAsString(value, keyMask);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public PasswordType getAccessPasswordType() {
        SessionData sessionData = getSessionData();
        // System and script sessions have no access password; a null return means there is none to
        // ask for.
        if (sessionData.isSystem() || sessionData.isScript()) {
            return null;
        }
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        if (loggedUser == null) {
            return null;
        }
        ChannelConfiguration channelConfiguration;
        // Users outside a network and non-global users use the session's channel configuration; a
        // global user acting inside a network uses the configuration of their own group for the
        // same channel.
        if (sessionData.getNetwork() == null || !loggedUser.isGlobal()) {
            channelConfiguration = sessionData.getChannelConfiguration();
        } else {
            ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(loggedUser.getUser().getGroup());
            channelConfiguration = userConfiguration.getChannelConfiguration(sessionData.getChannel());
        }
        return channelConfiguration.getAccessPassword();
    }

    @Override
    public void ignoreNextConfirmationPasswords() {
        // ensure() is used so the flag can be set even when no invocation context exists yet.
        InvocationContext.ensure().setAttribute(IGNORE_CONFIRMATION_PASSWORDS, Boolean.TRUE);
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInput() {
        ConfirmationPasswordResult result = doGetConfirmationPassword();
        PasswordType passwordType = result == null ? null : result.getConfirmationPassword();
        if (passwordType == null) {
            return null;
        }
        PasswordInputDTO passwordInput = getPasswordInput(passwordType);
        // The once-per-session flag is only reported when a session exists, since without one the
        // confirmation is asked on every call.
        passwordInput.setConfirmationPasswordOncePerSession(result.getSession() != null && result.getChannelConfiguration()
                .isConfirmationPasswordOncePerSession());
        return passwordInput;
    }

    @Override
    public PasswordType getConfirmationPasswordType() {
        ConfirmationPasswordResult result = doGetConfirmationPassword();
        return result == null ? null : result.getConfirmationPassword();
    }

    @Override
    public PasswordInputDTO getPasswordInput(final BasicUser basicUser, final PasswordType passwordType) {
        // A null type gives a null input, which getSecondaryPasswordInput relies on.
        if (passwordType == null) {
            return null;
        }
        PasswordInputDTO passwordInput = conversionHandler.convert(PasswordInputDTO.class, passwordType);
        IntegerRange length = passwordType.getLength();
        // A type without a length range leaves both limits null rather than using defaults.
        passwordInput.setMinLength(length == null ? null : length.getMin());
        passwordInput.setMaxLength(length == null ? null : length.getMax());
        if (passwordType.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            String plainPassword = null;
            if (basicUser != null) {
                Pair<Password, PasswordStatus> pair = passwordService.getPasswordAndStatus(basicUser, passwordType);
                Password password = pair.getFirst();
                // Null when the user has no password, or it is old scheme or has no value; the
                // sequence is then generated without a plain value.
                plainPassword = getPlainPassword(password);
            }
            final List<String> sequence = PasswordHelper.generateVirtualKeyboardSequence(passwordType, plainPassword);

            VirtualKeyboardInput vki;
            try {
                // The instance is persisted as system in a parallel read-write transaction and the
                // caller blocks on get(). The returned id is what validateVirtualKeyboard later
                // looks up, so the row must exist for that later request, whatever happens to the
                // current transaction.
                vki = invokerHandler.runAsInParallelTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE,
                        status -> {

                            // Create the virtual keyboard instance, where the valid sequence will be stored
                            VirtualKeyboardInput vki1 = new VirtualKeyboardInput();
                            vki1.setDate(new Date());
                            vki1.setPasswordType(passwordType);
                            vki1.setButtons(sequence);
                            entityManagerHandler.persist(vki1);
                            return vki1;
                        }).get();
            } catch (InterruptedException | ExecutionException e) {
                // Interruption or failure of the parallel transaction is reported as a data access
                // error, and no keyboard is returned.
                throw new UnexpectedDataAccessException(e);
            }

            // Set the keyboard buttons and id. The id is needed in order to verify if there is a correct virtual keyboard instance
            passwordInput.setId(vki.getId());
            passwordInput.setButtons(vki.getButtons());
            // The same separator is used by validateVirtualKeyboard both between the submitted id
            // and button groups and inside each stored button string.
            passwordInput.setSeparator("|");
        }
        if (passwordType.getPasswordMode() == PasswordMode.OTP) {
            // For OTP types the allowed send mediums are computed for the given user, which may be
            // null.
            passwordInput.setOtpSendMediums(passwordService.getAllowedOTPSendMediums(basicUser, passwordType));
        }

        // hasActivePassword always refers to the logged user, even when another basicUser was
        // passed in; it stays unset when nobody is logged in.
        if (isLoggedIn()) {
            Pair<Password, PasswordStatus> pair = passwordService.getPasswordAndStatus(getLoggedBasicUser(), passwordType);
            passwordInput.setHasActivePassword(pair.getSecond() == PasswordStatus.ACTIVE);
        }

        return passwordInput;
    }

    @Override
    public PasswordInputDTO getPasswordInput(final PasswordType passwordType) {
        return getPasswordInput(getLoggedBasicUser(), passwordType);
    }

    @Override
    public Map<PasswordType, Boolean> getPasswordTypesAtRegistration(final Group group, final UserRegistration registration, final PasswordMode mode) {
        // A null mode means no mode filter; any other mode than manual or generated is refused.
        if (mode != null && mode != PasswordMode.MANUAL && mode != PasswordMode.GENERATED) {
            throw new IllegalArgumentException("Only manual or generatd password are valid");
        }
        ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        if (group.isGlobal()) {
            // Global users access password is the same from the channel
            Channel channel = getSessionData().getChannel();
            ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
            // The map value tells whether the type is an access password, so global and SMS users
            // always get a single access password entry.
            return Collections.singletonMap(channelConfiguration.getAccessPassword(), true);
        } else if (registration == UserRegistration.SMS) {
            // SMS users access password is the same one configured at the SMS channel
            ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channelService.getSms());
            return Collections.singletonMap(channelConfiguration.getAccessPassword(), true);
        } else {
            // For other users, the passwords come from the group products
            ProductsAccessor products = productsHandler.getAccessor(group);
            // The starting set is the password types whose product password action is marked for
            // registration; the mode filter below narrows it in place.
            Set<PasswordType> passwordTypesAtReg = products.product().getPasswordActions().keysSet(QMyProductPasswordAction.myProductPasswordAction.atRegistration);
            if (mode != null) {
                CollectionUtils.filter(passwordTypesAtReg, type -> mode == null || type.getPasswordMode() == mode);
            }
            List<PasswordType> allPasswords = configuration.getPasswords();
            List<PasswordType> accessPasswords = configuration.getAccessPasswords();
            // Only types still enabled in the group configuration are kept. The value is true when
            // the type is also one of the access passwords, and since the source is a set, toMap
            // cannot meet a duplicate key.
            return passwordTypesAtReg.stream()
                    .filter(pt -> allPasswords.contains(pt))
                    .filter(pt -> mode == null || pt.getPasswordMode() == mode)
                    .collect(Collectors.toMap(Function.identity(), pt -> accessPasswords.contains(pt)));
        }
    }

    @Override
    public PasswordInputDTO getSecondaryPasswordInput() {
        PasswordType passwordType = getSecondaryPasswordType();
        return passwordType == null ? null : getPasswordInput(passwordType);
    }

    @Override
    public PasswordType getSecondaryPasswordType() {
        SessionData sessionData = getSessionData();
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        // Same rules as getAccessPasswordType: no secondary password for system, script or
        // anonymous sessions.
        if (sessionData.isSystem() || sessionData.isScript() || loggedUser == null) {
            return null;
        } else {
            ChannelConfiguration channelConfiguration;
            if (sessionData.getNetwork() == null || !loggedUser.isGlobal()) {
                channelConfiguration = sessionData.getChannelConfiguration();
            } else {
                ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(loggedUser.getUser().getGroup());
                channelConfiguration = userConfiguration.getChannelConfiguration(sessionData.getChannel());
            }
            return channelConfiguration.getSecondaryAccessPassword();
        }
    }

    @Override
    public boolean matches(final Password password, final String plainPassword) {
        // A missing stored password or value never matches, and no failure counting or status
        // check happens here, unlike checkPassword.
        if (password == null || plainPassword == null) {
            return false;
        }
        Pair<Boolean, VirtualKeyboardInput> pair = doValidate(password, plainPassword);
        if (pair != null && Boolean.TRUE.equals(pair.getFirst())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void notifyPasswordStatusChanged(final PasswordType type, final BasicUser user, final PasswordStatus status) {
        notificationHandler.user(user).personal().passwordStatus(type, type, status);
    }

    private void doCheckPassword(final boolean forLogin, final PasswordType passwordType, final BasicUser user, final String password) {
        // checkPassword throws on any failure, so the OTP removal below only happens after a
        // successful check.
        checkPassword(forLogin, passwordType, user, password);

        // If it's a one-time password, remove it (if not set to allow reuse)
        if (passwordType.getPasswordMode() == PasswordMode.OTP && !passwordType.isAllowReuseOTP()) {
            passwordService.remove(user, passwordType);
        }
    }

    private ConfirmationPasswordResult doGetConfirmationPassword() {
        SessionData sessionData = getSessionData();
        // The ignore attribute is read from the current invocation context, so it only affects
        // calls made after ignoreNextConfirmationPasswords within that context.
        if (sessionData.isSystem() || sessionData.isScript() || Boolean.TRUE.equals(InvocationContext.ensure().getAttribute(IGNORE_CONFIRMATION_PASSWORDS))) {
            return null;
        }

        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        if (loggedUser == null) {
            return null;
        }

        ChannelConfiguration channelConfiguration;
        if (sessionData.getNetwork() == null || !loggedUser.isGlobal()) {
            channelConfiguration = sessionData.getChannelConfiguration();
        } else {
            ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(loggedUser.getUser().getGroup());
            channelConfiguration = userConfiguration.getChannelConfiguration(sessionData.getChannel());
        }

        Session session = sessionData.getSession();
        // Once validated for a session that requires it only once, no confirmation is required for
        // the rest of that session.
        if (channelConfiguration.isConfirmationPasswordOncePerSession() && session != null && session.isConfirmationPasswordValidated()) {
            return null;
        }

        return new ConfirmationPasswordResult(channelConfiguration, session, loggedUser);
    }

    /**
     * Validate a password, returning also the virtual keyboard input instance if it's a virtual keyboard password type
     */
    private Pair<Boolean, VirtualKeyboardInput> doValidate(final Password password, final String passwordValue) {
        // Every input method other than TEXT_BOX is handled as a virtual keyboard.
        if (password.getType().getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            // It's very simple to validate a text box input
            boolean valid = isTextBoxValid(password, passwordValue);
            return Pair.create(valid, null);
        } else {
            // Complex validation of the virtual keyboard input
            return validateVirtualKeyboard(password, passwordValue);
        }
    }

    /**
     * Returns the password encoder for the given password type, may only be called for text box password types
     */
    private PasswordEncoder getPasswordEncoder(final PasswordType passwordType) {
        // Virtual keyboard types are encrypted rather than hashed, so asking for their encoder is
        // an error.
        if (passwordType == null || passwordType.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
            throw new IllegalArgumentException("Input method of password type " + passwordType + " is not " + PasswordInputMethod.TEXT_BOX);
        }
        // A type without a configured BCrypt strength uses 10, the log2 of the hashing rounds.
        int strength = ObjectHelper.defaultValue(passwordType.getBcryptStrength(), 10);
        return new BCryptPasswordEncoder(strength);
    }

    /**
     * Get the plain password from an encrypted virtual keyboard password
     */
    private String getPlainPassword(final Password password) {
        // Unable to decrypt if old-scheme password
        if (password == null || password.isOldScheme()) {
            return null;
        }

        PasswordType type = password.getType();
        PasswordInputMethod inputMethod = type.getInputMethod();
        if (inputMethod != PasswordInputMethod.VIRTUAL_KEYBOARD) {
            return null;
        }
        String value = password.getValue();
        if (value == null) {
            return null;
        }
        // Reverses the encryption done in encode, using the same key mask built from the
        // password's type and owner.
        return applicationHandler.decrypt(value, keyMask(type, password.getUser()));
    }

    private boolean isTextBoxValid(final Password password, final String passwordValue) {
        if (password.isOldScheme()) {
            // Old scheme passwords use their own comparison in PasswordHelper; newer ones are
            // checked with BCrypt against the stored hash.
            return PasswordHelper.isOldSchemeTextBoxValid(passwordValue, password);
        } else {
            return getPasswordEncoder(password.getType()).matches(passwordValue, password.getValue());
        }
    }

    /**
     * Generate the key mask used to encrypt and decrypt virtual keyboard passwords
     */
    private byte[] keyMask(final PasswordType type, final BasicUser user) {
        // 16 bytes: the type id in the first 8 and the user id in the last 8, both big-endian as
        // ByteBuffer writes them by default.
        return ByteBuffer.allocate(16).putLong(type.getId()).putLong(user.getId()).array();
    }

    /**
     * Validate a virtual keyboard password value
     */
    private Pair<Boolean, VirtualKeyboardInput> validateVirtualKeyboard(final Password password, final String passwordInput) {
        VirtualKeyboardInput vki = null;

        String[] valueSequences;
        // A value with the separator is taken as the form produced from getPasswordInput, keyboard
        // id first; for example "id|ab|cd" gives id "id" and groups ["ab", "cd"].
        if (passwordInput.contains("|")) {
            // Inputs with the separator have the virtual keyboard id reference as first element
            String[] allSequences = StringUtils.split(passwordInput, "|");
            // Any failure in parsing, unmasking or lookup makes the whole input invalid, and null
            // is returned instead of a false pair.
            try {
                // Check if we have an id reference
                long id = Long.parseLong(allSequences[0]);

                // Remove the mask
                id = applicationHandler.getIdMask().remove(id);

                // Get the virtual keyboard instance
                vki = rawEntityManagerHandler.find(VirtualKeyboardInput.class, id);
            } catch (Exception e) {
                // Not a number, input not valid
                return null;
            }
            if (vki == null) {
                // No such virtual keyboard instance, input not valid
                return null;
            }

            // Remove the first element since we already know what it is
            valueSequences = ArrayUtils.remove(allSequences, 0);

            // Verify if the sequence is valid
            List<String> validSequences = vki.getButtons();

            // Check if there's anything weird on the number of sequences
            if (valueSequences.length > validSequences.size()) {
                // More groups than the keyboard offered cannot come from that keyboard.
                return null;
            }

            // Check if each provided sequence contains only valid buttons
            for (int i = 0; i < valueSequences.length; i++) {
                // Each stored entry holds the buttons offered at that position, separated by "|";
                // the submitted group must equal one of them. For example, stored "ab|cd" accepts
                // "cd" at that position but not "ac".
                List<String> currentValid = StringHelper.splitTrimming(validSequences.get(i), "|");
                String current = valueSequences[i];
                if (!currentValid.contains(current)) {
                    return null;
                }
            }

        } else {
            // No id reference: split the input into the button value sequences
            valueSequences = StringUtils.split(StringHelper.delimit(passwordInput, "|", 1),
                    "|");
        }

        boolean valid = false;
        if (password.isOldScheme()) {
            // Old password schemes
            valid = PasswordHelper.isOldSchemeVirtualKeyboardValid(passwordInput, password, vki, valueSequences);
        } else {
            String plain = getPlainPassword(password);
            // A new scheme value is valid when there is one group per plain character and each
            // group contains its character. For example, plain "42" with groups ["14", "27"] is
            // valid, while ["13", "27"] fails at position 0.
            if (valueSequences.length == plain.length()) {
                valid = true;
                for (int i = 0; i < plain.length(); i++) {
                    String seq = valueSequences[i];
                    if (seq.indexOf(plain.charAt(i)) < 0) {
                        valid = false;
                        break;
                    }
                }
            }
        }
        // The keyboard instance is returned even when the value is invalid, so checkPassword can
        // remove it once the maximum number of tries is reached.
        return Pair.create(valid, vki);
    }

    /**
     * Carries the channel configuration, session and logged user found by
     * doGetConfirmationPassword, so callers need not resolve them again.
     */
    private static class ConfirmationPasswordResult {
        private ChannelConfiguration channelConfiguration;
        private Session session;
        private BasicUser user;

        public ConfirmationPasswordResult(final ChannelConfiguration channelConfiguration, final Session session, final BasicUser user) {
            this.channelConfiguration = channelConfiguration;
            this.session = session;
            this.user = user;
        }

        public ChannelConfiguration getChannelConfiguration() {
            return channelConfiguration;
        }

        public PasswordType getConfirmationPassword() {
            // Can be null when the channel has no confirmation password type configured.
            return channelConfiguration.getConfirmationPassword();
        }

        public Session getSession() {
            return session;
        }

        public BasicUser getUser() {
            return user;
        }
    }

    /**
     * Action handed to failedActionHandler for a failed attempt on an active password; it stores
     * only the password id and the failure details.
     */
    private class FailedPasswordHandler implements Runnable {
        private Long passwordId;
        private String remoteAddress;
        private Integer maxTries;

        private FailedPasswordHandler(final Password password, final String remoteAddress, final Integer maxTries) {
            this.passwordId = password.getId();
            this.remoteAddress = remoteAddress;
            this.maxTries = maxTries;
        }

        @Override
        public void run() {
            // Runs as system and reloads the password by id, so it works on a fresh instance
            // rather than the one from the failing call.
            invokerHandler.runAs(InvocationContext.system(), () -> {
                Password password = rawEntityManagerHandler.find(Password.class, passwordId);
                PasswordType type = password.getType();
                BasicUser user = password.getUser();

                String name = getTranslatedName(type);
                switch (type.getInvalidAction()) {
                    case TEMPORARILY_BLOCK:
                        // Block
                        TimeInterval blockTime = type.getBlockTime();
                        int amount;
                        TimeField field;
                        // A missing or unusable block time gives amount 0, which means no block,
                        // alert or notification for a temporary block.
                        try {
                            amount = blockTime.getAmount();
                            field = blockTime.getField();
                        } catch (Exception e) {
                            amount = 0;
                            field = null;
                        }
                        if (amount > 0) {
                            // The block ends after the configured amount of the configured field:
                            // an amount of 2 sets blockedUntil to now plus 2 of that field.
                            Date blockedUntil = DateHelper.add(DateHelper.now(), field, amount);
                            password.setBlockedUntil(blockedUntil);

                            // Generate user alert
                            if (user instanceof User) {
                                alertService.create((User) user, UserAlertType.PASSWORD_TEMPORARILY_BLOCKED, name, maxTries, remoteAddress);
                            }

                            // Notification
                            notifyPasswordStatusChanged(type, user, PasswordStatus.TEMPORARILY_BLOCKED);
                        }
                        break;
                    case INDEFINITELY_BLOCK:
                        // An indefinite block changes the stored status, while a temporary block
                        // only sets blockedUntil and leaves the status unchanged.
                        password.setStatus(PasswordStatus.INDEFINITELY_BLOCKED);

                        // Generate user alert
                        if (user instanceof User) {
                            alertService.create((User) user, UserAlertType.PASSWORD_DISABLED_BY_TRIES, name, maxTries, remoteAddress);
                        }

                        // Notification
                        notifyPasswordStatusChanged(type, user, PasswordStatus.INDEFINITELY_BLOCKED);
                        break;
                    // Other invalid actions only count the failure, and the password stays usable.
                    default:
                        break;
                }
                return null;
            });
        }
    }
}
