/*
 * Converts DateTime, DateWrapper, Date, numbers (epoch milliseconds) and strings into a
 * java.util.Date. Strings are parsed as DateTime, and a DateTime without a time zone is read in
 * the session configuration's time zone.
 */
package org.alnovel.impl.utils.conversion;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.stereotype.Component;

@Component
public class DateConverter extends AbstractBeanConverter<Date> {

    public DateConverter() {
        super(Date.class);
    }

    @Override
    public Date convert(final Class<Date> toType, final Object source, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {

        if (source instanceof DateTime) {
            final DateTime dateTime = (DateTime) source;
            return toDate(dateTime);
        }

        if (source instanceof DateWrapper) {
            return ((DateWrapper) source).getDate();
        }

        if (source instanceof Date) {
            // A new instance, so later changes to the result do not alter the source.
            return new Date(((Date) source).getTime());
        }

        if (source instanceof Number) {
            return new Date(((Number) source).longValue());
        }

        // Any other value is trimmed as a string; when DateTime.parse returns null, the result is
        // null.
        final String string = StringHelper.trimToNull(source);

        try {
            final DateTime dateTime = DateTime.parse(string);
            return dateTime == null ? null : toDate(dateTime);
        } catch (final IllegalArgumentException e) {
            // The trimmed input is carried in the CoercionException so the bad value can be
            // reported.
            throw new CoercionException(string, e);
        }
    }

    private Date toDate(final DateTime dateTime) {
        ZoneId zoneId;
        if (dateTime.getTimeZone() == null) {
            zoneId = getSessionData().getConfiguration().getTimeZone().toZoneId();
        } else {
            zoneId = ZoneId.of(dateTime.getTimeZone());
        }

        // The month gets +1 because LocalDateTime counts 1 to 12 (DateTime month 0 becomes
        // January); milliseconds become nanoseconds, e.g. 250 ms as 250,000,000 ns.
        final LocalDateTime ldt = LocalDateTime.of(
                dateTime.getYear(),
                dateTime.getMonth() + 1,
                dateTime.getDate(),
                dateTime.getHours(),
                dateTime.getMinutes(),
                dateTime.getSeconds(),
                dateTime.getMilliseconds() * 1_000_000);
        // For a local time in a daylight-saving gap or overlap, ZonedDateTime's rules pick the
        // instant (shifted forward, or the earlier offset).
        final Instant instant = ldt.atZone(zoneId).toInstant();
        return new Date(instant.toEpochMilli());
    }

}
