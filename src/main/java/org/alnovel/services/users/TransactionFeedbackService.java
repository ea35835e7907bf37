package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for transaction feedback operations
 */
public interface TransactionFeedbackService extends CRUDService<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    /**
     * Comments the transaction feedback for the given transaction id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long comment(Long transactionId, ReferenceLevel level, String comment) throws FrameworkException, IllegalActionException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionFeedbackSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the statistics
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReferenceStatisticsVO getStatistics(TransactionFeedbackQuery query);

    /**
     * Returns the transaction feedback
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionFeedbackVO getTransactionFeedback(Long transactionId) throws FrameworkException;

    /**
     * Lists the ignored users
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<UserVO> listIgnoredUsers() throws FrameworkException;

    /**
     * Marks the transaction feedback as ignored
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean markAsIgnored(UserLocatorVO locator, boolean ignored) throws FrameworkException;

    /**
     * Replies to the transaction feedback for the given transaction id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long reply(Long transactionId, String replyComments) throws FrameworkException, IllegalActionException;

    /**
     * Searches the transaction feedback for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionFeedbackVO> search(TransactionFeedbackQuery query);

    /**
     * Searches the transactions awaiting feedback
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionVO> searchTransactionsAwaitingFeedback(TransactionsAwaitingFeedbackQuery query);
}
