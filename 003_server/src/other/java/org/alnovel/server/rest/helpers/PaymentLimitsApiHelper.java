/*
 * Translates account payment amount limits between the REST models and the banking service types.
 * There are four limits (per payment, per day, per week, per month), and each one is paired with a
 * flag saying whether its value comes from the product. The REST side exposes the negation of that
 * flag as "custom". Going in, set-limit parameters become a DTO and search parameters become an
 * overview query. Going out, DTOs, VOs and log entries become results, edit data and history, with
 * accounts, users, groups and password input handed to the other helpers, and newResult fills the
 * fields both result types share.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitLogVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentLimitsApi;
import org.alnovel.server.rest.model.AccountPaymentLimitsData;
import org.alnovel.server.rest.model.AccountPaymentLimitsLog;
import org.alnovel.server.rest.model.AccountPaymentLimitsResult;
import org.alnovel.server.rest.model.DataForPaymentLimitsSearch;
import org.alnovel.server.rest.model.GeneralAccountPaymentLimitsResult;
import org.alnovel.server.rest.model.SetAccountPaymentLimits;
import org.alnovel.server.rest.model.UserAccountPaymentLimitsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentLimitsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private UserService userService;
    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * setAccountPaymentLimits must not be null. Each FromProduct flag is the negation of
     * Boolean.TRUE.equals on its custom flag. For example, customAmountPerDayLimit = null gives
     * maxPerDayLimitFromProduct = true, and only TRUE gives false. The amounts are copied even
     * when the flag points at the product. The account is resolved from the user and account type
     * parameters, and the comment becomes the description.
     */
    public AccountPaymentAmountLimitDTO toAccountPaymentAmountLimitDTO(PaymentLimitsApi.SetAccountPaymentLimitsParams params) {
        SetAccountPaymentLimits set = params.setAccountPaymentLimits;
        AccountPaymentAmountLimitDTO dto = new AccountPaymentAmountLimitDTO();
        dto.setAccount(accountsApiHelper.toAccountVO(params.user, params.accountType));
        dto.setConfirmationPassword(params.confirmationPassword);
        dto.setMaxLimit(set.getAmountLimit());
        dto.setMaxLimitFromProduct(!Boolean.TRUE.equals(set.getCustomAmountLimit()));
        dto.setMaxPerDayLimit(set.getAmountPerDayLimit());
        dto.setMaxPerDayLimitFromProduct(!Boolean.TRUE.equals(set.getCustomAmountPerDayLimit()));
        dto.setMaxPerWeekLimit(set.getAmountPerWeekLimit());
        dto.setMaxPerWeekLimitFromProduct(!Boolean.TRUE.equals(set.getCustomAmountPerWeekLimit()));
        dto.setMaxPerMonthLimit(set.getAmountPerMonthLimit());
        dto.setMaxPerMonthLimitFromProduct(!Boolean.TRUE.equals(set.getCustomAmountPerMonthLimit()));
        dto.setDescription(set.getComment());
        return dto;
    }

    /**
     * The account owner is cast to UserVO, so any other owner type throws ClassCastException. Each
     * custom flag is the negation of the DTO's FromProduct flag. The product limits come from the
     * data holder, separately from the account's own values.
     */
    public AccountPaymentLimitsData toAccountPaymentAmountLimitsData(UserAccountPaymentAmountLimitData data) {
        AccountPaymentLimitsData limits = new AccountPaymentLimitsData();
        AccountPaymentAmountLimitDTO dto = data.getDto();
        limits.setAccount(accountsApiHelper.toAccountWithCurrency(dto.getAccount(), dto.getCurrency()));
        limits.setUser(usersApiHelper.toUser((UserVO) data.getDto().getAccount().getOwner()));
        limits.setEditable(data.isEditable());
        limits.setAmountLimit(dto.getMaxLimit());
        limits.setCustomAmountLimit(!dto.isMaxLimitFromProduct());
        limits.setAmountPerDayLimit(dto.getMaxPerDayLimit());
        limits.setCustomAmountPerDayLimit(!dto.isMaxPerDayLimitFromProduct());
        limits.setAmountPerWeekLimit(dto.getMaxPerWeekLimit());
        limits.setCustomAmountPerWeekLimit(!dto.isMaxPerWeekLimitFromProduct());
        limits.setAmountPerMonthLimit(dto.getMaxPerMonthLimit());
        limits.setCustomAmountPerMonthLimit(!dto.isMaxPerMonthLimitFromProduct());
        limits.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        limits.setProductAmountLimit(data.getProductsMaxLimit());
        limits.setProductAmountPerDayLimit(data.getProductsMaxPerDayLimit());
        limits.setProductAmountPerWeekLimit(data.getProductsMaxPerWeekLimit());
        limits.setProductAmountPerMonthLimit(data.getProductsMaxPerMonthLimit());
        // A null log list gives an empty history. Otherwise the entries are appended in list order
        // to the list returned by getHistory(), which must already exist.
        CollectionHelper.orEmpty(data.getAccountPaymentAmountLimitLogs()).stream().map(this::toAccountPaymentAmountLimitsLog).forEach(limits.getHistory()::add);
        return limits;
    }

    /**
     * Each optional string id becomes a VO through voFromString, and null group or broker lists
     * become empty sets, with duplicates collapsing. Each personalized flag is passed as given and
     * may be null. Its matching decimal range is converted by apiHelper.
     */
    public AccountPaymentAmountLimitsOverviewQuery toAccountPaymentAmountLimitsOverviewQuery(PaymentLimitsApi.SearchAccountPaymentLimitsParams params) {
        AccountPaymentAmountLimitsOverviewQuery query = apiHelper.newQuery(AccountPaymentAmountLimitsOverviewQuery.class, params.page, params.pageSize, params.skipTotalCount);
        query.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        query.setAccountType(ModelHelper.voFromString(AccountTypeVO.class, params.accountType));
        query.setChangedBy(ModelHelper.voFromString(UserVO.class, params.by));
        query.setGroups(CollectionHelper.orEmpty(params.groups).stream().map(g -> ModelHelper.voFromString(BasicGroupVO.class, g)).collect(Collectors.toSet()));
        query.setBrokers(CollectionHelper.orEmpty(params.brokers).stream().map(b -> ModelHelper.voFromString(UserVO.class, b)).collect(Collectors.toSet()));
        query.setUser(ModelHelper.voFromString(UserVO.class, params.user));
        query.setPersonalizedMaxLimit(params.customAmountLimit);
        query.setMaxLimitRange(apiHelper.toDecimalRangeDTO(params.customAmountLimitRange));
        query.setPersonalizedMaxPerDayLimit(params.customAmountPerDayLimit);
        query.setMaxPerDayLimitRange(apiHelper.toDecimalRangeDTO(params.customAmountPerDayLimitRange));
        query.setPersonalizedMaxPerWeekLimit(params.customAmountPerWeekLimit);
        query.setMaxPerWeekLimitRange(apiHelper.toDecimalRangeDTO(params.customAmountPerWeekLimitRange));
        query.setPersonalizedMaxPerMonthLimit(params.customAmountPerMonthLimit);
        query.setMaxPerMonthLimitRange(apiHelper.toDecimalRangeDTO(params.customAmountPerMonthLimitRange));
        return query;
    }

    /**
     * Each null source list becomes empty through orEmpty. The converted items are appended to the
     * lists that the result's getters return.
     */
    public DataForPaymentLimitsSearch toDataForPaymentAmountLimitsSearch(AccountLimitsOverviewData data) {
        DataForPaymentLimitsSearch result = new DataForPaymentLimitsSearch();
        CollectionHelper.orEmpty(data.getManagedGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getUserAccountTypes()).stream().map(accountsApiHelper::toAccountType).forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat).forEach(result.getExportFormats()::add);
        return result;
    }

    /**
     * Adds the account owner, cast to UserVO, on top of the shared fields from newResult.
     */
    public GeneralAccountPaymentLimitsResult toGeneralAccountPaymentAmountLimitsResult(AccountPaymentAmountLimitVO vo) {
        GeneralAccountPaymentLimitsResult result = newResult(GeneralAccountPaymentLimitsResult.class, vo);
        result.setUser(usersApiHelper.toUser((UserVO) vo.getAccount().getOwner()));
        return result;
    }

    /**
     * With no limits there is no account to read an owner from, so the user is located from
     * userStr through userService. Otherwise only the owner of the first limit's account is used
     * and userStr is ignored. For example, two limits give two entries and the first one's owner,
     * and the other owners are not checked.
     */
    public UserAccountPaymentLimitsListData toUserAccountPaymentAmountLimitsListData(String userStr, List<AccountPaymentAmountLimitVO> limits) {
        UserAccountPaymentLimitsListData data = new UserAccountPaymentLimitsListData();
        UserVO user = null;
        if (CollectionHelper.isEmpty(limits)) {
            user = userService.locate(ModelHelper.voFromString(UserLocatorVO.class, userStr));
        } else {
            user = (UserVO) CollectionHelper.first(limits).getAccount().getOwner();
            limits.stream().map(this::toAccountPaymentLimitsResult).forEach(data.getAccountLimits()::add);
        }
        data.setUser(usersApiHelper.toUser(user));
        return data;
    }

    /**
     * Generic, so both AccountPaymentLimitsResult and its subtype
     * GeneralAccountPaymentLimitsResult share this mapping. The instance is created reflectively
     * by ClassHelper.instantiate. The account is converted with the one-argument overload, which
     * takes no separate currency.
     */
    private <R extends AccountPaymentLimitsResult> R newResult(Class<R> type, AccountPaymentAmountLimitVO vo) {
        R result = ClassHelper.instantiate(type);
        result.setAccount(accountsApiHelper.toAccountWithCurrency(vo.getAccount()));
        result.setAmountLimit(vo.getMaxLimit());
        result.setCustomAmountLimit(!vo.isMaxLimitFromProduct());
        result.setAmountPerDayLimit(vo.getMaxPerDayLimit());
        result.setCustomAmountPerDayLimit(!vo.isMaxPerDayLimitFromProduct());
        result.setAmountPerWeekLimit(vo.getMaxPerWeekLimit());
        result.setCustomAmountPerWeekLimit(!vo.isMaxPerWeekLimitFromProduct());
        result.setAmountPerMonthLimit(vo.getMaxPerMonthLimit());
        result.setCustomAmountPerMonthLimit(!vo.isMaxPerMonthLimitFromProduct());
        return result;
    }

    /**
     * Builds one history row: modification date, author, description as comment, and the four
     * limits with their custom flags as recorded in that log entry.
     */
    private AccountPaymentLimitsLog toAccountPaymentAmountLimitsLog(AccountPaymentAmountLimitLogVO vo) {
        AccountPaymentLimitsLog log = new AccountPaymentLimitsLog();
        log.setDate(vo.getModifiedAt());
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setComment(vo.getDescription());
        log.setAmountLimit(vo.getMaxLimit());
        log.setCustomAmountLimit(!vo.isMaxLimitFromProduct());
        log.setAmountPerDayLimit(vo.getMaxPerDayLimit());
        log.setCustomAmountPerDayLimit(!vo.isMaxPerDayLimitFromProduct());
        log.setAmountPerWeekLimit(vo.getMaxPerWeekLimit());
        log.setCustomAmountPerWeekLimit(!vo.isMaxPerWeekLimitFromProduct());
        log.setAmountPerMonthLimit(vo.getMaxPerMonthLimit());
        log.setCustomAmountPerMonthLimit(!vo.isMaxPerMonthLimitFromProduct());
        return log;
    }

    /**
     * Serves as the mapper for the stream in toUserAccountPaymentAmountLimitsListData. Unlike the
     * general result, it carries no owner, since the list data holds the user once.
     */
    private AccountPaymentLimitsResult toAccountPaymentLimitsResult(AccountPaymentAmountLimitVO vo) {
        return newResult(AccountPaymentLimitsResult.class, vo);
    }

}
