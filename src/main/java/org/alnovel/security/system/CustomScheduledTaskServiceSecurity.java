/*
 * Guards the custom scheduled task service by checking the session before each call is handed to
 * the injected local service. Listing, viewing and searching logs need the system configuration
 * view permission. Creating, managing and running a task at once need the manage permission. Each
 * check also needs a network in the session and throws PermissionDeniedException on failure.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomScheduledTask;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomScheduledTaskServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomScheduledTaskService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomScheduledTaskServiceSecurity extends
		CRUDServiceSecurity<CustomScheduledTaskDTO, CustomScheduledTask, CustomScheduledTaskData, Void> implements
		CustomScheduledTaskService {

	/**
	 * Local service that receives each call once its check passes, and that getImplementation
	 * hands to the base class.
	 */
	@Autowired
	private CustomScheduledTaskServiceLocal customScheduledTaskService;

	public CustomScheduledTaskServiceSecurity() {
		super(CustomScheduledTask.class);
	}

	@Override
	public boolean doHasViewAccess(CustomScheduledTask entity) {
		return canView();
	}

	@Override
	public boolean isAccessible(SessionData sessionData, CustomScheduledTask entity) {
		return true;
	}

	public List<CustomScheduledTaskDetailedVO> list() throws FrameworkException {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
		return customScheduledTaskService.list();
	}

	/**
	 * Running a task at once needs manage, not view, because it causes the task to run right away.
	 */
	public void runNow(CustomScheduledTaskVO task) throws FrameworkException {
		if (!canManage()) {
			throw new PermissionDeniedException();
		}
		customScheduledTaskService.runNow(task);
	}

	/**
	 * Log search is read-only, so the view permission is enough.
	 */
	public Page<CustomScheduledTaskLogVO> searchLogs(CustomScheduledTaskLogQuery params) throws FrameworkException {
		if (!canView()) {
			throw new PermissionDeniedException();
		}
		return customScheduledTaskService.searchLogs(params);
	}

	/**
	 * The Void parameter carries nothing; creation is decided by the manage permission alone.
	 */
	@Override
	protected void checkCreateNew(Void param) {
		if (!canManage()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected boolean doHasManageAccess(CustomScheduledTask entity) {
		return canManage();
	}

	@Override
	protected CRUDServiceLocal<CustomScheduledTask, CustomScheduledTaskDTO, CustomScheduledTaskData, Void> getImplementation() {
		return customScheduledTaskService;
	}

	/**
	 * Both must hold, so a session without a network is refused even with the permission.
	 */
	private boolean canManage() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE) && sessionData.getNetwork() != null;
	}

	/**
	 * The same test with the view permission; view and manage are checked separately, so each
	 * needs its own permission.
	 */
	private boolean canView() {
		SessionData sessionData = getSessionData();
		return sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null;
	}

}
