/*
 * Editable form of a saved system report selection, extending NamedEntityDTO. Its filters are a
 * set of groups, a single currency and a set of transfer types, and the remaining nine properties
 * are Boolean flags declared with a trailing false. Each accessor reads or writes its static
 * descriptor through Bean's get and set. The flag accessors use primitive boolean, so values are
 * unboxed on read.
 */
package org.alnovel.model.system.reports;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * A saved selection of the filters and sections of the system report.
 */
public class SystemReportPreferencesDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Groups and transfer types are SetProperty values, so under the Set contract a group or type
     * picked twice is held once. The Set type also records no position, unlike the lists offered
     * in SystemReportData.
     */
    public static final SetProperty<BasicGroupVO, SystemReportPreferencesDTO> GROUPS = new SetProperty<BasicGroupVO, SystemReportPreferencesDTO>(
            "groups", BasicGroupVO.class, SystemReportPreferencesDTO.class);
    /**
     * CURRENCY is a single value beside the two sets, so a saved selection names at most one
     * currency.
     */
    public static final BasicProperty<CurrencyVO, SystemReportPreferencesDTO> CURRENCY = new BasicProperty<CurrencyVO, SystemReportPreferencesDTO>(
            "currency", CurrencyVO.class, SystemReportPreferencesDTO.class);
    public static final SetProperty<TransferTypeVO, SystemReportPreferencesDTO> TRANSFER_TYPES = new SetProperty<TransferTypeVO, SystemReportPreferencesDTO>(
            "transferTypes", TransferTypeVO.class, SystemReportPreferencesDTO.class);
    /**
     * Each of the nine flags is declared with a trailing false that CURRENCY's declaration leaves
     * out. Their accessors use primitive boolean, so get's result is unboxed, and a null would
     * throw NullPointerException.
     */
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> USER_GROUP_INFO = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "userGroupInfo", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> NUMBER_LOGINS = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "numberLogins", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> PERCENTAGE_NOT_TRADING = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "percentageNotTrading", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> ADS = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "ads", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> REFERENCES = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "references", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> SYSTEM_ACCOUNTS = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "systemAccounts", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> USER_ACCOUNTS = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "userAccounts", Boolean.class, SystemReportPreferencesDTO.class, false);
    /**
     * EXPENDITURE and INCOME are independent flags, so a selection may turn on either, both or
     * neither.
     */
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> EXPENDITURE = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "expenditure", Boolean.class, SystemReportPreferencesDTO.class, false);
    public static final BasicProperty<Boolean, SystemReportPreferencesDTO> INCOME = new BasicProperty<Boolean, SystemReportPreferencesDTO>(
            "income", Boolean.class, SystemReportPreferencesDTO.class, false);

    /**
     * Accessors are ordered alphabetically rather than by declaration. The getters for the two
     * sets and the currency return whatever get yields for their descriptor, while the flag
     * getters are named isX and return primitives.
     */
    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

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
     * Setters take a primitive boolean, which is autoboxed to Boolean before it is stored under
     * the descriptor, so a flag can never be passed null through these setters.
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

    public void setReferences(final boolean references) {
        set(REFERENCES, references);
    }

    public void setSystemAccounts(final boolean systemAccounts) {
        set(SYSTEM_ACCOUNTS, systemAccounts);
    }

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
