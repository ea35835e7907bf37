package org.alnovel.server.utils;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.PeriodType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Pair;

/**
 * Server-side date arithmetic. Dates are {@link Date}s; additions follow the calendar (a month is a calendar month),
 * and a period end is its last millisecond.
 */
public class DateHelper {

    /**
     * A day here is the fixed millisecond length from TimeField, not a calendar day, so
     * daysBetween and isLessThanOneDayGap ignore days made longer or shorter by a clock change.
     */
    private static final long DAY_MILLIS = TimeField.DAYS.getMilliseconds();

    /**
     * Adds the given amount of the given field, following the calendar of the default time zone
     */
    public static Date add(final Date date, final TimeField field, final int amount) {
        if (date == null || field == null) {
            return date;
        }
        // Uses the default time zone and locale. Calendar.add clamps to the end of the month, so
        // 31 January plus one month gives the last day of February.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(calendarField(field), amount);
        return cal.getTime();
    }

    /**
     * Adds the given time interval. A null or incomplete interval leaves the date unchanged.
     */
    public static Date add(final Date date, final ITimeInterval interval) {
        // A null field is passed on, and the other add returns the date unchanged for it.
        if (interval == null || interval.getAmount() == null) {
            return date;
        }
        return add(date, interval.getField(), interval.getAmount());
    }

    /**
     * Adds a fractional amount of the given field, as its fixed number of milliseconds
     */
    public static Date addDecimal(final Date date, final TimeField field, final double amount) {
        if (date == null || field == null) {
            return date;
        }
        // Unlike add, a month or year here counts as its fixed millisecond length, not a calendar
        // month. The result is rounded to the nearest millisecond.
        return new Date(date.getTime() + Math.round(amount * field.getMilliseconds()));
    }

    /**
     * Moves a date between server time and the local time of the given time zone. With toServer false, a server
     * date is shifted so that its fields read as the local time of the zone; with toServer true, back again.
     */
    public static Date applyOffset(final Date date, final TimeZone timeZone, final boolean toServer) {
        if (date == null || timeZone == null) {
            return date;
        }
        final long time = date.getTime();
        // Both offsets are taken at the same instant. For a zone at +03:00 and a server at +01:00,
        // diff is 7,200,000 ms, and toServer false adds two hours. Near a clock change, a round
        // trip can be off by that change, because the reverse call takes its offsets at the
        // shifted instant.
        final long diff = timeZone.getOffset(time) - TimeZone.getDefault().getOffset(time);
        return new Date(toServer ? time - diff : time + diff);
    }

    /**
     * Creates the period of a predefined period, in the given time zone, or null when it names no period
     */
    public static Pair<Date, Date> createPeriod(final PredefinedPeriodData data, final TimeZone timeZone) {
        if (data == null || data.getType() == null || data.getYear() == null) {
            return null;
        }
        // clear() resets every field, so begin starts as 1 January, 00:00:00.000, of the year in
        // the given zone.
        final Calendar begin = Calendar.getInstance(timeZone);
        begin.clear();
        begin.set(Calendar.YEAR, data.getYear());
        final Calendar end;
        switch (data.getType()) {
            case YEAR:
                end = (Calendar) begin.clone();
                end.add(Calendar.YEAR, 1);
                break;
            case QUARTER:
                // The quarter is 1 to 4 and months are 0-based, so quarter 2 begins at month 3
                // (April).
                begin.set(Calendar.MONTH, (data.getQuarter() - 1) * 3);
                end = (Calendar) begin.clone();
                end.add(Calendar.MONTH, 3);
                break;
            case MONTH:
                // The month is the 0-based Calendar month.
                begin.set(Calendar.MONTH, data.getMonth());
                end = (Calendar) begin.clone();
                end.add(Calendar.MONTH, 1);
                break;
            case MONTH_RANGE:
                // The last N months, up to the end of today
                final Calendar today = beginOfDay(new Date(), timeZone);
                end = (Calendar) today.clone();
                end.add(Calendar.DATE, 1);
                // The year from data is replaced here; for this type it only has to be non-null.
                // With today 15 May and month 3, the period runs from 15 February 00:00 to 15 May
                // 23:59:59.999.
                begin.setTimeInMillis(today.getTimeInMillis());
                begin.add(Calendar.MONTH, -data.getMonth());
                break;
            case WEEK_OF_YEAR:
            case CURRENT_WEEK:
                // Week numbers follow the week-year and the first day of week of the calendar's
                // locale. Week 1 may begin in the previous calendar year.
                begin.setWeekDate(data.getYear(), data.getWeek(), begin.getFirstDayOfWeek());
                end = (Calendar) begin.clone();
                end.add(Calendar.DATE, 7);
                break;
            case DAY:
            case CURRENT_DAY:
                begin.set(Calendar.MONTH, data.getMonth());
                begin.set(Calendar.DATE, data.getDay());
                end = (Calendar) begin.clone();
                end.add(Calendar.DATE, 1);
                break;
            default:
                return null;
        }
        // Each end so far is the first instant of the next period; stepping back 1 ms makes it the
        // inclusive last millisecond.
        end.add(Calendar.MILLISECOND, -1);
        return Pair.create(begin.getTime(), end.getTime());
    }

