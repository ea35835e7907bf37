/*
 * Describes one entry of a period preselector: its name, its type, the period it stands for and
 * whether it is the default entry. All values are Bean properties, reached by getter and setter
 * pairs through the constants declared here.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An option to preselect a period: a named predefined period, or the custom option
 */
public class PeriodPreselectorOptionData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, PeriodPreselectorOptionData> NAME = new BasicProperty<String, PeriodPreselectorOptionData>("name", String.class, PeriodPreselectorOptionData.class);
    /**
     * The period is kept as a DatePeriodDTO, and the type constant below tells whether the option
     * is preselected or custom.
     */
    public static final BasicProperty<DatePeriodDTO, PeriodPreselectorOptionData> PERIOD = new BasicProperty<DatePeriodDTO, PeriodPreselectorOptionData>("period", DatePeriodDTO.class, PeriodPreselectorOptionData.class);
    public static final BasicProperty<PeriodPreselectorOptionType, PeriodPreselectorOptionData> TYPE = new BasicProperty<PeriodPreselectorOptionType, PeriodPreselectorOptionData>("type", PeriodPreselectorOptionType.class, PeriodPreselectorOptionData.class);
    public static final BasicProperty<Boolean, PeriodPreselectorOptionData> DEFAULT_OPTION = new BasicProperty<Boolean, PeriodPreselectorOptionData>("defaultOption", Boolean.class, PeriodPreselectorOptionData.class, false);

    public String getName() {
        return get(NAME);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public PeriodPreselectorOptionType getType() {
        return get(TYPE);
    }

    /**
     * Returns a primitive boolean, so the stored Boolean is unboxed here, and a null value would
     * throw NullPointerException.
     */
    public boolean isDefaultOption() {
        return get(DEFAULT_OPTION);
    }

    /**
     * Takes a primitive boolean, so this setter cannot clear the flag to null.
     */
    public void setDefaultOption(final boolean defaultOption) {
        set(DEFAULT_OPTION, defaultOption);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setType(final PeriodPreselectorOptionType type) {
        set(TYPE, type);
    }
}
