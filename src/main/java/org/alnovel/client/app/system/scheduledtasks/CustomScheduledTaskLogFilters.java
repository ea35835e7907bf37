/*
 * Builds the search filters for a scheduled task's run log: a date period and a multi-selection of
 * run statuses.
 */
package org.alnovel.client.app.system.scheduledtasks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogStatus;

public class CustomScheduledTaskLogFilters extends SearchFiltersForm<CustomScheduledTaskLogQuery> {
	/**
	 * Bound in the field initializer, so it exists before the constructor adds it as the first
	 * filter.
	 */
	private DatePeriodField datePeriod = bind(CustomScheduledTaskLogQuery.DATE, new DatePeriodField(message(ScheduledTasks.DATE)));
	private MultiSelectionField<CustomScheduledTaskLogStatus> status;

	public CustomScheduledTaskLogFilters(CustomScheduledTaskLogQuery query) {
		super(1, query);

		add(datePeriod);

		status = bind(CustomScheduledTaskLogQuery.STATUS, new MultiSelectionField<CustomScheduledTaskLogStatus>(message(ScheduledTasks.STATUS)));
		// With nothing selected, the status filter shows the "search all" label.
		status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
		// Every CustomScheduledTaskLogStatus value is offered, in declaration order.
		status.setOptions(Arrays.asList(CustomScheduledTaskLogStatus.values()));
		add(status);
	}
}
