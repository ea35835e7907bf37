/*
 * Implements the contact-information endpoints by converting REST models into service objects,
 * calling ContactInfoService, and converting results back through ContactInfosApiHelper. Responses
 * come from BaseApiImpl's created and ok helpers, and the ok helper also receives the optional
 * field selection.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ContactInfosApiHelper;
import org.alnovel.server.rest.model.ContactInfoDataForEdit;
import org.alnovel.server.rest.model.ContactInfoDataForNew;
import org.alnovel.server.rest.model.ContactInfoEdit;
import org.alnovel.server.rest.model.ContactInfoNew;
import org.alnovel.server.rest.model.ContactInfoResult;
import org.alnovel.server.rest.model.ContactInfoView;
import org.alnovel.server.rest.model.UserContactInfosListData;
import org.alnovel.services.users.ContactInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ContactInfosApiImpl extends BaseApiImpl {

    @Autowired
    private ContactInfoService contactInfoService;
    @Autowired
    private ContactInfosApiHelper contactInfosApiHelper;

    /**
     * Builds the DTO from the body, then attaches the owner from the raw user string. The id the
     * service returns forms both the body and, together with the contactInfos key, the location
     * URI.
     */
    public ResponseEntity<String> createContactInfo(String user, ContactInfoNew contactInfo) {
        final ContactInfoDTO dto = contactInfosApiHelper.toContactInfoDTO(contactInfo);
        dto.setUser(ModelHelper.voFromString(UserVO.class, user));
        final Long id = contactInfoService.save(dto);
        return created(apiHelper.uriFromApi("contactInfos", id), id);
    }

    /**
     * Converts the path id through apiHelper before removal and answers 204 with no body.
     */
    public ResponseEntity<Void> deleteContactInfo(String id) {
        contactInfoService.remove(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    /**
     * Loads the same data as viewContactInfo but converts it into the edit form object.
     */
    public ResponseEntity<ContactInfoDataForEdit> getContactInfoDataForEdit(String id, List<String> fields) {
        final ContactInfoData data = contactInfoService.getData(apiHelper.fromId(id));
        final ContactInfoDataForEdit result = contactInfosApiHelper.toContactInfoDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<ContactInfoDataForNew> getContactInfoDataForNew(String user, List<String> fields) {
        // Here the user string becomes a UserLocatorVO, whereas creation converts it to a UserVO.
        final ContactInfoData data = contactInfoService.getDataForNew(ModelHelper.voFromString(UserLocatorVO.class, user));
        final ContactInfoDataForNew result = contactInfosApiHelper.toContactInfoDataForNew(data);
        return ok(result, fields);
    }

    public ResponseEntity<UserContactInfosListData> getUserContactInfosListData(String user, List<String> fields) {
        // Same service call as listContactInfosByUser, including the false flag, but this method
        // returns the whole wrapper.
        final ContactInfoListData data = contactInfoService.getContactInfoListData(ModelHelper.voFromString(UserLocatorVO.class, user), false);
        final UserContactInfosListData result = contactInfosApiHelper.toUserContactInfosListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<ContactInfoResult>> listContactInfosByUser(String user, List<String> fields) {
        final ContactInfoListData data = contactInfoService.getContactInfoListData(ModelHelper.voFromString(UserLocatorVO.class, user), false);
        final UserContactInfosListData result = contactInfosApiHelper.toUserContactInfosListData(data);
        // Only the inner list from the wrapper is returned, so any other data the wrapper holds is
        // dropped.
        return ok(result.getContactInfos(), fields);
    }

    public ResponseEntity<Void> updateContactInfo(String id, ContactInfoEdit contactInfo) {
        final ContactInfoDTO dto = contactInfosApiHelper.toContactInfoDTO(contactInfo);
        // This runs after conversion, so the path id replaces any id the conversion left on the
        // DTO, and save then acts on that entry.
        dto.setId(apiHelper.fromId(id));
        contactInfoService.save(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Uses the same getData lookup as the edit handler but converts the result to the view model.
     */
    public ResponseEntity<ContactInfoView> viewContactInfo(String id, List<String> fields) {
        final ContactInfoData data = contactInfoService.getData(apiHelper.fromId(id));
        final ContactInfoView view = contactInfosApiHelper.toContactInfoView(data);
        return ok(view, fields);
    }
}
