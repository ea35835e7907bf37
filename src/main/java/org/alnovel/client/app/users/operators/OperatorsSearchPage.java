/*
 * Operator search page whose content is built asynchronously. initializeComponents asks the
 * operator RPC service for OperatorsSearchData, using a user locator derived from the page anchor,
 * and only when that reply arrives does initialize build the filter form, an optional create
 * button and the results list. The anchor sets the scope: global search sends no user, my search
 * uses the logged user, and any other anchor reads the userId parameter. Queries go to the same
 * RPC service through onSearch, and selecting a result opens that operator's profile.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.Submodule;

public class OperatorsSearchPage extends SearchPage<OperatorQuery, OperatorWithFieldsVO> {
    private OperatorRpcService operatorService = OperatorRpcService.get();
    /**
     * Null until the getSearchData callback fires; initialize reads it, so initialize must only
     * run from that callback.
     */
    private OperatorsSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        UserLocatorVO locator = getUserLocator();
        // Filters and results do not exist until this reply succeeds; only onSuccess is overridden
        // here.
        operatorService.getSearchData(locator, new RpcCallback<OperatorsSearchData>() {
            @Override
            public void onSuccess(OperatorsSearchData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Operators.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(OperatorQuery query, RpcCallback<Iterable<OperatorWithFieldsVO>> callback) {
        operatorService.search(query, asPageCallback(callback));
    }

    /**
     * Returns the locator of the user which the operators belong to
     */
    private UserLocatorVO getUserLocator() {
        // Global search returns a null locator, so the server receives no user and initialize gets
        // no user id to offer the create button with.
        if (getPageAnchor() == OperatorsPageAnchor.GLOBAL_SEARCH) {
            // Don't fill the user
            return null;
        } else {
            final Long userId;
            if (getPageAnchor() == OperatorsPageAnchor.MY_SEARCH) {
                userId = LoggedUser.getUserId();
            } else {
                userId = parameters.getLong("userId");
            }
            return new UserLocatorVO(userId);
        }
    }

    private void initialize() {
        final OperatorsPageAnchor detailsAnchor;
        // Only my search links new operators to MY_DETAILS; every other anchor, global search
        // included, uses USER_DETAILS.
        if (getPageAnchor() == OperatorsPageAnchor.MY_SEARCH) {
            detailsAnchor = OperatorsPageAnchor.MY_DETAILS;
        } else {
            detailsAnchor = OperatorsPageAnchor.USER_DETAILS;
        }
        final boolean globalSearch = getPageAnchor() == OperatorsPageAnchor.GLOBAL_SEARCH;
        OperatorsSearchFilters filters = new OperatorsSearchFilters(data, globalSearch);
        // Recomputed from the anchor, the logged user and the parameters, the same inputs used for
        // the fetch, rather than stored.
        final UserLocatorVO locator = getUserLocator();
        final Long userId = EntityVO.getId(locator);
        // The create button needs both the server's permission and a concrete user; global search,
        // with a null locator, never gets one.
        if (data.isCanCreateNew() && userId != null) {
            MultiActionButton createOperatorButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // The first action creates an operator with no group and passes only userId; each
            // operator group adds one more action that also passes its groupId. Example: two
            // groups give three actions.
            createOperatorButton.addAction(message(UsersKeys.Operators.GROUP_NONE), new Runnable() {
                @Override
                public void run() {
                    Navigation.push(detailsAnchor, "userId", userId);
                }
            });
            for (final OperatorGroupVO group : data.getOperatorGroups()) {
                createOperatorButton.addAction(group.getName(), new Runnable() {
                    @Override
                    public void run() {
                        Parameters params = new Parameters();
                        params.add("userId", userId);
                        params.add("groupId", group.getId());
                        Navigation.push(detailsAnchor, params);
                    }
                });
            }
            filters.addAction(createOperatorButton, ActionPanel.Position.LEFT);
        }
        initFilters(filters);
        // The results show the profile fields the server marked for the list, with globalSearch
        // passed along so the list can adapt to a search spanning all users.
        OperatorsResults results = new OperatorsResults(data.getProfileFieldsInList(), globalSearch);
        // Selecting a row opens the PROFILE anchor with the operator's id as "id".
        results.setRecordSelectedListener(operator -> Navigation.push(OperatorsPageAnchor.PROFILE, "id",
                operator.getId()));
        initResults(results);
    }
}
