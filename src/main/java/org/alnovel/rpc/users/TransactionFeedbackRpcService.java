/*
 * Client-side proxy for transaction feedback. It sends new feedback and replies by transaction id,
 * reads one feedback entry, search data and statistics, and runs paged searches over feedback and
 * over transactions awaiting it. It also lists ignored users and sets or clears the ignored mark
 * for one user. Each method passes an operation name, result class, element class and arguments to
 * the inherited invoke and returns the request it builds, with results delivered to the callback.
 * One instance, created on the first get, serves all callers.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the transaction feedback service from the browser client
 */
public class TransactionFeedbackRpcService extends CRUDRpcService<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    private static TransactionFeedbackRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionFeedbackRpcService get() {
        if (instance == null) {
            // Created on the first call only; later calls get this same object.
            instance = new TransactionFeedbackRpcService("transactionFeedbackService");
        }
        return instance;
    }

    protected TransactionFeedbackRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Comments the transaction feedback for the given transaction id
     */
    public AlnovelRequest comment(final Long transactionId, final ReferenceLevel level, final String comment, final RpcCallback<? super Long> callback) {
        // Sends the transaction id, level and comment text in that order; the callback receives a
        // Long.
        return invoke("comment", Long.class, null, callback, transactionId, level, comment);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final UserLocatorVO locator, final RpcCallback<? super TransactionFeedbackSearchData> callback) {
        return invoke("getSearchData", TransactionFeedbackSearchData.class, null, callback, locator);
    }

    /**
     * Returns the statistics
     */
    public AlnovelRequest getStatistics(final TransactionFeedbackQuery query, final RpcCallback<? super ReferenceStatisticsVO> callback) {
        // Takes the same query type as search but yields one statistics object instead of a page,
        // so no element class is needed.
        return invoke("getStatistics", ReferenceStatisticsVO.class, null, callback, query);
    }

    /**
     * Returns the transaction feedback
     */
    public AlnovelRequest getTransactionFeedback(final Long transactionId, final RpcCallback<? super TransactionFeedbackVO> callback) {
        return invoke("getTransactionFeedback", TransactionFeedbackVO.class, null, callback, transactionId);
    }

    /**
     * Lists the ignored users
     */
    public AlnovelRequest listIgnoredUsers(final RpcCallback<? super List<UserVO>> callback) {
        // UserVO.class is the list's element type, which List.class cannot carry at runtime.
        return invoke("listIgnoredUsers", List.class, UserVO.class, callback);
    }

    /**
     * Marks the transaction feedback as ignored
     */
    public AlnovelRequest markAsIgnored(final UserLocatorVO locator, final boolean ignored, final RpcCallback<? super Boolean> callback) {
        // One call both sets and clears the mark: the flag is sent with the locator, and a Boolean
        // comes back.
        return invoke("markAsIgnored", Boolean.class, null, callback, locator, ignored);
    }

    /**
     * Replies to the transaction feedback for the given transaction id
     */
    public AlnovelRequest reply(final Long transactionId, final String replyComments, final RpcCallback<? super Long> callback) {
        // Only the id and the reply text are sent; unlike comment, no level is passed.
        return invoke("reply", Long.class, null, callback, transactionId, replyComments);
    }

    /**
     * Searches the transaction feedback for the given query
     */
    public AlnovelRequest search(final TransactionFeedbackQuery query, final RpcCallback<? super Page<TransactionFeedbackVO>> callback) {
        return invoke("search", Page.class, TransactionFeedbackVO.class, callback, query);
    }

    /**
     * Searches the transactions awaiting feedback
     */
    public AlnovelRequest searchTransactionsAwaitingFeedback(final TransactionsAwaitingFeedbackQuery query, final RpcCallback<? super Page<TransactionVO>> callback) {
        // The pages hold TransactionVO rather than feedback, so the element class differs from
        // search even though both return Page.class.
        return invoke("searchTransactionsAwaitingFeedback", Page.class, TransactionVO.class, callback, query);
    }
}
