/*
 * Converts contact infos between model and REST forms in both directions. Results include plain,
 * detailed, result and view forms, and the edit and new forms used to show a contact info being
 * edited or created. Input ContactInfoEdit or ContactInfoNew payloads turn back into a
 * ContactInfoDTO. Each form is built by one of four private factories. Three of them call fill to
 * copy the email and phone fields shared by every form. Address, image, custom field and operation
 * conversions go to the injected helpers. Most public methods return null for null input.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.EntityVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.ContactInfo;
import org.alnovel.server.rest.model.ContactInfoBasicData;
import org.alnovel.server.rest.model.ContactInfoDataForEdit;
import org.alnovel.server.rest.model.ContactInfoDataForNew;
import org.alnovel.server.rest.model.ContactInfoDetailed;
import org.alnovel.server.rest.model.ContactInfoEdit;
import org.alnovel.server.rest.model.ContactInfoManage;
import org.alnovel.server.rest.model.ContactInfoNew;
import org.alnovel.server.rest.model.ContactInfoResult;
import org.alnovel.server.rest.model.ContactInfoView;
import org.alnovel.server.rest.model.IContactInfo;
import org.alnovel.server.rest.model.UserContactInfosListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class with contact infos data conversion methods
 */
@Component
public class ContactInfosApiHelper {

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

    /**
     * Built through newContactInfo, which also copies normalized phones, address and image because
     * the source is a VO.
     */
    public ContactInfo toContactInfo(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        return newContactInfo(ContactInfo.class, vo);
    }

    public ContactInfoDataForEdit toContactInfoDataForEdit(final org.alnovel.model.users.contactinfos.ContactInfoData data) {
        if (data == null) {
            return null;
        }
        // The shared form data comes first: custom fields, phone configuration and available
        // addresses. The edit-specific contact info and editable flag go on top of it.
        final ContactInfoDataForEdit result = newContactInfoBasicData(ContactInfoDataForEdit.class, data);
        result.setContactInfo(toContactInfoEdit(data.getDto()));
        result.setEdit(data.isEditable());
        return result;
    }

    public ContactInfoDataForNew toContactInfoDataForNew(final org.alnovel.model.users.contactinfos.ContactInfoData data) {
        if (data == null) {
            return null;
        }
        final ContactInfoDataForNew result = newContactInfoBasicData(ContactInfoDataForNew.class, data);
        // Same shared form data as the edit case, but with no editable flag and a contact info
        // without a version.
        result.setContactInfo(toContactInfoNew(data.getDto()));
        return result;
    }

    public ContactInfoDetailed toContactInfoDetailed(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        return newContactInfoDetailed(ContactInfoDetailed.class, vo);
    }

    /**
     * Reverse direction for incoming payloads. Only ContactInfoEdit carries a version, so a
     * ContactInfoNew produces a DTO with no version set.
     */
    public ContactInfoDTO toContactInfoDTO(final ContactInfoManage manage) {
        if (manage == null) {
            return null;
        }
        final ContactInfoDTO dto = new ContactInfoDTO();
        if (manage instanceof ContactInfoEdit) {
            dto.setVersion(((ContactInfoEdit) manage).getVersion());
        }
        dto.setName(manage.getName());
        dto.setEmail(manage.getEmail());
        dto.setMobilePhone(manage.getMobilePhone());
        dto.setLandLinePhone(manage.getLandLinePhone());
        dto.setLandLineExtension(manage.getLandLineExtension());
        // A missing hidden flag counts as false.
        dto.setHidden(Boolean.TRUE.equals(manage.getHidden()));
        // The address arrives as a string key and becomes an address VO locator.
        dto.setAddress(ModelHelper.voFromString(UserAddressVO.class, manage.getAddress()));
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return dto;
    }

    public ContactInfoEdit toContactInfoEdit(final ContactInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactInfoEdit result = newContactInfoManage(ContactInfoEdit.class, dto);
        result.setVersion(dto.getVersion());
        return result;
    }

    public ContactInfoNew toContactInfoNew(final ContactInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        return newContactInfoManage(ContactInfoNew.class, dto);
    }

    public ContactInfoResult toContactInfoResult(final ContactInfoVO vo) {
        if (vo == null) {
            return null;
        }
        final ContactInfoResult result = newContactInfo(ContactInfoResult.class, vo);
        // The result form carries custom values as a map, unlike the detailed and view forms,
        // which use a list.
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        return result;
    }

