/*
 * Converts phone data between the domain model (PhoneDTO, PhoneVO, PhoneData, PhoneListData) and
 * the REST model, in both directions. Request bodies (PhoneNew or PhoneEdit, both PhoneManage)
 * become LandLinePhoneDTO or MobilePhoneDTO through toPhoneDTO, and DTOs become edit, new or view
 * objects for forms. VOs become PhoneResult or PhoneView through the private generic
 * toPhoneResult, and form data shares the fill step for country, example and kind flags. Landline
 * versus mobile is decided by instanceof checks on the DTO or VO subtype. Most public converters
 * return null for null input, but toDataForEdit, toDataForNew, toUserPhonesListData and
 * newPhoneConfiguration dereference their argument directly.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.server.rest.model.CodeVerificationStatusEnum;
import org.alnovel.server.rest.model.PhoneBasicData;
import org.alnovel.server.rest.model.PhoneConfiguration;
import org.alnovel.server.rest.model.PhoneDataForEdit;
import org.alnovel.server.rest.model.PhoneDataForNew;
import org.alnovel.server.rest.model.PhoneEdit;
import org.alnovel.server.rest.model.PhoneKind;
import org.alnovel.server.rest.model.PhoneManage;
import org.alnovel.server.rest.model.PhoneNew;
import org.alnovel.server.rest.model.PhoneResult;
import org.alnovel.server.rest.model.PhoneView;
import org.alnovel.server.rest.model.UserPhonesListData;
import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhonesApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * Generic so that PhoneConfiguration or any subtype receives the same six fields; data must be
     * non-null, since the null check lives in toPhoneConfiguration.
     */
    public <PC extends PhoneConfiguration> PC newPhoneConfiguration(Class<PC> type, PhoneConfigurationData data) {
        PC result = ClassHelper.instantiate(type);
        
        result.setExtensionEnabled(data.isExtensionEnabled());
        result.setSmsEnabled(data.isSmsEnabled());
        result.setMobileExample(data.getMobileExample());
        result.setLandLineExample(data.getLandLineExample());
        result.setCountry(data.getCountry());
        result.setAlwaysShowInternationalNumber(data.isAlwaysShowInternationalPhoneNumber());
        
        return result;
    }
    
    /**
     * The domain constant CODE_NOT_SEND maps to CODE_NOT_SENT; a null status, or a constant not
     * listed in the switch, falls through to null.
     */
    public CodeVerificationStatusEnum toCodeVerificationStatusEnum(CodeVerificationStatus status) {
        if (status != null) {
            switch (status) {
                case SUCCESS: return CodeVerificationStatusEnum.SUCCESS;
                case FAILED: return CodeVerificationStatusEnum.FAILED;
                case CODE_NOT_SEND: return CodeVerificationStatusEnum.CODE_NOT_SENT;
                case EXPIRED: return CodeVerificationStatusEnum.EXPIRED;
                case MAX_ATTEMPTS_REACHED: return CodeVerificationStatusEnum.MAX_ATTEMPTS_REACHED;
            }
        }
        return null;
    }

    /**
     * fill supplies the shared configuration fields, and toPhoneEdit supplies the phone with its
     * version so a later save can send that version back.
     */
    public PhoneDataForEdit toDataForEdit(PhoneData data) {
        PhoneDataForEdit result = new PhoneDataForEdit();
        fill(result, data);
        result.setPhone(toPhoneEdit(data.getDto()));
        result.setManagePrivacy(data.isCanManagePrivacy());

        // Can edit only if it's editable and not private locked
        result.setEdit(data.isEditable() && !data.isCanOnlySetPrivate());
        
        return result;
    }

    /**
     * The phone's kind comes from the DTO subtype inside toPhoneNew; data, its DTO and its
     * configuration must all be non-null.
     */
    public PhoneDataForNew toDataForNew(PhoneData data) {
        PhoneDataForNew result = new PhoneDataForNew();
        result.setPhone(toPhoneNew(data.getDto()));
        fill(result, data);
        
        if (data.getDto() instanceof MobilePhoneDTO) {
            result.setExample(data.getConfiguration().getMobileExample());
        } else {
            result.setExample(data.getConfiguration().getLandLineExample());
        }
        
    	return result;
    }
    
    /**
     * Name, raw number, hidden and version come from toPhoneDTO; only the extension is added here,
     * so any SMS or verified values in the request are not carried over.
     */
    public LandLinePhoneDTO toLandLinePhoneDTO(PhoneManage phone) {
        if (phone == null) {
            return null;
        }
        LandLinePhoneDTO dto = toPhoneDTO(LandLinePhoneDTO.class, phone);
        dto.setExtension(phone.getExtension());
        return dto;
    }
    
    public MobilePhoneDTO toMobilePhoneDTO(PhoneManage phone) {
        if (phone == null) {
            return null;
        }
        MobilePhoneDTO dto = toPhoneDTO(MobilePhoneDTO.class, phone);
        // Boolean.TRUE.equals turns a null flag, such as a field absent from the request, into
        // false instead of failing on unboxing.
        dto.setEnabledForSms(Boolean.TRUE.equals(phone.getEnabledForSms()));
        dto.setVerified(Boolean.TRUE.equals(phone.getVerified()));
        return dto;
    }
    
    public PhoneConfiguration toPhoneConfiguration(PhoneConfigurationData data) {
        if (data == null) {
            return null;
        }
        return newPhoneConfiguration(PhoneConfiguration.class, data);
    }
    
    /**
     * The version is copied so it can come back in a PhoneEdit and reach the DTO through
     * toPhoneDTO.
     */
    public PhoneEdit toPhoneEdit(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneEdit phone = newPhoneManage(PhoneEdit.class, dto);
        phone.setVersion(dto.getVersion());
        return phone;
    }
    
    /**
     * LANDLINE in the domain enum corresponds to LAND_LINE in the REST enum; null or an unlisted
     * constant yields null.
     */
    public PhoneKind toPhoneKind(PhoneNature nature) {
        if (nature != null) {
            switch (nature) {
            case LANDLINE:
                return PhoneKind.LAND_LINE;
            case MOBILE:
                return PhoneKind.MOBILE;
            }
        }
        return null;
    }
    
    /**
     * Inverse of toPhoneKind, with the same null handling.
     */
    public PhoneNature toPhoneNature(PhoneKind type) {
        if (type != null) {
            switch (type) {
            case LAND_LINE:
                return PhoneNature.LANDLINE;
            case MOBILE:
                return PhoneNature.MOBILE;
            }
        }
        return null;
    }
    
    public PhoneNew toPhoneNew(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneNew phone = newPhoneManage(PhoneNew.class, dto);
        // Any DTO that is not a LandLinePhoneDTO is reported as MOBILE.
        phone.setKind(dto instanceof LandLinePhoneDTO ? PhoneKind.LAND_LINE : PhoneKind.MOBILE);
        // newPhoneManage copied these flags for mobile DTOs; clearing them leaves the new-phone
        // form without SMS or verified values.
        phone.setEnabledForSms(null);
        phone.setVerified(null);
        return phone;
    }
    
    public PhoneResult toPhoneResult(PhoneVO vo) {
        if (vo == null) {
            return null;        
        }
        return toPhoneResult(PhoneResult.class, vo);
    }
    
    /**
     * Unlike the VO overload, this path includes the owning user; the type stays unset when the
     * DTO is neither a landline nor a mobile subtype.
     */
    public PhoneView toPhoneView(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneView phone = apiHelper.newEntity(PhoneView.class, dto);
        phone.setUser(usersApiHelper.toUser(dto.getUser()));
        phone.setName(dto.getName());
        phone.setNumber(dto.getFormattedNumber());
        phone.setNormalizedNumber(dto.getNormalizedNumber());
        phone.setHidden(dto.isHidden());
        
        if (dto instanceof LandLinePhoneDTO) {
            LandLinePhoneDTO landLine = (LandLinePhoneDTO) dto;
            phone.setType(PhoneKind.LAND_LINE);
            phone.setExtension(landLine.getExtension());
        } else if (dto instanceof MobilePhoneDTO) {
            MobilePhoneDTO mobile = (MobilePhoneDTO) dto;
            phone.setType(PhoneKind.MOBILE);
            phone.setEnabledForSms(mobile.isEnabledForSms());
            phone.setVerified(mobile.isVerified());
            phone.setVerificationCodeSendDate(mobile.getVerificationCodeSendDate());
        }
        
        return phone;
    }
    
    /**
     * Reuses the private toPhoneResult with PhoneView as the target class, so no user is set and
     * managed flags appear only for ManagedPhoneVO.
     */
    public PhoneView toPhoneView(PhoneVO vo) {
        if (vo == null) {
            return null;        
        }
        return toPhoneResult(PhoneView.class, vo);
    }
    
    public UserPhonesListData toUserPhonesListData(PhoneListData data) {
        UserPhonesListData result = new UserPhonesListData();
        
        result.setCanManage(data.isManagesPhones());
        result.setSmsEnabled(data.isSmsEnabled());
        result.setMaxLandLinePhones(data.getMaxLandLinePhones());
        result.setMaxMobilePhones(data.getMaxMobilePhones());
        // Each VO goes through the public toPhoneResult, so a null element is appended as a null
        // entry in the result list.
        data.getPhones().stream()
        .map(this::toPhoneResult)
        .forEach(result.getPhones()::add);
        
        return result;
    }

    /**
     * Mobiles get the SMS flag and the mobile example, while everything else gets the extension
     * flag and the landline example. The fields for the other kind are left unset.
     */
    private void fill(PhoneBasicData result, PhoneData data) {
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));

        PhoneConfigurationData configuration = data.getConfiguration();
        boolean mobile = data.getDto() instanceof MobilePhoneDTO;
        
        result.setCountry(configuration.getCountry());
        result.setAlwaysShowInternationalNumber(configuration.isAlwaysShowInternationalPhoneNumber());
        
        if (mobile) {
            result.setSmsEnabled(configuration.isSmsEnabled());
            result.setExample(configuration.getMobileExample());
        } else {
            result.setExtensionEnabled(configuration.isExtensionEnabled());
            result.setExample(configuration.getLandLineExample());
        }
    }

    /**
     * The DTO's formatted number goes into number, and toPhoneDTO later reads that field back as
     * the raw number when the form is submitted.
     */
    private <P extends PhoneManage> P newPhoneManage(Class<P> type, PhoneDTO dto) {
        P phone = ClassHelper.instantiate(type);
        phone.setName(dto.getName());
        phone.setNumber(dto.getFormattedNumber());
        phone.setHidden(dto.isHidden());
        
        if (dto instanceof MobilePhoneDTO) {
            MobilePhoneDTO mobile = (MobilePhoneDTO) dto;
            phone.setEnabledForSms(mobile.isEnabledForSms());
            phone.setVerified(mobile.isVerified());
        } else if (dto instanceof LandLinePhoneDTO) {
            LandLinePhoneDTO landLine = (LandLinePhoneDTO) dto;
            phone.setExtension(landLine.getExtension());
        }
        
        return phone;
    }
    
    /**
     * A null hidden flag becomes false, and only a PhoneEdit contributes a version, so a PhoneNew
     * produces a DTO without one.
     */
    private <T extends PhoneDTO> T toPhoneDTO(Class<T> type, PhoneManage phone) {
        T dto = ClassHelper.instantiate(type);
        dto.setName(phone.getName());
        dto.setRawNumber(phone.getNumber());
        dto.setHidden(Boolean.TRUE.equals(phone.getHidden()));
        
        if (phone instanceof PhoneEdit) {
            dto.setVersion(((PhoneEdit) phone).getVersion());
        }
        
        return dto;
    }
    
    /**
     * The extension is copied whatever the nature is. Hidden, SMS, verified and send date are
     * filled only for ManagedPhoneVO and stay unset for a plain PhoneVO.
     */
    private <R extends PhoneResult> R toPhoneResult(Class<R> type, PhoneVO vo) {
        R phone = apiHelper.newEntity(type, vo);
        phone.setName(vo.getName());
        phone.setNumber(vo.getFormattedNumber());
        phone.setNormalizedNumber(vo.getNormalizedNumber());
        phone.setType(toPhoneKind(vo.getNature()));
        phone.setExtension(vo.getExtension());
        
        if (vo instanceof ManagedPhoneVO) {
            ManagedPhoneVO managed = (ManagedPhoneVO) vo;
            phone.setEnabledForSms(managed.isEnabledForSms());
            phone.setVerified(managed.isVerified());
            phone.setVerificationCodeSendDate(managed.getVerificationCodeSendDate());
            phone.setHidden(managed.isHidden());
        }
        
        return phone;
    }
}
