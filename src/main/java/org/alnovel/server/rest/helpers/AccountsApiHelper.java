/*
 * Converts between the internal banking account value objects and the REST model objects in both
 * directions: account history queries, account and status views, currencies, transfer types and
 * the users-with-balance search. Each public converter fills the fields specific to its target and
 * delegates shared parts to the four injected helpers and to ModelHelper and CollectionHelper. The
 * private factories newAccount, newAccountStatus and newTransferType build the common parts of
 * accounts, statuses and transfer types, and several public methods extend their results. Many
 * converters return null for null input, but the query, filter, search-data and history-status
 * converters dereference their argument directly.
 */
package org.alnovel.server.rest.helpers;

import java.util.Map;

import org.alnovel.model.IEntity;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Account;
import org.alnovel.server.rest.model.AccountHistoryQueryFilters;
import org.alnovel.server.rest.model.AccountHistoryResult;
import org.alnovel.server.rest.model.AccountHistoryStatus;
import org.alnovel.server.rest.model.AccountKind;
import org.alnovel.server.rest.model.AccountStatus;
import org.alnovel.server.rest.model.AccountWithCurrency;
import org.alnovel.server.rest.model.AccountWithHistoryStatus;
import org.alnovel.server.rest.model.AccountWithOwner;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.AmountSummary;
import org.alnovel.server.rest.model.BalanceLevelEnum;
import org.alnovel.server.rest.model.Currency;
import org.alnovel.server.rest.model.DataForAccountHistory;
import org.alnovel.server.rest.model.DataForUserBalancesSearch;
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

/**
 * Helper class for REST services related with accounts
 */
@Component
public class AccountsApiHelper {

    /**
     * Generic conversions used throughout: base entity creation, references, custom field values
     * and filters, and range and period filters.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Supplies the shared base of transfer queries, filters and search data, plus the transfer
     * direction conversions.
     */
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    /**
     * Used only to build the transaction reference of an account history entry.
     */
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    /**
     * Builds the user-related bases: search data, basic user query and filters, user results and
     * user references.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * The system and external checks come before the IEntity check, so an owner matching both
     * kinds still gets the fixed word instead of an ID. Entity owners get their ID in REST form
     * through ApiHelper.toId, and any other owner, including null, gives null.
     */
    public String identifier(final AccountOwner owner) {
        if (owner instanceof SystemAccountOwner) {
            return "SYSTEM";
        }
        if (owner instanceof ExternalAccountOwner) {
            return "EXTERNAL";
        }
        if (owner instanceof IEntity) {
            return ApiHelper.toId(((IEntity) owner).getId());
        }
        return null;
    }

    /**
     * filters must be non-null, since its custom fields, statuses and direction are read directly.
     * The account is null unless both owner and accountType are given (see toAccountVO), and
     * statuses come from their string form through ModelHelper.vosFromString.
     */
    public AccountHistoryQuery toAccountHistoryQuery(final String owner, final String accountType,
            final AccountHistoryQueryFilters filters) {
        final AccountHistoryQuery query = transfersApiHelper.newBaseTransferQuery(AccountHistoryQuery.class, filters);
        query.setAccount(toAccountVO(owner, accountType));
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setStatuses(ModelHelper.vosFromString(TransferStatusVO.class, filters.getStatuses()));
        query.setDirection(transfersApiHelper.toTransferDirection(filters.getDirection()));
        return query;
    }

    /**
     * Beyond the base built by TransfersApiHelper, only custom field values and direction are
     * copied back here; query must be non-null.
     */
    public AccountHistoryQueryFilters toAccountHistoryQueryFilters(final AccountHistoryQuery query) {
        final AccountHistoryQueryFilters filters = transfersApiHelper.newBaseTransferQueryFilters(AccountHistoryQueryFilters.class, query);
        filters.setCustomFields(apiHelper.toFilters(query.getCustomValues()));
        filters.setDirection(transfersApiHelper.toTransferDirectionEnum(query.getDirection()));
        return filters;
    }

