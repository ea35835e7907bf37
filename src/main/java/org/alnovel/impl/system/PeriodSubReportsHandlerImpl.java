package org.alnovel.impl.system;

import com.querydsl.core.types.Projections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QLoginHistoryLog;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

/**
 * Builds the "activity" subreport of the system report: average members over the period, trade
 * totals, number of logins and the percentage not trading.
 */
@Component
public class PeriodSubReportsHandlerImpl extends SubReportsHandlerImpl implements PeriodSubReportsTestableHandler {

	/**
	 * Find the average number of members in the system over a period of time. This is calculated as the number of members in the system at the
	 * beginning and end, plus the number joining and leaving during the period. However we need to be careful to assume that somebody joining
	 * the group today doesn't count as being in the group yesterday! You have to be careful when you type it in. If for example you enter
	 * 01-01-2000 and 31-12-2000, but you have only been in the community since 30-12-2000, then you must treat yourself as having joined the
	 * group at the beginning of 1-1-2001 so do not count yourself in the group (i.e. start the reckoning from today, not yesterday, 1-1-2001).
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public BigDecimal getMembersOverPeriod(final SystemReportQuery query) {
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		final DatePeriodDTO period = query.getPeriod().getPeriod();
		// Obtain the periods at start and end of the period of interest
		final Date periodStart = getPeriodLimitAsDate(query, PeriodLimit.BEGIN);
		final Date periodEnd = getPeriodLimitAsDate(query, PeriodLimit.END);

		// Obtain the period dates in milliseconds
		final long beginInMillis = toDate(period.getBegin()).getTime();
		final long endInMillis = toDate(period.getEnd()).getTime();

		// If begin equals end, periodLength is zero and every divide below throws an
		// ArithmeticException.
		final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
		// (e-b) (the period length) at the end, will be used as the common
		// denominator. Save it to avoid recalculation
		final BigDecimal periodLength = new BigDecimal(endInMillis - beginInMillis);

		// Add the joiners contribution = (e_i-b)/(e-b)
		// The joiners contribution from the "classic" simple term has to be
		// subtracted, see below
		// Let's start with the ones whose login start date is after the period
		// start date
		long sum = getBaseMemberQuery(ugl, groups, period, QueryType.DBQUERY).where(ugl.startDate.gt(periodStart)).singleResult(long.class,
				ugl.startDate.unixTimestamp().sum());
		// sum the start timestamps
		// divide it by the period length(e-b)
		final BigDecimal lateBeginners = new BigDecimal(sum).divide(periodLength, 4, RoundingMode.HALF_UP);

		// Those whose login happened before the periodStart
		// have contributed b*p_j, p_j being the number of users like j
		int count = getBaseMemberQuery(ugl, groups, period, QueryType.DBQUERY).where(ugl.startDate.loe(periodStart)).count();
		// multiply the period beginning to the number of users that existed during the
		// whole period
		final BigDecimal normalBeginners = new BigDecimal(count).multiply(new BigDecimal(beginInMillis)).divide(periodLength,
				4, RoundingMode.HALF_UP);

		// Subtract the leavers contribution = (e-b_l)/(e-b)
		// The leavers contribution from the "classic" simple term has to be added, see below
		// Let's start with the ones who left before the end of the period
		sum = getBaseMemberQuery(ugl, groups, period, QueryType.DBQUERY).where(ugl.endDate.lt(periodEnd)).singleResult(long.class,
				ugl.endDate.unixTimestamp().sum());
		// sum the end timestamps
		// divide it by the period length(e-b)
		final BigDecimal earlyEnders = new BigDecimal(sum).divide(periodLength, 4, RoundingMode.HALF_UP);

		// Those who are still valid at the end of the period
		count = getBaseMemberQuery(ugl, groups, period, QueryType.DBQUERY)
				.where(ugl.endDate.isNull().or(ugl.endDate.goe(periodEnd)))
				.count();
		// multiply the period end to the number of users that exist during the
		// whole period
		final BigDecimal normalEnders = new BigDecimal(count).multiply(new BigDecimal(endInMillis)).divide(periodLength,
				4, RoundingMode.HALF_UP);

		// result = (leavers + remaining) - (joiners + initial members), each weighted over the period length
		final BigDecimal result = earlyEnders.add(normalEnders).subtract(lateBeginners.add(normalBeginners));
		// Each member contributes (end_i - begin_i)/(e - b). Each quotient is rounded to 4
		// decimals, HALF_UP. For example, with a period from 0 to 10 and one member joining at 4
		// who never leaves: 1*10/10 - 4/10 = 0.6.
		return result;
	}

	/**
	 * Finds the number of logins during a period from the beginning of the date interval until it's end
	 */
	@Override
	public int getNumberOfLogins(final SystemReportQuery query) {
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		// Obtain the periods at start and end of the period of interest
		final Date periodStart = getPeriodLimitAsDate(query, PeriodLimit.BEGIN);
		final Date periodEnd = getPeriodLimitAsDate(query, PeriodLimit.END);
		final QLoginHistoryLog lhl = QLoginHistoryLog.loginHistoryLog;
		// Both bounds are exclusive, so a login exactly at periodStart or periodEnd is not
		// counted.
		final DBQuery<?> dbQuery = from(lhl).where(lhl.dateTime.before(periodEnd), lhl.dateTime.after(periodStart));

		// With no groups, logins of all users count. Otherwise only logins made while the user
		// belonged to one of the groups count.
		if (CollectionHelper.isNotEmpty(groups)) {
			final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
			final DBQuery<?> groupSubQuery = subQuery(ugl).where(ugl.group().in(groups), ugl.startDate.loe(lhl.dateTime),
					ugl.endDate.isNull().or(ugl.endDate.gt(lhl.dateTime)), ugl.user().eq(lhl.user()));
			dbQuery.where(groupSubQuery.exists());
		}
		return dbQuery.count();
	}

