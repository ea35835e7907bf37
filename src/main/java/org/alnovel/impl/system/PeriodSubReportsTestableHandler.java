package org.alnovel.impl.system;

import java.math.BigDecimal;

import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.model.system.reports.SystemReportQuery;

/**
 * Exposes the individual period calculations so they can be called on their own, apart from
 * getSubReports. Trade results cover [begin, end), leaving out charged-back transfers and
 * chargebacks themselves.
 */
public interface PeriodSubReportsTestableHandler extends PeriodSubReportsHandler {
    /**
     * Find the average number of members in the system over a period of time.
     * This is calculated as the number of members in the system at the
     * beginning and end, plus the number joining and leaving during the period.
     * However we need to be careful to assume that somebody joining the group
     * today doesn't count as being in the group yesterday! You have to be
     * careful when you type it in. If for example you enter 1-1-2000 and
     * 31-12-2000, but you have only been in the community since 30-12-2000,
     * then you must treat yourself as having joined the group at the beginning
     * of 1-1-2001 so do not count yourself in the group (i.e. start the
     * reckoning from today, not yesterday, 1-1-2001).
     */
    BigDecimal getMembersOverPeriod(SystemReportQuery query);

    /**
     * Finds the number of logins during a period from the beginning of the date
     * interval until it's end
     */
    int getNumberOfLogins(SystemReportQuery query);

    /**
     * Finds the percentage of members in the given groups, active within the
     * period, that did no trades of the specified transfer types during the
     * period.
     */
    BigDecimal getPercentageNoTrade(SystemReportQuery query);

    /**
     * Obtains the number/amount of transfers for expenditure/income of a trade
     * type given the query
     */
    TransferSummary getTradeResult(SystemReportQuery query, TradeType type);

}
