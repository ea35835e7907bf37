/*
 * Adapts password REST operations to PasswordService. Each method turns its string path values
 * (user locator, password type) and any body into a service DTO or value object, through
 * PasswordsApiHelper or ModelHelper.voFromString. It then makes one service call and wraps the
 * outcome. Commands return 204 No Content, the two generation calls return the new value as a text
 * body, and reads convert service data into REST models and hand them to the inherited ok helpers.
 * No state is kept between calls besides the two injected beans.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PasswordsApiHelper;
import org.alnovel.server.rest.model.ChangePassword;
import org.alnovel.server.rest.model.DataForUserPasswords;
import org.alnovel.server.rest.model.PasswordStatusAndActions;
import org.alnovel.server.rest.model.PasswordStatusAndType;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.SetSecurityAnswer;
import org.alnovel.services.access.PasswordService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected; the deprecation warning suppression
 * applies to the whole class.
 */
@Component
@SuppressWarnings("deprecation")
public class PasswordsApiImpl extends BaseApiImpl {

    @Autowired
    private PasswordService passwordService;
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;

    /**
     * The endpoint name speaks of generation but the service call is allowActivation. The same
     * user/type DTO builder is shared with disable, enable, reset and unblock.
     */
    public ResponseEntity<Void> allowGeneration(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.allowActivation(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Only the password type and a confirmation password come in, no user. The value returned by
     * generateNew goes back as a plain-text 200 body using the TEXT content type from the base
     * class.
     */
    public ResponseEntity<String> changeGenerated(String type, String confirmationPassword) {
        ChangeGeneratedPasswordDTO dto = passwordsApiHelper.toChangeGeneratedPasswordDTO(type, confirmationPassword);
        String value = passwordService.generateNew(dto);
        return ResponseEntity.ok().contentType(TEXT).body(value);
    }

    public ResponseEntity<Void> changePassword(String user, String type, ChangePassword params) {
        ChangePasswordDTO dto = passwordsApiHelper.toChangePasswordDTO(user, type, params);
        passwordService.change(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> disablePassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.disable(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> enablePassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.enable(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Unlike most calls, the type string goes straight to ModelHelper.voFromString rather than
     * through the helper. The value returned by activate is sent back as text.
     */
    public ResponseEntity<String> generatePassword(String type) {
        String value = passwordService.activate(ModelHelper.voFromString(PasswordTypeVO.class, type));
        return ResponseEntity.ok().contentType(TEXT).body(value);
    }

    /**
     * Single-password read: both path strings become value objects, and the service's PasswordData
     * is mapped to status plus available actions.
     */
    public ResponseEntity<PasswordStatusAndActions> getUserPasswordsData(String user, String type, List<String> fields) {
        PasswordData passwordData = passwordService.getPasswordData(ModelHelper.voFromString(UserLocatorVO.class, user), ModelHelper.voFromString(PasswordTypeVO.class, type));
        return ok(passwordsApiHelper.toPasswordStatusAndActions(passwordData));
    }

    /**
     * Both this and listUserPasswords fetch the same UserPasswordsData. They differ only in how
     * the helper shapes it, and both pass fields on to ok.
     */
    public ResponseEntity<DataForUserPasswords> getUserPasswordsListData(String user, List<String> fields) {
        UserPasswordsData data = passwordService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
        DataForUserPasswords result = passwordsApiHelper.toDataForUserPasswords(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<PasswordStatusAndType>> listUserPasswords(String user, List<String> fields) {
        UserPasswordsData data = passwordService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
        return ok(passwordsApiHelper.toPasswordStatusAndType(data), fields);
    }

    /**
     * The chosen send mediums travel inside the DTO, and 204 is returned once resetAndSend
     * completes without throwing.
     */
    public ResponseEntity<Void> resetAndSendPassword(String user, String type, List<SendMediumEnum> sendMediums) {
        ResetAndSendPasswordDTO dto = passwordsApiHelper.toResetAndSendPasswordDTO(user, type, sendMediums);
        passwordService.resetAndSend(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> resetGeneratedPassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.reset(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Takes only the user locator; no password type is involved.
     */
    public ResponseEntity<Void> resetUserSecurityAnswer(String user) {
        passwordService.resetSecurityQuestion(ModelHelper.voFromString(UserLocatorVO.class, user));
        return ResponseEntity.noContent().build();
    }

    /**
     * The whole request body is converted by the helper, so no path values reach the service here.
     */
    public ResponseEntity<Void> setSecurityAnswer(SetSecurityAnswer setSecurityAnswer) {
        SetSecurityQuestionDTO dto = passwordsApiHelper.toSetSecurityQuestionDTO(setSecurityAnswer);
        passwordService.setSecurityQuestion(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> unblockPassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.unblock(dto);
        return ResponseEntity.noContent().build();
    }

}
