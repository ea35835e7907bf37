package org.alnovel.impl.system;

import java.util.Date;
import java.util.List;

import org.alnovel.entities.system.CustomScheduledTask;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.services.system.CustomScheduledTaskService;

public interface CustomScheduledTaskServiceLocal extends CRUDServiceLocal<CustomScheduledTask, CustomScheduledTaskDTO, CustomScheduledTaskData, Void>,
		CustomScheduledTaskService {

	/**
	 * Attribute name for the scheduled task
	 */
	String ATTR_SCHEDULED_TASK = "scheduledTask";
	/**
	 * Attribute name for the log
	 */
	String ATTR_LOG = "log";

	/**
	 * Computes the next run time from the latest log, or null when the task is disabled.
	 */
	Date getNextExecution(CustomScheduledTask task);

	/**
	 * Returns a list containing the IDs of custom scheduled tasks that must be run now
	 */
	List<Long> listIdsForRunningNow();

	/**
	 * Run the given task id. Checks first if it should be executed by looking up in the database
	 */
	void run(Long taskId);
}
