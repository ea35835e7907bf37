package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for user account fee log operations
 */
public interface UserAccountFeeLogService extends Service {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAccountFeeLogSearchData getSearchData(Long accountFeeLogId) throws FrameworkException;

    /**
     * Searches the user account fee log for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserAccountFeeLogVO> search(UserAccountFeeLogQuery params) throws FrameworkException;
}
