/*
 * Holds the filters of a user report as typed properties stored in the inherited QueryParameters
 * state, with each getter and its setter passing the same static constant to the inherited get and
 * set. The report type, groups, broker, single date, date period, set of accounts, include-user
 * flag, detail level and set of transfer filters are independent of one another. No setter checks
 * or clears another, so working out a combination such as a date together with a date period is
 * left to whoever reads the query.
 */
package org.alnovel.model.system.reports;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;

/**
 * The filters of a report about users.
 */
public class UserReportQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ReportType, UserReportQuery> TYPE = new BasicProperty<ReportType, UserReportQuery>(
            "type", ReportType.class, UserReportQuery.class);
    public static final SetProperty<BasicGroupVO, UserReportQuery> GROUPS = new SetProperty<BasicGroupVO, UserReportQuery>(
            "groups", BasicGroupVO.class, UserReportQuery.class);
    public static final BasicProperty<UserVO, UserReportQuery> BROKER = new BasicProperty<UserVO, UserReportQuery>(
            "broker", UserVO.class, UserReportQuery.class);
    /**
     * DATE holds one instant while DATE_PERIOD holds a range; both may be set at once, since
     * nothing here makes them exclusive.
     */
    public static final BasicProperty<DateTime, UserReportQuery> DATE = new BasicProperty<DateTime, UserReportQuery>(
            "date", DateTime.class, UserReportQuery.class);
    public static final BasicProperty<DatePeriodDTO, UserReportQuery> DATE_PERIOD = new BasicProperty<DatePeriodDTO, UserReportQuery>(
            "datePeriod", DatePeriodDTO.class, UserReportQuery.class);
    /**
     * ACCOUNT_TYPE holds a set of AccountVO values, so getAccountType yields a Set<AccountVO>.
     */
    public static final SetProperty<AccountVO, UserReportQuery> ACCOUNT_TYPE = new SetProperty<AccountVO, UserReportQuery>(
            "accountType", AccountVO.class, UserReportQuery.class);
    /**
     * INCLUDE_USER has no trailing false argument, and getIncludeUser returns the boxed Boolean
     * without unboxing, so a null value reaches the caller as null.
     */
    public static final BasicProperty<Boolean, UserReportQuery> INCLUDE_USER = new BasicProperty<Boolean, UserReportQuery>(
            "includeUser", Boolean.class, UserReportQuery.class);
    /**
     * The detail level is one of the two TransactionsReportDetail constants, SUMMARY or
     * SUMMARY_TRANSACTIONS.
     */
    public static final BasicProperty<TransactionsReportDetail, UserReportQuery> DETAILS_LEVEL = new BasicProperty<TransactionsReportDetail, UserReportQuery>(
            "detailsLevel", TransactionsReportDetail.class, UserReportQuery.class);
    /**
     * Transfer filters are a set of PaymentTransferTypeQuery objects, not TransferTypeVO values as
     * in SystemReportQuery.
     */
    public static final SetProperty<PaymentTransferTypeQuery, UserReportQuery> TRANSFER_FILTERS = new SetProperty<PaymentTransferTypeQuery, UserReportQuery>(
            "transferFilters", PaymentTransferTypeQuery.class, UserReportQuery.class);

    public Set<AccountVO> getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public DatePeriodDTO getDatePeriod() {
        return get(DATE_PERIOD);
    }

    public TransactionsReportDetail getDetailsLevel() {
        return get(DETAILS_LEVEL);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    /**
     * Returns the boxed Boolean, unlike the primitive is-getters of the other report query.
     */
    public Boolean getIncludeUser() {
        return get(INCLUDE_USER);
    }

    public Set<PaymentTransferTypeQuery> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    public ReportType getType() {
        return get(TYPE);
    }

    public void setAccountType(final Set<AccountVO> accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        set(DATE_PERIOD, datePeriod);
    }

    public void setDetailsLevel(final TransactionsReportDetail detailsLevel) {
        set(DETAILS_LEVEL, detailsLevel);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setIncludeUser(final Boolean includeUser) {
        set(INCLUDE_USER, includeUser);
    }

    public void setTransferFilters(final Set<PaymentTransferTypeQuery> transferFilters) {
        set(TRANSFER_FILTERS, transferFilters);
    }

    public void setType(final ReportType type) {
        set(TYPE, type);
    }
}
