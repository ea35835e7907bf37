/*
 * Builds the filter form for a record search, binding each field to a property of the search
 * data's query so that edits land on that query. Which fields appear depends on three things: the
 * runtime type of the search data, whether a fixed user was given, and whether the logged user is
 * an administrator. Custom field and profile filters are created from the field lists carried by
 * the search data. An add-new action is offered only when the records of one fixed user are shown.
 */
package org.alnovel.client.app.users.records;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Filter fields shown for a record search
 */
@SuppressWarnings("unchecked")
public class RecordSearchFilters extends SearchFiltersForm<RecordQuery> {

	private TextField keywords;
	private GroupMultiSelectionField groups;
	private UserSelectionField user;
	private MultipleUserSelectionField brokers;
	private UserSelectionField createdBy;
	private CheckBoxWrapperField<DatePeriodDTO> datePeriod;
	private List<CustomValueForSearchField> customValueFields;
	private List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> profileFields;

	/**
	 * userId is the user whose records are listed, or null when the search spans many users. It
	 * decides both the user filters and the add-new action.
	 */
	public RecordSearchFilters(final RecordSearchData data, final Long userId) {
		super(1, data.getQuery());

		final boolean isSharedSearch = data instanceof SharedRecordFieldsSearchData;
		final RecordQuery query = data.getQuery();

		keywords = bind(RecordQuery.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS)));
		keywords.setSize(FieldSize.LARGE);
		add(keywords);

		// User-related filters appear for shared searches and for user record queries with no
		// fixed user. For example, a search of one's own records passes a userId and shows none of
		// them.
		if (isSharedSearch
				|| (query instanceof UserRecordQuery && userId == null)) {
			// Groups
			if (data instanceof UserRecordSearchData && CollectionHelper.size(((UserRecordSearchData) data).getGroups()) > 1) {
				// The group filter is offered only when more than one group is available. Its
				// empty option reads as all groups.
				groups = bind(UserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
				groups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
				groups.setOptions(((UserRecordSearchData) data).getGroups());
				add(groups);
			}

			// User
			user = bind(UserRecordQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER), true));
			user.setSize(FieldSize.LARGE);
			add(user);

			// Brokers (only for administrators)
			if (LoggedUser.isAdmin()) {
				// The selector's own user query is limited to the broker role before binding, so
				// only brokers can be picked.
				brokers = new MultipleUserSelectionField(message(UsersKeys.Users.BROKER));
				brokers.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
				bind(UserRecordQuery.BROKERS, brokers);
				brokers.getUserSelectionField().setSize(FieldSize.LARGE);
				add(brokers);
			}
		}

		if (isSharedSearch) {
			// Type
			final SingleSelectionField<RecordTypeVO> type = bind(RecordQuery.TYPE, new SingleSelectionField<RecordTypeVO>(message(UsersKeys.Records.TYPE)));
			type.setAllowEmpty(true);
			type.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
			type.setOptions(((SharedRecordFieldsSearchData) data).getTypes());
			add(type);
		}

		// CreatedBy
		createdBy = bind(RecordQuery.CREATED_BY, new UserSelectionField(message(UsersKeys.Records.CREATED_BY), true));
		add(createdBy);


		// Date period
		datePeriod = bind(RecordQuery.DATE_PERIOD, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(UsersKeys.Users.CREATION_PERIOD))));
		add(datePeriod);

		// Custom fields
		final Set<CustomFieldValueForSearchDTO> customValues = new HashSet<CustomFieldValueForSearchDTO>();
		// The query gets a fresh empty custom value set before the custom field filters are
		// created against the form model, so no earlier custom value criteria remain on it.
		query.setCustomValues(customValues);
		customValueFields = WebCustomFieldHelper.createSearchFilters(model, UserRecordQuery.CUSTOM_VALUES, data.getFieldsForSearch());
		for (final CustomValueForSearchField field : customValueFields) {
			add(field);
		}

		// User profile (user records search data)
		if (data instanceof UserRecordSearchData) {
			final UserRecordSearchData userData = (UserRecordSearchData) data;
			// Profile filters exist only for user record data, which is why the model is cast to
			// UserRecordQuery here.
			profileFields = WebCustomFieldHelper.createProfileFilters((UserRecordQuery) model, UserRecordQuery.USER_PROFILE_FIELDS, userData.getProfileFields());
			for (final BaseValueForSearchField<? extends BaseValueForSearchDTO> field : profileFields) {
				add(field);
			}
		}

		// Adding from here is tied to a fixed user. The user id is passed on only when the record
		// type has USER nature; otherwise only the record type id reaches the details page.
		if (data.isCanCreateNew() && userId != null) {
			addAction(message(GeneralKeys.Ui.ADD_NEW), param -> {
				final Parameters params = new Parameters();
				params.setLong("recordTypeId", data.getType().getId());
				if (data.getType().getNature() == RecordTypeNature.USER) {
					params.setLong("userId", userId);
				}
				Navigation.push(RecordsPageAnchor.DETAILS, params);
			}, ActionPanel.Position.LEFT);
		}
	}
}
