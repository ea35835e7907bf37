/*
 * Collects what the home page of a logged-in user shows into one transport object: home content,
 * license, last login time, accounts with their status, dashboard actions, per-link counters,
 * three lists of password types and a pending security-question flag. Each value is kept behind a
 * static property descriptor and read or written with the inherited get and set. The accessors are
 * listed alphabetically, not in field order. Lists and the counter map come back exactly as set,
 * and only the security-question flag is exposed as a primitive boolean.
 */
package org.alnovel.model.users.users;

import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.utils.DateTime;

/**
 * Data shown in the home page of a logged user.
 */
public class HomeData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Home content and license are single objects, not lists, so one home page carries at most one
     * of each.
     */
    public static final BasicProperty<HomeContentVO, HomeData> HOME_CONTENT = new BasicProperty<HomeContentVO, HomeData>("homeContent", HomeContentVO.class,
            HomeData.class);
    public static final BasicProperty<LicenseVO, HomeData> LICENSE = new BasicProperty<LicenseVO, HomeData>("license", LicenseVO.class, HomeData.class);
    public static final BasicProperty<DateTime, HomeData> LAST_LOGIN = new BasicProperty<DateTime, HomeData>("lastLogin", DateTime.class, HomeData.class);
    public static final ListProperty<AccountWithStatusVO, HomeData> ACCOUNTS = new ListProperty<AccountWithStatusVO, HomeData>("accounts", AccountWithStatusVO.class,
            HomeData.class);
    public static final ListProperty<DashboardAction, HomeData> DASHBOARD_ACTIONS = new ListProperty<DashboardAction, HomeData>("dashboardActions",
            DashboardAction.class, HomeData.class);
    /**
     * A MapProperty keyed by DashboardStatusLinkType with Integer counts, so a link type missing
     * from the map and one mapped to 0 are different states. For example,
     * getDashboardStatusCounters().get(type) gives null for a missing type and 0 for a zero count,
     * so callers unboxing the result to int must check for null first.
     */
    public static final MapProperty<DashboardStatusLinkType, Integer, HomeData> DASHBOARD_STATUS_COUNTERS =
            new MapProperty<DashboardStatusLinkType, Integer, HomeData>("dashboardStatusCounters", DashboardStatusLinkType.class, Integer.class, HomeData.class);
    /**
     * Built with false as its last argument. isPendingSecurityQuestion returns a primitive
     * boolean, unboxing get's result, and setPendingSecurityQuestion takes a primitive, so null
     * cannot be stored through it.
     */
    public static final BasicProperty<Boolean, HomeData> PENDING_SECURITY_QUESTION = new BasicProperty<Boolean, HomeData>("pendingSecurityQuestion", Boolean.class,
            HomeData.class, false);
    /**
     * Pending, expired and reset passwords are three separate PasswordTypeVO lists. Nothing in
     * this class stops one type from appearing in more than one of them, and nothing sorts them.
     */
    public static final ListProperty<PasswordTypeVO, HomeData> PENDING_PASSWORDS = new ListProperty<PasswordTypeVO, HomeData>("pendingPasswords",
            PasswordTypeVO.class, HomeData.class);
    public static final ListProperty<PasswordTypeVO, HomeData> EXPIRED_PASSWORDS = new ListProperty<PasswordTypeVO, HomeData>("expiredPasswords",
            PasswordTypeVO.class, HomeData.class);
    public static final ListProperty<PasswordTypeVO, HomeData> RESET_PASSWORDS = new ListProperty<PasswordTypeVO, HomeData>("resetPasswords", PasswordTypeVO.class,
            HomeData.class);

    public List<AccountWithStatusVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public List<DashboardAction> getDashboardActions() {
        return get(DASHBOARD_ACTIONS);
    }

    public Map<DashboardStatusLinkType, Integer> getDashboardStatusCounters() {
        return get(DASHBOARD_STATUS_COUNTERS);
    }

    public List<PasswordTypeVO> getExpiredPasswords() {
        return get(EXPIRED_PASSWORDS);
    }

    public HomeContentVO getHomeContent() {
        return get(HOME_CONTENT);
    }

    public DateTime getLastLogin() {
        return get(LAST_LOGIN);
    }

    public LicenseVO getLicense() {
        return get(LICENSE);
    }

    public List<PasswordTypeVO> getPendingPasswords() {
        return get(PENDING_PASSWORDS);
    }

    public List<PasswordTypeVO> getResetPasswords() {
        return get(RESET_PASSWORDS);
    }

    public boolean isPendingSecurityQuestion() {
        return get(PENDING_SECURITY_QUESTION);
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public void setDashboardActions(final List<DashboardAction> dashboardActions) {
        set(DASHBOARD_ACTIONS, dashboardActions);
    }

    public void setDashboardStatusCounters(final Map<DashboardStatusLinkType, Integer> dashboardStatusCounters) {
        set(DASHBOARD_STATUS_COUNTERS, dashboardStatusCounters);
    }

    public void setExpiredPasswords(final List<PasswordTypeVO> expiredPasswords) {
        set(EXPIRED_PASSWORDS, expiredPasswords);
    }

    public void setHomeContent(final HomeContentVO homeContent) {
        set(HOME_CONTENT, homeContent);
    }

    public void setLastLogin(final DateTime lastLogin) {
        set(LAST_LOGIN, lastLogin);
    }

    public void setLicense(final LicenseVO license) {
        set(LICENSE, license);
    }

    public void setPendingPasswords(final List<PasswordTypeVO> pendingPasswords) {
        set(PENDING_PASSWORDS, pendingPasswords);
    }

    public void setPendingSecurityQuestion(final boolean pendingSecurityQuestion) {
        set(PENDING_SECURITY_QUESTION, pendingSecurityQuestion);
    }

    public void setResetPasswords(final List<PasswordTypeVO> resetPasswords) {
        set(RESET_PASSWORDS, resetPasswords);
    }
}
