/*
 * Converts between the internal banking model objects (accounts, account types, currencies,
 * transfer types, balance histories, user balance searches) and the REST API model classes, in
 * both directions for query filters and queries. Outbound conversions build the API object from
 * the model object, filling shared fields through the injected ApiHelper, TransfersApiHelper,
 * TransactionsApiHelper and UsersApiHelper, then set the type-specific fields. Private generic
 * factories (newAccount, newAccountStatus, newAmountSummary, newTransferType) fill the fields
 * common to a family of API types, so each public method only adds what its subtype carries. Many
 * public methods return null for null input, so nested conversions can be chained without separate
 * checks.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Map;

import org.alnovel.model.banking.accounts.AccountBalanceHistoryParams;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.BalanceEntryVO;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.AccountsApi;
import org.alnovel.server.rest.model.Account;
import org.alnovel.server.rest.model.AccountBalanceEntry;
import org.alnovel.server.rest.model.AccountBalanceHistoryResult;
import org.alnovel.server.rest.model.AccountHistoryQueryFilters;
import org.alnovel.server.rest.model.AccountHistoryResult;
import org.alnovel.server.rest.model.AccountHistoryStatus;
import org.alnovel.server.rest.model.AccountKind;
import org.alnovel.server.rest.model.AccountStatus;
import org.alnovel.server.rest.model.AccountType;
import org.alnovel.server.rest.model.AccountTypeWithDefaultMediumBalanceRange;
import org.alnovel.server.rest.model.AccountWithCurrency;
import org.alnovel.server.rest.model.AccountWithHistoryStatus;
import org.alnovel.server.rest.model.AccountWithOwner;
import org.alnovel.server.rest.model.AccountWithOwnerAndCurrency;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.AmountSummary;
import org.alnovel.server.rest.model.BalanceLevelEnum;
import org.alnovel.server.rest.model.Currency;
import org.alnovel.server.rest.model.CurrencyAmountSummary;
import org.alnovel.server.rest.model.DataForAccountHistory;
import org.alnovel.server.rest.model.DataForUserBalancesSearch;
import org.alnovel.server.rest.model.OwnerAccountsListData;
import org.alnovel.server.rest.model.RelatedTransferType;
import org.alnovel.server.rest.model.TransferFilter;
import org.alnovel.server.rest.model.TransferType;
import org.alnovel.server.rest.model.TransferTypeWithCurrency;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserWithBalanceResult;
import org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum;
import org.alnovel.server.rest.model.UsersWithBalanceQueryFilters;
import org.alnovel.server.rest.model.UsersWithBalanceSummary;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountsApiHelper {
    /**
     * Collaborators injected by Spring; the component holds no other state, so concurrent calls
     * share only these helpers.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Delegates to ModelHelper.identifier with the flag set to false; no null check is done here.
     */
    public String identifier(final AccountOwner owner) {
        return ModelHelper.identifier(owner, false);
    }

    /**
     * Generic so any AccountBalanceHistoryResult subtype can be filled the same way; history must
     * be non-null, and the null check lives in toAccountBalanceHistoryResult.
     */
    public <R extends AccountBalanceHistoryResult> R newAccountBalanceHistoryResult(final Class<R> type, final AccountBalanceHistoryVO history) {
        final R result = ClassHelper.instantiate(type);
        result.setAccount(toAccountWithHistoryStatus(history.getAccount(), history.getStatus()));
        result.setInterval(apiHelper.toTimeInterval(history.getInterval()));
        // Entries are appended in source order to the list the freshly created result already
        // holds; a null entry becomes a null element, because toAccountBalanceEntry maps null to
        // null.
        CollectionHelper.orEmpty(history.getBalances()).stream().map(this::toAccountBalanceEntry).forEach(result.getBalances()::add);
        return result;
    }

    public AccountBalanceHistoryParams toAccountBalanceHistoryParams(final AccountsApi.GetAccountBalanceHistoryParams apiParams) {
        final AccountBalanceHistoryParams params = new AccountBalanceHistoryParams();
        // toAccountVO yields null when either the owner or the account type is missing, so the
        // params then carry no account.
        params.setAccount(toAccountVO(apiParams.owner, apiParams.accountType));
        params.setPeriod(apiHelper.toDatePeriodDTO(apiParams.datePeriod));
        params.setInterval(apiHelper.toTimeIntervalDTO(apiParams.intervalCount, apiParams.intervalUnit));
        return params;
    }

    public AccountBalanceHistoryResult toAccountBalanceHistoryResult(final AccountBalanceHistoryVO history) {
        if (history == null) {
            return null;
        }
        return newAccountBalanceHistoryResult(AccountBalanceHistoryResult.class, history);
    }

    /**
     * filters must be non-null, since it is passed to the base query builder and then
     * dereferenced. The common transfer query fields are set first, then the account, custom field
     * values, direction and description.
     */
    public AccountHistoryQuery toAccountHistoryQuery(final String owner, final String accountType, final AccountHistoryQueryFilters filters) {
        final AccountHistoryQuery query = transfersApiHelper.newBaseTransferQuery(AccountHistoryQuery.class, filters);
        query.setAccount(toAccountVO(owner, accountType));
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setDirection(transfersApiHelper.toTransferDirection(filters.getDirection()));
        query.setDescription(filters.getDescription());
        return query;
    }

    /**
     * Inverse of toAccountHistoryQuery: common filter fields come from the base builder, then
     * custom values, direction and description are copied back.
     */
    public AccountHistoryQueryFilters toAccountHistoryQueryFilters(final AccountHistoryQuery query) {
        final AccountHistoryQueryFilters filters = transfersApiHelper.newBaseTransferQueryFilters(AccountHistoryQueryFilters.class, query);
        filters.setCustomFields(apiHelper.toFilters(query.getCustomValues()));
        filters.setDirection(transfersApiHelper.toTransferDirectionEnum(query.getDirection()));
        filters.setDescription(query.getDescription());
        return filters;
    }

    public AccountHistoryResult toAccountHistoryResult(final AccountHistoryEntryVO vo) {
        if (vo == null) {
            return null;
        }
        // Shared entity fields come from apiHelper.newEntity; the rest are copied one by one, with
        // the transaction assembled from its id, nature and transaction number.
        AccountHistoryResult result = apiHelper.newEntity(AccountHistoryResult.class, vo);
        result.setDate(vo.getDate());
        result.setAmount(vo.getAmount());
        result.setRelatedAccount(toAccountWithOwner(vo.getRelatedAccount()));
        result.setRelatedName(vo.getRelatedName());
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        result.setType(toTransferType(vo.getType()));
        result.setTransaction(transactionsApiHelper.toTransaction(vo.getTransactionId(), vo.getTransactionNature(), vo.getTransactionTransactionNumber()));
        result.setTransactionNumber(vo.getTransactionNumber());
        result.setDescription(vo.getDescription());
        // A null or empty status list sets statuses to null rather than leaving an empty map.
        if (CollectionHelper.isEmpty(vo.getStatuses())) {
            result.setStatuses(null);
        } else {
            // Map each status by its flow
            for (final TransferStatusWithFlowVO status : vo.getStatuses()) {
                // Keys are the flow's unqualified internal name or id; if two statuses share a
                // flow, the later one in the list replaces the earlier in the map.
                final String flow = ModelHelper.unqualifiedInternalNameOrId(status.getFlow());
                result.getStatuses().put(flow, ModelHelper.unqualifiedInternalNameOrId(status));
            }
        }
        return result;
    }

    public AccountHistoryStatus toAccountHistoryStatus(final AccountHistoryStatusVO vo) {
        if (vo == null) {
            return null;
        }
        // Balance fields are filled by newAccountStatus; only the period-specific dates, begin and
        // end balances, incoming and outgoing summaries and net inflow are added here.
        final AccountHistoryStatus status = newAccountStatus(AccountHistoryStatus.class, vo);
        status.setBeginDate(vo.getBeginDate());
        status.setBalanceAtBegin(vo.getBalanceAtBegin());
        status.setEndDate(vo.getEndDate());
        status.setBalanceAtEnd(vo.getBalanceAtEnd());
        status.setIncoming(toAmountSummary(vo.getIncoming()));
        status.setOutgoing(toAmountSummary(vo.getOutgoing()));
        status.setNetInflow(vo.getNetInflow());
        return status;
    }

    public AccountKind toAccountKind(final AccountOwner owner) {
        // SystemAccountOwner is tested first; an owner of any other type, or null (instanceof is
        // false for null), yields null.
        if (owner instanceof SystemAccountOwner) {
            return AccountKind.SYSTEM;
        } else if (owner instanceof IUser) {
            return AccountKind.USER;
        }
        return null;
    }

    public AccountKind toAccountKind(final AccountTypeNature nature) {
        if (nature != null) {
            // Only SYSTEM and USER are mapped; a null nature, or any other constant the enum may
            // hold, falls through to null.
            switch (nature) {
                case SYSTEM:
                    return AccountKind.SYSTEM;
                case USER:
                    return AccountKind.USER;
            }
        }
        return null;
    }

    public AccountStatus toAccountStatus(final AccountStatusVO vo) {
        if (vo == null) {
            return null;
        }
        return newAccountStatus(AccountStatus.class, vo);
    }

    public AccountType toAccountType(final AccountTypeVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountType accountType = apiHelper.newEntity(AccountType.class, vo);
        // Currency is set only when the value object is the currency-carrying subtype; otherwise
        // the API field stays unset.
        if (vo instanceof AccountTypeWithCurrencyVO) {
            accountType.setCurrency(toCurrency(((AccountTypeWithCurrencyVO) vo).getCurrency()));
        }
        return accountType;
    }

    public AccountTypeWithDefaultMediumBalanceRange toAccountTypeWithDefaultMediumBalanceRange(final AccountTypeWithDefaultYellowBalanceRangeVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountTypeWithDefaultMediumBalanceRange accountType = apiHelper.newEntity(AccountTypeWithDefaultMediumBalanceRange.class, vo);
        accountType.setCurrency(toCurrency(vo.getCurrency()));
        // The model's yellow balance range is carried into the API's medium balance range field; a
        // null range leaves that field unset.
        if (vo.getDefaultYellowBalanceRange() != null) {
            accountType.setDefaultMediumBalanceRange(apiHelper.toIntegerRange(vo.getDefaultYellowBalanceRange()));
        }
        return accountType;
    }

    /**
     * Both values are required: for example owner "x" with a null type returns null, not an
     * account with a missing type.
     */
    public AccountVO toAccountVO(final String owner, final String type) {
        if (owner == null || type == null) {
            return null;
        }
        final AccountVO account = new AccountVO();
        // The owner string is resolved by ModelHelper.accountOwner, and the type string becomes an
        // AccountTypeVO through ModelHelper.voFromString.
        account.setOwner(ModelHelper.accountOwner(owner));
        account.setType(ModelHelper.voFromString(AccountTypeVO.class, type));
        return account;
    }

    public AccountWithCurrency toAccountWithCurrency(final AccountVO vo, final CurrencyVO currency) {
        if (vo == null) {
            return null;
        }
        // The explicit currency is applied after newAccount, so it replaces any currency taken
        // from the value object, even when the argument is null.
        final AccountWithCurrency account = newAccount(AccountWithCurrency.class, vo);
        account.setCurrency(toCurrency(currency));
        return account;
    }

    public AccountWithCurrency toAccountWithCurrency(final AccountWithCurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        // Currency comes only from the value object itself, through newAccount's currency branch.
        return newAccount(AccountWithCurrency.class, vo);
    }

    public AccountWithHistoryStatus toAccountWithHistoryStatus(final AccountWithCurrencyVO vo, final AccountHistoryStatusVO status) {
        if (vo == null) {
            return null;
        }
        // The status is converted separately; a null status leaves the account without one,
        // because toAccountHistoryStatus returns null.
        final AccountWithHistoryStatus account = newAccount(AccountWithHistoryStatus.class, vo);
        account.setStatus(toAccountHistoryStatus(status));
        return account;
    }

    public AccountWithOwner toAccountWithOwner(final AccountVO vo) {
        if (vo == null) {
            return null;
        }
        return newAccount(AccountWithOwner.class, vo);
    }

    public AccountWithOwnerAndCurrency toAccountWithOwnerAndCurrency(final AccountVO vo, final CurrencyVO currency) {
        if (vo == null) {
            return null;
        }
        // As with toAccountWithCurrency, the explicit currency argument overrides whatever
        // newAccount copied from the value object.
        final AccountWithOwnerAndCurrency account = newAccount(AccountWithOwnerAndCurrency.class, vo);
        account.setCurrency(toCurrency(currency));
        return account;
    }

    public AccountWithOwnerAndCurrency toAccountWithOwnerAndCurrency(final AccountWithCurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        AccountWithOwnerAndCurrency newAccount = newAccount(AccountWithOwnerAndCurrency.class, vo);
        return newAccount;
    }

    public AccountWithStatus toAccountWithStatus(final AccountVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountWithStatus account = newAccount(AccountWithStatus.class, vo);
        // Status is filled only when the value object is an AccountWithStatusVO; a plain AccountVO
        // produces an account with no status.
        if (vo instanceof AccountWithStatusVO) {
            final AccountStatusVO status = ((AccountWithStatusVO) vo).getStatus();
            account.setStatus(toAccountStatus(status));
        }
        return account;
    }

    public AccountWithStatus toAccountWithStatus(final AccountVO vo, final CurrencyVO currency, final AccountStatusVO status) {
        if (vo == null) {
            return null;
        }
        // The parts are merged into one AccountWithStatusVO so the single-argument overload picks
        // up the status through its instanceof branch; the original vo is not modified.
        final AccountWithStatusVO withStatus = new AccountWithStatusVO();
        vo.copyPropertiesTo(withStatus);
        withStatus.setCurrency(currency);
        withStatus.setStatus(status);
        return toAccountWithStatus(withStatus);
    }

    public AmountSummary toAmountSummary(final AmountSummaryVO vo) {
        if (vo == null) {
            return null;
        }
        // Count, sum and average are copied by newAmountSummary; no currency is attached here,
        // unlike toCurrencyAmountSummary.
        return newAmountSummary(AmountSummary.class, vo);
    }

    public BalanceLevelEnum toBalanceLevelEnum(final BalanceLevel balanceLevel) {
        if (balanceLevel != null) {
            // Mapping is one to one by constant name; null input, or any constant not listed,
            // gives null.
            switch (balanceLevel) {
                case LOW:
                    return BalanceLevelEnum.LOW;
                case MEDIUM:
                    return BalanceLevelEnum.MEDIUM;
                case HIGH:
                    return BalanceLevelEnum.HIGH;
            }
        }
        return null;
    }

    public Currency toCurrency(final CurrencyAmountDTO currencyAmount) {
        // A null wrapper is reduced to a null currency, which the overload below turns into a null
        // result.
        return toCurrency(currencyAmount == null ? null : currencyAmount.getCurrency());
    }

    public Currency toCurrency(final CurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        final Currency currency = apiHelper.newEntity(Currency.class, vo);
        currency.setPrefix(vo.getPrefix());
        currency.setSuffix(vo.getSuffix());
        currency.setSymbol(vo.getSymbol());
        // The model's precision is exposed to the API as the number of decimal digits.
        currency.setDecimalDigits(vo.getPrecision());
        currency.setTransactionNumberPattern(vo.getTransactionNumberPattern());
        return currency;
    }

    public CurrencyAmountSummary toCurrencyAmountSummary(final AmountSummaryVO vo) {
        if (vo == null) {
            return null;
        }
        final CurrencyAmountSummary summary = newAmountSummary(CurrencyAmountSummary.class, vo);
        // Same fields as toAmountSummary plus the currency of the summarized amounts.
        summary.setCurrency(toCurrency(vo.getCurrency()));
        return summary;
    }

    public DataForAccountHistory toDataForAccountHistory(final AccountHistoryData data) {
        // data must be non-null; the common transfer search data is built first and the
        // account-history specific fields are added after it.
        final DataForAccountHistory result = transfersApiHelper.newBaseTransferSearchData(DataForAccountHistory.class, data);
        result.setAccount(toAccountWithOwnerAndCurrency(data.getAccount(), data.getCurrency()));
        CollectionHelper.orEmpty(data.getAccessClients()).stream().map(apiHelper::toReference).forEach(result.getAccessClients()::add);
        // Access clients become plain references, while operators are converted to full users
        // through usersApiHelper.
        CollectionHelper.orEmpty(data.getOperators()).stream().map(usersApiHelper::toUser).forEach(result.getOperators()::add);
        result.setShowDescriptionInFilters(data.isShowDescriptionInFilters());
        result.setShowDescriptionInList(data.isShowDescriptionInList());
        result.setTransactionNumberMask(data.getTransactionNumberMask());
        result.setCanFilterByDirection(data.isCanFilterByDirection());
        // Search custom fields use the detailed conversion, while list custom fields use the plain
        // one.
        CollectionHelper.orEmpty(data.getCustomFieldsForSearch()).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFieldsInSearch()::add);
        CollectionHelper.orEmpty(data.getCustomFieldsForList()).stream().map(apiHelper::toCustomField).forEach(result.getCustomFieldsInList()::add);
        result.setQuery(toAccountHistoryQueryFilters(data.getQuery()));
        return result;
    }

    public DataForUserBalancesSearch toDataForUserBalancesSearch(final UserWithBalanceSearchData data) {
        final DataForUserBalancesSearch result = usersApiHelper.newBaseDataForSearch(DataForUserBalancesSearch.class, data);
        // Unlike the other lists in this class, the account types list is streamed directly, so it
        // must be non-null here.
        data.getAccountTypes().stream().map(this::toAccountTypeWithDefaultMediumBalanceRange).forEach(result.getAccountTypes()::add);
        result.setQuery(toUsersWithBalanceQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * A null list gives null; an empty list gives a result with no accounts and no user.
     */
    public OwnerAccountsListData toOwnerAccountsListData(final List<AccountWithStatusVO> accounts) {
        if (accounts == null) {
            return null;
        }
        final OwnerAccountsListData result = new OwnerAccountsListData();
        CollectionHelper.orEmpty(accounts).stream().map(this::toAccountWithStatus).forEach(result.getAccounts()::add);
        // The user is taken from the first account only, and only when its owner is a UserVO; a
        // system-owned first account leaves the user unset.
        final AccountWithStatusVO account = CollectionHelper.first(accounts);
        if (account != null && account.getOwner() instanceof UserVO) {
            result.setUser(usersApiHelper.toUser((UserVO) account.getOwner()));
        }
        return result;
    }

    public RelatedTransferType toRelatedTransferType(final TransferTypeVO transferType, final AccountTypeVO accountType) {
        if (transferType == null) {
            return null;
        }
        final RelatedTransferType related = apiHelper.newEntity(RelatedTransferType.class, transferType);
        // accountType must be non-null. The related side is the opposite end: for a transfer type
        // from A to B, passing A gives B and passing B gives A; for any other account type the
        // from side is returned.
        final AccountTypeVO relatedAccountType = accountType.equals(transferType.getFrom()) ? transferType.getTo() : transferType.getFrom();
        related.setRelated(apiHelper.toReference(relatedAccountType));
        return related;
    }

    public TransferFilter toTransferFilter(final TransferFilterVO vo) {
        if (vo == null) {
            return null;
        }
        final TransferFilter result = apiHelper.newEntity(TransferFilter.class, vo);
        // The account type reference is set only for the TransferFilterWithAccountTypeVO subtype.
        if (vo instanceof TransferFilterWithAccountTypeVO) {
            final TransferFilterWithAccountTypeVO wat = (TransferFilterWithAccountTypeVO) vo;
            result.setAccountType(apiHelper.toReference(wat.getAccountType()));
        }
        return result;
    }

    public TransferType toTransferType(final TransferTypeVO vo) {
        if (vo == null) {
            return null;
        }
        // Id, name and the from and to account type references are filled by newTransferType.
        return newTransferType(TransferType.class, vo);
    }

    public TransferTypeWithCurrency toTransferTypeWithCurrency(final TransferTypeWithCurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        final TransferTypeWithCurrency tt = newTransferType(TransferTypeWithCurrency.class, vo);
        // Adds the currency to the fields filled by newTransferType and sets the to reference
        // again from the same value object.
        tt.setCurrency(toCurrency(vo.getCurrency()));
        tt.setTo(apiHelper.toReference(vo.getTo()));
        return tt;
    }

    public User toUser(final AccountOwner owner) {
        // Only owners that are BasicUserVO become users; system owners and null give null, which
        // is how newAccount leaves user unset for system accounts.
        if (owner instanceof BasicUserVO) {
            return usersApiHelper.toUser((BasicUserVO) owner);
        }
        return null;
    }

    public UsersWithBalanceQueryFilters toUsersWithBalanceQueryFilters(final UserWithBalanceQuery query) {
        // query must be non-null. Base user filters come from usersApiHelper, then the
        // balance-specific ranges and order are added, with the yellow range written to the medium
        // range field.
        final UsersWithBalanceQueryFilters filters = usersApiHelper.newBasicUserQueryFilters(UsersWithBalanceQueryFilters.class, query);
        filters.setAccountType(ModelHelper.stringOrIdFromVO(query.getAccountType()));
        filters.setBalanceRange(apiHelper.toFilter(query.getBalanceRange()));
        filters.setNegativeSincePeriod(apiHelper.toFilter(query.getNegativeSince()));
        filters.setMediumBalanceRange(apiHelper.toFilter(query.getYellowBalanceRange()));
        filters.setOrderBy(toUserWithBalanceOrderByEnum(query.getOrderBy()));
        return filters;
    }

    public UsersWithBalanceSummary toUsersWithBalanceSummary(final UsersWithBalancesOverview overview) {
        if (overview == null) {
            return null;
        }
        final UsersWithBalanceSummary summary = new UsersWithBalanceSummary();
        // A missing per-level map is treated as empty, so any level without an entry yields a null
        // summary for that level.
        final Map<BalanceLevel, AmountSummaryVO> byRange = CollectionHelper.orEmpty(overview.getOverviewByRange());
        summary.setLow(toAmountSummary(byRange.get(BalanceLevel.LOW)));
        summary.setMedium(toAmountSummary(byRange.get(BalanceLevel.MEDIUM)));
        summary.setHigh(toAmountSummary(byRange.get(BalanceLevel.HIGH)));
        // The total comes from the general overview, not from adding up the three levels.
        summary.setTotal(toAmountSummary(overview.getGeneralOverview()));
        return summary;
    }

    public UserWithBalanceOrderBy toUserWithBalanceOrderBy(final UsersWithBalanceOrderByEnum orderBy) {
        // Mapping is one to one by constant name; null, or any constant not listed, gives null.
        if (orderBy != null) {
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return UserWithBalanceOrderBy.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UserWithBalanceOrderBy.ALPHABETICALLY_DESC;
                case BALANCE_ASC:
                    return UserWithBalanceOrderBy.BALANCE_ASC;
                case BALANCE_DESC:
                    return UserWithBalanceOrderBy.BALANCE_DESC;
            }
        }
        return null;
    }

    public UsersWithBalanceOrderByEnum toUserWithBalanceOrderByEnum(final UserWithBalanceOrderBy orderBy) {
        // Inverse of toUserWithBalanceOrderBy, with the same null behaviour.
        if (orderBy != null) {
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return UsersWithBalanceOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UsersWithBalanceOrderByEnum.ALPHABETICALLY_DESC;
                case BALANCE_ASC:
                    return UsersWithBalanceOrderByEnum.BALANCE_ASC;
                case BALANCE_DESC:
                    return UsersWithBalanceOrderByEnum.BALANCE_DESC;
            }
        }
        return null;
    }

    public UserWithBalanceQuery toUserWithBalanceQuery(final UsersWithBalanceQueryFilters filters) {
        // Inverse of toUsersWithBalanceQueryFilters: filters must be non-null, and the medium
        // balance range goes back into the yellow balance range.
        final UserWithBalanceQuery query = usersApiHelper.newBasicUserQuery(UserWithBalanceQuery.class, filters);
        query.setAccountType(ModelHelper.voFromString(AccountTypeVO.class, filters.getAccountType()));
        query.setBalanceRange(apiHelper.toIntegerRangeDTO(filters.getBalanceRange()));
        query.setNegativeSince(apiHelper.toDatePeriodDTO(filters.getNegativeSincePeriod()));
        query.setYellowBalanceRange(apiHelper.toIntegerRangeDTO(filters.getMediumBalanceRange()));
        query.setOrderBy(toUserWithBalanceOrderBy(filters.getOrderBy()));
        return query;
    }

    public UserWithBalanceResult toUserWithBalanceResult(final UserWithBalanceVO vo) {
        if (vo == null) {
            return null;
        }
        // Common user result fields come from usersApiHelper; balance, balance level and the date
        // the balance went negative are added here.
        final UserWithBalanceResult user = usersApiHelper.newUserResult(UserWithBalanceResult.class, vo);
        user.setBalance(vo.getBalance());
        user.setBalanceLevel(toBalanceLevelEnum(vo.getBalanceLevel()));
        user.setNegativeSince(vo.getNegativeSince());
        return user;
    }

    /**
     * Shared base for every account conversion: type reference and number always, owner data only
     * for AccountWithOwner targets, and currency only when both the source and the target carry
     * one. vo must be non-null; the public callers check it.
     */
    private <A extends Account> A newAccount(final Class<A> type, final AccountVO vo) {
        final A account = apiHelper.newEntity(type, vo);
        account.setType(apiHelper.toReference(vo.getType()));
        account.setNumber(vo.getNumber());
        if (account instanceof AccountWithOwner) {
            final AccountWithOwner withOwner = (AccountWithOwner) account;
            withOwner.setUser(toUser(vo.getOwner()));
            // Kind follows the owner: SYSTEM for a SystemAccountOwner, USER for an IUser,
            // otherwise null.
            withOwner.setKind(toAccountKind(vo.getOwner()));
        }
        // Currency is copied only from an AccountWithCurrencyVO; the AccountWithCurrency check is
        // tried before AccountWithOwnerAndCurrency, and callers that pass an explicit currency
        // overwrite this value afterwards.
        if (vo instanceof AccountWithCurrencyVO) {
            final AccountWithCurrencyVO acVO = (AccountWithCurrencyVO) vo;
            if (account instanceof AccountWithCurrency) {
                ((AccountWithCurrency) account).setCurrency(toCurrency(acVO.getCurrency()));
            } else if (account instanceof AccountWithOwnerAndCurrency) {
                ((AccountWithOwnerAndCurrency) account).setCurrency(toCurrency(acVO.getCurrency()));
            }
        }
        return account;
    }

    /**
     * vo must be non-null; every caller checks it first. Copies the balance, credit limits,
     * reservation, available balance and rate figures unchanged.
     */
    private <S extends AccountStatus> S newAccountStatus(final Class<S> type, final AccountStatusVO vo) {
        final S status = ClassHelper.instantiate(type);
        status.setBalance(vo.getBalance());
        status.setCreditLimit(vo.getCreditLimit());
        status.setUpperCreditLimit(vo.getUpperCreditLimit());
        status.setReservedAmount(vo.getReservedAmount());
        status.setAvailableBalance(vo.getAvailableBalance());
        status.setNegativeSince(vo.getNegativeSince());
        status.setaRate(vo.getARate());
        status.setdRate(vo.getDRate());
        status.setRateBalanceCorrection(vo.getRateBalanceCorrection());
        status.setVirtualRatedBalance(vo.getVirtualRatedBalance());
        return status;
    }

    /**
     * vo must be non-null; callers check it first. Only count, sum and average are copied, so
     * subtypes add their own extra fields.
     */
    private <S extends AmountSummary> S newAmountSummary(final Class<S> type, final AmountSummaryVO vo) {
        final S result = ClassHelper.instantiate(type);
        result.setCount(vo.getCount());
        result.setSum(vo.getSum());
        result.setAverage(vo.getAverage());
        return result;
    }

    private <TT extends TransferType> TT newTransferType(final Class<TT> type, final TransferTypeVO vo) {
        // Entity fields come from apiHelper.newEntity, then both account type ends are turned into
        // references.
        final TT tt = apiHelper.newEntity(type, vo);
        tt.setFrom(apiHelper.toReference(vo.getFrom()));
        tt.setTo(apiHelper.toReference(vo.getTo()));
        return tt;
    }

    /**
     * Null maps to null, so a null balance entry still appears as a null element in the result
     * list.
     */
    private AccountBalanceEntry toAccountBalanceEntry(final BalanceEntryVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountBalanceEntry entry = new AccountBalanceEntry();
        entry.setDate(vo.getDate());
        entry.setAmount(vo.getAmount());
        return entry;
    }
}
