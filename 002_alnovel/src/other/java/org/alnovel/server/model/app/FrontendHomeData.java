/*
 * Carries the data for a home page view in one Serializable object. This covers page content,
 * quick access entries, account summaries, the latest users and ads with their show flags,
 * passwords needing attention and a pending security question marker. Every accessor reads or
 * assigns one field, with no checks or copies.
 */
package org.alnovel.server.model.app;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.configurations.FrontendQuickAccessType;
import org.alnovel.model.users.users.UserWithFieldsVO;

public class FrontendHomeData implements Serializable {
    private static final long                     serialVersionUID = 1L;
    private FrontendHomePageVO                    content;
    private List<FrontendQuickAccessType>         quickAccess;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when never set. Readers must
     * handle null before unboxing, or unboxing throws NullPointerException.
     */
    private Boolean                               mergeAccounts;
    /**
     * Each entry carries its own lastTransfers list in addition to its inherited balance history.
     */
    private List<FrontendDashboardAccountVO>      accounts;
    /**
     * Show flags and their lists are set independently. Setting showLatestUsers does not fill
     * latestUsers, and a non-empty list with the flag false can be stored.
     */
    private boolean                               showLatestUsers;
    private List<UserWithFieldsVO>                latestUsers;
    private boolean                               showLatestAds;
    private List<BasicAdVO>                       latestAds;
    /**
     * Null and an empty list are distinct values here.
     */
    private List<PasswordData>                    passwordsNeedingAttention;
    /**
     * Boxed like mergeAccounts, with the same null case.
     */
    private Boolean                               pendingSecurityQuestion;

    public List<FrontendDashboardAccountVO> getAccounts() {
        return accounts;
    }

    public FrontendHomePageVO getContent() {
        return content;
    }

    public List<BasicAdVO> getLatestAds() {
        return latestAds;
    }

    public List<UserWithFieldsVO> getLatestUsers() {
        return latestUsers;
    }

    public Boolean getMergeAccounts() {
        return mergeAccounts;
    }

    public List<PasswordData> getPasswordsNeedingAttention() {
        return passwordsNeedingAttention;
    }

    public Boolean getPendingSecurityQuestion() {
        return pendingSecurityQuestion;
    }

    public List<FrontendQuickAccessType> getQuickAccess() {
        return quickAccess;
    }

    public boolean isShowLatestAds() {
        return showLatestAds;
    }

    public boolean isShowLatestUsers() {
        return showLatestUsers;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes show through getAccounts.
     */
    public void setAccounts(final List<FrontendDashboardAccountVO> accounts) {
        this.accounts = accounts;
    }

    public void setContent(final FrontendHomePageVO content) {
        this.content = content;
    }

    public void setLatestAds(final List<BasicAdVO> latestAds) {
        this.latestAds = latestAds;
    }

    public void setLatestUsers(final List<UserWithFieldsVO> latestUsers) {
        this.latestUsers = latestUsers;
    }

    public void setMergeAccounts(final Boolean mergeAccounts) {
        this.mergeAccounts = mergeAccounts;
    }

    public void setPasswordsNeedingAttention(final List<PasswordData> passwordsNeedingAttention) {
        this.passwordsNeedingAttention = passwordsNeedingAttention;
    }

    public void setPendingSecurityQuestion(final Boolean pendingSecurityQuestion) {
        this.pendingSecurityQuestion = pendingSecurityQuestion;
    }

    public void setQuickAccess(final List<FrontendQuickAccessType> quickAccess) {
        this.quickAccess = quickAccess;
    }

    public void setShowLatestAds(final boolean showLatestAds) {
        this.showLatestAds = showLatestAds;
    }

    public void setShowLatestUsers(final boolean showLatestUsers) {
        this.showLatestUsers = showLatestUsers;
    }
}
