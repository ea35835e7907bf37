/*
 * Serves the record endpoints of the REST layer: it creates, updates, deletes and shows records,
 * supplies the data that forms need for new records, editing and searching, and runs the three
 * searches. Each method turns path strings into service values (ids through the inherited
 * apiHelper.fromId, types and users through ModelHelper), calls RecordService or
 * RecordTypeService, and converts the outcome with RecordsApiHelper before wrapping it in a
 * response. An owner string is either the system owner, detected by apiHelper.isSystem, or a user
 * locator; for a system owner the user is left out of the service call. Searches return result
 * pages mapped record by record.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.alnovel.model.EntityNotFoundException;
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
import org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.RecordsApiHelper;
import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsQueryFilters;
import org.alnovel.server.rest.model.OwnerRecordPermissions;
import org.alnovel.server.rest.model.RecordDataForEdit;
import org.alnovel.server.rest.model.RecordDataForNew;
import org.alnovel.server.rest.model.RecordDataForSearch;
import org.alnovel.server.rest.model.RecordEdit;
import org.alnovel.server.rest.model.RecordNew;
import org.alnovel.server.rest.model.RecordQueryFilters;
import org.alnovel.server.rest.model.RecordResult;
import org.alnovel.server.rest.model.RecordType;
import org.alnovel.server.rest.model.RecordTypeWithMenu;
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

    public ResponseEntity<String> createRecord(final String owner,
                    final String type, final RecordNew record) {
        // createRecord passes no id, while updateRecord calls the same converter with the existing
        // one.
        final RecordDTO dto = recordsApiHelper.toRecordDTO(null, owner, type,
                        record);
        final String id = ApiHelper.toId(recordService.save(dto));
        // The location URI is built under the record segment, and the new id is also returned as
        // the body.
        return created(apiHelper.uriFromApi("record", id), id);
    }

    public ResponseEntity<Void> deleteRecord(final String id) {
        recordService.remove(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();

    }

    public ResponseEntity<RecordDataForEdit> getRecordDataForEdit(
                    final String id, final List<String> fields) {
        final RecordData data = recordService.getData(apiHelper.fromId(id));
        final RecordDataForEdit result = recordsApiHelper
                        .toRecordDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<GeneralRecordsDataForSearch> getRecordDataForGeneralSearch(
                    final String type, final List<String> fields) {
        // General search is not tied to one owner, so the user argument is null; the cast requires
        // the service to return UserRecordSearchData for this call, or a ClassCastException is
        // thrown.
        final UserRecordSearchData data = (UserRecordSearchData) recordService
                        .getSearchData(ModelHelper.voFromString(
                                        RecordTypeVO.class, type),
                                        null);
        final GeneralRecordsDataForSearch result = recordsApiHelper
                        .toGeneralRecordsDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<RecordDataForNew> getRecordDataForNew(
                    final String owner, final String type,
                    final List<String> fields) {
        final RecordDataParams params = new RecordDataParams();
        params.setRecordType(ModelHelper.voFromString(RecordTypeVO.class, type));
        // For a system owner no user is set, leaving the params without a user.
        if (!apiHelper.isSystem(owner)) {
            params.setUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
        }
        final RecordData data = recordService.getDataForNew(params);
        final RecordDataForNew result = recordsApiHelper.toRecordDataForNew(data);
        return ok(result, fields);
    }

    public ResponseEntity<RecordDataForSearch> getRecordDataForOwnerSearch(
                    final String owner, final String type,
                    final List<String> fields) {
        // The owner follows the same rule as for new records: a system owner means a null user,
        // otherwise the parsed locator is used.
        final RecordSearchData data = recordService.getSearchData(
                        ModelHelper.voFromString(RecordTypeVO.class, type),
                        apiHelper.isSystem(owner) ? null
                                        : ModelHelper.voFromString(UserLocatorVO.class, owner));
        final RecordDataForSearch result = recordsApiHelper
                        .toRecordDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<SharedRecordsDataForSearch> getRecordDataForSharedSearch(
                    final List<String> fields) {
        final SharedRecordFieldsSearchData data = recordService
                        .getSharedFieldsSearchData();
        final SharedRecordsDataForSearch result = recordsApiHelper
                        .toSharedRecordsDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<OwnerRecordPermissions> getRecordTypeByOwner(
                    final String owner, final String type,
                    final List<String> fields) {
        // The type string may match either a record type's id or its internal name, and is checked
        // against the same list that listRecordTypesByOwner returns for this owner; it must not be
        // null, since equals is called on it. If no entry matches, EntityNotFoundException is
        // raised for RecordType with the given string.
        final Optional<OwnerRecordPermissions> result = getRecordTypes(owner)
                        .stream()
                        .filter(p -> type.equals(p.getType().getId())
                                        || type.equals(p.getType()
                                                        .getInternalName()))
                        .findAny();
        if (!result.isPresent()) {
            throw new EntityNotFoundException(RecordType.class, type);
        }
        return ok(result.get(), fields);
    }

    public ResponseEntity<List<OwnerRecordPermissions>> listRecordTypesByOwner(
                    final String owner, final List<String> fields) {
        return ok(getRecordTypes(owner), fields);
    }

    public ResponseEntity<List<RecordTypeWithMenu>> listRecordTypesForGeneralSearch(
                    final List<String> fields) {
        final List<RecordTypeWithMenuVO> types = recordTypeService.listRecordTypesForGeneralSearch();
        // Each type with menu is converted one by one, keeping the service's order.
        final List<RecordTypeWithMenu> result = types.stream().map(recordType -> recordsApiHelper.toRecordTypeWithMenu(recordType)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<RecordWithOwnerResult>> searchGeneralRecords(
                    final RecordsApi.SearchGeneralRecordsParams params) {
        // The request params are copied into the filters model by ClassHelper, and the helper
        // joins them with the type from the params to build the user record query; each hit is
        // mapped to a result that includes its owner.
        final GeneralRecordsQueryFilters filters = ClassHelper.convert(params, GeneralRecordsQueryFilters.class);
        final UserRecordQuery query = recordsApiHelper.toGeneralRecordsQuery(params.type, filters);
        final Page<RecordVO> resultPage = recordService.search(query);
        return pageResponse(resultPage, record -> recordsApiHelper.toRecordWithOwnerResult(record), params.fields);
    }

    public ResponseEntity<List<RecordResult>> searchOwnerRecords(
                    final RecordsApi.SearchOwnerRecordsParams params) {
        final RecordQueryFilters filters = ClassHelper.convert(params, RecordQueryFilters.class);
        // Unlike general search, the query is built with both owner and type, and results are
        // mapped without owner data.
        final RecordQuery query = recordsApiHelper.toRecordQuery(params.owner, params.type, filters);
        final Page<RecordVO> resultPage = recordService.search(query);
        return pageResponse(resultPage, record -> recordsApiHelper.toRecordResult(record), params.fields);
    }

    public ResponseEntity<List<RecordWithOwnerResult>> searchSharedRecords(
                    final RecordsApi.SearchSharedRecordsParams params) {
        final SharedRecordsQueryFilters filters = ClassHelper.convert(params, SharedRecordsQueryFilters.class);
        // Shared search takes no owner or type; only the converted filters shape the query.
        final UserRecordQuery query = recordsApiHelper.toSharedRecordQuery(filters);
        final Page<RecordVO> resultPage = recordService.search(query);
        return pageResponse(resultPage, record -> recordsApiHelper.toRecordWithOwnerResult(record), params.fields);
    }
    public ResponseEntity<Void> updateRecord(final String id,
                                             final RecordEdit record) {
        // Type and owner are taken from the stored record, not from the request, so an edit keeps
        // them as they are; both are then rendered as strings for the shared converter.
        final RecordVO vo = recordService.loadVO(apiHelper.fromId(id));
        final String type = ApiHelper.toId(vo.getType().getId());
        final String owner;
        if (vo instanceof SystemRecordVO) {
            // System records have no user, so the literal SYSTEM is passed as the owner; every
            // other record is treated as a UserRecordVO, and a different subtype would fail the
            // cast.
            owner = "SYSTEM";
        } else {
            final UserRecordVO userVO = (UserRecordVO) vo;
            owner = ApiHelper.toId(userVO.getUser().getId());
        }
        // The existing id is passed so the converter builds the DTO for that record before saving.
        final RecordDTO dto = recordsApiHelper.toRecordDTO(id, owner, type, record);
        recordService.save(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<RecordView> viewRecord(final String id, final List<String> fields) {
        // Viewing reads the same RecordData as getRecordDataForEdit but converts it into the view
        // model.
        final RecordData data = recordService.getData(apiHelper.fromId(id));
        final RecordView view = recordsApiHelper.toRecordView(data);
        return ok(view, fields);
    }

    /**
     * Counts are fetched for the account owner parsed from the owner string, and each count is
     * converted into one permission entry, so the list has one element per count the service
     * returns.
     */
    private List<OwnerRecordPermissions> getRecordTypes(final String owner) {
        final List<OwnerRecordPermissions> result;
        result = recordService.getRecordTypeCount(ModelHelper.accountOwner(owner))
            .stream()
            .map(count -> recordsApiHelper.toOwnerRecordPermissions(count))
            .collect(Collectors.toList());
        return result;
    }
}
