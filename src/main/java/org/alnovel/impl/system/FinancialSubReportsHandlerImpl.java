/*
 * Builds the financial part of a system report: opening and closing balances for each system
 * account and, for each user account type, for the selected user groups. getSubReports checks the
 * query flags, gathers rows of SystemReportFirstAndLastDayVO and turns each list into a table
 * through createFirstAndLastDayTable. System account balances come from the account service at the
 * period's begin and end dates. User account type balances are rebuilt by summing transfers in one
 * QueryDSL query, with group membership judged at the end of the summed range. The
 * conversionHandler, groupsHandler, session data and base member query come from
 * SubReportsHandlerImpl.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.NumberExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link FinancialSubReportsTestableHandler}
 */
@Component
public class FinancialSubReportsHandlerImpl extends SubReportsHandlerImpl implements FinancialSubReportsTestableHandler {

    @Autowired
    private AccountServiceLocal accountService;

    /**
     * Passing a null begin removes the lower date bound, so the sum covers every transfer before
     * the date and gives the balance of that account type for the groups at that moment, not a
     * movement over a period.
     */
    @Override
    public CurrencyAmountDTO getBalanceForUserAccountType(UserAccountType accountType, Set<? extends Group> groups, Date date) {
        return getBalanceForUserAccountType(accountType, groups, null, date);
    }

    @Override
    public Map<String, ReportParameters> getSubReports(SystemReportQuery query) {
        // The systemAccounts entry is added whenever its flag is set, even when a missing
        // permission leaves it with no rows, while the userAccounts entry is left out when it has
        // no rows, so callers must not expect both keys.
        Map<String, ReportParameters> result = new HashMap<String, ReportParameters>();

        if (query.isSystemAccounts()) {
            result.put("systemAccounts", getSystemAccountsSubReport(query));
        }

        if (query.isUserAccounts()) {
            final ReportParameters userAccountsSubReport = getUserAccountsSubReport(query);
            if (userAccountsSubReport != null) {
                result.put("userAccounts", userAccountsSubReport);
            }
        }

        return result;

    }

    /**
     * Pairs the transfer sum with the currency of the account type; begin may be null for no lower
     * bound, and end is exclusive.
     */
    private CurrencyAmountDTO getBalanceForUserAccountType(final UserAccountType accountType, final Set<? extends Group> groups, Date begin, Date end) {

        CurrencyAmountDTO dto = new CurrencyAmountDTO();
        dto.setAmount(sumUserTransfers(accountType, groups, begin, end));
        dto.setCurrency(conversionHandler.convert(CurrencyVO.class, accountType.getCurrency()));
        return dto;
    }

    private List<SystemReportFirstAndLastDayVO> getSystemAccountsData(final SystemReportQuery query) {
        // Without the flag or the view permission the table gets an empty list instead of an
        // error.
        if (!query.isSystemAccounts() || !hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW)) {
            return Collections.emptyList();
        }

