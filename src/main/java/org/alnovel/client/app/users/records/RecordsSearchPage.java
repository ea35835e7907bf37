/*
 * Shows a paged search of records of one type, for all users, for one user, or for the logged
 * user, depending on which search anchor opened it. Search data is fetched asynchronously first,
 * and only when it arrives are the heading, filters and results built. Later searches go through
 * the record service. The resolved user id is passed to both the filters form and the results
 * table, where it decides their fields and columns.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.Submodule;

public class RecordsSearchPage extends SearchPage<RecordQuery, RecordVO> {

	private RecordRpcService recordService = RecordRpcService.get();
	private SearchFiltersForm<RecordQuery> searchFiltersPanel;
	private RecordSearchData data;
	private RecordsResults recordsResults;
	private Long userId;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS, UsersSubmodule.RECORDS, UsersSubmodule.RECORD_TYPES);
	}

	@Override
	protected void initializeComponents() {
		// The record type comes from a required page parameter. The user id is resolved from the
		// anchor before the request, because the locator sent with the request is built from it.
		final Long recordTypeId = parameters.getRequiredLong("recordTypeId");
		userId = getUserId();
		// Filters and results need the loaded data, so they are built only inside this callback.
		recordService.getSearchData(new RecordTypeVO(recordTypeId), UsersHelper.getLocator(userId), (RpcCallback<RecordSearchData>) result -> {
			data = result;
			setHeading(data.getType().getPluralName());
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		// Do nothing - the heading is set after loading data
	}

	@Override
	protected void initializeMenuToken() {
		// Searching another user's records highlights the profile menu; system and own searches
		// use this page's own anchor.
		if (!isSystem() && !isMy()) {
			setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
		} else {
			setMenuTokenFromAnchor(getPageAnchor(), parameters);
		}
	}

	@Override
	protected void onSearch(final RecordQuery query, final RpcCallback<Iterable<RecordVO>> callback) {
		recordService.search(query, asPageCallback(callback));
	}

	/**
	 * System searches have no user, own searches use the logged user, and user searches read the
	 * userId parameter. Any other anchor is an illegal state.
	 */
	private Long getUserId() {
		if (isSystem()) {
			return null;
		}
		final Long userId;
		if (isMy()) {
			userId = LoggedUser.getUserId();
		} else if (isUser()) {
			userId = parameters.getLong("userId");
		} else {
			throw new IllegalStateException();
		}
		return userId;
	}

	private void initialize() {
		final boolean system = isSystem();
		searchFiltersPanel = new RecordSearchFilters(data, userId);
		// For system searches, userId is null, so the filters form adds no add-new action of its
		// own. It is added here instead, without a user id.
		if (system && data.isCanCreateNew()) {
			searchFiltersPanel.addAction(message(GeneralKeys.Ui.ADD_NEW),
					param -> Navigation.push(RecordsPageAnchor.DETAILS, "recordTypeId", data.getType().getId()), ActionPanel.Position.LEFT);
		}
		initFilters(searchFiltersPanel);

		recordsResults = new RecordsResults(data, userId);
		if (data.isCanRemove()) {
			recordsResults.initializeRemove((CRUDRpcService) recordService, afterRemoveCallback);
		}
		recordsResults.addResultAction(Icon.SAVE_CSV, event -> {
			// The export sends the query that was handed to the filters form, after first
			// notifying if the result limit was exceeded.
			getResults().notifyIfMaximumResultsExceeded();
			ContentHelper.download("records/exportToCSV", "query", data.getQuery());
		});
		initResults(recordsResults);
	}

	private boolean isMy() {
		if (getPageAnchor() == RecordsPageAnchor.MY_SEARCH) {
			return true;
		}
		return false;
	}

	private boolean isSystem() {
		if (getPageAnchor() == RecordsPageAnchor.SYSTEM_SEARCH) {
			return true;
		}
		return false;
	}

	private boolean isUser() {
		if (getPageAnchor() == RecordsPageAnchor.USER_SEARCH) {
			return true;
		}
		return false;
	}

}
