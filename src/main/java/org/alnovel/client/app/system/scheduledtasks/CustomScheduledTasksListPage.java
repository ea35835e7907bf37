/*
 * Lists all custom scheduled tasks. Users holding the system configuration manage permission also
 * get an add-new button and row removal. The search asks the task RPC service for the full list
 * and passes it to the list page through asListCallback.
 */
package org.alnovel.client.app.system.scheduledtasks;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomScheduledTaskRpcService;
import org.alnovel.utils.Submodule;

public class CustomScheduledTasksListPage extends ListPage<CustomScheduledTaskDetailedVO> {
	// Services
	private CustomScheduledTaskRpcService customScheduledTaskService = CustomScheduledTaskRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.SCHEDULED_TASKS;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void initializeComponents() {
		// The permission is checked once when the page is built; the button and removal are only
		// wired up when it is granted.
		boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);

		CustomScheduledTasksResults results = new CustomScheduledTasksResults();
		if (editable) {
			ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
			newButton.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Pushes the details anchor with no id, which opens the details page for a new
					// task.
					Navigation.push(ScheduledTasksPageAnchor.DETAILS);
				}
			});
			addAction(newButton);
			// The raw cast adapts the task service to the CRUD type removal expects;
			// afterRemoveCallback runs once a removal finishes.
			results.initializeRemove((CRUDRpcService) customScheduledTaskService, afterRemoveCallback);
		}

		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ScheduledTasks.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<CustomScheduledTaskDetailedVO>> callback) {
		// The list takes no query, so every task is fetched on each search.
		customScheduledTaskService.list(asListCallback(callback));
	}

}
