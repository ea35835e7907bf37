/*
 * Converts phone data between the internal model (PhoneDTO, PhoneVO, PhoneData and configuration
 * objects) and the REST model classes, in both directions. Outgoing calls build a REST object and
 * copy the shared fields through the generic builders newPhoneManage, newPhoneEdit and the private
 * toPhoneResult. They then add what the land-line or mobile subtype carries, chosen by instanceof
 * on the DTO or VO. Incoming PhoneManage bodies go the other way through the private toPhoneDTO.
 * User references, password inputs and availability values are delegated to the injected helpers,
 * and the class keeps no state of its own beyond them.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.model.users.users.UserProfilePhonesData;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.CodeVerificationStatusEnum;
import org.alnovel.server.rest.model.Phone;
import org.alnovel.server.rest.model.PhoneBasicData;
import org.alnovel.server.rest.model.PhoneConfiguration;
import org.alnovel.server.rest.model.PhoneConfigurationForUserProfile;
import org.alnovel.server.rest.model.PhoneDataForEdit;
import org.alnovel.server.rest.model.PhoneDataForNew;
import org.alnovel.server.rest.model.PhoneEdit;
import org.alnovel.server.rest.model.PhoneEditWithId;
import org.alnovel.server.rest.model.PhoneKind;
import org.alnovel.server.rest.model.PhoneManage;
import org.alnovel.server.rest.model.PhoneNew;
import org.alnovel.server.rest.model.PhoneResult;
import org.alnovel.server.rest.model.PhoneView;
import org.alnovel.server.rest.model.UserPhonesListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.ObjectHelper;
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
     * Creates an instance of the requested PhoneConfiguration subtype and copies six configuration
     * settings onto it, so toPhoneConfiguration and the user-profile variant share one copy step.
     * data is dereferenced without a check and must not be null.
     */
    public <PC extends PhoneConfiguration> PC newPhoneConfiguration(Class<PC> type, PhoneConfigurationData data) {
        PC result = (PC) ClassHelper.instantiate(type);
        result.setExtensionEnabled(data.isExtensionEnabled());
        result.setSmsEnabled(data.isSmsEnabled());
        result.setMobileExample(data.getMobileExample());
        result.setLandLineExample(data.getLandLineExample());
        result.setCountry(data.getCountry());
        result.setAlwaysShowInternationalNumber(data.isAlwaysShowInternationalPhoneNumber());
        return result;
    }

    /**
     * Maps the verification status case by case, and the internal CODE_NOT_SEND becomes the REST
     * CODE_NOT_SENT. A null status, or a constant with no case, returns null rather than throwing.
     */
    public CodeVerificationStatusEnum toCodeVerificationStatusEnum(CodeVerificationStatus status) {
        if (status != null) {
            switch (status) {
                case SUCCESS:
                    return CodeVerificationStatusEnum.SUCCESS;
                case CODE_NOT_SEND:
                    return CodeVerificationStatusEnum.CODE_NOT_SENT;
                case EXPIRED:
                    return CodeVerificationStatusEnum.EXPIRED;
                case FAILED:
                    return CodeVerificationStatusEnum.FAILED;
                case MAX_ATTEMPTS_REACHED:
                    return CodeVerificationStatusEnum.MAX_ATTEMPTS_REACHED;
                default:
                    break;
            }
        }
        return null;
    }

    public PhoneDataForEdit toDataForEdit(PhoneData data) {
        PhoneDataForEdit result = new PhoneDataForEdit();
        fill(result, data);
        // A phone counts as editable here only when the data allows editing and is not restricted
        // to setting privacy. For example, editable true with canOnlySetPrivate true gives canEdit
        // false.
        result.setCanEdit(data.isEditable() && !data.isCanOnlySetPrivate());
        result.setCanRemove(data.isRemovable());
        // edit and remove repeat the computed canEdit and canRemove, so each pair of fields always
        // agrees.
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());

        result.setPhone(toPhoneEdit((PhoneDTO) data.getDto()));
        return result;
    }

    public PhoneDataForNew toDataForNew(PhoneData data) {
        PhoneDataForNew result = new PhoneDataForNew();
        result.setPhone(toPhoneNew((PhoneDTO) data.getDto()));
        fill(result, data);
        // After fill, the example is set from the DTO subtype: a MobilePhoneDTO takes the mobile
        // example, and any other DTO takes the land-line example.
        if (data.getDto() instanceof MobilePhoneDTO) {
            result.setExample(data.getConfiguration().getMobileExample());
        } else {
            result.setExample(data.getConfiguration().getLandLineExample());
        }
        return result;
    }

    public LandLinePhoneDTO toLandLinePhoneDTO(PhoneManage phone) {
        if (phone == null) {
            return null;
        }
        // The generic step copies the name, number and hidden flag, plus the version and id for
        // edit bodies; only the extension is specific to land lines.
        LandLinePhoneDTO dto = toPhoneDTO(LandLinePhoneDTO.class, phone);
        dto.setExtension(phone.getExtension());
        return dto;
    }

    public MobilePhoneDTO toMobilePhoneDTO(PhoneManage phone) {
        if (phone == null) {
            return null;
        }
        MobilePhoneDTO dto = toPhoneDTO(MobilePhoneDTO.class, phone);
        // Boolean.TRUE.equals turns a null flag from the request into false, so the DTO flags are
        // never left unset.
        dto.setEnabledForSms(Boolean.TRUE.equals(phone.getEnabledForSms()));
        dto.setVerified(Boolean.TRUE.equals(phone.getVerified()));
        return dto;
    }

    public Phone toPhone(PhoneVO vo) {
        if (vo == null) {
            return null;
        }
        // On top of the entity built by apiHelper.newEntity, only the extension, formatted number,
        // kind and normalized number are copied; unlike toPhoneResult, name and hidden are not set
        // here.
        Phone phone = apiHelper.newEntity(Phone.class, vo);
        phone.setExtension(vo.getExtension());
        phone.setNumber(vo.getFormattedNumber());
        phone.setType(toPhoneKind(vo.getNature()));
        phone.setNormalizedNumber(vo.getNormalizedNumber());
        return phone;
    }

    public PhoneConfiguration toPhoneConfiguration(PhoneConfigurationData data) {
        if (data == null) {
            return null;
        }
        return newPhoneConfiguration(PhoneConfiguration.class, data);
    }

    public PhoneConfigurationForUserProfile toPhoneConfigurationForUserProfile(UserProfilePhonesData data) {
        // With no profile data, both phone kinds are reported as DISABLED with a maximum of zero,
        // and editing and privacy management are off.
        if (data == null) {
            PhoneConfigurationForUserProfile result = new PhoneConfigurationForUserProfile();
            result.setMobileAvailability(AvailabilityEnum.DISABLED);
            result.setMaxMobiles(0);
            result.setLandLineAvailability(AvailabilityEnum.DISABLED);
            result.setMaxLandLines(0);
            result.setEdit(false);
            result.setManagePrivacy(false);
            return result;
        }
        PhoneConfigurationForUserProfile result = newPhoneConfiguration(PhoneConfigurationForUserProfile.class, data.getConfiguration());
        result.setEdit(data.isEdit());
        result.setManagePrivacy(data.isManagePrivacy());

        // Availability gets whether any land line is allowed plus whether one is required. For
        // example, maxLandLines 0 passes false as the first argument whatever the required flag
        // is; mobiles below follow the same rule.
        result.setLandLineAvailability(apiHelper.toAvailability(data.getMaxLandLines() > 0, data.isLandLineRequired()));
        result.setMaxLandLines(data.getMaxLandLines());
        result.setLandLinePhone(toPhoneNew(data.getLandLinePhone()));

        result.setMobileAvailability(apiHelper.toAvailability(data.getMaxMobiles() > 0, data.isMobileRequired()));
        result.setMaxMobiles(data.getMaxMobiles());
        result.setMobilePhone(toPhoneNew(data.getMobilePhone()));
        return result;
    }

    public PhoneEdit toPhoneEdit(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        return newPhoneEdit(PhoneEdit.class, dto);
    }

    public PhoneEditWithId toPhoneEditWithId(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneEditWithId result = newPhoneEdit(PhoneEditWithId.class, dto);
        // The DTO id is converted to its REST form with the static ApiHelper.toId; toPhoneDTO
        // reverses this with fromId when a PhoneEditWithId comes back.
        result.setId(ApiHelper.toId(dto.getId()));
        return result;
    }

    /**
     * Null or an unmatched nature yields null, which toPhone and toPhoneResult then store as the
     * type.
     */
    public PhoneKind toPhoneKind(PhoneNature nature) {
        if (nature != null) {
            switch (nature) {
                case LANDLINE:
                    return PhoneKind.LAND_LINE;
                case MOBILE:
                    return PhoneKind.MOBILE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toPhoneKind, with the same null result for a null or unmatched kind.
     */
    public PhoneNature toPhoneNature(PhoneKind type) {

        if (type != null) {
            switch (type) {
                case LAND_LINE:
                    return PhoneNature.LANDLINE;
                case MOBILE:
                    return PhoneNature.MOBILE;
                default:
                    break;
            }
        }
        return null;

    }

    public PhoneNew toPhoneNew(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneNew phone = newPhoneManage(PhoneNew.class, dto);
        // Any DTO that is not a LandLinePhoneDTO is reported as MOBILE, including a plain
        // PhoneDTO.
        phone.setKind(dto instanceof LandLinePhoneDTO ? PhoneKind.LAND_LINE : PhoneKind.MOBILE);
        // newPhoneManage copied the SMS and verified flags from a mobile DTO; they are cleared
        // here, so a new-phone body carries neither.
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

    public PhoneView toPhoneView(PhoneData data) {
        // The DTO is cast without a check, so data and its DTO must not be null; editable mirrors
        // canEdit.
        PhoneDTO dto = (PhoneDTO) data.getDto();
        PhoneView phone = apiHelper.newEntity(PhoneView.class, dto);
        phone.setCanEdit(data.isEditable());
        phone.setEditable(phone.getCanEdit());
        phone.setUser(usersApiHelper.toUser(dto.getUser()));
        phone.setName(dto.getName());
        phone.setNumber(dto.getFormattedNumber());
        phone.setNormalizedNumber(dto.getNormalizedNumber());
        phone.setHidden(dto.isHidden());
        phone.setEnablePrivacy(data.isEnablePrivacy());

        // Only land lines get an extension, and only mobiles get the SMS, verification and
        // code-send-date fields. A DTO of neither subtype leaves type unset.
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

    public PhoneView toPhoneView(PhoneVO vo) {
        if (vo == null) {
            return null;
        }
        // Reuses the PhoneResult mapping with PhoneView as the target type.
        return toPhoneResult(PhoneView.class, vo);
    }

    public UserPhonesListData toUserPhonesListData(UserLocatorVO user, PhoneListData data) {
        UserPhonesListData result = new UserPhonesListData();
        result.setUser(usersApiHelper.toUser(user));
        // canManage mirrors canEdit; both come from whether the user manages phones.
        result.setCanEdit(data.isManagesPhones());
        result.setCanManage(result.getCanEdit());
        result.setSmsEnabled(data.isSmsEnabled());
        result.setMaxLandLinePhones(data.getMaxLandLinePhones());
        result.setMaxMobilePhones(data.getMaxMobilePhones());
        result.setCanCreateLandLine(data.isCanCreateLandlinePhone());
        result.setCanCreateMobile(data.isCanCreateMobilePhone());
        result.setCanVerify(data.isCanVerify());
        result.setEnablePrivacy(data.isEnablePrivacy());
        result.setCanEnableForSms(data.isCanEnableForSms());

        // Each phone VO goes through toPhoneResult and is appended, in list order, to the result's
        // existing phone list.
        data.getPhones().stream().map(this::toPhoneResult).forEach(result.getPhones()::add);

        // A null maximum counts as allowed, so only an explicit zero disables a kind. For example,
        // max null gives true, 0 gives false and 3 gives true, each combined with the required
        // flag.
        result.setLandLineAvailability(apiHelper.toAvailability(data.getMaxLandLinePhones() == null || data.getMaxLandLinePhones() != 0, data.isLandLineRequired()));
        result.setMobileAvailability(apiHelper.toAvailability(data.getMaxMobilePhones() == null || data.getMaxMobilePhones() != 0, data.isMobileRequired()));

        return result;
    }

    /**
     * Copies the fields shared by the edit and new forms, deciding the kind by the DTO: a
     * MobilePhoneDTO is mobile and anything else is a land line. For a mobile, data must be a
     * MobilePhoneData, because it is cast to read the manual-verify permission. Land lines get the
     * extension setting instead of SMS.
     */
    private void fill(PhoneBasicData result, PhoneData data) {
        result.setUser(usersApiHelper.toUser(((PhoneDTO) data.getDto()).getUser()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));

        PhoneConfigurationData configuration = data.getConfiguration();
        boolean mobile = data.getDto() instanceof MobilePhoneDTO;
        result.setType(mobile ? PhoneKind.MOBILE : PhoneKind.LAND_LINE);
        result.setCountry(configuration.getCountry());
        result.setAlwaysShowInternationalNumber(configuration.isAlwaysShowInternationalPhoneNumber());
        result.setEnablePrivacy(data.isEnablePrivacy());
        result.setManagePrivacy(data.isCanManagePrivacy());

        if (mobile) {
            result.setSmsEnabled(configuration.isSmsEnabled());
            result.setExample(configuration.getMobileExample());
            result.setManuallyVerify(((MobilePhoneData) data).isCanManuallyVerify());
        } else {
            result.setExtensionEnabled(configuration.isExtensionEnabled());
            result.setExample(configuration.getLandLineExample());
        }
    }

    /**
     * Adds the version to the shared fields, and toPhoneDTO copies it back when the edit body
     * returns.
     */
    private <E extends PhoneEdit> E newPhoneEdit(Class<E> type, PhoneDTO dto) {
        E phone = newPhoneManage(type, dto);
        phone.setVersion(dto.getVersion());
        return phone;
    }

    private <P extends PhoneManage> P newPhoneManage(Class<P> type, PhoneDTO dto) {
        // The unchecked cast relies on ClassHelper.instantiate returning an instance of the
        // requested type.
        P phone = (P) ClassHelper.instantiate(type);
        phone.setName(dto.getName());
        // The formatted number is passed to ObjectHelper.defaultValue, with the raw number as the
        // default.
        phone.setNumber(ObjectHelper.defaultValue(dto.getFormattedNumber(), dto.getRawNumber()));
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

    private <T extends PhoneDTO> T toPhoneDTO(Class<T> type, PhoneManage phone) {
        T dto = (T) ClassHelper.instantiate(type);
        dto.setName(phone.getName());
        // The request's number is stored as the raw number; it is not formatted or normalized
        // here.
        dto.setRawNumber(phone.getNumber());
        // A missing hidden flag becomes false.
        dto.setHidden(Boolean.TRUE.equals(phone.getHidden()));
        // PhoneEditWithId is a PhoneEdit, as newPhoneEdit's bound shows, so the id check sits
        // inside the version check; a body that is not a PhoneEdit gets neither.
        if (phone instanceof PhoneEdit) {
            dto.setVersion(((PhoneEdit) phone).getVersion());
            if (phone instanceof PhoneEditWithId) {
                dto.setId(apiHelper.fromId(((PhoneEditWithId) phone).getId()));
            }
        }
        return dto;
    }

    private <R extends PhoneResult> R toPhoneResult(Class<R> type, PhoneVO vo) {
        R phone = apiHelper.newEntity(type, vo);
        phone.setName(vo.getName());
        phone.setNumber(vo.getFormattedNumber());
        phone.setNormalizedNumber(vo.getNormalizedNumber());
        phone.setType(toPhoneKind(vo.getNature()));
        phone.setExtension(vo.getExtension());

        // Only a ManagedPhoneVO supplies the SMS, verification and hidden state. For any other VO,
        // hidden is forced to false and the other three fields stay unset.
        if (vo instanceof ManagedPhoneVO) {
            ManagedPhoneVO managed = (ManagedPhoneVO) vo;
            phone.setEnabledForSms(managed.isEnabledForSms());
            phone.setVerified(managed.isVerified());
            phone.setVerificationCodeSendDate(managed.getVerificationCodeSendDate());
            phone.setHidden(managed.isHidden());
        } else {
            phone.setHidden(false);
        }

        return phone;
    }

}
