package org.alnovel.model.system.languages;

import org.alnovel.utils.DateTime;

/**
 * The time formats: 24 hours, or 12 hours with AM / PM.
 */
public enum TimeFormat {

    H24("HH:mm"),
    H12("hh:mm a");

    private final String pattern;

    private TimeFormat(final String pattern) {
        this.pattern = pattern;
    }

    /**
     * Formats the time part of the given date time
     */
    public String format(final DateTime date) {
        if (date == null) {
            return "";
        }
        final int hours = date.getHours();
        final String minutes = (date.getMinutes() < 10 ? "0" : "") + date.getMinutes();
        // Built by hand rather than from the pattern, yet both give two-digit fields, such as
        // "09:05".
        if (this == H24) {
            return (hours < 10 ? "0" : "") + hours + ":" + minutes;
        }
        // Hour 0 becomes 12 AM and hour 12 stays 12 PM; hour 13 with minute 5 gives "01:05 PM".
        int hours12 = hours % 12;
        if (hours12 == 0) {
            hours12 = 12;
        }
        return (hours12 < 10 ? "0" : "") + hours12 + ":" + minutes + (hours < 12 ? " AM" : " PM");
    }

    /**
     * The pattern, in the notation of <code>java.text.SimpleDateFormat</code>
     */
    public String getPattern() {
        return pattern;
    }
}
