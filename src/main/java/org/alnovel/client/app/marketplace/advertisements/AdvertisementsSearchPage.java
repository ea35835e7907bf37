/*
 * Runs the advertisements search page. It first fetches the search data from the ad RPC service,
 * prepares the shared query from the page parameters, and then builds the filters, the category
 * browsing panels, the breadcrumb and the switchable result views. The navigation internal state
 * picks the mode: "list-ads" shows results, a category internal name or id opens that category,
 * and blank resets to the root categories. The filters, the result views and the category handlers
 * all work on the single BasicAdQuery held by data; category handlers write the category into it
 * and then call the inherited update. Every field except adService is null until the RPC callback
 * runs initialize, so that ordering must be kept.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.event.logical.shared.InitializeEvent;
import com.google.gwt.event.logical.shared.InitializeHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.categories.AdsSearchCategoriesBreadcrumbPanel;
import org.alnovel.client.app.marketplace.categories.BrowseAdCategoriesPanel;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.HierarchicalListPanels;
import org.alnovel.client.ui.widgets.AdAddressInfoWindow;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdsSearchState;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Search page for advertisements
 * 
 */
public class AdvertisementsSearchPage extends SearchPage<BasicAdQuery, BasicAdVO> {

    /**
     * Internal state value for listing mode, as opposed to browsing categories.
     */
    private static final String LIST_ADS = "list-ads";
    private AdRpcService adService = AdRpcService.get();

