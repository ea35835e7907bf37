package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;

/**
 * Service for account operations
 */
public interface AccountService extends Service {

    /**
     * Exports the account history to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportAccountHistoryToCSV(AccountHistoryQuery params) throws FrameworkException;

    /**
     * Exports the account limits to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportAccountLimitsToCSV(AccountBalanceLimitsOverviewQuery params) throws FrameworkException;

    /**
     * Exports the histories overview to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportHistoriesOverviewToCSV(AccountHistoriesOverviewQuery params) throws FrameworkException;

    /**
     * Exports the user balance to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportUserBalanceToCSV(UserWithBalanceQuery params) throws FrameworkException;

    /**
     * Returns the account balance limits overview data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountBalanceLimitsOverviewData getAccountBalanceLimitsOverviewData() throws FrameworkException;

    /**
     * Returns the account histories overview data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoriesOverviewData getAccountHistoriesOverviewData();

    /**
     * Returns the account histories overview status
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(AccountHistoriesOverviewQuery params);

    /**
     * Returns the account history data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoryData getAccountHistoryData(AccountVO account, RateVisibility rateVisibility);

    /**
     * Returns the account history status
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoryStatusVO getAccountHistoryStatus(AccountHistoryQuery params) throws FrameworkException;

    /**
     * Returns the account status
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountStatusVO getAccountStatus(AccountVO account, DateTime date, RateVisibility rateVisibility);

    /**
     * Returns the account with status
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountWithStatusVO getAccountWithStatus(AccountVO account, DateTime dateTime) throws FrameworkException;

    /**
     * Returns the accounts summary
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountWithStatusVO> getAccountsSummary(InternalAccountOwner owner, DateTime dateTime) throws FrameworkException;

    /**
     * Returns the permissions
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountPermissionsData getPermissions(AccountVO account) throws FrameworkException;

    /**
     * Returns the user account limit data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAccountLimitData getUserAccountLimitData(AccountVO vo);

    /**
     * Returns the user accounts limits
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountLimitVO> getUserAccountsLimits(UserLocatorVO userLocator) throws FrameworkException;

    /**
     * Returns the user with balance search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException;

    /**
     * Returns the users with balances overview
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UsersWithBalancesOverview getUsersWithBalancesOverview(UserWithBalanceQuery params) throws FrameworkException, QueryParseException;

    /**
     * Returns whether there are accessible accounts
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean hasAccessibleAccounts() throws FrameworkException;

    /**
     * Loads the account with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountWithCurrencyVO load(Long id) throws EntityNotFoundException, FrameworkException;

    /**
     * Prints the account history
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printAccountHistory(AccountHistoryQuery params) throws FrameworkException;

    /**
     * Searches the account balance limits overview
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountLimitVO> searchAccountBalanceLimitsOverview(AccountBalanceLimitsOverviewQuery params);

    /**
     * Searches the account histories overview
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(AccountHistoriesOverviewQuery params);

    /**
     * Searches the account history
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountHistoryEntryVO> searchAccountHistory(AccountHistoryQuery params);

    /**
     * Searches the users with balances
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserWithBalanceVO> searchUsersWithBalances(UserWithBalanceQuery params) throws FrameworkException;

    /**
     * Sets the balance limit
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setBalanceLimit(AccountLimitDTO data);
}