        final Date begin = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.BEGIN);
        final Date end = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.END);
        // One row per system account, each needing two balance lookups, one at begin and one at
        // end.
        return accountService.list(SystemAccountOwner.instance()).stream().map((account) -> toSystemReportFirstAndLastDayVO(account, begin, end)).collect(Collectors.toList());
    }

    private ReportParameters getSystemAccountsSubReport(final SystemReportQuery query) {

        final List<SystemReportFirstAndLastDayVO> systemAccounts = getSystemAccountsData(query);
        return createFirstAndLastDayTable(query, systemAccounts, SystemKeys.Reports.SYSTEM_SYSTEM_ACCOUNTS);
    }

    private List<SystemReportFirstAndLastDayVO> getUserAccountsData(final SystemReportQuery query) {

        List<SystemReportFirstAndLastDayVO> result = new ArrayList<SystemReportFirstAndLastDayVO>();

        if (!query.isUserAccounts() || !hasPermission(Permission.USER_ACCOUNTS_VIEW)) {
            return result;
        }

        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        Date begin = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.BEGIN);
        Date end = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.END);

        // Only account types granted by the session's products become rows, in the order of that
        // list.
        List<UserAccountType> accountTypes = getSessionData().getProducts().userManagement().getUserAccountsAccess();
        for (UserAccountType accountType : accountTypes) {

            SystemReportFirstAndLastDayVO item = new SystemReportFirstAndLastDayVO();
            item.setLabel(message(SystemKeys.Reports.SYSTEM_USER_ACCOUNT_BALANCE, accountType));

            // The opening balance is the sum of everything before begin, and the closing balance
            // is that opening figure plus the movement in [begin, end): an opening of 100 and a
            // period sum of -30 give 70. Each call judges group membership at its own end date, so
            // the opening uses membership at begin and the movement uses membership at end.
            CurrencyAmountDTO first = getBalanceForUserAccountType(accountType, groups, null, begin);
            item.setFirst(first);
            CurrencyAmountDTO last = getBalanceForUserAccountType(accountType, groups, begin, end);
            last.setAmount(last.getAmount().add(first.getAmount()));
            item.setLast(last);
            result.add(item);

        }
        return result;
    }

    private ReportParameters getUserAccountsSubReport(final SystemReportQuery query) {

        final List<SystemReportFirstAndLastDayVO> userAccounts = getUserAccountsData(query);

        // Returning null here is what makes getSubReports omit the userAccounts key.
        if (CollectionHelper.isEmpty(userAccounts)) {
            return null;
        }
        ReportParameters subReportParameters = createFirstAndLastDayTable(query, userAccounts, SystemKeys.Reports.SYSTEM_USER_ACCOUNTS);

        return subReportParameters;
    }

    private BigDecimal sumUserTransfers(final UserAccountType accountType, final Set<? extends Group> groups, Date begin, Date end) {

        QTransfer t = QTransfer.transfer;
        // Aliased paths let accounts and users be joined twice, once for the sending side and once
        // for the receiving side.
        QChargebackTransfer cb = new QChargebackTransfer("cb");
        QAccount fa = new QAccount("fa");
        QAccount ta = new QAccount("ta");
        QUser fu = new QUser("fu");
        QUser tu = new QUser("tu");
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // Membership is taken at the instant of end. The period starting there feeds the base
        // member query, and each correlated subquery ties the log row to the sending or the
        // receiving user.
        DatePeriodDTO timePointPeriod = DateHelper.periodBeginningAt(toDateTime(end));
        DBQuery<?> fromUserSubQuery = getBaseMemberQuery(ugl, groups, timePointPeriod, QueryType.DBSUBQUERY).where(ugl.user().eq(fu));
        DBQuery<?> toUserSubQuery = getBaseMemberQuery(ugl, groups, timePointPeriod, QueryType.DBSUBQUERY).where(ugl.user().eq(tu));

        // Money leaving an account of this type counts negative and money arriving counts
        // positive, so a payment of 50 out of such an account plus a payment of 20 into one sum to
        // -30.
        NumberExpression<BigDecimal> amount = new CaseBuilder().when(fa.type().eq(accountType)).then(t.amount.negate()).otherwise(t.amount);

        // The filters drop transfers between two accounts of this type and keep only those whose
        // side of this type belongs to a user in a selected group. They bound the date to begin
        // (inclusive, when given) and end (exclusive), with a condition true for any stored
        // transfer standing in when begin is null. They also drop transfers charged back at or
        // before end, and chargeback transfers themselves. The left joins keep transfers with no
        // user on an account or no chargeback. A sum over no rows is null and becomes zero.
        return BigDecimalHelper.zeroWhenNull(from(t).innerJoin(t.from(), fa).innerJoin(t.to(), ta).leftJoin(fa.user(), fu).leftJoin(ta.user(), tu).leftJoin(t.chargedBackBy(), cb)
                .where(
                        // Either the from or the to is one of the given user account ownerType
                        // But discard internal transfers
                        fa.type().eq(accountType).and(ta.type().eq(accountType)).not(),
                        // Either the from / to is one of the selected groups
                        fa.type().eq(accountType).and(fromUserSubQuery.exists()).or(ta.type().eq(accountType).and(toUserSubQuery.exists())),
                        // Account for the defined time period
                        begin == null ? t.id.isNotNull() : t.date.goe(begin), t.date.before(end),
                        // Discard all transfers that before the end date have been charged back
                        cb.id.isNull().or(cb.date.after(end)),
                        // Discard the chargeback transfers themselves
                        t.nature.ne(TransferNature.CHARGEBACK)
                ).singleResult(amount.sum()));
    }

    /**
     * Unlike user account types, these balances come straight from the account service rather than
     * from summed transfers.
     */
    private SystemReportFirstAndLastDayVO toSystemReportFirstAndLastDayVO(final Account account, Date begin, Date end) {
        SystemReportFirstAndLastDayVO vo = new SystemReportFirstAndLastDayVO();
        vo.setLabel(message(SystemKeys.Reports.SYSTEM_SYSTEM_ACCOUNT_BALANCE, account.getType()));
        vo.setFirst(new CurrencyAmount(account.getCurrency(), accountService.getBalance(account, begin)));
        vo.setLast(new CurrencyAmount(account.getCurrency(), accountService.getBalance(account, end)));
        return vo;
    }

}
