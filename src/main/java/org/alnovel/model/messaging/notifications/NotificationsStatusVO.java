/*
 * Serializable bean carrying a notification status: a last-view date and two counters, each read
 * and written through a plain getter and setter with no checks and nothing derived from the
 * others.
 */
package org.alnovel.model.messaging.notifications;

import java.io.Serializable;

import org.alnovel.utils.DateTime;

/**
 * Status of the notifications of the logged user.
 */
public class NotificationsStatusVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setLastViewDate is called; the two int counters start at 0, and nothing here
     * keeps the date consistent with them.
     */
    private DateTime lastViewDate;
    private int newNotifications;
    private int unreadNotifications;

    public DateTime getLastViewDate() {
        return lastViewDate;
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setLastViewDate(final DateTime lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    public void setNewNotifications(final int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public void setUnreadNotifications(final int unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }
}
