package org.alnovel.model.utils;

import org.alnovel.utils.IDate;

/**
 * A period between two dates
 */
public interface IDatePeriod {

    /**
     * Either limit may be null in DatePeriodDTO, for an open period.
     */
    IDate getBegin();

    IDate getEnd();
}
