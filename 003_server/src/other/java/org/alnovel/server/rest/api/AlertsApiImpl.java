/*
 * Backs the alert routes by fetching search-form data from AlertService and by turning the
 * controller's parameter holder into a service query. The resulting page of alerts is mapped to
 * REST alerts.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.server.rest.helpers.AlertsApiHelper;
import org.alnovel.server.rest.model.UserAlert;
import org.alnovel.server.rest.model.UserAlertDataForSearch;
import org.alnovel.server.rest.model.UserAlertQueryFilters;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.messaging.AlertService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AlertsApiImpl extends BaseApiImpl {

    @Autowired
    private AlertService alertService;
    @Autowired
    private AlertsApiHelper alertsApiHelper;

    public ResponseEntity<UserAlertDataForSearch> getUserAlertDataForSearch(final List<String> fields) {
        final UserAlertSearchData data = alertService.getUserSearchData();
        final UserAlertDataForSearch result = alertsApiHelper.toUserAlertDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<UserAlert>> searchUserAlerts(final AlertsApi.SearchUserAlertsParams params) {
        // ClassHelper.convert builds the filter model from the params holder, and the helper turns
        // those filters into a service query. Each alert on the returned page is mapped with
        // toUserAlert, and params.fields is passed to pageResponse separately.
        final UserAlertQueryFilters filters = ClassHelper.convert(params, UserAlertQueryFilters.class);
        final UserAlertQuery query = alertsApiHelper.toUserAlertQuery(filters);
        final Page<UserAlertVO> page = alertService.searchUser(query);
        return pageResponse(page, alertsApiHelper::toUserAlert, params.fields);
    }

}
