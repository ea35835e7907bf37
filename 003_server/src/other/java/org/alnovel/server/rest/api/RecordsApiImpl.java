/*
 * Serves the record REST operations: creating, updating, deleting and viewing records, the form
 * data for new, edit and search screens, owner, general and shared searches with matching exports,
 * and record types per owner. Each public method turns REST strings and filter objects into model
 * values through RecordsApiHelper and ModelHelper, calls RecordService or RecordTypeService, then
 * maps the result back to a REST model and wraps it with the inherited ok, created, pageResponse
 * or writeFile helpers. Search and export methods build the same query for each kind and differ
 * only in whether the service pages results or writes a file. Both record-type endpoints share
 * getRecordTypes.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.RecordsApiHelper;
import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsQueryFilters;
import org.alnovel.server.rest.model.OwnerRecordData;
import org.alnovel.server.rest.model.RecordDataForEdit;
import org.alnovel.server.rest.model.RecordDataForNew;
import org.alnovel.server.rest.model.RecordDataForSearch;
import org.alnovel.server.rest.model.RecordEdit;
import org.alnovel.server.rest.model.RecordNew;
import org.alnovel.server.rest.model.RecordQueryFilters;
import org.alnovel.server.rest.model.RecordResult;
import org.alnovel.server.rest.model.RecordType;
import org.alnovel.server.rest.model.RecordView;
import org.alnovel.server.rest.model.RecordWithOwnerResult;
import org.alnovel.server.rest.model.SharedRecordsDataForSearch;
import org.alnovel.server.rest.model.SharedRecordsQueryFilters;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.RecordService;
import org.alnovel.services.users.RecordTypeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class RecordsApiImpl extends BaseApiImpl {

    @Autowired
    private RecordService recordService;
    @Autowired
    private RecordTypeService recordTypeService;

    @Autowired
    private RecordsApiHelper recordsApiHelper;

    public ResponseEntity<String> createRecord(String owner, String type, RecordNew record) {
        // A null id marks a new record; updateRecord passes the existing id to the same
        // conversion.
        RecordDTO dto = recordsApiHelper.toRecordDTO(null, owner, type, record);
        // The saved id is turned into its string form once and used for both the location URI
        // under "records" and the response body.
        String id = ApiHelper.toId(this.recordService.save(dto));
        return created(this.apiHelper.uriFromApi("records", id), id);
    }

    public ResponseEntity<Void> deleteRecord(String id) {
        // Responds 204 with no body once the service call returns.
        this.recordService.remove(this.apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<InputStream> exportGeneralRecords(RecordsApi.ExportGeneralRecordsParams params) {
        // The request params are copied into the filter model; the record type is passed
        // separately to the query builder.
        GeneralRecordsQueryFilters filters = (GeneralRecordsQueryFilters) ClassHelper.convert(params, GeneralRecordsQueryFilters.class);
        UserRecordQuery query = this.recordsApiHelper.toGeneralRecordsQuery(params.type, filters);
        return exportRecords(params.format, query);
    }

    public ResponseEntity<InputStream> exportOwnerRecords(RecordsApi.ExportOwnerRecordsParams params) {
        RecordQueryFilters filters = (RecordQueryFilters) ClassHelper.convert(params, RecordQueryFilters.class);
        RecordQuery query = this.recordsApiHelper.toRecordQuery(params.owner, params.type, filters);
        return exportRecords(params.format, query);
    }

    public ResponseEntity<InputStream> exportSharedRecords(RecordsApi.ExportSharedRecordsParams params) {
        SharedRecordsQueryFilters filters = (SharedRecordsQueryFilters) ClassHelper.convert(params, SharedRecordsQueryFilters.class);
        // Shared queries take only the filters, with no owner or record type.
        UserRecordQuery query = this.recordsApiHelper.toSharedRecordQuery(filters);
        return exportRecords(params.format, query);
    }

    public ResponseEntity<RecordDataForEdit> getRecordDataForEdit(String id, List<String> fields) {
        // Loads the same data as viewRecord; only the REST conversion differs.
        RecordData data = this.recordService.getData(this.apiHelper.fromId(id));
        RecordDataForEdit result = this.recordsApiHelper.toRecordDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<GeneralRecordsDataForSearch> getRecordDataForGeneralSearch(String type, List<String> fields) {
        // A null user asks for general (cross-user) search data; the cast expects the service to
        // return a UserRecordSearchData here and fails with ClassCastException for any other
        // subtype.
        UserRecordSearchData data = (UserRecordSearchData) recordService.getSearchData(
                ModelHelper.voFromString(RecordTypeVO.class, type), null);
        GeneralRecordsDataForSearch result = this.recordsApiHelper.toGeneralRecordsDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<RecordDataForNew> getRecordDataForNew(String owner, String type, List<String> fields) {
        RecordDataParams params = new RecordDataParams();
        params.setRecordType(ModelHelper.voFromString(RecordTypeVO.class, type));
        // For the system owner no user is set, so the params carry only the record type.
        if (!apiHelper.isSystem(owner)) {
            params.setUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
        }
        RecordData data = recordService.getDataForNew(params);
        RecordDataForNew result = this.recordsApiHelper.toRecordDataForNew(data);
        return ok(result, fields);
    }

    public ResponseEntity<RecordDataForSearch> getRecordDataForOwnerSearch(String owner, String type, List<String> fields) {
        // As in getRecordDataForNew, the system owner maps to a null user and any other owner
        // string is resolved to a user locator.
        RecordSearchData data = recordService.getSearchData(
                ModelHelper.voFromString(RecordTypeVO.class, type),
                apiHelper.isSystem(owner) ? null : ModelHelper.voFromString(UserLocatorVO.class, owner));
        RecordDataForSearch result = this.recordsApiHelper.toRecordDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<SharedRecordsDataForSearch> getRecordDataForSharedSearch(List<String> fields) {
        SharedRecordFieldsSearchData data = recordService.getSharedFieldsSearchData();
        SharedRecordsDataForSearch result = this.recordsApiHelper.toSharedRecordsDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<OwnerRecordData> getRecordTypeByOwner(String owner, String type, List<String> fields) {
        // The type string may be either the record type id or its internal name; if several
        // entries match, findAny returns one of them.
        Optional<OwnerRecordData> result = getRecordTypes(owner).stream()
                .filter(p -> type.equals(p.getType().getId()) || type.equals(p.getType().getInternalName()))
                .findAny();
        // No match, including an owner with no record types, gives EntityNotFoundException for
        // RecordType with the requested string.
        if (!result.isPresent()) {
            throw new EntityNotFoundException(RecordType.class, type);
        }
        return ok(result.get(), fields);
    }

    public ResponseEntity<List<OwnerRecordData>> listRecordTypesByOwner(String owner, List<String> fields) {
        return ok(getRecordTypes(owner), fields);
    }

    public ResponseEntity<List<RecordType>> listRecordTypesForGeneralSearch(List<String> fields) {
        List<RecordTypeVO> types = recordTypeService.listRecordTypesForGeneralSearch();
        List<RecordType> result = types.stream().map(this.recordsApiHelper::toRecordType).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<RecordWithOwnerResult>> searchGeneralRecords(RecordsApi.SearchGeneralRecordsParams params) {
        GeneralRecordsQueryFilters filters = (GeneralRecordsQueryFilters) ClassHelper.convert(params, GeneralRecordsQueryFilters.class);
        UserRecordQuery query = this.recordsApiHelper.toGeneralRecordsQuery(params.type, filters);
        // The page is converted element by element with toRecordWithOwnerResult, so each result
        // carries its owner.
        Page<RecordVO> resultPage = recordService.search(query);
        return pageResponse(resultPage, this.recordsApiHelper::toRecordWithOwnerResult, params.fields);
    }

    public ResponseEntity<List<RecordResult>> searchOwnerRecords(RecordsApi.SearchOwnerRecordsParams params) {
        RecordQueryFilters filters = (RecordQueryFilters) ClassHelper.convert(params, RecordQueryFilters.class);
        RecordQuery query = this.recordsApiHelper.toRecordQuery(params.owner, params.type, filters);
        Page<RecordVO> resultPage = recordService.search(query);
        // Owner searches map to RecordResult, without the owner part used by the general and
        // shared searches.
        return pageResponse(resultPage, this.recordsApiHelper::toRecordResult, params.fields);
    }

    public ResponseEntity<List<RecordWithOwnerResult>> searchSharedRecords(RecordsApi.SearchSharedRecordsParams params) {
        SharedRecordsQueryFilters filters = (SharedRecordsQueryFilters) ClassHelper.convert(params, SharedRecordsQueryFilters.class);
        UserRecordQuery query = this.recordsApiHelper.toSharedRecordQuery(filters);
        Page<RecordVO> resultPage = recordService.search(query);
        return pageResponse(resultPage, this.recordsApiHelper::toRecordWithOwnerResult, params.fields);
    }

    public ResponseEntity<Void> updateRecord(String id, RecordEdit record) {
        // Owner and type are taken from the stored record, not from the request, then fed to the
        // same DTO conversion used on create.
        RecordVO vo = recordService.loadVO(this.apiHelper.fromId(id));
        String type = ApiHelper.toId(vo.getType().getId());
        String owner;
        // System records get the literal owner "SYSTEM"; any other record is cast to UserRecordVO
        // and its user id becomes the owner.
        if (vo instanceof SystemRecordVO) {
            owner = "SYSTEM";
        } else {
            UserRecordVO userVO = (UserRecordVO) vo;
            owner = ApiHelper.toId(userVO.getUser().getId());
        }
        // Passing the id here makes save update the existing record instead of creating one.
        RecordDTO dto = this.recordsApiHelper.toRecordDTO(id, owner, type, record);
        this.recordService.save(dto);
        // Responds 204 after saving, with no location or body.
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<RecordView> viewRecord(String id, List<String> fields) {
        RecordData data = this.recordService.getData(this.apiHelper.fromId(id));
        RecordView view = this.recordsApiHelper.toRecordView(data);
        return ok(view, fields);
    }

    private ResponseEntity<InputStream> exportRecords(final String formatStr, RecordQuery query) {
        // The format string is resolved to an export format; the service writes the matching
        // records to a file, which writeFile streams back.
        final ExportFormatVO format = ModelHelper.voFromString(ExportFormatVO.class, formatStr);
        FileInfo file = this.recordService.exportRecords(format, query);
        return this.writeFile(file);
    }

    private List<OwnerRecordData> getRecordTypes(String owner) {
        // The owner string is resolved with accountOwner, and each entry from getRecordTypeCount
        // is mapped to OwnerRecordData in the service's order.
        List<OwnerRecordData> result = recordService.getRecordTypeCount(ModelHelper.accountOwner(owner)).stream()
                .map(this.recordsApiHelper::toOwnerRecordData)
                .collect(Collectors.toList());
        return result;
    }
}
