package org.alnovel.utils;

import com.google.common.annotations.GwtIncompatible;

/**
 * A date and time as seen on a wall clock, shared by the server and the browser client: year,
 * month (0 to 11), day of month (1 to 31), hours, minutes, seconds and milliseconds, and optionally
 * the id of the time zone it belongs to, such as <code>America/Sao_Paulo</code> or an offset such as
 * <code>-03:00</code>. A date time without a time zone is read in the zone of the configuration.
 * <p>
 * Its text form, used by {@link #toString()} and read by {@link #parse(String)}, is ISO-8601:
 * <code>2020-01-31T10:20:30.000</code>, followed by the time zone when there is one: an offset
 * such as <code>-03:00</code> or <code>Z</code> is appended as is, and a region id in brackets, as
 * in <code>2020-01-31T10:20:30.000[America/Sao_Paulo]</code>.
 * <p>
 * Instances are mutable. The <code>inc</code> / <code>dec</code> / <code>add</code> methods change
 * this instance and return it, keeping the fields normalized.
 */
public class DateTime implements IDate, Comparable<DateTime> {

    private static final long serialVersionUID = 1L;

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    /**
     * Reads a date time in the text form described in the class documentation. The time part,
     * the seconds and the milliseconds are optional, and the fraction may have 1 to 9 digits. An
     * offset may also be written as <code>+hhmm</code> or <code>+hh</code>.
     *
     * @return The date time, or null for a blank string
     * @throws IllegalArgumentException If the string is not a valid date time
     */
    public static DateTime parse(final String string) {
        final String text = StringHelper.trimToNull(string);
        if (text == null) {
            return null;
        }
        final DateTime result = new DateTime();
        result.read(text);
        return result;
    }

