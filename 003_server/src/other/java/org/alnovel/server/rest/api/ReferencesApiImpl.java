/*
 * Carries out the reference endpoints by turning REST input into service parameters, calling
 * GeneralReferenceService, and turning the results back into REST models. String ids are decoded
 * through the inherited apiHelper, user strings become UserLocatorVO values through ModelHelper,
 * and ReferencesApiHelper does each model conversion. Responses are built with methods inherited
 * from BaseApiImpl: ok, which receives the requested fields where given, pageResponse for search
 * pages, and created for the new reference's Location.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.ReferencesApiHelper;
import org.alnovel.server.rest.model.ReferenceDataForSet;
import org.alnovel.server.rest.model.ReferenceSet;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.ReferenceView;
import org.alnovel.server.rest.model.UserReferenceDataForSearch;
import org.alnovel.server.rest.model.UserReferenceResult;
import org.alnovel.services.users.GeneralReferenceService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ReferencesApiImpl extends BaseApiImpl {

    @Autowired
    private ReferencesApiHelper referencesApiHelper;

    @Autowired
    private GeneralReferenceService generalReferenceService;

    /**
     * The path id is decoded before the service call. The reply is 204 No Content with no body
     * once remove returns.
     */
    public ResponseEntity<Void> deleteReference(final String id) {
        generalReferenceService.remove(this.apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<ReferenceDataForSet> getReferenceDataForEdit(final String id, final List<String> fields) {
        GeneralReferenceData data = generalReferenceService.getData(this.apiHelper.fromId(id));
        ReferenceDataForSet result = referencesApiHelper.toReferenceDataForSet(data);
        return ok(result, fields);
    }

    /**
     * getDataForNew receives both users as locators built from the raw path strings, whereas the
     * edit and view methods fetch through getData from an existing reference id.
     */
    public ResponseEntity<ReferenceDataForSet> getReferenceDataForSet(final String from, final String to, final List<String> fields) {
        GeneralReferenceDataParams params = new GeneralReferenceDataParams();
        params.setFromUser(ModelHelper.voFromString(UserLocatorVO.class, from));
        params.setToUser(ModelHelper.voFromString(UserLocatorVO.class, to));
        GeneralReferenceData data = generalReferenceService.getDataForNew(params);
        ReferenceDataForSet result = referencesApiHelper.toReferenceDataForSet(data);
        return ok(result, fields);
    }

    public ResponseEntity<UserReferenceDataForSearch> getUserReferencesDataForSearch(final String user, final List<String> fields) {
        GeneralReferenceSearchData data = generalReferenceService.getSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
        UserReferenceDataForSearch result = referencesApiHelper.toUserReferenceDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * The whole params holder, user string included, is converted by the helper into service
     * parameters. The returned statistics are then converted back for the reply.
     */
    public ResponseEntity<ReferenceStatistics> getUserReferenceStatistics(final ReferencesApi.GetUserReferenceStatisticsParams params) {
        ReferenceStatisticsParams statisticsParams = referencesApiHelper.toReferenceStatisticsParams(params);
        ReferenceStatisticsVO stats = generalReferenceService.getStatistics(statisticsParams);
        ReferenceStatistics result = referencesApiHelper.toReferenceStatistics(stats);
        return ok(result);
    }

    /**
     * pageResponse maps each GeneralReferenceEntryVO of the page through toUserReferenceResult and
     * also receives params.fields.
     */
    public ResponseEntity<List<UserReferenceResult>> searchUserReferences(final ReferencesApi.SearchUserReferencesParams params) {
        GeneralReferenceQuery query = referencesApiHelper.toGeneralReferenceQuery(params);
        Page<GeneralReferenceEntryVO> page = generalReferenceService.search(query);
        return pageResponse(page, referencesApiHelper::toUserReferenceResult, params.fields);
    }

    /**
     * The path users are set after the body is converted, so they replace any from or to the
     * conversion may have set. The saved reference's id is encoded by ApiHelper.toId and used both
     * in the Location URI under references and as the response body.
     */
    public ResponseEntity<String> setReference(final String from, final String to, final ReferenceSet referenceSet) {
        GeneralReferenceDTO dto = referencesApiHelper.toGeneralReferenceDTO(referenceSet);
        dto.setFrom((UserVO) ModelHelper.voFromString(UserLocatorVO.class, from));
        dto.setTo((UserVO) ModelHelper.voFromString(UserLocatorVO.class, to));
        String id = ApiHelper.toId(generalReferenceService.save(dto));
        return created(this.apiHelper.uriFromApi("references", id), id);
    }

    /**
     * The path id is set after conversion, so it takes precedence over any id from the body. The
     * same save call as setReference is used, but its result is not read and the reply is 204 No
     * Content.
     */
    public ResponseEntity<Void> updateReference(final String id, final ReferenceSet referenceSet) {
        GeneralReferenceDTO dto = referencesApiHelper.toGeneralReferenceDTO(referenceSet);
        dto.setId(this.apiHelper.fromId(id));
        generalReferenceService.save(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Fetches through getData exactly as getReferenceDataForEdit does; only the conversion
     * differs, toReferenceView here.
     */
    public ResponseEntity<ReferenceView> viewReference(final String id, final List<String> fields) {
        GeneralReferenceData data = generalReferenceService.getData(this.apiHelper.fromId(id));
        ReferenceView view = referencesApiHelper.toReferenceView(data);
        return ok(view, fields);
    }
}
