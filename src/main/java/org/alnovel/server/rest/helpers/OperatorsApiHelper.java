/*
 * Converts operator search data and queries between the internal model and the REST filter
 * objects, for two views: a general search and a search of one user's operators.
 * newBasicOperatorQueryFilters builds filters from a query, and newOperatorQuery builds a query
 * back from filters. Both handle the fields the two views share, creation period and user
 * statuses, while each public method adds the fields of its own view. UsersApiHelper and
 * GroupsApiHelper convert statuses, profile fields and groups, and ApiHelper creates the base
 * query and filter objects.
 */
package org.alnovel.server.rest.helpers;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BasicOperatorQueryFilters;
import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.GeneralOperatorsQueryFilters;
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
	private GroupsApiHelper groupsApiHelper;

	/**
	 * Converts a {@link OperatorsSearchData} to {@link GeneralOperatorsDataForSearch}
	 */
	public GeneralOperatorsDataForSearch toGeneralOperatorsDataForSearch(final OperatorsSearchData data) {
		if (data == null) {
			return null;
		}
		GeneralOperatorsDataForSearch result = new GeneralOperatorsDataForSearch();
		// Each user group is added as a full group object in input order; a null list adds none.
		CollectionHelper.orEmpty(data.getUserGroups()).stream()
				.map(group -> groupsApiHelper.toGroup(group))
				.forEach(group -> result.getUserGroups().add(group));
		result.setQuery(toGeneralOperatorsQueryFilters(data.getQuery()));
		return result;
	}

	/**
	 * Converts a {@link OperatorQuery} to {@link GeneralOperatorsQueryFilters}
	 */
	public GeneralOperatorsQueryFilters toGeneralOperatorsQueryFilters(final OperatorQuery query) {
		GeneralOperatorsQueryFilters filters = newBasicOperatorQueryFilters(GeneralOperatorsQueryFilters.class, query);
		// Broker and user groups go out as strings or ids, which toOperatorQuery turns back into
		// UserVO and GroupVO.
		filters.setBroker(ModelHelper.stringOrIdFromVO(query.getBroker()));
		CollectionHelper.orEmpty(query.getUserGroups()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(userGroup -> filters.getUserGroups().add(userGroup));
		return filters;
	}

	/**
	 * Converts a {@link GeneralOperatorsQueryFilters} to {@link OperatorQuery}
	 */
	public OperatorQuery toOperatorQuery(final GeneralOperatorsQueryFilters filters) {
		if (filters == null) {
			return null;
		}
		OperatorQuery query = newOperatorQuery(filters);
		// The general search sets returnUser to true, while the per-user overload sets it to
		// false.
		query.setReturnUser(true);
		query.setBroker(ModelHelper.voFromString(UserVO.class, filters.getBroker()));
		// Collecting into a set drops duplicate groups and does not keep the order of the filter
		// list.
		query.setUserGroups(CollectionHelper.orEmpty(filters.getUserGroups()).stream()
				.map(g -> ModelHelper.voFromString(GroupVO.class, g))
				.collect(Collectors.toSet()));
		return query;
	}

	/**
	 * Converts a user string and {@link UserOperatorsQueryFilters} to {@link OperatorQuery}
	 */
	public OperatorQuery toOperatorQuery(final String user, final UserOperatorsQueryFilters filters) {
		if (filters == null) {
			return null;
		}
		OperatorQuery query = newOperatorQuery(filters);
		query.setReturnUser(false);
		query.setUser(ModelHelper.voFromString(UserVO.class, user));
		// Boolean.TRUE.equals makes a null flag count as false, so the query always gets a
		// definite value.
		query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
		// Each operator group id is converted by apiHelper.fromId and wrapped in a new
		// OperatorGroupVO; equal groups collapse in the set.
		query.setOperatorGroups(CollectionHelper.orEmpty(filters.getOperatorGroups()).stream()
				.map(id -> apiHelper.fromId(id))
				.map(OperatorGroupVO::new)
				.collect(Collectors.toSet()));
		return query;
	}

	/**
	 * Converts a {@link OperatorsSearchData} to {@link UserOperatorsDataForSearch}
	 */
	public UserOperatorsDataForSearch toUserOperatorsDataForSearch(final OperatorsSearchData data) {
		if (data == null) {
			return null;
		}
		UserOperatorsDataForSearch result = new UserOperatorsDataForSearch();
		result.setCanCreateNew(data.isCanCreateNew());
		CollectionHelper.orEmpty(data.getOperatorGroups()).stream()
				.map(group -> apiHelper.toReference(group))
				.forEach(reference -> result.getGroups().add(reference));

		// Profile fields are split by kind. Custom ones keep their first-seen order in a
		// LinkedHashSet, while the EnumSet orders basic ones by enum declaration, not by list
		// order, and each set keeps a repeated field once.
		EnumSet<BasicProfileField> basicProfileFields = EnumSet.noneOf(BasicProfileField.class);
		LinkedHashSet<CustomFieldDetailedVO> customFields = new LinkedHashSet<CustomFieldDetailedVO>();
		for (ProfileField field : data.getProfileFieldsInList()) {
			if (field instanceof CustomFieldDetailedVO) {
				customFields.add((CustomFieldDetailedVO) field);
			} else if (field instanceof BasicProfileField) {
				basicProfileFields.add((BasicProfileField) field);
			}
			// Every field's internal name is added in list order, including fields of neither
			// kind, which get no detail entry below.
			result.getFieldsInList().add(usersApiHelper.internalName(field));
		}
		customFields.stream()
				.map(customField -> apiHelper.toCustomFieldDetailed(customField))
				.forEach(customField -> result.getCustomFields().add(customField));
		// Each basic field input is built with the whole search data, not the field alone.
		basicProfileFields.stream()
				.map(f -> usersApiHelper.toBasicProfileFieldInput(f, data))
				.forEach(basicField -> result.getBasicFields().add(basicField));

		result.setQuery(toUserOperatorsQueryFilters(data.getQuery()));
		return result;
	}

	/**
	 * Converts a {@link OperatorQuery} to {@link UserOperatorsQueryFilters}
	 */
	public UserOperatorsQueryFilters toUserOperatorsQueryFilters(final OperatorQuery query) {
		UserOperatorsQueryFilters filters = newBasicOperatorQueryFilters(UserOperatorsQueryFilters.class, query);
		// The flag is written only when true; otherwise this method leaves the filter's flag
		// untouched.
		if (query.isIgnoreProfileFieldsInList()) {
			filters.setIgnoreProfileFieldsInList(true);
		}
		CollectionHelper.orEmpty(query.getOperatorGroups()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(operatorGroup -> filters.getOperatorGroups().add(operatorGroup));
		return filters;
	}

	/**
	 * ApiHelper creates the filter object from the query, then the creation period and each user
	 * status are converted into the filter.
	 */
	private <F extends BasicOperatorQueryFilters> F newBasicOperatorQueryFilters(final Class<F> type, final OperatorQuery query) {
		F filters = apiHelper.newQueryFilters(type, query);
		filters.setCreationPeriod(apiHelper.toFilter(query.getCreated()));
		CollectionHelper.orEmpty(query.getUserStatus()).stream()
				.map(status -> usersApiHelper.toUserStatusEnum(status))
				.forEach(status -> filters.getStatuses().add(status));
		return filters;
	}

	/**
	 * The creation period becomes a date period and the statuses are collected into a set, so
	 * duplicate statuses collapse.
	 */
	private OperatorQuery newOperatorQuery(final BasicOperatorQueryFilters filters) {
		OperatorQuery query = apiHelper.newQuery(OperatorQuery.class, filters);
		query.setCreated(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
		query.setUserStatus(CollectionHelper.orEmpty(filters.getStatuses()).stream()
				.map(status -> usersApiHelper.toUserStatus(status))
				.collect(Collectors.toSet()));
		return query;
	}
}
