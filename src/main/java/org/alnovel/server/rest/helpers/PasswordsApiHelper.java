/*
 * Converts between the REST password models and the access-layer password types, in two
 * directions. Inbound, path strings and request bodies become service DTOs (change,
 * generated-password change, plain action, reset-and-send), with string keys turned into value
 * objects by voFromString. Outbound, UserPasswordsData and PasswordData become
 * DataForUserPasswords, PasswordStatusAndActions or lists of PasswordStatusAndType. Both status
 * shapes are filled by the shared generic fillPasswordStatus, and both type shapes come from the
 * generic toPasswordType, which leaves entity creation to the injected ApiHelper. Null collections
 * are read as empty through orEmpty.
 */
package org.alnovel.server.rest.helpers;

import static java.lang.Boolean.TRUE;
import static org.alnovel.model.utils.ModelHelper.voFromString;
import static org.alnovel.utils.CollectionHelper.orEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.server.rest.model.ChangePassword;
import org.alnovel.server.rest.model.DataForUserPasswords;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.PasswordActions;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordStatusAndActions;
import org.alnovel.server.rest.model.PasswordStatusAndType;
import org.alnovel.server.rest.model.PasswordStatusEnum;
import org.alnovel.server.rest.model.PasswordType;
import org.alnovel.server.rest.model.PasswordTypeWithDescription;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PasswordsApiHelper {
    
    /**
     * Used for generic entity creation, type references and send-medium conversion.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Used here only to convert the confirmation password input.
     */
    @Autowired
    private AuthApiHelper authApiHelper;

    public ChangeGeneratedPasswordDTO toChangeGeneratedPasswordDTO(String type, String confirmationPassword) {
        ChangeGeneratedPasswordDTO dto = new ChangeGeneratedPasswordDTO();
        dto.setType(voFromString(PasswordTypeVO.class, type));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public ChangePasswordDTO toChangePasswordDTO(String user, String type, ChangePassword params) {
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setType(voFromString(PasswordTypeVO.class, type));
        dto.setUser(voFromString(BasicUserVO.class, user));
        dto.setOldPassword(params.getOldPassword());
        dto.setNewPassword(params.getNewPassword());
        // TRUE.equals treats a null flag as false. So unless the client explicitly asks for
        // confirmation checking, the new password is copied into the confirmation field. For
        // example, checkConfirmation null and newPassword "abc" give confirmNewPassword "abc", so
        // the two always match.
        if (TRUE.equals(params.getCheckConfirmation())) {
            dto.setConfirmNewPassword(params.getNewPasswordConfirmation());
        } else {
            dto.setConfirmNewPassword(params.getNewPassword());
        }
        // A null forceChange becomes false, because only Boolean.TRUE passes this test.
        dto.setForceChange(TRUE.equals(params.getForceChange()));
        return dto;
    }

    public DataForUserPasswords toDataForUserPasswords(UserPasswordsData data) {
        if (data == null) {
            return null;
        }
        DataForUserPasswords result = new DataForUserPasswords();
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        // Each password is mapped with its permissions and appended to the list the result already
        // exposes. A null entry becomes a null element, because toPasswordStatusAndActions returns
        // null for null input.
        orEmpty(data.getPasswords()).stream().map(this::toPasswordStatusAndActions).forEach(password -> result.getPasswords().add(password));
        return result;
    }

    public EntityReference toEntityReference(SecurityQuestionVO vo) {
        if (vo == null) {
            return null;
        }
        EntityReference entity = new EntityReference();
        // The internal name is the constant name of the security question, so
        // getSecurityQuestion() must not be null here. The display name is the label.
        entity.setInternalName(vo.getSecurityQuestion().name());
        entity.setName(vo.getLabel());
        return entity;
    }

    public PasswordActionDTO toPasswordActionDTO(String user, String type) {
        PasswordActionDTO dto = new PasswordActionDTO();
        dto.setType(voFromString(PasswordTypeVO.class, type));
        dto.setUser(voFromString(BasicUserVO.class, user));
        return dto;
    }

    /**
     * Maps each constant to the REST constant of the same name. A null mode, or any constant
     * without a case, yields null.
     */
    public PasswordModeEnum toPasswordModeEnum(PasswordMode passwordMode) {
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
            }
        }
        return null;
    }

    public PasswordStatusAndActions toPasswordStatusAndActions(PasswordData data) {
        if (data == null) {
            return null;
        }
        PasswordStatusAndActions result = fillPasswordStatus(new PasswordStatusAndActions(), data);
        // The permissions depend on both the action set and the mode of the password type, as
        // worked out in toPasswordActions.
        result.setPermissions(toPasswordActions(data.getType(), data.getActions()));
        return result;
    }

    public List<PasswordStatusAndType> toPasswordStatusAndType(UserPasswordsData data) {
        if (data == null) {
            return null;
        }
        List<PasswordStatusAndType> result = new ArrayList<>();
        // This calls the private single-item overload. Unlike the actions variant, a null entry
        // becomes an empty PasswordStatusAndType rather than null, because fillPasswordStatus
        // returns the fresh object untouched.
        orEmpty(data.getPasswords()).stream().map(this::toPasswordStatusAndType).forEach(result::add);
        return result;
    }

    public PasswordStatusEnum toPasswordStatusEnum(PasswordStatus passwordStatus) {
        if (passwordStatus != null) {
            switch (passwordStatus) {
            case NEVER_CREATED:
                return PasswordStatusEnum.NEVER_CREATED;
            case PENDING:
                return PasswordStatusEnum.PENDING;
            case ACTIVE:
                return PasswordStatusEnum.ACTIVE;
            case DISABLED:
                return PasswordStatusEnum.DISABLED;
            case RESET:
                return PasswordStatusEnum.RESET;
            case TEMPORARILY_BLOCKED:
                return PasswordStatusEnum.TEMPORARILY_BLOCKED;
            case INDEFINITELY_BLOCKED:
                return PasswordStatusEnum.INDEFINITELY_BLOCKED;
            case EXPIRED:
                return PasswordStatusEnum.EXPIRED;
            }
        }
        return null;
    }

    public PasswordType toPasswordType(PasswordTypeVO vo) {
        // The public variant pins the target class to the plain PasswordType.
        return toPasswordType(PasswordType.class, vo);
    }

    public ResetAndSendPasswordDTO toResetAndSendPasswordDTO(String user, String type, List<SendMediumEnum> mediums) {
        ResetAndSendPasswordDTO dto = new ResetAndSendPasswordDTO();
        dto.setType(voFromString(PasswordTypeVO.class, type));
        dto.setUser(voFromString(BasicUserVO.class, user));
        // Each medium goes through apiHelper and is collected into a Set, so repeated mediums
        // collapse into one. A null list yields an empty set.
        dto.setSendMediums(orEmpty(mediums).stream().map(apiHelper::toSendMedium).collect(Collectors.toSet()));
        return dto;
    }

    /**
     * Generic so that both response shapes share the status and date filling. The runtime type of
     * result decides how the password type is represented. With null data, result comes back
     * unchanged.
     */
    private <T extends org.alnovel.server.rest.model.PasswordStatus> T fillPasswordStatus(T result, PasswordData data) {
        if (data == null) {
            return result;
        }
        if (result instanceof PasswordStatusAndActions) {
            // The actions shape gets the richer type: mode, global flag and the description shown
            // on registration.
            PasswordTypeWithDescription passwordType = toPasswordType(PasswordTypeWithDescription.class, data.getType());
            passwordType.setDescription(data.getType().getDescriptionOnRegistration());
            ((PasswordStatusAndActions) result).setType(passwordType);
        } else {
            ((PasswordStatusAndType) result).setType(apiHelper.toReference(data.getType()));
        }
        result.setStatus(toPasswordStatusEnum(data.getStatus()));
        result.setDate(data.getDate());
        return result;
    }

    /**
     * passwordType must be non-null, because its mode is read. For example, mode GENERATED with
     * actions {CHANGE, RESET} yields changeGenerated=true, change=false and resetGenerated=true,
     * with every other flag false. Under OTP or SCRIPT mode, CHANGE grants neither change flag.
     */
    private PasswordActions toPasswordActions(PasswordTypeVO passwordType, Set<PasswordAction> actions) {
        actions = orEmpty(actions);
        PasswordActions permissions = new PasswordActions();
        permissions.setChangeGenerated(passwordType.getPasswordMode() == PasswordMode.GENERATED && actions.contains(PasswordAction.CHANGE));
        permissions.setChange(passwordType.getPasswordMode() == PasswordMode.MANUAL && actions.contains(PasswordAction.CHANGE));
        // The REST names differ from the service actions: generate comes from ACTIVATE, and
        // allowGeneration from ALLOW_ACTIVATION.
        permissions.setGenerate(actions.contains(PasswordAction.ACTIVATE));
        permissions.setAllowGeneration(actions.contains(PasswordAction.ALLOW_ACTIVATION));
        permissions.setDisable(actions.contains(PasswordAction.DISABLE));
        permissions.setEnable(actions.contains(PasswordAction.ENABLE));
        permissions.setResetGenerated(actions.contains(PasswordAction.RESET));
        permissions.setResetAndSend(actions.contains(PasswordAction.RESET_AND_SEND));
        permissions.setUnblock(actions.contains(PasswordAction.UNBLOCK));
        return permissions;
    }

    private PasswordStatusAndType toPasswordStatusAndType(PasswordData data) {
        return fillPasswordStatus(new PasswordStatusAndType(), data);
    }

    /**
     * apiHelper.newEntity creates the clazz instance from vo, and this method then adds the mode
     * and global flag. A null vo returns null before anything is created.
     */
    private <T extends PasswordType> T toPasswordType(Class<T> clazz, PasswordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        T result = apiHelper.newEntity(clazz, vo);
        result.setMode(toPasswordModeEnum(vo.getPasswordMode()));
        result.setGlobal(vo.isGlobal());
        return result;
    }

}
