/*
 * Exposes password operations as REST handlers. Each handler turns path strings (user locator,
 * password type) and request bodies into service objects, either through PasswordsApiHelper or
 * directly with ModelHelper.voFromString. It then calls PasswordService and maps the outcome to an
 * HTTP response. Action handlers answer 204 No Content with an empty body, the two generating
 * handlers answer 200 with the produced value as text, and the read handlers convert service data
 * into REST model objects wrapped by the inherited ok helpers. The class keeps no state beyond the
 * two injected collaborators, so handlers need no call order; exceptions from the helper or
 * service are not caught here.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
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
import org.alnovel.services.access.PasswordService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PasswordsApiImpl extends BaseApiImpl {
    /**
     * Field injection by Spring, so both collaborators stay null if this class is created outside
     * the container.
     */
    @Autowired
    private PasswordService passwordService;
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;
    
    /**
     * Builds the same user/type action DTO used by disable, enable, reset and unblock, but hands
     * it to allowActivation.
     */
    public ResponseEntity<Void> allowGeneration(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.allowActivation(dto);
        return ResponseEntity.noContent().build();
    }
    
    /**
     * Takes no user argument; only the type and the confirmation password reach the helper, and
     * the string from generateNew becomes the response body with the inherited TEXT content type.
     */
    public ResponseEntity<String> changeGenerated(String type, String confirmationPassword) {
        ChangeGeneratedPasswordDTO dto = passwordsApiHelper.toChangeGeneratedPasswordDTO(type, confirmationPassword);
        String value = passwordService.generateNew(dto);
        return ResponseEntity
                .ok()
                .contentType(TEXT)
                .body(value);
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
     * Converts the type string here with voFromString instead of through the helper, and returns
     * whatever activate produces as a text body.
     */
    public ResponseEntity<String> generatePassword(String type) {
        String value = passwordService.activate(ModelHelper.voFromString(PasswordTypeVO.class, type));
        return ResponseEntity
                .ok()
                .contentType(TEXT)
                .body(value);
    }
    
    /**
     * Both the locator and the type are converted from strings before the lookup, and the mapped
     * result goes through the single-argument ok.
     */
    public ResponseEntity<PasswordStatusAndActions> getUserPasswordaData(String user, String type, List<String> fields) {
        PasswordData passwordData = passwordService.getPasswordData(ModelHelper.voFromString(UserLocatorVO.class, user), ModelHelper.voFromString(PasswordTypeVO.class, type));
        return ok(passwordsApiHelper.toPasswordStatusAndActions(passwordData));
    }
    
    /**
     * The fields list is handed to ok together with the mapped result.
     */
    public ResponseEntity<DataForUserPasswords> getUserPasswordsListData(String user, List<String> fields) {
        UserPasswordsData data = passwordService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
        DataForUserPasswords result = passwordsApiHelper.toDataForUserPasswords(data);
        return ok(result, fields);
    }
    
    /**
     * Makes the same service call as getUserPasswordsListData; only the helper mapping differs,
     * producing a list of status-and-type entries.
     */
    public ResponseEntity<List<PasswordStatusAndType>> listUserPasswords(String user, List<String> fields) {
        UserPasswordsData data = passwordService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
        return ok(passwordsApiHelper.toPasswordStatusAndType(data), fields);
    }
    
    /**
     * The list of send mediums goes to the helper together with the user and the type, so the DTO
     * carries all three.
     */
    public ResponseEntity<Void> resetAndSendPassword(String user, String type, List<SendMediumEnum> sendMediums) {
        ResetAndSendPasswordDTO dto = passwordsApiHelper.toResetAndSendPasswordDTO(user, type, sendMediums);
        passwordService.resetAndSend(dto);
        return ResponseEntity.noContent().build();
    }
    
    public ResponseEntity<Void> resetPassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.reset(dto);
        return ResponseEntity.noContent().build();
    }
    
    public ResponseEntity<Void> unblockPassword(String user, String type) {
        PasswordActionDTO dto = passwordsApiHelper.toPasswordActionDTO(user, type);
        passwordService.unblock(dto);
        return ResponseEntity.noContent().build();
    }
}
