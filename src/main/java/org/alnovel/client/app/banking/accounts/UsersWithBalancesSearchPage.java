/*
 * Runs a search of users together with their account balances, showing results as a list or, when
 * distance search data exists, as a map, plus an optional balance overview table. Control starts
 * in initializeComponents, whose RPC returns the search data; only then does initialize build the
 * filters, overview container and results around one shared query. Each search sets the address
 * mode and broker restriction, hides the old overview and runs the RPC. The overview is then
 * fetched right away or from a manual filter action, and updateOverview draws it as a grid. The
 * fields data, filters and results are set only during initialize, so the search and overview
 * methods depend on it having run.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Collections;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Search page for {@link UserWithBalanceVO}
 */
public class UsersWithBalancesSearchPage extends SearchPage<UserWithBalanceQuery, UserWithBalanceVO> {

    private AccountRpcService accountService = AccountRpcService.get();
    /**
     * Set once the search data RPC returns; it holds the shared query and the immediate-overview
     * flag read by onSearch, initialize and getCurrency.
     */
    private UserWithBalanceSearchData data;
    private UserWithBalanceSearchFilters filters;
    /**
     * Null until initialize assigns it, which is why updateCurrentLocation checks it before use.
     */
    private CustomizableResults<UserWithBalanceQuery, UserWithBalanceVO> results;
    /**
     * Hidden at the start of every search and shown again only when updateOverview fills it.
     */
    private SimplePanel overviewContainer;
    private UsersWithBalancesResults usersWithBalancesResults;

    /**
     * Returns the style name associated with the given level
     */
    public static String styleName(final BalanceLevel level) {
        // A null result makes appendSummary leave the cell style untouched.
        if (level == null) {
            return null;
        }
        // The enum name is lowercased, so HIGH gives "balanceLevel-high".
        return new StringBuilder("balanceLevel-").append(level.name().toLowerCase()).toString();
    }

    @Override
    public Submodule requiredTranslation() {
        // Both submodules are needed because the page reads message keys from the users and the
        // banking groups.
        return Submodules.aggregate(new Submodule[] { UsersSubmodule.USERS, BankingSubmodule.ACCOUNTS });
    }

