/*
 * Three date format choices: DATE, DATE_TIME and DATE_DIFF.
 */
package org.alnovel.impl.utils.notifications;

public enum NotificationDateFormat {
    DATE,
    DATE_TIME,
    DATE_DIFF
}
