/*
 * Runs the users search page, whose filters, headings and result views depend on which page anchor
 * it was opened with: regular, quick, pending, the logged user's brokered members or another
 * broker's members. Initialization is two-step: the search data is fetched asynchronously, and
 * only then are the query, filter panel and result views built from it. The stored search data and
 * its query are shared by the filters, the CSV and print downloads, map location updates and the
 * broker filter. Before each search, the query is adjusted so that the address data requested
 * matches the current result type and the distance filter.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.InitializeEvent;
import com.google.gwt.event.logical.shared.InitializeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.ui.widgets.UserAddressInfoWindow;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.users.BrokeringRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class UsersSearchPage extends SearchPage<UserQuery, UserWithFieldsVO> {

	/**
	 * RPC client for the search data, the searches and user removal.
	 */
	private UserRpcService userRpcService = UserRpcService.get();
	private BrokeringRpcService brokeringRpcService = BrokeringRpcService.get();
	private UserSearchFilters filters;
	private MapResults<UserWithFieldsVO> mapResults;
	/**
	 * Set once by the search data callback; most other methods read it, so they must only run
	 * after that callback.
	 */
	private UserSearchData data;
	/**
	 * Null on the pending search, where a single list view is used instead of switchable result
	 * types.
	 */
	private CustomizableResults<UserQuery, UserWithFieldsVO> results;
	/**
	 * The list view inside the switchable results; kept so onSearch can show or hide its distance
	 * column.
	 */
	private UsersResults tableResults;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES);
	}

	@Override
	protected void initializeComponents() {
		// Components are built only when the search data arrives, because filters, results and the
		// query all come from it.
		userRpcService.getSearchData(getSearchContext(), (UserSearchData result) -> {
			data = result;
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		if (getPageAnchor() == UsersPageAnchor.MY_BROKERED_SEARCH) {
			setHeading(message(UsersKeys.Users.ASSIGNED_MEMBERS));
		} else if (isUserBrokeredSearch()) {
			setHeading(message(UsersKeys.Users.BROKER_MEMBERS));
		} else if (isPendingUsersSearch()) {
			setHeading(message(UsersKeys.Users.PENDING_PLURAL));
		} else {
			if (LoggedUser.isLoggedIn()) {
				setHeading(message(UsersKeys.Users.PLURAL));
			} else {
				// Anonymous visitors get a community breadcrumb instead of a heading.
				setBreadCrumbDetails(message(GeneralKeys.Menu.COMMUNITY));
			}
		}
	}

	@Override
	protected void onSearch(final UserQuery query, final RpcCallback<Iterable<UserWithFieldsVO>> callback) {
		// Only the switchable results have a result type, so the pending search leaves the address
		// result as it is.
		if (results != null) {
			UserAddressResult addressResult;
			// Map view needs every located address to place markers; a valid distance filter needs
			// only the nearest address, to show the distance; otherwise no address data is loaded.
			if (results.getResultType() == ResultType.MAP) {
				addressResult = UserAddressResult.ALL_LOCATED_ADDRESSES;
			} else if (ModelHelper.isValid(query.getDistance())) {
				addressResult = UserAddressResult.NEAREST_ADDRESS;
			} else {
				addressResult = UserAddressResult.NO_ADDRESSES;
			}
			query.setAddressResult(addressResult);
		}
		if (tableResults != null) {
			// The distance column is shown only when the query filters by distance.
			tableResults.setDistanceVisible(ModelHelper.isValid(query.getDistance()));
		}
		// Sets include main broker when the search is brokered
		query.setIncludeMainBroker(isBrokeredSearch());
		userRpcService.search(query, callback);
	}

	/**
	 * Adds the assign button only for admins on a brokered search; a successful assignment calls
	 * update, which searches again so the new member appears.
	 */
	private void addAssignUserButton(final Long brokerId) {
		if (LoggedUser.isAdmin() && getSearchContext() == UserSearchContext.BROKERED) {
			// brokerId is captured from the userId page parameter, so it is fixed for the page's
			// life.
			AddBrokeredUserPopup.AssignCallback assignAction = (user, mainBroker) -> brokeringRpcService.addBroker(new UserLocatorVO(user.getId()),
					new UserLocatorVO(brokerId), mainBroker, (Long result) -> update());
			filters.addAssignUserButton(brokerId, assignAction);
		}
	}

	/**
	 * Builds the map view, which is only added when distance search data is available, and
	 * registers it in the switchable results.
	 */
	private void addMapResults() {
		mapResults = new MapResults<UserWithFieldsVO>();
		mapResults.setMaxResultsLabel(message(UsersKeys.Users.MAX_RESULTS_ON_MAP, Alnovel.getInitializationData().getMaxResultsOnMap()));
		mapResults.setMapMarkerResolver(new MapMarkerResolver<UserWithFieldsVO>() {
			@Override
			public LatLongDTO resolveCoordinates(UserWithFieldsVO value) {
				// Markers are placed at the user's address location, which the query fills when
				// the map view asks for all located addresses.
				return value.getAddress().getLocation();
			}

			@Override
			public MapMarkerType resolveIcon(UserWithFieldsVO value) {
				return null;
			}

			@Override
			public String resolveLabel(UserWithFieldsVO user) {
				return StringHelper.trimToNull(user);
			}
		});
		// Info windows list the clicked users with the profile fields configured for lists.
		mapResults.setMapInfoWindowResolver((models, parent) -> new UserAddressInfoWindow(models, parent, data.getProfileFieldsInList()));
		mapResults.addInitializeHandler(new InitializeHandler() {
			@Override
			public void onInitialize(InitializeEvent event) {
				// Once the map exists, it is centered on the current distance filter location.
				updateCurrentLocation();
			}
		});
		results.registerMap(mapResults);
		results.addResultTypeChangeListener((newResultType, previousResultType) -> {
			// Returns on the first assignment of a type, where there is no previous one, and when
			// the type did not change.
			if (previousResultType == null || newResultType.equals(previousResultType)) {
				return;
			}

			boolean isMap = newResultType == ResultType.MAP;
			boolean wasMap = previousResultType == ResultType.MAP;
			// Switching between two non-map views keeps the same data; entering or leaving the map
			// changes the address result set in onSearch, so a new search is needed.
			if (isMap == wasMap) {
				// Just refresh the results
				results.refresh();
			} else {
				// Some query parameter must have changed, result type dependent
				update();
			}
		});
	}

	private ClickHandler getCSVAction() {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Both downloads send the current query as the userQuery parameter, so the file
				// reflects the filters on screen.
				getResults().notifyIfMaximumResultsExceeded();
				ContentHelper.download("users/exportToCSV", "userQuery", data.getQuery());
			}

		};
	}

	/**
	 * Builds the filter form; it must run after data is set and before the result views, since the
	 * assign button and create actions hang off the filters field.
	 */
	private SearchFiltersForm<UserQuery> getFilterPanel() {
		boolean accessAsBroker = isBrokeredOrPendingByBrokerSearch();
		Long userId = getParameters().getLong("userId");
		filters = new UserSearchFilters(data, getSearchContext());
		filters.initialize();
		addAssignUserButton(userId);
		// When accessing as broker, filter by the broker
		if (accessAsBroker) {
			// With no userId parameter, the logged user is the broker, so a broker sees their own
			// members.
			Long brokerId = ObjectHelper.defaultValue(userId, LoggedUser.getUserId());
			((AbstractUserQuery) data.getQuery()).setBrokers(CollectionHelper.asSet(new UserVO(brokerId)));
		}
		// The create button lists the initial groups in order; picking a group opens registration
		// for that group.
		if (data.isCanCreateNew()) {
			MultiActionButton createUserButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
			List<BasicGroupVO> initialGroups = data.getInitialGroups();
			for (BasicGroupVO basicGroup : initialGroups) {
				// A group set becomes an italic entry with a null action, working as a caption for
				// the groups after it.
				if (basicGroup instanceof GroupSetVO) {
					// Use a label
					createUserButton.addAction(basicGroup.getName(), "italic", false, null);
					continue;
				}
				if (basicGroup instanceof GroupVO) {
					GroupVO group = (GroupVO) basicGroup;
					GroupSetVO groupSet = group instanceof UserGroupVO ? ((UserGroupVO) group).getGroupSet() : null;
					String label = basicGroup.getName();
					// If there's a group set, use some indentation
					if (groupSet != null) {
						// Four non-breaking spaces indent groups that belong to a set, so they
						// read as nested under the set's caption.
						label = "&nbsp;&nbsp;&nbsp;&nbsp;" + label;
					}
					createUserButton.addAction(label, new Runnable() {
						@Override
						public void run() {
							Parameters params = new Parameters();
							params.add("groupId", basicGroup.getId());
							params.add("userId", userId);
							// The parameter name is passed exactly as the registration page reads
							// it.
							params.add("acessAsBroker", isBrokeredOrPendingByBrokerSearch());
							Navigation.push(UsersPageAnchor.USER_REGISTRATION, params);
						}
					});
				}
			}
			filters.addAction(createUserButton, ActionPanel.Position.LEFT);
		}
		return filters;
	}

	private ClickHandler getPrintAction() {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				getResults().notifyIfMaximumResultsExceeded();
				ContentHelper.download("users/print", "userQuery", data.getQuery());
			}
		};
	}

	/**
	 * Maps the page anchor to the server side search context: PENDING for the pending anchor,
	 * BROKERED for either brokered anchor and REGULAR otherwise.
	 */
	private UserSearchContext getSearchContext() {
		if (isPendingUsersSearch()) {
			return UserSearchContext.PENDING;
		}
		if (isBrokeredSearch()) {
			return UserSearchContext.BROKERED;
		}
		return UserSearchContext.REGULAR;
	}

	/**
	 * Copies every sort option but RANDOM into an array one shorter than the enum; with five
	 * values, four are returned.
	 */
	private UserOrderBy[] getSortOptionsWithoutRandom() {
		List<UserOrderBy> sortValues = new ArrayList<UserOrderBy>(Arrays.asList(UserOrderBy.values()));
		sortValues.remove(UserOrderBy.RANDOM);
		UserOrderBy[] customSortValues = new UserOrderBy[UserOrderBy.values().length - 1];
		customSortValues = sortValues.toArray(customSortValues);
		return customSortValues;
	}

	/**
	 * Downloads are offered to admins and to brokers viewing their own or pending members.
	 */
	private boolean hasActions() {
		if (!isBrokeredOrPendingByBrokerSearch() && !LoggedUser.isAdmin()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs once the search data is loaded; builds query, filters and results in that order, then
	 * wires profile navigation.
	 */
	private void initialize() {
		UserQuery query = data.getQuery();
		setupQuery(query);
		Long userId = getParameters().getLong("userId");
		if (userId == null) {
			// Without a userId parameter, the result views are built for the logged user.
			userId = LoggedUser.getUserId();
		}
		boolean accessAsBroker = isBrokeredOrPendingByBrokerSearch();
		initFilters(getFilterPanel());
		List<ProfileField> profileFieldsInList = data.getProfileFieldsInList();
		ProfileField firstFieldInList = CollectionHelper.first(profileFieldsInList);
		if (isPendingUsersSearch()) {
			boolean canManage = LoggedUser.hasPermission(Permission.PENDING_USERS_MANAGE);
			UsersResults userResults = new UsersResults(false, false, userId, profileFieldsInList);
			if (canManage) {
				// Removal is offered only to users with the pending users manage permission;
				// afterRemoveCallback runs after a removal.
				userResults.initializeRemove(userRpcService, afterRemoveCallback);
			}
			if (hasActions()) {
				userResults.addResultAction(Icon.SAVE_CSV, getCSVAction());
				userResults.addResultAction(Icon.SAVE_PRINT, getPrintAction());
			}
			initResults(userResults);
		} else {
			results = new CustomizableResults<UserQuery, UserWithFieldsVO>(query);
			// Tiles show only the first profile field set for lists, or the user's name when none
			// is set.
			results.registerTiled(new UsersTiledResults(firstFieldInList));
			results.registerListThumb(new UserListThumbResults(false, false, userId, profileFieldsInList));
			tableResults = new UsersResults(false, accessAsBroker, userId, profileFieldsInList);
			results.registerList(tableResults);
			if (data.getSearchByDistanceData() != null) {
				// Users can search by distance
				addMapResults();
			}
			UserOrderBy[] sortValues = getSortOptionsWithoutRandom();
			results.registerSort(UserQuery.ORDER_BY, sortValues);
			// The result type is set after the map is registered and its change listener is added,
			// so a map type from the search data can be shown.
			results.setResultType(data.getResultType());
			if (hasActions()) {
				results.addResultAction(Icon.SAVE_CSV, getCSVAction());
				results.addResultAction(Icon.SAVE_PRINT, getPrintAction());
			}
			initResults(results);
		}
		if (Alnovel.getInitializationData().isCanViewUserProfile()) {
			// Raw cast so that both the pending list and the switchable results take the same
			// listener.
			Results<UserWithFieldsVO> userResults = (Results) getResults();
			userResults.setRecordSelectedListener(new NavigateOnRecordSelected<UserWithFieldsVO>() {
				@Override
				protected String resolveHistoryToken(UserWithFieldsVO user) {
					// Records without an id have no profile to open, so a null token is returned.
					if (user.getId() == null) {
						return null;
					} else {
						return Pages.token(UsersPageAnchor.PROFILE, "id", user.getId());
					}
				}
			});
		}
	}

	private boolean isBrokeredOrPendingByBrokerSearch() {
		// Brokers viewing pending users also count as brokered access, which filters the query by
		// broker and enables downloads.
		return isBrokeredSearch() || (getPageAnchor() == UsersPageAnchor.PENDING_SEARCH && LoggedUser.isBroker());
	}

	private boolean isBrokeredSearch() {
		return isMyBrokeredSearch() || isUserBrokeredSearch();
	}

	private boolean isMyBrokeredSearch() {
		return getPageAnchor() == UsersPageAnchor.MY_BROKERED_SEARCH;
	}

	private boolean isPendingUsersSearch() {
		return getPageAnchor() == UsersPageAnchor.PENDING_SEARCH;
	}

	private boolean isQuickSearch() {
		return getPageAnchor() == UsersPageAnchor.QUICK_SEARCH;
	}

	private boolean isUserBrokeredSearch() {
		return getPageAnchor() == UsersPageAnchor.USER_BROKERED_SEARCH;
	}

	private void setupQuery(UserQuery query) {
		// Each change of the distance filter moves the map's current location marker.
		query.addPropertyChangeListener(UserQuery.DISTANCE, evt -> updateCurrentLocation());
		if (isQuickSearch()) {
			// The quick search drops any group filter that came with the search data.
			query.setGroups(null);
		}
		// A non-blank keys parameter prefills the keyword filter, so a page link can start a
		// keyword search.
		String keywords = getParameters().getString("keys");
		boolean hasKeywords = StringHelper.isNotBlank(keywords);
		if (hasKeywords) {
			query.setKeywords(keywords);
		}
	}

	/**
	 * Called when the map initializes and when the distance changes; does nothing unless the map
	 * view is the current one.
	 */
	private void updateCurrentLocation() {
		if (results == null || results.getResultType() != ResultType.MAP) {
			// No location to update
			return;
		}

		DistanceDTO distance = ((AbstractUserQuery) data.getQuery()).getDistance();
		// Without a distance filter the location is null, which is passed on to the map along with
		// the filter's distance label.
		LatLongDTO location = distance == null ? null : distance.getLocation();

		results.getMapResults().setCurrentLocation(filters.getDistanceLabel(), location);
	}
}
