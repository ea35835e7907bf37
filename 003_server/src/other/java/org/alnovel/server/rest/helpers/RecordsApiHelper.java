/*
 * Converts records between the internal model (value objects, DTOs, queries and search data) and
 * the REST model, in both directions. Inbound methods such as toRecordDTO, toRecordQuery,
 * toGeneralRecordsQuery and toSharedRecordQuery turn owner, type and id strings and filter objects
 * into model objects. When apiHelper reports the owner as system, they use the system variants;
 * otherwise they parse the owner into a UserVO. Outbound methods fill a REST object through
 * private generic new* factories, which set the fields shared by a base class and let each public
 * method add its subclass's fields. Users, groups, addresses, operations and generic field, id and
 * query conversions go to the injected helpers, and the class keeps no per-call state of its own.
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
import org.alnovel.model.users.recordsections.RecordSectionDetailedVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BaseRecordDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.GeneralRecordsQueryFilters;
import org.alnovel.server.rest.model.OwnerRecordData;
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
import org.alnovel.server.rest.model.RecordSection;
import org.alnovel.server.rest.model.RecordType;
import org.alnovel.server.rest.model.RecordTypeDetailed;
import org.alnovel.server.rest.model.RecordView;
import org.alnovel.server.rest.model.RecordWithOwnerResult;
import org.alnovel.server.rest.model.SharedRecordsDataForSearch;
import org.alnovel.server.rest.model.SharedRecordsQueryFilters;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring singleton whose only fields are the injected helpers below, so one instance serves all
 * callers.
 */
@Component
public class RecordsApiHelper {

    /**
     * Handles the generic conversions this class builds on: ids, entities, custom field values and
     * filters, query instantiation and the system-owner check.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * Generic so callers can request a subclass of OwnerRecordPermissions. A null vo gives null.
     * Otherwise the type and create/edit/remove flags come from newRecordBasePermissions, and this
     * method adds the API form of the single record id and the count.
     */
    public <P extends OwnerRecordPermissions> P newOwnerRecordPermissions(Class<P> type, RecordTypeCountVO vo) {
        if (vo == null) {
            return null;
        }
        P result = newRecordBasePermissions(type, vo);
        result.setSingleRecordId(ApiHelper.toId(vo.getSingleRecordId()));
        result.setCount(vo.getCount());
        return result;
    }

    /**
     * Builds the base search data first, then adds the groups, the profile fields and the address
     * fields. The query must be a UserRecordQuery, or the cast below throws ClassCastException; a
     * null query yields null filters.
     */
    public GeneralRecordsDataForSearch toGeneralRecordsDataForSearch(UserRecordSearchData data) {
        GeneralRecordsDataForSearch result = newRecordDataForSeach(GeneralRecordsDataForSearch.class, data);
        CollectionHelper.orEmpty(data.getGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getGroups()::add);
        // Profile fields are split by runtime type: BasicProfileField entries become basic field
        // inputs, CustomFieldDetailedVO entries become unqualified custom fields, and any other
        // ProfileField implementation is silently dropped.
        for (ProfileField profileField : CollectionHelper.orEmpty(data.getProfileFields())) {
            if (profileField instanceof BasicProfileField) {
                BasicProfileField field = (BasicProfileField) profileField;
                result.getBasicProfileFields().add(usersApiHelper.toBasicProfileFieldInput(field, data));
            } else if (profileField instanceof CustomFieldDetailedVO) {
                CustomFieldDetailedVO field = (CustomFieldDetailedVO) profileField;
                result.getCustomProfileFields().add(apiHelper.toUnqualifiedCustomFieldDetailed(field));
            }
        }
        CollectionHelper.orEmpty(data.getAddressFields()).stream()
                .map(addressesApiHelper::toAddressQueryFieldEnum)
                .forEach(result.getAddressFieldsInSearch()::add);
        result.setQuery(toGeneralRecordsQueryFilters((UserRecordQuery) data.getQuery()));
        return result;
    }

