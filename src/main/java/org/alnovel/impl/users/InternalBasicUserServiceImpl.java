/*
 * Builds the data for a user's full profile edit page and saves that whole profile in one request:
 * the basic user fields, phones, addresses, contact infos and images. saveFullProfile first calls
 * validate(params), which resolves the target user and rejects guests and operators. It then
 * checks the confirmation password, the ownership of every referenced id and the item counts, and
 * gathers all errors into one exception before anything is written. Only then are the parts saved
 * in a fixed order, with each failure wrapped under its params property name and list index. The
 * string constants name the params properties, which are read by name through InvocationContext,
 * and they also key the errors.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.model.AggregatedFrameworkExceptions;
import org.alnovel.server.model.NestedFrameworkException;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.server.model.users.users.UserProfileAddressesData;
import org.alnovel.server.model.users.users.UserProfileContactInfosData;
import org.alnovel.server.model.users.users.UserProfileImagesData;
import org.alnovel.server.model.users.users.UserProfilePhonesData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link InternalBasicUserServiceLocal}
 * 
 */
@Service
public class InternalBasicUserServiceImpl extends BaseServiceImpl implements InternalBasicUserServiceLocal {

    // Property names of the save params
    private static final String USER = "user";
    private static final String CONFIRMATION_PASSWORD = "confirmationPassword";
    /**
     * LAND_LINE_PHONES, MOBILE_PHONES, ADDRESSES, CONTACT_INFOS and IMAGES are never read from the
     * params; they only key the count errors raised by checkMinMax. The CREATE_, MODIFY_, REMOVE_,
     * ADD_ and REORDER_ names are read from SaveFullProfileParams by name, so each must match a
     * property of that class.
     */
    private static final String LAND_LINE_PHONES = "landLinePhones";
    private static final String CREATE_LAND_LINE_PHONES = "createLandLinePhones";
    private static final String MODIFY_LAND_LINE_PHONES = "modifyLandLinePhones";
    private static final String MOBILE_PHONES = "mobilePhones";
    private static final String CREATE_MOBILE_PHONES = "createMobilePhones";
    private static final String MODIFY_MOBILE_PHONES = "modifyMobilePhones";
    private static final String REMOVE_PHONES = "removePhones";
    private static final String ADDRESSES = "addresses";
    private static final String CREATE_ADDRESSES = "createAddresses";
    private static final String MODIFY_ADDRESSES = "modifyAddresses";
    private static final String REMOVE_ADDRESSES = "removeAddresses";
    private static final String CONTACT_INFOS = "contactInfos";
    private static final String CREATE_CONTACT_INFOS = "createContactInfos";
    private static final String MODIFY_CONTACT_INFOS = "modifyContactInfos";
    private static final String REMOVE_CONTACT_INFOS = "removeContactInfos";
    private static final String IMAGES = "images";
    private static final String ADD_IMAGES = "addImages";
    private static final String REMOVE_IMAGES = "removeImages";
    private static final String REORDER_IMAGES = "reorderImages";

    /**
     * Lets the Validator read the confirmation password out of a SaveFullProfileParams, with
     * errors keyed by "confirmationPassword". get casts its argument, so any other object type
     * fails with ClassCastException.
     */
    private static class ConfirmationPasswordAccess implements PropertyAccess {
        @Override
        public Object get(final Object object) {
            return ((SaveFullProfileParams) object).getConfirmationPassword();
        }

        @Override
        public Object getIdentifier() {
            // The identifier is the property name itself, so errors are keyed the same way as the
            // CONFIRMATION_PASSWORD entry that validate(params) sets on the aggregate.
            return getPropertyName();
        }

        @Override
        public String getPropertyName() {
            return CONFIRMATION_PASSWORD;
        }
    }

    /**
     * The accessor holds no state, so one shared instance serves every validation.
     */
    private static final ConfirmationPasswordAccess CONFIRMATION_PASSWORD_ACCESS = new ConfirmationPasswordAccess();

    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private UserAddressServiceLocal userAddressService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private UserImageServiceLocal userImageService;

