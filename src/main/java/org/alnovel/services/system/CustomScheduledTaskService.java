package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for custom scheduled task operations
 */
public interface CustomScheduledTaskService extends CRUDService<CustomScheduledTaskDTO, CustomScheduledTaskData, Void> {

    /**
     * Lists the custom scheduled task entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomScheduledTaskDetailedVO> list() throws FrameworkException;

    /**
     * Runs the custom scheduled task now
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void runNow(CustomScheduledTaskVO task) throws FrameworkException;

    /**
     * Searches the logs
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<CustomScheduledTaskLogVO> searchLogs(CustomScheduledTaskLogQuery params) throws FrameworkException;
}