	/**
	 * Finds the percentage of members in the given groups, active within the period, that did no trades of the specified transfer types during
	 * the period.
	 */
	@Override
	public BigDecimal getPercentageNoTrade(final SystemReportQuery query) {
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		// Obtain the periods at start and end of the period of interest
		final Date periodStart = getPeriodLimitAsDate(query, PeriodLimit.BEGIN);
		final Date periodEnd = getPeriodLimitAsDate(query, PeriodLimit.END);
		final QUserGroupLog ugl = QUserGroupLog.userGroupLog;

		// Members are the distinct users whose membership in the groups overlaps the period at any
		// point.
		final DBQuery<?> numberOfMembersQuery = from(ugl).where(ugl.group().in(groups),
				ugl.startDate.before(periodEnd),
				ugl.endDate.isNull().or(ugl.endDate.after(periodStart)));

		final QTransfer t = QTransfer.transfer;
		final QUserAccount ua = QUserAccount.userAccount;
		final DBQuery<?> tradersSubQuery = subQuery(t, ua);
		final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
		// A transfer that is itself a chargeback has a QChargebackTransfer row with the same id,
		// so notExists drops it.
		final DBQuery<?> chargebackSubQuery = subQuery(cbt)
				.where(cbt.id.eq(t.id));
		// No period filter is applied here. The subquery requires a trade inside both the period
		// and the membership interval, which limits traders to the period.
		final DBQuery<?> tradersQuery = from(ugl).where(ugl.group().in(groups));
		tradersSubQuery.where(
				// make sure it counts as a payment when the 'user' is
				// either 'from' or 'to'
				ua.eq(t.to()).and(ua.user().eq(ugl.user()))
						.or(ua.eq(t.from()).and(ua.user().eq(ugl.user()))),
				// only actual payments (charged or refunded do not count
				// as trading
				t.chargedBackBy().isNull(), chargebackSubQuery.notExists(),
				// transfer date must be in date range
				t.date.isNotNull(), t.date.goe(periodStart), t.date.lt(periodEnd),
				// the user must be in the group at the time of the
				// transaction
				t.date.goe(ugl.startDate),
				ugl.endDate.isNull().or(t.date.lt(ugl.endDate)));

		// only trades of the designated transfer type(s)
		final Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, query.getTransferTypes());
		// With no transfer types given, transfers of every type count as trades.
		if (CollectionHelper.isNotEmpty(transferTypes)) {
			tradersSubQuery.where(t.type().in(transferTypes));
		}
		// The number of members is the CountDistinct of Userids over the UserGroupLog table
		final Long numberOfMembers = numberOfMembersQuery.singleResult(QUserGroupLog.userGroupLog.user().countDistinct());

		// The number of traders is the number of distinct users with at least one trade
		final Long numberOfTraders = tradersQuery.where(tradersSubQuery.exists()).singleResult(ugl.user().countDistinct());

