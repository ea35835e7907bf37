/*
 * Implements the account REST operations by turning API parameters into service queries and
 * service results back into REST models. Most methods take the same three steps. AccountsApiHelper
 * builds the query, sometimes after ClassHelper.convert copies the params into a filters object.
 * AccountService runs it, and the helper converts the result. The converted result then goes, with
 * the requested fields, to the base class's ok, pageResponse or writeFile. Owner strings are
 * resolved either through the helper or through ModelHelper.accountOwner.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountBalanceHistoryParams;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryVO;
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
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AccountsApiHelper;
import org.alnovel.server.rest.model.AccountBalanceHistoryResult;
import org.alnovel.server.rest.model.AccountHistoryQueryFilters;
import org.alnovel.server.rest.model.AccountHistoryResult;
import org.alnovel.server.rest.model.AccountWithHistoryStatus;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.DataForAccountHistory;
import org.alnovel.server.rest.model.DataForUserBalancesSearch;
import org.alnovel.server.rest.model.OwnerAccountsListData;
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
 * Implementation of {@link AccountsApi}
 *
 */
@Component
public class AccountsApiImpl extends BaseApiImpl {

    /**
     * Every method calls this to run its query or export.
     */
    @Autowired
    private AccountService accountService;
    /**
     * Converts between API models and service value objects, in both directions.
     */
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Builds the history query from the owner, the account type and the filter fields copied out
     * of params. It then exports that query in the format named by params.format, which
     * ModelHelper.voFromString turns into an ExportFormatVO.
     */
    public ResponseEntity<InputStream> exportAccountHistory(AccountsApi.ExportAccountHistoryParams params) {
        AccountHistoryQueryFilters filters = (AccountHistoryQueryFilters) ClassHelper.convert(params, AccountHistoryQueryFilters.class);
        AccountHistoryQuery query = accountsApiHelper.toAccountHistoryQuery(params.owner, params.accountType, filters);
        // Set here and in searchAccountHistory, but not in getAccountStatusByOwnerAndType, which
        // builds the same kind of query.
        query.setUsersWithImage(true);
        ExportFormatVO format = (ExportFormatVO) ModelHelper.voFromString(ExportFormatVO.class, params.format);
        FileInfo file = accountService.exportAccountHistory(format, query);
        return writeFile(file);
    }

    /**
     * Same steps as exportAccountHistory, but for users with balances; the query is built from the
     * filters alone, with no owner or account type.
     */
    public ResponseEntity<InputStream> exportUsersWithBalances(AccountsApi.ExportUsersWithBalancesParams params) {
        UsersWithBalanceQueryFilters filters = (UsersWithBalanceQueryFilters) ClassHelper.convert(params, UsersWithBalanceQueryFilters.class);
        UserWithBalanceQuery query = accountsApiHelper.toUserWithBalanceQuery(filters);
        ExportFormatVO format = (ExportFormatVO) ModelHelper.voFromString(ExportFormatVO.class, params.format);
        FileInfo file = accountService.exportUsersWithBalances(format, query);
        return writeFile(file);
    }

    /**
     * Unlike the other methods, the helper converts the whole params object directly, without
     * ClassHelper.convert.
     */
    public ResponseEntity<AccountBalanceHistoryResult> getAccountBalanceHistory(AccountsApi.GetAccountBalanceHistoryParams apiParams) {
        AccountBalanceHistoryParams params = accountsApiHelper.toAccountBalanceHistoryParams(apiParams);
        AccountBalanceHistoryVO history = accountService.getAccountBalanceHistory(params);
        return ok(accountsApiHelper.toAccountBalanceHistoryResult(history), apiParams.fields);
    }

    /**
     * Takes owner and account type as separate strings instead of a params object; the second
     * argument to getAccountHistoryData is always null here.
     */
    public ResponseEntity<DataForAccountHistory> getAccountHistoryDataByOwnerAndType(
            String owner, String accountType,
            List<String> fields) {
        AccountVO vo = accountsApiHelper.toAccountVO(owner, accountType);
        AccountHistoryData data = accountService.getAccountHistoryData(vo, null);
        return ok(accountsApiHelper.toDataForAccountHistory(data), fields);
    }

