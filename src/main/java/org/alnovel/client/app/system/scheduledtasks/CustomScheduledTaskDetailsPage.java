/*
 * Shows the details page for one custom scheduled task, used both to create a new task and to edit
 * an existing one. The loaded data must list at least one script; otherwise an error notification
 * is shown and no form is built. Saved tasks also get a log tab listing their runs.
 */
package org.alnovel.client.app.system.scheduledtasks;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomScheduledTaskRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class CustomScheduledTaskDetailsPage extends DetailsPage<CustomScheduledTaskDTO, CustomScheduledTaskData, Void> {
	// Services
	private CustomScheduledTaskRpcService customScheduledTaskService = CustomScheduledTaskRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.SCHEDULED_TASKS;
	}

	@Override
	protected Void getDataParamsForNew() {
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected CRUDRpcService<CustomScheduledTaskDTO, CustomScheduledTaskData, Void> getService() {
		// The raw cast adapts the task RPC service to the CRUD service type the details page
		// expects.
		return (CRUDRpcService) customScheduledTaskService;
	}

	@Override
	protected void initialize() {
		// With no scripts available the task could not pick one, so the page stops here and shows
		// only the error.
		if (CollectionHelper.isEmpty(data.getScripts())) {
			Notification.errorFull(message(ScheduledTasks.ERROR_NO_SCRIPTS));
			return;
		}
		CustomScheduledTaskForm form = new CustomScheduledTaskForm(data);
		initForm(form);
		// A task that has not been saved yet has no runs, so the log tab is only added for
		// persistent tasks.
		if (data.getDto().isPersistent()) {
			addTab(message(ScheduledTasks.TAB_LOG), new LogsTab(data));
		}
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(ScheduledTasks.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(ScheduledTasks.HEADING_NEW);
	}
}
