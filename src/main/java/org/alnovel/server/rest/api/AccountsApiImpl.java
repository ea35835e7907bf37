/*
 * Implements the account REST operations as a Spring component: each method turns request
 * parameters into a service query through AccountsApiHelper, calls AccountService, converts the
 * returned service objects into REST models with the helper, and hands the result and the
 * requested field list to ok or pageResponse from BaseApiImpl. Query-style parameter objects are
 * first copied into a filter object with ClassHelper.convert before the helper builds the service
 * query. The class keeps no state of its own beyond the two injected collaborators.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AccountsApiHelper;
import org.alnovel.server.rest.model.AccountHistoryQueryFilters;
import org.alnovel.server.rest.model.AccountHistoryResult;
import org.alnovel.server.rest.model.AccountWithHistoryStatus;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.DataForAccountHistory;
import org.alnovel.server.rest.model.DataForUserBalancesSearch;
import org.alnovel.server.rest.model.UserWithBalanceResult;
import org.alnovel.server.rest.model.UsersWithBalanceQueryFilters;
import org.alnovel.server.rest.model.UsersWithBalanceSummary;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.AccountService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so both fields are filled by field autowiring; an instance created
 * with new would have them null.
 */
@Component
public class AccountsApiImpl extends BaseApiImpl {

    @Autowired
    private AccountService accountService;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    public ResponseEntity<DataForAccountHistory> getAccountHistoryDataByOwnerAndType(final String owner,
            final String accountType, final List<String> fields) {
        final AccountVO vo = accountsApiHelper.toAccountVO(owner, accountType);
        // Passes null as the service's second argument; only the account built from owner and type
        // is supplied.
        final AccountHistoryData data = accountService.getAccountHistoryData(vo, null);
        return ok(accountsApiHelper.toDataForAccountHistory(data), fields);
    }

    public ResponseEntity<AccountWithHistoryStatus> getAccountStatusByOwnerAndType(final AccountsApi.GetAccountStatusByOwnerAndTypeParams params) {
        // Copies the matching parameter values into a filter object, which the helper combines
        // with the owner and account type; searchAccountHistory builds its query the same way.
        final AccountHistoryQueryFilters filters = ClassHelper.convert(params, AccountHistoryQueryFilters.class);
        final AccountHistoryQuery query = accountsApiHelper.toAccountHistoryQuery(params.owner, params.accountType, filters);
        final AccountHistoryStatusVO status = accountService.getAccountHistoryStatus(query);
        // Remains null when the service finds no status, in which case the account is not loaded
        // and ok gets a null result.
        AccountWithHistoryStatus result = null;
        if (status != null) {
            // Loads the account by the id carried in the status, so the result pairs that account
            // with the status.
            final AccountWithCurrencyVO account = accountService.load(status.getAccountId());
            result = accountsApiHelper.toAccountWithHistoryStatus(account, status);
        }
        return ok(result, params.fields);
    }

    public ResponseEntity<DataForUserBalancesSearch> getUserBalancesData(final List<String> fields) {
        final UserWithBalanceSearchData data = accountService.getUserWithBalanceSearchData();
        final DataForUserBalancesSearch result = accountsApiHelper.toDataForUserBalancesSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<UsersWithBalanceSummary> getUserBalancesSummary(final AccountsApi.GetUserBalancesSummaryParams params) {
        final UsersWithBalanceQueryFilters filters = ClassHelper.convert(params, UsersWithBalanceQueryFilters.class);
        // Same filter-to-query conversion as searchUsersWithBalances, so summary and search share
        // one set of filter rules.
        final UserWithBalanceQuery query = accountsApiHelper.toUserWithBalanceQuery(filters);
        final UsersWithBalancesOverview overview = accountService.getUsersWithBalancesOverview(query);
        final UsersWithBalanceSummary summary = accountsApiHelper.toUsersWithBalanceSummary(overview);
        return ok(summary, params.fields);
    }

    public ResponseEntity<List<AccountWithStatus>> listAccountsByOwner(final String owner, final List<String> fields) {
        final InternalAccountOwner accountOwner = ModelHelper.accountOwner(owner);
        // Again null for the second argument; the returned list must not be null, since stream()
        // is called on it next.
        final List<AccountWithStatusVO> accounts = accountService.getAccountsSummary(accountOwner, null);
        // Maps each account in order to its REST form; an empty list yields an empty result.
        final List<AccountWithStatus> result = accounts.stream().map(account -> accountsApiHelper.toAccountWithStatus(account)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<AccountHistoryResult>> searchAccountHistory(final AccountsApi.SearchAccountHistoryParams params) {
        final AccountHistoryQueryFilters filters = ClassHelper.convert(params, AccountHistoryQueryFilters.class);
        final AccountHistoryQuery query = accountsApiHelper.toAccountHistoryQuery(params.owner, params.accountType, filters);
        // Only this search asks for users with images; the status query built the same way does
        // not set it.
        query.setUsersWithImage(true);
        final Page<AccountHistoryEntryVO> result = accountService.searchAccountHistory(query);
        // Passes the page and a per-entry converter to pageResponse instead of mapping here; how
        // the page becomes the response list is left to BaseApiImpl.
        return pageResponse(result, entry -> accountsApiHelper.toAccountHistoryResult(entry), params.fields);
    }

    public ResponseEntity<List<UserWithBalanceResult>> searchUsersWithBalances(final AccountsApi.SearchUsersWithBalancesParams params) {
        final UsersWithBalanceQueryFilters filters = ClassHelper.convert(params, UsersWithBalanceQueryFilters.class);
        final UserWithBalanceQuery query = accountsApiHelper.toUserWithBalanceQuery(filters);
        final Page<UserWithBalanceVO> users = accountService.searchUsersWithBalances(query);
        return pageResponse(users, user -> accountsApiHelper.toUserWithBalanceResult(user), params.fields);
    }
}