    public ResponseEntity<AccountWithHistoryStatus> getAccountStatusByOwnerAndType(AccountsApi.GetAccountStatusByOwnerAndTypeParams params) {
        AccountHistoryQueryFilters filters = (AccountHistoryQueryFilters) ClassHelper.convert(params, AccountHistoryQueryFilters.class);
        AccountHistoryQuery query = accountsApiHelper.toAccountHistoryQuery(params.owner, params.accountType, filters);
        AccountHistoryStatusVO status = accountService.getAccountHistoryStatus(query);
        // Stays null when the service finds no status, and that null is what ok receives.
        AccountWithHistoryStatus result = null;
        if (status != null) {
            // The account is loaded by the id that the status carries, so it is the account the
            // query resolved to.
            AccountWithCurrencyVO account = accountService.load(status.getAccountId());
            result = accountsApiHelper.toAccountWithHistoryStatus(account, status);
        }
        return ok(result, params.fields);
    }

    /**
     * Uses the same service call as listAccountsByOwner, with null as the second argument, but
     * converts the whole list into one OwnerAccountsListData instead of item by item.
     */
    public ResponseEntity<OwnerAccountsListData> getOwnerAccountsListData(String owner, List<String> fields) {
        InternalAccountOwner accountOwner = ModelHelper.accountOwner(owner);
        List<AccountWithStatusVO> accounts = accountService.getAccountsSummary(accountOwner, null);
        OwnerAccountsListData result = accountsApiHelper.toOwnerAccountsListData(accounts);
        return ok(result, fields);
    }

    /**
     * Takes no input besides fields; the search data comes from the service alone.
     */
    public ResponseEntity<DataForUserBalancesSearch> getUserBalancesData(List<String> fields) {
        UserWithBalanceSearchData data = accountService.getUserWithBalanceSearchData();
        DataForUserBalancesSearch result = accountsApiHelper.toDataForUserBalancesSearch(data);
        return ok(result, fields);
    }

    /**
     * Builds the same users-with-balance query as searchUsersWithBalances but returns one overview
     * instead of a page.
     */
    public ResponseEntity<UsersWithBalanceSummary> getUserBalancesSummary(AccountsApi.GetUserBalancesSummaryParams params) {
        UsersWithBalanceQueryFilters filters = (UsersWithBalanceQueryFilters) ClassHelper.convert(params, UsersWithBalanceQueryFilters.class);
        UserWithBalanceQuery query = accountsApiHelper.toUserWithBalanceQuery(filters);
        UsersWithBalancesOverview overview = accountService.getUsersWithBalancesOverview(query);
        UsersWithBalanceSummary summary = accountsApiHelper.toUsersWithBalanceSummary(overview);
        return ok(summary, params.fields);
    }

    public ResponseEntity<List<AccountWithStatus>> listAccountsByOwner(String owner, List<String> fields) {
        InternalAccountOwner accountOwner = ModelHelper.accountOwner(owner);
        List<AccountWithStatusVO> accounts = accountService.getAccountsSummary(accountOwner, null);
        // Each account is converted on its own, so an empty account list gives an empty result
        // list.
        List<AccountWithStatus> result = accounts.stream().map(accountsApiHelper::toAccountWithStatus).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<AccountHistoryResult>> searchAccountHistory(AccountsApi.SearchAccountHistoryParams params) {
        AccountHistoryQueryFilters filters = (AccountHistoryQueryFilters) ClassHelper.convert(params, AccountHistoryQueryFilters.class);
        AccountHistoryQuery query = accountsApiHelper.toAccountHistoryQuery(params.owner, params.accountType, filters);
        query.setUsersWithImage(true);
        // The service returns a Page, and pageResponse receives it along with a method reference
        // that converts each entry to an AccountHistoryResult.
        Page<AccountHistoryEntryVO> result = accountService.searchAccountHistory(query);
        return pageResponse(result, accountsApiHelper::toAccountHistoryResult, params.fields);
    }

    public ResponseEntity<List<UserWithBalanceResult>> searchUsersWithBalances(AccountsApi.SearchUsersWithBalancesParams params) {
        UsersWithBalanceQueryFilters filters = (UsersWithBalanceQueryFilters) ClassHelper.convert(params, UsersWithBalanceQueryFilters.class);
        UserWithBalanceQuery query = accountsApiHelper.toUserWithBalanceQuery(filters);
        // Paged like searchAccountHistory, with each UserWithBalanceVO going through
        // toUserWithBalanceResult.
        Page<UserWithBalanceVO> users = accountService.searchUsersWithBalances(query);
        return pageResponse(users, accountsApiHelper::toUserWithBalanceResult, params.fields);
    }

}
