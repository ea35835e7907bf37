/*
 * Searches users and shows the results as markers on a map, with filters built from directory data
 * supplied by the server. Setup is asynchronous: initializeComponents asks the user service for
 * map-directory search data, and only when that arrives as UserMapDirectoryData does initialize
 * build the filters and the map results and start loading the map. Each search goes through the
 * same service. A filter action moves the single map widget into a full-screen popup and puts it
 * back into the results wrapper when the popup closes.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.FullScreenPopup;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.UserAddressInfoWindow;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class MapDirectoryPage extends SearchPage<UserQuery, UserWithFieldsVO> {
    private UserRpcService userService = UserRpcService.get();
    /**
     * Null until the search-data callback arrives; the info window resolver reads its profile
     * fields later, when markers are opened.
     */
    private UserMapDirectoryData data;
    private MapDirectorySearchFilters filters;
    private MapResults<UserWithFieldsVO> mapResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES);
    }

    @Override
    protected void initializeComponents() {
        userService.getSearchData(UserSearchContext.MAP_DIRECTORY, result -> {
            // Any other result type leaves the page without filters or results.
            if (result instanceof UserMapDirectoryData) {
                data = (UserMapDirectoryData) result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.HEADING_MAP_DIRECTORY));
    }

    @Override
    protected void onSearch(final UserQuery query, final RpcCallback<Iterable<UserWithFieldsVO>> callback) {
        userService.search(query, asPageCallback(callback));
    }

    private void fullScreenMap() {
        // Show the map inside a popup and restore it back when it's closed
        final FullScreenPopup popup = new FullScreenPopup();
        final Page page = Alnovel.getLayout().getPage();
        if (page != null) {
            popup.setHeading(page.getHeading());
        }
        // True only when no default map location is configured. The same flag is passed when the
        // popup is shown and when the map is restored, so both sizing calls treat centering alike.
        final boolean center = Alnovel.getInitializationData().getDefaultMapLocation() == null;
        popup.addPopupShownHandler(event -> {
            // Sized in pixels from the popup's widget container, so the map fills the popup; the
            // resize handler repeats this without the centering flag.
            popup.setWidget(mapResults);
            mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px", center);
        });
        popup.addResizeHandler(event -> {
            mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px");
        });
        popup.addCloseHandler(event -> {
            // A GWT widget has a single parent, so the map left the results wrapper when it was
            // put into the popup. Closing puts it back there and restores its normal size.
            getResultsWrapper().setWidget(mapResults);
            mapResults.restoreSize(center);
        });
        popup.setVisible(true);
    }

    private void initialize() {
        filters = new MapDirectorySearchFilters(data);
        // The full-screen action ignores the query argument and only moves the map into the popup.
        filters.addAction(Translation.message(GeneralKeys.Ui.FULL_SCREEN_MAP), q -> fullScreenMap(), ActionPanel.Position.LEFT);
        initFilters(filters);
        mapResults = new MapResults<UserWithFieldsVO>();
        mapResults.setMaxResultsLabel(message(UsersKeys.Users.MAX_RESULTS_ON_MAP,
            Alnovel.getInitializationData().getMaxResultsOnMap()));
        mapResults.setMapMarkerResolver(new MapMarkerResolver<UserWithFieldsVO>() {
            public LatLongDTO resolveCoordinates(final UserWithFieldsVO value) {
                // Each marker is placed at the location of the user's address.
                return value.getAddress().getLocation();
            }

            public MapMarkerType resolveIcon(final UserWithFieldsVO value) {
                return null;
            }

            public String resolveLabel(final UserWithFieldsVO user) {
                return StringHelper.trimToNull(user);
            }
        });
        mapResults.setMapInfoWindowResolver((locationsInfo, infoWindow) -> {
            // Info windows show the profile fields that the directory data marks for list display.
            return new UserAddressInfoWindow(locationsInfo, infoWindow, data.getProfileFieldsInList());
        });
        initResults(mapResults);
        // The map starts loading only after the results widget has been handed to the page.
        GoogleMapsHelper.instance().loadMap(mapResults);
    }
}
