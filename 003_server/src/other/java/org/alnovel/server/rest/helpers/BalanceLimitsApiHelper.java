/*
 * Converts balance limit data between the REST models and the internal account models. Incoming
 * requests become an AccountBalanceLimitDTO or a paged overview query. Outgoing DTOs, VOs and log
 * entries become REST results, with account, user, group, password input and export format
 * conversion handed to the injected helpers. The private newResult fills the limit fields shared
 * by the plain and the general result types. When a user has no limits, the user list data falls
 * back to looking the user up through UserService.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitLogVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.BalanceLimitsApi;
import org.alnovel.server.rest.model.AccountBalanceLimitsData;
import org.alnovel.server.rest.model.AccountBalanceLimitsLog;
import org.alnovel.server.rest.model.AccountBalanceLimitsResult;
import org.alnovel.server.rest.model.DataForBalanceLimitsSearch;
import org.alnovel.server.rest.model.GeneralAccountBalanceLimitsResult;
import org.alnovel.server.rest.model.SetAccountBalanceLimits;
import org.alnovel.server.rest.model.UserAccountBalanceLimitsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class for the {@link BalanceLimitsApi}
 */
@Component
public class BalanceLimitsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private AccountsApiHelper accountsApiHelper;

    @Autowired
    private AuthApiHelper authApiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Only used when a user's limit list is empty, so the user cannot be read from any limit's
     * account owner.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * The REST "custom" flags are inverted into "from product" flags. Only an explicit TRUE keeps
     * the given limit as personalised, so customCreditLimit null or false gives
     * creditLimitFromProduct = true.
     */
    public AccountBalanceLimitDTO toAccountBalanceLimitDTO(BalanceLimitsApi.SetAccountBalanceLimitsParams params) {
        SetAccountBalanceLimits set = params.setAccountBalanceLimits;
        AccountBalanceLimitDTO dto = new AccountBalanceLimitDTO();
        // The account comes from the user and account type identifiers in the request parameters,
        // not from the request body.
        dto.setAccount(accountsApiHelper.toAccountVO(params.user, params.accountType));
        dto.setConfirmationPassword(params.confirmationPassword);
        dto.setCreditLimit(set.getCreditLimit());
        dto.setCreditLimitFromProduct(!Boolean.TRUE.equals(set.getCustomCreditLimit()));
        dto.setUpperCreditLimit(set.getUpperCreditLimit());
        dto.setUpperCreditLimitFromProduct(!Boolean.TRUE.equals(set.getCustomUpperCreditLimit()));
        dto.setDescription(set.getComment());
        return dto;
    }

    /**
     * The account owner is cast to UserVO, so it must be a user. Both product limits are
     * dereferenced for their amounts without a null check, so they must be present in the data.
     * The "custom" flags are the inverse of the DTO's "from product" flags.
     */
    public AccountBalanceLimitsData toAccountBalanceLimitsData(UserAccountBalanceLimitData data) {
        AccountBalanceLimitsData limits = new AccountBalanceLimitsData();
        AccountBalanceLimitDTO dto = data.getDto();
        limits.setAccount(accountsApiHelper.toAccountWithCurrency(dto.getAccount(), dto.getCurrency()));
        limits.setUser(usersApiHelper.toUser((UserVO) data.getDto().getAccount().getOwner()));
        limits.setEditable(data.isEditable());
        limits.setCreditLimit(dto.getCreditLimit());
        limits.setCustomCreditLimit(!dto.isCreditLimitFromProduct());
        limits.setUpperCreditLimit(dto.getUpperCreditLimit());
        limits.setCustomUpperCreditLimit(!dto.isUpperCreditLimitFromProduct());
        limits.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        limits.setDefaultCreditLimit(data.getProductsCreditLimit().getAmount());
        limits.setDefaultUpperCreditLimit(data.getProductsUpperCreditLimit().getAmount());
        // A null log gives an empty history. Otherwise each log entry is converted in order and
        // appended to the list the result already holds.
        CollectionHelper.orEmpty(data.getAccountLimitLog()).stream()
                .map(this::toAccountBalanceLimitsLog)
                .forEach(limits.getHistory()::add);
        return limits;
    }

    /**
     * Every identifier string goes through voFromString, and paging comes from apiHelper.newQuery.
     * The raw Set casts let the collected group and broker sets be passed to the query setters
     * whatever element type those setters declare.
     */
    public AccountBalanceLimitsOverviewQuery toAccountBalanceLimitsOverviewQuery(BalanceLimitsApi.SearchAccountBalanceLimitsParams params) {
        AccountBalanceLimitsOverviewQuery query = apiHelper.newQuery(AccountBalanceLimitsOverviewQuery.class,
                params.page, params.pageSize, params.skipTotalCount);
        query.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        query.setAccountType(ModelHelper.voFromString(AccountTypeVO.class, params.accountType));
        query.setChangedBy(ModelHelper.voFromString(UserVO.class, params.by));
        query.setGroups((Set) CollectionHelper.orEmpty(params.groups).stream()
                .map(g -> ModelHelper.voFromString(BasicGroupVO.class, g))
                .collect(Collectors.toSet()));
        query.setBrokers((Set) CollectionHelper.orEmpty(params.brokers).stream()
                .map(b -> ModelHelper.voFromString(UserVO.class, b))
                .collect(Collectors.toSet()));
        query.setUser(ModelHelper.voFromString(UserVO.class, params.user));
        // The REST "custom limit" parameters map to the query's negative side (the credit limit),
        // and the "custom upper limit" parameters map to the positive side.
        query.setPersonalizedNegativeLimit(params.customLimit);
        query.setNegativeLimitRange(apiHelper.toDecimalRangeDTO(params.customLimitRange));
        query.setPersonalizedPositiveLimit(params.customUpperLimit);
        query.setPositiveLimitRange(apiHelper.toDecimalRangeDTO(params.customUpperLimitRange));
        return query;
    }

    /**
     * Each null collection in the overview data simply leaves the matching list in the result
     * empty.
     */
    public DataForBalanceLimitsSearch toDataForBalanceLimitsSearch(AccountLimitsOverviewData data) {
        DataForBalanceLimitsSearch result = new DataForBalanceLimitsSearch();
        CollectionHelper.orEmpty(data.getManagedGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getUserAccountTypes()).stream()
                .map(accountsApiHelper::toAccountType)
                .forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream()
                .map(apiHelper::toExportFormat)
                .forEach(result.getExportFormats()::add);
        return result;
    }

    /**
     * Same fields as a per-user result, plus the owning user, because a general search spans
     * accounts of many users.
     */
    public GeneralAccountBalanceLimitsResult toGeneralAccountBalanceLimitsResult(AccountBalanceLimitVO vo) {
        GeneralAccountBalanceLimitsResult result = newResult(GeneralAccountBalanceLimitsResult.class, vo);
        result.setUser(usersApiHelper.toUser((UserVO) vo.getAccount().getOwner()));
        return result;
    }

    /**
     * userStr is only used when limits is null or empty. Otherwise the owner of the first limit
     * becomes the user for the whole list, and every limit is converted in order.
     */
    public UserAccountBalanceLimitsListData toUserAccountBalanceLimitsListData(String userStr, List<AccountBalanceLimitVO> limits) {
        UserAccountBalanceLimitsListData data = new UserAccountBalanceLimitsListData();
        UserVO user = null;
        if (CollectionHelper.isEmpty(limits)) {
            user = userService.locate(ModelHelper.voFromString(UserLocatorVO.class, userStr));
        } else {
            user = (UserVO) CollectionHelper.first(limits).getAccount().getOwner();
            limits.stream()
                    .map(this::toAccountBalanceLimitsResult)
                    .forEach(data.getAccountLimits()::add);
        }
        data.setUser(usersApiHelper.toUser(user));
        return data;
    }

    /**
     * Generic so that AccountBalanceLimitsResult and GeneralAccountBalanceLimitsResult share one
     * filling routine. The type must be instantiable through ClassHelper. The upper limit is
     * copied only when it is non-null, which leaves the result's own default in place otherwise.
     * The credit limit is always copied as is.
     */
    private <R extends AccountBalanceLimitsResult> R newResult(Class<R> type, AccountBalanceLimitVO vo) {
        R result = ClassHelper.instantiate(type);
        result.setAccount(accountsApiHelper.toAccountWithCurrency(vo.getAccount()));
        result.setCreditLimit(vo.getCreditLimit());
        result.setCustomCreditLimit(!vo.isCreditLimitFromProduct());
        if (vo.getUpperCreditLimit() != null) {
            result.setUpperCreditLimit(vo.getUpperCreditLimit());
        }
        result.setCustomUpperCreditLimit(!vo.isUpperCreditLimitFromProduct());
        return result;
    }

    /**
     * Applies the same "from product" to "custom" inversion as the current limits, so each history
     * entry reads the same way as the live values.
     */
    private AccountBalanceLimitsLog toAccountBalanceLimitsLog(AccountBalanceLimitLogVO vo) {
        AccountBalanceLimitsLog log = new AccountBalanceLimitsLog();
        log.setDate(vo.getModifiedAt());
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setComment(vo.getDescription());
        log.setCreditLimit(vo.getCreditLimit());
        log.setCustomCreditLimit(!vo.isCreditLimitFromProduct());
        log.setUpperCreditLimit(vo.getUpperCreditLimit());
        log.setCustomUpperCreditLimit(!vo.isUpperCreditLimitFromProduct());
        return log;
    }

    /**
     * Produces the plain per-user result, without the owner that the general result adds.
     */
    private AccountBalanceLimitsResult toAccountBalanceLimitsResult(AccountBalanceLimitVO vo) {
        return newResult(AccountBalanceLimitsResult.class, vo);
    }
}
