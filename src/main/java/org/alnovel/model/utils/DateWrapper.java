package org.alnovel.model.utils;

import java.util.Date;

import org.alnovel.utils.IDate;

/**
 * Wraps a {@link Date} as an {@link IDate}, so it is converted to a date time in the time zone of
 * the configuration only when needed
 */
public class DateWrapper implements IDate {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps the date, or returns null for null
     */
    public static DateWrapper instance(final Date date) {
        // Null gives null rather than an empty wrapper.
        return date == null ? null : new DateWrapper(date);
    }

    private Date date;

    public DateWrapper() {
    }

    public DateWrapper(final Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(final Object obj) {
        // Null-safe: two wrappers of null are equal. hashCode gives 0 for null so the two methods
        // agree.
        return obj instanceof DateWrapper && (date == null ? ((DateWrapper) obj).date == null : date.equals(((DateWrapper) obj).date));
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    @Override
    public String toString() {
        // An empty wrapper gives the text "null".
        return String.valueOf(date);
    }
}
