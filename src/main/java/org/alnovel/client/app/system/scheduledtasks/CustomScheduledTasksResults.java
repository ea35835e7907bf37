/*
 * Shows scheduled tasks as a table with removable rows, giving name, last run status and next
 * execution. Selecting a row navigates to that task's details page by id. Disabled tasks get their
 * name styled as disabled.
 */
package org.alnovel.client.app.system.scheduledtasks;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;

public class CustomScheduledTasksResults extends DataTableWithRemove<CustomScheduledTaskDetailedVO> {
	public CustomScheduledTasksResults() {
		setRecordSelectedListener(new NavigateOnRecordSelected<CustomScheduledTaskDetailedVO>() {
			@Override
			protected String resolveHistoryToken(CustomScheduledTaskDetailedVO ScheduledTask) {
				// The history token carries the task id under the "id" key, which the details page
				// reads to load that task.
				return Pages.token(ScheduledTasksPageAnchor.DETAILS, "id", ScheduledTask.getId());
			}
		});

		PropertyColumn<CustomScheduledTaskDetailedVO> nameColumn = new PropertyColumn<CustomScheduledTaskDetailedVO>(GeneralKeys.Ui.NAME, CustomScheduledTaskVO.NAME);
		nameColumn.setStyleNameResolver(new DisabledStyleNameResolver<CustomScheduledTaskDetailedVO>() {
			@Override
			protected boolean isEnabled(CustomScheduledTaskDetailedVO value) {
				// The name cell gets the disabled style whenever the task's enabled flag is false.
				return value.isEnabled();
			}
		});
		addColumn(nameColumn);

		addColumn(new TextColumn<CustomScheduledTaskDetailedVO>(ScheduledTasks.LAST_STATUS) {
			@Override
			public String resolveText(CustomScheduledTaskDetailedVO task, int index, boolean last) {
				// A task with no last execution shows the "never ran" text; otherwise the status's
				// own message key is translated.
				CustomScheduledTaskLogVO lastExecution = task.getLastExecution();
				if (lastExecution == null) {
					return CustomScheduledTasksResults.this.message(ScheduledTasks.STATUS_NEVER_RAN);
				} else {
					return CustomScheduledTasksResults.this.message(lastExecution.getStatus().getMessageKey());
				}
			}
		});
		addColumn(new PropertyColumn<CustomScheduledTaskDetailedVO>(ScheduledTasks.NEXT_EXECUTION, CustomScheduledTaskDetailedVO.NEXT_EXECUTION));
	}
}
