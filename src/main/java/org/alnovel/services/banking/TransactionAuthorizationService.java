package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for transaction authorization operations
 */
public interface TransactionAuthorizationService extends Service {

    /**
     * Authorizes the transaction authorization for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void authorize(TransactionAuthorizationDTO dto);

    /**
     * Cancels the transaction authorization for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(TransactionAuthorizationDTO dto);

    /**
     * Denies the transaction authorization for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void deny(TransactionAuthorizationDTO dto);

    /**
     * Returns the authorization search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionsToAuthorizeSearchData getAuthorizationSearchData() throws FrameworkException;

    /**
     * Returns the transaction search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionSearchData getTransactionSearchData(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Searches the authorized transactions
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionVO> searchAuthorizedTransactions(AuthorizedTransactionQuery query) throws FrameworkException;

    /**
     * Searches the transactions to authorize
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionVO> searchTransactionsToAuthorize(TransactionsToAuthorizeQuery query) throws FrameworkException;
}
