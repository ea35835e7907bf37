/*
 * Serializable holder combining a UserNotificationSettingsDTO with four permission-style flags and
 * two SMS counters, all read and written directly through getters and setters with no values
 * derived from one another.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.io.Serializable;

/**
 * Data for the notification settings of a user.
 */
public class UserNotificationSettingsData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The four boolean fields default to false, so each one reads as off until its setter is
     * called.
     */
    private boolean canManage;
    /**
     * Boxed Integer, unlike maxSmsPerMonth, so it stays null when no count was set; a caller
     * unboxing it into an int gets a NullPointerException in that case.
     */
    private Integer currentSmsCount;
    private boolean emailAllowed;
    private boolean forwardAllowed;
    private int maxSmsPerMonth;
    private UserNotificationSettingsDTO notificationSettings;
    private boolean smsAllowed;

    public Integer getCurrentSmsCount() {
        return currentSmsCount;
    }

    public int getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public UserNotificationSettingsDTO getNotificationSettings() {
        return notificationSettings;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public boolean isEmailAllowed() {
        return emailAllowed;
    }

    public boolean isForwardAllowed() {
        return forwardAllowed;
    }

    public boolean isSmsAllowed() {
        return smsAllowed;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public void setCurrentSmsCount(final Integer currentSmsCount) {
        this.currentSmsCount = currentSmsCount;
    }

    public void setEmailAllowed(final boolean emailAllowed) {
        this.emailAllowed = emailAllowed;
    }

    public void setForwardAllowed(final boolean forwardAllowed) {
        this.forwardAllowed = forwardAllowed;
    }

    public void setMaxSmsPerMonth(final int maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    /**
     * Keeps the DTO reference itself, without a copy.
     */
    public void setNotificationSettings(final UserNotificationSettingsDTO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setSmsAllowed(final boolean smsAllowed) {
        this.smsAllowed = smsAllowed;
    }
}
