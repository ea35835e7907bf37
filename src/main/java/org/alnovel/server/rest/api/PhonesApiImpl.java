/*
 * Serves the phone endpoints of the REST layer by turning request models into phone DTOs or
 * lookups, calling PhoneService, and wrapping the outcome in Spring responses. String ids are
 * converted with the inherited apiHelper.fromId on the way in and the static ApiHelper.toId on the
 * way out, while user strings are parsed into UserLocatorVO through ModelHelper. PhonesApiHelper
 * does the model conversions, choosing mobile or land-line DTOs by phone kind. Create, update,
 * delete and SMS disabling pass a confirmation password through to the service, and calls that
 * change state without returning data answer 204 No Content.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.ValidationException;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.PhonesApiHelper;
import org.alnovel.server.rest.model.CodeVerificationStatusEnum;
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

    @Autowired
    private PhoneService phoneService;
    @Autowired
    private PhonesApiHelper phonesApiHelper;

    public ResponseEntity<String> createPhone(final String user,
                    final PhoneNew phone, final String confirmationPassword) {
        // The kind must be checked first: the ternary below treats any kind other than MOBILE as
        // land-line, so a null kind would otherwise silently produce a land-line phone.
        if (phone.getKind() == null) {
            throw new ValidationException("kind", "Missing parameter: kind");
        }
        final PhoneDTO dto = phone.getKind() == PhoneKind.MOBILE ? phonesApiHelper.toMobilePhoneDTO(phone) : phonesApiHelper.toLandLinePhoneDTO(phone);
        // The user string is parsed into a locator and attached to the DTO, so the phone is saved
        // for that user.
        dto.setUser((BasicUserVO) ModelHelper.voFromString(UserLocatorVO.class, user));
        // The service returns the new phone's internal id, which is turned into its external
        // string form; that string is both the response body and the last segment of the location
        // URI under phones.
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
     * Unlike disabling, enabling a phone for SMS takes no confirmation password.
     */
    public ResponseEntity<Void> enablePhoneForSms(final String id) {
        phoneService.enableForSms(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<PhoneDataForEdit> getPhoneDataForEdit(final String id, final List<String> fields) {
        final PhoneData data = phoneService.getData(apiHelper.fromId(id));
        return ok(phonesApiHelper.toDataForEdit(data), fields);
    }

    public ResponseEntity<PhoneDataForNew> getPhoneDataForNew(final String user,
                    final PhoneKind type, final List<String> fields) {
        final PhoneDataParams params = new PhoneDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        // A missing type leaves the nature null in the params; otherwise the REST kind is mapped
        // to the service's phone nature.
        params.setNature(type == null ? null : phonesApiHelper.toPhoneNature(PhoneKind.valueOf(type.name())));
        // Requests a suggested phone name in the returned data.
        params.setSuggestPhoneName(true);
        final PhoneData data = phoneService.getDataForNew(params);
        return ok(phonesApiHelper.toDataForNew(data), fields);
    }

    public ResponseEntity<UserPhonesListData> getUserPhonesListData(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        final PhoneListData data = phoneService.getPhoneListData(userVO);
        final UserPhonesListData result = phonesApiHelper.toUserPhonesListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<PhoneResult>> listPhonesByUser(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        final PhoneListData data = phoneService.getPhoneListData(userVO);
        final UserPhonesListData result = phonesApiHelper.toUserPhonesListData(data);
        // Builds the same list data as getUserPhonesListData but returns only its phones list.
        return ok(result.getPhones(), fields);
    }

    public ResponseEntity<String> sendPhoneVerificationCode(final String id) {
        final String number = phoneService.sendVerificationCode(apiHelper.fromId(id));
        // The string returned by the service is sent as a plain-text body rather than as JSON.
        return ResponseEntity.ok().contentType(MediaType.TEXT_PLAIN).body(number);
    }

    public ResponseEntity<Void> updatePhone(final String id,
                    final PhoneEdit phone, final String confirmationPassword) {
        // The stored phone decides which DTO type is built, so the edit keeps the phone's existing
        // kind whatever the request holds; the id is then copied from the stored phone so the save
        // targets that phone.
        final PhoneDTO current = phoneService.load(apiHelper.fromId(id));
        final PhoneDTO dto;
        if (current instanceof MobilePhoneDTO) {
            dto = phonesApiHelper.toMobilePhoneDTO(phone);
        } else {
            dto = phonesApiHelper.toLandLinePhoneDTO(phone);
        }
        dto.setId(current.getId());
        phoneService.saveWithConfirmationPassword(dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<CodeVerificationStatusEnum> verifyPhone(final String id, final String code) {
        final CodeVerificationStatus status = phoneService.verify(apiHelper.fromId(id), code);
        // The service's verification status is mapped to the REST enum; unlike the other reads,
        // this ok call passes no field list.
        return ok(phonesApiHelper.toCodeVerificationStatusEnum(status));
    }

    public ResponseEntity<PhoneView> viewPhone(final String id, final List<String> fields) {
        final PhoneDTO phone = phoneService.load(apiHelper.fromId(id));
        return ok(phonesApiHelper.toPhoneView(phone), fields);
    }
}
