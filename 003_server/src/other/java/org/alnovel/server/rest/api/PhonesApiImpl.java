/*
 * Turns phone-related REST calls into PhoneService calls and maps the results back into REST
 * models. Each handler converts the request's string ids or user locator, passes REST inputs
 * through PhonesApiHelper to build service DTOs or PhoneDataParams, calls the service, and maps
 * its result back with the same helper. Confirmation passwords are passed straight through to the
 * service. On create, the request's kind picks a mobile or landline DTO; on update, the class of
 * the stored phone decides instead. The class keeps no state beyond its injected collaborators.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.AuthApiHelper;
import org.alnovel.server.rest.helpers.PhonesApiHelper;
import org.alnovel.server.rest.model.CodeVerificationStatusEnum;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.PhoneDataForEdit;
import org.alnovel.server.rest.model.PhoneDataForNew;
import org.alnovel.server.rest.model.PhoneEdit;
import org.alnovel.server.rest.model.PhoneKind;
import org.alnovel.server.rest.model.PhoneNew;
import org.alnovel.server.rest.model.PhoneResult;
import org.alnovel.server.rest.model.PhoneView;
import org.alnovel.server.rest.model.UserPhonesListData;
import org.alnovel.services.users.PhoneService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PhonesApiImpl extends BaseApiImpl {

    /**
     * Every handler delegates its actual work to this service.
     */
    @Autowired
    private PhoneService phoneService;
    @Autowired
    private PhonesApiHelper phonesApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;

    public ResponseEntity<String> createPhone(final String user, final PhoneNew phone, final String confirmationPassword) {
        // Checked up front because the ternary below would send a null kind down the landline
        // branch instead of rejecting it; the exception names the offending field, "kind".
        if (phone.getKind() == null) {
            throw new ValidationException("kind", "Missing parameter: kind");
        }
        // Any kind other than MOBILE, not only an explicit landline kind, produces a landline DTO.
        final PhoneDTO dto = phone.getKind() == PhoneKind.MOBILE ? phonesApiHelper.toMobilePhoneDTO(phone) : phonesApiHelper.toLandLinePhoneDTO(phone);
        // The owner comes from the user path string, parsed into a UserLocatorVO, and not from the
        // PhoneNew body.
        dto.setUser(ModelHelper.<UserLocatorVO>voFromString(UserLocatorVO.class, user));
        // The saved entity's id is turned into its string form once and used both as the response
        // body and as the last segment of the location URI under "phones".
        final String id = ApiHelper.toId(phoneService.saveWithConfirmationPassword(dto, confirmationPassword));
        return created(apiHelper.uriFromApi("phones", id), id);
    }

    public ResponseEntity<Void> deletePhone(final String id, final String confirmationPassword) {
        phoneService.removeWithConfirmationPassword(apiHelper.fromId(id), confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> disablePhoneForSms(final String id, final String confirmationPassword) {
        phoneService.disableForSms(apiHelper.fromId(id), confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    /**
     * Unlike disabling, enabling for SMS takes no confirmation password.
     */
    public ResponseEntity<Void> enablePhoneForSms(final String id) {
        phoneService.enableForSms(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    /**
     * Returns the description of the password the client must ask for before calling
     * disablePhoneForSms; the fields list is passed on to ok together with the result.
     */
    public ResponseEntity<PasswordInput> getPasswordInputForDisablePhoneForSms(final String id, final List<String> fields) {
        final PasswordInputDTO dto = phoneService.getConfirmationPasswordInputForDisableSms(apiHelper.fromId(id));
        final PasswordInput passwordInput = authApiHelper.toPasswordInput(dto);
        return ok(passwordInput, fields);
    }

    public ResponseEntity<PasswordInput> getPasswordInputForRemovePhone(final String id, final List<String> fields) {
        final PasswordInputDTO dto = phoneService.getConfirmationPasswordInputForRemove(apiHelper.fromId(id));
        final PasswordInput passwordInput = authApiHelper.toPasswordInput(dto);
        return ok(passwordInput, fields);
    }

    public ResponseEntity<PhoneDataForEdit> getPhoneDataForEdit(final String id, final List<String> fields) {
        final PhoneData data = phoneService.getData(apiHelper.fromId(id));
        return ok(phonesApiHelper.toDataForEdit(data), fields);
    }

    /**
     * The optional type is mapped to a phone nature; PhoneKind.valueOf(type.name()) yields the
     * same constant it started from, so MOBILE stays MOBILE, and a null type leaves the nature
     * null.
     */
    public ResponseEntity<PhoneDataForNew> getPhoneDataForNew(final String user, final PhoneKind type, final List<String> fields) {
        final PhoneDataParams params = new PhoneDataParams();
        params.setUser(ModelHelper.<UserLocatorVO>voFromString(UserLocatorVO.class, user));
        params.setNature(type == null ? null : phonesApiHelper.toPhoneNature(PhoneKind.valueOf(type.name())));
        // Always asks the service to suggest a name for the new phone.
        params.setSuggestPhoneName(true);
        final PhoneData data = phoneService.getDataForNew(params);
        return ok(phonesApiHelper.toDataForNew(data), fields);
    }

    public ResponseEntity<UserPhonesListData> getUserPhonesListData(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.<UserLocatorVO>voFromString(UserLocatorVO.class, user);
        final PhoneListData data = phoneService.getPhoneListData(userVO);
        final UserPhonesListData result = phonesApiHelper.toUserPhonesListData(userVO, data);
        return ok(result, fields);
    }

    /**
     * Builds the same UserPhonesListData as getUserPhonesListData but returns only its phones
     * list.
     */
    public ResponseEntity<List<PhoneResult>> listPhonesByUser(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.<UserLocatorVO>voFromString(UserLocatorVO.class, user);
        final PhoneListData data = phoneService.getPhoneListData(userVO);
        final UserPhonesListData result = phonesApiHelper.toUserPhonesListData(userVO, data);
        return ok(result.getPhones(), fields);
    }

    public ResponseEntity<String> sendPhoneVerificationCode(final String id) {
        final String number = phoneService.sendVerificationCode(apiHelper.fromId(id));
        // The number returned by the service is sent as plain text rather than JSON.
        return ResponseEntity.ok().contentType(MediaType.TEXT_PLAIN).body(number);
    }

    public ResponseEntity<Void> updatePhone(final String id, final PhoneEdit phone, final String confirmationPassword) {
        // The stored phone is loaded first because its class, not anything in the PhoneEdit body,
        // decides whether a mobile or a landline DTO is built.
        final PhoneDTO current = phoneService.load(apiHelper.fromId(id));
        PhoneDTO dto;
        if (current instanceof MobilePhoneDTO) {
            dto = phonesApiHelper.toMobilePhoneDTO(phone);
        } else {
            dto = phonesApiHelper.toLandLinePhoneDTO(phone);
        }
        // The id comes from the loaded phone, so the DTO being saved carries the id of the phone
        // that was just loaded.
        dto.setId(current.getId());
        phoneService.saveWithConfirmationPassword(dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity verifyPhone(final String id, final String code) {
        final CodeVerificationStatus status = phoneService.verify(apiHelper.fromId(id), code);
        final CodeVerificationStatusEnum result = phonesApiHelper.toCodeVerificationStatusEnum(status);
        // The mapped status enum is written as plain text through its toString, which is why the
        // response entity is left raw.
        return ResponseEntity.ok().contentType(MediaType.TEXT_PLAIN).body(result.toString());
    }

    public ResponseEntity<PhoneView> viewPhone(final String id, final List<String> fields) {
        // Uses the same service data as getPhoneDataForEdit but maps it into a read-only view.
        final PhoneData data = phoneService.getData(apiHelper.fromId(id));
        return ok(phonesApiHelper.toPhoneView(data), fields);
    }

}