		// With no members the result is null. Example: 40 members and 10 traders give a fraction
		// of 0.25 and a result of 75. It is built from a double and is not rounded.
		if (numberOfMembers != null && numberOfMembers != 0) {
			final Double fraction = (numberOfTraders * (1.0)) / numberOfMembers;
			return new BigDecimal((1 - fraction) * 100);
		}
		return null;
	}

	@Override
	public Map<String, ReportParameters> getSubReports(final SystemReportQuery query) {
		// Returns null, not an empty map, when no result was selected for display.
		final ReportParameters subReport = getPeriodSubReport(query);
		if (subReport != null) {
			return Collections.singletonMap("activity", subReport);
		}
		return null;
	}

	/**
	 * Obtains the number/amount of transfers for expenditure/income of a trade type given the query
	 */
	@Override
	public TransferSummary getTradeResult(final SystemReportQuery query, final TradeType type) {
		final QTransfer t = QTransfer.transfer;
		final QUserAccount ua = QUserAccount.userAccount;
		final DBQuery<?> dbQuery = from(t, ua);
		// Depending on the type, use the account as sender or receiver
		switch (type) {
			case EXPENDITURE:
				dbQuery.where(ua.eq(t.from()));
				break;
			case INCOME:
				dbQuery.where(ua.eq(t.to()));
				break;
		}

		final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
		final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(
				cbt.id.eq(t.id));
		// Exclude the charged-back transfers, as well as chargeback transfers
		dbQuery.where(t.chargedBackBy().isNull(), chargebackSubQuery.notExists());

		// Obtain the period
		final Date periodStart = getPeriodLimitAsDate(query, PeriodLimit.BEGIN);
		final Date periodEnd = getPeriodLimitAsDate(query, PeriodLimit.END);
		// Set the date range that will be used to constrain the Queries
		dbQuery.where(t.date.isNotNull(), t.date.goe(periodStart));
		if (QueryHelper.useParameter(periodEnd)) {
			dbQuery.where(t.date.lt(periodEnd));
		}
		// check whether an account belongs to a group active at the given time
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		// With no groups, transfers of all user accounts are included.
		if (CollectionHelper.isNotEmpty(groups)) {
			final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
			final DBQuery<?> groupSubQuery = subQuery(ugl).where(ugl.group().in(groups),
					ugl.startDate.loe(t.date),
					ugl.endDate.isNull().or(ugl.endDate.gt(t.date)), ugl.user().eq(ua.user()));
			dbQuery.where(groupSubQuery.exists());
		}

		// make sure the account is in the correct type of transfer
		final Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, query.getTransferTypes());
		if (CollectionHelper.isNotEmpty(transferTypes)) {
			dbQuery.where(t.type().in(transferTypes));
		}

		// Absolute amounts are summed. The sum is null when nothing matches, and getData turns
		// that into zero.
		return dbQuery.singleResult(Projections.constructor(TransferSummary.class, t.count(), t.amount.abs().sum()));
	}

	/**
	 * Finds all the results for the period query which can be used in a report, subreport or document
	 */
	private PeriodSubReportsResultData getData(final SystemReportQuery query) {
		final PeriodSubReportsResultData result = new PeriodSubReportsResultData();

		// Set the number of members over the period, whether used in the report or not
		result.setNumberOfMembers(getMembersOverPeriod(query));

		// Set the trade amounts if necessary
		if (query.isExpenditure()) {
			final TransferSummary tradeResult = getTradeResult(query, TradeType.EXPENDITURE);
			final CurrencyAmountDTO grossExp = new CurrencyAmountDTO();
			grossExp.setAmount(BigDecimalHelper.zeroWhenNull(tradeResult.getAmount()));
			grossExp.setCurrency(query.getCurrency());
			result.setGrossExpenditure(grossExp);
			result.setNumberOfOutgoingTransfers(tradeResult.getCount());
		}
		if (query.isIncome()) {
			final TransferSummary tradeResult = getTradeResult(query, TradeType.INCOME);
			final CurrencyAmountDTO grossIncome = new CurrencyAmountDTO();
			grossIncome.setAmount(BigDecimalHelper.zeroWhenNull(tradeResult.getAmount()));
			grossIncome.setCurrency(query.getCurrency());
			result.setGrossIncome(grossIncome);
			result.setNumberOfIncomingTransfers(tradeResult.getCount());
		}

		// Number of logins, if necessary
		if (query.isNumberLogins()) {
			result.setNumberOfLogins(getNumberOfLogins(query));
		}
		// Percentage of users that had no trade
		if (query.isPercentageNotTrading()) {
			result.setPercentageNotTrading(getPercentageNoTrade(query));
		}
		return result;
	}

	/**
	 * Obtain a period report containing the required information as specified in the query
	 */
	private ReportParameters getPeriodSubReport(final SystemReportQuery query) {
		// The data is a PeriodSubReportsResultData
		final PeriodSubReportsResultData data = getData(query);
		final ReportForm dataForm = new ReportForm(data, "systemReportsForm", customFieldValueHandler);
		dataForm.setHeadingMessageKey(SystemKeys.Reports.SYSTEM_RESULTS);

		boolean showAny = false;
		// outgoing transfers
		if (query.isExpenditure()) {
			// These property names must match the getters of PeriodSubReportsResultData.
			dataForm.add(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_GROSS_EXPENDITURE, "grossExpenditure");
			dataForm.add(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_NUMBER_OUTGOING, "numberOfOutgoingTransfers");
			showAny = true;
		}
		if (query.isIncome()) {
			dataForm.add(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_GROSS_INCOME, "grossIncome");
			dataForm.add(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_NUMBER_INCOMING, "numberOfIncomingTransfers");
			showAny = true;
		}
		if (query.isNumberLogins()) {
			dataForm.add(SystemKeys.Reports.SYSTEM_NUMBER_LOGINS, "numberOfLogins");
			showAny = true;
		}
		if (query.isPercentageNotTrading()) {
			dataForm.add(SystemKeys.Reports.SYSTEM_PERCENTAGE_NO_TRADE, "percentageNotTrading");
			showAny = true;
		}

		// The members count is shown only beside at least one other selected result. With none
		// selected, no subreport is built.
		if (showAny) {
			dataForm.add(SystemKeys.Reports.SYSTEM_NUMBER_OF_USERS_OVER_PERIOD, "numberOfMembers");
			return new ReportParameters(dataForm);
		}
		return null;
	}
}
