/*
 * Builds a TimeZoneVO from a time zone id string by setting the id and the GMT offset in effect
 * now. It then still applies the generic property fill, which also runs alone for sources that are
 * not strings.
 */
package org.alnovel.impl.utils.conversion;

import java.util.TimeZone;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class TimeZoneVOConverter extends ObjectConverter<TimeZoneVO> {

    public TimeZoneVOConverter() {
        super(TimeZoneVO.class);
    }

    @Override
    protected void fill(final Object source, final TimeZoneVO timezone, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        if (source instanceof String) {
            final String id = (String) source;
            timezone.setId(id);
            // The offset is taken at DateHelper.now(), so it reflects daylight saving at
            // conversion time. TimeZone.getTimeZone falls back to GMT for an unknown id.
            timezone.setOffset(DateHelper.getFormattedGMT(TimeZone.getTimeZone(id).getOffset(DateHelper.now().getTime())));
        }
        super.fill(source, timezone, excludingProperties, context);
    }
}
