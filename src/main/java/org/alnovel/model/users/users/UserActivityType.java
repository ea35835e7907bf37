package org.alnovel.model.users.users;

/**
 * The kinds of user activities.
 */
public enum UserActivityType {

    /**
     * The last two concern dashboard actions rather than messages or notifications.
     */
    MESSAGE, NOTIFICATION, CUSTOMIZE_DASHBOARD_ACTIONS, RESTORE_DASHBOARD_ACTIONS;
}
