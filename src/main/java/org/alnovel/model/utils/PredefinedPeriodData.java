/*
 * Describes a predefined period by a kind and up to five numbers: year, quarter, month, week and
 * day. Each value is a Bean property with its own getter and setter. Nothing here checks the
 * numbers against the type, against each other or against a range.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A predefined period, such as a given month or quarter of a year. Which fields are used depends on the type.
 */
public class PredefinedPeriodData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PeriodType, PredefinedPeriodData> TYPE = new BasicProperty<PeriodType, PredefinedPeriodData>("type", PeriodType.class, PredefinedPeriodData.class);
    /**
     * The numeric fields are boxed Integers, so any of them can stay null.
     */
    public static final BasicProperty<Integer, PredefinedPeriodData> YEAR = new BasicProperty<Integer, PredefinedPeriodData>("year", Integer.class, PredefinedPeriodData.class);
    public static final BasicProperty<Integer, PredefinedPeriodData> QUARTER = new BasicProperty<Integer, PredefinedPeriodData>("quarter", Integer.class, PredefinedPeriodData.class);
    public static final BasicProperty<Integer, PredefinedPeriodData> MONTH = new BasicProperty<Integer, PredefinedPeriodData>("month", Integer.class, PredefinedPeriodData.class);
    public static final BasicProperty<Integer, PredefinedPeriodData> WEEK = new BasicProperty<Integer, PredefinedPeriodData>("week", Integer.class, PredefinedPeriodData.class);
    public static final BasicProperty<Integer, PredefinedPeriodData> DAY = new BasicProperty<Integer, PredefinedPeriodData>("day", Integer.class, PredefinedPeriodData.class);

    public Integer getDay() {
        return get(DAY);
    }

    public Integer getMonth() {
        return get(MONTH);
    }

    public Integer getQuarter() {
        return get(QUARTER);
    }

    public PeriodType getType() {
        return get(TYPE);
    }

    public Integer getWeek() {
        return get(WEEK);
    }

    public Integer getYear() {
        return get(YEAR);
    }

    public void setDay(final Integer day) {
        set(DAY, day);
    }

    public void setMonth(final Integer month) {
        set(MONTH, month);
    }

    public void setQuarter(final Integer quarter) {
        set(QUARTER, quarter);
    }

    /**
     * Setting the type neither clears nor checks the numeric fields, so values set for an earlier
     * type stay stored.
     */
    public void setType(final PeriodType type) {
        set(TYPE, type);
    }

    public void setWeek(final Integer week) {
        set(WEEK, week);
    }

    /**
     * No range is enforced: any Integer, null included, is passed straight to the stored property.
     */
    public void setYear(final Integer year) {
        set(YEAR, year);
    }
}