    /**
     * The transaction reference is built from both the ID and the nature, so TransactionsApiHelper
     * can pick the right kind of transaction.
     */
    public AccountHistoryResult toAccountHistoryResult(final AccountHistoryEntryVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountHistoryResult result = apiHelper.newEntity(AccountHistoryResult.class, vo);
        result.setDate(vo.getDate());
        result.setAmount(vo.getAmount());
        result.setRelatedAccount(toAccountWithOwner(vo.getRelatedAccount()));
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        result.setType(toTransferType(vo.getType()));
        result.setTransaction(transactionsApiHelper.toTransaction(vo.getTransactionId(), vo.getTransactionNature()));
        result.setTransactionNumber(vo.getTransactionNumber());
        result.setDescription(vo.getDescription());
        // Statuses become a map keyed by the unqualified internal name (or ID) of each status
        // flow. For example, statuses s1 on flow "f1" and s2 on flow "f2" give {f1: s1, f2: s2};
        // two statuses on the same flow keep only the later one, because put replaces the earlier
        // value. The map comes from result.getStatuses(), which must already exist.
        if (!CollectionHelper.isEmpty(vo.getStatuses())) {
            for (final TransferStatusWithFlowVO status : vo.getStatuses()) {
                final String flow = ModelHelper.unqualifiedInternalNameOrId(status.getFlow());
                result.getStatuses().put(flow, ModelHelper.unqualifiedInternalNameOrId(status));
            }
        } else {
            // An empty or null status list yields a null map rather than an empty one.
            result.setStatuses(null);
        }
        return result;
    }

    /**
     * No null check: vo must be non-null because newAccountStatus reads it at once. The shared
     * balance and limit fields come from newAccountStatus, and only the period figures are added
     * here.
     */
    public AccountHistoryStatus toAccountHistoryStatus(final AccountHistoryStatusVO vo) {
        final AccountHistoryStatus status = newAccountStatus(AccountHistoryStatus.class, vo);
        status.setBalanceAtBegin(vo.getBalanceAtBegin());
        status.setBalanceAtEnd(vo.getBalanceAtEnd());
        status.setIncoming(toAmountSummary(vo.getIncoming()));
        status.setOutgoing(toAmountSummary(vo.getOutgoing()));
        status.setNetInflow(vo.getNetInflow());
        return status;
    }

    /**
     * Any owner that is neither system nor a user, such as an external owner or null, gives null.
     */
    public AccountKind toAccountKind(final AccountOwner owner) {
        if (owner instanceof SystemAccountOwner) {
            return AccountKind.SYSTEM;
        }
        if (owner instanceof IUser) {
            return AccountKind.USER;
        }
        return null;
    }