    public ContactInfoView toContactInfoView(final ContactInfoData data) {
        if (data == null) {
            return null;
        }
        final ContactInfoDTO dto = data.getDto();
        // The source is a DTO, not a ContactInfoVO, so fill skips its VO-only branch. That is why
        // address and image are set explicitly below.
        final ContactInfoView result = newContactInfo(ContactInfoView.class, dto);
        result.setAddress(addressApiHelper.toAddress(dto.getAddress()));
        result.setImage(imagesApiHelper.toImage(data.getImage()));
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setHidden(dto.isHidden());
        result.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
        // A null operations collection is treated as empty. Each operation is appended to the
        // view's own list.
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).forEach(operation -> result.getOperations().add(operation));
        return result;
    }

    /**
     * Unlike the other public methods, data is dereferenced without a null check.
     */
    public UserContactInfosListData toUserContactInfosListData(final ContactInfoListData data) {
        final UserContactInfosListData result = new UserContactInfosListData();
        result.setCanManage(data.isCanManage());
        result.setMaxContactInfos(data.getMaxContactInfo());
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(customField -> apiHelper.toCustomFieldDetailed(customField)).forEach(customField -> result.getCustomFields().add(customField));
        // Each contact info goes through toContactInfoResult, so every entry carries custom values
        // as a map.
        CollectionHelper.orEmpty(data.getContactInfos()).stream().map(this::toContactInfoResult).forEach(contactInfo -> result.getContactInfos().add(contactInfo));
        return result;
    }

    /**
     * Email and phones are copied for every form. Normalized phones, address and image are added
     * only when the source is a ContactInfoVO and the destination is a ContactInfo.
     */
    private void fill(final IContactInfo dest, final org.alnovel.model.users.contactinfos.IContactInfo source) {
        dest.setEmail(source.getEmail());
        dest.setMobilePhone(source.getMobilePhone());
        dest.setLandLinePhone(source.getLandLinePhone());
        dest.setLandLineExtension(source.getLandLineExtension());
        if (dest instanceof ContactInfo && source instanceof ContactInfoVO) {
            final ContactInfo result = (ContactInfo) dest;
            final ContactInfoVO vo = (ContactInfoVO) source;
            result.setNormalizedMobilePhone(vo.getNormalizedMobilePhone());
            result.setNormalizedLandLinePhone(vo.getNormalizedLandLinePhone());
            result.setAddress(addressApiHelper.toAddress(vo.getAddress()));
            result.setImage(imagesApiHelper.toImage(vo.getImage()));
        }
    }

    /**
     * The base entity fields come from newEntity, and then fill copies the contact fields.
     */
    private <C extends ContactInfo> C newContactInfo(final Class<C> type, final org.alnovel.model.users.contactinfos.IContactInfo info) {
        final C result = apiHelper.newEntity(type, info);
        fill(result, info);
        return result;
    }

    private <D extends ContactInfoBasicData> D newContactInfoBasicData(final Class<D> type, final org.alnovel.model.users.contactinfos.ContactInfoData data) {
        // Created by reflection rather than newEntity, since form data has no entity identity.
        // Null custom field and address collections are treated as empty.
        final D result = ClassHelper.instantiate(type);
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(customField -> apiHelper.toCustomFieldDetailed(customField)).forEach(customField -> result.getCustomFields().add(customField));
        result.setPhoneConfiguration(phonesApiHelper.toPhoneConfiguration(data.getPhoneConfiguration()));
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(address -> addressApiHelper.toAddress(address)).forEach(address -> result.getAddresses().add(address));
        return result;
    }

    /**
     * Custom values become a list and custom operations are appended, on top of what
     * newContactInfo already filled from the VO.
     */
    private <C extends ContactInfoDetailed> C newContactInfoDetailed(final Class<C> type, final ContactInfoVO vo) {
        final C result = newContactInfo(type, vo);
        result.setAddress(addressApiHelper.toAddress(vo.getAddress()));
        result.setImage(imagesApiHelper.toImage(vo.getImage()));
        result.setCustomValues(apiHelper.toCustomFieldValuesList(vo.getCustomValues()));
        CollectionHelper.orEmpty(vo.getCustomOperations()).stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).forEach(operation -> result.getOperations().add(operation));
        return result;
    }

    private <C extends ContactInfoManage> C newContactInfoManage(final Class<C> type, final ContactInfoDTO dto) {
        // Reflection-created. A DTO source means fill copies only the shared email and phone
        // fields.
        final C result = ClassHelper.instantiate(type);
        fill(result, dto);
        result.setName(dto.getName());
        // The address is reduced to its id string, matching the string key toContactInfoDTO reads
        // back through voFromString.
        result.setAddress(ApiHelper.toId(EntityVO.getId(dto.getAddress())));
        result.setHidden(dto.isHidden());
        // Custom values are written as a map, the same shape toContactInfoDTO converts back to DTO
        // values.
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return result;
    }

}
