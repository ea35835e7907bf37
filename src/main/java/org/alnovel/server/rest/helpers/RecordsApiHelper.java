/*
 * Converts record data between the server model (VOs, DTOs, queries and search data) and the REST
 * model classes, in both directions. Each public conversion hands the shared part to a private
 * generic builder that instantiates the requested subclass and fills the common fields, then adds
 * the fields specific to that subclass. An owner string decides between the system and user
 * variants: apiHelper.isSystem(owner) selects a system DTO or query, and any other value is parsed
 * as the owning user. The only state is the four injected helpers, which do the entity, id, custom
 * field, user, address and operation conversions.
 */
package org.alnovel.server.rest.helpers;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.records.IRecordPermissions;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordDTO;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BaseRecordDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsQueryFilters;
import org.alnovel.server.rest.model.OwnerRecordPermissions;
import org.alnovel.server.rest.model.Record;
import org.alnovel.server.rest.model.RecordBasePermissions;
import org.alnovel.server.rest.model.RecordBasicData;
import org.alnovel.server.rest.model.RecordCustomField;
import org.alnovel.server.rest.model.RecordCustomFieldDetailed;
import org.alnovel.server.rest.model.RecordCustomFieldValue;
import org.alnovel.server.rest.model.RecordDataForEdit;
import org.alnovel.server.rest.model.RecordDataForNew;
import org.alnovel.server.rest.model.RecordDataForSearch;
import org.alnovel.server.rest.model.RecordEdit;
import org.alnovel.server.rest.model.RecordKind;
import org.alnovel.server.rest.model.RecordLayoutEnum;
import org.alnovel.server.rest.model.RecordManage;
import org.alnovel.server.rest.model.RecordNew;
import org.alnovel.server.rest.model.RecordQueryFilters;
import org.alnovel.server.rest.model.RecordResult;
import org.alnovel.server.rest.model.RecordType;
import org.alnovel.server.rest.model.RecordTypeDetailed;
import org.alnovel.server.rest.model.RecordTypeWithMenu;
import org.alnovel.server.rest.model.RecordView;
import org.alnovel.server.rest.model.RecordWithOwnerResult;
import org.alnovel.server.rest.model.SharedRecordsDataForSearch;
import org.alnovel.server.rest.model.SharedRecordsQueryFilters;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecordsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    public GeneralRecordsDataForSearch toGeneralRecordsDataForSearch(UserRecordSearchData data) {
        GeneralRecordsDataForSearch result = newRecordDataForSeach(GeneralRecordsDataForSearch.class, data);
        result.setQuery(toGeneralRecordsQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Reuses toRecordQuery with a null owner and casts its result, so this depends on
     * toRecordQuery building a UserRecordQuery, which it does whenever apiHelper.isSystem(null) is
     * false. Broker and group strings become VOs through ModelHelper.voFromString and are
     * collected into sets; a null filter list gives an empty set through orEmpty.
     */
    public UserRecordQuery toGeneralRecordsQuery(String type, GeneralRecordsQueryFilters filters) {
        UserRecordQuery query = (UserRecordQuery) toRecordQuery(null, type, filters);
        query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers())
                .stream()
                .map(s -> ModelHelper.voFromString(UserVO.class, s))
                .collect(Collectors.toSet()));
        query.setGroups(CollectionHelper.orEmpty(filters.getGroups())
                .stream()
                .map(s -> ModelHelper.voFromString(BasicGroupVO.class, s))
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Returns null for a null query, so search data without a stored query carries null filters.
     */
    public GeneralRecordsQueryFilters toGeneralRecordsQueryFilters(UserRecordQuery query) {
        if (query == null) {
            return null;
        }
        return newGeneralRecordsQueryFilters(GeneralRecordsQueryFilters.class, query);
    }

    /**
     * Permissions and type come from newRecordBasePermissions; this adds only the record count and
     * the id of the single record, converted with ApiHelper.toId.
     */
    public OwnerRecordPermissions toOwnerRecordPermissions(RecordTypeCountVO vo) {
        if (vo == null) {
            return null;
        }
        OwnerRecordPermissions result = newRecordBasePermissions(OwnerRecordPermissions.class, vo);
        result.setCount(vo.getCount());
        result.setSingleRecordId(ApiHelper.toId(vo.getSingleRecordId()));
        return result;
    }

    public Record toRecord(RecordVO vo) {
        if (vo == null) {
            return null;
        }
        return newRecord(Record.class, vo);
    }

    /**
     * Shared kind, user, type, fields and flags come from newRecordBasicData; data and its DTO
     * must be present because neither is null-checked here.
     */
    public RecordDataForEdit toRecordDataForEdit(RecordData data) {
        RecordDataForEdit result = newRecordBasicData(RecordDataForEdit.class, data);
        result.setRecord(toRecordEdit(data.getDto()));

        // Editable custom fields
        Map<Long, String> internalNames = CollectionHelper.orEmpty(data.getFields())
                .stream()
                .collect(Collectors.toMap(f -> f.getId(), ModelHelper::unqualifyInternalName));
        // Editable fields are reported by internal name rather than id, in the order of the
        // editable id list, using the map built above.
        CollectionHelper.orEmpty(data.getEditableFieldIds())
                .stream()
                .map(id -> internalNames.get(id))
                .forEach(result.getEditableFields()::add);
        return result;
    }

    public RecordDataForNew toRecordDataForNew(RecordData data) {
        RecordDataForNew result = newRecordBasicData(RecordDataForNew.class, data);
        result.setRecord(toRecordNew(data.getDto()));
        return result;
    }

    public RecordDataForSearch toRecordDataForSearch(RecordSearchData data) {
        if (data == null) {
            return null;
        }
        RecordDataForSearch result = newRecordDataForSeach(RecordDataForSearch.class, data);
        result.setQuery(toRecordQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * A system owner yields a SystemRecordDTO; any other owner string is parsed into the UserVO of
     * a UserRecordDTO. Only a RecordEdit sets the id and version, so for a RecordNew the passed id
     * is ignored and the DTO describes a record that does not exist yet.
     */
    public RecordDTO toRecordDTO(String id, String owner, String type, RecordManage manage) {
        if (manage == null) {
            return null;
        }
        RecordDTO recordDto;
        if (apiHelper.isSystem(owner)) {
            recordDto = new SystemRecordDTO();
        } else {
            UserRecordDTO userDTO = new UserRecordDTO();
            userDTO.setUser(ModelHelper.voFromString(UserVO.class, owner));
            recordDto = userDTO;
        }
        if (manage instanceof RecordEdit) {
            recordDto.setId(apiHelper.fromId(id));
            recordDto.setVersion(((RecordEdit) manage).getVersion());
        }
        recordDto.setType(ModelHelper.voFromString(RecordTypeVO.class, type));
        recordDto.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return recordDto;
    }

    public RecordEdit toRecordEdit(RecordDTO dto) {
        if (dto == null) {
            return null;
        }
        RecordEdit record = newRecordManage(RecordEdit.class, dto);
        record.setVersion(dto.getVersion());
        return record;
    }

    /**
     * Maps the result layout one to one, except SINGLE_FORM, which becomes SINGLE.
     */
    public RecordLayoutEnum toRecordLayoutEnum(RecordTypeResultsLayout layout) {
        if (layout == null) {
            return null;
        }
        switch (layout) {
            case TILED:
                return RecordLayoutEnum.TILED;
            case LIST:
                return RecordLayoutEnum.LIST;
            case SINGLE_FORM:
                return RecordLayoutEnum.SINGLE;
        }
        // Reached only by a layout constant that the switch does not list.
        throw new IllegalStateException("Unhandled layout: " + layout);
    }

    public RecordNew toRecordNew(RecordDTO dto) {
        if (dto == null) {
            return null;
        }
        return newRecordManage(RecordNew.class, dto);
    }

    /**
     * The owner picks the query class: system gives SystemRecordQuery, anything else a
     * UserRecordQuery, which also gets the profile field filters and the owning user. Filters must
     * not be null, since they are read in both branches; the type may be null, as
     * toSharedRecordQuery passes it.
     */
    public RecordQuery toRecordQuery(String owner, String type, RecordQueryFilters filters) {
        boolean system = apiHelper.isSystem(owner);
        Class<? extends RecordQuery> queryType = system ? SystemRecordQuery.class : UserRecordQuery.class;
        RecordQuery query = apiHelper.newQuery(queryType, filters);
        if (!system) {
            UserRecordQuery userQuery = (UserRecordQuery) query;
            // Profile fields
            userQuery.setUserProfileFields(usersApiHelper.toProfileFieldsForSearch(filters.getProfileFields()));
            userQuery.setUser(ModelHelper.voFromString(UserVO.class, owner));
        }
        query.setType(ModelHelper.voFromString(RecordTypeVO.class, type));
        query.setKeywords(filters.getKeywords());
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setDatePeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        return query;
    }

    /**
     * The reverse of toRecordQuery; profile fields are restored only when the query is a
     * UserRecordQuery, as handled in newRecordQueryFilters.
     */
    public RecordQueryFilters toRecordQueryFilters(RecordQuery query) {
        return newRecordQueryFilters(RecordQueryFilters.class, query);
    }

    public RecordResult toRecordResult(RecordVO vo) {
        if (vo == null) {
            return null;
        }
        return newRecordResult(RecordResult.class, vo);
    }

    public RecordType toRecordType(RecordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return newRecordType(RecordType.class, vo);
    }

    /**
     * Adds the form layout settings, field columns and nowrap labels, to the base type fields from
     * newRecordType.
     */
    public RecordTypeDetailed toRecordTypeDetailed(RecordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        RecordTypeDetailed type = newRecordType(RecordTypeDetailed.class, vo);
        type.setFieldColumns(vo.getFieldColumns());
        type.setNowrapLabels(vo.isNowrapLabels());
        return type;
    }

    public RecordTypeWithMenu toRecordTypeWithMenu(RecordTypeWithMenuVO vo) {
        if (vo == null) {
            return null;
        }
        RecordTypeWithMenu result = newRecordType(RecordTypeWithMenu.class, vo);
        result.setShowInMenu(vo.isShowInMenu());
        return result;
    }

    /**
     * Builds the full view of one record: base entity data from the DTO, kind from the DTO class,
     * the owning user for user records, custom values in field order, audit data, permission flags
     * and custom operations. data.getFields() must not be null here, as it is streamed without
     * orEmpty.
     */
    public RecordView toRecordView(RecordData data) {
        if (data == null) {
            return null;
        }
        RecordDTO dto = data.getDto();
        RecordView view = apiHelper.newEntity(RecordView.class, dto);
        view.setDisplay(data.getDisplay());
        view.setKind(dto instanceof SystemRecordDTO ? RecordKind.SYSTEM : RecordKind.USER);
        view.setType(toRecordTypeDetailed(data.getRecordType()));
        if (dto instanceof UserRecordDTO) {
            UserRecordDTO userDTO = (UserRecordDTO) dto;
            view.setUser(usersApiHelper.toUser(userDTO.getUser()));
        }
        List<RecordCustomFieldDetailedVO> fields = data.getFields();

        // Index the fields by id, and their order so the custom field values can be sorted
        Map<Long, RecordCustomFieldDetailedVO> recordFields = fields.stream()
                .collect(Collectors.toMap(f -> f.getId(), f -> f));

        // Keys use ApiHelper.toId of the field id, the same form later read back from
        // RecordCustomField.getId, and values are the field's position found with indexOf.
        Map<String, Integer> fieldOrders = fields
                .stream()
                .collect(Collectors.toMap(f -> ApiHelper.toId(f.getId()), f -> fields.indexOf(f)));

        // Each converted value gets its field looked up by id among the record's fields; a value
        // whose field is not in that list gets a null field, because toRecordCustomField returns
        // null for null.
        List<RecordCustomFieldValue> customValues = apiHelper.toCustomFieldValuesList(
                RecordCustomFieldValue.class, dto.getCustomValues(), (fieldValue, vo) -> {
                    RecordCustomFieldDetailedVO field = recordFields.get(vo.getField().getId());
                    fieldValue.setField(toRecordCustomField(field));
                });
        // Values with no field, or a field absent from fieldOrders, get order -1 and so sort
        // before all positioned values.
        ToIntFunction<RecordCustomFieldValue> getOrder = value -> {
            RecordCustomField field = value.getField();
            Integer order = field == null ? null : fieldOrders.get(field.getId());
            return order == null ? -1 : order;
        };
        // Example: fields [A, B, C] give orders 0, 1, 2, so values arriving as C, A end up A, C.
        // List.sort is stable, so values with the same order keep their incoming order.
        customValues.sort(Comparator.comparingInt(getOrder));
        view.setCustomValues(customValues);
        view.setCreationDate(dto.getCreationDate());
        view.setCreatedBy(usersApiHelper.toUser(dto.getCreatedBy()));
        view.setLastModificationDate(dto.getLastModifiedDate());
        view.setLastModifiedBy(usersApiHelper.toUser(dto.getModifiedBy()));
        view.setEdit(data.isEditable());
        view.setRemove(data.isCanRemove());
        // Operations are appended to the view's existing list; a null operation list adds nothing.
        CollectionHelper.orEmpty(data.getCustomOperations())
                .stream()
                .map(operation -> operationsApiHelper.toOperation(operation))
                .forEach(view.getOperations()::add);
        return view;
    }

    /**
     * Same result fields as toRecordResult, plus the owning user for user records; system records
     * leave the user unset.
     */
    public RecordWithOwnerResult toRecordWithOwnerResult(RecordVO vo) {
        if (vo == null) {
            return null;
        }
        RecordWithOwnerResult result = newRecordResult(RecordWithOwnerResult.class, vo);
        if (vo instanceof UserRecordVO) {
            UserRecordVO userVO = (UserRecordVO) vo;
            result.setUser(usersApiHelper.toUser(userVO.getUser()));
        }
        return result;
    }

    /**
     * Built as a general query with no record type and the shared field search flag set, then
     * narrowed by the shared record types parsed from their strings.
     */
    public UserRecordQuery toSharedRecordQuery(SharedRecordsQueryFilters filters) {
        UserRecordQuery query = toGeneralRecordsQuery(null, filters);
        query.setSharedRecordFieldSearch(true);

        // Shared record types filter
        query.setSharedRecordTypes(CollectionHelper.orEmpty(filters.getTypes())
                .stream()
                .map(s -> ModelHelper.voFromString(RecordTypeVO.class, s))
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Unlike the general search data, this also lists the record types the shared search can
     * cover, converted one by one in their given order.
     */
    public SharedRecordsDataForSearch toSharedRecordsDataForSearch(SharedRecordFieldsSearchData data) {
        if (data == null) {
            return null;
        }
        SharedRecordsDataForSearch result = newRecordDataForSeach(SharedRecordsDataForSearch.class, data);
        CollectionHelper.orEmpty(data.getTypes())
                .stream()
                .map(this::toRecordType)
                .forEach(result.getRecordTypes()::add);
        result.setQuery(toSharedRecordsQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Converts the shared types back to strings with ModelHelper.stringOrIdFromVO, alongside the
     * brokers and groups added by newGeneralRecordsQueryFilters.
     */
    public SharedRecordsQueryFilters toSharedRecordsQueryFilters(UserRecordQuery query) {
        if (query == null) {
            return null;
        }
        SharedRecordsQueryFilters filters = newGeneralRecordsQueryFilters(SharedRecordsQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getSharedRecordTypes())
                .stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getTypes()::add);
        return filters;
    }

    /**
     * Adds brokers and groups as strings to the filters built by newRecordQueryFilters; a null
     * collection in the query adds nothing.
     */
    private <F extends GeneralRecordsQueryFilters> F newGeneralRecordsQueryFilters(Class<F> type, UserRecordQuery query) {
        F filters = newRecordQueryFilters(type, query);
        CollectionHelper.orEmpty(query.getBrokers())
                .stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getBrokers()::add);
        CollectionHelper.orEmpty(query.getGroups())
                .stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getGroups()::add);
        return filters;
    }

    /**
     * Base for Record and its subclasses: id and common entity data from apiHelper.newEntity, plus
     * display and a kind chosen by whether the VO is a SystemRecordVO.
     */
    private <R extends Record> R newRecord(Class<R> type, RecordVO vo) {
        R record = apiHelper.newEntity(type, vo);
        record.setDisplay(vo.getDisplay());
        record.setKind(vo instanceof SystemRecordVO ? RecordKind.SYSTEM : RecordKind.USER);
        return record;
    }

    /**
     * Shared by owner permissions and all search data objects; copies the record type and the
     * create, edit and remove flags from any IRecordPermissions.
     */
    private <P extends RecordBasePermissions> P newRecordBasePermissions(Class<P> type, IRecordPermissions permissions) {
        P result = ClassHelper.instantiate(type);
        result.setType(toRecordType(permissions.getType()));
        result.setCreate(permissions.isCanCreateNew());
        result.setEdit(permissions.isCanEdit());
        result.setRemove(permissions.isCanRemove());
        return result;
    }

    /**
     * Base for edit and new data. The kind is SYSTEM only for a SystemRecordDTO and USER
     * otherwise, and the user is set only for a UserRecordDTO. data.getFields() is streamed
     * without orEmpty, so it must not be null.
     */
    private <D extends RecordBasicData> D newRecordBasicData(Class<D> type, RecordData data) {
        D result = ClassHelper.instantiate(type);
        RecordDTO dto = data.getDto();
        result.setKind(dto instanceof SystemRecordDTO ? RecordKind.SYSTEM : RecordKind.USER);
        if (dto instanceof UserRecordDTO) {
            UserRecordDTO userDTO = (UserRecordDTO) dto;
            result.setUser(usersApiHelper.toUser(userDTO.getUser()));
        }
        result.setType(toRecordTypeDetailed(data.getRecordType()));
        data.getFields().stream().map(this::toRecordCustomFieldDetailed).forEach(result.getFields()::add);
        result.setEdit(data.isEditable());
        result.setRemove(data.isCanRemove());
        return result;
    }

    /**
     * Builds everything the search pages share: permissions, one combined custom field list, the
     * names of fields used as search filters and as list columns, and for user searches the
     * profile and address fields.
     */
    private <D extends BaseRecordDataForSearch> D newRecordDataForSeach(Class<D> type, RecordSearchData data) {
        List<CustomFieldDetailedVO> fieldsForSearch = CollectionHelper.orEmpty(data.getFieldsForSearch());
        List<CustomFieldDetailedVO> fieldsForList = CollectionHelper.orEmpty(data.getFieldsForList());
        D result = newRecordBasePermissions(type, data);

        // Both search and list fields refer to the same list
        Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        customFields.addAll(fieldsForSearch);
        customFields.addAll(fieldsForList);
        customFields.stream()
                .map(customField -> apiHelper.toUnqualifiedCustomFieldDetailed(customField))
                .forEach(result.getCustomFields()::add);

        // Search and list entries refer to the combined list by unqualified internal name, or by
        // id when ModelHelper.unqualifiedInternalNameOrId falls back to it.
        fieldsForSearch.stream()
                .map(
                        ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInSearch()::add);
        fieldsForList.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInList()::add);

        // Profile data
        if (data instanceof UserRecordSearchData) {
            UserRecordSearchData userData = (UserRecordSearchData) data;
            // Only BasicProfileField and CustomFieldDetailedVO are converted; any other
            // ProfileField is skipped. The shared fields search has no profile fields.
            for (ProfileField profileField : CollectionHelper.orEmpty(userData.getProfileFields())) {
                if (profileField instanceof BasicProfileField) {
                    BasicProfileField field = (BasicProfileField) profileField;
                    result.getBasicProfileFields().add(usersApiHelper.toBasicProfileFieldInput(field, userData));
                } else if (profileField instanceof CustomFieldDetailedVO) {
                    CustomFieldDetailedVO field = (CustomFieldDetailedVO) profileField;
                    result.getCustomProfileFields().add(apiHelper.toUnqualifiedCustomFieldDetailed(field));
                }
            }

            // Address fields usable in the search are converted to their query enum values; a null
            // list adds nothing.
            CollectionHelper.orEmpty(userData.getAddressFields())
                    .stream()
                    .map(addressField -> addressesApiHelper.toAddressQueryFieldEnum(addressField))
                    .forEach(result.getAddressFieldsInSearch()::add);
        }
        return result;
    }

    /**
     * Base for RecordEdit and RecordNew; custom values are given as a map built by
     * apiHelper.toCustomFieldValuesMap.
     */
    private <R extends RecordManage> R newRecordManage(Class<R> type, RecordDTO dto) {
        R record = ClassHelper.instantiate(type);
        record.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return record;
    }

    /**
     * Profile field filters apply only to user queries; keywords, custom field filters and the
     * creation period are copied for every query.
     */
    private <F extends RecordQueryFilters> F newRecordQueryFilters(Class<F> type, RecordQuery query) {
        F filters = apiHelper.newQueryFilters(type, query);
        if (query instanceof UserRecordQuery) {
            UserRecordQuery userQuery = (UserRecordQuery) query;
            filters.setProfileFields(apiHelper.toFilters(userQuery.getUserProfileFields()));
        }
        filters.setKeywords(query.getKeywords());
        filters.setCustomFields(apiHelper.toFilters(query.getCustomValues()));
        filters.setCreationPeriod(apiHelper.toFilter(query.getDatePeriod()));
        return filters;
    }

    /**
     * Adds creation and modification dates and users, plus the custom values as a map, to the
     * record built by newRecord.
     */
    private <R extends RecordResult> R newRecordResult(Class<R> type, RecordVO vo) {
        R record = newRecord(type, vo);
        record.setCreationDate(vo.getCreationDate());
        record.setCreatedBy(usersApiHelper.toUser(vo.getCreatedBy()));
        record.setLastModificationDate(vo.getLastModifiedDate());
        record.setLastModifiedBy(usersApiHelper.toUser(vo.getModifiedBy()));
        record.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        return record;
    }

    /**
     * Base for all REST record types: entity data, plural name, the layout mapped by
     * toRecordLayoutEnum (null when the VO has none), and whether a view page is used.
     */
    private <T extends RecordType> T newRecordType(Class<T> type, RecordTypeVO vo) {
        T recordType = apiHelper.newEntity(type, vo);
        recordType.setPluralName(vo.getPluralName());
        recordType.setLayout(toRecordLayoutEnum(vo.getResultsLayout()));
        recordType.setUseViewPage(vo.isUseViewPage());
        return recordType;
    }

    /**
     * Returns null for null, which toRecordView relies on to sort values with an unknown field
     * first. The section reference and colspan are added to the field built by
     * apiHelper.newCustomField.
     */
    private RecordCustomField toRecordCustomField(RecordCustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        RecordCustomField field = apiHelper.newCustomField(RecordCustomField.class, vo);
        field.setSection(apiHelper.toReference(vo.getSection(), true));
        field.setColspan(vo.getColspan());
        return field;
    }

    /**
     * Detailed counterpart of toRecordCustomField, used for the field lists of edit and new data;
     * it adds the same section reference and colspan.
     */
    private RecordCustomFieldDetailed toRecordCustomFieldDetailed(RecordCustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        RecordCustomFieldDetailed field = apiHelper.newCustomFieldDetailed(RecordCustomFieldDetailed.class, vo);
        field.setSection(apiHelper.toReference(vo.getSection(), true));
        field.setColspan(vo.getColspan());
        return field;
    }
}
