/*
 * Login and activation details shown in a profile, kept as three boolean flags and three DateTime
 * values, each under its own static key and reached through the inherited get and set. Visibility
 * flags stand beside the dates they concern, but this class never reads one to decide the other.
 * Callers must check LAST_LOGIN_VISIBLE or USER_ACTIVATION_DATE_VISIBLE themselves before showing
 * the matching date.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The activities of a user shown in the profile, such as the last login.
 */
public class ActivitiesData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The four Boolean keys pass false as a fourth constructor argument; the DateTime keys do not.
     */
    public static final BasicProperty<Boolean, ActivitiesData> HIDDEN = new BasicProperty<Boolean, ActivitiesData>("hidden", Boolean.class, ActivitiesData.class, false);
    public static final BasicProperty<Boolean, ActivitiesData> ONLINE = new BasicProperty<Boolean, ActivitiesData>("online", Boolean.class, ActivitiesData.class, false);
    public static final BasicProperty<Boolean, ActivitiesData> LAST_LOGIN_VISIBLE = new BasicProperty<Boolean, ActivitiesData>("lastLoginVisible", Boolean.class,
            ActivitiesData.class, false);
    /**
     * LAST_LOGIN and FIRST_LOGIN are separate keys, and nothing here checks that the first login
     * precedes the last.
     */
    public static final BasicProperty<DateTime, ActivitiesData> LAST_LOGIN = new BasicProperty<DateTime, ActivitiesData>("lastLogin", DateTime.class,
            ActivitiesData.class);
    public static final BasicProperty<DateTime, ActivitiesData> FIRST_LOGIN = new BasicProperty<DateTime, ActivitiesData>("firstLogin", DateTime.class,
            ActivitiesData.class);
    /**
     * Paired with USER_ACTIVATION_DATE only by name; setting this flag does not clear or fill the
     * date.
     */
    public static final BasicProperty<Boolean, ActivitiesData> USER_ACTIVATION_DATE_VISIBLE = new BasicProperty<Boolean, ActivitiesData>("userActivationDateVisible",
            Boolean.class, ActivitiesData.class, false);
    public static final BasicProperty<DateTime, ActivitiesData> USER_ACTIVATION_DATE = new BasicProperty<DateTime, ActivitiesData>("userActivationDate",
            DateTime.class, ActivitiesData.class);

    public DateTime getFirstLogin() {
        return get(FIRST_LOGIN);
    }

    public DateTime getLastLogin() {
        return get(LAST_LOGIN);
    }

    public DateTime getUserActivationDate() {
        return get(USER_ACTIVATION_DATE);
    }

    /**
     * Each boolean getter unboxes the Boolean from get, so a null stored value would throw
     * NullPointerException; the matching setters take primitives, which are autoboxed and so never
     * store null.
     */
    public boolean isHidden() {
        return get(HIDDEN);
    }

    public boolean isLastLoginVisible() {
        return get(LAST_LOGIN_VISIBLE);
    }

    public boolean isOnline() {
        return get(ONLINE);
    }

    public boolean isUserActivationDateVisible() {
        return get(USER_ACTIVATION_DATE_VISIBLE);
    }

    public void setFirstLogin(final DateTime firstLogin) {
        set(FIRST_LOGIN, firstLogin);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setLastLogin(final DateTime lastLogin) {
        set(LAST_LOGIN, lastLogin);
    }

    public void setLastLoginVisible(final boolean lastLoginVisible) {
        set(LAST_LOGIN_VISIBLE, lastLoginVisible);
    }

    public void setOnline(final boolean online) {
        set(ONLINE, online);
    }

    public void setUserActivationDate(final DateTime userActivationDate) {
        set(USER_ACTIVATION_DATE, userActivationDate);
    }

    public void setUserActivationDateVisible(final boolean userActivationDateVisible) {
        set(USER_ACTIVATION_DATE_VISIBLE, userActivationDateVisible);
    }
}
