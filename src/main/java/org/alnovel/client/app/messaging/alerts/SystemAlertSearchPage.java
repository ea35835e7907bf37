/*
 * Search page for system alerts: initializeComponents first asks the alert service for search
 * data, and only after that call succeeds does it build the filters and results table and hand
 * them to the page. Each search sends the query to the service's system search.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.rpc.messaging.AlertRpcService;
import org.alnovel.utils.Submodule;

public class SystemAlertSearchPage extends SearchPage<SystemAlertQuery, SystemAlertVO> {

    private SystemAlertSearchFilters alertFilters;
    private SystemAlertResults systemAlertResults;
    /**
     * The service is fetched once, when the page object is created.
     */
    private AlertRpcService alertService = AlertRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ALERTS;
    }

    @Override
    protected void initializeComponents() {
        alertService.getSystemSearchData(new RpcCallback<SystemAlertSearchData>() {
            @Override
            public void onSuccess(SystemAlertSearchData data) {
                alertFilters = new SystemAlertSearchFilters(data);
                systemAlertResults = new SystemAlertResults();
                initFilters(alertFilters);
                initResults(systemAlertResults);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Alerts.HEADING_LIST_SYSTEM));
    }

    @Override
    protected void onSearch(SystemAlertQuery query, RpcCallback<Iterable<SystemAlertVO>> callback) {
        alertService.searchSystem(query, asPageCallback(callback));
    }

}
