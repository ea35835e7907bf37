/*
 * Shows an account summary for the logged user, a user named in the parameters, or the system,
 * depending on which summary anchor opened the page. A search picks the account owner, asks the
 * account service for its summaries, and acts on the count: zero shows a warning, one redirects to
 * that account's history, and two or more are passed on to be listed. The anchor also decides
 * which history page the result rows link to. After listing, the balance column is shown only when
 * some account has a balance.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class AccountsSummaryPage extends ListPage<AccountWithStatusVO> {
    private AccountRpcService accountService = AccountRpcService.get();
    private AccountSummaryResults results;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        // The history anchor matches the summary variant, so rows on a system summary link to the
        // system history, and so on.
        results = new AccountSummaryResults(accountHistoryPage());
        // All accounts appear in a single unpaged list.
        results.setSuppressPagination(true);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        // The heading is set after the search
    }

    @Override
    protected void onAfterSearch(final Iterable<AccountWithStatusVO> accounts) {
        // Show the balance header only if there's a balance
        boolean hasBalance = false;
        // The loop stops at the first account whose status has a balance. An empty list, or one
        // where every status or balance is null, leaves the column hidden.
        for (AccountWithStatusVO account : accounts) {
            final AccountStatusVO status = account.getStatus();
            if (status != null && status.getBalance() != null) {
                hasBalance = true;
                break;
            }
        }
        results.setBalanceColumnVisible(hasBalance);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountWithStatusVO>> callback) {
        RpcCallback<List<AccountWithStatusVO>> summaryCallback = new RpcCallback<List<AccountWithStatusVO>>() {
            public void onSuccess(final List<AccountWithStatusVO> result) {
                // Traced by size: 0 accounts sets the heading and shows the warning, 1 sets no
                // heading and redirects, and 3 sets the heading and lists all three.
                boolean singleAccount = result.size() == 1;
                // No heading if single account
                if (!singleAccount) {
                    setHeading(message(BankingKeys.Accounts.HEADING_SUMMARY));
                }
                if (CollectionHelper.isEmpty(result)) {
                    // There are no accounts
                    Notification.warningFull(message(BankingKeys.Accounts.ERROR_NO_ACCOUNTS));
                } else if (singleAccount) {
                    // Only a single account - redirect to the history
                    AccountWithStatusVO vo = CollectionHelper.first(result);
                    Parameters params = new Parameters();
                    params.setLong("id", vo.getId());
                    // The history page receives the single account under the "id" parameter.
                    Navigation.replace(accountHistoryPage(), params);
                } else {
                    // There are at least 2 accounts - display the summary
                    callback.onSuccess(result);
                }
            }
        };
        // System summaries use the system owner singleton. Every other summary wraps a user id in
        // a UserVO.
        InternalAccountOwner owner;
        if (isSystemAccounts()) {
            owner = SystemAccountOwner.instance();
        } else {
            Long userId;
            if (isUserAccounts()) {
                // User summaries need a "userId" page parameter. "My" summaries take the id of the
                // logged user instead.
                userId = getParameters().getRequiredLong("userId");
            } else {
                userId = LoggedUser.getUserId();
            }
            owner = new UserVO(userId);
        }
        accountService.getAccountsSummary(owner, null, summaryCallback);
    }

    /**
     * Any anchor that is neither the system nor the user summary falls through to the logged
     * user's history.
     */
    private AccountsPageAnchor accountHistoryPage() {
        if (isSystemAccounts()) {
            return AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
        } else if (isUserAccounts()) {
            return AccountsPageAnchor.USER_ACCOUNT_HISTORY;
        } else {
            return AccountsPageAnchor.MY_ACCOUNT_HISTORY;
        }
    }

    private boolean isSystemAccounts() {
        if (getPageAnchor() == AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY) {
            return true;
        }
        return false;
    }

    private boolean isUserAccounts() {
        if (getPageAnchor() == AccountsPageAnchor.USER_ACCOUNTS_SUMMARY) {
            return true;
        }
        return false;
    }
}
