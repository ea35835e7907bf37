/*
 * Bean gathering what the system report needs up front: the saved report preferences, the groups
 * and transfer types that can be chosen, the period preselector options, two flags and the current
 * date. Each value is stored under one of the static descriptors and accessed through Bean's get
 * and set. The list properties and the two flags are declared differently: the flags carry an
 * extra false argument and are read as primitive booleans.
 */
package org.alnovel.model.system.reports;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.utils.DateTime;

/**
 * Data for the system report: the saved preferences and the options to filter by.
 */
public class SystemReportData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Saved preferences arrive here as SystemReportPreferencesVO entries in a list, while the
     * editable form is SystemReportPreferencesDTO with its own set-based fields.
     */
    public static final ListProperty<SystemReportPreferencesVO, SystemReportData> PREFERENCES = new ListProperty<SystemReportPreferencesVO, SystemReportData>(
            "preferences", SystemReportPreferencesVO.class, SystemReportData.class);
    public static final ListProperty<BasicGroupVO, SystemReportData> GROUPS = new ListProperty<BasicGroupVO, SystemReportData>(
            "groups", BasicGroupVO.class, SystemReportData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, SystemReportData> TRANSFER_TYPES = new ListProperty<TransferTypeWithCurrencyVO, SystemReportData>(
            "transferTypes", TransferTypeWithCurrencyVO.class, SystemReportData.class);
    public static final ListProperty<PeriodPreselectorOptionData, SystemReportData> PERIOD_PRESELECTOR_OPTIONS = new ListProperty<PeriodPreselectorOptionData, SystemReportData>(
            "periodPreselectorOptions", PeriodPreselectorOptionData.class, SystemReportData.class);
    /**
     * The trailing false passed to this descriptor does not appear on the list properties above.
     * This flag's accessors use primitive boolean, so the getter unboxes whatever get returns, and
     * a null there would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, SystemReportData> ALLOW_MULTIPLE_REPORTS = new BasicProperty<Boolean, SystemReportData>(
            "allowMultipleReports", Boolean.class, SystemReportData.class, false);
    public static final BasicProperty<Boolean, SystemReportData> HAS_USER_ACCOUNTS = new BasicProperty<Boolean, SystemReportData>(
            "hasUserAccounts", Boolean.class, SystemReportData.class, false);
    /**
     * TODAY is supplied as a DateTime value and is not read from a clock here, so the date this
     * bean reports is whatever the sender set.
     */
    public static final BasicProperty<DateTime, SystemReportData> TODAY = new BasicProperty<DateTime, SystemReportData>(
            "today", DateTime.class, SystemReportData.class);

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public List<PeriodPreselectorOptionData> getPeriodPreselectorOptions() {
        return get(PERIOD_PRESELECTOR_OPTIONS);
    }

    public List<SystemReportPreferencesVO> getPreferences() {
        return get(PREFERENCES);
    }

    public DateTime getToday() {
        return get(TODAY);
    }

    public List<TransferTypeWithCurrencyVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    /**
     * Both flag getters use the is prefix because they return primitive boolean, following the
     * JavaBeans convention.
     */
    public boolean isAllowMultipleReports() {
        return get(ALLOW_MULTIPLE_REPORTS);
    }

    public boolean isHasUserAccounts() {
        return get(HAS_USER_ACCOUNTS);
    }

    public void setAllowMultipleReports(final boolean allowMultipleReports) {
        set(ALLOW_MULTIPLE_REPORTS, allowMultipleReports);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setHasUserAccounts(final boolean hasUserAccounts) {
        set(HAS_USER_ACCOUNTS, hasUserAccounts);
    }

    public void setPeriodPreselectorOptions(final List<PeriodPreselectorOptionData> periodPreselectorOptions) {
        set(PERIOD_PRESELECTOR_OPTIONS, periodPreselectorOptions);
    }

    public void setPreferences(final List<SystemReportPreferencesVO> preferences) {
        set(PREFERENCES, preferences);
    }

    public void setToday(final DateTime today) {
        set(TODAY, today);
    }

    public void setTransferTypes(final List<TransferTypeWithCurrencyVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
