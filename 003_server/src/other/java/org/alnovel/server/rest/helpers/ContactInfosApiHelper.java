/*
 * Converts contact information between the internal model (value objects, DTOs and the
 * ContactInfoData and ContactInfoListData wrappers) and the REST model, in both directions. Public
 * methods return null for null input, except toContactInfoBinaryValuesForUserProfile,
 * toContactInfoConfigurationForUserProfile and toUserContactInfosListData. Each public method
 * builds on a few private generic factories: newContactInfoManage and newContactInfoEdit stack up
 * the editable forms, newContactInfo and newContactInfoDetailed stack up the read forms, and fill
 * copies the fields every contact info shares. Nested parts such as addresses, images, users,
 * phones, operations, password input and custom fields go to the injected helpers, and no state is
 * kept between calls.
 */
package org.alnovel.server.rest.helpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.EntityVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.model.users.contactinfos.BaseContactInfoDTO;
import org.alnovel.model.users.contactinfos.BaseContactInfoVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contactinfos.IContactInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.UserProfileContactInfosData;
import org.alnovel.server.rest.model.AddressContactInfo;
import org.alnovel.server.rest.model.AddressContactInfoManage;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.ContactInfo;
import org.alnovel.server.rest.model.ContactInfoBasicData;
import org.alnovel.server.rest.model.ContactInfoBinaryValuesForUserProfile;
import org.alnovel.server.rest.model.ContactInfoConfigurationForUserProfile;
import org.alnovel.server.rest.model.ContactInfoDataForEdit;
import org.alnovel.server.rest.model.ContactInfoDataForNew;
import org.alnovel.server.rest.model.ContactInfoDetailed;
import org.alnovel.server.rest.model.ContactInfoEdit;
import org.alnovel.server.rest.model.ContactInfoEditWithId;
import org.alnovel.server.rest.model.ContactInfoManage;
import org.alnovel.server.rest.model.ContactInfoNew;
import org.alnovel.server.rest.model.ContactInfoResult;
import org.alnovel.server.rest.model.ContactInfoView;
import org.alnovel.server.rest.model.INormalizedPhones;
import org.alnovel.server.rest.model.UserContactInfosListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContactInfosApiHelper {

    /**
     * Spring injects these collaborators, and each converts one kind of nested value; the methods
     * below only chain their results.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private AddressesApiHelper addressApiHelper;
    @Autowired
    private PhonesApiHelper phonesApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * fill copies email and phones, plus normalized phones when the target type supports them.
     * Custom values are added only when the input is an AddressContactInfoVO; for any other
     * IContactInfo they stay at the target's default.
     */
    public AddressContactInfo toAddressContactInfo(final IContactInfo input) {
        if (input == null) {
            return null;
        }
        final AddressContactInfo result = new AddressContactInfo();
        fill(result, input);
        if (input instanceof AddressContactInfoVO) {
            result.setCustomValues(apiHelper.toCustomFieldValuesList(((AddressContactInfoVO) input).getCustomValues()));
        }
        return result;
    }

    /**
     * Carries only email, the two phones, the extension and custom values; no id or version
     * reaches the DTO.
     */
    public AddressContactInfoDTO toAddressContactInfoDTO(final AddressContactInfoManage contactInfo) {
        if (contactInfo == null) {
            return null;
        }
        final AddressContactInfoDTO dto = newContactInfoDTO(AddressContactInfoDTO.class, contactInfo);
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(contactInfo.getCustomValues()));
        return dto;
    }

    /**
     * Reverse of toAddressContactInfoDTO. Because the source is a DTO and not a BaseContactInfoVO,
     * fill sets no normalized phones.
     */
    public AddressContactInfoManage toAddressContactInfoManage(final AddressContactInfoDTO contactInfo) {
        if (contactInfo == null) {
            return null;
        }
        final AddressContactInfoManage manage = new AddressContactInfoManage();
        fill(manage, contactInfo);
        manage.setCustomValues(apiHelper.toCustomFieldValuesMap(contactInfo.getCustomValues()));
        return manage;
    }

    public ContactInfo toContactInfo(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        return newContactInfo(ContactInfo.class, vo);
    }

    /**
     * A null list gives an empty map. Keys are the DTO ids turned into strings by ApiHelper.toId,
     * so two DTOs with the same id leave only the later one in the map.
     */
    public Map<String, ContactInfoBinaryValuesForUserProfile> toContactInfoBinaryValuesForUserProfile(final List<ContactInfoDTO> contactInfos) {
        final Map<String, ContactInfoBinaryValuesForUserProfile> result = new HashMap<String, ContactInfoBinaryValuesForUserProfile>();
        for (final ContactInfoDTO dto : CollectionHelper.orEmpty(contactInfos)) {
            final ContactInfoBinaryValuesForUserProfile values = apiHelper.newCustomFieldBinaryValues(ContactInfoBinaryValuesForUserProfile.class, dto.getCustomValues());
            values.setImage(imagesApiHelper.toImage(dto.getImage()));
            result.put(ApiHelper.toId(dto.getId()), values);
        }
        return result;
    }

    /**
     * A null profile yields a disabled configuration: max 0, no editing, no privacy management, no
     * custom fields and no contact info template. Otherwise availability follows the limit, so max
     * 0 passes false to toAvailability and max 3 passes true.
     */
    public ContactInfoConfigurationForUserProfile toContactInfoConfigurationForUserProfile(final UserProfileContactInfosData data) {
        if (data == null) {
            final ContactInfoConfigurationForUserProfile result = new ContactInfoConfigurationForUserProfile();
            result.setAvailability(AvailabilityEnum.DISABLED);
            result.setMaxContactInfos(0);
            result.setEdit(false);
            result.setManagePrivacy(false);
            return result;
        }
        final ContactInfoConfigurationForUserProfile result = new ContactInfoConfigurationForUserProfile();
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        result.setAvailability(apiHelper.toAvailability(data.getMaxContactInfos() > 0, false));
        result.setMaxContactInfos(data.getMaxContactInfos());
        result.setEdit(data.isEdit());
        result.setManagePrivacy(data.isManagePrivacy());
        result.setContactInfo(toContactInfoNew(data.getContactInfo()));
        return result;
    }

    /**
     * data.getDto() is cast to ContactInfoDTO here and in newContactInfoBasicData, so a data
     * object holding another DTO type throws ClassCastException. The edit and remove flags mirror
     * canEdit and canRemove.
     */
    public ContactInfoDataForEdit toContactInfoDataForEdit(final ContactInfoData data) {
        if (data == null) {
            return null;
        }
        final ContactInfoDataForEdit result = newContactInfoBasicData(ContactInfoDataForEdit.class, data);
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        result.setContactInfo(toContactInfoEdit((ContactInfoDTO) data.getDto()));
        result.setImage(imagesApiHelper.toImage(data.getImage()));
        result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(((ContactInfoDTO) data.getDto()).getCustomValues()));
        return result;
    }

    /**
     * Only the shared basic data and the new contact info payload; no permission flags, image or
     * binary values are set.
     */
    public ContactInfoDataForNew toContactInfoDataForNew(final ContactInfoData data) {
        if (data == null) {
            return null;
        }
        final ContactInfoDataForNew result = newContactInfoBasicData(ContactInfoDataForNew.class, data);
        result.setContactInfo(toContactInfoNew((ContactInfoDTO) data.getDto()));
        return result;
    }

    public ContactInfoDetailed toContactInfoDetailed(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        return newContactInfoDetailed(ContactInfoDetailed.class, vo);
    }

    /**
     * Version is copied only for ContactInfoEdit inputs, and id only for the narrower
     * ContactInfoEditWithId. A plain new contact info therefore gives a DTO with neither.
     */
    public ContactInfoDTO toContactInfoDTO(final ContactInfoManage manage) {
        if (manage == null) {
            return null;
        }
        final ContactInfoDTO dto = newContactInfoDTO(ContactInfoDTO.class, manage);
        if (manage instanceof ContactInfoEdit) {
            dto.setVersion(((ContactInfoEdit) manage).getVersion());
            if (manage instanceof ContactInfoEditWithId) {
                dto.setId(apiHelper.fromId(((ContactInfoEditWithId) manage).getId()));
            }
        }
        dto.setName(manage.getName());
        // Boolean.TRUE.equals treats a null hidden flag as false.
        dto.setHidden(Boolean.TRUE.equals(manage.getHidden()));
        // Image and address arrive as string ids and become VO references; newContactInfoManage
        // performs the opposite conversion.
        dto.setImage(ModelHelper.voFromString(ImageVO.class, manage.getImage()));
        dto.setAddress(ModelHelper.voFromString(UserAddressVO.class, manage.getAddress()));
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return dto;
    }

    public ContactInfoEdit toContactInfoEdit(final ContactInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        return newContactInfoEdit(ContactInfoEdit.class, dto);
    }

    /**
     * Same as toContactInfoEdit plus the string form of the DTO id.
     */
    public ContactInfoEditWithId toContactInfoEditWithId(final ContactInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactInfoEditWithId result = newContactInfoEdit(ContactInfoEditWithId.class, dto);
        result.setId(ApiHelper.toId(dto.getId()));
        return result;
    }

    public ContactInfoNew toContactInfoNew(final ContactInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        return newContactInfoManage(ContactInfoNew.class, dto);
    }

    /**
     * Adds hidden and custom values as a map to the basic contact info built by newContactInfo.
     */
    public ContactInfoResult toContactInfoResult(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        final ContactInfoResult result = newContactInfo(ContactInfoResult.class, vo);
        result.setHidden(vo.isHidden());
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        return result;
    }

    /**
     * Built from the DTO inside the data, not from a VO. The image comes from data.getImage() and
     * not from the DTO, and custom operations are appended after any operations the result already
     * holds.
     */
    public ContactInfoView toContactInfoView(final ContactInfoData data) {
        if (data == null) {
            return null;
        }
        final ContactInfoDTO dto = (ContactInfoDTO) data.getDto();
        final ContactInfoView result = newContactInfo(ContactInfoView.class, dto);
        result.setCanEdit(data.isEditable());
        result.setEditable(result.getCanEdit());
        result.setAddress(addressApiHelper.toAddress(dto.getAddress()));
        result.setImage(imagesApiHelper.toImage(data.getImage()));
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setHidden(dto.isHidden());
        result.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(result.getOperations()::add);
        return result;
    }

    /**
     * There is no null check, so data must not be null. canEdit and canManage both come from
     * isCanManage.
     */
    public UserContactInfosListData toUserContactInfosListData(final ContactInfoListData data) {
        final UserContactInfosListData result = new UserContactInfosListData();
        result.setCanEdit(data.isCanManage());
        result.setCanManage(result.getCanEdit());
        result.setCanCreate(data.isCanCreate());
        result.setMaxContactInfos(data.getMaxContactInfo());
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        CollectionHelper.orEmpty(data.getContactInfos()).stream().map(this::toContactInfoResult).forEach(result.getContactInfos()::add);
        // A null limit counts as available and only an explicit 0 disables: null gives true, 0
        // gives false, and 5 gives true.
        result.setAvailability(apiHelper.toAvailability(data.getMaxContactInfo() == null || data.getMaxContactInfo().intValue() != 0, false));
        return result;
    }

    /**
     * dest is the REST IContactInfo and source the model IContactInfo, which share only a name.
     * Email, phones and extension are always copied. Normalized phones need a BaseContactInfoVO
     * source and an INormalizedPhones target. Address and image need both sides to be contact info
     * types, so DTO sources only get the common fields.
     */
    private void fill(final org.alnovel.server.rest.model.IContactInfo dest, final IContactInfo source) {
        dest.setEmail(source.getEmail());
        dest.setMobilePhone(source.getMobilePhone());
        dest.setLandLinePhone(source.getLandLinePhone());
        dest.setLandLineExtension(source.getLandLineExtension());

        if (dest instanceof INormalizedPhones && source instanceof BaseContactInfoVO) {
            final INormalizedPhones result = (INormalizedPhones) dest;
            final BaseContactInfoVO vo = (BaseContactInfoVO) source;
            result.setNormalizedMobilePhone(vo.getNormalizedMobilePhone());
            result.setNormalizedLandLinePhone(vo.getNormalizedLandLinePhone());
        }

        if (dest instanceof ContactInfo && source instanceof ContactInfoVO) {
            final ContactInfo result = (ContactInfo) dest;
            final ContactInfoVO vo = (ContactInfoVO) source;
            result.setAddress(addressApiHelper.toAddress(vo.getAddress()));
            result.setImage(imagesApiHelper.toImage(vo.getImage()));
        }
    }

    /**
     * apiHelper.newEntity creates the instance from the source entity, and fill then adds the
     * contact fields.
     */
    private <C extends ContactInfo> C newContactInfo(final Class<C> type, final IContactInfo info) {
        final C result = apiHelper.newEntity(type, info);
        fill(result, info);
        return result;
    }

    /**
     * The target is created reflectively and needs a constructor that ClassHelper.instantiate can
     * use. Custom fields and addresses are appended to the lists the new instance already holds.
     */
    private <D extends ContactInfoBasicData> D newContactInfoBasicData(final Class<D> type, final ContactInfoData data) {
        final D result = ClassHelper.instantiate(type);
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        result.setUser(usersApiHelper.toUser(((ContactInfoDTO) data.getDto()).getUser()));
        result.setPhoneConfiguration(phonesApiHelper.toPhoneConfiguration(data.getPhoneConfiguration()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(addressApiHelper::toAddress).forEach(result.getAddresses()::add);
        return result;
    }

    /**
     * Builds on newContactInfo, then sets address, image and custom values as a list, and appends
     * the VO's custom operations.
     */
    @SuppressWarnings("unchecked")
    private <C extends ContactInfoDetailed> C newContactInfoDetailed(final Class<C> type, final ContactInfoVO vo) {
        final C result = (C) newContactInfo(type, vo);
        result.setAddress(addressApiHelper.toAddress(vo.getAddress()));
        result.setImage(imagesApiHelper.toImage(vo.getImage()));
        result.setCustomValues(apiHelper.toCustomFieldValuesList(vo.getCustomValues()));
        CollectionHelper.orEmpty(vo.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(result.getOperations()::add);
        return result;
    }

    /**
     * Only the four shared fields are copied; callers set custom values, ids, version and the
     * other fields afterwards.
     */
    private <DTO extends BaseContactInfoDTO> DTO newContactInfoDTO(final Class<DTO> type, final org.alnovel.server.rest.model.IContactInfo manage) {
        final DTO dto = ClassHelper.instantiate(type);
        dto.setEmail(manage.getEmail());
        dto.setMobilePhone(manage.getMobilePhone());
        dto.setLandLinePhone(manage.getLandLinePhone());
        dto.setLandLineExtension(manage.getLandLineExtension());
        return dto;
    }

    /**
     * Layers the optimistic-lock version on top of the manage form, so toContactInfoEdit and
     * toContactInfoEditWithId carry it back to toContactInfoDTO.
     */
    private <E extends ContactInfoEdit> E newContactInfoEdit(final Class<E> type, final ContactInfoDTO dto) {
        final E result = newContactInfoManage(type, dto);
        result.setVersion(dto.getVersion());
        return result;
    }

    /**
     * fill copies the shared fields, then image and address are flattened to string ids via
     * EntityVO.getId and ApiHelper.toId. The id strings from toContactInfoNew or toContactInfoEdit
     * are what toContactInfoDTO later reads back into VO references.
     */
    private <C extends ContactInfoManage> C newContactInfoManage(final Class<C> type, final ContactInfoDTO dto) {
        final C result = ClassHelper.instantiate(type);
        fill(result, dto);
        result.setName(dto.getName());
        result.setImage(ApiHelper.toId(EntityVO.getId(dto.getImage())));
        result.setAddress(ApiHelper.toId(EntityVO.getId(dto.getAddress())));
        result.setHidden(dto.isHidden());
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return result;
    }

}
