/*
 * Shows the run logs of one scheduled task in a searchable tab, with the query fixed to that
 * task's id. Searches go through the scheduled task RPC service. After each search, if the first
 * returned log has the RUNNING status, a one-shot timer calls update() five seconds later. When
 * the task data is editable, a run-now action asks for confirmation, starts the task on the
 * server, shows a notice and calls update().
 */
package org.alnovel.client.app.system.scheduledtasks;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogStatus;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;
import org.alnovel.rpc.system.CustomScheduledTaskRpcService;
import org.alnovel.utils.CollectionHelper;

public class LogsTab extends SearchPageTab<CustomScheduledTaskLogQuery, CustomScheduledTaskLogVO> {
    private CustomScheduledTaskRpcService customScheduledTaskService = CustomScheduledTaskRpcService.get();
    private CustomScheduledTaskData data;
    private CustomScheduledTaskLogQuery query;
    private Timer updateTimer;

    /**
     * The query is built once here and holds the task id. The filters created in initialize edit
     * this same object, and runNow later reads the task id back from it.
     */
    public LogsTab(final CustomScheduledTaskData data) {
        super("logs");
        this.data = data;
        query = new CustomScheduledTaskLogQuery();
        query.setTaskId(data.getDto().getId());
        setShowSearchButton(true);
        setSearchOnLoad(true);
    }

    @Override
    protected void initialize() {
        CustomScheduledTaskLogFilters filters = new CustomScheduledTaskLogFilters(query);
        // Run now is offered only for editable task data. Read-only users get the filters and the
        // log list without it.
        if (data.isEditable()) {
            filters.addAction(message(SystemKeys.ScheduledTasks.RUN_NOW), q -> runNow(), ActionPanel.Position.LEFT);
        }
        initFilters(filters);
        initResults(new CustomScheduledTaskLogResults());
    }

    @Override
    protected void onAfterSearch(final Iterable<CustomScheduledTaskLogVO> results) {
        // Any pending refresh is cancelled before the new result is checked, so at most one timer
        // is waiting at a time. Without this, repeated searches during a run would stack up
        // several delayed updates.
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        // Only the first log of the result is checked. An empty result gives null, so no refresh
        // is scheduled.
        CustomScheduledTaskLogVO lastLog = CollectionHelper.first(results);
        if (lastLog != null && lastLog.getStatus() == CustomScheduledTaskLogStatus.RUNNING) {
            updateTimer = new Timer() {
                @Override
                public void run() {
                    update();
                }
            };
            // schedule fires a single time after 5000 ms and does not repeat. Another check
            // happens only when a later search reaches this method again.
            updateTimer.schedule(5000);
        }
        super.onAfterSearch(results);
    }

    @Override
    protected void onSearch(final CustomScheduledTaskLogQuery query, final RpcCallback<Iterable<CustomScheduledTaskLogVO>> callback) {
        customScheduledTaskService.searchLogs(query, asPageCallback(callback));
    }

    /**
     * The server call runs only after the user confirms. It builds a task VO from the query's task
     * id, and when the callback arrives it shows the done message and calls update().
     */
    private void runNow() {
        Notification.confirm(message(SystemKeys.ScheduledTasks.RUN_NOW_CONFIRM), new NotificationCallback() {
            @Override
            public void onSuccess(final Void result) {
                customScheduledTaskService.runNow(new CustomScheduledTaskVO(query.getTaskId()), r -> {
                    Notification.information(message(SystemKeys.ScheduledTasks.RUN_NOW_DONE));
                    update();
                });
            }
        });
    }
}
