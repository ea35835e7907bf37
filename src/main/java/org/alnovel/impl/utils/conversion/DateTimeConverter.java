/*
 * Converts date-like values into a DateTime in the session configuration's time zone. Zoned,
 * calendar, Date and DateWrapper values and epoch-millisecond numbers are reduced to an Instant
 * and then placed in that zone. Any other value is parsed as a string and returned as parsed, and
 * a failed parse ends in a CoercionException.
 */
package org.alnovel.impl.utils.conversion;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.stereotype.Component;

@Component
public class DateTimeConverter extends AbstractBeanConverter<DateTime> {

    public DateTimeConverter() {
        super(DateTime.class);
    }

    @Override
    public DateTime convert(final Class<DateTime> toType, final Object source, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {

        // Read up front, so session data is needed even for string sources that never use it.
        final ZoneId expectedZone = getSessionData().getConfiguration().getTimeZone().toZoneId();
        Instant instant = null;
        if (source instanceof ZonedDateTime) {
            final ZonedDateTime zonedDateTime = (ZonedDateTime) source;
            instant = zonedDateTime.toInstant();
        } else if (source instanceof Calendar) {
            final Calendar calendar = (Calendar) source;
            instant = calendar.toInstant();
        } else if (source instanceof Date) {
            final Date date = (Date) source;
            instant = date.toInstant();
        } else if (source instanceof DateWrapper) {
            // alnovel type
            final Date date = ((DateWrapper) source).getDate();
            instant = date.toInstant();
        } else if (!(source instanceof Number)) {
            // assume a string which DateTime.parse can read
            try {
                // The parsed DateTime is returned as is, without moving it into the session zone;
                // any parse failure leaves instant null and is reported below.
                return DateTime.parse(StringHelper.trimToNull(source));
            } catch (final Exception e) {
                // instant remains null, we will throw an exception later
            }
        } else {
            final Number number = (Number) source;
            instant = Instant.ofEpochMilli(number.longValue());
        }

        if (instant == null) {
            throw new CoercionException(StringHelper.trimToNull(source));
        }
        // E.g. epoch 0 with a UTC session zone gives 1970-01-01 00:00.
        final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, expectedZone);

        return new DateTime(zonedDateTime);
    }

}
