/*
 * A bulk-action wizard step where the user picks the users an action will run over, either every
 * user matched by the current search or a hand-built selection. Search data loads asynchronously,
 * and only then are the filters, the results table with checkboxes, the selected-users tab and two
 * sets of run buttons built. Checkbox events on the results feed the selected-users tab, and its
 * change callback syncs the checkboxes and the selection buttons back. Clicking a run button
 * records the choice in runOver and pushes the details page, which can then read getRunOver,
 * getQueryToRun and getUserCount.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.app.users.users.UserSearchFilters;
import org.alnovel.client.app.users.users.UsersResults;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionSearchUsersData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.rpc.users.BulkActionRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Submodule;

public class BulkActionUsersSelectionPage extends SearchPage<UserQuery, UserWithFieldsVO> {
    public static final String SELECTED_USERS_TAB_ID = "selection";

    /**
     * Which set of users the action applies to: every user matching the search query, or only the
     * users picked by hand.
     */
    public enum RunOver {
        QUERY,
        SELECTION;

        /**
         * Picks the label for the confirmation text; a QUERY run with an unknown total uses the
         * no-total variant, and a null runOver gives null.
         */
        public static MessageKey resolveKey(final RunOver runOver, final Integer totalCount) {
            if (runOver != null) {
                switch (runOver) {
                    case QUERY:
                        return totalCount == null ? UsersKeys.BulkActions.RUN_APPLY_TO_QUERY_NO_TOTAL : UsersKeys.BulkActions.RUN_APPLY_TO_QUERY;
                    case SELECTION:
                        return UsersKeys.BulkActions.RUN_APPLY_TO_SELECTION;
                }
            }
            return null;
        }
    }

    /**
     * RPC proxies obtained once per page instance; searches go to the user service, while the
     * initial data load goes to the bulk action service.
     */
    private UserRpcService userService = UserRpcService.get();
    private BulkActionRpcService bulkActionService = BulkActionRpcService.get();
    /**
     * These fields are only assigned in initialize, after the search data arrives, so they are
     * null until the page has finished loading.
     */
    private UserSearchData searchData;
    private UsersResults results;
    private SelectedUsersTab selectedUsersTab;
    /**
     * Two buttons per list, one for the top panel and one for the bottom panel, so each update
     * changes both copies together.
     */
    private List<ActionButton> runQueryButtons = new ArrayList<ActionButton>();
    ;
    private List<ActionButton> runSelectionButtons = new ArrayList<ActionButton>();
    ;
    /**
     * Null until a run button is clicked, and reset to null whenever the page is activated again.
     */
    private RunOver runOver;
    /**
     * Total of the last search, or null when the page gives no total; selectionCount is the size
     * of the hand-picked set.
     */
    private Integer queryCount;
    private Integer selectionCount;

    /**
     * Returns the query to run the bulk action. It can be filled or created just before running the action
     */
    public UserQuery getQueryToRun() {
        // For QUERY, the query already shown in the filters is returned as is, so the action
        // covers the same users as the search.
        if (runOver == RunOver.QUERY) {
            return searchData.getQuery();
        } else if (runOver == RunOver.SELECTION) {
            // For SELECTION, an unlimited query is built that includes only the picked ids;
            // collecting to a set drops duplicate ids.
            final UserQuery selectionQuery = new UserQuery();
            selectionQuery.setUnlimited();
            selectionQuery.setUsersToInclude(selectedUsersTab.getSelection().stream().map(vo -> vo.getId()).map(UserVO::new).collect(Collectors.toSet()));
            return selectionQuery;
        }
        // Reached when no run button has been clicked yet.
        return null;
    }

    /**
     * Returns how the action is going to run: over the query / selection
     */
    public RunOver getRunOver() {
        return runOver;
    }

    /**
     * Returns how many users are going to be involved in the execution
     */
    public Integer getUserCount() {
        // Any value other than QUERY, including null, returns the selection size.
        return runOver == RunOver.QUERY ? queryCount : selectionCount;
    }

    @Override
    public boolean isHeadingLineVisible() {
        return true;
    }

    @Override
    public boolean isModified() {
        // Users were picked but neither run button has been clicked yet.
        if (runOver == null && selectedUsersTab != null && CollectionHelper.isNotEmpty(selectedUsersTab.getSelection())) {
            // Users were selected, but no run was confirmed yet (runOver is set once confirmed)
            return true;
        }
        return false;
    }

    @Override
    public void onActivate() {
        // Clears the earlier choice, so coming back to this page counts as an unconfirmed
        // selection again.
        runOver = null;
    }

    @Override
    public Submodule requiredTranslation() {
        // Covers the address and phone translations too, as these fields can appear in the user
        // filters and columns.
        return Submodules.aggregate(UsersSubmodule.BULK_ACTIONS, UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES);
    }

    @Override
    protected String getDefaultTabHeading() {
        return message(UsersKeys.BulkActions.TAB_USER_SEARCH);
    }

    @Override
    protected void initializeComponents() {
        // Reads the nature and custom operation that the search page put into the parameters
        // before loading the data for them.
        final BulkActionDataParams dataParams = BulkActionDetailsPage.getDataParams(parameters);
        bulkActionService.getSearchUsersData(dataParams, data -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.BulkActions.HEADING_NEW_USERS));
    }

    @Override
    protected void onAfterSearch(final Iterable<UserWithFieldsVO> results) {
        super.onAfterSearch(results);
        // The run-query buttons depend on the page total, so they are refreshed after every
        // search.
        updateRunQuery(results instanceof Page ? (Page) results : null);
    }

    @Override
    protected void onSearch(final UserQuery query, final RpcCallback<Iterable<UserWithFieldsVO>> callback) {
        // Delegates the search to the users service
        userService.search(query, asPageCallback(callback));
    }

    /**
     * Builds the whole page once the data arrives, and the order matters: results must exist
     * before updateRunSelection reads their checkboxes, and the buttons must exist before the
     * final updates label them.
     */
    private void initialize(final BulkActionSearchUsersData bulkActionData) {
        // Update the breadcrumb
        if (bulkActionData.getNature() == BulkActionNature.CUSTOM_OPERATION) {
            setBreadCrumbDetails(bulkActionData.getCustomOperation().getName());
        } else {
            setBreadCrumbDetails(message(bulkActionData.getNature().getMessageKey()));
        }
        searchData = bulkActionData.getSearchData();
        // Filters are subclassed so that every field shows at once, with no basic/advanced toggle.
        final UserSearchFilters filters = new UserSearchFilters(searchData, UserSearchContext.BULK_ACTION) {
            @Override
            protected void markAdvancedField(final Field<?> field) {
                // Don't mark as advanced fields - all are visible
            }

            @Override
            protected boolean shouldAddBasicAdvancedButton() {
                return false;
            }
        };
        filters.initialize();
        initFilters(filters);

        // Added before the results so these buttons sit above the table; bottomActions is added
        // after the selected-users tab.
        final ActionPanel topActions = new ActionPanel();
        add(topActions);

        results = new UsersResults(false, false, null, searchData.getProfileFieldsInList());
        results.setShowSelection(true);
        // The master checkbox adds or removes only the records on the current results page.
        results.setMasterCheckBoxChangeHandler(event -> {
            if (results.isMasterSelected()) {
                selectedUsersTab.addAll(results.getRecords());
            } else {
                selectedUsersTab.removeAll(results.getRecords());
            }
        });
        results.setCheckBoxChangeHandler(event -> {
            // The checkbox value is the row's user, so one tick adds or removes exactly that user.
            final ImageCheckBox<UserWithFieldsVO> checkbox = (ImageCheckBox<UserWithFieldsVO>) event.getSource();
            UserWithFieldsVO user = checkbox.getValue();
            if (checkbox.isChecked()) {
                selectedUsersTab.add(user);
            } else {
                selectedUsersTab.remove(user);
            }
        });
        // When a new results page renders, rows already in the selection come up ticked, so picks
        // survive paging and new searches.
        results.setInitialSelectionResolver(user -> selectedUsersTab.getSelection().contains(user));
        initResults(results);

        // Created after the lambdas above, which only read this field later, once events fire.
        selectedUsersTab = new SelectedUsersTab(searchData);
        addTab(message(UsersKeys.BulkActions.TAB_SELECTED_USERS_NONE), selectedUsersTab);
        selectedUsersTab.performInitialization();
        // Each change to the selection refreshes the result checkboxes and the selection button
        // labels.
        selectedUsersTab.setOnSelectionChange(this::updateRunSelection);

        final ActionPanel bottomActions = new ActionPanel();

        // Each panel gets a selection button on the left and a query button on the right, and both
        // are kept in the lists so later updates reach every copy.
        for (final ActionPanel actionPanel : Arrays.asList(topActions, bottomActions)) {
            // The empty text is replaced by the update calls at the end of this method.
            final ActionButton runSelection = new ActionButton("");
            runSelection.addClickHandler(event -> runOverSelection());
            actionPanel.addLeft(runSelection);
            runSelectionButtons.add(runSelection);

            final ActionButton runQuery = new ActionButton("");
            runQuery.addClickHandler(event -> runOverQuery());
            actionPanel.addRight(runQuery);
            runQueryButtons.add(runQuery);
        }

        add(bottomActions);

        // Make sure everything is consistent (it's enabled only when there are selected items)
        updateRunQuery(PageImpl.empty());
        updateRunSelection(Collections.emptyList());
    }

    private void runOverQuery() {
        // The choice is stored before navigating so the details page can read it.
        runOver = RunOver.QUERY;
        Navigation.push(BulkActionsPageAnchor.DETAILS, parameters);
    }

    void runOverSelection() {
        runOver = RunOver.SELECTION;
        Navigation.push(BulkActionsPageAnchor.DETAILS, parameters);
    }

    private void updateRunQuery(final Page<UserWithFieldsVO> page) {
        // A null total selects the no-total label; for example, a page with total 42 labels the
        // buttons with 42.
        queryCount = CollectionHelper.getTotalCount(page);
        final MessageKey key = queryCount == null ? UsersKeys.BulkActions.RUN_RUN_QUERY_NO_TOTAL : UsersKeys.BulkActions.RUN_RUN_QUERY;
        final String text = message(key, queryCount);

        // Enabled only when the current results page has rows; an empty result disables both query
        // buttons even if the total is known.
        final boolean hasResults = CollectionHelper.isNotEmpty(page.getPageItems());
        for (final ActionButton button : runQueryButtons) {
            button.setText(text);
            button.setEnabled(hasResults);
        }
    }

    private void updateRunSelection(final Collection<UserWithFieldsVO> selection) {
        // Update the checkboxes on the results
        for (final ImageCheckBox<UserWithFieldsVO> checkbox : CollectionHelper.orEmpty(results.getSelectionCheckBoxes())) {
            checkbox.setChecked(selection.contains(checkbox.getValue()));
        }

        // For example, three picked users give the count 3 and enabled buttons, while clearing the
        // selection gives 0 and disables them.
        selectionCount = selection.size();
        final String text = message(UsersKeys.BulkActions.RUN_RUN_SELECTION, selectionCount);
        for (final ActionButton button : runSelectionButtons) {
            button.setText(text);
            button.setEnabled(selectionCount > 0);
        }
    }
}
