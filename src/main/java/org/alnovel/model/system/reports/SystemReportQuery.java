/*
 * Carries the filters and section switches of the system report as typed properties held in the
 * inherited QueryParameters state, not in fields of its own. The static property constants act as
 * keys: each getter passes one to the inherited get and each setter passes the same one to the
 * inherited set, so a getter and its setter reach the same value. Period, groups, currency and
 * transfer types narrow the report, while the nine boolean properties pick its sections. No setter
 * checks or clears another, and no call order is needed.
 */
package org.alnovel.model.system.reports;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * The filters and sections of the system report.
 */
public class SystemReportQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant gives a property name and records its value class and owning class, so get and
     * set are typed at compile time: get(PERIOD) yields a PeriodPreselectorOptionData without a
     * cast.
     */
    public static final BasicProperty<PeriodPreselectorOptionData, SystemReportQuery> PERIOD = new BasicProperty<PeriodPreselectorOptionData, SystemReportQuery>(
            "period", PeriodPreselectorOptionData.class, SystemReportQuery.class);
    /**
     * GROUPS is a SetProperty, so getGroups and setGroups deal in a Set<BasicGroupVO> rather than
     * a single group.
     */
    public static final SetProperty<BasicGroupVO, SystemReportQuery> GROUPS = new SetProperty<BasicGroupVO, SystemReportQuery>(
            "groups", BasicGroupVO.class, SystemReportQuery.class);
    /**
     * Currency is a single value, unlike groups and transfer types, which are sets.
     */
    public static final BasicProperty<CurrencyVO, SystemReportQuery> CURRENCY = new BasicProperty<CurrencyVO, SystemReportQuery>(
            "currency", CurrencyVO.class, SystemReportQuery.class);
    public static final SetProperty<TransferTypeVO, SystemReportQuery> TRANSFER_TYPES = new SetProperty<TransferTypeVO, SystemReportQuery>(
            "transferTypes", TransferTypeVO.class, SystemReportQuery.class);
    /**
     * The nine boolean switches all pass false as a trailing constructor argument, and their
     * getters unbox to a primitive boolean, so get must not yield null for any of them.
     */
    public static final BasicProperty<Boolean, SystemReportQuery> USER_GROUP_INFO = new BasicProperty<Boolean, SystemReportQuery>(
            "userGroupInfo", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> NUMBER_LOGINS = new BasicProperty<Boolean, SystemReportQuery>(
            "numberLogins", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> PERCENTAGE_NOT_TRADING = new BasicProperty<Boolean, SystemReportQuery>(
            "percentageNotTrading", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> ADS = new BasicProperty<Boolean, SystemReportQuery>(
            "ads", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> REFERENCES = new BasicProperty<Boolean, SystemReportQuery>(
            "references", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> SYSTEM_ACCOUNTS = new BasicProperty<Boolean, SystemReportQuery>(
            "systemAccounts", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> USER_ACCOUNTS = new BasicProperty<Boolean, SystemReportQuery>(
            "userAccounts", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> EXPENDITURE = new BasicProperty<Boolean, SystemReportQuery>(
            "expenditure", Boolean.class, SystemReportQuery.class, false);
    public static final BasicProperty<Boolean, SystemReportQuery> INCOME = new BasicProperty<Boolean, SystemReportQuery>(
            "income", Boolean.class, SystemReportQuery.class, false);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public PeriodPreselectorOptionData getPeriod() {
        return get(PERIOD);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    /**
     * Unboxes the Boolean that get returns; the note on USER_GROUP_INFO about null applies to each
     * is-getter here.
     */
    public boolean isAds() {
        return get(ADS);
    }

    public boolean isExpenditure() {
        return get(EXPENDITURE);
    }

    public boolean isIncome() {
        return get(INCOME);
    }

    public boolean isNumberLogins() {
        return get(NUMBER_LOGINS);
    }

    public boolean isPercentageNotTrading() {
        return get(PERCENTAGE_NOT_TRADING);
    }

    public boolean isReferences() {
        return get(REFERENCES);
    }

    public boolean isSystemAccounts() {
        return get(SYSTEM_ACCOUNTS);
    }

    public boolean isUserAccounts() {
        return get(USER_ACCOUNTS);
    }

    public boolean isUserGroupInfo() {
        return get(USER_GROUP_INFO);
    }

    /**
     * The primitive argument is autoboxed into the Boolean the property holds.
     */
    public void setAds(final boolean ads) {
        set(ADS, ads);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setExpenditure(final boolean expenditure) {
        set(EXPENDITURE, expenditure);
    }

    /**
     * Stores the given set as the groups filter; an empty set or null is passed on as given, with
     * no check here.
     */
    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setIncome(final boolean income) {
        set(INCOME, income);
    }

    public void setNumberLogins(final boolean numberLogins) {
        set(NUMBER_LOGINS, numberLogins);
    }

    public void setPercentageNotTrading(final boolean percentageNotTrading) {
        set(PERCENTAGE_NOT_TRADING, percentageNotTrading);
    }

    /**
     * The period is a preselector option, and this class does not turn it into concrete dates.
     */
    public void setPeriod(final PeriodPreselectorOptionData period) {
        set(PERIOD, period);
    }

    public void setReferences(final boolean references) {
        set(REFERENCES, references);
    }

    public void setSystemAccounts(final boolean systemAccounts) {
        set(SYSTEM_ACCOUNTS, systemAccounts);
    }

    /**
     * Transfer types are TransferTypeVO references held as a set, so several can be chosen at
     * once.
     */
    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }

    public void setUserAccounts(final boolean userAccounts) {
        set(USER_ACCOUNTS, userAccounts);
    }

    public void setUserGroupInfo(final boolean userGroupInfo) {
        set(USER_GROUP_INFO, userGroupInfo);
    }
}
