/*
 * Search page for user alerts: it builds the filters and results at once from a query the page
 * owns, with no search data fetched first, and sends each search to the service's user search.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.rpc.messaging.AlertRpcService;
import org.alnovel.utils.Submodule;

public class UserAlertSearchPage extends SearchPage<UserAlertQuery, UserAlertVO> {

    /**
     * Created with the page and shared with the filters, whose constructor replaces its date
     * period with an empty one.
     */
    private UserAlertQuery query = new UserAlertQuery();

    private UserAlertSearchFilters alertFilters;
    private UserAlertResults userAlertResults;
    private AlertRpcService alertService = AlertRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ALERTS;
    }

    @Override
    protected void initializeComponents() {
        userAlertResults = new UserAlertResults();
        alertFilters = new UserAlertSearchFilters(query);
        initFilters(alertFilters);
        initResults(userAlertResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Alerts.HEADING_LIST_USER));
    }

    @Override
    protected void onSearch(UserAlertQuery query, RpcCallback<Iterable<UserAlertVO>> callback) {
        // The query parameter hides the field, so the search uses whatever query the search page
        // passes in.
        alertService.searchUser(query, asPageCallback(callback));
    }

}
