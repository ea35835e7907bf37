/*
 * Manages users' landline and mobile phones: it validates and normalizes numbers, builds the view
 * data for phone lists and single phones, and runs the SMS verification cycle for mobiles. Saves
 * and removals pass through the base CRUD hooks, where number normalization, per-product phone
 * limits, required-phone checks and SMS notices to replaced numbers are applied. A mobile's
 * verification state lives in four fields (verification date, code, code send date, failed
 * attempts), which markVerified and markUnverified reset together. Several operations first load a
 * mobile with getMobilePhone, which requires a given verified state: enabling, disabling and
 * building the disable-SMS password input need a verified phone, while sending and checking codes
 * need an unverified one.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.BooleanUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QLandLinePhone;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QPhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhoneServiceImpl extends CRUDServiceImpl<Phone, QPhone, PhoneDTO, PhoneData, PhoneDataParams> implements PhoneServiceLocal {

    /**
     * Number of digits in each random numeric code generated by sendVerificationCode.
     */
    private static final int VERIFICATION_CODE_LENGTH = 5;
    /**
     * The failed verify call that brings the count to this value clears the code, so the third
     * wrong code ends that code's use.
     */
    private static final int MAXIMUM_FAILED_VERIFICATION_ATTEMPTS = 3;

    /**
     * A code counts as expired once its send date is this long or more in the past.
     */
    private static final TimeInterval MAX_VERIFICATION_CODE_LIFESPAN = new TimeInterval(2, TimeField.HOURS);
    /**
     * Bidirectional map, so each phone entity subclass can be looked up from its DTO class and
     * each DTO class from its entity class; subClassMappings hands it to the base service.
     */
    private static final BidiMap<Class<? extends Phone>, Class<? extends PhoneDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends Phone>, Class<? extends PhoneDTO>>();
    static {
        SUBCLASS_MAPPINGS.put(MobilePhone.class, MobilePhoneDTO.class);
        SUBCLASS_MAPPINGS.put(LandLinePhone.class, LandLinePhoneDTO.class);
    }

    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private OperatorServiceLocal operatorService;

    /**
     * Passes the entity class, the query root used as $ throughout, and the DTO class to the base
     * CRUD service.
     */
    public PhoneServiceImpl() {
        super(Phone.class, QPhone.phone, PhoneDTO.class);
    }

    @Override
    public void disableForSms(final Long id, final String confirmationPassword) throws FrameworkException {
        // Requires an already verified phone; an unverified one raises IllegalActionException
        // before the password check.
        MobilePhone mobile = getMobilePhone(id, true);
        checkConfirmationPassword(mobile, CRUDOperation.UPDATE, confirmationPassword);
        markAsEnabledForSms(mobile, false);
    }

    @Override
    public void enableForSms(final Long id) throws FrameworkException {
        // No confirmation password is checked here, unlike disableForSms.
        MobilePhone mobile = getMobilePhone(id, true);
        markAsEnabledForSms(mobile, true);
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInputForDisableSms(final Long id) throws FrameworkException {
        MobilePhone phone = getMobilePhone(id, true);
        return getConfirmationPasswordInput(phone, CRUDOperation.UPDATE);
    }

    @Override
    public Phone getDefaultPhone(final BasicUser user) {
        QMobilePhone mp = QMobilePhone.mobilePhone;
        // The left join on the mobile root lets every phone be ordered by a mobile-only column;
        // landlines get a null verification date there.
        DBQuery<?> query = from().leftJoin(mp).on($.id.eq(mp.id)).where($.user().eq(user)).limit(1);
        // Sorted by nature first, then the earliest verified mobile comes before later or
        // unverified ones, because nulls go last; only the first row is returned.
        query.orderBy($.nature.desc(), mp.verificationDate.asc().nullsLast());

        return query.singleResult($);
    }

    @Override
    public Phone getDefaultPhone(final PhoneNature type, final User user) {
        // A null nature falls back to the any-nature default phone.
        if (type == null) {
            return getDefaultPhone(user);
        }

        if (type == PhoneNature.MOBILE) {
            // Get the verified phone, even if null
            QMobilePhone mp = QMobilePhone.mobilePhone;
            // Mobiles are ordered so the earliest verified one comes first and an unverified one
            // is returned only if none is verified.
            return from(mp).where(mp.user().eq(user)).orderBy(mp.verificationDate.asc().nullsLast()).singleResult(mp);
        } else {
            QLandLinePhone lp = QLandLinePhone.landLinePhone;
            // Landlines have no preference, so whichever row the database returns first is used.
            return from(lp).where(lp.user().eq(user)).limit(1).singleResult(lp);
        }
    }

    @Override
    public String getExampleNumber(final PhoneNature nature) throws FrameworkException {
        // Uses the session's configuration, so the example follows its country and its setting for
        // always showing the international format.
        ConfigurationAccessor configuration = getSessionData().getConfiguration();
        return PhoneNumberHelper.getExampleNumber(nature, configuration.getCountry(), configuration.isAlwaysShowInternationalPhoneNumber());
    }

    @Override
    public PhoneListData getPhoneListData(final User user) {
        return doGetPhoneListData(user);
    }

    @Override
    public PhoneListData getPhoneListData(final UserLocatorVO locator) {
        // Resolves the locator to a user first, then builds the same data as for a direct user.
        return doGetPhoneListData(userLocatorHandler.locate(locator).getBasicUser());
    }

    @Override
    public Validator getValidator(final PhoneDTO dto, final Group group) {
        final Validator validator = new Validator();
        // Any DTO that is not a landline DTO is validated as a mobile.
        final PhoneNature nature = dto instanceof LandLinePhoneDTO ? PhoneNature.LANDLINE : PhoneNature.MOBILE;
        BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        // The owner's configuration wins over the group's, and the session configuration is the
        // last fallback.
        ConfigurationAccessor config = getConfiguration(group, user == null ? null : user.getUser());
        MessageKey rawNumberMessageKey = nature.getMessageKey();
        final org.alnovel.impl.utils.validation.Property rawNumberProp = validator.property(PhoneDTO.RAW_NUMBER, rawNumberMessageKey);
        // A blank number only gets the required rule, so no uniqueness query or extension rule is
        // added.
        if (StringHelper.isBlank(dto.getRawNumber())) {
            rawNumberProp.required();
        } else {
            // Determines the query to ensure the phone is unique
            String defaultCountry = config.getCountry();
            DBQuery<?> uniqueQuery = null;
            if (StringHelper.isNotBlank(dto.getRawNumber())) {
                // Uniqueness is checked on the normalized form, so two raw spellings of the same
                // number collide; if normalization yields null, no uniqueness query is built.
                String normalizedNumber = normalizeNumber(config, dto.getRawNumber());
                if (normalizedNumber != null) {
                    if (nature == PhoneNature.LANDLINE) {
                        if (user != null) {
                            // Landline numbers only need to be unique within one owner; a new
                            // landline without an owner gets no uniqueness check.
                            uniqueQuery = from($).where($.user().eq(user), $.normalizedNumber.eq(normalizedNumber));
                        }
                    } else {
                        if (config.isMobileUnique()) {
                            // The mobile phone is configured as globally unique
                            uniqueQuery = from($).where($.normalizedNumber.eq(normalizedNumber), $.user().status.ne(UserStatus.REMOVED));
                        } else if (user != null) {
                            // Validate within the same user
                            uniqueQuery = from($).where($.user().eq(user), $.normalizedNumber.eq(normalizedNumber));
                        }
                    }
                    // When editing, the phone's own row is excluded, or saving it unchanged would
                    // report a duplicate of itself.
                    if (uniqueQuery != null && dto.isPersistent()) {
                        // In case of editing, ensure the current entity isn't found
                        uniqueQuery.where($.id.ne(dto.getId()));
                    }
                }
            }
            // Build and add the validation steps
            rawNumberProp.required().phoneNumber(defaultCountry, nature).unique(uniqueQuery);

            if (dto instanceof LandLinePhoneDTO) {
                validator.property(LandLinePhoneDTO.EXTENSION, UsersKeys.Phones.EXTENSION).maxLength(MAX_EXTENSION_LENGTH);
            }
        }
        return validator;
    }

    @Override
    public boolean isVerificationCodeSentAndNotExpired(final MobilePhone mobile) {
        // Sent means a send date is set; expiry is measured from that date.
        if (isVerificationCodeSent(mobile)) {
            if (!isVerificationCodeExpired(mobile)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Phone> listByUser(final BasicUser user) {
        // A missing or unsaved user cannot own stored phones, so an empty list is returned without
        // a query.
        if (user == null || user.isTransient()) {
            return Collections.emptyList();
        }
        // Hidden phones are included only when the session may view hidden profile data of this
        // user.
        boolean includeHidden = profileFieldHandler.canViewHidden(user);
        final DBQuery<?> query = from();
        query.where($.user().eq(user));
        if (!includeHidden) {
            query.where($.hidden.isFalse());
        }
        query.orderBy($.name.asc());
        return query.list($);
    }

    @Override
    public List<MobilePhone> listEnabledPhonesForSmsNotification(final BasicUser user, final boolean includeOperators) {
        QMobilePhone mp = QMobilePhone.mobilePhone;
        List<BasicUser> users = new ArrayList<BasicUser>();
        users.add(user);
        // Operator aliases are added only for full users, so a notification reaches both the
        // user's and their operators' SMS-enabled mobiles.
        if (includeOperators && user instanceof User) {
            users.addAll(operatorService.listAliases((User) user));
        }
        return from(mp).where(mp.enabledForSms.isTrue(), mp.user().in(users)).list(mp);
    }

    @Override
    public PhoneVO loadByNumber(final String number) throws FrameworkException {
        // Normalizes with the session configuration; a number that cannot be normalized is
        // reported as not found, as if no phone had it.
        final String normalizedNumber = normalizeNumber(getConfiguration(), number);
        if (normalizedNumber == null) {
            throw new EntityNotFoundException(Phone.class, number);
        }
        // Exactly one phone must match; the result is then checked against the session's access
        // rights before conversion.
        final Phone phone = from($).where($.normalizedNumber.eq(normalizedNumber)).requiredUniqueResult($);
        entityManagerHandler.checkAccess(phone);
        return conversionHandler.convert(PhoneVO.class, phone);
    }

    @Override
    public Phone loadByRawNumber(final User user, final String rawNumber) {
        // Normalizes with the given user's configuration, so a local number is read with that
        // user's country, then looks the number up among all phones.
        final String normalizedNumber = normalizeNumber(configurationHandler.getAccessor(user), rawNumber);
        return from($).where($.normalizedNumber.eq(normalizedNumber)).singleResult($);
    }

    @Override
    public Phone newEntity(final PhoneDataParams params) {
        // Any nature other than MOBILE, including null, yields a landline.
        Phone phone = params.getNature() == PhoneNature.MOBILE ? new MobilePhone() : new LandLinePhone();
        BasicUser owner = conversionHandler.convert(BasicUser.class, params.getUser());
        User operatorOwner = conversionHandler.convert(User.class, params.getOperatorOwner());
        Group group = conversionHandler.convert(Group.class, params.getGroup());
        // Owner resolution order: the given user, else a new user in the given group, else a new
        // operator of the given operator owner; with none of these a ValidationException without
        // details is thrown.
        if (owner == null) {
            if (group != null) {
                owner = new User(group);
            } else if (operatorOwner != null) {
                owner = new Operator(operatorOwner);
            } else {
                throw new ValidationException();
            }
        }
        phone.setUser(owner);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(owner);
        // The new phone starts hidden only when the owner's configuration makes phone data hidden
        // for other users by default.
        if (configuration.getDefaultPhonePrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS) {
            phone.setHidden(true);
        }
        // BooleanUtils.isTrue treats a null flag as false, so a name is suggested only when
        // explicitly requested.
        if (BooleanUtils.isTrue(params.isSuggestPhoneName())) {
            phone.setName(getDefaultPhoneName(phone));
        }
        return phone;
    }

    @Override
    public String normalizeNumber(final ConfigurationAccessor configuration, final String rawNumber) throws FrameworkException {
        return PhoneNumberHelper.normalize(rawNumber, configuration.getCountry());
    }

    @Override
    public String sendVerificationCode(final Long id) throws FrameworkException, SmsSendingException {
        // Only an unverified mobile may receive a code; a verified one raises
        // IllegalActionException.
        final MobilePhone phone = getMobilePhone(id, false);
        String verificationCode = phone.getVerificationCode();
        if (StringHelper.isNotBlank(verificationCode)) {
            // A stored code is reused only while it is still within its lifespan; an expired one
            // is discarded and replaced.
            if (!isVerificationCodeSentAndNotExpired(phone)) {
                verificationCode = null;
            }
        }
        final boolean resend = verificationCode != null;
        if (verificationCode == null) {
            verificationCode = StringHelper.randomNumeric(VERIFICATION_CODE_LENGTH);
        }
        String message = message(UsersKeys.Phones.MOBILE_VERIFICATION_SMS, getConfiguration().getApplicationName(), verificationCode);
        // Sent even if the phone is not enabled for SMS, since an unverified phone cannot be
        // enabled yet; any status other than SUCCESS is thrown and the phone's fields stay
        // untouched.
        OutboundSms sms = outboundSmsHandler.sendEvenIfDisabled(phone, message, OutboundSmsType.PHONE_VERIFICATION);
        if (sms.getStatus() != OutboundSmsStatus.SUCCESS) {
            throw new SmsSendingException(sms.getStatus());
        }
        // Every successful send restarts the two-hour lifespan from now; the failed attempts are
        // reset to 0 only when a new code is sent, so resending the same code keeps them.
        if (!resend) {
            phone.setFailedVerificationAttempts(0);
        }
        phone.setVerificationCode(verificationCode);
        phone.setVerificationCodeSendDate(new Date());
        // Returns the formatted number the code was sent to.
        return getFormatter().format(phone);
    }

    @Override
    public Phone toEntity(final PhoneDTO dto) {
        Phone phone = super.toEntity(dto);
        if (phone instanceof MobilePhone) {
            final MobilePhone mobilePhone = (MobilePhone) phone;
            final MobilePhoneDTO mobileDTO = (MobilePhoneDTO) dto;
            // Keeps the verification fields consistent with the DTO flag: setting it verifies now
            // and clears the code data, clearing it unverifies and disables SMS.
            if (mobileDTO.isVerified() && !mobilePhone.isVerified()) {
                markVerified(mobilePhone);
            } else if (!mobileDTO.isVerified() && mobilePhone.isVerified()) {
                markUnverified(mobilePhone);
            }
        }
        return phone;
    }

    @Override
    public CodeVerificationStatus verify(final Long id, final String verificationCode) throws FrameworkException {
        final MobilePhone phone = getMobilePhone(id, false);
        // Without a send date there is no code to check, so no attempt is counted.
        if (!isVerificationCodeSent(phone)) {
            return CodeVerificationStatus.CODE_NOT_SEND;
        }
        if (isVerificationCodeExpired(phone)) {
            // verification code expired
            return CodeVerificationStatus.EXPIRED;
        }
        final String code = phone.getVerificationCode();
        // An exact, case-sensitive match of the stored code is required.
        boolean valid = code != null && code.equals(verificationCode);
        if (valid) {
            // success
            markVerified(phone);
            return CodeVerificationStatus.SUCCESS;
        } else {
            // A null attempt count starts from zero; for example the first wrong code stores 1 and
            // returns FAILED, and the third stores 3 and reaches the limit.
            int attempts = ObjectHelper.defaultValue(phone.getFailedVerificationAttempts(), 0) + 1;
            phone.setFailedVerificationAttempts(attempts);
            // Clearing the code and send date means a further verify returns CODE_NOT_SEND until
            // sendVerificationCode issues a fresh code.
            if (attempts >= MAXIMUM_FAILED_VERIFICATION_ATTEMPTS) {
                // Reset attributes
                phone.setVerificationDate(null);
                phone.setVerificationCode(null);
                phone.setVerificationCodeSendDate(null);
                phone.setFailedVerificationAttempts(null);
                return CodeVerificationStatus.MAX_ATTEMPTS_REACHED;
            }
        }
        return CodeVerificationStatus.FAILED;
    }

    @Override
    public void verifyAndEnableForSms(final MobilePhone phone) throws FrameworkException {
        // Unlike markVerified, the code, send date and attempt count are left as they were.
        phone.setVerificationDate(new Date());
        phone.setEnabledForSms(true);
    }

    @Override
    protected PhoneData getData(final Phone phone) {
        PhoneData data;
        // The owner's configuration drives formatting and the landline or mobile specific flags.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(phone.getUser());
        if (phone instanceof LandLinePhone) {
            data = getLandLineData(configuration, (LandLinePhone) phone);
        } else {
            data = getMobileData(configuration, (MobilePhone) phone);
        }
        PhoneDTO dto = toDTO(phone);
        data.setDto(dto);
        return data;
    }

    @Override
    protected void onAfterSave(final Phone entity, final Phone currentCopy, final Object dataFromOnBeforeSave) {
        // Runs on creation and when the normalized number changes; a raw-number edit that
        // normalizes to the same number does not trigger it.
        if (currentCopy == null || !entity.getNormalizedNumber().equals(currentCopy.getNormalizedNumber())) {
            // There is a normalized number or its changed
            BasicUser basicUser = entity.getUser();
            // Reprocesses the owner's external payments with the new phone number in place.
            externalPaymentService.processExternalPayments(basicUser.getUser());
        }
    }

    @Override
    protected void onBeforeRemove(final Phone phone) {
        // We cannot remove the only phone when it's tied to a profile field
        BasicUser user = phone.getUser();
        // The check applies only when the phone profile field is enabled for the owner and the
        // configuration requires a phone of the removed phone's nature.
        if (profileFieldHandler.isEnabled(user, BasicProfileField.PHONE)) {
            ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
            boolean required;
            if (phone instanceof MobilePhone) {
                required = configuration.isMobileRequired();
            } else {
                required = configuration.isLandLineRequired();
            }
            if (required) {
                long phoneCount = getPhoneCount(phone.getNature(), user);
                // Counts phones of the same nature, including the one being removed, so removing
                // the last one is refused; other natures do not count.
                if (phoneCount <= 1) {
                    throw new ValidationException(new ValidationResult(translationHandler.message(UsersKeys.Phones.CANNOT_DELETE)));
                }
            }
        }
        if (phone instanceof MobilePhone) {
            // Sent after the checks pass, so a refused removal sends no notice.
            sendSmsToOldMobilePhone((MobilePhone) phone);
        }
    }

    @Override
    protected Object onBeforeSave(final Phone phone, final Phone currentCopy) {
        BasicUser user = phone.getUser();
        // Applied before the max-count check and normalization, on every save, so an operator
        // phone cannot be made visible.
        if (user.isOperator()) {
            // Operator phones are always hidden for other members
            phone.setHidden(true);
        }

        if (phone.isTransient()) {
            // Check the max phones allowed
            ProductAccessor product = productsHandler.getAccessor(user).product();
            PhoneNature nature = phone.getNature();
            // For example, with a product limit of 2 mobiles and 2 already saved, a new mobile
            // raises MaxItemsException(2); edits skip this check.
            int maxPhones = nature == PhoneNature.LANDLINE ? product.getMaxLandlinePhones() : product.getMaxMobilePhones();
            long count = getPhoneCount(nature, user);
            if (count >= maxPhones) {
                throw new MaxItemsException(maxPhones);
            }
        }

        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        String normalizedNumber = normalizeNumber(configuration, phone.getRawNumber());
        // The normalized number is recomputed on every save, so it always follows the current raw
        // number and owner configuration.
        phone.setNormalizedNumber(normalizedNumber);

        if (phone instanceof MobilePhone) {
            final MobilePhone mobilePhone = (MobilePhone) phone;
            if (currentCopy != null) {
                // The normalized number must be compared, as the raw number may have changed but the numbers are the same
                final String currentCopyNormalizedNumber = currentCopy.getNormalizedNumber();
                if (!normalizedNumber.equals(currentCopyNormalizedNumber)) {
                    // Mobile phone changed. Remove the previous verification and enabled status
                    if (currentCopy.getUser().equals(getLoggedUser())) {
                        markUnverified(mobilePhone);
                    }
                    // Warn the old phone about this change and that won't be valid for future sms operations.
                    sendSmsToOldMobilePhone((MobilePhone) currentCopy);
                }
            }
        }
        // Nothing is handed to onAfterSave, which does not use it.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.user().network());
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final Phone phone) {
        final PhoneExtensionPointEvent event;
        try {
            // Maps the operation to the event constant with the same name; an operation without a
            // matching constant makes valueOf throw, and no extension point runs.
            event = PhoneExtensionPointEvent.valueOf(operation.name());
        } catch (Exception e) {
            // No extension point for this operation
            return null;
        }
        BasicUser user = phone.getUser();
        // Extension points are filtered by the group of the owner's user and receive the phone
        // under the attribute name phone.
        Group group = user.getUser().getGroup();
        ExtensionPointAccessor extensionPoint = extensionPointService.newAccessor(event, new ExtensionPointFilter(group));
        return extensionPoint.attribute("phone", phone);
    }

    @Override
    protected EntityLogDescriptor resolveLogDescriptor(final Phone phone) {
        // Name, raw number and hidden flag are logged with labels, while derived values (formatted
        // and normalized numbers) and the owner are left out of the log.
        EntityLogDescriptor log = new EntityLogDescriptor(resolveDTOType(phone)).property(PhoneDTO.NAME, GeneralKeys.Ui.NAME).property(PhoneDTO.RAW_NUMBER, UsersKeys.Phones.NUMBER)
                .property(PhoneDTO.HIDDEN, UsersKeys.Phones.HIDDEN).ignore(PhoneDTO.FORMATTED_NUMBER).ignore(PhoneDTO.NORMALIZED_NUMBER).ignore(PhoneDTO.USER);
        if (phone instanceof LandLinePhone) {
            log.property(LandLinePhoneDTO.EXTENSION, UsersKeys.Phones.EXTENSION);
        } else if (phone instanceof MobilePhone) {
            // Mobiles also log verification and SMS flags; the code send date changes on every
            // send and is ignored.
            log.property(MobilePhoneDTO.VERIFIED, UsersKeys.Phones.VERIFIED).property(MobilePhoneDTO.ENABLED_FOR_SMS, UsersKeys.Phones.ENABLED_FOR_SMS)
                    .ignore(MobilePhoneDTO.VERIFICATION_CODE_SEND_DATE);
        }
        return log;
    }

    @Override
    protected Validator resolveValidator(final PhoneDTO dto) {
        BasicUser user;
        // For an existing phone the owner is read from the stored entity, not from the DTO, so the
        // validation configuration follows the stored owner's group.
        if (dto.isPersistent()) {
            user = find(dto.getId()).getUser();
        } else {
            user = conversionHandler.convert(BasicUser.class, dto.getUser());
        }
        return getValidator(dto, user.getUser().getGroup());
    }

    @Override
    protected boolean shouldCheckConfirmationPassword(final Phone phone, final CRUDOperation operation) {
        User loggedUser = getLoggedUser();
        // Only the owner is ever asked; an edit by anyone else never needs the confirmation
        // password.
        if (phone.getUser().equals(loggedUser)) {
            // If the user does not have a confirmation password, then he should not be asked for it
            PasswordType confirmationPassword = passwordHandler.getConfirmationPasswordType();
            if (confirmationPassword == null) {
                return false;
            }
            // Only creating a mobile has the special case; every other operation by the owner asks
            // for the password.
            if (phone instanceof MobilePhone && operation == CRUDOperation.CREATE) {
                // When the confirmation password is sent by SMS, only ask if it can be received
                if (confirmationPassword.getPasswordMode() != PasswordMode.OTP) {
                    return true;
                }
                // The password is asked unless OTP is sent only through SMS channels that include
                // SMS, in which case it depends on a receiving phone.
                boolean bySms = confirmationPassword.getOtpSendMediums().contains(SendMedium.SMS);
                if (!bySms) {
                    return true;
                }
                // Check if there is any mobile phone to receive the password
                boolean hasForSms = false;
                // The owner's phones as returned by listByUser, so a mobile filtered out as hidden
                // there does not count as able to receive the OTP.
                List<Phone> phones = listByUser(loggedUser);
                for (Phone current : phones) {
                    if (current instanceof MobilePhone && ((MobilePhone) current).isEnabledForSms()) {
                        hasForSms = true;
                        break;
                    }
                }
                // A user creating their first SMS-capable mobile is not asked for an OTP they
                // could not receive.
                return hasForSms;

            }
            return true;
        }
        return false;
    }

    @Override
    protected BidiMap<Class<? extends Phone>, Class<? extends PhoneDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    private boolean canCreatePhone(final BasicUser user, final PhoneNature type) {
        // Without edit permission on the phone profile field no phone can be created, whatever the
        // limits.
        if (!canManagePhones(user)) {
            return false;
        }
        long count = getPhoneCount(type, user);
        ProductAccessor product = productsHandler.getAccessor(user).product();
        // Creation is allowed while the count is below the product limit; for example a limit of 3
        // with 3 phones gives false.
        switch (type) {
            case LANDLINE:
                if (product.getMaxLandlinePhones() > count) {
                    return true;
                }
                break;
            case MOBILE:
                if (product.getMaxMobilePhones() > count) {
                    return true;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
        return false;
    }

    private boolean canManagePhones(final BasicUser user) {
        return profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT);
    }

    private boolean canManagePrivacy(final BasicUser user) {
        return profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.MANAGE_PRIVACY);
    }

    private PhoneListData doGetPhoneListData(final BasicUser user) {
        PhoneListData data = new PhoneListData();
        OutboundSmsConfiguration outboundSmsConfiguration = configurationHandler.getAccessor(user).getOutboundSmsConfiguration();
        // SMS counts as enabled only when the owner's configuration has an outbound SMS
        // configuration and it is enabled.
        boolean smsEnabled = outboundSmsConfiguration != null && outboundSmsConfiguration.isEnabled();
        SessionData sessionData = getSessionData();
        boolean loggedAsPhoneOwner = user.equals(sessionData.getLoggedBasicUser());
        // A session that owns the operator counts as the phone owner too, so it may verify and
        // enable the operator's mobiles.
        if (!loggedAsPhoneOwner && user instanceof Operator) {
            Operator operator = (Operator) user;
            loggedAsPhoneOwner = sessionData.isOwnerOf(operator);
        }
        data.setPhones(conversionHandler.convertList(PhoneVO.class, listByUser(user)));
        data.setManagesPhones(canManagePhones(user));
        data.setCanCreateLandlinePhone(canCreatePhone(user, PhoneNature.LANDLINE));
        data.setCanCreateMobilePhone(canCreatePhone(user, PhoneNature.MOBILE));
        // The limits are sent only when the user may manage phones; otherwise they are left unset.
        if (data.isManagesPhones()) {
            ProductAccessor product = productsHandler.getAccessor(user).product();
            data.setMaxLandLinePhones(product.getMaxLandlinePhones());
            data.setMaxMobilePhones(product.getMaxMobilePhones());
        }
        data.setSmsEnabled(smsEnabled);
        data.setCanVerify(smsEnabled && loggedAsPhoneOwner);
        data.setCanEnableForSms(smsEnabled && loggedAsPhoneOwner);
        return data;
    }

    private void fillPhoneData(final ConfigurationAccessor configuration, final PhoneData data, final Phone phone) {
        data.setConfiguration(configurationService.toPhoneConfiguration(configuration));
        boolean canManagePrivacy = canManagePrivacy(phone.getUser());
        data.setCanManagePrivacy(canManagePrivacy);
        // True when the user cannot edit phones but may still manage privacy, so only the hidden
        // flag can be changed.
        data.setCanOnlySetPrivate(!canManagePhones(phone.getUser()) && canManagePrivacy);
        data.setFormattedNumber(getFormatter().format(phone));
    }

    /**
     * Precedence: the user's configuration, then the group's, then the session's.
     */
    private ConfigurationAccessor getConfiguration(final Group group, final User user) {
        ConfigurationAccessor config;
        if (user != null) {
            config = configurationHandler.getAccessor(user);
        } else if (group != null) {
            config = configurationHandler.getAccessor(group);
        } else {
            config = getConfiguration();
        }
        return config;
    }

    private String getDefaultPhoneName(final Phone phone) {
        long count = 0;
        MessageKey nameKey;
        // Counts the owner's existing phones of the new phone's nature before the new one is
        // saved.
        switch (phone.getNature()) {
            case LANDLINE:
                QLandLinePhone qp = QLandLinePhone.landLinePhone;
                DBQuery<?> llQuery = from(qp);
                llQuery.where(qp.user().eq(phone.getUser()));
                count = llQuery.count();
                nameKey = UsersKeys.Phones.LANDLINE_DEFAULT_NAME;
                break;
            case MOBILE:
                QMobilePhone qmp = QMobilePhone.mobilePhone;
                DBQuery<?> mQuery = from(qmp);
                mQuery.where(qmp.user().eq(phone.getUser()));
                count = mQuery.count();
                nameKey = UsersKeys.Phones.MOBILE_DEFAULT_NAME;
                break;
            default:
                throw new IllegalArgumentException();
        }
        // The first phone gets the plain name (null argument); otherwise the next number is used,
        // e.g. 2 existing mobiles yield a name with 3.
        return translationHandler.message(nameKey, count == 0 ? null : count + 1);
    }

    private LandLinePhoneData getLandLineData(final ConfigurationAccessor config, final LandLinePhone phone) throws FrameworkException {
        LandLinePhoneData data = new LandLinePhoneData();
        fillPhoneData(config, data, phone);
        // Tells the view whether the owner's configuration enables a landline extension.
        data.setExtensionEnabled(config.isLandLineEnableExtension());
        return data;
    }

    private MobilePhoneData getMobileData(final ConfigurationAccessor config, final MobilePhone phone) throws FrameworkException {
        OutboundSmsConfiguration outboundSms = config.getOutboundSmsConfiguration();
        boolean smsEnabled = outboundSms != null && outboundSms.isEnabled();
        MobilePhoneData data = new MobilePhoneData();
        fillPhoneData(config, data, phone);
        data.setSmsEnabled(smsEnabled);
        data.setVerified(phone.isVerified());
        SessionData sessionData = getSessionData();
        // Manual verification is offered only to the system, the owner's administrators or
        // brokers, and only when SMS is enabled; for other sessions the flag is left unset.
        if (sessionData.isSystem() || sessionData.isAdminOf(phone.getUser()) || sessionData.isBrokerOf(phone.getUser())) {
            data.setCanManuallyVerify(smsEnabled);
        }
        return data;
    }

    private MobilePhone getMobilePhone(final Long id, final boolean verified) {
        // The phone must exist and be a mobile; its verified state must then equal the requested
        // one, or IllegalActionException is thrown.
        MobilePhone phone = find(MobilePhone.class, id);
        if (phone.isVerified() != verified) {
            throw new IllegalActionException();
        }
        return phone;
    }

    private long getPhoneCount(final PhoneNature type, final BasicUser user) {
        // Counts only phones of the given nature for the user, hidden ones included, since no
        // hidden filter is applied.
        return from().where($.user().eq(user), $.nature.eq(type)).count();
    }

    private boolean isVerificationCodeExpired(final MobilePhone mobile) {
        final Date date = mobile.getVerificationCodeSendDate();
        if (date == null) {
            // A code with no send date counts as expired.
            return true;
        }
        final Date limit = DateHelper.subtract(new Date(), MAX_VERIFICATION_CODE_LIFESPAN);
        // For example, a code sent at 10:00 is still valid at 11:59 (limit 9:59 is before 10:00)
        // but expired at 12:00, where the limit equals the send date.
        return !limit.before(date);
    }

    private boolean isVerificationCodeSent(final MobilePhone mobile) {
        final Date date = mobile.getVerificationCodeSendDate();
        if (date != null) {
            return true;
        }
        return false;
    }

    private void markAsEnabledForSms(final MobilePhone phone, final boolean enabled) {
        // Disabling is always allowed; enabling needs a verified phone.
        if (!phone.isVerified() && enabled) {
            throw new IllegalActionException();
        }
        phone.setEnabledForSms(enabled);
    }

    /**
     * Besides clearing the verification fields, SMS use is disabled, since only verified phones
     * may be enabled.
     */
    private void markUnverified(final MobilePhone phone) {
        phone.setVerificationDate(null);
        phone.setVerificationCode(null);
        phone.setVerificationCodeSendDate(null);
        phone.setFailedVerificationAttempts(null);
        phone.setEnabledForSms(false);
    }

    /**
     * Clears the pending code data and records the verification time, leaving the SMS-enabled flag
     * unchanged.
     */
    private void markVerified(final MobilePhone phone) {
        phone.setVerificationDate(new Date());
        phone.setVerificationCode(null);
        phone.setVerificationCodeSendDate(null);
        phone.setFailedVerificationAttempts(null);
    }

    /**
     * Notifies a mobile phone that was enabled for SMS that it is no longer valid for SMS operations, when outbound SMS is enabled
     */
    private void sendSmsToOldMobilePhone(final MobilePhone mobile) {
        // The notice is sent only when the owner's configuration has outbound SMS enabled and the
        // phone itself was enabled for SMS.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(mobile.getUser());
        OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        if (smsConfiguration != null && smsConfiguration.isEnabled()) {
            if (mobile.isEnabledForSms()) {
                outboundSmsHandler.send(mobile, message(MessagingKeys.Notifications.SMS_PHONE_NO_LONGER_CAPABLE_FOR_SMS_OPERATIONS),
                        OutboundSmsType.MOBILE_PHONE_NO_LONGER_VALID_FOR_SMS_OPERATIONS);
            }
        }
    }
}
