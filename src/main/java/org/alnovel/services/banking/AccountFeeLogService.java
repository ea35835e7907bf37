package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for account fee log operations
 */
public interface AccountFeeLogService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountFeeLogData getData(Long id) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountFeeLogsSearchData getSearchData(AccountFeeVO accountFeeVO) throws FrameworkException;

    /**
     * Lists the fee executions
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountFeeExecutionVO> listFeeExecutions() throws FrameworkException;

    /**
     * Recharges the failed
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void rechargeFailed(Long id) throws FrameworkException;

    /**
     * Runs the account fee log now
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long runNow(AccountFeeVO accountFeeVO) throws FrameworkException;

    /**
     * Searches the account fee log for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountFeeLogVO> search(AccountFeeLogQuery query) throws FrameworkException;
}
