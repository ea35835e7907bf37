/*
 * Builds the operator search filter form from the server's OperatorsSearchData, binding each
 * widget to a property of the OperatorQuery passed to the superclass. Each optional filter appears
 * only when its condition holds: operator groups and user groups need a non-empty list, the user
 * picker needs a global search, and statuses are left out for a removed user. The creation period
 * is always added, last. All the work happens in the constructor.
 */
package org.alnovel.client.app.users.operators;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;

public class OperatorsSearchFilters extends SearchFiltersForm<OperatorQuery> {
	/**
	 * Each optional widget field stays null when its condition in the constructor skips it, so any
	 * later reader must allow for null.
	 */
	private GroupMultiSelectionField userGroups;
	private UserSelectionField user;
	private MultiSelectionField<OperatorGroupVO> operatorGroups;
	private MultiSelectionField<UserStatus> statuses;
	private DatePeriodField creationPeriod;

	public OperatorsSearchFilters(OperatorsSearchData data, boolean globalSearch) {
		super(1, data.getQuery());

		// An empty operator group list leaves operatorGroups null and adds no group filter.
		if (CollectionHelper.isNotEmpty(data.getOperatorGroups())) {
			operatorGroups = bind(OperatorQuery.OPERATOR_GROUPS, new MultiSelectionField<OperatorGroupVO>(message(UsersKeys.Users.GROUP)));
			operatorGroups.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
			operatorGroups.setOptions(data.getOperatorGroups());
			add(operatorGroups);
		}
		if (CollectionHelper.isNotEmpty(data.getUserGroups())) {
			userGroups = bind(OperatorQuery.USER_GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
			userGroups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			userGroups.setOptions(data.getUserGroups());
			add(userGroups);
		}
		// A user filter only makes sense when the search is not scoped to one user already.
		if (globalSearch) {
			user = bind(OperatorQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER)));
			add(user);
		}
		// Statuses are omitted for removed users; otherwise every UserStatus value is offered, and
		// an empty selection shows the search-all label.
		if (!data.isRemovedUser()) {
			statuses = bind(OperatorQuery.USER_STATUS, new MultiSelectionField<UserStatus>(message(UsersKeys.Users.STATUS)));
			statuses.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
			statuses.setOptions(Arrays.asList(UserStatus.values()));
			add(statuses);
		}

		// Always added, whatever the data holds.
		creationPeriod = bind(OperatorQuery.CREATED, new DatePeriodField(message(UsersKeys.Users.CREATION_PERIOD)));
		add(creationPeriod);
	}

}
