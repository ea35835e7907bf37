/*
 * Renders a predefined report period as localized text. It switches on the period type and
 * combines year, quarter, month, week or day through message keys from the formatter's translation
 * handler. Values that are not period data, and types without a case, give an empty string. A
 * period missing its year or type gives the "specify other" message.
 */
package org.alnovel.impl.utils.formatting;

import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Month;

public class PredefinedPeriodDataValueFormatter implements ValueFormatter {
    private static final PredefinedPeriodDataValueFormatter INSTANCE = new PredefinedPeriodDataValueFormatter();

    public static PredefinedPeriodDataValueFormatter instance() {
        return INSTANCE;
    }

    private PredefinedPeriodDataValueFormatter() {
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        if (value instanceof PredefinedPeriodData) {
            final TranslationHandler translationHandler = formatter.getTranslationHandler();
            final PredefinedPeriodData data = (PredefinedPeriodData) value;
            // This check must come before the switch: a null type would throw there, and a null
            // year would print as "null".
            if (data.getYear() == null || data.getType() == null) {
                return translationHandler.message(SystemKeys.Reports.SYSTEM_PERIOD_SPECIFY_OTHER);
            }
            switch (data.getType()) {
                case YEAR:
                    return data.getYear() + "";
                case QUARTER:
                    return translationHandler.message(GeneralKeys.Ui.QUARTER_FORMAT, data.getYear() + "",
                            data.getQuarter());
                case MONTH:
                    // Here getMonth is a zero-based index into Month.values(), so 0 selects the
                    // first declared constant. An index outside the array throws.
                    final Month month = Month.values()[data.getMonth()];
                    final MessageKey key = month.getMessageKey();
                    return translationHandler.message(GeneralKeys.Ui.MONTH_YEAR,
                            translationHandler.message(key), data.getYear() + "");
                case MONTH_RANGE:
                    final int months = data.getMonth();
                    // Here getMonth holds a count of months, not an index. A count of 1 uses the
                    // singular message; a count of 3 uses LAST_MONTHS with 3 as its argument.
                    final MessageKey key2 = months == 1 ? GeneralKeys.Ui.LAST_MONTH : GeneralKeys.Ui.LAST_MONTHS;
                    return translationHandler.message(key2, months);
                case WEEK_OF_YEAR:
                    // Concatenated rather than built from a single message: the year, the singular
                    // week label and the week number, separated by spaces.
                    return data.getYear() + " " +
                            translationHandler.message(GeneralKeys.Ui.TIME_FIELD_SINGULAR_WEEKS) + " " +
                            data.getWeek();
                case DAY:
                    // Formatted by the formatter's generic format on a DateTime built from the
                    // stored year, month and day values as they are.
                    return formatter.format(new DateTime(
                            data.getYear(),
                            data.getMonth(),
                            data.getDay()));
                case CURRENT_WEEK:
                    return translationHandler.message(GeneralKeys.Ui.THIS_WEEK);
                case CURRENT_DAY:
                    return translationHandler.message(GeneralKeys.Ui.TODAY);
                default:
                    break;
            }
        }
        return "";
    }
}
