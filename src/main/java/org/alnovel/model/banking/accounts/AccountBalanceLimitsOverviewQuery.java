/*
 * Filters a search over account balance limits. The filters are account type, currency,
 * BalanceLimit, groups, brokers, one user, a user broker, who changed a limit, and decimal ranges
 * for negative and positive limits, plus a customized-only flag. It extends QueryParameters and
 * adds no fields; every accessor passes its static descriptor to the inherited get or set. Groups
 * and brokers are Sets, while user, changedBy and userBroker each hold a single UserVO, so several
 * descriptors share one value type and differ only by name.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Query parameters for searching account balance limits overview.
 */
public class AccountBalanceLimitsOverviewQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, AccountBalanceLimitsOverviewQuery> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, AccountBalanceLimitsOverviewQuery>("accountType", AccountTypeVO.class, AccountBalanceLimitsOverviewQuery.class);
    /**
     * Typed with BalanceLimit, which has no import and so is declared in this same package.
     */
    public static final BasicProperty<BalanceLimit, AccountBalanceLimitsOverviewQuery> BALANCE_LIMIT = new BasicProperty<BalanceLimit, AccountBalanceLimitsOverviewQuery>("balanceLimit", BalanceLimit.class, AccountBalanceLimitsOverviewQuery.class);
    /**
     * A Set of UserVO, while USER_BROKER holds one UserVO. The two are kept under separate
     * descriptors with different names.
     */
    public static final SetProperty<UserVO, AccountBalanceLimitsOverviewQuery> BROKERS = new SetProperty<UserVO, AccountBalanceLimitsOverviewQuery>("brokers", UserVO.class, AccountBalanceLimitsOverviewQuery.class);
    /**
     * Another single UserVO filter, told apart from USER and USER_BROKER only by its descriptor.
     * Pointing a setter at the wrong one would move the filter to another role without any error.
     */
    public static final BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery> CHANGED_BY = new BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery>("changedBy", UserVO.class, AccountBalanceLimitsOverviewQuery.class);
    public static final BasicProperty<CurrencyVO, AccountBalanceLimitsOverviewQuery> CURRENCY = new BasicProperty<CurrencyVO, AccountBalanceLimitsOverviewQuery>("currency", CurrencyVO.class, AccountBalanceLimitsOverviewQuery.class);
    public static final SetProperty<BasicGroupVO, AccountBalanceLimitsOverviewQuery> GROUPS = new SetProperty<BasicGroupVO, AccountBalanceLimitsOverviewQuery>("groups", BasicGroupVO.class, AccountBalanceLimitsOverviewQuery.class);
    /**
     * Each limit sign has its own DecimalRangeDTO, set independently, so a query may bound only
     * negative limits, only positive ones, both or neither.
     */
    public static final BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery> NEGATIVE_LIMIT_RANGE = new BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery>("negativeLimitRange", DecimalRangeDTO.class, AccountBalanceLimitsOverviewQuery.class);
    /**
     * Unlike the other Boolean properties in this package, this one gets no extra false argument.
     * Its getter returns the wrapper Boolean rather than boolean, so the value from get is handed
     * back without unboxing; test it with Boolean.TRUE.equals rather than as a primitive.
     */
    public static final BasicProperty<Boolean, AccountBalanceLimitsOverviewQuery> ONLY_CUSTOMIZED_LIMITS = new BasicProperty<Boolean, AccountBalanceLimitsOverviewQuery>("onlyCustomizedLimits", Boolean.class, AccountBalanceLimitsOverviewQuery.class);
    public static final BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery> POSITIVE_LIMIT_RANGE = new BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery>("positiveLimitRange", DecimalRangeDTO.class, AccountBalanceLimitsOverviewQuery.class);
    public static final BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery> USER = new BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery>("user", UserVO.class, AccountBalanceLimitsOverviewQuery.class);
    public static final BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery> USER_BROKER = new BasicProperty<UserVO, AccountBalanceLimitsOverviewQuery>("userBroker", UserVO.class, AccountBalanceLimitsOverviewQuery.class);

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public BalanceLimit getBalanceLimit() {
        return get(BALANCE_LIMIT);
    }

    public void setBalanceLimit(final BalanceLimit balanceLimit) {
        set(BALANCE_LIMIT, balanceLimit);
    }

    public Set<UserVO> getBrokers() {
        return get(BROKERS);
    }

    public void setBrokers(final Set<UserVO> brokers) {
        set(BROKERS, brokers);
    }

    public UserVO getChangedBy() {
        return get(CHANGED_BY);
    }

    public void setChangedBy(final UserVO changedBy) {
        set(CHANGED_BY, changedBy);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public DecimalRangeDTO getNegativeLimitRange() {
        return get(NEGATIVE_LIMIT_RANGE);
    }

    public void setNegativeLimitRange(final DecimalRangeDTO negativeLimitRange) {
        set(NEGATIVE_LIMIT_RANGE, negativeLimitRange);
    }

    /**
     * Returns the wrapper type unchanged, matching how ONLY_CUSTOMIZED_LIMITS is declared.
     */
    public Boolean getOnlyCustomizedLimits() {
        return get(ONLY_CUSTOMIZED_LIMITS);
    }

    public void setOnlyCustomizedLimits(final Boolean onlyCustomizedLimits) {
        set(ONLY_CUSTOMIZED_LIMITS, onlyCustomizedLimits);
    }

    /**
     * The positive-side range, read independently of the negative one.
     */
    public DecimalRangeDTO getPositiveLimitRange() {
        return get(POSITIVE_LIMIT_RANGE);
    }

    public void setPositiveLimitRange(final DecimalRangeDTO positiveLimitRange) {
        set(POSITIVE_LIMIT_RANGE, positiveLimitRange);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    /**
     * A single UserVO, distinct from the BROKERS set.
     */
    public UserVO getUserBroker() {
        return get(USER_BROKER);
    }

    public void setUserBroker(final UserVO userBroker) {
        set(USER_BROKER, userBroker);
    }
}
