/*
 * A period held as begin and end date-time bean properties. ModelHelper.datePeriod fills both, and
 * a null in either stands for an open side. The two limits are set independently, and no order
 * between them is enforced here.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * A period between two dates. Either limit may be absent.
 */
public class DatePeriodDTO extends Bean implements IDatePeriod {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, DatePeriodDTO> BEGIN = new BasicProperty<DateTime, DatePeriodDTO>("begin", DateTime.class, DatePeriodDTO.class);
    public static final BasicProperty<DateTime, DatePeriodDTO> END = new BasicProperty<DateTime, DatePeriodDTO>("end", DateTime.class, DatePeriodDTO.class);

    public DateTime getBegin() {
        return get(BEGIN);
    }

    public DateTime getEnd() {
        return get(END);
    }

    public void setBegin(final DateTime begin) {
        set(BEGIN, begin);
    }

    public void setEnd(final DateTime end) {
        set(END, end);
    }
}
