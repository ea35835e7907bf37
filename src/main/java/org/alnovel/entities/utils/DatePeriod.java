package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Pair;

/**
 * A period between two dates
 */
@Embeddable
public class DatePeriod implements Cloneable, Serializable {

    private static final long serialVersionUID = -4675657808503592203L;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "begin_date")
    private Date begin;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date end;

    public DatePeriod() {
    }

    public DatePeriod(final Date begin, final Date end) {
        this.begin = begin;
        this.end = end;
    }

    /**
     * Creates a period from a pair whose first element is the begin and the second the end
     */
    public DatePeriod(final Pair<Date, Date> period) {
        // A null pair gives a period that is open on both sides.
        this(period == null ? null : period.getFirst(), period == null ? null : period.getSecond());
    }

    public Date getBegin() {
        return begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setBegin(final Date begin) {
        this.begin = begin;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    /**
     * Returns the period between the given dates
     */
    public static DatePeriod between(final Date begin, final Date end) {
        return new DatePeriod(begin, end);
    }

    /**
     * Returns the period of the given interval that contains the given date. The period begins at
     * the start of the interval's field, for example the first day of the month for months, and
     * ends 1 ms before the next period.
     */
    public static DatePeriod periodIncluding(final TimeInterval interval, final Date date) {
        // Uses the default time zone and locale. A null date or interval throws a
        // NullPointerException.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Each case falls through, so it also clears every smaller field. For MONTHS, the 15th at
        // 10:30:20.500 becomes the 1st at 00:00:00.000.
        switch (interval.getField()) {
            case YEARS:
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                // fall through
            case MONTHS:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                // fall through
            case DAYS:
                cal.set(Calendar.HOUR_OF_DAY, 0);
                // fall through
            case HOURS:
                cal.set(Calendar.MINUTE, 0);
                // fall through
            case MINUTES:
                cal.set(Calendar.SECOND, 0);
                // fall through
            case SECONDS:
                cal.set(Calendar.MILLISECOND, 0);
                break;
            case WEEKS:
                // Moves to the first day of the same week, as the default locale defines it, and
                // then clears the time of day.
                cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                break;
            // Any other field leaves the date unchanged before it is passed on.
            default:
                break;
        }
        return new DatePeriod(DateHelper.periodStartingAt(interval, cal.getTime()));
    }

    /**
     * Returns the period of the given interval that ends 1 ms before the given date
     */
    public static DatePeriod previousPeriod(final TimeInterval interval, final Date date) {
        // The end is 1 ms before the given date. For a date at midnight, the end is 23:59:59.999
        // of the day before.
        return new DatePeriod(DateHelper.subtract(date, interval), DateHelper.add(date, TimeField.MILLIS, -1));
    }

    /**
     * Returns whether the given date is inside this period. A missing begin or end leaves the
     * period open on that side.
     */
    public boolean includes(final Date date) {
        if (date == null) {
            return false;
        }
        // Both bounds are inclusive: a date equal to begin or to end is included.
        return (begin == null || !date.before(begin)) && (end == null || !date.after(end));
    }
}
