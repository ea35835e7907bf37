package org.alnovel.services.messaging;

import java.util.Set;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for error log operations
 */
public interface ErrorLogService extends Service {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ErrorLogSearchData getSearchData() throws FrameworkException;

    /**
     * Loads the error log with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ErrorLogDetailedVO load(Long id) throws EntityNotFoundException;

    /**
     * Removes the error log with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id);

    /**
     * Removes all the given error log entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Set<Long> ids);

    /**
     * Searches the error log for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ErrorLogVO> search(ErrorLogQuery params);
}
