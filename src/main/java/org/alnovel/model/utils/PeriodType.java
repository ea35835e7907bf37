package org.alnovel.model.utils;

/**
 * The kind of a {@link PredefinedPeriodData}, which tells which of its fields are used
 */
public enum PeriodType {
    /**
     * Declaration order fixes ordinal() and the order of values(), so new types belong at the end.
     */
    YEAR, QUARTER, MONTH, MONTH_RANGE, WEEK_OF_YEAR, DAY, CURRENT_WEEK, CURRENT_DAY;
}