    @Override
    protected void initializeComponents() {
        // The page stays empty until this callback runs, since every component is built from the
        // returned search data.
        accountService.getUserWithBalanceSearchData(new RpcCallback<UserWithBalanceSearchData>() {
            @Override
            public void onSuccess(final UserWithBalanceSearchData result) {
                UsersWithBalancesSearchPage.this.data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.HEADING_USER_BALANCES_OVERVIEW));
    }

    @Override
    protected void onAfterSearch(final Iterable<UserWithBalanceVO> results) {
        // Each flag turns true once any row on the current page has that date, so an empty page
        // hides all three columns.
        boolean hasLastIncoming = false, hasLastOutgoing = false, hasNegativeSince = false;
        for (UserWithBalanceVO vo : results) {
            if (vo.getLastIncomingTransferDate() != null) {
                hasLastIncoming = true;
            }
            if (vo.getLastOutgoingTransferDate() != null) {
                hasLastOutgoing = true;
            }
            if (vo.getNegativeSince() != null) {
                hasNegativeSince = true;
            }
        }
        usersWithBalancesResults.setLastIncomingColumnVisible(hasLastIncoming);
        usersWithBalancesResults.setLastOutgoingColumnVisible(hasLastOutgoing);
        usersWithBalancesResults.setNegativeSinceColumnVisible(hasNegativeSince);
    }

    @Override
    protected void onSearch(final UserWithBalanceQuery query, final RpcCallback<Iterable<UserWithBalanceVO>> callback) {
        UserAddressResult result;
        // In map mode every located address is requested so markers can be placed. A valid
        // distance filter needs only the nearest address, and otherwise no address is fetched.
        if (results.getResultType() == ResultType.MAP) {
            result = UserAddressResult.ALL_LOCATED_ADDRESSES;
        } else if (ModelHelper.isValid(query.getDistance())) {
            result = UserAddressResult.NEAREST_ADDRESS;
        } else {
            result = UserAddressResult.NO_ADDRESSES;
        }
        query.setAddressResult(result);
        // A broker always sees only their own users, replacing whatever brokers the query held.
        if (LoggedUser.isBroker()) {
            query.setBrokers(Collections.singleton(LoggedUser.getUser()));
        }
        // The previous overview is hidden so it is never shown beside results of a different
        // query.
        overviewContainer.setVisible(false);
        accountService.searchUsersWithBalances(query, new RpcCallback<Page<UserWithBalanceVO>>() {
            @Override
            public void onSuccess(final Page<UserWithBalanceVO> page) {
                // Results are handed over first, and the overview is a second RPC using the same
                // query, drawn whenever it returns.
                callback.onSuccess(page);
                if (data.isImmediatelyFetchOverview()) {
                    accountService.getUsersWithBalancesOverview(query, new RpcCallback<UsersWithBalancesOverview>() {
                        @Override
                        public void onSuccess(final UsersWithBalancesOverview result) {
                            updateOverview(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the map results
     */
    private void addMapResults() {
        MapResults<UserWithBalanceVO> mapResults = new MapResults<UserWithBalanceVO>();
        mapResults.setMaxResultsLabel(message(UsersKeys.Users.MAX_RESULTS_ON_MAP, Alnovel.getInitializationData().getMaxResultsOnMap()));
        mapResults.setMapMarkerResolver(new MapMarkerResolver<UserWithBalanceVO>() {
            @Override
            public LatLongDTO resolveCoordinates(final UserWithBalanceVO user) {
                // Map mode searches with ALL_LOCATED_ADDRESSES, and each user's address is
                // dereferenced here to place its marker.
                return user.getAddress().getLocation();
            }

            @Override
            public MapMarkerType resolveIcon(final UserWithBalanceVO user) {
                // Marker colour follows the level: LOW red, MEDIUM yellow, HIGH green, and no
                // level the default marker.
                BalanceLevel level = user.getBalanceLevel();
                if (level == null) {
                    return MapMarkerType.DEFAULT;
                } else {
                    switch (level) {
                        case LOW:
                            return MapMarkerType.RED;
                        case MEDIUM:
                            return MapMarkerType.YELLOW;
                        case HIGH:
                            return MapMarkerType.GREEN;
                        default:
                            return null;
                    }
                }
            }

            @Override
            public String resolveLabel(final UserWithBalanceVO user) {
                return StringHelper.trimToNull(user);
            }

        });
        // Info windows format amounts in the currency of the currently selected account type.
        mapResults.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new UsersWithBalancesInfoWindow(getCurrency(), locationsInfo, infoWindow));
        // Once the map finishes initializing, the location from the distance filter is drawn on
        // it.
        mapResults.addInitializeHandler(event -> updateCurrentLocation());
        results.registerMap(mapResults);

        // Whenever the result type changes, refresh or rebuild the results
        results.addResultTypeChangeListener((newResultType, oldResultType) -> {
            // Only a switch into or out of MAP rebuilds the page: LIST to MAP gives newMap true
            // and oldMap false, so update runs. A change between two non-map types just refreshes.
            boolean newMap = newResultType == ResultType.MAP;
            boolean oldMap = oldResultType == ResultType.MAP;
            if (newMap == oldMap) {
                // Same register just refresh it
                results.refresh();
            } else {
                // Initialize or remove it
                update();
            }
        });
    }

    /**
     * Appends summary statistics of a particular balance level or the overall summary to the overview table. The given column is assumed to already
     * exist on the overview table. The style name will replace the existing one on the column cells
     */
    private void appendSummary(final Grid overview, final int col, final AmountSummaryVO summary, final String styleName) {
        // Rows are fixed: 0 holds the sum, 1 the average and 2 the count, matching the labels set
        // in updateOverview.
        ClientFormatter formatter = ClientFormatter.getInstance();
        CurrencyVO currency = getCurrency();
        // The currency is null when no account type is chosen and is passed on unchanged.
        overview.setText(0, col, formatter.format(ModelHelper.currencyAmount(currency, summary.getSum())));
        overview.setText(1, col, formatter.format(ModelHelper.currencyAmount(currency, summary.getAverage())));
        overview.setText(2, col, formatter.format(summary.getCount()));

        // Align right each of the overview cells
        HTMLTable.CellFormatter cellFormatter = overview.getCellFormatter();
        // The bound 3 matches the three rows of the grid built in updateOverview.
        for (int row = 0; row < 3; row++) {
            cellFormatter.setHorizontalAlignment(row, col, HasHorizontalAlignment.ALIGN_RIGHT);
            if (styleName != null) {
                cellFormatter.setStyleName(row, col, styleName);
            }
        }
    }

    private CurrencyVO getCurrency() {
        UserWithBalanceQuery query = data.getQuery();
        // The query's account type is cast to the subtype that carries both currency and default
        // yellow range.
        AccountTypeWithDefaultYellowBalanceRangeVO accountType = (AccountTypeWithDefaultYellowBalanceRangeVO) query.getAccountType();
        return accountType == null ? null : accountType.getCurrency();
    }

    /**
     * Initializes the contents
     */
    private void initialize() {
        // This single query object is shared by the filters, both result views, the CSV export and
        // the listeners below.
        final UserWithBalanceQuery query = data.getQuery();
        query.addPropertyChangeListener(UserWithBalanceQuery.ACCOUNT_TYPE, evt -> {
            // Set the default yellow band when changing the account type
            AccountTypeWithDefaultYellowBalanceRangeVO at = (AccountTypeWithDefaultYellowBalanceRangeVO) query.getAccountType();
            // Each account type change resets the yellow band to that type's default, or clears it
            // when there is no account type, which replaces any range already entered.
            query.setYellowBalanceRange(at == null ? null : at.getDefaultYellowBalanceRange());
        });
        // A new distance filter redraws the current location, which has an effect only in map
        // mode.
        query.addPropertyChangeListener(UserWithBalanceQuery.DISTANCE, evt -> updateCurrentLocation());

        // The filters are initialized before initFilters hands them to the page.
        filters = new UserWithBalanceSearchFilters(data, query);
        filters.initialize();
        initFilters(filters);

        // When the overview is not fetched with each search, this left-side action fetches it on
        // demand for the filters' current query.
        if (!data.isImmediatelyFetchOverview()) {
            filters.addAction(message(GeneralKeys.Ui.FETCH_OVERVIEW),
                    q -> accountService.getUsersWithBalancesOverview(q, new RpcCallback<UsersWithBalancesOverview>() {
                        @Override
                        public void onSuccess(final UsersWithBalancesOverview result) {
                            updateOverview(result);
                        }
                    }),
                    ActionPanel.Position.LEFT);
        }

        // It stays hidden until an overview arrives, so no empty table shows.
        overviewContainer = new SimplePanel();
        overviewContainer.setVisible(false);
        add(overviewContainer);

        results = new CustomizableResults<UserWithBalanceQuery, UserWithBalanceVO>(query);
        usersWithBalancesResults = new UsersWithBalancesResults(query);
        results.registerList(usersWithBalancesResults);
        // The CSV is generated by the server from the same query, sent as the "query" parameter of
        // the download.
        results.addResultAction(Icon.SAVE_CSV, event -> {
            getResults().notifyIfMaximumResultsExceeded();
            getResults().notifyIfMaximumResultsExceeded();
            ContentHelper.download("userBalances/exportToCSV", "query", query);
        });
        // A map view is offered only when distance search data was returned.
        if (data.getSearchByDistanceData() != null) {
            addMapResults();
        }
        results.registerSort(UserWithBalanceQuery.ORDER_BY, UserWithBalanceOrderBy.values());

        // Selecting a row opens that user's profile, and a row without an id yields a null token
        // so no navigation happens.
        results.setRecordSelectedListener(new NavigateOnRecordSelected<UserWithBalanceVO>() {
            @Override
            protected String resolveHistoryToken(final UserWithBalanceVO user) {
                if (user.getId() == null) {
                    return null;
                }
                return Pages.token(UsersPageAnchor.PROFILE, "id", user.getId());
            }
        });
        // Every visit starts in list mode, and the map is built only after the user switches to
        // it.
        results.setResultType(ResultType.LIST);
        initResults(results);
    }

    /**
     * Updates the map with the current location, if it exists
     */
    private void updateCurrentLocation() {
        // The check also covers calls that arrive before results is created or while the list is
        // shown.
        if (results != null && results.getResultType() == ResultType.MAP) {
            DistanceDTO distance = data.getQuery().getDistance();
            LatLongDTO location = distance == null ? null : distance.getLocation();
            results.getMapResults().setCurrentLocation(filters.getDistanceLabel(), location);
        }
    }

    /**
     * Updates the overview with the given data
     */
    private void updateOverview(final UsersWithBalancesOverview result) {
        overviewContainer.clear();

        Map<BalanceLevel, AmountSummaryVO> overviewByRange = result.getOverviewByRange();
        final int rows = 3;
        // Two columns hold the labels and the general summary. Six make room for the labels, the
        // level columns, a Total label column and the general summary.
        final int columns = overviewByRange == null ? 2 : 6;
        Grid overview = new Grid(rows, columns);
        overview.setStylePrimaryName("overviewTable");
        overview.setWidget(0, 0, new IconLabel(Icon.ACCOUNT_BALANCE, message(BankingKeys.Accounts.BALANCES_SUM)));
        overview.setWidget(1, 0, new IconLabel(Icon.ACCOUNT_BALANCE, message(BankingKeys.Accounts.BALANCES_AVERAGE)));
        overview.setWidget(2, 0, new IconLabel(Icon.ACCOUNT_BALANCE, message(BankingKeys.Accounts.BALANCES_COUNT)));
        int column = 1;
        String generalStyle = null;
        // With levels present, each level in enum order fills columns 1, 2 and so on. The next
        // column gets the Total label and the one after gets the general summary. Without levels,
        // the general summary goes straight into column 1.
        if (CollectionHelper.isNotEmpty(overviewByRange)) {
            for (BalanceLevel level : BalanceLevel.values()) {
                AmountSummaryVO summary = overviewByRange.get(level);
                appendSummary(overview, column, summary, styleName(level));
                column++;
            }
            // A column labelled Total separates the levels from the general overview
            String total = message(BankingKeys.Accounts.BALANCES_TOTAL);
            for (int i = 0; i < 3; i++) {
                overview.setText(i, column, total);
            }
            // Only the general summary column gets this style, and only when level columns precede
            // it.
            generalStyle = "thinLeftMargin";
            column++;
        }
        // Just after the balance levels overview, add some margin
        appendSummary(overview, column, result.getGeneralOverview(), generalStyle);
        overviewContainer.setWidget(overview);
        overviewContainer.setVisible(true);
    }
}
