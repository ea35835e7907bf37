/*
 * Lists the transactions that still await feedback from one user, taken from the optional userId
 * page parameter or, when that is absent, the logged user. The id is resolved once while
 * components are built. Every search then sends a fresh query whose from user is that id.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

public class TransactionsAwaitingFeedbackListPage extends ListPage<TransactionVO> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();
    private Long listFromUserId;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.REFERENCES, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        // Unlike the feedback search page, the parameter is optional here; null falls back to the
        // logged user's id, so listFromUserId is never null afterwards.
        listFromUserId = getParameters().getLong("userId");
        if (listFromUserId == null) {
            listFromUserId = LoggedUser.getUser().getId();
        }

        // The results table compares this id with the logged user's to decide whether rows open
        // the details page.
        TransactionsAwaitingFeedbackResults transfersResults = new TransactionsAwaitingFeedbackResults(listFromUserId);
        initResults(transfersResults);
        resultsWrapper.addStyleName("awaitingFeedbackResultsContainer");
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.HEADING_TRANSACTIONS_AWAITING_FEEDBACK));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<TransactionVO>> callback) {
        // A new query is built on each search and carries only the from user; the page offers no
        // other filters.
        TransactionsAwaitingFeedbackQuery transactionAwaitingFeedbakQuery = new TransactionsAwaitingFeedbackQuery();
        transactionAwaitingFeedbakQuery.setFrom(new UserVO(listFromUserId));
        transactionFeedbackService.searchTransactionsAwaitingFeedback(transactionAwaitingFeedbakQuery, asPageCallback(callback));
    }
}
