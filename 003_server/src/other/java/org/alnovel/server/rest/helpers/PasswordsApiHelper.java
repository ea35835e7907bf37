/*
 * Converts password data between the internal access models and the REST models. This covers enum
 * mappings for password mode, password status and security question, and building request DTOs
 * from user and type strings plus request bodies. It also assembles the user-passwords view, where
 * each PasswordData becomes a status, a password type and a set of permission flags.
 * fillPasswordStatus fills the parts shared by the two status shapes. toPasswordActions derives
 * the flags from the allowed action set combined with the type's password mode.
 */
package org.alnovel.server.rest.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDetailedVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.ChangePassword;
import org.alnovel.server.rest.model.DataForSetSecurityAnswer;
import org.alnovel.server.rest.model.DataForUserPasswords;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.PasswordActions;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordStatusAndActions;
import org.alnovel.server.rest.model.PasswordStatusAndType;
import org.alnovel.server.rest.model.PasswordStatusEnum;
import org.alnovel.server.rest.model.PasswordType;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.SetSecurityAnswer;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PasswordsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private AuthApiHelper authApiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Returns the enum constant name in lower case; toSecurityQuestion upper-cases text before
     * looking it up, so the two round-trip.
     */
    public String fromSecurityQuestion(final SecurityQuestion securityQuestion) {
        return securityQuestion == null ? null : securityQuestion.name().toLowerCase();
    }

    /**
     * Generic so that PasswordType subclasses can be built. A null vo yields null. Length,
     * onlyNumeric and description are filled only when the VO is a PasswordTypeDetailedVO; for a
     * plain PasswordTypeVO they stay unset.
     */
    public <T extends PasswordType> T newPasswordType(final Class<T> clazz, final PasswordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        T result = apiHelper.newEntity(clazz, vo);
        result.setMode(toPasswordModeEnum(vo.getPasswordMode()));
        result.setGlobal(vo.isGlobal());
        if (vo instanceof PasswordTypeDetailedVO) {
            PasswordTypeDetailedVO detailedVO = (PasswordTypeDetailedVO) vo;
            IntegerRangeDTO length = detailedVO.getLength();
            // A detailed VO without a length range leaves both minLength and maxLength unset.
            if (length != null) {
                result.setMaxLength(length.getMax());
                result.setMinLength(length.getMin());
            }
            result.setOnlyNumeric(detailedVO.isOnlyNumeric());
            result.setDescription(detailedVO.getDescriptionOnRegistration());
        }
        return result;
    }

    /**
     * The type string is resolved to a PasswordTypeVO; the confirmation password is passed through
     * as given.
     */
    public ChangeGeneratedPasswordDTO toChangeGeneratedPasswordDTO(final String type, final String confirmationPassword) {
        ChangeGeneratedPasswordDTO dto = new ChangeGeneratedPasswordDTO();
        dto.setType(ModelHelper.voFromString(PasswordTypeVO.class, type));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * User and type strings are wrapped as VOs, and the password fields are copied from the
     * request body, which must be non-null.
     */
    public ChangePasswordDTO toChangePasswordDTO(final String user, final String type, final ChangePassword params) {
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setType(ModelHelper.voFromString(PasswordTypeDetailedVO.class, type));
        dto.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
        dto.setOldPassword(params.getOldPassword());
        dto.setNewPassword(params.getNewPassword());
        // The supplied confirmation is used only when checkConfirmation is explicitly true.
        // Otherwise the new password is copied into the confirmation. Example: checkConfirmation
        // null and newPassword "abc" give confirmNewPassword "abc", so the two fields are always
        // equal.
        if (Boolean.TRUE.equals(params.getCheckConfirmation())) {
            dto.setConfirmNewPassword(params.getNewPasswordConfirmation());
        } else {
            dto.setConfirmNewPassword(params.getNewPassword());
        }
        // A null forceChange becomes false.
        dto.setForceChange(Boolean.TRUE.equals(params.getForceChange()));
        return dto;
    }

    /**
     * Null data yields null. Each password becomes a PasswordStatusAndActions, so its type must be
     * non-null for toPasswordActions.
     */
    public DataForUserPasswords toDataForUserPasswords(final UserPasswordsData data) {
        if (data == null) {
            return null;
        }
        DataForUserPasswords result = new DataForUserPasswords();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setDataForSetSecurityAnswer(toDataForSetSecurityAnswer(data.getSecurityQuestionData()));
        CollectionHelper.orEmpty(data.getSendMediums()).stream().map(apiHelper::toSendMediumEnum).forEach(result.getSendMediums()::add);
        CollectionHelper.orEmpty(data.getPasswords()).stream().map(this::toPasswordStatusAndActions).forEach(result.getPasswords()::add);
        return result;
    }

    /**
     * The internal name is the enum constant name as-is, not lower-cased as in
     * fromSecurityQuestion. vo.getSecurityQuestion() must be non-null.
     */
    public EntityReference toEntityReference(final SecurityQuestionVO vo) {
        if (vo == null) {
            return null;
        }
        EntityReference entity = new EntityReference();
        entity.setInternalName(vo.getSecurityQuestion().name());
        entity.setName(vo.getLabel());
        return entity;
    }

    public PasswordActionDTO toPasswordActionDTO(final String user, final String type) {
        PasswordActionDTO dto = new PasswordActionDTO();
        dto.setType(ModelHelper.voFromString(PasswordTypeDetailedVO.class, type));
        dto.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
        return dto;
    }

    /**
     * Maps constants one to one; null, and any constant not listed, yields null.
     */
    public PasswordModeEnum toPasswordModeEnum(final PasswordMode passwordMode) {
        if (passwordMode != null) {
            switch (passwordMode) {
                case MANUAL:
                    return PasswordModeEnum.MANUAL;
                case GENERATED:
                    return PasswordModeEnum.GENERATED;
                case OTP:
                    return PasswordModeEnum.OTP;
                case SCRIPT:
                    return PasswordModeEnum.SCRIPT;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Fills status, type and date first, then adds the old-password requirement and the permission
     * flags derived from the type and actions.
     */
    public PasswordStatusAndActions toPasswordStatusAndActions(final PasswordData data) {
        if (data == null) {
            return null;
        }
        PasswordStatusAndActions result = fillPasswordStatus(new PasswordStatusAndActions(), data);
        result.setRequireOldPasswordForChange(data.isRequireOldPasswordForChange());
        result.setPermissions(toPasswordActions(data.getType(), data.getActions()));
        return result;
    }

    /**
     * fillPasswordStatus returns the new empty object for null data, so this overload never
     * returns null, unlike the list overload below.
     */
    public PasswordStatusAndType toPasswordStatusAndType(final PasswordData data) {
        return fillPasswordStatus(new PasswordStatusAndType(), data);
    }

    /**
     * Keeps the order of data.getPasswords(); the method reference resolves to the PasswordData
     * overload.
     */
    public List<PasswordStatusAndType> toPasswordStatusAndType(final UserPasswordsData data) {
        if (data == null) {
            return null;
        }
        List<PasswordStatusAndType> result = new ArrayList<>();
        CollectionHelper.orEmpty(data.getPasswords()).stream().map(this::toPasswordStatusAndType).forEach(result::add);
        return result;
    }

    /**
     * Same pattern as toPasswordModeEnum: unmatched constants and null map to null.
     */
    public PasswordStatusEnum toPasswordStatusEnum(final PasswordStatus passwordStatus) {
        if (passwordStatus != null) {
            switch (passwordStatus) {
                case ACTIVE:
                    return PasswordStatusEnum.ACTIVE;
                case DISABLED:
                    return PasswordStatusEnum.DISABLED;
                case EXPIRED:
                    return PasswordStatusEnum.EXPIRED;
                case NEVER_CREATED:
                    return PasswordStatusEnum.NEVER_CREATED;
                case PENDING:
                    return PasswordStatusEnum.PENDING;
                case RESET:
                    return PasswordStatusEnum.RESET;
                case INDEFINITELY_BLOCKED:
                    return PasswordStatusEnum.INDEFINITELY_BLOCKED;
                case TEMPORARILY_BLOCKED:
                    return PasswordStatusEnum.TEMPORARILY_BLOCKED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Produces the base PasswordType through newPasswordType.
     */
    public PasswordType toPasswordType(final PasswordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return newPasswordType(PasswordType.class, vo);
    }

    /**
     * Mediums are converted individually and collected into a Set, so the request order is not
     * kept.
     */
    public ResetAndSendPasswordDTO toResetAndSendPasswordDTO(final String user, final String type, final List<SendMediumEnum> mediums) {
        ResetAndSendPasswordDTO dto = new ResetAndSendPasswordDTO();
        dto.setType(ModelHelper.voFromString(PasswordTypeDetailedVO.class, type));
        dto.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
        dto.setSendMediums(CollectionHelper.orEmpty(mediums).stream().map(apiHelper::toSendMedium).collect(Collectors.toSet()));
        return dto;
    }

    /**
     * Blank text yields null. The lookup is case-insensitive because the input is upper-cased
     * first. Any failure to resolve is reported as EntityNotFoundException carrying the raw input,
     * rather than the exception valueOf throws.
     */
    public SecurityQuestion toSecurityQuestion(final String securityQuestion) {
        if (StringHelper.isBlank(securityQuestion)) {
            return null;
        }
        try {
            return SecurityQuestion.valueOf(securityQuestion.toUpperCase());
        } catch (Exception e) {
            throw new EntityNotFoundException(SecurityQuestion.class, securityQuestion);
        }
    }

    /**
     * The security question is null when the body's question is blank; the answer is copied
     * unchanged.
     */
    public SetSecurityQuestionDTO toSetSecurityQuestionDTO(final SetSecurityAnswer params) {
        SetSecurityQuestionDTO dto = new SetSecurityQuestionDTO();
        dto.setSecurityQuestion(toSecurityQuestion(params.getSecurityQuestion()));
        dto.setSecurityAnswer(params.getSecurityAnswer());
        return dto;
    }

    // Private helpers

    private <T extends org.alnovel.server.rest.model.PasswordStatus> T fillPasswordStatus(final T result, final PasswordData data) {
        // Null data leaves the result untouched. The type setter lives on each subclass, not on
        // the shared PasswordStatus base, hence the instanceof branches; any other subclass gets
        // no type.
        if (data == null) {
            return result;
        }
        PasswordType passwordType = newPasswordType(PasswordType.class, data.getType());
        if (result instanceof PasswordStatusAndActions) {
            ((PasswordStatusAndActions) result).setType(passwordType);
        } else if (result instanceof PasswordStatusAndType) {
            ((PasswordStatusAndType) result).setType(passwordType);
        }
        // Status and date are on the shared base, so they are set for every subtype.
        result.setStatus(toPasswordStatusEnum(data.getStatus()));
        result.setDate(data.getDate());
        return result;
    }

    /**
     * Each question VO becomes an EntityReference keyed by its enum name and labelled for display.
     */
    private DataForSetSecurityAnswer toDataForSetSecurityAnswer(final SetSecurityQuestionData input) {
        if (input == null) {
            return null;
        }
        DataForSetSecurityAnswer result = new DataForSetSecurityAnswer();
        CollectionHelper.orEmpty(input.getSecurityQuestions()).stream().map(this::toEntityReference).forEach(result.getSecurityQuestions()::add);
        return result;
    }

    /**
     * passwordType must be non-null, since its mode is read without a check. CHANGE is split by
     * mode: GENERATED gives changeGenerated, MANUAL gives change, and OTP or SCRIPT give neither.
     * ACTIVATE maps to generate, ALLOW_ACTIVATION to allowGeneration, and RESET to resetGenerated.
     * Example: mode GENERATED with {CHANGE, RESET} gives changeGenerated and resetGenerated true
     * and every other flag false.
     */
    private PasswordActions toPasswordActions(final PasswordTypeVO passwordType, Set<PasswordAction> actions) {
        // The parameter is reassigned so that the contains checks below run against the collection
        // orEmpty returns.
        actions = CollectionHelper.orEmpty(actions);
        PasswordActions permissions = new PasswordActions();
        permissions.setChangeGenerated(passwordType.getPasswordMode() == PasswordMode.GENERATED && actions.contains(PasswordAction.CHANGE));
        permissions.setChange(passwordType.getPasswordMode() == PasswordMode.MANUAL && actions.contains(PasswordAction.CHANGE));
        permissions.setGenerate(actions.contains(PasswordAction.ACTIVATE));
        permissions.setAllowGeneration(actions.contains(PasswordAction.ALLOW_ACTIVATION));
        permissions.setDisable(actions.contains(PasswordAction.DISABLE));
        permissions.setEnable(actions.contains(PasswordAction.ENABLE));
        permissions.setResetGenerated(actions.contains(PasswordAction.RESET));
        permissions.setResetAndSend(actions.contains(PasswordAction.RESET_AND_SEND));
        permissions.setUnblock(actions.contains(PasswordAction.UNBLOCK));
        return permissions;
    }
}
