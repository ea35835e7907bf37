/*
 * Manages a user's contact infos, with generic CRUD from the base class plus listing, entity and
 * DTO conversion, validation, and save and remove hooks. Custom field values are left out of the
 * generic property copy and handled separately. They are always restricted to the fields
 * listEnabled returns for the owner, in toDTO, toEntity, getData and resolveValidator. How many
 * contact infos a user may have comes from that user's member products. Saving keeps the address
 * link in step on both sides, and removal clears stored image files and custom values.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.QContactInfo;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactInfoServiceImpl extends CRUDServiceImpl<ContactInfo, QContactInfo, ContactInfoDTO, ContactInfoData, UserLocatorVO>
        implements ContactInfoServiceLocal {

    /**
     * Custom values are skipped by the generic copy in both directions, because toDTO and toEntity
     * fill them after filtering by enabled fields.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[] { ContactInfoDTO.CUSTOM_VALUES };

    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private UserAddressServiceLocal userAddressService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;

    public ContactInfoServiceImpl() {
        super(ContactInfo.class, QContactInfo.contactInfo, ContactInfoDTO.class);
    }

    @Override
    public boolean canHaveContactInfos(final User user) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        // Any positive limit allows contact infos, while zero or a negative limit allows none.
        if (products.member().getMaxContactInfos() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ContactInfoListData getContactInfoListData(final UserLocatorVO locator, final boolean includeCustomOperations)
            throws FrameworkException {
        // Resolves the locator to the user entity, which drives the products, permission and list
        // lookups below.
        final User user = conversionHandler.convert(User.class, locator);
        final ProductsAccessor products = productsHandler.getAccessor(user);

        final ContactInfoListData data = new ContactInfoListData();
        final int max = products.member().getMaxContactInfos();
        // Uses list(user), which hides hidden entries unless the logged user manages this user, so
        // the count below may leave those out.
        final List<ContactInfo> contactInfos = list(user);
        data.setMaxContactInfo(max);

        data.setCanManage(permission(user).my().user(Permission.USER_CONTACT_INFO_MANAGE).granted());
        // Creation needs the manage permission and fewer listed entries than the limit. For
        // example, with max 3, two listed entries give true and three give false.
        data.setCanCreate(data.isCanManage() && contactInfos.size() < max);

        // The enabled fields are sent along so the client knows which custom fields apply.
        final List<ContactInfoField> customFields = contactInfoFieldService.listEnabled(user);

        data.setContactInfos(conversionHandler.convertList(ContactInfoVO.class, contactInfos));
        data.setCustomFields(conversionHandler.convertList(CustomFieldDetailedVO.class, customFields));

        // Runnable operations are looked up only on request, once for each converted contact info
        // VO.
        if (includeCustomOperations) {
            data.getContactInfos().forEach(vo -> vo.setCustomOperations(
                    customOperationService.getRunnableOperationsForContactInfo(vo)));
        }

        return data;
    }

    @Override
    public List<ContactInfo> list(final User user) {
        final SessionData sessionData = getSessionData();
        // A logged user who manages this user sees every entry, and anyone else sees only entries
        // that are not hidden.
        final boolean showPrivate = sessionData.manages(user);
        return from()
                .where(
                        $.user().eq(user),
                        showPrivate ? $.id.isNotNull() : $.hidden.isFalse()
                )
                .orderBy($.name.asc())
                .list($);
    }

    @Override
    public ContactInfo newEntity(final UserLocatorVO locator) {
        // The new entity is bound to the located user and gets default values for that user's
        // enabled fields, so listEnabled must see the user first.
        final User user = conversionHandler.convert(User.class, locator);
        final ContactInfo contactInfo = new ContactInfo();
        contactInfo.setUser(user);
        customFieldValueHandler.setDefaultValues(contactInfo, contactInfoFieldService.listEnabled(user));
        return contactInfo;
    }

    @Override
    public ContactInfoDTO toDTO(final ContactInfo contactInfo) {
        final ContactInfoDTO dto = super.toDTO(contactInfo);

        final List<ContactInfoField> enabledFields = contactInfoFieldService.listEnabled(contactInfo.getUser());

        // Values whose field is not enabled for the owner are dropped from the DTO, and this
        // method does not delete them from the entity.
        dto.setCustomValues(contactInfo.getCustomValues()
                .stream()
                .filter(fv -> enabledFields.contains(fv.getField()))
                .map(conversionHandler.convertingFunction(CustomFieldValueDTO.class))
                .collect(Collectors.toList()));
        return dto;
    }

    @Override
    public ContactInfo toEntity(final ContactInfoDTO dto) {
        final ContactInfo contactInfo = super.toEntity(dto);
        // A DTO without a user falls back to the logged user, which must happen before the enabled
        // fields below are resolved for the owner.
        if (contactInfo.getUser() == null) {
            contactInfo.setUser(getLoggedUser());
        }
        final List<ContactInfoField> enabledFields = contactInfoFieldService.listEnabled(contactInfo.getUser());
        // Custom values from the DTO are applied only against the owner's enabled fields.
        customFieldValueHandler.setCustomValues(contactInfo, enabledFields, enabledFields, dto.getCustomValues());

        return contactInfo;
    }

    @Override
    protected void doRemove(final ContactInfo contactInfo, final boolean flush) {
        // Clears the contact info's custom field values before the base removal runs.
        customFieldValueHandler.removeAll(false, contactInfo);
        super.doRemove(contactInfo, flush);
    }

    @Override
    protected ContactInfoData getData(final ContactInfo contactInfo) {
        final User user = contactInfo.getUser();
        // The owner's configuration supplies the phone settings sent with the data.
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ContactInfoData data = new ContactInfoData();
        data.setDto(toDTO(contactInfo));
        data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
        data.setImage(conversionHandler.convert(ContactInfoImageVO.class, contactInfo.getImage()));
        // Offers the owner's addresses so one can be chosen for the contact info.
        data.setAddresses(conversionHandler.convertList(UserAddressVO.class, userAddressService.getAddresses(user, false, false)));
        final List<CustomFieldDetailedVO> customFields = conversionHandler.convertList(CustomFieldDetailedVO.class, contactInfoFieldService.listEnabled(user));
        final Map<String, Object> fieldVariables = new HashMap<>();
        fieldVariables.put("contactInfo", contactInfo);
        // Value-loading scripts see the entity, even an unsaved one, under the variable name
        // "contactInfo", and fill the field VOs that are then attached below.
        customFieldValueHandler.fillValuesFromScript(ContactInfoField.class, LoadValuesScriptFunction.ENTITY,
                fieldVariables, customFields);
        data.setCustomFields(customFields);

        // Custom operations only apply to persistent contact infos
        if (contactInfo.isPersistent()) {
            // The operation lookup gets a VO that carries only the id.
            data.setCustomOperations(customOperationService.getRunnableOperationsForContactInfo(
                    new ContactInfoVO(contactInfo.getId())));
        }

        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final ContactInfo entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ContactInfoDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onAfterSave(final ContactInfo contactInfo, final ContactInfo currentCopy, final Object dataFromOnBeforeSave) {
        // Lets the custom value handler finish its work once the entity is saved.
        customFieldValueHandler.processAfterSave(contactInfo);
    }

    @Override
    protected void onBeforeRemove(final ContactInfo contactInfo) {
        // Removes each image's stored file by image id, and a null image collection counts as
        // empty.
        CollectionHelper.orEmpty(contactInfo.getImages()).stream()
                .map(i -> i.getId())
                .forEach(storedFileHandler::remove);
    }

    @Override
    protected Object onBeforeSave(final ContactInfo contactInfo, final ContactInfo currentCopy) {
        // Compares the address id of the stored copy with the new one, treating a new entity as
        // having no old address.
        final Long oldAddressId = currentCopy == null ? null : SimpleEntity.getId(currentCopy.getAddress());
        final boolean addressChanged = !ObjectHelper.equalsOrBothNull(oldAddressId, SimpleEntity.getId(contactInfo.getAddress()));
        // For example, moving from address 5 to 8 removes the link on 5 (loaded by id) and adds it
        // on 8, keeping 5 unchanged does nothing, and moving from 5 to none only removes.
        if (addressChanged) {
            if (oldAddressId != null) {
                final UserAddress oldAddress = entityManagerHandler.find(UserAddress.class, oldAddressId);
                oldAddress.removeContactInfo(contactInfo);
            }
            if (contactInfo.getAddress() != null) {
                contactInfo.getAddress().addContactInfo(contactInfo);
            }
        }
        // Nothing is handed on to onAfterSave.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Contact infos are scoped through the network of their owning user.
        networkPathRegistry.register($.user().network());
    }

    @Override
    protected Validator resolveValidator(final ContactInfoDTO dto) {
        final User user;
        final ContactInfo contactInfo;
        // A new DTO takes its user from the DTO and a throwaway entity serves as the script
        // variable, while an existing one loads the stored entity and uses its owner instead of
        // the DTO's user.
        if (dto.isTransient()) {
            user = conversionHandler.convert(User.class, dto.getUser());
            contactInfo = new ContactInfo();
            contactInfo.setUser(user);
        } else {
            contactInfo = find(dto.getId());
            user = contactInfo.getUser();
        }
        final Validator validator = new Validator();
        // Without a user the other rules cannot be resolved, so only the required-user error is
        // reported.
        if (user == null) {
            validator.property(ContactInfoDTO.USER, UsersKeys.Users.USER).required();
            return validator;
        }

        // Phone numbers are checked against the country configured for the owner.
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        validator.property(ContactInfoDTO.EMAIL, UsersKeys.ContactInfos.EMAIL).email();
        validator.property(ContactInfoDTO.MOBILE_PHONE, UsersKeys.ContactInfos.MOBILE_PHONE).phoneNumber(configuration.getCountry(), PhoneNature.MOBILE);
        validator.property(ContactInfoDTO.LAND_LINE_PHONE, UsersKeys.ContactInfos.LAND_LINE_PHONE).phoneNumber(configuration.getCountry(), PhoneNature.LANDLINE);
        validator.property(ContactInfoDTO.ADDRESS, UsersKeys.ContactInfos.ADDRESS).entity(UserAddress.class, new BaseEntityValidation<UserAddress>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final UserAddress address) {
                // The chosen address must belong to the same user as the contact info.
                return address.getUser().equals(user);
            }
        });
        final Property extension = validator.property(ContactInfoDTO.LAND_LINE_EXTENSION, UsersKeys.ContactInfos.LAND_LINE_EXTENSION);
        extension.maxLength(PhoneServiceLocal.MAX_EXTENSION_LENGTH);
        // An extension without a landline number is rejected. For example, extension "12" with a
        // blank phone gets the no-phone error as well as the length check.
        if (StringHelper.isNotBlank(dto.getLandLineExtension()) && StringHelper.isBlank(dto.getLandLinePhone())) {
            extension.invalid(UsersKeys.ContactInfos.ERROR_LAND_LINE_EXTENSION_NO_PHONE);
        }
        // Adds one value validation per enabled field, each getting the contact info under the
        // script variable "contactInfo".
        for (final ContactInfoField field : contactInfoFieldService.listEnabled(user)) {
            customFieldValueHandler.addValueValidation(validator, field, QContactInfoFieldValue.contactInfoFieldValue,
                    Collections.singletonMap("contactInfo", (Object) contactInfo));
        }

        return validator;
    }
}