    /**
     * Whether the year is a leap year in the gregorian calendar
     */
    private static boolean isLeapYear(final int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * The number of days of a month (0 to 11) in a year
     */
    private static int daysInMonth(final int year, final int month) {
        switch (month) {
            case 1:
                return isLeapYear(year) ? 29 : 28;
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * The number of days since 1970-01-01 of a date, in the proleptic gregorian calendar
     */
    private static long toEpochDay(final int year, final int month, final int day) {
        // Counts years from March so that the leap day comes last, which puts January and February
        // in the previous year, e.g. 1970-01-01 gives 0.
        final long y = month < 2 ? year - 1 : year;
        // Floor division, so negative years fall in the right 400 year era.
        final long era = (y >= 0 ? y : y - 399) / 400;
        final long yoe = y - era * 400;
        final int m = month + 1;
        final long doy = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + day - 1;
        final long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    private static String pad(final int value, final int length) {
        // The sign goes before the zeros, e.g. -5 with length 4 gives -0005.
        final StringBuilder sb = new StringBuilder(String.valueOf(Math.abs(value)));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        if (value < 0) {
            sb.insert(0, '-');
        }
        return sb.toString();
    }

    private int year;
    private int month;
    private int date = 1;
    private int hours;
    private int minutes;
    private int seconds;
    private int milliseconds;
    private String timeZone;

    /**
     * Creates the date time 1970-01-01 00:00:00.000, without time zone
     */
    public DateTime() {
        year = 1970;
    }

    /**
     * Creates a date at midnight, without time zone
     *
     * @param month The month, from 0 (January) to 11 (December)
     */
    public DateTime(final int year, final int month, final int date) {
        this(year, month, date, 0, 0, 0, 0);
    }

    /**
     * Creates a date time without time zone. Fields out of their range are carried over, so
     * month 12 is January of the next year.
     *
     * @param month The month, from 0 (January) to 11 (December)
     */
    public DateTime(final int year, final int month, final int date, final int hours, final int minutes, final int seconds, final int milliseconds) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.milliseconds = milliseconds;
        normalize();
    }

    /**
     * Creates a date time from its text form
     *
     * @see #parse(String)
     */
    public DateTime(final String string) {
        final String text = StringHelper.trimToNull(string);
        if (text == null) {
            throw new IllegalArgumentException("Empty date");
        }
        read(text);
    }

    /**
     * Creates a date time with the fields of a {@link java.time.ZonedDateTime}, in its zone
     */
    @GwtIncompatible
    public DateTime(final java.time.ZonedDateTime zonedDateTime) {
        // Converts the 1 based month to 0 based, and truncates nanoseconds to milliseconds.
        this(zonedDateTime.getYear(), zonedDateTime.getMonthValue() - 1, zonedDateTime.getDayOfMonth(), zonedDateTime.getHour(), zonedDateTime.getMinute(),
                zonedDateTime.getSecond(), zonedDateTime.getNano() / 1000000);
        // Set after normalization, as an offset such as -03:00 or a region id, both of which
        // toString can write.
        this.timeZone = zonedDateTime.getZone().getId();
    }

    /**
     * Adds the given number of milliseconds, which may be negative
     */
    public DateTime add(final long millis) {
        // The time of day plus the change, in milliseconds. Whole days go to incDays and the rest
        // becomes the new time.
        final long total = ((hours * 60L + minutes) * 60L + seconds) * 1000L + milliseconds + millis;
        long days = total / MILLIS_PER_DAY;
        long rest = total % MILLIS_PER_DAY;
        // Java's % keeps the sign, so a negative rest is moved back one day, e.g. -1 ms from
        // midnight gives 23:59:59.999 of the day before.
        if (rest < 0) {
            rest += MILLIS_PER_DAY;
            days--;
        }
        milliseconds = (int) (rest % 1000);
        seconds = (int) (rest / 1000 % 60);
        minutes = (int) (rest / 60000 % 60);
        hours = (int) (rest / 3600000);
        return incDays((int) days);
    }

    /**
     * Whether this date time is after the other one, comparing the fields
     */
    public boolean after(final DateTime other) {
        return compareTo(other) > 0;
    }

    /**
     * Whether this date time is before the other one, comparing the fields
     */
    public boolean before(final DateTime other) {
        return compareTo(other) < 0;
    }

    /**
     * Compares the fields, from the year to the milliseconds. The time zone is not considered.
     */
    @Override
    public int compareTo(final DateTime other) {
        final int[] mine = fields();
        final int[] others = other.fields();
        // Comparing the fields in order from year to milliseconds is chronological only because
        // they are normalized. A result of 0 does not mean equals, which also compares the time
        // zone.
        for (int i = 0; i < mine.length; i++) {
            if (mine[i] != others[i]) {
                return mine[i] < others[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Goes back one month. The day is kept, or set to the last day of the month when it doesn't
     * exist.
     */
    public DateTime decMonth() {
        return incMonths(-1);
    }

    /**
     * Goes back one year. February 29 becomes February 28 out of leap years.
     */
    public DateTime decYear() {
        return incYears(-1);
    }

    /**
     * Returns a copy of this date time
     */
    public DateTime duplicate() {
        final DateTime copy = new DateTime(year, month, date, hours, minutes, seconds, milliseconds);
        copy.timeZone = timeZone;
        return copy;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateTime)) {
            return false;
        }
        final DateTime other = (DateTime) obj;
        return compareTo(other) == 0 && ObjectHelper.equalsOrBothNull(timeZone, other.timeZone);
    }

    /**
     * The day of the month, from 1 to 31
     */
    public int getDate() {
        return date;
    }

    public int getHours() {
        return hours;
    }

    public int getMilliseconds() {
        return milliseconds;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * The month, from 0 (January) to 11 (December)
     */
    public int getMonth() {
        return month;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * The time zone id, or null when this date time is in the zone of the configuration
     */
    public String getTimeZone() {
        return timeZone;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        for (final int field : fields()) {
            hash = 31 * hash + field;
        }
        // The time zone is part of the hash, to match equals.
        return 31 * hash + (timeZone == null ? 0 : timeZone.hashCode());
    }

    /**
     * Advances the given number of days, which may be negative
     */
    public DateTime incDays(final int days) {
        date += days;
        normalize();
        return this;
    }

    /**
     * Advances one month. The day is kept, or set to the last day of the month when it doesn't
     * exist.
     */
    public DateTime incMonth() {
        return incMonths(1);
    }

    /**
     * Advances the given number of months, which may be negative. The day is kept, or set to the
     * last day of the month when it doesn't exist.
     */
    private DateTime incMonths(final int months) {
        // Works on total months with floor division, so negative steps across years come out
        // right, e.g. 2020-01-31 plus one month gives 2020-02-29.
        final int total = year * 12 + month + months;
        year = Math.floorDiv(total, 12);
        month = Math.floorMod(total, 12);
        date = Math.min(date, daysInMonth(year, month));
        return this;
    }

    /**
     * Advances one year. February 29 becomes February 28 out of leap years.
     */
    public DateTime incYear() {
        return incYears(1);
    }

    /**
     * Advances the given number of years, which may be negative
     */
    private DateTime incYears(final int years) {
        return incMonths(years * 12);
    }

    /**
     * Whether both date times fall on the same day, ignoring the time
     */
    public boolean isSameDay(final DateTime other) {
        return other != null && year == other.year && month == other.month && date == other.date;
    }

    /**
     * Sets the time of the day: hours, minutes, seconds and milliseconds
     */
    public DateTime setHMSM(final int hours, final int minutes, final int seconds, final int milliseconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.milliseconds = milliseconds;
        normalize();
        return this;
    }

    /**
     * Sets the hours. Null is taken as 0.
     */
    public void setHours(final Integer hours) {
        this.hours = hours == null ? 0 : hours;
        normalize();
    }

    public void setMilliseconds(final int milliseconds) {
        this.milliseconds = milliseconds;
        normalize();
    }

    public void setMinutes(final int minutes) {
        this.minutes = minutes;
        normalize();
    }

    public void setSeconds(final int seconds) {
        this.seconds = seconds;
        normalize();
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns the ISO-8601 text form, as described in the class documentation
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(pad(year, 4)).append('-').append(pad(month + 1, 2)).append('-').append(pad(date, 2));
        sb.append('T').append(pad(hours, 2)).append(':').append(pad(minutes, 2)).append(':').append(pad(seconds, 2));
        sb.append('.').append(pad(milliseconds, 3));
        if (timeZone != null) {
            if (isOffset(timeZone)) {
                sb.append(timeZone);
            } else {
                sb.append('[').append(timeZone).append(']');
            }
        }
        return sb.toString();
    }

    private int[] fields() {
        return new int[] { year, month, date, hours, minutes, seconds, milliseconds };
    }

    private boolean isOffset(final String zone) {
        // Region ids are written in brackets, and only Z or a signed text is taken as an offset.
        return "Z".equals(zone) || zone.startsWith("+") || zone.startsWith("-");
    }

    /**
     * Carries over the fields which are out of range
     */
    private void normalize() {
        // The time is carried over first, and whole days of overflow are then added to the date.
        long total = ((hours * 60L + minutes) * 60L + seconds) * 1000L + milliseconds;
        long days = Math.floorDiv(total, MILLIS_PER_DAY);
        total = Math.floorMod(total, MILLIS_PER_DAY);
        milliseconds = (int) (total % 1000);
        seconds = (int) (total / 1000 % 60);
        minutes = (int) (total / 60000 % 60);
        hours = (int) (total / 3600000);

        // Normalize the month first, then count the days from the first day of that month
        final int totalMonths = year * 12 + month;
        year = Math.floorDiv(totalMonths, 12);
        month = Math.floorMod(totalMonths, 12);
        // Days are counted from the first day of the normalized month, e.g. January 32 gives 31,
        // which is out of range and goes through the epoch day path to February 1.
        days += date - 1;
        // Dates already within the month need no calendar conversion.
        if (days >= 0 && days < daysInMonth(year, month)) {
            date = (int) days + 1;
            return;
        }
        final long epochDay = toEpochDay(year, month, 1) + days;
        // Convert back from the days since 1970-01-01
        final long z = epochDay + 719468;
        final long era = (z >= 0 ? z : z - 146096) / 146097;
        final long doe = z - era * 146097;
        final long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        final long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        final long mp = (5 * doy + 2) / 153;
        date = (int) (doy - (153 * mp + 2) / 5 + 1);
        final int m = (int) (mp < 10 ? mp + 3 : mp - 9);
        year = (int) (yoe + era * 400 + (m <= 2 ? 1 : 0));
        month = m - 1;
    }

    private int number(final String text, final int start, final int end) {
        if (end > text.length() || start >= end) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
        int result = 0;
        for (int i = start; i < end; i++) {
            final char c = text.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("Invalid date: " + text);
            }
            result = result * 10 + (c - '0');
        }
        return result;
    }

    /**
     * Reads the text form into the fields
     */
    private void read(final String text) {
        // Date: [-]yyyy-MM-dd
        int pos = text.startsWith("-") ? 1 : 0;
        final int yearEnd = text.indexOf('-', pos);
        // The year needs at least four digits, after an optional minus sign for negative years.
        if (yearEnd < pos + 4) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
        final int y = number(text, pos, yearEnd) * (pos == 1 ? -1 : 1);
        final int m = number(text, yearEnd + 1, yearEnd + 3);
        if (text.length() < yearEnd + 6 || text.charAt(yearEnd + 3) != '-') {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
        final int d = number(text, yearEnd + 4, yearEnd + 6);
        pos = yearEnd + 6;
        int h = 0, mi = 0, s = 0, ms = 0;
        // The date and time may be separated by T or by a space.
        if (pos < text.length() && (text.charAt(pos) == 'T' || text.charAt(pos) == ' ')) {
            h = number(text, pos + 1, pos + 3);
            if (pos + 3 >= text.length() || text.charAt(pos + 3) != ':') {
                throw new IllegalArgumentException("Invalid date: " + text);
            }
            mi = number(text, pos + 4, pos + 6);
            pos += 6;
            if (pos < text.length() && text.charAt(pos) == ':') {
                s = number(text, pos + 1, pos + 3);
                pos += 3;
                if (pos < text.length() && (text.charAt(pos) == '.' || text.charAt(pos) == ',')) {
                    int end = pos + 1;
                    while (end < text.length() && Character.isDigit(text.charAt(end))) {
                        end++;
                    }
                    // The fraction is padded or cut to three digits, e.g. .5 gives 500 and
                    // .123456789 gives 123.
                    final String fraction = (text.substring(pos + 1, end) + "00").substring(0, 3);
                    ms = number(fraction, 0, 3);
                    if (end == pos + 1) {
                        throw new IllegalArgumentException("Invalid date: " + text);
                    }
                    pos = end;
                }
            }
        }
        String zone = null;
        if (pos < text.length()) {
            final char c = text.charAt(pos);
            if (c == 'Z') {
                zone = "Z";
                pos++;
            } else if (c == '+' || c == '-') {
                final int oh = number(text, pos + 1, pos + 3);
                int om = 0;
                int end = pos + 3;
                if (end < text.length() && text.charAt(end) == ':') {
                    om = number(text, end + 1, end + 3);
                    end += 3;
                } else if (end + 2 <= text.length() && end < text.length() && Character.isDigit(text.charAt(end))) {
                    om = number(text, end, end + 2);
                    end += 2;
                }
                // Offsets are stored in the form +hh:mm, e.g. +0530 becomes +05:30 and -03 becomes
                // -03:00.
                zone = c + pad(oh, 2) + ":" + pad(om, 2);
                pos = end;
            }
            // A bracketed region id replaces any offset written before it, e.g.
            // +01:00[Europe/Paris] keeps Europe/Paris.
            if (pos < text.length() && text.charAt(pos) == '[' && text.endsWith("]")) {
                zone = text.substring(pos + 1, text.length() - 1);
                pos = text.length();
            }
            if (pos != text.length()) {
                throw new IllegalArgumentException("Invalid date: " + text);
            }
        }
        // Unlike the constructors, parsing rejects out of range fields instead of carrying them
        // over, e.g. 24:00 or 60 seconds.
        if (m < 1 || m > 12 || d < 1 || d > daysInMonth(y, m - 1) || h > 23 || mi > 59 || s > 59) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
        // The fields are written only after every check has passed, so invalid text leaves this
        // instance unchanged.
        year = y;
        month = m - 1;
        date = d;
        hours = h;
        minutes = mi;
        seconds = s;
        milliseconds = ms;
        timeZone = zone;
    }
}
