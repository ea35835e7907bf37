/*
 * Shared filter form for alert searches: it builds a one-column form over the given query and adds
 * a date period filter, which subclasses follow with their own fields.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.AlertQuery;
import org.alnovel.model.utils.DatePeriodDTO;

public class BaseAlertSearchFilters<Q extends AlertQuery> extends SearchFiltersForm<Q> {

    private CheckBoxWrapperField<DatePeriodDTO> periodWrapper;

    public BaseAlertSearchFilters(final Q query) {
        super(1, query);
        // Any period already in the query is replaced by an empty one before the period field is
        // bound to it.
        query.setDatePeriod(new DatePeriodDTO());
        periodWrapper = bind(AlertQuery.DATE_PERIOD, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(
                message(MessagingKeys.Alerts.PERIOD))));
        periodWrapper.setEnabled(false);
        add(periodWrapper);
    }

    /**
     * Adds the selection field to the form as it is, without binding it to a query property.
     */
    public void setAlertFilterType(final SingleSelectionField selection) {
        add(selection);
    }

}