    /**
     * Passes a null owner to toRecordQuery. The cast to UserRecordQuery therefore requires
     * apiHelper.isSystem(null) to be false, otherwise a SystemRecordQuery is built and the cast
     * fails. Brokers and groups are collected into sets, so ids that parse to equal VOs appear
     * once.
     */
    public UserRecordQuery toGeneralRecordsQuery(String type, GeneralRecordsQueryFilters filters) {
        UserRecordQuery query = (UserRecordQuery) toRecordQuery(null, type, filters);
        query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers()).stream()
                .map(s -> (UserVO) ModelHelper.voFromString(UserVO.class, s))
                .collect(Collectors.toSet()));
        query.setGroups(CollectionHelper.orEmpty(filters.getGroups()).stream()
                .map(s -> (BasicGroupVO) ModelHelper.voFromString(BasicGroupVO.class, s))
                .collect(Collectors.toSet()));
        // Runs after toRecordQuery, so the user named in the filters replaces whatever user was
        // derived there from the null owner.
        query.setUser((UserVO) ModelHelper.voFromString(UserVO.class, filters.getUser()));
        return query;
    }

    /**
     * The inverse of toGeneralRecordsQuery; a null query gives null.
     */
    public GeneralRecordsQueryFilters toGeneralRecordsQueryFilters(UserRecordQuery query) {
        if (query == null) {
            return null;
        }
        return newGeneralRecordsQueryFilters(GeneralRecordsQueryFilters.class, query);
    }

    /**
     * Same as newOwnerRecordPermissions but without the single record id: only the base
     * permissions plus the count.
     */
    public OwnerRecordData toOwnerRecordData(RecordTypeCountVO vo) {
        if (vo == null) {
            return null;
        }
        OwnerRecordData result = newRecordBasePermissions(OwnerRecordData.class, vo);
        result.setCount(vo.getCount());
        return result;
    }

    public OwnerRecordPermissions toOwnerRecordPermissions(RecordTypeCountVO vo) {
        if (vo == null) {
            return null;
        }
        return newOwnerRecordPermissions(OwnerRecordPermissions.class, vo);
    }

    public Record toRecord(RecordVO vo) {
        if (vo == null) {
            return null;
        }
        return newRecord(Record.class, vo);
    }

    /**
     * The data's DTO must be a RecordDTO. Field ids are translated to unqualified internal names
     * so the client sees editable fields by name rather than by id.
     */
    public RecordDataForEdit toRecordDataForEdit(RecordData data) {
        RecordDataForEdit result = newRecordBasicData(RecordDataForEdit.class, data);
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        // The edit/remove pair is copied from canEdit/canRemove, so both pairs always carry the
        // same values.
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        result.setRecord(toRecordEdit((RecordDTO) data.getDto()));
        // Collectors.toMap throws IllegalStateException if two fields share an id.
        Map<Long, String> internalNames = CollectionHelper.orEmpty(data.getFields())
                .stream()
                .collect(Collectors.toMap(f -> f.getId(), ModelHelper::unqualifyInternalName));
        // An editable id missing from the fields list maps to null, and that null is added to the
        // editable fields as is.
        CollectionHelper.orEmpty(data.getEditableFieldIds()).stream()
                .map(internalNames::get)
                .forEach(result.getEditableFields()::add);
        result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(((RecordDTO) data.getDto()).getCustomValues()));
        return result;
    }

    /**
     * Because the new DTO is not persistent, newRecordBasicData keeps only the fields listed as
     * editable.
     */
    public RecordDataForNew toRecordDataForNew(RecordData data) {
        RecordDataForNew result = newRecordBasicData(RecordDataForNew.class, data);
        result.setRecord(toRecordNew((RecordDTO) data.getDto()));
        return result;
    }

    /**
     * The query is cast to RecordQuery, and the owner becomes the user shown with the search form.
     */
    public RecordDataForSearch toRecordDataForSearch(RecordSearchData data) {
        if (data == null) {
            return null;
        }
        RecordDataForSearch result = newRecordDataForSeach(RecordDataForSearch.class, data);
        result.setQuery(toRecordQueryFilters((RecordQuery) data.getQuery()));
        result.setUser(usersApiHelper.toUser(data.getOwner()));
        return result;
    }

    /**
     * A null manage gives null. An owner that apiHelper treats as system gives a SystemRecordDTO;
     * any other owner string is parsed into the UserVO of a UserRecordDTO.
     */
    public RecordDTO toRecordDTO(String id, String owner, String type, RecordManage manage) {
        if (manage == null) {
            return null;
        }
        RecordDTO o;
        if (apiHelper.isSystem(owner)) {
            o = new SystemRecordDTO();
        } else {
            UserRecordDTO userDTO = new UserRecordDTO();
            userDTO.setUser((UserVO) ModelHelper.voFromString(UserVO.class, owner));
            o = userDTO;
        }
        // Only a RecordEdit carries id and version. A RecordNew leaves both unset, so the DTO
        // stays without an id and describes a new record.
        if (manage instanceof RecordEdit) {
            o.setId(apiHelper.fromId(id));
            o.setVersion(((RecordEdit) manage).getVersion());
        }
        o.setType((RecordTypeDetailedVO) ModelHelper.voFromString(RecordTypeDetailedVO.class, type));
        o.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return o;
    }

    /**
     * Adds the version to the shared custom-value mapping. A client sending this object back as a
     * RecordEdit returns the same version to toRecordDTO.
     */
    public RecordEdit toRecordEdit(RecordDTO dto) {
        if (dto == null) {
            return null;
        }
        RecordEdit record = newRecordManage(RecordEdit.class, dto);
        record.setVersion(dto.getVersion());
        return record;
    }

    /**
     * Maps the model layout to the API enum. SINGLE_FORM is renamed to SINGLE, and any constant
     * not listed throws IllegalStateException rather than returning null.
     */
    public RecordLayoutEnum toRecordLayoutEnum(RecordTypeResultsLayout layout) {
        if (layout == null) {
            return null;
        }
        switch (layout) {
            case LIST:
                return RecordLayoutEnum.LIST;
            case SINGLE_FORM:
                return RecordLayoutEnum.SINGLE;
            case TILED:
                return RecordLayoutEnum.TILED;
            default:
                throw new IllegalStateException("Unhandled layout: " + layout);
        }
    }

    public RecordNew toRecordNew(RecordDTO dto) {
        if (dto == null) {
            return null;
        }
        return newRecordManage(RecordNew.class, dto);
    }

    /**
     * filters must be non-null, since it is dereferenced below. A system owner gives a
     * SystemRecordQuery and skips the user block. Otherwise the owner string is parsed as the
     * user, and the profile-field filters are converted. Type, keywords, custom field values, the
     * creation period and the creator then apply to both query kinds.
     */
    public RecordQuery toRecordQuery(String owner, String type, RecordQueryFilters filters) {
        boolean system = apiHelper.isSystem(owner);
        Class<? extends RecordQuery> queryType = system ? SystemRecordQuery.class : UserRecordQuery.class;
        RecordQuery query = apiHelper.newQuery(queryType, filters);
        if (!system) {
            UserRecordQuery userQuery = (UserRecordQuery) query;
            userQuery.setUserProfileFields(usersApiHelper.toProfileFieldsForSearch(filters.getProfileFields()));
            userQuery.setUser((UserVO) ModelHelper.voFromString(UserVO.class, owner));
        }
        query.setType((RecordTypeVO) ModelHelper.voFromString(RecordTypeVO.class, type));
        query.setKeywords(filters.getKeywords());
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setDatePeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setCreatedBy((UserVO) ModelHelper.voFromString(UserVO.class, filters.getCreatedBy()));
        return query;
    }

    public RecordQueryFilters toRecordQueryFilters(RecordQuery query) {
        return newRecordQueryFilters(RecordQueryFilters.class, query);
    }

    public RecordResult toRecordResult(RecordVO vo) {
        if (vo == null) {
            return null;
        }
        return newRecordResult(RecordResult.class, vo);
    }

    /**
     * The section's fields are passed on as the internal names the VO already holds.
     */
    public RecordSection toRecordSection(RecordSectionDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        RecordSection section = apiHelper.newEntity(RecordSection.class, vo);
        section.setInformationText(vo.getInformationText());
        section.setFields(vo.getFieldInternalNames());
        return section;
    }

    /**
     * The menu fields depend on the runtime type: a system type gets the admin menu, a user type
     * gets the user menu and profile section. Any other RecordTypeVO gets only the fields from
     * newRecordType.
     */
    public RecordType toRecordType(RecordTypeVO vo) {
        if (vo == null) {
            return null;
        }
        RecordType type = newRecordType(RecordType.class, vo);
        if (vo instanceof SystemRecordTypeVO) {
            SystemRecordTypeVO system = (SystemRecordTypeVO) vo;
            type.setAdminMenu(apiHelper.toAdminMenuEnum(system.getAdminMenu()));
        } else if (vo instanceof UserRecordTypeVO) {
            UserRecordTypeVO user = (UserRecordTypeVO) vo;
            type.setUserMenu(apiHelper.toUserMenuEnum(user.getUserMenu()));
            type.setUserProfileSection(apiHelper.toUserProfileSectionEnum(user.getProfileSection()));
        }
        return type;
    }

    /**
     * Unlike toRecordType, this sets the admin menu, the user menu and the profile section
     * whatever kind of type it is. Sections are converted in the VO's order.
     */
    public RecordTypeDetailed toRecordTypeDetailed(RecordTypeDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        RecordTypeDetailed type = newRecordType(RecordTypeDetailed.class, vo);
        type.setAdminMenu(apiHelper.toAdminMenuEnum(vo.getAdminMenu()));
        type.setUserMenu(apiHelper.toUserMenuEnum(vo.getUserMenu()));
        type.setUserProfileSection(apiHelper.toUserProfileSectionEnum(vo.getProfileSection()));
        type.setFieldColumns(vo.getFieldColumns());
        type.setNowrapLabels(vo.isNowrapLabels());
        type.setInformationText(vo.getInformationText());
        CollectionHelper.orEmpty(vo.getSections()).stream()
                .map(this::toRecordSection)
                .forEach(type.getSections()::add);
        return type;
    }

    /**
     * The DTO must be a RecordDTO. Its runtime class decides the kind, and only a UserRecordDTO
     * adds the owning user.
     */
    public RecordView toRecordView(RecordData data) {
        if (data == null) {
            return null;
        }
        RecordDTO dto = (RecordDTO) data.getDto();
        RecordView view = apiHelper.newEntity(RecordView.class, dto);

        view.setDisplay(data.getDisplay());
        view.setKind(dto instanceof SystemRecordDTO ? RecordKind.SYSTEM : RecordKind.USER);
        view.setType(toRecordTypeDetailed(dto.getType()));
        if (dto instanceof UserRecordDTO) {
            UserRecordDTO userDTO = (UserRecordDTO) dto;
            view.setUser(usersApiHelper.toUser(userDTO.getUser()));
        }

        // getFields must not be null here. Duplicate field ids make either toMap call throw
        // IllegalStateException.
        List<RecordCustomFieldDetailedVO> fields = data.getFields();
        Map<Long, RecordCustomFieldDetailedVO> recordFields = fields.stream().collect(Collectors.toMap(f -> f.getId(), f -> f));
        // Maps each field's API id to its list position, with indexOf scanning the list once per
        // field. For example, fields A, B, C give A→0, B→1, C→2.
        Map<String, Integer> fieldOrders = fields.stream().collect(Collectors.toMap(f -> ApiHelper.toId(f.getId()), f -> fields.indexOf(f)));

        // Each converted value is given its field, looked up by the value's field id. An id not
        // among the record's fields yields null from toRecordCustomField.
        List<RecordCustomFieldValue> customValues = apiHelper.toCustomFieldValuesList(RecordCustomFieldValue.class, dto.getCustomValues(), (fieldValue, vo) -> {
            RecordCustomFieldDetailedVO field = recordFields.get(vo.getField().getId());
            fieldValue.setField(toRecordCustomField(field));
        });

        // Values are sorted by the position of their field; unknown fields go first
        ToIntFunction<RecordCustomFieldValue> getOrder = value -> {
            // For example, values for C (order 2), a field not in the map (-1) and A (0) end up
            // ordered unknown, A, C. List.sort is stable, so values with equal orders keep their
            // incoming order.
            RecordCustomField field = value.getField();
            Integer order = field == null ? null : fieldOrders.get(field.getId());
            return order == null ? -1 : order;
        };

        // The converted list may be null; in that case null is set without sorting.
        if (customValues != null) {
            customValues.sort(Comparator.comparingInt(getOrder));
        }
        view.setCustomValues(customValues);

        view.setCreationDate(dto.getCreationDate());
        view.setCreatedBy(usersApiHelper.toUser(dto.getCreatedBy()));
        view.setLastModificationDate(dto.getLastModifiedDate());
        view.setLastModifiedBy(usersApiHelper.toUser(dto.getModifiedBy()));
        view.setCanEdit(data.isEditable());
        view.setCanRemove(data.isRemovable());
        // As in toRecordDataForEdit, edit/remove mirror canEdit/canRemove.
        view.setEdit(view.getCanEdit());
        view.setRemove(view.getCanRemove());
        CollectionHelper.orEmpty(data.getCustomOperations()).stream()
                .map(operationsApiHelper::toOperation)
                .forEach(view.getOperations()::add);
        return view;
    }

    /**
     * Adds the owning user only for a UserRecordVO. For a system record the user stays unset.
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
     * Builds a general query with no record type, marks it as a shared-field search, and restricts
     * it to the requested record types. The types are parsed into a set, so repeated ids collapse.
     */
    public UserRecordQuery toSharedRecordQuery(SharedRecordsQueryFilters filters) {
        UserRecordQuery query = toGeneralRecordsQuery(null, filters);
        query.setSharedRecordFieldSearch(true);
        query.setSharedRecordTypes(CollectionHelper.orEmpty(filters.getTypes()).stream()
                .map(s -> (RecordTypeVO) ModelHelper.voFromString(RecordTypeVO.class, s))
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Lists the record types that can be chosen. The query must be a UserRecordQuery, and a null
     * query gives null filters.
     */
    public SharedRecordsDataForSearch toSharedRecordsDataForSearch(SharedRecordFieldsSearchData data) {
        if (data == null) {
            return null;
        }
        SharedRecordsDataForSearch result = newRecordDataForSeach(SharedRecordsDataForSearch.class, data);
        CollectionHelper.orEmpty(data.getTypes()).stream()
                .map(this::toRecordType)
                .forEach(result.getRecordTypes()::add);
        result.setQuery(toSharedRecordsQueryFilters((UserRecordQuery) data.getQuery()));
        return result;
    }

    /**
     * The inverse of toSharedRecordQuery: the general filters plus each shared record type as a
     * string or id.
     */
    public SharedRecordsQueryFilters toSharedRecordsQueryFilters(UserRecordQuery query) {
        if (query == null) {
            return null;
        }
        SharedRecordsQueryFilters filters = newGeneralRecordsQueryFilters(SharedRecordsQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getSharedRecordTypes()).stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getTypes()::add);
        return filters;
    }

    /**
     * The inverse of toGeneralRecordsQuery: brokers, groups and user are turned back into strings
     * or ids on top of the common record filters.
     */
    private <F extends GeneralRecordsQueryFilters> F newGeneralRecordsQueryFilters(Class<F> type, UserRecordQuery query) {
        F filters = newRecordQueryFilters(type, query);
        CollectionHelper.orEmpty(query.getBrokers()).stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getBrokers()::add);
        CollectionHelper.orEmpty(query.getGroups()).stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getGroups()::add);
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        return filters;
    }

    /**
     * The kind is chosen by runtime class: SystemRecordVO gives SYSTEM, and every other RecordVO
     * gives USER.
     */
    private <R extends Record> R newRecord(Class<R> type, RecordVO vo) {
        R record = apiHelper.newEntity(type, vo);
        record.setDisplay(vo.getDisplay());
        record.setKind(vo instanceof SystemRecordVO ? RecordKind.SYSTEM : RecordKind.USER);
        return record;
    }

    /**
     * Instantiates the requested class by reflection, so it needs a no-argument constructor.
     * Besides the owner-count types, it also serves search data, which is passed here as
     * IRecordPermissions.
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
     * Kind and user come from the DTO's runtime class. A persistent DTO keeps every field.
     * Otherwise a field is kept only if its id is editable, and null editable ids count as empty.
     * For example, a new record with fields 1, 2, 3 and editable ids {1, 3} exposes fields 1 and
     * 3. getFields must not be null.
     */
    private <D extends RecordBasicData> D newRecordBasicData(Class<D> type, RecordData data) {
        D result = ClassHelper.instantiate(type);
        RecordDTO dto = (RecordDTO) data.getDto();
        result.setKind(dto instanceof SystemRecordDTO ? RecordKind.SYSTEM : RecordKind.USER);
        if (dto instanceof UserRecordDTO) {
            UserRecordDTO userDTO = (UserRecordDTO) dto;
            result.setUser(usersApiHelper.toUser(userDTO.getUser()));
        }
        result.setType(toRecordTypeDetailed(dto.getType()));
        // For new records, only the editable fields are included
        data.getFields().stream()
                .filter(vo -> dto.isPersistent() || CollectionHelper.orEmpty(data.getEditableFieldIds()).contains(vo.getId()))
                .map(this::toRecordCustomFieldDetailed)
                .forEach(result.getFields()::add);
        return result;
    }

    /**
     * The custom field definitions merge the search and list fields in a LinkedHashSet: first-seen
     * order is kept and a field in both lists appears once. For example, search [a, b] and list
     * [b, c] give custom fields a, b, c, fields in search a, b and fields in list b, c.
     */
    private <D extends BaseRecordDataForSearch> D newRecordDataForSeach(Class<D> type, RecordSearchData data) {
        List<CustomFieldDetailedVO> fieldsForSearch = CollectionHelper.orEmpty(data.getFieldsForSearch());
        List<CustomFieldDetailedVO> fieldsForList = CollectionHelper.orEmpty(data.getFieldsForList());
        D result = newRecordBasePermissions(type, data);
        result.setHideDateOnList(data.isHideDateOnList());
        Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        customFields.addAll(fieldsForSearch);
        customFields.addAll(fieldsForList);
        customFields.stream()
                .map(apiHelper::toUnqualifiedCustomFieldDetailed)
                .forEach(result.getCustomFields()::add);
        fieldsForSearch.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInSearch()::add);
        fieldsForList.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInList()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream()
                .map(apiHelper::toExportFormat)
                .forEach(result.getExportFormats()::add);
        return result;
    }

    /**
     * Shared by RecordEdit and RecordNew: custom values are exposed as a map.
     */
    private <R extends RecordManage> R newRecordManage(Class<R> type, RecordDTO dto) {
        R record = ClassHelper.instantiate(type);
        record.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return record;
    }

    /**
     * The inverse of toRecordQuery. Profile fields are filled only for a UserRecordQuery;
     * keywords, custom values, period and creator apply to both kinds.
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
        filters.setCreatedBy(ModelHelper.stringOrIdFromVO(query.getCreatedBy()));
        return filters;
    }

    /**
     * Adds the creation and modification audit data and the custom values as a map to the basic
     * record fields.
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
     * Shared by RecordType and RecordTypeDetailed. A null results layout gives a null layout.
     */
    private <T extends RecordType> T newRecordType(Class<T> type, RecordTypeVO vo) {
        T recordType = apiHelper.newEntity(type, vo);
        recordType.setPluralName(vo.getPluralName());
        recordType.setSvgIcon(vo.getSvgIcon());
        recordType.setLayout(toRecordLayoutEnum(vo.getResultsLayout()));
        recordType.setUseViewPage(vo.isUseViewPage());
        return recordType;
    }

    /**
     * A null vo gives null, which lets toRecordView attach a null field to a value whose field id
     * is not among the record's fields.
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
     * Same section and colspan mapping as toRecordCustomField, on the detailed definition used for
     * form fields.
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
