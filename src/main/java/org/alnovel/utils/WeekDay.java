package org.alnovel.utils;

import org.alnovel.model.general.GeneralKeys;

/**
 * The days of the week, from Sunday
 */
public enum WeekDay implements HasMessageKey {
    /**
     * Constant order must follow java.util.Calendar numbering, since fromCalendar picks a day by
     * ordinal.
     */
    SUNDAY(GeneralKeys.Ui.WEEK_DAY_SUNDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_SUNDAY),
    MONDAY(GeneralKeys.Ui.WEEK_DAY_MONDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_MONDAY),
    TUESDAY(GeneralKeys.Ui.WEEK_DAY_TUESDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_TUESDAY),
    WEDNESDAY(GeneralKeys.Ui.WEEK_DAY_WEDNESDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_WEDNESDAY),
    THURSDAY(GeneralKeys.Ui.WEEK_DAY_THURSDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_THURSDAY),
    FRIDAY(GeneralKeys.Ui.WEEK_DAY_FRIDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_FRIDAY),
    SATURDAY(GeneralKeys.Ui.WEEK_DAY_SATURDAY, GeneralKeys.Ui.WEEK_DAY_SHORT_SATURDAY);

    /**
     * Returns the day for a <code>java.util.Calendar</code> day of week, from 1 (Sunday) to 7
     * (Saturday)
     */
    public static WeekDay fromCalendar(final int dayOfWeek) {
        // Values outside 1 to 7 throw ArrayIndexOutOfBoundsException; for example, 0 gives index
        // -1.
        return values()[dayOfWeek - 1];
    }

    /**
     * Resolves the short name of each day
     */
    public static EnumMessageKeyResolver<WeekDay> resolverForShort() {
        // A null day resolves to a null key, not an exception.
        return day -> day == null ? null : day.shortKey;
    }

    private final MessageKey key;
    private final MessageKey shortKey;

    private WeekDay(final MessageKey key, final MessageKey shortKey) {
        this.key = key;
        this.shortKey = shortKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