    /**
     * Returns the given predefined period followed by the periods next to it: a negative count goes back in time.
     * The result holds abs(count) periods, the given one first.
     */
    public static List<PredefinedPeriodData> createPeriodRange(final PredefinedPeriodData start, final int count) {
        // A count of 0 gives an empty list. Starting from March with count -3, the result is
        // March, February, January.
        final int step = count < 0 ? -1 : 1;
        final List<PredefinedPeriodData> result = new ArrayList<>();
        PredefinedPeriodData current = start;
        for (int i = 0; i < Math.abs(count); i++) {
            result.add(current);
            current = shift(current, step);
        }
        return result;
    }

    /**
     * Returns the days between both dates, with fractions. Positive when the end is after the begin.
     */
    public static double daysBetween(final Date begin, final Date end) {
        return (double) (end.getTime() - begin.getTime()) / DAY_MILLIS;
    }

    /**
     * Returns the earliest of the given dates, ignoring nulls
     */
    public static Date earliest(final Date... dates) {
        Date result = null;
        for (final Date date : dates) {
            // The comparison is strict, so among equal dates the first one given is kept.
            if (date != null && (result == null || date.before(result))) {
                result = date;
            }
        }
        return result;
    }

    /**
     * Formats a duration in milliseconds, as in 1h 02m 03.456s, leaving out the leading zero parts
     */
    public static String formatDuration(final Long millis) {
        if (millis == null) {
            return "";
        }
        // The sign is written once in front, and the parts are computed from the absolute value.
        long rest = Math.abs(millis);
        final long hours = rest / TimeField.HOURS.getMilliseconds();
        rest %= TimeField.HOURS.getMilliseconds();
        final long minutes = rest / TimeField.MINUTES.getMilliseconds();
        rest %= TimeField.MINUTES.getMilliseconds();
        final long seconds = rest / TimeField.SECONDS.getMilliseconds();
        final long ms = rest % TimeField.SECONDS.getMilliseconds();
        final StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append('-');
        }
        if (hours > 0) {
            sb.append(hours).append("h ");
        }
        if (hours > 0 || minutes > 0) {
            // Minutes are zero-padded only after hours: 3,723,456 gives 1h 02m 03.456s, 63,456
            // gives 1m 03.456s and 3,456 gives 3.456s.
            sb.append(hours > 0 ? pad(minutes, 2) : String.valueOf(minutes)).append("m ");
        }
        sb.append(hours > 0 || minutes > 0 ? pad(seconds, 2) : String.valueOf(seconds)).append('.').append(pad(ms, 3)).append('s');
        return sb.toString();
    }

    /**
     * Formats an offset from GMT in milliseconds, as in GMT+03:00
     */
    public static String getFormattedGMT(final int offset) {
        // The offset is in milliseconds, and leftover seconds are dropped. For example, 19,800,000
        // is 330 minutes, which gives GMT+05:30.
        final int minutes = Math.abs(offset) / 60000;
        return "GMT" + (offset < 0 ? "-" : "+") + pad(minutes / 60, 2) + ":" + pad(minutes % 60, 2);
    }

    /**
     * Formats the offset from GMT that the given time zone has at the given date
     */
    public static String getFormattedGMT(final TimeZone timeZone, final Date date) {
        return getFormattedGMT(timeZone.getOffset(date.getTime()));
    }

    /**
     * Returns the last period of the given type (month or quarter) that is over
     */
    public static PredefinedPeriodData getLastCompletedPeriod(final PeriodType type, final TimeZone timeZone) {
        // YEAR is also accepted, giving the previous year; any other type throws.
        final Calendar cal = Calendar.getInstance(timeZone);
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(type);
        switch (type) {
            case YEAR:
                data.setYear(cal.get(Calendar.YEAR) - 1);
                break;
            case QUARTER:
                data.setYear(cal.get(Calendar.YEAR));
                // Month 4 (May) gives quarter 2, which is then shifted back to quarter 1. In
                // January, the shift wraps to the previous year.
                data.setQuarter(cal.get(Calendar.MONTH) / 3 + 1);
                return shift(data, -1);
            case MONTH:
                data.setYear(cal.get(Calendar.YEAR));
                data.setMonth(cal.get(Calendar.MONTH));
                return shift(data, -1);
            default:
                throw new IllegalArgumentException("Unsupported period type: " + type);
        }
        return data;
    }

    /**
     * Returns the period of the last given number of months, up to today
     */
    public static PredefinedPeriodData getLastMonthsRange(final int months, final TimeZone timeZone) {
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(PeriodType.MONTH_RANGE);
        // createPeriod does not use the year for MONTH_RANGE, but it returns null when the year is
        // missing.
        data.setYear(Calendar.getInstance(timeZone).get(Calendar.YEAR));
        data.setMonth(months);
        return data;
    }

    /**
     * Returns the present month
     */
    public static PredefinedPeriodData getPresentMonth(final TimeZone timeZone) {
        final Calendar cal = Calendar.getInstance(timeZone);
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(PeriodType.MONTH);
        data.setYear(cal.get(Calendar.YEAR));
        data.setMonth(cal.get(Calendar.MONTH));
        return data;
    }

    /**
     * Returns the present year
     */
    public static PredefinedPeriodData getPresentYear(final TimeZone timeZone) {
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(PeriodType.YEAR);
        data.setYear(Calendar.getInstance(timeZone).get(Calendar.YEAR));
        return data;
    }

    /**
     * Returns the present week
     */
    public static PredefinedPeriodData getThisWeek(final TimeZone timeZone) {
        final Calendar cal = Calendar.getInstance(timeZone);
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(PeriodType.CURRENT_WEEK);
        // The week-year goes with WEEK_OF_YEAR: late December can be week 1 of the next year.
        data.setYear(cal.getWeekYear());
        data.setWeek(cal.get(Calendar.WEEK_OF_YEAR));
        return data;
    }

    /**
     * Returns the number of milliseconds of a time interval, with its fixed unit length. Zero when incomplete.
     */
    public static long getTime(final ITimeInterval interval) {
        if (interval == null || interval.getAmount() == null || interval.getField() == null) {
            return 0;
        }
        // A month or year counts as its fixed millisecond length here, not as a calendar length.
        return interval.getAmount() * interval.getField().getMilliseconds();
    }

    /**
     * Returns the present day
     */
    public static PredefinedPeriodData getToday(final TimeZone timeZone) {
        final Calendar cal = Calendar.getInstance(timeZone);
        final PredefinedPeriodData data = new PredefinedPeriodData();
        // The CURRENT_DAY type is kept only for this day; shift turns its neighbours into plain
        // DAY periods.
        data.setType(PeriodType.CURRENT_DAY);
        data.setYear(cal.get(Calendar.YEAR));
        data.setMonth(cal.get(Calendar.MONTH));
        data.setDay(cal.get(Calendar.DATE));
        return data;
    }

    /**
     * Returns whether both dates are less than one day apart
     */
    public static boolean isLessThanOneDayGap(final Date date1, final Date date2) {
        // The comparison is strict: dates exactly one day apart give false.
        return Math.abs(date1.getTime() - date2.getTime()) < DAY_MILLIS;
    }

    /**
     * Returns the latest of the given dates, ignoring nulls
     */
    public static Date latest(final Date... dates) {
        Date result = null;
        for (final Date date : dates) {
            if (date != null && (result == null || date.after(result))) {
                result = date;
            }
        }
        return result;
    }

    /**
     * Returns the current date and time
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Returns a period with both bounds
     */
    public static DatePeriodDTO period(final DateTime begin, final DateTime end) {
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(begin);
        period.setEnd(end);
        return period;
    }

    /**
     * Returns a period that begins at the given date and has no end
     */
    public static DatePeriodDTO periodBeginningAt(final DateTime begin) {
        return period(begin, null);
    }

    /**
     * Returns a period that ends at the given date and has no begin
     */
    public static DatePeriodDTO periodEndingAt(final DateTime end) {
        return period(null, end);
    }

    /**
     * Returns the period of the given interval that starts at the given date, ending 1 ms before the next one
     */
    public static Pair<Date, Date> periodStartingAt(final ITimeInterval interval, final Date begin) {
        // One month from 1 March 00:00 ends at 31 March 23:59:59.999. With a null interval, the
        // end comes 1 ms before the begin.
        final Date end = add(add(begin, interval), TimeField.MILLIS, -1);
        return Pair.create(begin, end);
    }

    /**
     * Returns whether both dates fall on the same day in the given time zone
     */
    public static boolean sameDay(final TimeZone timeZone, final Date date1, final Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        return beginOfDay(date1, timeZone).getTimeInMillis() == beginOfDay(date2, timeZone).getTimeInMillis();
    }

    /**
     * Returns the first millisecond of the date's day in the given time zone
     */
    public static Date shiftToBegin(final Date date, final TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        return beginOfDay(date, timeZone).getTime();
    }

    /**
     * Returns the last millisecond of the date's day in the given time zone
     */
    public static Date shiftToEnd(final Date date, final TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        final Calendar cal = beginOfDay(date, timeZone);
        // Adding a calendar day, not a fixed length, keeps the end right on days of 23 or 25
        // hours.
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * Subtracts the given amount of the given field
     */
    public static Date subtract(final Date date, final TimeField field, final int amount) {
        return add(date, field, -amount);
    }

    /**
     * Subtracts the given time interval. A null or incomplete interval leaves the date unchanged.
     */
    public static Date subtract(final Date date, final ITimeInterval interval) {
        if (interval == null || interval.getAmount() == null) {
            return date;
        }
        return add(date, interval.getField(), -interval.getAmount());
    }

    /**
     * Returns the date as a zoned date time in the given time zone
     */
    public static ZonedDateTime toZonedDateTime(final Date date, final TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        return ZonedDateTime.ofInstant(date.toInstant(), (timeZone == null ? TimeZone.getDefault() : timeZone).toZoneId());
    }

    private static Calendar beginOfDay(final Date date, final TimeZone timeZone) {
        // A null zone falls back to the default one.
        final Calendar cal = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static int calendarField(final TimeField field) {
        switch (field) {
            case MILLIS:
                return Calendar.MILLISECOND;
            case SECONDS:
                return Calendar.SECOND;
            case MINUTES:
                return Calendar.MINUTE;
            case HOURS:
                return Calendar.HOUR_OF_DAY;
            case DAYS:
                return Calendar.DATE;
            case WEEKS:
                // Calendar.add on WEEK_OF_YEAR moves the date by whole weeks of 7 days.
                return Calendar.WEEK_OF_YEAR;
            case MONTHS:
                return Calendar.MONTH;
            case YEARS:
                return Calendar.YEAR;
            default:
                throw new IllegalArgumentException("Unknown field: " + field);
        }
    }

    private static String pad(final long value, final int length) {
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        // Only pads and never truncates: pad(5, 3) gives 005, and pad(1234, 3) stays 1234.
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * Returns a copy of the predefined period moved by the given number of its own units
     */
    private static PredefinedPeriodData shift(final PredefinedPeriodData data, final int step) {
        final PredefinedPeriodData result = new PredefinedPeriodData();
        result.setType(data.getType());
        result.setYear(data.getYear());
        // Every field is copied, so values that this type does not use are carried along
        // unchanged.
        result.setQuarter(data.getQuarter());
        result.setMonth(data.getMonth());
        result.setWeek(data.getWeek());
        result.setDay(data.getDay());
        switch (data.getType()) {
            case YEAR:
                result.setYear(data.getYear() + step);
                break;
            case QUARTER: {
                // Quarters are counted from a linear index. 2024 Q1 with step -1 gives index 8095,
                // which is 2023 Q4. floorDiv and floorMod keep negative indexes right.
                final int index = data.getYear() * 4 + data.getQuarter() - 1 + step;
                result.setYear(Math.floorDiv(index, 4));
                result.setQuarter(Math.floorMod(index, 4) + 1);
                break;
            }
            case MONTH: {
                // 2024 month 0 with step -1 gives index 24287, which is 2023 month 11.
                final int index = data.getYear() * 12 + data.getMonth() + step;
                result.setYear(Math.floorDiv(index, 12));
                result.setMonth(Math.floorMod(index, 12));
                break;
            }
            case MONTH_RANGE:
                // The range grows or shrinks by one month instead of moving, since it always ends
                // today.
                result.setMonth(data.getMonth() + step);
                break;
            case WEEK_OF_YEAR:
            case CURRENT_WEEK: {
                // Uses the default time zone and locale, so week numbering may differ from a
                // createPeriod call with another zone.
                final Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.setWeekDate(data.getYear(), data.getWeek(), cal.getFirstDayOfWeek());
                cal.add(Calendar.WEEK_OF_YEAR, step);
                result.setType(PeriodType.WEEK_OF_YEAR);
                result.setYear(cal.getWeekYear());
                result.setWeek(cal.get(Calendar.WEEK_OF_YEAR));
                break;
            }
            case DAY:
            case CURRENT_DAY: {
                final Calendar cal = Calendar.getInstance();
                cal.clear();
                // The calendar is lenient, so adding past the month end rolls over into the next
                // month and year.
                cal.set(data.getYear(), data.getMonth(), data.getDay());
                cal.add(Calendar.DATE, step);
                result.setType(PeriodType.DAY);
                result.setYear(cal.get(Calendar.YEAR));
                result.setMonth(cal.get(Calendar.MONTH));
                result.setDay(cal.get(Calendar.DATE));
                break;
            }
            // Other types are returned as an unchanged copy.
            default:
                break;
        }
        return result;
    }
}