    /**
     * Null and any nature other than USER or SYSTEM give null.
     */
    public AccountKind toAccountKind(final AccountTypeNature nature) {
        if (nature != null) {
            switch (nature) {
                case USER:
                    return AccountKind.USER;
                case SYSTEM:
                    return AccountKind.SYSTEM;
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

    /**
     * Both strings are required; the owner string is parsed by ModelHelper.accountOwner and the
     * type string becomes an AccountTypeVO holding that ID or internal name.
     */
    public AccountVO toAccountVO(final String owner, final String type) {
        if (owner == null || type == null) {
            return null;
        }
        final AccountVO account = new AccountVO();
        account.setOwner(ModelHelper.accountOwner(owner));
        account.setType(ModelHelper.voFromString(AccountTypeVO.class, type));
        return account;
    }

    /**
     * The currency is set after newAccount, so the given currency replaces any currency newAccount
     * took from an AccountWithCurrencyVO, even when it is null.
     */
    public AccountWithCurrency toAccountWithCurrency(final AccountVO vo, final CurrencyVO currency) {
        if (vo == null) {
            return null;
        }
        final AccountWithCurrency account = newAccount(AccountWithCurrency.class, vo);
        account.setCurrency(toCurrency(currency));
        return account;
    }

    /**
     * Here the currency comes from the value object itself, through newAccount.
     */
    public AccountWithCurrency toAccountWithCurrency(final AccountWithCurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        return newAccount(AccountWithCurrency.class, vo);
    }

    /**
     * status goes straight to toAccountHistoryStatus, which has no null check, so it must be
     * non-null whenever vo is.
     */
    public AccountWithHistoryStatus toAccountWithHistoryStatus(final AccountWithCurrencyVO vo, final AccountHistoryStatusVO status) {
        if (vo == null) {
            return null;
        }
        final AccountWithHistoryStatus account = newAccount(AccountWithHistoryStatus.class, vo);
        account.setStatus(toAccountHistoryStatus(status));
        return account;
    }

    /**
     * The user is filled only for BasicUserVO owners and the kind only for system or IUser owners;
     * other owners leave these fields null.
     */
    public AccountWithOwner toAccountWithOwner(final AccountVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountWithOwner account = newAccount(AccountWithOwner.class, vo);
        account.setUser(toUser(vo.getOwner()));
        account.setKind(toAccountKind(vo.getOwner()));
        return account;
    }

    /**
     * The status is set only when the runtime type of vo is AccountWithStatusVO; a plain AccountVO
     * leaves it unset.
     */
    public AccountWithStatus toAccountWithStatus(final AccountVO vo) {
        if (vo == null) {
            return null;
        }
        final AccountWithStatus account = newAccount(AccountWithStatus.class, vo);
        if (vo instanceof AccountWithStatusVO) {
            final AccountStatusVO status = ((AccountWithStatusVO) vo).getStatus();
            account.setStatus(toAccountStatus(status));
        }
        return account;
    }

    /**
     * Properties are copied into a new AccountWithStatusVO that also carries the given currency
     * and status, so the single-argument overload finds a status to convert.
     */
    public AccountWithStatus toAccountWithStatus(final AccountVO vo, final CurrencyVO currency, final AccountStatusVO status) {
        if (vo == null) {
            return null;
        }
        final AccountWithStatusVO withStatus = new AccountWithStatusVO();
        vo.copyPropertiesTo(withStatus);
        withStatus.setCurrency(currency);
        withStatus.setStatus(status);
        return toAccountWithStatus(withStatus);
    }

    /**
     * Count, sum and average are copied unchanged; nothing is recalculated.
     */
    public AmountSummary toAmountSummary(final AmountSummaryVO vo) {
        if (vo == null) {
            return null;
        }
        final AmountSummary result = new AmountSummary();
        result.setCount(vo.getCount());
        result.setSum(vo.getSum());
        result.setAverage(vo.getAverage());
        return result;
    }

    /**
     * Maps the levels by matching name; null or any other value gives null.
     */
    public BalanceLevelEnum toBalanceLevelEnum(final BalanceLevel balanceLevel) {
        if (balanceLevel != null) {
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

    /**
     * Unwraps the currency of the amount, and a null amount gives null.
     */
    public Currency toCurrency(final CurrencyAmountDTO currencyAmount) {
        return toCurrency(currencyAmount == null ? null : currencyAmount.getCurrency());
    }

    /**
     * The precision of the currency is exposed as its decimal digits.
     */
    public Currency toCurrency(final CurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        final Currency currency = apiHelper.newEntity(Currency.class, vo);
        currency.setPrefix(vo.getPrefix());
        currency.setSuffix(vo.getSuffix());
        currency.setSymbol(vo.getSymbol());
        currency.setDecimalDigits(vo.getPrecision());
        currency.setTransactionNumberPattern(vo.getTransactionNumberPattern());
        return currency;
    }

    /**
     * data must be non-null. Null custom field lists are treated as empty through
     * CollectionHelper.orEmpty, and converted fields are appended to the lists that the result
     * already holds. The query is converted back into filters, so the client gets the default
     * search criteria.
     */
    public DataForAccountHistory toDataForAccountHistory(final AccountHistoryData data) {
        final DataForAccountHistory result = transfersApiHelper.newBaseTransferSearchData(DataForAccountHistory.class, data);
        result.setAccount(toAccountWithCurrency(data.getAccount(), data.getCurrency()));
        CollectionHelper.orEmpty(data.getCustomFieldsForSearch()).stream().map(
                detailedVO -> apiHelper.toCustomFieldDetailed(detailedVO)
        ).forEach(detailed -> result.getCustomFieldsInSearch().add(detailed));
        CollectionHelper.orEmpty(data.getCustomFieldsForList()).stream()
            .map(fieldVO -> apiHelper.toCustomField(fieldVO))
            .forEach(field -> result.getCustomFieldsInList().add(field));
        result.setQuery(toAccountHistoryQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Unlike the custom field lists above, data.getAccountTypes() is not wrapped in orEmpty, so it
     * must be non-null; each account type is returned as a reference.
     */
    public DataForUserBalancesSearch toDataForUserBalancesSearch(final UserWithBalanceSearchData data) {
        final DataForUserBalancesSearch result = usersApiHelper.newBaseDataForSearch(DataForUserBalancesSearch.class, data);
        data.getAccountTypes().stream()
            .map(accountTypeVO -> apiHelper.toReference(accountTypeVO))
            .forEach(accountType -> result.getAccountTypes().add(accountType));
        result.setQuery(toUsersWithBalanceQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * The related side is the opposite of accountType, which must be non-null because equals is
     * called on it.
     */
    public RelatedTransferType toRelatedTransferType(final TransferTypeVO transferType, final AccountTypeVO accountType) {
        if (transferType == null) {
            return null;
        }
        final RelatedTransferType related = apiHelper.newEntity(RelatedTransferType.class, transferType);
        // Example: a transfer type from A to B gives B for accountType A and A for accountType B.
        // Any account type other than A, such as C, also gives A, because only the from side is
        // compared.
        final AccountTypeVO relatedAccountType = accountType.equals(transferType.getFrom()) ? transferType.getTo()
                : transferType.getFrom();
        related.setRelated(apiHelper.toReference(relatedAccountType));
        return related;
    }

    /**
     * The account type reference is filled only when the filter is the subclass carrying an
     * account type.
     */
    public TransferFilter toTransferFilter(final TransferFilterVO vo) {
        if (vo == null) {
            return null;
        }
        final TransferFilter result = apiHelper.newEntity(TransferFilter.class, vo);
        if (vo instanceof TransferFilterWithAccountTypeVO) {
            final TransferFilterWithAccountTypeVO wat = (TransferFilterWithAccountTypeVO) vo;
            result.setAccountType(apiHelper.toReference(wat.getAccountType()));
        }
        return result;
    }

    /**
     * The explicit type argument makes newTransferType return a plain TransferType.
     */
    public TransferType toTransferType(final TransferTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return this.<TransferType>newTransferType(TransferType.class, vo);
    }

    /**
     * Builds on newTransferType and adds the currency of the transfer type.
     */
    public TransferTypeWithCurrency toTransferTypeWithCurrency(final TransferTypeWithCurrencyVO vo) {
        if (vo == null) {
            return null;
        }
        final TransferTypeWithCurrency tt = newTransferType(TransferTypeWithCurrency.class, vo);
        tt.setCurrency(toCurrency(vo.getCurrency()));
        tt.setTo(apiHelper.toReference(vo.getTo()));
        return tt;
    }

    /**
     * Only BasicUserVO owners become users; system, external or null owners give null.
     */
    public User toUser(final AccountOwner owner) {
        if (owner instanceof BasicUserVO) {
            return usersApiHelper.toUser((BasicUserVO) owner);
        } else {
            return null;
        }
    }

    /**
     * query must be non-null. The internal yellow balance range is exposed as the medium balance
     * range, and the ranges and periods are converted by ApiHelper.toFilter.
     */
    public UsersWithBalanceQueryFilters toUsersWithBalanceQueryFilters(final UserWithBalanceQuery query) {
        final UsersWithBalanceQueryFilters filters = usersApiHelper.newBasicUserQueryFilters(UsersWithBalanceQueryFilters.class, query);
        filters.setAccountType(ModelHelper.stringOrIdFromVO(query.getAccountType()));
        filters.setBalanceRange(apiHelper.toFilter(query.getBalanceRange()));
        filters.setLastIncomingTransferPeriod(apiHelper.toFilter(query.getLastIncomingTransfer()));
        filters.setLastOutgoingTransferPeriod(apiHelper.toFilter(query.getLastOutgoingTransfer()));
        filters.setNegativeSincePeriod(apiHelper.toFilter(query.getNegativeSince()));
        filters.setMediumBalanceRange(apiHelper.toFilter(query.getYellowBalanceRange()));
        filters.setOrderBy(toUserWithBalanceOrderByEnum(query.getOrderBy()));
        return filters;
    }

    /**
     * A balance level missing from the map, or a null map, gives a null summary for that level,
     * since get returns null and toAmountSummary passes null through.
     */
    public UsersWithBalanceSummary toUsersWithBalanceSummary(final UsersWithBalancesOverview overview) {
        if (overview == null) {
            return null;
        }
        final UsersWithBalanceSummary summary = new UsersWithBalanceSummary();
        final Map<BalanceLevel, AmountSummaryVO> byRange = CollectionHelper.orEmpty(overview.getOverviewByRange());
        summary.setLow(toAmountSummary(byRange.get(BalanceLevel.LOW)));
        summary.setMedium(toAmountSummary(byRange.get(BalanceLevel.MEDIUM)));
        summary.setHigh(toAmountSummary(byRange.get(BalanceLevel.HIGH)));
        summary.setTotal(toAmountSummary(overview.getGeneralOverview()));
        return summary;
    }

    /**
     * Mirror of toUserWithBalanceOrderByEnum, matching by name; null or any other value gives
     * null.
     */
    public UserWithBalanceOrderBy toUserWithBalanceOrderBy(final UsersWithBalanceOrderByEnum orderBy) {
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

    /**
     * Mirror of toUserWithBalanceOrderBy; keep both switches in step when an order is added.
     */
    public UsersWithBalanceOrderByEnum toUserWithBalanceOrderByEnum(final UserWithBalanceOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case BALANCE_ASC:
                    return UsersWithBalanceOrderByEnum.BALANCE_ASC;
                case BALANCE_DESC:
                    return UsersWithBalanceOrderByEnum.BALANCE_DESC;
                case ALPHABETICALLY_ASC:
                    return UsersWithBalanceOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UsersWithBalanceOrderByEnum.ALPHABETICALLY_DESC;
            }
        }
        return null;
    }

    /**
     * Inverse of toUsersWithBalanceQueryFilters; filters must be non-null, and the medium range
     * becomes the yellow balance range again.
     */
    public UserWithBalanceQuery toUserWithBalanceQuery(final UsersWithBalanceQueryFilters filters) {
        final UserWithBalanceQuery query = usersApiHelper.newBasicUserQuery(UserWithBalanceQuery.class, filters);
        query.setAccountType(ModelHelper.voFromString(AccountTypeVO.class, filters.getAccountType()));
        query.setBalanceRange(apiHelper.toIntegerRangeDTO(filters.getBalanceRange()));
        query.setLastIncomingTransfer(apiHelper.toDatePeriodDTO(filters.getLastIncomingTransferPeriod()));
        query.setLastOutgoingTransfer(apiHelper.toDatePeriodDTO(filters.getLastOutgoingTransferPeriod()));
        query.setNegativeSince(apiHelper.toDatePeriodDTO(filters.getNegativeSincePeriod()));
        query.setYellowBalanceRange(apiHelper.toIntegerRangeDTO(filters.getMediumBalanceRange()));
        query.setOrderBy(toUserWithBalanceOrderBy(filters.getOrderBy()));
        return query;
    }

    /**
     * The common user fields come from UsersApiHelper.newUserResult; only the balance data is
     * added here.
     */
    public UserWithBalanceResult toUserWithBalanceResult(final UserWithBalanceVO vo) {
        if (vo == null) {
            return null;
        }
        final UserWithBalanceResult user = usersApiHelper.newUserResult(UserWithBalanceResult.class, vo);
        user.setBalance(vo.getBalance());
        user.setBalanceLevel(toBalanceLevelEnum(vo.getBalanceLevel()));
        user.setNegativeSince(vo.getNegativeSince());
        return user;
    }

    /**
     * vo must be non-null. The currency is copied only when both the target type and the value
     * object carry a currency, so plain accounts skip it silently.
     */
    private <A extends Account> A newAccount(final Class<A> type, final AccountVO vo) {
        final A account = apiHelper.newEntity(type, vo);
        account.setType(apiHelper.toReference(vo.getType()));
        account.setNumber(vo.getNumber());
        if (account instanceof AccountWithCurrency && vo instanceof AccountWithCurrencyVO) {
            final AccountWithCurrency ac = (AccountWithCurrency) account;
            final AccountWithCurrencyVO acVO = (AccountWithCurrencyVO) vo;
            ac.setCurrency(toCurrency(acVO.getCurrency()));
        }
        return account;
    }

    /**
     * vo must be non-null. Creates the target through ClassHelper.instantiate rather than
     * ApiHelper.newEntity, since a status has no entity ID, then copies balance, limits, reserved
     * amount and rate fields.
     */
    private <S extends AccountStatus> S newAccountStatus(final Class<S> type, final AccountStatusVO vo) {
        final S status = ClassHelper.instantiate(type);
        status.setBalance(vo.getBalance());
        status.setCreditLimit(vo.getCreditLimit());
        status.setUpperCreditLimit(vo.getUpperCreditLimit());
        status.setReservedAmount(vo.getReservedAmount());
        status.setAvailableBalance(vo.getAvailableBalance());
        status.setNegativeSince(vo.getNegativeSince());
        status.setARate(vo.getARate());
        status.setDRate(vo.getDRate());
        status.setRateBalanceCorrection(vo.getRateBalanceCorrection());
        status.setVirtualRatedBalance(vo.getVirtualRatedBalance());
        return status;
    }

    /**
     * vo must be non-null; both the from and to account types become references.
     */
    private <TT extends TransferType> TT newTransferType(final Class<TT> type, final TransferTypeVO vo) {
        final TT tt = apiHelper.newEntity(type, vo);
        tt.setFrom(apiHelper.toReference(vo.getFrom()));
        tt.setTo(apiHelper.toReference(vo.getTo()));
        return tt;
    }

}
