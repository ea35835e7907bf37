/*
 * Validates and completes the registration, profile editing and e-mail validation flows for users
 * and operators. A registration goes through preProcessRegistration, which builds the entity and
 * sets its username, status and registration type. processRegistration then stores the manual
 * passwords and either issues a registration validation key or activates at once through
 * processActivation and finishActivation. Validation keys of three kinds (registration, e-mail
 * change, forgot password) are stored on the BasicUser as key, type and date. Lookups by key lead
 * to validateRegistration or validateEmailChange, and both clear the key afterwards. The display
 * strings of each user are rebuilt from the configured format fields whenever the user is
 * processed.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelsComparator;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.ShortFormat;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BaseUserRegistrationResult;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserRegistrationDTO;
import org.alnovel.model.users.users.BasicUserRegistrationData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationDTO;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserPrincipalData;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserValidationServiceImpl extends BaseServiceImpl implements UserValidationServiceLocal {

    /**
     * Usernames that may never be taken; they are checked through noneOf only when the login name
     * field is editable for the user.
     */
    private final static List<String> RESERVED_LOGIN_NAMES = Arrays.asList("self", "data-for-search", "data-for-new", "groups-for-registration", "map");
    /**
     * Query root shared by the lookup by validation key and by the e-mail uniqueness query, both
     * scoped to a network or to the null network.
     */
    private static final QBasicUser qBasicUser = QBasicUser.basicUser;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private OperatorServiceLocal operatorService;

    /**
     * The name is required only for DTOs not yet saved whose group allows editing the full name.
     * The minimum length of 3 and the word size limit of 50 apply to new and existing users alike.
     */
    @Override
    public void addNameValidations(Property name, BasicUserDTO dto) throws FrameworkException {
        if (dto.isTransient() && isNameRequired(dto)) {
            name.required();
        }
        name.minLength(3);
        name.maxWordSize(50);
    }

    /**
     * Adds the password, phone, address and e-mail rules for a registration. It also trims the
     * DTO's password list down to the password types used at registration for this group and
     * registration kind. Three flags are gathered while looping over those types, and at the end
     * they decide whether a missing e-mail or a request to skip the activation e-mail is rejected.
     */
    @Override
    public void addRegistrationValidations(final Validator validator, SimpleBasicUserRegistrationDTO dto, UserRegistration registration, Group group) throws FrameworkException {
        // Becomes true when some manual password has no value, is not assigned, and the DTO has no
        // e-mail. Such a user would have no way to receive or set a password.
        boolean requiresPasswordWhenEmptyEmail = false;
        boolean arePasswordsGenerated = false;
        // Becomes true as soon as any password DTO has assign set to false. Later, this stops the
        // activation e-mail from being skipped.
        boolean passwordsWillBeGenerated = false;
        // Only the keys (the password types) are used here. The Boolean values are read in
        // finishActivation to decide the initial password status.
        Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group, registration, null);
        Set<PasswordType> passwordsSet = passwordTypesAtReg.keySet();
        if (dto instanceof BasicUserRegistrationDTO) {
            final BasicUserRegistrationDTO basicDto = (BasicUserRegistrationDTO) dto;

            final List<PasswordRegistrationDTO> passwords = basicDto.getPasswords();
            // DTOs whose type is not used at registration are dropped. With a null or empty
            // password list, this returns an immutable empty map, so every manual type then
            // reports a missing-password error.
            final Map<PasswordType, PasswordRegistrationDTO> passwordsMap = toMap(passwordsSet, passwords);
            // Make the dto to have only passwords registration dto of password types set at registration
            basicDto.setPasswords(new ArrayList<PasswordRegistrationDTO>(passwordsMap.values()));

            for (final PasswordType passwordType : passwordsSet) {
                // Generated types take no user input; they only switch on the flag that makes the
                // e-mail required.
                if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
                    arePasswordsGenerated = true;
                    continue;
                }

                PasswordRegistrationDTO passwordRegDto = passwordsMap.get(passwordType);
                // A manual type with no matching DTO gets a passwords error naming the type, and
                // its other checks are skipped.
                if (passwordRegDto == null) {
                    validator.property(AbstractUserRegistrationDTO.PASSWORDS, UsersKeys.Users.PASSWORDS).invalid(true, new ValidationError(UsersKeys.Users.PASSWORDS, passwordType.getName()));
                    continue;
                }

                // Only ever turns the flag on, so a single unassigned DTO keeps it true for the
                // rest of the loop.
                passwordsWillBeGenerated = !passwordRegDto.isAssign() ? true : passwordsWillBeGenerated;

                boolean requirePassword = true;
                // For ADMIN, BROKER, USER and IMPORT registrations, a value is needed only when
                // the registrant chose to assign the password. Every other kind, such as PUBLIC or
                // MEMBER, always requires one.
                if (registration == UserRegistration.ADMIN || registration == UserRegistration.BROKER || registration == UserRegistration.USER || registration == UserRegistration.IMPORT) {
                    requirePassword = passwordRegDto.isAssign();
                }
                // PUBLIC registrations always count as assigning. Example: an ADMIN registration
                // with a blank e-mail, a blank value and assign false sets
                // requiresPasswordWhenEmptyEmail. The same input on a PUBLIC registration does not
                // set it.
                boolean assignPassword = UserRegistration.PUBLIC == registration ? true : passwordRegDto.isAssign();
                if (!requiresPasswordWhenEmptyEmail && StringHelper.isBlank(dto.getEmail()) && StringHelper.isBlank(passwordRegDto.getValue()) && !assignPassword) {
                    requiresPasswordWhenEmptyEmail = true;
                }

                if (!requirePassword) {
                    continue;
                }

                // The value comes from the DTO, not from a bean property. The access object
                // reports errors under a per-type name such as "<type>.value", so several password
                // types can be told apart.
                PropertyAccess passwordAccess = getPropertyAccess(PasswordRegistrationDTO.VALUE, passwordType, passwordsMap.get(passwordType).getValue());
                PropertyAccess passwordConfirmationAccess = getPropertyAccess(PasswordRegistrationDTO.CONFIRMATION_VALUE, passwordType, passwordsMap.get(passwordType).getConfirmationValue());

                final Property password = validator.property(passwordAccess, passwordType).required();
                // The password service adds the type-specific rules, and the username is passed
                // along to them.
                passwordService.addValidations(password, null, dto.getUsername(), passwordType);

                // The confirmation value is validated for every registration except imports
                if (registration != UserRegistration.IMPORT) {
                    final Property passwordConfirmation = validator.property(passwordConfirmationAccess, new TranslationMessageSpecification(AccessKeys.Passwords.CONFIRMATION, passwordType));
                    passwordConfirmation.required();
                    // Two null values count as equal here. In that case, the required check above
                    // still reports the confirmation as missing.
                    if (!ObjectHelper.equalsOrBothNull(passwordRegDto.getValue(), passwordRegDto.getConfirmationValue())) {
                        passwordConfirmation.invalid(true);
                    }
                }

            }
        } else {
            // DTOs without a password list only need to know whether any generated type exists,
            // because that makes the e-mail required below.
            arePasswordsGenerated = passwordsSet.stream().filter(p -> p.getPasswordMode() == PasswordMode.GENERATED).findAny().isPresent();
        }

        // check if any field configuration restrict the addition of user fields
        User fakeUser = new User(group);
        // A new User built only from the group lets the field permissions be checked for that
        // group before the registered user exists.
        if (profileFieldHandler.isAllowed(fakeUser, BasicProfileField.PHONE, ProfileFieldAction.EDIT)) {
            addPhoneValidators(validator, dto, registration, group);
        }
        // Only DTOs of the AbstractSimpleUserRegistrationDTO kind carry addresses, so operator
        // registrations never get address rules.
        if (dto instanceof AbstractSimpleUserRegistrationDTO && profileFieldHandler.isAllowed(fakeUser, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT)) {
            addAddressValidators(validator, (AbstractSimpleUserRegistrationDTO) dto, registration, group);
        }

        // Only a UserRegistrationDTO can ask to skip the activation e-mail here; for any other DTO
        // this stays false.
        boolean skipActivationEmail = dto instanceof UserRegistrationDTO && ((UserRegistrationDTO) dto).isSkipActivationEmail();

        // Example: no generated types, with one manual password left blank and unassigned on an
        // ADMIN registration with no e-mail, gives the general password-required error. The e-mail
        // checks below then do not run.
        if (!arePasswordsGenerated && requiresPasswordWhenEmptyEmail) {
            // Without an e-mail, a password must be given
            validator.general(GeneralValidations.invalid(true, new ValidationError(UsersKeys.Users.PASSWORD_REQUIRED)));
        } else {
            // SMS registrations are exempt from every e-mail rule below.
            if (registration != UserRegistration.SMS) {
                // Generated passwords are delivered by e-mail, so an e-mail is required, except
                // for imports.
                if (registration != UserRegistration.IMPORT && arePasswordsGenerated) {
                    validator.property(UserDTO.EMAIL, UsersKeys.Users.EMAIL).required();
                }
                // The activation e-mail cannot be skipped when it must carry generated passwords,
                // or when some manual password was left for the system to generate.
                if (skipActivationEmail) {
                    if (registration != UserRegistration.IMPORT && arePasswordsGenerated) {
                        validator.general(GeneralValidations.invalid(true, new ValidationError(UsersKeys.Users.CANNOT_SKIP_EMAIL_VALIDATION_GENERATED_PASSWORDS_CREATED)));
                    } else if (passwordsWillBeGenerated) {
                        validator.general(GeneralValidations.invalid(true, new ValidationError(UsersKeys.Users.CANNOT_SKIP_EMAIL_VALIDATION_MANUAL_PASSWORDS_CREATED)));
                    }
                }
            }
        }
    }

    /**
     * Adds the rules for name, username, e-mail and custom fields, applying them only to the
     * fields the user may edit. SMS registrations skip both the e-mail requirement and the custom
     * fields.
     */
    @Override
    public void addValidations(final Validator validator, BasicUserDTO dto, BasicUser user) throws FrameworkException {
        final List<ProfileField> profileFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);
        final UserRegistration registration = user.getRegistrationType();

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        boolean isSms = registration == UserRegistration.SMS;
        // Name validations apply to new and existing users; an existing user is never forced to fill
        // the name here.
        boolean hasFullName = profileFields.contains(BasicProfileField.FULL_NAME);

        // Name
        if (hasFullName) {
            // This only adds the name rules; whether the name is required is still decided inside
            // addNameValidations.
            addNameValidations(validator.property(UserDTO.NAME, UsersKeys.Users.NAME), dto);
        }

        // Username
        boolean hasLoginName = profileFields.contains(BasicProfileField.LOGIN_NAME);
        // The username rules apply only when the login name is editable. Otherwise no username
        // rule is added at all.
        if (hasLoginName) {
            final Property username = validator.property(UserDTO.USERNAME, UsersKeys.Users.USERNAME);
            username.noneOf(RESERVED_LOGIN_NAMES);
            // A username containing a space or a colon is flagged invalid, even if it passes the
            // regex.
            if (dto.getUsername() != null && (dto.getUsername().contains(" ") || dto.getUsername().contains(":"))) {
                username.invalid();
            }
            // Uniqueness is checked by UniqueUsernameValidation, which receives the DTO id.
            username.add(new UniqueUsernameValidation(dto.getId()));
            // If generated, don't require the username (will be generated),
            // If not generated, required and should have a specified length
            if (!configuration.isGeneratedUsername()) {
                // With generated usernames the field may be left empty, because
                // preProcessRegistration fills it. Otherwise it is required and must match the
                // optional regex and the configured length range.
                username.required();
                final String regexForUsername = configuration.getRegexForUsername();
                if (StringHelper.isNotBlank(regexForUsername)) {
                    username.regex(regexForUsername);
                }
                username.length(configuration.getUsernameLength());
            }
        }

        // Email
        final Property email = validator.property(UserDTO.EMAIL, UsersKeys.Users.EMAIL).maxLength(100).email();
        // The 100-character limit and the e-mail format check are added above whether or not the
        // field is editable. Only the required and unique checks depend on it.
        boolean hasEmail = profileFields.contains(BasicProfileField.EMAIL);
        if (hasEmail) {
            // If explicitly required or if using generated username, then email is required (the exception is for sms registrations)
            if ((configuration.isEmailRequired() || (hasLoginName && configuration.isGeneratedUsername())) && !isSms) {
                email.required();
            }
            if (configuration.isEmailUnique()) {
                // The query is scoped to the network of the user's group and skips removed users.
                // It is null for a blank e-mail, which leaves the unique check with no query.
                email.unique(uniqueEmailQuery(user.getUser().getGroup().getNetwork(), dto));
            }
        }

        if (!isSms) {
            // Custom fields
            List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFields);
            for (UserCustomField field : customFields) {
                // Each editable custom field gets value validation, with the user passed in a
                // context map under the key "user".
                customFieldValueHandler.addValueValidation(validator, field, QUserCustomFieldValue.userCustomFieldValue, Collections.singletonMap("user", user));
            }
        }
    }

    /**
     * Status precedence: pending validation wins over active, and anything neither pending nor
     * active is reported as inactive.
     */
    @Override
    public UserRegistrationResult buildRegistrationResult(BasicUser user, Set<PasswordType> generatedPasswordTypes) {
        final RegistrationStatus status;
        if (user.isPendingValidation()) {
            status = RegistrationStatus.EMAIL_VALIDATION;
        } else if (user.isActive()) {
            status = RegistrationStatus.ACTIVE;
        } else {
            status = RegistrationStatus.INACTIVE;
        }
        UserRegistrationResult result = fillRegistrationResult(new UserRegistrationResult(), user, generatedPasswordTypes);
        result.setStatus(status);
        return result;
    }

    /**
     * Clearing all three fields means getUserForValidationKey can no longer find the user by the
     * old key.
     */
    @Override
    public void clearValidationKey(BasicUser user) throws FrameworkException {
        user.setValidationKey(null);
        user.setValidationKeyType(null);
        user.setValidationKeyDate(null);
    }

    /**
     * Copies each viewable profile field of the user into the view data, skipping hidden fields
     * unless the viewer may see them. It returns every viewable field, including the hidden ones
     * that were skipped.
     */
    @Override
    public List<ProfileField> fillProfileFields(BasicUser user, AbstractViewProfileData data) {
        final SessionData sessionData = getSessionData();
        // Only a viewer who manages the user is shown the e-mail that is still waiting for
        // validation.
        final boolean canManage = sessionData.manages(user);
        final boolean canViewHidden = profileFieldHandler.canViewHidden(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final UserLocatorVO locator = new UserLocatorVO(user.getId());
        final List<ProfileField> profileFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.VIEW);
        final List<CustomFieldValueVO> customValues = new ArrayList<CustomFieldValueVO>();
        for (ProfileField profileField : profileFields) {
            boolean hidden = profileFieldHandler.isHidden(user, profileField, null);
            if (hidden && !canViewHidden) {
                continue;
            }
            // Profile fields are either basic fields or user custom fields; anything that is not
            // basic is cast to UserCustomField below.
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case FULL_NAME:
                        data.setName(user.getName());
                        break;
                    case LOGIN_NAME:
                        data.setUsername(user.getUsername());
                        break;
                    case EMAIL:
                        data.setEmail(user.getEmail());
                        if (canManage && StringHelper.isNotBlank(user.getNewEmail())) {
                            data.setEmailPendingValidation(user.getNewEmail());
                        }
                        break;
                    case PHONE:
                        data.setPhoneListData(phoneService.getPhoneListData(locator));
                        data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
                        break;
                    case ADDRESS:
                        // Addresses and images are filled only for ViewProfileData; other data
                        // types ignore these fields.
                        if (data instanceof ViewProfileData) {
                            final ViewProfileData profile = (ViewProfileData) data;
                            profile.setAddressListData(addressService.getAddressListData(locator));
                            profile.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));
                        }
                        break;
                    case IMAGE:
                        if (user instanceof User && data instanceof ViewProfileData) {
                            final ProductsAccessor products = productsHandler.getAccessor(user);
                            final ViewProfileData profile = (ViewProfileData) data;
                            profile.setManageUserImages(profileFieldHandler.isAllowed(user, profileField, ProfileFieldAction.EDIT));
                            profile.setImages(conversionHandler.convertList(UserImageVO.class, ((User) user).getImages()));
                            // Images are possible only for users that are not removed and whose
                            // product allows at least one profile image.
                            profile.setCanHaveImages(!user.isRemoved() && products.product().getMaxProfileImages() > 0);
                        }
                        break;
                }
            } else {
                final UserCustomField customField = (UserCustomField) profileField;
                // Custom fields with no stored value are left out, not shown empty.
                final UserCustomFieldValue fieldValue = CustomFieldHelper.findValue(customField, user.getCustomValues());
                if (fieldValue != null) {
                    customValues.add(conversionHandler.convert(CustomFieldValueVO.class, fieldValue));
                }
            }
        }
        data.setCustomValues(conversionHandler.convertList(CustomFieldValueVO.class, customValues));
        // The collected values are ordered and pruned against the custom fields present in the
        // viewable field list.
        customFieldValueHandler.sortAndRemoveMissingFromVO(data.getCustomValues(), profileFieldHandler.getCustomFields(profileFields));
        return profileFields;
    }

    /**
     * Fills the form data for a new registration: the manual password inputs, the username and
     * e-mail flags, and the phone input data with its limits. The flags combine the field
     * permissions already stored in the data with the configuration.
     */
    @Override
    public void fillRegistrationData(SimpleBasicUserRegistrationData data, UserRegistration registration, BasicUser basicUser) {
        final User user = basicUser.getUser();
        final Group group = user.getGroup();
        boolean arePasswordsGenerated = false;
        Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group, registration, null);
        Set<PasswordType> passwordsSet = passwordTypesAtReg.keySet();
        if (data instanceof BasicUserRegistrationData) {
            final BasicUserRegistrationData basicData = (BasicUserRegistrationData) data;
            final List<PasswordRegistrationData> passwordsData = new ArrayList<>();
            // Only MANUAL types get an input entry; GENERATED types just mark that the e-mail will
            // be needed.
            for (PasswordType passwordType : passwordsSet) {
                if (passwordType.getPasswordMode() == PasswordMode.MANUAL) {
                    PasswordRegistrationData passwordRegData = new PasswordRegistrationData();
                    passwordRegData.setType(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    passwordRegData.setUserCanChangePassword(passwordService.isUserCanChangePassword(basicUser, passwordType));
                    passwordsData.add(passwordRegData);
                } else if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
                    arePasswordsGenerated = true;
                }
            }
            basicData.setPasswordsData(passwordsData);
        } else {
            arePasswordsGenerated = passwordsSet.stream().filter(p -> p.getPasswordMode() == PasswordMode.GENERATED).findAny().isPresent();
        }
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);

        boolean usernameEditable = false;
        boolean emailEditable = false;

        // A field absent from the actions leaves its flag false, which counts as not editable.
        for (final UserProfileFieldActions actions : data.getProfileFieldActions()) {
            if (actions instanceof UserBasicFieldActions) {
                final BasicProfileField field = ((UserBasicFieldActions) actions).getBasicField();
                if (field == BasicProfileField.LOGIN_NAME) {
                    usernameEditable = actions.isEdit();
                } else if (field == BasicProfileField.EMAIL) {
                    emailEditable = actions.isEdit();
                }
            }
        }

        // A username the registrant cannot edit is reported as generated, whatever the
        // configuration says.
        boolean isUsernameGenerated = usernameEditable ? configuration.isGeneratedUsername() : true;
        data.setGeneratedUsername(isUsernameGenerated);

        if (emailEditable) {
            // Example: e-mail not configured as required, but a GENERATED password type at
            // registration, means the e-mail is required. A requirement already set on the data is
            // never turned off here.
            data.setEmailRequired(data.isEmailRequired() || configuration.isEmailRequired() || arePasswordsGenerated || isUsernameGenerated);
            final boolean emailValidation = requiresEmailValidation(registration, configuration);
            data.setEmailValidation(emailValidation);
        }

        UserProfileFieldActions phoneActions = CustomFieldHelper.findActions(BasicProfileField.PHONE, data.getProfileFieldActions());
        boolean canCreatePhones = phoneActions != null && phoneActions.isEdit();
        if (canCreatePhones) {
            //phones
            PhoneDataParams params = new PhoneDataParams();
            params.setSuggestPhoneName(true);
            // Operators' phone data is scoped to the owning user, and regular users' phone data to
            // their group.
            if (basicUser.isOperator()) {
                params.setOperatorOwner(new UserLocatorVO(user.getId()));
            } else {
                params.setGroup(new GroupVO(group.getId()));
            }
            params.setNature(PhoneNature.LANDLINE);
            // The same params object is reused; only the nature changes between the landline and
            // mobile calls.
            final LandLinePhoneData landLinePhoneData = (LandLinePhoneData) phoneService.getDataForNew(params);
            data.setLandLinePhoneData(landLinePhoneData);
            data.setLandLineRequired(configuration.isLandLineRequired());
            params.setNature(PhoneNature.MOBILE);
            final MobilePhoneData mobilePhoneData = (MobilePhoneData) phoneService.getDataForNew(params);
            data.setMobilePhoneData(mobilePhoneData);
            data.setMobileRequired(configuration.isMobileRequired());
            final ProductsAccessor products = productsHandler.getAccessor(user);
            // Each phone kind can be created only when the product allows at least one phone of
            // that kind.
            data.setCanCreateMobilePhone(products.product().getMaxMobilePhones() > 0);
            data.setCanCreateLandlinePhone(products.product().getMaxLandlinePhones() > 0);
        }
    }

    /**
     * Creates the passwords still missing for the registration's password types, then sends the
     * activation e-mail. It returns the generated values by type, so callers can report which ones
     * were generated.
     */
    @Override
    public Map<PasswordType, String> finishActivation(BasicUser user) {
        final Map<PasswordType, Boolean> passwordTypes = passwordHandler.getPasswordTypesAtRegistration(user.getUser().getGroup(), user.getRegistrationType(),
                null);
        final Map<PasswordType, String> generatedPasswords = new HashMap<PasswordType, String>();
        for (PasswordType passwordType : passwordTypes.keySet()) {
            // Imported users get no generated passwords at activation; existing passwords are
            // never replaced.
            if (user.getRegistrationType() == UserRegistration.IMPORT && passwordType.getPasswordMode().isGeneratedPassword()) {
                continue;
            } else if (passwordService.exists(user, passwordType)) {
                continue;
            }

            // If the password wasn't created (as manual with no value or generated), create and store a generated value
            if (!passwordType.isRequiresAdminAuthorization()) {

                // The map value says whether the type is used for access, which decides the status
                // below.
                boolean forAccess = passwordTypes.get(passwordType);

                // Example: a MANUAL type used for access that is still missing gets a generated
                // value in RESET status, so it must be changed. A GENERATED type, or one not used
                // for access, starts ACTIVE.
                PasswordStatus passwordStatus = passwordType.getPasswordMode() == PasswordMode.MANUAL && forAccess ? PasswordStatus.RESET : PasswordStatus.ACTIVE;
                // Passing a null value makes the password service produce the value it returns.
                String generatedPassword = passwordService.create(user, passwordType, null, passwordStatus);
                generatedPasswords.put(passwordType, generatedPassword);
            }
        }

        // Without an e-mail there is nowhere to send, and the generated passwords are only
        // returned to the caller.
        if (StringHelper.isNotBlank(user.getEmail())) {
            sendActivationEmail(user, generatedPasswords);
        }

        return generatedPasswords;
    }

    /**
     * Finds the user whose key and key type match, within the session network or the null network
     * when there is none. No match raises a wrong-key ValidationException rather than returning
     * null.
     */
    @Override
    public BasicUser getUserForValidationKey(ValidationKeyType type, final String validationKey) throws FrameworkException {
        final Network network = getSessionData().getNetwork();
        final BasicUser user = rawEntityManagerHandler.from(qBasicUser).where(
                network == null ? qBasicUser.network().isNull() : qBasicUser.network().eq(network),
                qBasicUser.validationKey.eq(validationKey),
                qBasicUser.validationKeyType.eq(type)).singleResult(qBasicUser);
        if (user == null) {
            throw new ValidationException(message(UsersKeys.Users.VALIDATION_KEY_WRONG_KEY));
        }
        return user;
    }

    /**
     * Operators always need a name. A saved user is checked against its stored state. A new user
     * with no group counts as requiring one; otherwise the group's FULL_NAME edit permission
     * decides.
     */
    @Override
    public boolean isNameRequired(BasicUserDTO basicDto) throws FrameworkException {
        if (basicDto instanceof OperatorDTO) {
            // Operators always have a name
            return true;
        }
        UserDTO dto = (UserDTO) basicDto;
        User user;
        if (dto.isPersistent()) {
            user = find(User.class, dto.getId());
        } else {
            Group group = conversionHandler.convert(Group.class, dto.getGroup());
            if (group == null) {
                return true;
            } else {
                user = new User(group);
            }
        }
        return profileFieldHandler.isAllowed(user, BasicProfileField.FULL_NAME, ProfileFieldAction.EDIT);
    }

    /**
     * Accepts only users whose pending key is an e-mail change; any other key type raises
     * IllegalActionException.
     */
    @Override
    public void manuallyValidateEmailChange(UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user.getValidationKeyType() != ValidationKeyType.EMAIL_CHANGE) {
            throw new IllegalActionException();
        }
        validateEmailChange(user);
    }

    /**
     * Accepts only users with a pending registration key. The validation then runs as system
     * through validateRegistration.
     */
    @Override
    public UserValidationResult manuallyValidateRegistration(UserLocatorVO locator) throws FrameworkException {
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user.getValidationKeyType() != ValidationKeyType.REGISTRATION) {
            throw new IllegalActionException();
        }
        return validateRegistration(user);
    }

    /**
     * Saves the phones from the registration DTO and attaches each reloaded entity to the user's
     * phone collection. It needs the user to already have an id. SMS registrations always store
     * phones, even without phone edit permission.
     */
    @Override
    public void persistAdditionalRegistrationData(BasicUser basicUser, SimpleBasicUserRegistrationDTO dto, List<ProfileField> editableFields) {
        boolean canCreatePhones = editableFields.contains(BasicProfileField.PHONE) || basicUser.getRegistrationType() == UserRegistration.SMS;
        if (canCreatePhones) {
            final BasicUserVO basicUserVO = new BasicUserVO(basicUser.getId());
            // MobilePhones
            if (CollectionHelper.isNotEmpty(dto.getMobilePhones())) {
                for (final MobilePhoneDTO p : dto.getMobilePhones()) {
                    p.setUser(basicUserVO);
                    Long phoneId = phoneService.save(p);
                    MobilePhone phone = rawEntityManagerHandler.find(MobilePhone.class, phoneId);
                    basicUser.getPhones().add(phone);
                }
            }
            // LandLinePhones
            if (CollectionHelper.isNotEmpty(dto.getLandLinePhones())) {
                for (final LandLinePhoneDTO p : dto.getLandLinePhones()) {
                    p.setUser(basicUserVO);
                    Long phoneId = phoneService.save(p);
                    LandLinePhone phone = rawEntityManagerHandler.find(LandLinePhone.class, phoneId);
                    basicUser.getPhones().add(phone);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <BU extends BasicUser> BU preProcessRegistration(final SimpleBasicUserRegistrationDTO dto, final UserRegistration registration) throws FrameworkException {
        final BasicUser user;
        // DTOs of the AbstractSimpleUserRegistrationDTO kind become Users; every other DTO becomes
        // an Operator.
        if (dto instanceof AbstractSimpleUserRegistrationDTO) {
            user = conversionHandler.convertExcluding(User.class, dto, userService.getExcludedPropertiesToEntity());
        } else {
            user = conversionHandler.convertExcluding(Operator.class, dto, operatorService.getExcludedPropertiesToEntity());
        }
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // A username is generated when the configuration asks for it, replacing any given value,
        // or when none was given.
        if (configuration.isGeneratedUsername() || user.getUsername() == null) {
            user.setUsername(generateNewUsername(configuration));
        }
        if (user.getCreationDate() == null) {
            user.setCreationDate(DateHelper.now());
        }

        // Set the status
        final boolean validateEmail = requiresEmailValidation(registration, configuration);
        // Pending e-mail validation overrides everything. Otherwise operators start active and
        // users take their group's initial status.
        UserStatus status;
        if (validateEmail) {
            status = UserStatus.PENDING;
        } else if (user.isOperator()) {
            // operators doesn't have initial status
            status = UserStatus.ACTIVE;
        } else {
            status = ((User) user).getGroup().getInitialUserStatus();
        }

        final boolean sendActivationEmail;
        // Public and member registrations always send the activation e-mail; the other DTOs follow
        // their own skip flag, and the remaining DTOs are treated as operator registrations.
        if (dto instanceof PublicRegistrationDTO || dto instanceof UserRegistrationByMemberDTO) {
            sendActivationEmail = true;
        } else if (dto instanceof UserRegistrationDTO) {
            sendActivationEmail = !((UserRegistrationDTO) dto).isSkipActivationEmail();
        } else {
            sendActivationEmail = !((OperatorRegistrationDTO) dto).isSkipActivationEmail();
        }
        user.setStatus(status);
        user.setSendActivationEmail(sendActivationEmail);
        // processRegistration depends on this registration type being set.
        user.setRegistrationType(registration);
        user.setRegisteredBy(getLoggedBasicUser());
        // The display strings are built now from the converted fields, so the new user already has
        // them.
        updateDisplay(user);
        return (BU) user;
    }

    /**
     * Requires preProcessRegistration to have set the registration type. It stores the manual
     * passwords given, then either starts e-mail validation (returning an empty map) or activates
     * at once and returns any generated passwords.
     */
    @Override
    public Map<PasswordType, String> processRegistration(final BasicUser basicUser, SimpleBasicUserRegistrationDTO dto) {

        if (basicUser.getRegistrationType() == null) {
            throw new IllegalArgumentException("Registration type is required");
        }

        // Insert the manual passwords which were specified
        if (dto instanceof BasicUserRegistrationDTO) {
            BasicUserRegistrationDTO basicDto = (BasicUserRegistrationDTO) dto;
            if (CollectionHelper.isNotEmpty(basicDto.getPasswords())) {
                for (PasswordRegistrationDTO passwordDto : basicDto.getPasswords()) {
                    // Blank values are skipped, so those types are still missing when
                    // finishActivation generates them.
                    if (StringUtils.isNotBlank(passwordDto.getValue())) {
                        PasswordType passwordType = conversionHandler.convert(PasswordType.class, passwordDto.getType());
                        if (passwordType.getPasswordMode() == PasswordMode.MANUAL) {
                            // Example: an ADMIN registration with forceChange stores the password
                            // in RESET; a PUBLIC registration stores it ACTIVE even when
                            // forceChange is set.
                            PasswordStatus status = basicUser.getRegistrationType() == UserRegistration.PUBLIC || !passwordDto.isForceChange() ? PasswordStatus.ACTIVE : PasswordStatus.RESET;
                            passwordService.create(basicUser, passwordType, passwordDto.getValue(), status);
                        }
                    }
                }
            }
        }

        // Register the validation key and date
        final boolean isRequireEmailValidation = requiresEmailValidation(basicUser.getRegistrationType(), configurationHandler.getAccessor(basicUser));
        // With validation pending, activation waits until the key is confirmed through
        // validateRegistration.
        if (isRequireEmailValidation) {
            setRegistrationValidation(basicUser);
            return Collections.emptyMap();
        } else {
            // Immediate activation
            return processActivation(basicUser);
        }
    }

    /**
     * Reindexes the user and, when the product enables operators, each of that user's operators.
     */
    @Override
    public void reindex(BasicUser user) throws FrameworkException {
        doReindex(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        if (products.memberOrBroker().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            operatorService.list(user.getUser()).forEach(this::doReindex);
        }
    }

    /**
     * Checked in order: the user acting on themselves, then an admin of the user, then a broker.
     * Each case uses its own configuration flag, and any other actor never requires validation.
     */
    @Override
    public boolean requiresEmailChangeValidation(BasicUser basicUser) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            // Never requires when using system
            return false;
        }
        final User user = basicUser.getUser();
        final User loggedUser = sessionData.getLoggedUser();
        final Set<EmailValidation> emailValidation = configurationHandler.getAccessor(basicUser).getEmailValidation();
        if (user.equals(loggedUser)) {
            return emailValidation.contains(EmailValidation.EDIT_BY_SELF);
        } else if (authHandler.isAdminOf(loggedUser, user)) {
            return emailValidation.contains(EmailValidation.EDIT_BY_ADMIN);
        } else if (authHandler.isBrokerOf(loggedUser, user)) {
            return emailValidation.contains(EmailValidation.EDIT_BY_BROKER);
        }
        return false;
    }

    @Override
    public void resendEmailChangeMail(UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user.getValidationKeyType() != ValidationKeyType.EMAIL_CHANGE) {
            throw new IllegalActionException();
        }
        // Sends the validation mail again with the existing key; no new key is generated.
        sendEmailChangeValidation(user);
    }

    @Override
    public void resendRegistrationValidationMail(UserLocatorVO locator) {
        final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user.getValidationKeyType() != ValidationKeyType.REGISTRATION) {
            throw new IllegalActionException();
        }
        // Sends the registration mail again with the key already stored.
        doSendRegistrationValidation(user);
    }

    /**
     * Expects the user's e-mail to hold the new address already. It is moved to newEmail and the
     * original is restored, so the old address stays active until the key is validated.
     */
    @Override
    public void setEmailChangeValidation(BasicUser user, String originalEmail) {
        user.setNewEmail(user.getEmail());
        user.setEmail(originalEmail);
        setValidationKey(user, ValidationKeyType.EMAIL_CHANGE);
        sendEmailChangeValidation(user);
    }

    @Override
    public void setForgotPasswordValidation(BasicUser user) {
        // A new key replaces any pending key of another type, such as an unfinished e-mail change.
        setValidationKey(user, ValidationKeyType.FORGOT_PASSWORD);
        final String url = linkGeneratorHandler.forgotPassword(user.getValidationKey(), user);
        final String mobileUrl = linkGeneratorHandler.mobileRedirect("/forgotPassword?key=" + user.getValidationKey(), user);
        // Only principals usable on the current session channel are listed.
        final List<UserPrincipalData> principals = getPrincipalsData(user, getSessionData().getChannel());
        // Zero or several principals both use the multiple-principal template, each line formatted
        // as "type: value".
        if (principals.size() != 1) {
            // We could not determine exactly which principal the user used, so we send a mail with all of them
            final List<String> values = new ArrayList<String>();
            for (UserPrincipalData data : principals) {
                values.add(data.getPrincipalType() + ": " + data.getPrincipal());
            }
            mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.FORGOT_PASSWORD_WITH_MULTIPLE_PRINCIPAL_SUBJECT).body(GeneralKeys.Emails.FORGOT_PASSWORD_WITH_MULTIPLE_PRINCIPAL_BODY, user, StringUtils.join(values, "<br>"), url, mobileUrl));
        } else {
            final UserPrincipalData data = CollectionHelper.first(principals);
            mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.FORGOT_PASSWORD_WITH_SINGLE_PRINCIPAL_SUBJECT).body(GeneralKeys.Emails.FORGOT_PASSWORD_WITH_SINGLE_PRINCIPAL_BODY, user, data.getPrincipalType(), data.getPrincipal(), url, mobileUrl));
        }
    }

    @Override
    public void updateDisplay(BasicUser user) {
        // Removed users keep their last display strings.
        if (user.isRemoved()) {
            return;
        }
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final List<ProfileField> profileFields = profileFieldHandler.getEnabledProfileFields(user);
        final FormatterImpl formatter = getFormatter(user);
        // Both display strings use the enabled fields, each with its own format configuration;
        // either may become null when no field yields text.
        user.setDisplay(getDisplay(user, profileFields, configuration.getUserFormatConfiguration(), formatter));
        user.setShortDisplay(getDisplay(user, profileFields, configuration.getUserShortFormatConfiguration(), formatter));
    }

    /**
     * The activity is kept by the user service, so this delegates to it.
     */
    @Override
    public void updateUserActivity(final UserActivityType type) {
        // No local state is involved.
        userService.updateUserActivity(type);
    }

    @Override
    public Long validateEmailChange(String validationKey) throws FrameworkException {
        BasicUser user = getUserForValidationKey(ValidationKeyType.EMAIL_CHANGE, validationKey);
        return validateEmailChange(user);
    }

    @Override
    public UserValidationResult validateRegistration(final String validationKey) {
        final BasicUser user = getUserForValidationKey(ValidationKeyType.REGISTRATION, validationKey);
        return validateRegistration(user);
    }

    /**
     * No network path mappings are registered.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Addresses are required only outside SMS registrations, when configured. Every address given
     * is checked by the address validator, whether or not it is required.
     */
    private void addAddressValidators(final Validator validator, AbstractSimpleUserRegistrationDTO regDTO, UserRegistration registration, Group group) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        if (registration != UserRegistration.SMS) {
            // Address
            if (configuration.isRequiredAddress()) {
                validator.property(AbstractSimpleUserRegistrationDTO.ADDRESSES, UsersKeys.Users.ADDRESS).required();
            }
        }
        List<UserAddressDTO> addresses = regDTO.getAddresses();
        if (CollectionHelper.isNotEmpty(addresses)) {
            for (UserAddressDTO userAddressDTO : addresses) {
                validator.nested(new BeanPropertyAccess(AbstractSimpleUserRegistrationDTO.ADDRESSES), addressService.getValidator(userAddressDTO, group, true));
            }
        }
    }

    /**
     * Each mobile and landline phone given is validated. SMS registrations always need a mobile
     * phone but never a landline.
     */
    private void addPhoneValidators(final Validator validator, SimpleBasicUserRegistrationDTO regDTO, UserRegistration registration, Group group) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        // MobilePhones
        if (regDTO.getMobilePhones() != null) {
            for (final PhoneDTO p : regDTO.getMobilePhones()) {
                validator.nested(AbstractSimpleUserRegistrationDTO.MOBILE_PHONES, phoneService.getValidator(p, group));
            }
        }
        if (registration == UserRegistration.SMS || configuration.isMobileRequired()) {
            // Mobile phones are always required for SMS registration
            validator.property(AbstractSimpleUserRegistrationDTO.MOBILE_PHONES, UsersKeys.Users.MOBILE_PHONE).required();
        }

        if (registration != UserRegistration.SMS) {
            if (configuration.isLandLineRequired()) {
                validator.property(AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES, UsersKeys.Users.LAND_LINE_PHONE).required();
            }
        }
        // LandLinePhones
        if (regDTO.getLandLinePhones() != null) {
            for (final PhoneDTO p : regDTO.getLandLinePhones()) {
                validator.nested(AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES, phoneService.getValidator(p, group));
            }
        }
    }

    /**
     * Removed users are skipped. Values of disabled fields are purged before defaults are set and
     * the display is rebuilt, so the display reflects only enabled fields.
     */
    private void doReindex(BasicUser user) {
        if (user.getStatus() == UserStatus.REMOVED) {
            return;
        }
        profileFieldHandler.purgeDisabled(user);
        customFieldValueHandler.setDefaultValues(user, profileFieldHandler.getCustomFields(
                profileFieldHandler.getEnabledProfileFields(user)));
        updateDisplay(user);
    }

    /**
     * The e-mail carries both the web link and the mobile redirect, each built from the stored
     * key.
     */
    private void doSendRegistrationValidation(BasicUser user) {
        final String key = user.getValidationKey();
        final String url = linkGeneratorHandler.registrationValidation(key, user);
        final String mobileUrl = linkGeneratorHandler.mobileRedirect("/validateRegistration?key=" + key, user);
        mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.VALIDATION_SUBJECT).body(GeneralKeys.Emails.VALIDATION_USER_REGISTRATION_BODY, user, url, mobileUrl));
    }

    /**
     * Activation runs before the key is cleared, and the result reflects the user's state after
     * activation.
     */
    private UserValidationResult doValidateRegistration(final BasicUser user) {
        Set<PasswordType> generatedPasswordTypes = processActivation(user).keySet();
        UserValidationResult result = fillRegistrationResult(new UserValidationResult(), user, generatedPasswordTypes);
        result.setActive(user.isActive());
        clearValidationKey(user);
        return result;
    }

    private <R extends BaseUserRegistrationResult> R fillRegistrationResult(R result, BasicUser user, Set<PasswordType> generatedPasswordTypes) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        result.setGeneratedPasswords(conversionHandler.convertList(PasswordTypeVO.class, generatedPasswordTypes));
        // The generated types are sorted so the result order is stable.
        Collections.sort(result.getGeneratedPasswords());
        result.setPrincipalsData(getPrincipalsData(user, null));
        result.setUser(conversionHandler.convert(UserVO.class, user));
        result.setRootUrl(configuration.getFullUrl());
        return result;
    }

    /**
     * Returns a new username, generating a random numeric one with a length supported by the informed configuration
     * accessor.
     *
     * @throws FrameworkException
     */
    private String generateNewUsername(ConfigurationAccessor configurationAccessor) throws FrameworkException {
        // The username is generated for the network of the configuration.
        final Network network = configurationAccessor.getConfiguration().getNetwork();
        final IntegerRange usernameLength = configurationAccessor.getUsernameLength();
        // Defaults of 12 and 4 apply when the range or one of its bounds is missing.
        final int maxLength = (int) ObjectHelper.defaultValue(usernameLength == null ? null : usernameLength.getMax(), 12);
        final int minLength = (int) ObjectHelper.defaultValue(usernameLength == null ? null : usernameLength.getMin(), 4);
        // Example with defaults: a random value of 0.2 gives 2.4, which is raised to the minimum
        // of 4; a value of 0.75 gives 9. The length is fixed once, and retries keep it.
        int length = (int) Math.max(minLength, Math.random() * maxLength);
        String username = null;
        while (true) {
            // Generate the username
            username = StringHelper.randomNumeric(length);
            // The first digit is replaced by a random digit from 1 to 9.
            if (username.startsWith("0")) {
                // Make sure it does not start with 0
                username = (int) (Math.random() * 9) + 1 + username.substring(1);
            }
            // Check for duplication
            try {
                // Locating a free username throws EntityNotFoundException, which ends the loop; a
                // taken one loops to try another.
                userLocatorHandler.locate(network, new UserLocatorVO(UserLocatorVO.USERNAME, username));
            } catch (final EntityNotFoundException e) {
                // Ok, not duplicated
                return username;
            }

        }

    }

    /**
     * Builds a display from the format's fields, in format order, keeping only enabled fields with
     * non-blank text. Example: with name and e-mail in the format but e-mail disabled, only the
     * name is kept. The result is null when no part remains.
     */
    private String getDisplay(BasicUser user, List<ProfileField> profileFields, UserFormatConfiguration userFormatConfiguration, FormatterImpl formatter) {
        List<ProfileField> formatFields = userFormatConfiguration.getProfileFields();
        List<String> parts = new ArrayList<String>(formatFields.size());
        for (ProfileField profileField : formatFields) {
            if (!profileFields.contains(profileField)) {
                continue;
            }
            Object fieldValue = null;
            // The phone part uses a User's preferred phone; operators contribute no phone.
            if (profileField == BasicProfileField.PHONE) {
                if (user instanceof User) {
                    fieldValue = ((User) user).getPreferredPhone();
                }
            } else {
                fieldValue = profileFieldHandler.getFieldValue(user, profileField);
                // Multi-valued fields contribute only their first element.
                if (fieldValue instanceof Iterable) {
                    fieldValue = CollectionHelper.first((Iterable<?>) fieldValue);
                }
            }

            if (fieldValue != null) {
                String format = StringHelper.trimToNull(formatter.format(fieldValue));
                if (format != null) {
                    parts.add(format);
                }
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        return userFormatConfiguration.getSeparator().apply(parts);
    }

    private List<UserPrincipalData> getPrincipalsData(BasicUser basicUser, Channel channel) {
        // Each principal type is looked up once, on the first channel using it. The channels where
        // it applies are then accumulated in the pair.
        final Map<PrincipalType, Pair<String, Set<Channel>>> map = new TreeMap<PrincipalType, Pair<String, Set<Channel>>>();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);

        final List<Channel> channels;
        if (channel != null) {
            // A given channel the user cannot access yields no principals at all.
            if (!userChannelService.isChannelAccessible(basicUser, channel)) {
                // Not accessible
                return Collections.emptyList();
            }
            channels = Collections.singletonList(channel);
        } else {
            channels = userChannelService.getAccessibleChannels(basicUser);
        }
        for (final Channel ch : channels) {
            final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(ch);
            final Set<PrincipalType> principalTypes = channelConfiguration.getPrincipalTypes();
            for (final PrincipalType pt : principalTypes) {
                Pair<String, Set<Channel>> pair = map.get(pt);
                if (pair == null) {
                    final String principal = profileFieldHandler.getPrincipal(basicUser, pt);
                    // A missing principal is stored with a null channel set, so later channels
                    // skip this type.
                    pair = Pair.create(principal, principal == null ? null : new LinkedHashSet<Channel>());
                    map.put(pt, pair);
                } else if (pair.getFirst() == null) {
                    // No principal found here
                    continue;
                }
                Set<Channel> onChannels = pair.getSecond();
                if (onChannels == null) {
                    pair.setSecond(onChannels = new HashSet<Channel>());
                }
                onChannels.add(ch);
            }
        }
        // The output follows the order from listAll. Types without a principal or without channels
        // are left out.
        final List<PrincipalType> allPrincipalTypes = principalTypeService.listAll();
        final List<UserPrincipalData> result = new ArrayList<UserPrincipalData>();
        for (final PrincipalType principalType : allPrincipalTypes) {
            final Pair<String, Set<Channel>> pair = map.get(principalType);
            final String principal = pair == null ? null : pair.getFirst();
            if (principal == null) {
                continue;
            }
            final List<Channel> onChannels = CollectionHelper.sort(pair.getSecond(), ChannelsComparator.getInstance());
            if (onChannels.isEmpty()) {
                continue;
            }
            final UserPrincipalData data = new UserPrincipalData();
            data.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, principalType));
            data.setPrincipal(principal);
            data.setChannels(conversionHandler.convertList(ChannelVO.class, onChannels));
            result.add(data);
        }
        return result;
    }

    /**
     * Builds an access object that always returns the given value, named after the password type
     * and property. The type name is the internal name when set, or else "password_" plus the
     * masked id.
     */
    private PropertyAccess getPropertyAccess(final org.alnovel.model.Property<?, ?> property, PasswordType passwordType, final String value) {

        final String typeName;
        if (StringHelper.isNotBlank(passwordType.getInternalName())) {
            typeName = passwordType.getInternalName();
        } else {
            typeName = "password_" + applicationHandler.getIdMask().apply(passwordType.getId());
        }

        final String propertyName = typeName + "." + property.getName();

        return new BasePropertyAccess() {
            @Override
            public Object get(final Object object) {
                return value;
            }

            @Override
            public String getPropertyName() {
                return propertyName;
            }
        };
    }

    /**
     * Returns a new random validation key with 32 characters
     */
    private String newValidationKey() {
        // 32 random alphanumeric characters from SecureRandomHelper.
        return SecureRandomHelper.randomAlphanumeric(32);
    }

    /**
     * Sets the confirmation date if it is not set yet, applies the initial status, then notifies
     * the user or operator service. Active users are finished at once. Inactive public or member
     * registrants with an e-mail are told that activation is pending.
     */
    private Map<PasswordType, String> processActivation(BasicUser basicUser) {
        if (basicUser.getRegistrationConfirmationDate() == null) {
            basicUser.setRegistrationConfirmationDate(new Date());
        }
        userStatusService.setInitialStatus(basicUser);
        boolean sendPendingActivationEmail = false;
        if (basicUser instanceof User) {
            User user = (User) basicUser;
            userService.onRegistrationValidation(user);
            sendPendingActivationEmail = StringHelper.isNotBlank(user.getEmail()) && (user.getRegistrationType() == UserRegistration.PUBLIC || user.getRegistrationType() == UserRegistration.MEMBER);
        } else {
            Operator operator = (Operator) basicUser;
            operatorService.onRegistrationValidation(operator);
        }
        if (basicUser.isActive()) {
            return finishActivation(basicUser);
        } else {
            if (sendPendingActivationEmail) {
                mailHandler.send(null, basicUser, mailContentBuilder().subject(GeneralKeys.Emails.PENDING_ACTIVATION_SUBJECT).body(GeneralKeys.Emails.PENDING_ACTIVATION_BODY, basicUser));
            }
        }
        // A user that is not active gets no generated passwords yet.
        return Collections.emptyMap();
    }

    private boolean requiresEmailValidation(final UserRegistration registration, ConfigurationAccessor configuration) {
        // Anything run as system, including validateRegistration, never requires e-mail
        // validation.
        if (isSystem()) {
            // Never requires when using system
            return false;
        }
        // PUBLIC and USER share the public registration flag. SMS and POPULATOR never validate.
        // Any other kind raises IllegalArgumentException.
        switch (registration) {
            case PUBLIC:
            case USER:
                return configuration.getEmailValidation().contains(EmailValidation.PUBLIC_REGISTRATION);
            case ADMIN:
                return configuration.getEmailValidation().contains(EmailValidation.REGISTRATION_BY_ADMIN);
            case BROKER:
                return configuration.getEmailValidation().contains(EmailValidation.REGISTRATION_BY_BROKER);
            case MEMBER:
                return configuration.getEmailValidation().contains(EmailValidation.REGISTRATION_BY_MEMBER);
            case IMPORT:
                return configuration.getEmailValidation().contains(EmailValidation.IMPORTED_USERS);
            case SMS:
            case POPULATOR:
                // SMS or populator never require email validation
                return false;
            default:
                throw new IllegalArgumentException("Unhandled registration type: " + registration);
        }
    }

    /**
     * Send an e-mail to the user informing that he is activated. If passwords were generated on activation, the
     * activation e-mail will inform them
     */
    private void sendActivationEmail(BasicUser user, Map<PasswordType, String> generatedPasswords) {
        // Respects the flag chosen in preProcessRegistration.
        if (!user.isSendActivationEmail()) {
            return;
        }
        final String url = linkGeneratorHandler.login(configurationHandler.getAccessor(user));
        final String mobileUrl = linkGeneratorHandler.mobileRedirect("/login", user);
        // Picks the template by the number of generated passwords: none, exactly one, or several
        // joined as "name: value" lines.
        if (CollectionHelper.isEmpty(generatedPasswords)) {
            // Send without password
            mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.ACTIVATED_SUBJECT).body(GeneralKeys.Emails.ACTIVATED_BODY, user, ShortFormat.of(user), url, mobileUrl));
        } else if (generatedPasswords.size() != 1) {
            // Send with multiple passwords
            final List<String> passwords = new ArrayList<String>();
            for (final Map.Entry<PasswordType, String> entry : generatedPasswords.entrySet()) {
                passwords.add(getTranslatedName(entry.getKey()) + ": " + entry.getValue());
            }
            mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.ACTIVATED_WITH_MULTIPLE_GENERATED_PASSWORDS_SUBJECT).body(GeneralKeys.Emails.ACTIVATED_WITH_MULTIPLE_GENERATED_PASSWORDS_BODY, user, ShortFormat.of(user), StringUtils.join(passwords, "<br>"), url, mobileUrl));
        } else {
            // Send with one password
            final PasswordType type = CollectionHelper.first(generatedPasswords.keySet());
            mailHandler.send(null, user, mailContentBuilder().subject(GeneralKeys.Emails.ACTIVATED_WITH_GENERATED_PASSWORD_SUBJECT).body(GeneralKeys.Emails.ACTIVATED_WITH_GENERATED_PASSWORD_BODY, user, ShortFormat.of(user), type, CollectionHelper.first(generatedPasswords.values()), url, mobileUrl));
        }
    }

    private void sendEmailChangeValidation(BasicUser user) {
        // Two mails are sent: the validation link for the new address, and a notice about the
        // change that shows the new address, each with its own mail context.
        final String url = linkGeneratorHandler.emailChange(user.getValidationKey(), user);
        mailHandler.send(null, user, MailContext.NEW_EMAIL_VALIDATION, mailContentBuilder().subject(GeneralKeys.Emails.VALIDATION_SUBJECT).body(GeneralKeys.Emails.EMAIL_MODIFICATION_BODY, user, url));
        mailHandler.send(null, user, MailContext.EMAIL_CHANGE, mailContentBuilder().subject(GeneralKeys.Emails.CHANGE_OF_EMAIL_SUBJECT).body(GeneralKeys.Emails.CHANGE_OF_EMAIL_BODY, user, user.getNewEmail()));
    }

    private void setRegistrationValidation(BasicUser user) {
        // The key is stored before the mail is sent, because the mail reads it from the user.
        setValidationKey(user, ValidationKeyType.REGISTRATION);
        doSendRegistrationValidation(user);
    }

    /**
     * Set the validation key and date for the given type. Doesn't send the e-mail
     */
    private void setValidationKey(BasicUser user, ValidationKeyType type) throws FrameworkException {
        // Overwrites any previous key, so only the latest one can be validated.
        user.setValidationKey(newValidationKey());
        user.setValidationKeyType(type);
        user.setValidationKeyDate(new Date());
    }

    /**
     * Returns a map between the password types at registration and their password registration dto
     */
    private Map<PasswordType, PasswordRegistrationDTO> toMap(Set<PasswordType> passwordTypesAtReg, List<PasswordRegistrationDTO> passwords) {
        // An empty or null list yields an immutable empty map; DTOs of types not used at
        // registration are ignored.
        Map<PasswordType, PasswordRegistrationDTO> map = Collections.emptyMap();
        if (CollectionHelper.isNotEmpty(passwords)) {
            map = new HashMap<>();
            for (PasswordRegistrationDTO dto : passwords) {
                PasswordType passwordType = conversionHandler.convert(PasswordType.class, dto.getType());
                if (passwordTypesAtReg.contains(passwordType)) {
                    map.put(passwordType, dto);
                }
            }
            return map;
        }
        return map;
    }

    /**
     * Returns a query that checks whether the e-mail is unique, or <code>null</code> if the e-mail is not set
     *
     * @throws FrameworkException
     */
    private DBQuery<?> uniqueEmailQuery(final Network network, final BasicUserDTO dto) throws FrameworkException {
        final String email = dto.getEmail();
        if (StringHelper.isBlank(email)) {
            return null;
        }
        // Matches other non-removed users in the same network whose e-mail is equal ignoring case.
        // A saved DTO excludes its own id.
        return rawEntityManagerHandler.from(qBasicUser).where(
                network == null ? qBasicUser.network().isNull() : qBasicUser.network().eq(network),
                qBasicUser.status.ne(UserStatus.REMOVED).and(qBasicUser.email.equalsIgnoreCase(email)),
                dto.isPersistent() ? qBasicUser.id.ne(dto.getId()) : qBasicUser.id.isNotNull()
        );
    }

    /**
     * Promotes the pending e-mail, clears the key, processes external payments for Users only, and
     * returns the user id.
     */
    private Long validateEmailChange(BasicUser user) {
        user.setEmail(user.getNewEmail());
        user.setNewEmail(null);
        clearValidationKey(user);

        // The e-mail has changed, so external payments are processed for the user
        if (user instanceof User) {
            externalPaymentService.processExternalPayments((User) user);
        }
        return user.getId();
    }

    private UserValidationResult validateRegistration(final BasicUser user) {
        // Runs as system, so no e-mail validation is required during the activation it triggers.
        return invokerHandler.runAs(InvocationContext.system(), () -> doValidateRegistration(user));
    }
}
