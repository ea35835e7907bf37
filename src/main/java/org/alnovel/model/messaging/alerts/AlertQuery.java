/*
 * Base search filters shared by the system and user alert queries: a date period and a removed
 * flag, each stored under its property constant.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for alerts.
 */
public class AlertQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DatePeriodDTO, AlertQuery> DATE_PERIOD = new BasicProperty<DatePeriodDTO, AlertQuery>("datePeriod", DatePeriodDTO.class,
            AlertQuery.class);
    public static final BasicProperty<Boolean, AlertQuery> REMOVED = new BasicProperty<Boolean, AlertQuery>("removed", Boolean.class, AlertQuery.class);

    public DatePeriodDTO getDatePeriod() {
        return get(DATE_PERIOD);
    }

    /**
     * Returns the boxed Boolean as stored, with no unboxing, unlike the primitive flag getters
     * elsewhere. REMOVED is declared without the extra false argument those flags use.
     */
    public Boolean getRemoved() {
        return get(REMOVED);
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        set(DATE_PERIOD, datePeriod);
    }

    public void setRemoved(final Boolean removed) {
        set(REMOVED, removed);
    }
}
