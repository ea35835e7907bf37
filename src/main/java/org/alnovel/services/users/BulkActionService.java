package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionQuery;
import org.alnovel.model.users.bulkactions.BulkActionSearchUsersData;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.model.users.bulkactions.BulkActionsSearchData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for bulk action operations
 */
public interface BulkActionService extends CRUDService<BulkActionDTO, BulkActionData, BulkActionDataParams> {

    /**
     * Cancels the bulk action for the given bulk action id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int cancel(Long bulkActionId) throws FrameworkException;

    /**
     * Returns the error stack trace
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getErrorStackTrace(Long bulkActionUserId) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BulkActionsSearchData getSearchData() throws FrameworkException;

    /**
     * Returns the search users data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BulkActionSearchUsersData getSearchUsersData(BulkActionDataParams params) throws FrameworkException;

    /**
     * Returns the status
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BulkActionStatusVO getStatus(Long id) throws FrameworkException;

    /**
     * Searches the bulk action for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<BulkActionVO> search(BulkActionQuery params) throws FrameworkException;

    /**
     * Searches the users
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<BulkActionUserVO> searchUsers(BulkActionUserQuery query) throws FrameworkException;
}
