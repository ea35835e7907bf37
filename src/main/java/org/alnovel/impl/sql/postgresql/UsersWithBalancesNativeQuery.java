/*
 * Builds a native SQL query that lists users with their balance in one account type, or sums those
 * balances into an overview. It can filter by user status, balance range, the dates of the last
 * incoming and outgoing transfers, and the negative-since date. initializeQuery joins the account
 * and sets the balance, sum, count and average expressions. The ordering, projection and summary
 * code reads those fields, so it depends on that method having run first. initialize() resolves
 * the account type, currency, precision and yellow range once, and getOverview either splits
 * totals by balance level or returns one aggregate.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.utils.queryextensions.CustomOperator;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.STransfers;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

public class UsersWithBalancesNativeQuery extends AbstractUserNativeQuery<UserWithBalanceQuery, UserWithBalanceVO> {

    /**
     * Per-account balance computed in SQL by the custom ACCOUNT_BALANCE1 operator on the account
     * id; the filters, ordering, projection and all summaries reuse it.
     */
    private NumberExpression<BigDecimal> balance;
    private DateTimeExpression<Date> negativeSince;
    private Expression<BigDecimal> sum;
    private Expression<Long> count;
    private Expression<Double> avg;
    /**
     * Stays null unless the matching transfer-date filter was given; the projection checks it to
     * decide whether to select and read the transfer date.
     */
    private STransfers itr;
    private STransfers otr;
    /**
     * Doubles as the marker that initialize() has already run.
     */
    private UserAccountType accountType;
    private CurrencyVO currency;
    private int decimalDigits;
    /**
     * Yellow balance bounds; balance levels are computed only when both are set.
     */
    private Integer rangeMin;
    private Integer rangeMax;

    public UsersWithBalancesNativeQuery(final UserWithBalanceQuery params) {
        super(UserWithBalanceVO.class, params);
    }

    public UsersWithBalancesOverview getOverview() {
        final UsersWithBalancesOverview result = new UsersWithBalancesOverview();
        // Ensure that we don't bring unnecessary items
        params.setAddressResult(UserAddressResult.NO_ADDRESSES);
        // Must run before rangeMin and rangeMax are read below.
        initialize();
        final AmountSummaryVO generalSummary;
        // The total is rebuilt from the per-level rows rather than queried again. For example, LOW
        // sum 100 count 2, MEDIUM sum 50 count 1 and HIGH count 0 give sum 150, count 3 and
        // average 50. That is the mean over all accounts, not a mean of the level averages.
        if (rangeMin != null && rangeMax != null) {
            BigDecimal sum = BigDecimal.ZERO;
            BigDecimal average = BigDecimal.ZERO;
            int sumCount = 0;
            final Map<BalanceLevel, AmountSummaryVO> rangeOverview = getRangeSummary();
            result.setOverviewByRange(rangeOverview);
            // Average is calculated using the total count
            for (final AmountSummaryVO summary : rangeOverview.values()) {
                sum = sum.add(summary.getSum());
                sumCount += summary.getCount();
            }
            // The zero-count check avoids dividing by zero when no account matches, and the
            // quotient is rounded to the currency's precision.
            average = BigDecimalHelper.round(sumCount == 0 ? BigDecimal.ZERO : sum.divide(new BigDecimal(sumCount), BigDecimalHelper.MATH_CONTEXT), decimalDigits);
            generalSummary = ModelHelper.amountSummary(sum, average, sumCount, currency);
        } else {
            generalSummary = getGeneralSummary();
        }
        result.setGeneralOverview(generalSummary);
        return result;
    }

    @Override
    protected Expression<UserWithBalanceVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        // Ordering is added here because it needs the balance expression, which initializeQuery
        // has already set by this point.
        applyOrderBy(query);
        return new UserWithBalanceProjection();
    }

    @Override
    protected boolean handlesAccountJoin() {
        return true;
    }

    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        final List<Expression<?>> additionalFrom = super.initializeQuery(query);
        // Runs after the superclass setup and before accountType is read for the join.
        initialize();

        // Filter by user status
        if (QueryHelper.useParameter(params.getUserStatus())) {
            query.where(u.status.in(params.getUserStatus()));
        }

        // Filter by balance
        acct = SAccounts.accounts;
        // The inner join drops users who have no account of the requested type; the next condition
        // also keeps only rows whose account is flagged with an active user.
        query
            .innerJoin(acct)
            .on(acct.userId.eq(u.id).and(acct.accountTypeId.eq(accountType.getId())));
        query.where(acct.userActive.isTrue());
        // Prepare the balance expression
        balance = Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE1, acct.id);
        // The coalesce makes an empty set yield zero instead of null, which matters because
        // getSummary converts these values without null checks.
        sum = balance.sum().coalesce(BigDecimal.ZERO);
        count = balance.count();
        avg = balance.avg().coalesce(0D);
        negativeSince = acct.negativeSince;
        // Each bound is optional and inclusive, so a range with only min 0 keeps balances of 0 and
        // above.
        final Integer min = params.getBalanceRange() == null ? null : params.getBalanceRange().getMin();
        final Integer max = params.getBalanceRange() == null ? null : params.getBalanceRange().getMax();
        if (min != null) {
            query.where(balance.goe(min));
        }
        if (max != null) {
            query.where(balance.loe(max));
        }

        // Filter by last incoming transfer
        final DatePeriodDTO lastIncomingTransfer = params.getLastIncomingTransfer();
        if (lastIncomingTransfer != null && (lastIncomingTransfer.getBegin() != null || lastIncomingTransfer.getEnd() != null)) {
            itr = new STransfers("itr");
            final STransfers itr1 = new STransfers("itr1");
            // Joins only the incoming transfer with the highest id for the account, taken as the
            // latest. Because the join is inner, accounts with no incoming transfer drop out
            // whenever this filter is used.
            query
                .innerJoin(itr)
                .on(
                        itr.toId.eq(acct.id).and(
                                itr.id.eq(new SQLQuery<>().from(itr1)
                                        .where(itr1.toId.eq(acct.id))
                                        .select(itr1.id.max()))));
            filterByDatePeriod(query, lastIncomingTransfer, itr.date);
        }

        // Filter by last outgoing transfer
        final DatePeriodDTO lastOutgoingTransfer = params.getLastOutgoingTransfer();
        if (lastOutgoingTransfer != null && (lastOutgoingTransfer.getBegin() != null || lastOutgoingTransfer.getEnd() != null)) {
            otr = new STransfers("otr");
            final STransfers otr1 = new STransfers("otr1");
            // Same as the incoming case, but matched on the source account.
            query
                .innerJoin(otr)
                .on(
                        otr.fromId.eq(acct.id).and(
                                otr.id.eq(new SQLQuery<>().from(otr1)
                                        .where(otr1.fromId.eq(acct.id))
                                        .select(otr1.id.max()))));
            filterByDatePeriod(query, lastOutgoingTransfer, otr.date);
        }

        // This local shadows the negativeSince field; the filter uses the account column directly.
        final DatePeriodDTO negativeSince = params.getNegativeSince();
        if (negativeSince != null && (negativeSince.getBegin() != null || negativeSince.getEnd() != null)) {
            filterByDatePeriod(query, negativeSince, acct.negativeSince);
        }

        return additionalFrom;
    }

    @Override
    protected void resetQuery() {
        super.resetQuery();
        // The account alias is cleared together with the rest of the query state, and
        // initializeQuery assigns it again.
        acct = null;
    }

    private void applyOrderBy(final SQLQuery<?> query) {
        // With no order given, the highest balances come first.
        final UserWithBalanceOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), UserWithBalanceOrderBy.BALANCE_DESC);
        switch (orderBy) {
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                final boolean descending = orderBy == UserWithBalanceOrderBy.ALPHABETICALLY_DESC;
                applyAlphabeticOrderBy(query, descending);
                break;
            case BALANCE_ASC:
                query.orderBy(balance.asc());
                break;
            case BALANCE_DESC:
                query.orderBy(balance.desc());
                break;
        }
    }

    private AmountSummaryVO getGeneralSummary() {
        ensureQuery();
        // Produces one row of sum, count and average over every account that passes the filters.
        final JpaQueryResult result = createJpaQuery(Projections.tuple(sum, count, avg), null, null);
        final Tuple tuple = (Tuple) doSingleResult(result);
        return getSummary(tuple);
    }

    private Map<BalanceLevel, AmountSummaryVO> getRangeSummary() {
        final SQLQuery<?> query = ensureQuery();
        // This emits a literal GROUP BY 1, which PostgreSQL reads as the first selected column,
        // the balanceLevel CASE below, so there is one row per level.
        query.groupBy(Expressions.template(Integer.class, "1"));
        // With min 0 and max 1000, a balance of -5 is LOW, 0 and 1000 are MEDIUM, and 1001 is
        // HIGH, because both bounds fall into MEDIUM.
        final StringExpression balanceLevel = new CaseBuilder()
            .when(balance.lt(rangeMin)).then(BalanceLevel.LOW.name())
            .when(balance.gt(rangeMax)).then(BalanceLevel.HIGH.name())
            .otherwise(BalanceLevel.MEDIUM.name());
        final Map<BalanceLevel, AmountSummaryVO> overview = new EnumMap<BalanceLevel, AmountSummaryVO>(BalanceLevel.class);
        final JpaQueryResult result = createJpaQuery(Projections.tuple(balanceLevel, sum, count, avg), null, null);
        try (CloseableIterator<Tuple> iterator = doIterate(result)) {
            for (final Tuple tuple : CollectionHelper.iterable(iterator)) {
                // The CASE yields enum names, so valueOf maps each row back to its level.
                final BalanceLevel level = BalanceLevel.valueOf(tuple.get(balanceLevel));
                overview.put(level, getSummary(tuple));
            }
        }
        // Levels with no matching accounts get zero summaries, so the map always holds every
        // BalanceLevel.
        for (final BalanceLevel level : BalanceLevel.values()) {
            if (!overview.containsKey(level)) {
                overview.put(level, ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currency));
            }
        }
        return overview;
    }

    private AmountSummaryVO getSummary(final Tuple tuple) {
        final BigDecimal sum = BigDecimalHelper.round(tuple.get(this.sum), decimalDigits);
        // The SQL average arrives as a Double; it is turned into a BigDecimal and rounded to the
        // currency's decimal digits.
        final BigDecimal avg = BigDecimalHelper.round(new BigDecimal(tuple.get(this.avg)), decimalDigits);
        // The long count is narrowed to int for the summary.
        final int count = tuple.get(this.count).intValue();
        return ModelHelper.amountSummary(sum, avg, count, currency);
    }

    private void initialize() {
        if (accountType != null) {
            // Already initialized
            return;
        }
        // Everything below depends on this account type: its currency supplies both the result
        // currency and the rounding precision.
        accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());
        decimalDigits = accountType.getCurrency().getPrecision();
        final IntegerRangeDTO yellowBalanceRange = params.getYellowBalanceRange();
        rangeMin = yellowBalanceRange == null ? null : yellowBalanceRange.getMin();
        rangeMax = yellowBalanceRange == null ? null : yellowBalanceRange.getMax();
    }

    /**
     * Adds the balance, negative-since date and any joined transfer dates to the user columns,
     * then fills them into each UserWithBalanceVO.
     */
    protected class UserWithBalanceProjection extends AbstractUserProjection {
        private static final long serialVersionUID = 1L;

        public UserWithBalanceProjection() {
            add(balance);
            // Columns are added only for aliases that were joined, which matches the null checks
            // in instantiate.
            if (itr != null) {
                add(itr.date);
            }
            if (otr != null) {
                add(otr.date);
            }
            add(negativeSince);
        }

        @Override
        protected UserWithBalanceVO instantiate() {
            final UserWithBalanceVO user = super.instantiate();
            // The balance is rounded before the level is computed, so the level matches the value
            // shown.
            final BigDecimal actualBalance = BigDecimalHelper.round(get(balance), decimalDigits);
            user.setBalance(actualBalance);
            user.setNegativeSince(conversionHandler.toDateTime(get(negativeSince)));
            if (itr != null) {
                user.setLastIncomingTransferDate(conversionHandler.toDateTime(get(itr.date)));
            }
            if (otr != null) {
                user.setLastOutgoingTransferDate(conversionHandler.toDateTime(get(otr.date)));
            }
            // Determine the balance level
            BalanceLevel level = null;
            // Uses the same boundaries as the SQL CASE in getRangeSummary, so the listing and the
            // overview agree. If either bound is missing, the level stays null.
            if (rangeMin != null && rangeMax != null) {
                if (actualBalance.compareTo(BigDecimal.valueOf(rangeMin)) < 0) {
                    level = BalanceLevel.LOW;
                } else if (actualBalance.compareTo(BigDecimal.valueOf(rangeMax)) > 0) {
                    level = BalanceLevel.HIGH;
                } else {
                    level = BalanceLevel.MEDIUM;
                }
            }
            user.setBalanceLevel(level);
            return user;
        }
    }
}
