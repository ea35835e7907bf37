package org.alnovel.model.contentmanagement.themes;

/**
 * The ways a configuration uses a theme.
 */
public enum ThemeUsage {

    /**
     * MOBILE and PAY here are unrelated to the same-named ThemeType constants, so they are never
     * equal to them.
     */
    LOGGED_USERS, GUESTS, MOBILE, PAY;

}
