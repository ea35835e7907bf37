/*
 * Filter form over an EntityPropertyLogQuery, binding a keyword text field to KEYWORDS and a date
 * period field to PERIOD. The entity id and type that the caller already set on the query are not
 * exposed as filters.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;

public class EntityLogsSearchFilters extends SearchFiltersForm<EntityPropertyLogQuery> {

    private TextField internalName;
    private DatePeriodField period;

    public EntityLogsSearchFilters(final EntityPropertyLogQuery query) {
        super(1, query);

        // Although the field is named internalName, it is labelled "field" and bound to the
        // query's KEYWORDS property.
        internalName = bind(EntityPropertyLogQuery.KEYWORDS, new TextField(message(SystemKeys.EntityLogs.FIELD)));
        add(internalName);

        period = bind(EntityPropertyLogQuery.PERIOD, new DatePeriodField(message(SystemKeys.EntityLogs.PERIOD)));
        add(period);
    }
}
