package org.alnovel.model.system.languages;

import org.alnovel.utils.DateTime;

/**
 * The date formats, by the order of day, month and year and by their separator.
 */
public enum DateFormat {

    /**
     * Each order and separator pair appears once, so forOrderAndSeparator finds at most one match.
     */
    DMY_SLASH("DMY", '/'),
    DMY_DASH("DMY", '-'),
    DMY_PERIOD("DMY", '.'),
    MDY_SLASH("MDY", '/'),
    MDY_DASH("MDY", '-'),
    MDY_PERIOD("MDY", '.'),
    YMD_SLASH("YMD", '/'),
    YMD_DASH("YMD", '-'),
    YMD_PERIOD("YMD", '.');

    /**
     * Returns the format with the given order of the fields, such as <code>DMY</code>, and separator
     *
     * @throws IllegalArgumentException When there is no such format
     */
    public static DateFormat forOrderAndSeparator(final String order, final char separator) {
        // The order must match exactly and case-sensitively: "dmy" finds nothing, and a null order
        // throws NullPointerException.
        for (final DateFormat format : values()) {
            if (format.order.equals(order) && format.separator == separator) {
                return format;
            }
        }
        throw new IllegalArgumentException("No date format for order " + order + " and separator " + separator);
    }

    /**
     * Left-pads with zeros and never truncates: pad(7, 2) gives "07", while pad(123, 2) stays
     * "123".
     */
    private static String pad(final int value, final int length) {
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private final String order;
    private final char separator;

    private DateFormat(final String order, final char separator) {
        this.order = order;
        this.separator = separator;
    }

    /**
     * Formats the date part of the given date time
     */
    public String format(final DateTime date) {
        return date == null ? "" : doFormat(date, true);
    }

    /**
     * Formats the date part of the given date time, leaving the year out when it is the year of
     * the given current date
     */
    public String formatRelative(final DateTime now, final DateTime date) {
        if (date == null) {
            return "";
        }
        // A null current date counts as a different year, so the year is then always shown.
        return doFormat(date, now == null || now.getYear() != date.getYear());
    }

    /**
     * The pattern, in the notation of <code>java.text.SimpleDateFormat</code>
     */
    public String getPattern() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < order.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Any letter other than D and M becomes the year, which covers the Y in every order.
            switch (order.charAt(i)) {
                case 'D':
                    sb.append("dd");
                    break;
                case 'M':
                    sb.append("MM");
                    break;
                default:
                    sb.append("yyyy");
                    break;
            }
        }
        return sb.toString();
    }

    private String doFormat(final DateTime date, final boolean withYear) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < order.length(); i++) {
            final char field = order.charAt(i);
            String value;
            switch (field) {
                case 'D':
                    value = pad(date.getDate(), 2);
                    break;
                case 'M':
                    // The month is taken as zero-based, so index 2 prints as "03".
                    value = pad(date.getMonth() + 1, 2);
                    break;
                default:
                    // Leaving the year out of YMD_DASH gives only month and day, such as "03-07".
                    if (!withYear) {
                        continue;
                    }
                    value = pad(date.getYear(), 4);
                    break;
            }
            // The separator goes only between values, so skipping a leading year leaves no stray
            // separator.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