    /**
     * Only assigned inside initialize, so updateCurrentLocation reads it only after results
     * exists.
     */
    private AdvertisementsSearchFilters filters;
    /**
     * Only one of the two category panels is ever created, chosen by
     * data.getAdCategoriesResultType(); both stay null when categories are hidden.
     */
    private HierarchicalListPanels<AdCategoryDetailedVO> browseCategoriesBulletPanel;
    private BrowseAdCategoriesPanel browseCategoriesImagePanel;
    /**
     * Null when categories are hidden, so every use of it is guarded by isHideCategories().
     */
    private AdsSearchCategoriesBreadcrumbPanel breadcrumb;
    /**
     * Search data returned by the RPC call; its query object is the one shared by filters, result
     * views and category selection.
     */
    private AdSearchData data;
    private CustomizableResults<BasicAdQuery, BasicAdVO> results;
    private MapResults<BasicAdVO> mapResults;
    /**
     * Plain list view, kept so the cart column can be toggled after each search and removals can
     * be wired to it.
     */
    private BasicAdsResults<BasicAdVO> listResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.CATEGORIES, UsersSubmodule.ADDRESSES, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // setupQuery and initialize run only once this asynchronous result arrives, because both
        // need data.
        adService.getAdSearchData(null, isBrokerSearch(), result -> {
            data = result;
            setupQuery(data.getQuery());
            initialize();
        });
        // Later internal state changes switch between browsing and listing without rebuilding the
        // page.
        addPropertyChangeListener("internalState", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                onInternalStateChanged((String) event.getNewValue());
            }
        });
    }

    @Override
    protected void initializeHeading() {
        if (LoggedUser.isLoggedIn()) {
            // Use the custom heading only if it is logged in
            setHeading(message(MarketplaceKeys.Advertisements.HEADING_SEARCH));
        } else {
            setBreadCrumbDetails(message(GeneralKeys.Menu.MARKETPLACE));
        }
    }

    @Override
    protected void onAfterSearch(Iterable<BasicAdVO> results) {
        // A keyword search with exactly one hit goes straight to that ad's view page instead of
        // showing a one-row list.
        if (StringHelper.isNotBlank(getParameters().getString("keys")) && CollectionHelper.getTotalCount(results) == 1) {
            BasicAdVO first = CollectionHelper.first(results);
            Navigation.replace(AdvertisementsPageAnchor.VIEW, "id", first.getId());
        } else {
            // The cart column shows only if at least one ad in this result set can use it; three
            // ads with no cart button leave it hidden.
            if (listResults.hasCartColumn()) {
                boolean visible = false;
                for (BasicAdVO ad : results) {
                    if (listResults.isCartButtonAvailable(ad)) {
                        visible = true;
                        break;
                    }
                }
                listResults.setCartColumnVisible(visible);
            }
            // The wrapper was hidden in initialize and becomes visible only here, after a search
            // has returned results.
            getResultsWrapper().setVisible(true);
        }
    }

    @Override
    protected void onSearch(BasicAdQuery filterQuery, RpcCallback<Iterable<BasicAdVO>> callback) {
        // The search uses the query held by data, not the filterQuery argument.
        BasicAdQuery query = data.getQuery();
        // The first search run from browsing mode hides the category panels and reveals the
        // breadcrumb.
        if (!isHideCategories()) {
            breadcrumb.setVisible(true);
            hideCategories();
        }

        // How much address detail is requested depends on the view: the map needs every located
        // address to place markers, a valid distance filter needs only the nearest one, and any
        // other case needs none.
        AdAddressResult addressResult;
        if (results.getResultType() == ResultType.MAP) {
            addressResult = AdAddressResult.ALL_LOCATED_ADDRESSES;
        } else if (ModelHelper.isValid(query.getDistance())) {
            // A "location" filter has been set. Return the address near by that location
            addressResult = AdAddressResult.NEAREST_ADDRESS;
        } else {
            addressResult = AdAddressResult.NO_ADDRESSES;
        }
        query.setAddressResult(addressResult);
        adService.search(query, asPageCallback(callback));
    }

    @Override
    protected boolean shouldSearchOnButtonClick() {
        // In browsing mode the button only switches the internal state to list-ads and returns
        // false, so no search runs here; the state listener then calls update.
        if (LIST_ADS.equals(getInternalState())) {
            return super.shouldSearchOnButtonClick();
        } else {
            Navigation.setInternalState(LIST_ADS);
            return false;
        }
    }

    /**
     * Called only when distance search data exists, so mapResults is null otherwise.
     */
    private void addMapResults() {
        mapResults = new MapResults<BasicAdVO>();
        mapResults.setMaxResultsLabel(message(MarketplaceKeys.Advertisements.MAX_RESULTS_ON_MAP, Alnovel.getInitializationData().getMaxResultsOnMap()));
        mapResults.setMapMarkerResolver(new MapMarkerResolver<BasicAdVO>() {
            @Override
            public LatLongDTO resolveCoordinates(BasicAdVO ad) {
                return ad.getAddress().getLocation();
            }

            @Override
            public MapMarkerType resolveIcon(BasicAdVO value) {
                return null;
            }

            @Override
            public String resolveLabel(BasicAdVO ad) {
                // Marker label is the owner's display name and the ad name, e.g. "Seller - Bike".
                return "" + ad.getOwner().getDisplay() + " - " + ad.getName();
            }
        });
        mapResults.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new AdAddressInfoWindow(locationsInfo, infoWindow));
        mapResults.addInitializeHandler(new InitializeHandler() {
            @Override
            public void onInitialize(InitializeEvent ev) {
                // Once the map is ready, the current location from the distance filter is placed
                // on it.
                updateCurrentLocation();
            }
        });
        results.registerMap(mapResults);
        // Moving between two non-map views only refreshes, but entering or leaving the map needs a
        // full update because onSearch asks for different address data in map mode.
        results.addResultTypeChangeListener((newResultType, previousResultType) -> {
            boolean isMap = newResultType == ResultType.MAP;
            boolean wasMap = previousResultType == ResultType.MAP;
            if (isMap == wasMap) {
                // No extra update is needed - just update the results
                results.refresh();
            } else {
                // Do a full update
                update();
            }
        });
    }

    private void hideCategories() {
        if (data.getAdCategoriesResultType() == AdCategoryResultType.IMAGE_LIST) {
            browseCategoriesImagePanel.setVisible(false);
            browseCategoriesImagePanel.hideTitle();
        } else {
            browseCategoriesBulletPanel.setVisible(false);
        }

    }

    private void initialize() {
        setInitialSearch(false);

        // With a sellerId parameter the filters leave out the group option.
        boolean showGroup = !getParameters().isSet("sellerId");
        filters = new AdvertisementsSearchFilters(data, managesUsers(), showGroup);
        initFilters(filters);
        setSearchButtonLabel(MarketplaceKeys.Advertisements.LIST_ADS);

        // The breadcrumb and the category panels exist only when categories can be shown; pending
        // and seller searches skip them.
        if (!isHideCategories()) {
            breadcrumb = new AdsSearchCategoriesBreadcrumbPanel();
            breadcrumb.setOnSelection(this::selectCategoryOnBreadCrumb);
            // The breadcrumb stays hidden until a category is picked or a search runs.
            breadcrumb.setVisible(false);
            add(breadcrumb);
            if (data.getAdCategoriesResultType() == AdCategoryResultType.IMAGE_LIST) {
                browseCategoriesImagePanel = new BrowseAdCategoriesPanel();
                browseCategoriesImagePanel.setOnSelection(this::onCategorySelected);
                add(browseCategoriesImagePanel);
            } else {
                browseCategoriesBulletPanel = new HierarchicalListPanels<>(AdCategoryDetailedVO.PARENT);
                browseCategoriesBulletPanel.setOnSelection(this::onCategorySelected);
                add(browseCategoriesBulletPanel);
            }
        }

        results = new CustomizableResults<BasicAdQuery, BasicAdVO>(data.getQuery());

        results.registerTiled(new AdvertisementsTiledResults());

        BasicAdsResults<BasicAdVO> listThumbResults = new BasicAdsResults<>(null, true, true);
        results.registerListThumb(listThumbResults);
        listResults = new BasicAdsResults<>(null, true, false, false);
        results.registerList(listResults);

        if (data.getSearchByDistanceData() != null) {
            addMapResults();
        }

        // Every sort order except RANDOM is offered.
        Set<AdOrderBy> sortOptions = EnumSet.complementOf(EnumSet.of(AdOrderBy.RANDOM));
        results.registerSort(BasicAdQuery.ORDER_BY, sortOptions);
        results.setResultType(data.getResultType());

        results.setRecordSelectedListener(new NavigateOnRecordSelected<BasicAdVO>() {
            @Override
            protected String resolveHistoryToken(BasicAdVO obj) {
                return Pages.token(AdvertisementsPageAnchor.VIEW, "id", obj.getId());
            }
        });

        // Both list views share one remove handler; after the RPC removal returns, update runs the
        // search again.
        Consumer<BasicAdVO> removeListener = ad -> adService.remove(ad.getId(), removed -> update());
        listResults.setRemoveListener(removeListener);
        listThumbResults.setRemoveListener(removeListener);

        initResults(results);
        // Results stay hidden until onAfterSearch shows them.
        getResultsWrapper().setVisible(false);
        String internalState = getInternalState();
        // Listing mode, or a page without categories, searches at once; otherwise the root
        // categories are shown, and a non-empty internal state opens that category, e.g. after
        // reloading a page whose state is a category name.
        if (LIST_ADS.equals(internalState) || isHideCategories()) {
            update();
        } else {
            // Show the categories
            showCategories();
            if (!internalState.isEmpty()) {
                showCategory(internalState);
            }
        }
    }

    private boolean isBrokerSearch() {
        return ObjectHelper.isOneOf(getPageAnchor(),
                AdvertisementsPageAnchor.BROKER_SEARCH,
                AdvertisementsPageAnchor.BROKER_PENDING_ADS_SEARCH);
    }

    /**
     * Pending-ad searches and single-seller searches never show category browsing.
     */
    private boolean isHideCategories() {
        if (isPendingSearch() || getParameters().isSet("sellerId")) {
            return true;
        }
        return false;
    }

    private boolean isPendingSearch() {
        return ObjectHelper.isOneOf(getPageAnchor(), AdvertisementsPageAnchor.PENDING_SEARCH, AdvertisementsPageAnchor.BROKER_PENDING_ADS_SEARCH);
    }

    private boolean managesUsers() {
        // A broker manages users only when the query carries a broker.
        if (LoggedUser.isAdmin() || (LoggedUser.isBroker() && data.getQuery().getBroker() != null)) {
            return true;
        }
        return false;
    }

    /**
     * Bullet lists search on any selection; image lists search only for a null or childless
     * category. For a category with four children the query only takes the category while the
     * image panel shows its children.
     */
    private void onCategorySelected(AdCategoryDetailedVO adCategory) {
        selectCategoryOnBreadCrumb(adCategory);
        boolean isBullets = data.getAdCategoriesResultType() == AdCategoryResultType.BULLET_LIST;
        if (isBullets || adCategory == null || adCategory.getChildrenCount() == 0) {
            search(adCategory);
        } else {
            data.getQuery().setCategory(adCategory);
        }
    }

    /**
     * Blank resets the breadcrumb to the root, list-ads hides whichever category panel exists and
     * searches, and any other value is taken as a category name or id.
     */
    private void onInternalStateChanged(String internalState) {
        if (StringHelper.isBlank(internalState)) {
            // Clean the breadcrumb, which exists only when categories are shown
            if (!isHideCategories()) {
                selectCategoryOnBreadCrumb(null);
            }
        } else if (LIST_ADS.equals(internalState)) {
            if (browseCategoriesBulletPanel != null) {
                browseCategoriesBulletPanel.setVisible(false);
            }
            if (browseCategoriesImagePanel != null) {
                browseCategoriesImagePanel.setVisible(false);
            }
            update();
        } else {
            // Show just the given category
            showCategory(internalState);
        }
    }

    private void search(AdCategoryVO adCategory) {
        BasicAdQuery query = data.getQuery();
        query.setCategory(adCategory);
        // The SEARCH state is set together with the category so the update runs as a real search
        // rather than the initial one.
        query.setState(AdsSearchState.SEARCH);
        update();
    }

    /**
     * Image lists reload the panel at the chosen level (the root when null) and hide results;
     * bullet lists show the root for null and search for any other category.
     */
    private void selectCategoryOnBreadCrumb(AdCategoryDetailedVO adCategory) {
        data.getQuery().setCategory(adCategory);
        updateBreadcrumb(adCategory);
        if (data.getAdCategoriesResultType() == AdCategoryResultType.IMAGE_LIST) {
            browseCategoriesImagePanel.initialize(adCategory);
            getResultsWrapper().setVisible(false);
            browseCategoriesImagePanel.setVisible(true);
        } else if (adCategory == null) {
            showCategories();
            getResultsWrapper().setVisible(false);
        } else {
            search(adCategory);
        }
    }

    private void setupQuery(BasicAdQuery query) {
        boolean brokerSearch = isBrokerSearch();
        boolean adminWithManagePermission = LoggedUser.isAdmin() && LoggedUser.hasPermission(Permission.USER_ADS_MANAGE);
        // Starts in INITIAL; only the pending branch below moves it to SEARCH.
        query.setState(AdsSearchState.INITIAL);

        // Initialize a few fields
        query.setUserProfileFields(new HashSet<>());
        query.setAdCustomValues(new HashSet<>());

        // Adds the distance change listener
        query.addPropertyChangeListener(BasicAdQuery.DISTANCE, evt -> updateCurrentLocation());

        // Results are editable for broker searches or for admins holding USER_ADS_MANAGE.
        query.setReturnEditable(brokerSearch || adminWithManagePermission);

        if (isPendingSearch()) {
            // For this, search is immediate - but respect the keywords specified
            query.setState(AdsSearchState.SEARCH);
            // Pending searches are limited to PENDING ads and search right away, still honouring
            // any keys parameter read below.
            query.setStatuses(CollectionHelper.asSet(AdStatus.PENDING));
        }

        String keywords = getParameters().getString("keys");
        if (StringHelper.isNotBlank(keywords)) {
            query.setKeywords(keywords);
        }

        Long sellerId = getParameters().getLong("sellerId");
        // A sellerId of 0 counts as absent.
        if (sellerId != null && sellerId != 0) {
            query.setOwner(new UserVO(sellerId));
        }

        AdType type = getParameters().getEnum("adType", AdType.class);
        if (type != null) {
            query.setType(type);
        }
    }

    private void showCategories() {
        if (browseCategoriesImagePanel != null) {
            browseCategoriesImagePanel.render(data.getCategories(), data.getAdSubCategoriesResults());
            browseCategoriesImagePanel.setVisible(true);
        } else {
            browseCategoriesBulletPanel.render(data.getCategories());
            browseCategoriesBulletPanel.setVisible(true);
        }
    }

    private void showCategory(String internalNameOrId) {
        // Matches on internal name or on the trimmed id among data's categories and selects the
        // first match; no match, or a null category list, does nothing.
        CollectionHelper.orEmpty(data.getCategories()).stream()
                .filter(c -> internalNameOrId.equals(c.getInternalName()) || StringHelper.trim(c.getId()).equals(internalNameOrId))
                .findFirst().ifPresent(this::onCategorySelected);
    }

    private void updateBreadcrumb(AdCategoryDetailedVO adCategory) {
        String internalState;
        if (adCategory == null) {
            breadcrumb.reset();
            internalState = "";
        } else {
            breadcrumb.render(adCategory);
            // The chosen category's internal name or id becomes the navigation internal state, so
            // the page can be reopened at that category; no category gives an empty state.
            internalState = ModelHelper.getActualInternalNameOrId(adCategory);
        }
        breadcrumb.setVisible(adCategory != null);
        Navigation.setInternalState(internalState);
    }

    private void updateCurrentLocation() {
        // Only the map view shows the current location, and results is still null until initialize
        // runs.
        if (results != null && results.getResultType() == ResultType.MAP) {
            DistanceDTO distance = data.getQuery().getDistance();
            LatLongDTO location = distance == null ? null : distance.getLocation();
            results.getMapResults().setCurrentLocation(filters.getDistanceLabel(), location);
        }
    }
}
