/*
 * Converts operator data between the internal operator models and the REST models, in both
 * directions. Search data goes out in one of two shapes: a general form with broker and user-group
 * filters, or a per-user form with operator groups and profile fields. Filters coming back in are
 * turned into an OperatorQuery. Two private helpers handle the creation period and statuses that
 * both filter kinds share, in each direction. Registration data goes out as OperatorDataForNew and
 * comes back as OperatorRegistrationDTO. Most field-level work is delegated to the injected
 * ApiHelper, UsersApiHelper, UserStatusApiHelper and GroupsApiHelper beans.
 */
package org.alnovel.server.rest.helpers;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BasicOperatorQueryFilters;
import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.GeneralOperatorsQueryFilters;
import org.alnovel.server.rest.model.OperatorDataForNew;
import org.alnovel.server.rest.model.OperatorNew;
import org.alnovel.server.rest.model.OperatorResult;
import org.alnovel.server.rest.model.UserOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserOperatorsQueryFilters;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OperatorsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    @Autowired
    private UserStatusApiHelper userStatusApiHelper;

    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * Null search data yields null. Otherwise user groups are converted through GroupsApiHelper
     * and the embedded query is converted as general filters.
     */
    public GeneralOperatorsDataForSearch toGeneralOperatorsDataForSearch(final OperatorsSearchData data) {
        if (data == null) {
            return null;
        }
        GeneralOperatorsDataForSearch result = new GeneralOperatorsDataForSearch();
        // Groups are appended to the collection the new result already holds, so getUserGroups()
        // must return a non-null, mutable collection.
        CollectionHelper.orEmpty(data.getUserGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getUserGroups()::add);
        result.setQuery(toGeneralOperatorsQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Unlike the search-data converters, there is no null guard here, so query must be non-null.
     */
    public GeneralOperatorsQueryFilters toGeneralOperatorsQueryFilters(final OperatorQuery query) {
        GeneralOperatorsQueryFilters filters = newBasicOperatorQueryFilters(GeneralOperatorsQueryFilters.class, query);
        // Broker and user groups become string identifiers via stringOrIdFromVO; toOperatorQuery
        // turns them back with voFromString.
        filters.setBroker(ModelHelper.stringOrIdFromVO(query.getBroker()));
        CollectionHelper.orEmpty(query.getUserGroups()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getUserGroups()::add);
        return filters;
    }

    /**
     * Common user fields come from UsersApiHelper. The owning user and a pre-filled OperatorNew
     * are then derived from data.getDto(), which must therefore be non-null.
     */
    public OperatorDataForNew toOperatorDataForNew(final OperatorRegistrationData data) {
        OperatorDataForNew result = usersApiHelper.newBasicData(OperatorDataForNew.class, data);
        usersApiHelper.fillBasicUserDataForNew(result, data);
        result.setUser(usersApiHelper.toUser(data.getDto().getUser()));
        result.setOperator(toOperatorNew(data.getDto()));
        CollectionHelper.orEmpty(data.getGroups()).stream().map(apiHelper::toReference).forEach(result.getGroups()::add);
        return result;
    }

    /**
     * The user string is wrapped as a UserLocatorVO, while the group string goes through
     * apiHelper.fromId.
     */
    public OperatorDataParams toOperatorDataParams(final String user, final String group) {
        OperatorDataParams params = new OperatorDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        params.setGroupId(apiHelper.fromId(group));
        return params;
    }

    public OperatorNew toOperatorNew(final OperatorRegistrationDTO dto) {
        OperatorNew result = usersApiHelper.newBasicUserManage(OperatorNew.class, dto);
        usersApiHelper.fillBasicUserNew(result, dto);
        // The group is exposed by internal name when available, otherwise by id.
        result.setGroup(ModelHelper.internalNameOrId(dto.getGroup()));
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return result;
    }

    /**
     * General searches set returnUser to true so each result carries its owner. The per-user
     * overload below sets it to false, because the owner is already fixed by its user argument.
     */
    public OperatorQuery toOperatorQuery(final GeneralOperatorsQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        OperatorQuery query = newOperatorQuery(filters);
        query.setReturnUser(true);
        query.setBroker(ModelHelper.voFromString(UserVO.class, filters.getBroker()));
        // Each user-group string becomes a GroupVO, and the results are collected into a Set
        // rather than a list.
        query.setUserGroups(CollectionHelper.orEmpty(filters.getUserGroups()).stream().map(g -> ModelHelper.voFromString(GroupVO.class, g)).collect(Collectors.toSet()));
        return query;
    }

    public OperatorQuery toOperatorQuery(final String user, final UserOperatorsQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        OperatorQuery query = newOperatorQuery(filters);
        query.setReturnUser(false);
        query.setUser(ModelHelper.voFromString(UserVO.class, user));
        // Boolean.TRUE.equals treats a null flag as false.
        query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
        // Operator-group ids are decoded with apiHelper.fromId and wrapped directly in new
        // OperatorGroupVO instances.
        query.setOperatorGroups(CollectionHelper.orEmpty(filters.getOperatorGroups()).stream()
                .map(apiHelper::fromId)
                .map(OperatorGroupVO::new)
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Builds a registration DTO from an OperatorNew body; the user comes from the separate user
     * argument. The user and group are set first, then the shared user fields are filled by
     * UsersApiHelper, and custom values are converted last.
     */
    public OperatorRegistrationDTO toOperatorRegistrationDTO(final String user, final OperatorNew operator) {
        OperatorRegistrationDTO dto = new OperatorRegistrationDTO();
        dto.setUser(ModelHelper.voFromString(UserVO.class, user));
        dto.setGroup(ModelHelper.voFromString(OperatorGroupVO.class, operator.getGroup()));
        usersApiHelper.fillDTO(dto, operator);
        usersApiHelper.fillRegistrationDTO(dto, operator);
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(operator.getCustomValues()));
        return dto;
    }

    /**
     * The shared result fields come from newUserResult; the owning user and the operator group are
     * then added as a user and a reference.
     */
    public OperatorResult toOperatorResult(final OperatorWithFieldsVO vo) {
        OperatorResult result = usersApiHelper.newUserResult(OperatorResult.class, vo);
        result.setUser(usersApiHelper.toUser(vo.getUser()));
        result.setGroup(apiHelper.toReference(vo.getGroup()));
        return result;
    }

    /**
     * Returns null for null data. Profile fields are walked once, and getProfileFieldsInList()
     * must be non-null because it is not wrapped. Every field's internal name goes into
     * fieldsInList in list order, including fields of neither type. Custom fields keep first-seen
     * order in a LinkedHashSet, but basic fields in the EnumSet come out in enum declaration
     * order. Example: a list of [custom X, basic B2, basic B1], with B1 declared first, gives
     * fieldsInList x, b2, b1 but basicFields B1, B2.
     */
    public UserOperatorsDataForSearch toUserOperatorsDataForSearch(final OperatorsSearchData data) {
        if (data == null) {
            return null;
        }
        UserOperatorsDataForSearch result = new UserOperatorsDataForSearch();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setCanCreateNew(data.isCanCreateNew());
        CollectionHelper.orEmpty(data.getOperatorGroups()).stream().map(apiHelper::toReference).forEach(result.getGroups()::add);
        Set<BasicProfileField> basicProfileFields = EnumSet.noneOf(BasicProfileField.class);
        Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        for (ProfileField field : data.getProfileFieldsInList()) {
            if (field instanceof CustomFieldDetailedVO) {
                customFields.add((CustomFieldDetailedVO) field);
            } else if (field instanceof BasicProfileField) {
                basicProfileFields.add((BasicProfileField) field);
            }
            result.getFieldsInList().add(usersApiHelper.internalName(field));
        }
        customFields.stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        // Basic field inputs also receive the whole search data, so UsersApiHelper can use context
        // beyond the field itself.
        basicProfileFields.stream().map(f -> usersApiHelper.toBasicProfileFieldInput(f, data)).forEach(result.getBasicFields()::add);
        result.setQuery(toUserOperatorsQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Also requires a non-null query.
     */
    public UserOperatorsQueryFilters toUserOperatorsQueryFilters(final OperatorQuery query) {
        UserOperatorsQueryFilters filters = newBasicOperatorQueryFilters(UserOperatorsQueryFilters.class, query);
        // The flag is set only when true; otherwise the filter keeps whatever default the new
        // object has.
        if (query.isIgnoreProfileFieldsInList()) {
            filters.setIgnoreProfileFieldsInList(true);
        }
        CollectionHelper.orEmpty(query.getOperatorGroups()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getOperatorGroups()::add);
        return filters;
    }

    /**
     * Shared by both filter conversions; the Class argument lets it build and return the concrete
     * filter subtype.
     */
    private <F extends BasicOperatorQueryFilters> F newBasicOperatorQueryFilters(final Class<F> type, final OperatorQuery query) {
        F filters = apiHelper.newQueryFilters(type, query);
        filters.setCreationPeriod(apiHelper.toFilter(query.getCreated()));
        CollectionHelper.orEmpty(query.getUserStatus()).stream().map(userStatusApiHelper::toUserStatusEnum).forEach(filters.getStatuses()::add);
        return filters;
    }

    /**
     * Mirror of newBasicOperatorQueryFilters: the creation period and statuses are read back from
     * the filters into a fresh OperatorQuery.
     */
    private OperatorQuery newOperatorQuery(final BasicOperatorQueryFilters filters) {
        OperatorQuery query = apiHelper.newQuery(OperatorQuery.class, filters);
        query.setCreated(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setUserStatus(CollectionHelper.orEmpty(filters.getStatuses()).stream().map(userStatusApiHelper::toUserStatus).collect(Collectors.toSet()));
        return query;
    }
}