    /**
     * Overwrites DTO values that the current session may not change, so client-sent values for
     * those fields are discarded before saving. A system session skips everything. For each simple
     * basic field without EDIT, the entity's current value is copied into the DTO. For a UserDTO
     * and User pair, any hide flag without MANAGE_PRIVACY is forced as well: a not yet saved user
     * gets the group default, and a saved user gets its stored flag.
     */
    @Override
    public void applyPermissionsToBasicFields(final BasicUserDTO dto, final BasicUser basicUser) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            return;
        }
        final Map<ProfileField, Set<ProfileFieldAction>> fieldActions = profileFieldHandler.getFieldActionsMap(basicUser);
        for (final BasicProfileField profileField : BasicProfileField.simple()) {
            final Set<ProfileFieldAction> actions = fieldActions.get(profileField);
            // A field missing from the actions map counts as not editable, so its value is always
            // restored from the entity.
            final boolean editable = actions != null && actions.contains(ProfileFieldAction.EDIT);
            if (!editable) {
                final org.alnovel.model.Property<String, ?> property = profileField.property();
                // The cast to String assumes every simple field holds a String value.
                dto.set(property, (String) profileFieldHandler.getFieldValue(basicUser, profileField));
            }
            if (dto instanceof UserDTO && basicUser instanceof User) {
                final User user = (User) basicUser;
                final org.alnovel.model.Property<Boolean, ?> hideProperty = profileField.hideProperty();
                if (hideProperty != null) {
                    final boolean managePrivacy = actions != null && actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
                    if (!managePrivacy) {
                        // A transient user has no stored hidden state yet, so the group's default
                        // is used.
                        if (basicUser.isTransient()) {
                            dto.set(hideProperty, profileFieldHandler.isDefaultHidden(user.getGroup(), profileField));
                        } else {
                            dto.set(hideProperty, profileFieldHandler.isHidden(basicUser, profileField, null));
                        }
                    }
                }
            }
        }
    }

    /**
     * Gathers everything the edit page needs: the user's current data, and for each section its
     * configuration, its limits, a template DTO for a new item and the existing items. Guests get
     * PermissionDeniedException, and an operator locator gets EntityNotFoundException from
     * ensureNotOperator.
     */
    @Override
    public SaveFullProfileData getEditFullProfileData(final UserLocatorVO locator) throws FrameworkException {
        final User user = ensureNotOperator(locator);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);

        final SaveFullProfileData profile = new SaveFullProfileData();
        profile.setUserVO(conversionHandler.convert(BasicUserVO.class, user));

        final EditProfileData editData = (EditProfileData) userService.getData(user.getId());
        profile.setUser(editData);
        // Made before the nested phone, address, contact info and image service calls below, the
        // same call that saveFullProfile makes after its own password check.
        passwordHandler.ignoreNextConfirmationPasswords();

        // Phones
        final UserProfilePhonesData phoneConfig = new UserProfilePhonesData();
        phoneConfig.setConfiguration(configurationService.toPhoneConfiguration(configuration));
        phoneConfig.setLandLineRequired(configuration.isLandLineRequired());
        phoneConfig.setMobileRequired(configuration.isMobileRequired());
        // Maximum counts come from the user's product. The same limits are enforced again in
        // validate(params) when saving.
        phoneConfig.setMaxLandLines(products.product().getMaxLandlinePhones());
        phoneConfig.setMaxMobiles(products.product().getMaxMobilePhones());

        // The one params object is reused: only the nature changes between the land line and
        // mobile templates, and both keep the suggested name and the same user.
        PhoneDataParams phoneParams = new PhoneDataParams();
        phoneParams.setSuggestPhoneName(true);
        phoneParams.setUser(locator);
        phoneParams.setNature(PhoneNature.LANDLINE);
        phoneConfig.setLandLinePhone((LandLinePhoneDTO) phoneService.getDataForNew(phoneParams).getDto());
        phoneParams.setNature(PhoneNature.MOBILE);
        phoneConfig.setMobilePhone((MobilePhoneDTO) phoneService.getDataForNew(phoneParams).getDto());

        profile.setPhoneConfiguration(phoneConfig);
        // Phones are loaded and converted once, then split by DTO type; a phone DTO that is
        // neither LandLinePhoneDTO nor MobilePhoneDTO lands in neither list.
        final List<PhoneDTO> phoneDTOs = phoneService.listByUser(user).stream()
                .map(phoneService::toDTO)
                .collect(Collectors.toList());
        profile.setLandLinePhones(phoneDTOs.stream()
                .filter(LandLinePhoneDTO.class::isInstance)
                .map(LandLinePhoneDTO.class::cast)
                .collect(Collectors.toList()));
        profile.setMobilePhones(phoneDTOs.stream()
                .filter(MobilePhoneDTO.class::isInstance)
                .map(MobilePhoneDTO.class::cast)
                .collect(Collectors.toList()));

        // Addresses
        final UserProfileAddressesData addressConfig = new UserProfileAddressesData();
        addressConfig.setConfiguration(configurationService.toAddressConfiguration(configuration));
        addressConfig.setMaxAddresses(products.product().getMaxAddresses());
        addressConfig.setRequired(configuration.isRequiredAddress());
        UserAddressDataParams addressParams = new UserAddressDataParams();
        addressParams.setUser(locator);
        addressParams.setSuggestAddressName(true);
        addressConfig.setAddress(userAddressService.getDataForNew(addressParams).getDto());
        profile.setAddressConfiguration(addressConfig);
        profile.setAddresses(userAddressService.listByUser(user).stream()
                .map(userAddressService::toDTO)
                .collect(Collectors.toList()));

        // Contact infos
        final UserProfileContactInfosData contactInfoConfig = new UserProfileContactInfosData();
        contactInfoConfig.setCustomFields(conversionHandler.convertList(CustomFieldDetailedVO.class, contactInfoFieldService.listEnabled(user)));
        // Unlike the other limits, the contact info maximum comes from products.member(), not
        // products.product().
        contactInfoConfig.setMaxContactInfos(products.member().getMaxContactInfos());
        contactInfoConfig.setContactInfo(contactInfoService.getDataForNew(locator).getDto());
        profile.setContactInfoConfiguration(contactInfoConfig);
        profile.setContactInfos(contactInfoService.list(user).stream()
                .map(contactInfoService::toDTO)
                .collect(Collectors.toList()));

        // Images
        final UserProfileImagesData imagesConfig = new UserProfileImagesData();
        // The image list data already carries the images, the manage flag and the maximum, so no
        // separate image query is made.
        ImagesListData imagesListData = userImageService.getListData(locator);
        imagesConfig.setCanManage(imagesListData.isCanManage());
        imagesConfig.setMaxImages(imagesListData.getMaxImages());
        profile.setImageConfiguration(imagesConfig);
        profile.setImages(imagesListData.getImages());

        return profile;
    }

    @Override
    public AbstractViewProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        // Operator and non-operator profiles are viewed through different services, so the locator
        // is resolved first only to pick one.
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        if (basicUser.isOperator()) {
            return operatorService.getViewProfileData(locator);
        }
        return userService.getViewProfileData(locator);
    }

    @Override
    public SaveFullProfileResult saveFullProfile(final SaveFullProfileParams params) throws FrameworkException {
        // validate throws before any write if anything is wrong, so the saves below run only on
        // params that passed every check.
        final User user = validate(params);
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        // The confirmation password is demanded only when users edit their own profile; editing
        // another user's profile skips it.
        if (user.equals(loggedUser)) {
            final String password = params.getConfirmationPassword();
            passwordHandler.checkConfirmationPassword(password);
        }
        passwordHandler.ignoreNextConfirmationPasswords();

        final SaveFullProfileResult result = new SaveFullProfileResult();

        // Modify user
        final UserDTO dto = params.getUser();
        if (dto != null) {
            try {
                // Make sure the non editable props are preserved
                applyPermissionsToBasicFields(dto, user);

                userService.save(dto);
            } catch (final FrameworkException e) {
                // Errors from the user save are nested under "user", matching the key
                // validate(params) uses for user errors.
                throw new NestedFrameworkException(e, USER);
            }
        }

        // Save / remove phones
        result.setCreatedLandLinePhones(save(params, CREATE_LAND_LINE_PHONES, phoneService));
        save(params, MODIFY_LAND_LINE_PHONES, phoneService);
        result.setCreatedMobilePhones(save(params, CREATE_MOBILE_PHONES, phoneService));
        save(params, MODIFY_MOBILE_PHONES, phoneService);
        remove(params, REMOVE_PHONES, phoneService);

        // Save / remove contact infos
        result.setCreatedContactInfos(save(params, CREATE_CONTACT_INFOS, contactInfoService));
        save(params, MODIFY_CONTACT_INFOS, contactInfoService);
        remove(params, REMOVE_CONTACT_INFOS, contactInfoService);

        // Save / remove addresses
        result.setCreatedAddresses(save(params, CREATE_ADDRESSES, userAddressService));
        save(params, MODIFY_ADDRESSES, userAddressService);
        remove(params, REMOVE_ADDRESSES, userAddressService);

        // Add/remove images
        result.setCreatedImages(doThrowing(params, ADD_IMAGES, (Long id) -> {
            final TempImage image = entityManagerHandler.find(TempImage.class, id);
            return userImageService.importTempImage(user, image);
        }));
        // Removal failures other than EntityNotFoundException still abort through doThrowing with
        // the index of the failing id.
        processEach(params, REMOVE_IMAGES, id -> {
            try {
                userImageService.remove(id);
            } catch (EntityNotFoundException e) {
                // Images that no longer exist are ignored
            }
        });

        // Reorder images
        final List<Long> reorderImages = params.getReorderImages();
        if (CollectionHelper.isNotEmpty(reorderImages)) {
            // The temporary ids to be replaced by the saved ids' (if the image was added on this request)
            final List<Long> tempIds = CollectionHelper.orEmpty(params.getAddImages());
            // An empty ADD_IMAGES list gives empty tempIds, so no id is ever replaced and newIds
            // is never indexed.
            final List<Long> newIds = CollectionHelper.orEmpty(result.getCreatedImages());
            for (int i = 0; i < reorderImages.size(); i++) {
                final Long id = reorderImages.get(i);
                final int tempIndex = tempIds.indexOf(id);
                if (tempIndex >= 0) {
                    // Replace by the saved id
                    reorderImages.set(i, newIds.get(tempIndex));
                }
            }
            userImageService.saveOrder(new UserLocatorVO(user.getId()), reorderImages);
        }

        return result;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Variant for counts that have only a maximum and no required rule.
     */
    private void checkMinMax(final AggregatedFrameworkExceptions agg, final String propertyName, final int current, final int creating, final int removing,
            final int max) throws ValidationException {
        checkMinMax(agg, propertyName, current, creating, removing, max, false, null);
    }

    private void checkMinMax(final AggregatedFrameworkExceptions agg, final String propertyName, final int current, final int creating, final int removing,
            final int max, final boolean required, final MessageKey requiredKey) throws ValidationException {
        // next is the count after the save. Example: max 3, current 2, creating 2, removing 0
        // gives next 4, so a MaxItemsException(3) is set. A max of 0 or less means no limit. A
        // required kind with current 1 and removing 1 gives next 0, which sets a required error
        // labelled with requiredKey. The maximum check wins when both apply.
        final int next = current + creating - removing;
        if (max > 0 && next > max) {
            agg.set(propertyName, new MaxItemsException(max));
        } else if (next <= 0 && required) {
            final String label = message(requiredKey);
            agg.set(propertyName, new ValidationException(message(GeneralKeys.Errors.REQUIRED, label)));
        }
    }

    /**
     * Reads a list by property name and applies process to each element in order, collecting the
     * results. A null or empty list returns an immutable empty list. The first FrameworkException
     * is rethrown wrapped with the property name and the element's index, and elements already
     * processed stay processed. Catching it around Function.apply compiles only because
     * FrameworkException is unchecked, as validate's RuntimeException variable also shows.
     */
    private <T, R> List<R> doThrowing(final SaveFullProfileParams params, final String propertyName, final Function<T, R> process) {
        @SuppressWarnings("unchecked")
        final List<T> elements = (List<T>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        if (CollectionHelper.isEmpty(elements)) {
            return Collections.emptyList();
        }
        final List<R> result = new ArrayList<>(elements.size());
        for (int i = 0; i < elements.size(); i++) {
            final T element = elements.get(i);
            try {
                R r = process.apply(element);
                result.add(r);
            } catch (final FrameworkException e) {
                throw new NestedFrameworkException(e, propertyName, i);
            }
        }
        return result;
    }

    /**
     * Transforms the locator into the user, ensuring it is not an operator
     */
    private User ensureNotOperator(final UserLocatorVO locator) {
        // The guest check comes before the lookup, so a guest never learns whether the locator
        // exists.
        if (isGuest()) {
            throw new PermissionDeniedException();
        }
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        // An operator is reported as a missing User, carrying the locator's id and principal,
        // rather than as a permission error.
        if (basicUser.isOperator()) {
            final EntityNotFoundException enfe = new EntityNotFoundException(User.class);
            enfe.setId(locator.getId());
            enfe.setKey(locator.getPrincipal());
            throw enfe;
        }
        return (User) basicUser;
    }

    /**
     * Ensures the elements from a property of the save params are owned by the target user, adding an exception to the given aggregated exceptions
     */
    private <E extends BaseEntity> void ensureUser(final User user, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params,
            final String propertyName, final Class<E> type, final Function<E, ? extends BasicUser> userResolver) {
        ensureUser(user, agg, params, propertyName, type, userResolver, null);
    }

    /**
     * Ensures the elements from a property of the save params are owned by the target user and satisfies an additional condition, adding an exception to the
     * given aggregated exceptions
     */
    private <E extends BaseEntity> void ensureUser(final User user, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params,
            final String propertyName, final Class<E> type, final Function<E, ? extends BasicUser> userResolver, final Predicate<E> isValid) {

        @SuppressWarnings("unchecked")
        final List<Long> ids = (List<Long>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        // A null list is skipped; an empty one simply loops zero times.
        if (ids == null) {
            return;
        }
        // agg.add is called once for every id, with null when the entity passes, so errors are
        // recorded per position in the list.
        for (final Long id : ids) {
            final E entity = entityManagerHandler.find(type, id);
            final BasicUser entityUser = userResolver.apply(entity);
            EntityNotFoundException e = null;
            // An entity owned by someone else, or one failing isValid, is reported as not found,
            // using the entity's actual class and id.
            if (!user.equals(entityUser) || (isValid != null && !isValid.test(entity))) {
                e = new EntityNotFoundException(entity.getClass(), entity.getId());
            }
            agg.add(propertyName, e);
        }
    }

    private void processEach(final SaveFullProfileParams params, final String propertyName, final Consumer<Long> consumer) {
        // Adapts a consumer to doThrowing; the null results are discarded.
        doThrowing(params, propertyName, (final Long id) -> {
            consumer.accept(id);
            return null;
        });
    }

    private void remove(final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<?, ?, ?, ?> service) {
        // Each id is removed through the service, and failures are wrapped with the property name
        // and index.
        processEach(params, propertyName, service::remove);
    }

    private <DTO extends EntityDTO, ADTO extends DTO, E extends BaseEntity> List<Long> save(final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<E, DTO, ?, ?> service) {
        // Each DTO is saved through the service. The returned list holds the saved ids in input
        // order.
        return doThrowing(params, propertyName, service::save);
    }

    /**
     * Collects every error into one AggregatedFrameworkExceptions instead of stopping at the
     * first, so the client sees all problems at once. Nothing is written here. The resolved target
     * user is returned for saveFullProfile to use.
     */
    private User validate(final SaveFullProfileParams params) {
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        final User user = ensureNotOperator(params.getLocator());
        final UserVO vo = new UserVO(user.getId());
        final AggregatedFrameworkExceptions agg = new AggregatedFrameworkExceptions();

        // Only if the logged user is changing his own profile.
        // And if the user has a required confirmation password.
        if (user.equals(loggedUser)) {
            // When no confirmation password type is configured, the validator has no rules, but it
            // still runs.
            Validator validator = new Validator();
            final PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
            if (confirmationPasswordType != null) {
                validator.property(CONFIRMATION_PASSWORD_ACCESS, confirmationPasswordType).required();
            }
            try {
                validate(validator, params);
            } catch (final FrameworkException e) {
                agg.set(CONFIRMATION_PASSWORD, e);
            }
        }

        // The user entity / details
        try {
            final UserDTO userDTO = params.getUser();
            if (userDTO != null) {
                // A user DTO without an id is bound to the target user. A different id is rejected
                // as not found, so these params cannot edit another user's record.
                if (userDTO.getId() == null) {
                    userDTO.setId(user.getId());
                } else if (!userDTO.getId().equals(user.getId())) {
                    throw new EntityNotFoundException(User.class, userDTO.getId());
                }
                userService.validate(userDTO);
            }
        } catch (final FrameworkException e) {
            agg.set(USER, e);
        }
        // Validate phones
        final Consumer<PhoneDTO> processPhone = (PhoneDTO dto) -> dto.setUser(vo);
        final Function<Phone, BasicUser> phoneUser = Phone::getUser;
        validate(user, agg, params, CREATE_LAND_LINE_PHONES, phoneService, phoneUser, processPhone);
        validate(user, agg, params, MODIFY_LAND_LINE_PHONES, phoneService, phoneUser, processPhone);
        validate(user, agg, params, CREATE_MOBILE_PHONES, phoneService, phoneUser, processPhone);
        validate(user, agg, params, MODIFY_MOBILE_PHONES, phoneService, phoneUser, processPhone);
        ensureUser(user, agg, params, REMOVE_PHONES, Phone.class, phoneUser);

        // Validate addresses
        final Consumer<UserAddressDTO> processAddress = (UserAddressDTO dto) -> dto.setUser(vo);
        final Function<UserAddress, BasicUser> addressUser = UserAddress::getUser;
        validate(user, agg, params, CREATE_ADDRESSES, userAddressService, addressUser, processAddress);
        validate(user, agg, params, MODIFY_ADDRESSES, userAddressService, addressUser, processAddress);
        ensureUser(user, agg, params, REMOVE_ADDRESSES, UserAddress.class, addressUser);

        // Validate contact infos
        final Consumer<ContactInfoDTO> processContactInfos = (ContactInfoDTO dto) -> dto.setUser(vo);
        final Function<ContactInfo, BasicUser> contactInfoUser = ContactInfo::getUser;
        validate(user, agg, params, CREATE_CONTACT_INFOS, contactInfoService, contactInfoUser, processContactInfos);
        validate(user, agg, params, MODIFY_CONTACT_INFOS, contactInfoService, contactInfoUser, processContactInfos);
        ensureUser(user, agg, params, REMOVE_CONTACT_INFOS, ContactInfo.class, contactInfoUser);

        // Validate pictures
        ensureUser(user, agg, params, ADD_IMAGES, TempImage.class, TempImage::getUser, (TempImage i) -> i.getTarget() == TempImageTarget.USER_PROFILE && i.getByUser() != null && i.getByUser().equals(loggedUser));
        ensureUser(user, agg, params, REMOVE_IMAGES, UserImage.class, UserImage::getUser);
        // Reorder ids may be saved UserImages or TempImages added in this request. The resolver
        // returns null for a TempImage failing the same upload conditions, or for another Image
        // type, so the ownership check fails and a not-found error is recorded.
        ensureUser(user, agg, params, REORDER_IMAGES, Image.class, i -> {
            if (i instanceof TempImage) {
                TempImage temp = (TempImage) i;
                if (temp.getTarget() == TempImageTarget.USER_PROFILE && temp.getByUser() != null && temp.getByUser().equals(loggedUser)) {
                    return temp.getUser();
                }
                return null;
            } else if (i instanceof UserImage) {
                return ((UserImage) i).getUser();
            }
            return null;
        });

        // Check min / max
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final List<Phone> phones = phoneService.listByUser(user);
        // Phone removals must be loaded to split them by type. Address and contact info removals
        // are counted only by list size.
        final List<Phone> removePhones = CollectionHelper.orEmpty(params.getRemovePhones()).stream().map(id -> entityManagerHandler.find(Phone.class, id)).collect(Collectors.toList());
        final int createLandLinePhones = CollectionHelper.size(params.getCreateLandLinePhones());
        final int removeLandLinePhones = (int) removePhones.stream().filter(LandLinePhone.class::isInstance).count();
        checkMinMax(agg, LAND_LINE_PHONES, (int) phones.stream().filter(LandLinePhone.class::isInstance).count(), createLandLinePhones, removeLandLinePhones, products.product().getMaxLandlinePhones(), configuration.isLandLineRequired(), UsersKeys.Users.LAND_LINE_PHONE);
        final int createMobilePhones = CollectionHelper.size(params.getCreateMobilePhones());
        final int removeMobilePhones = (int) removePhones.stream().filter(MobilePhone.class::isInstance).count();
        checkMinMax(agg, MOBILE_PHONES, (int) phones.stream().filter(MobilePhone.class::isInstance).count(), createMobilePhones, removeMobilePhones, products.product().getMaxMobilePhones(), configuration.isMobileRequired(), UsersKeys.Users.MOBILE_PHONE);
        final int createAddresses = CollectionHelper.size(params.getCreateAddresses());
        final int removeAddresses = CollectionHelper.size(params.getRemoveAddresses());
        checkMinMax(agg, ADDRESSES, userAddressService.listByUser(user).size(), createAddresses, removeAddresses, products.product().getMaxAddresses(), configuration.isRequiredAddress(), UsersKeys.Users.ADDRESS);
        final int createContactInfos = CollectionHelper.size(params.getCreateContactInfos());
        final int removeContactInfos = CollectionHelper.size(params.getRemoveContactInfos());
        // Contact infos have only a maximum, taken from products.member(). Images likewise have no
        // required rule.
        checkMinMax(agg, CONTACT_INFOS, contactInfoService.list(user).size(), createContactInfos, removeContactInfos, products.member().getMaxContactInfos());
        final int addImages = CollectionHelper.size(params.getAddImages());
        final int removeImages = CollectionHelper.size(params.getRemoveImages());
        checkMinMax(agg, IMAGES, userImageService.listByCategory(user).size(), addImages, removeImages, products.product().getMaxProfileImages());

        // Throws once with everything collected; otherwise the target user is returned.
        agg.throwIfHasExceptions();
        return user;
    }

    /**
     * Checks each DTO in a create or modify list. A persistent DTO must belong to the target user;
     * a new one gets its owner set first. service.validate runs only if the ownership check
     * passed. agg.add is called once per DTO, with null on success. Casting the RuntimeException
     * variable to FrameworkException works because every value it can hold here is either null, an
     * EntityNotFoundException or a caught FrameworkException.
     */
    @SuppressWarnings("unchecked")
    private <DTO extends EntityDTO, ADTO extends DTO, E extends BaseEntity> void validate(final User user, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<E, DTO, ?, ?> service, final Function<E, ? extends BasicUser> userResolver, final Consumer<DTO> setUser) {
        List<ADTO> dtos = (List<ADTO>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        if (dtos == null) {
            return;
        }
        for (final DTO dto : dtos) {
            RuntimeException e = null;
            if (dto.isPersistent()) {
                final E entity = service.find(dto.getId());
                final BasicUser entityUser = userResolver.apply(entity);
                if (!user.equals(entityUser)) {
                    e = new EntityNotFoundException(entity.getClass(), entity.getId());
                }
            } else {
                setUser.accept(dto);
            }
            if (e == null) {
                try {
                    service.validate(dto);
                } catch (final FrameworkException ex) {
                    e = ex;
                }
            }
            agg.add(propertyName, (FrameworkException) e);
        }
    }

}
