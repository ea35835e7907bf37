/*
 * Lists the time units, each with its length in milliseconds and a pair of message keys for its
 * singular and plural names. resolverForAmount chooses between those pairs for every unit at once,
 * from a single amount.
 */
package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * A unit of time. Months count as 30 days and years as 365 days.
 */
public enum TimeField {
    MILLIS(1L, GeneralKeys.Ui.TIME_FIELD_SINGULAR_MILLIS, GeneralKeys.Ui.TIME_FIELD_PLURAL_MILLIS),
    SECONDS(1000L, GeneralKeys.Ui.TIME_FIELD_SINGULAR_SECONDS, GeneralKeys.Ui.TIME_FIELD_PLURAL_SECONDS),
    MINUTES(60L * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_MINUTES, GeneralKeys.Ui.TIME_FIELD_PLURAL_MINUTES),
    HOURS(60L * 60 * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_HOURS, GeneralKeys.Ui.TIME_FIELD_PLURAL_HOURS),
    DAYS(24L * 60 * 60 * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_DAYS, GeneralKeys.Ui.TIME_FIELD_PLURAL_DAYS),
    WEEKS(7L * 24 * 60 * 60 * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_WEEKS, GeneralKeys.Ui.TIME_FIELD_PLURAL_WEEKS),
    /**
     * Every product starts from a long literal because the larger ones overflow int: 30 ×
     * 86,400,000 is 2,592,000,000 ms, above the int maximum of 2,147,483,647.
     */
    MONTHS(30L * 24 * 60 * 60 * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_MONTHS, GeneralKeys.Ui.TIME_FIELD_PLURAL_MONTHS),
    YEARS(365L * 24 * 60 * 60 * 1000, GeneralKeys.Ui.TIME_FIELD_SINGULAR_YEARS, GeneralKeys.Ui.TIME_FIELD_PLURAL_YEARS);

    /**
     * Resolves the name of each field in the singular when the amount is 1, otherwise in the
     * plural
     */
    public static EnumMessageKeyResolver<TimeField> resolverForAmount(final Integer amount) {
        // The null check runs before the unboxing in amount == 1. A null amount and any amount
        // other than exactly 1, such as 0, 2 or -1, choose the plural.
        final boolean singular = amount != null && amount == 1;
        // The lambda captures the boolean, so the choice is fixed when the resolver is created. A
        // null field resolves to null.
        return field -> field == null ? null : singular ? field.singularKey : field.pluralKey;
    }

    private final long milliseconds;
    private final MessageKey singularKey;
    private final MessageKey pluralKey;

    private TimeField(final long milliseconds, final MessageKey singularKey, final MessageKey pluralKey) {
        this.milliseconds = milliseconds;
        this.singularKey = singularKey;
        this.pluralKey = pluralKey;
    }

    /**
     * The number of milliseconds in one unit
     */
    public long getMilliseconds() {
        return milliseconds;
    }
}
