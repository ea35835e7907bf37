package org.alnovel.model.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.model.INamedEntity;
import org.alnovel.model.IEntity;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.ICurrency;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.contentmanagement.IBinaryFile;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldPossibleValue;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.IImage;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Percentage;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Base class of the formatters of the server and of the browser client. It formats every model
 * type, and leaves numbers, dates, ids and translations to the subclasses.
 */
public abstract class AbstractFormatter implements Formatter {

    /**
     * Multiplies a ratio into a percent, so 0.25 becomes 25.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Formats a number with the given number of decimal digits, or -1 for the digits it has
     */
    public abstract String format(BigDecimal number, int precision);

    /**
     * Formats a date with its time
     */
    public abstract String format(IDate date);

    /**
     * Formats only the date part of a date
     */
    public abstract String formatAsDate(IDate date);

    /**
     * Formats only the time part of a date
     */
    public abstract String formatAsTime(IDate date);

    /**
     * Formats the id of an entity
     */
    public abstract String formatId(IEntity entity);

    /**
     * The pattern of dates
     */
    public abstract String getDatePattern();

    /**
     * The pattern of times
     */
    public abstract String getTimePattern();

    /**
     * Formats a credit limit, or else an upper credit limit, of an account. A limit which is not
     * set is empty.
     */
    public String format(final AccountLimitVO limit, final boolean creditLimit) {
        // A missing limit object formats as empty, the same as a limit that is not set.
        if (limit == null) {
            return "";
        }
        // A null limit value formats as empty through format(Object), and a set one keeps all its
        // decimal digits.
        return format(creditLimit ? limit.getCreditLimit() : limit.getUpperCreditLimit());
    }

    /**
     * Formats an account owner: the system, or the display of a user
     */
    public String format(final AccountOwner owner) {
        if (owner == null) {
            return "";
        } else if (owner instanceof SystemAccountOwner) {
            return message(GeneralKeys.Ui.SYSTEM);
        } else if (owner instanceof BasicUserVO) {
            return StringHelper.emptyIfNull(((BasicUserVO) owner).getDisplay());
        }
        // Owners that are neither the system nor a user fall back to toString.
        return owner.toString();
    }

    @Override
    public String format(final BigDecimal number) {
        // A precision of -1 keeps the digits the number has, so 1.5 stays 1.5 and 2 stays 2.
        return format(number, -1);
    }

    public String format(final Boolean bool) {
        if (bool == null) {
            return "";
        }
        return message(bool ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO);
    }

    /**
     * Formats each element, separated by commas
     */
    public String format(final Collection<?> collection) {
        if (collection == null) {
            return "";
        }
        // Elements that format as blank, such as nulls, are left out, so [1, null, 2] gives "1, 2"
        // with no empty entry between commas.
        final List<String> parts = new ArrayList<String>();
        for (final Object element : collection) {
            final String part = format(element);
            if (StringHelper.isNotBlank(part)) {
                parts.add(part);
            }
        }
        return StringHelper.join(parts, ", ");
    }

    /**
     * Formats a rate: its value as a percentage, with the days it refers to
     */
    public String format(final FormattableTimeBasedRate rate) {
        if (rate == null || rate.getValue() == null) {
            return "";
        }
        // The rate value is a ratio, so 0.05 with scale 2 gives 5.00%.
        final StringBuilder sb = new StringBuilder(formatPercentage(rate.getValue(), rate.getScale()));
        if (rate.getDaysKey() != null) {
            sb.append(' ').append(message(rate.getDaysKey()));
        }
        if (rate.getExtraRemarkKey() != null) {
            sb.append(' ').append(message(rate.getExtraRemarkKey()));
        }
        return sb.toString();
    }

    public String format(final HasDisplay hasDisplay) {
        return hasDisplay == null ? "" : StringHelper.emptyIfNull(hasDisplay.getDisplay());
    }

    public String format(final HasMessageKey hasKey) {
        return hasKey == null || hasKey.getMessageKey() == null ? "" : message(hasKey.getMessageKey());
    }

    /**
     * Formats a file by its name
     */
    public String format(final IBinaryFile file) {
        // A null file fails this instanceof, so it reaches the null check below.
        if (file instanceof StoredFileVO) {
            return StringHelper.emptyIfNull(((StoredFileVO) file).getName());
        }
        return file == null ? "" : file.toString();
    }

    /**
     * Formats an amount with the symbol and decimal digits of its currency
     */
    @Override
    public String format(final ICurrencyAmount amount) {
        if (amount == null || amount.getAmount() == null) {
            return "";
        }
        final ICurrency currency = amount.getCurrency();
        if (currency == null) {
            return format(amount.getAmount());
        }
        // Without a currency precision, the amount keeps the digits it has.
        final int precision = currency.getPrecision() == null ? -1 : currency.getPrecision();
        // A missing prefix or suffix adds nothing, so the number may stand alone.
        return StringHelper.emptyIfNull(currency.getPrefix()) + format(amount.getAmount(), precision) + StringHelper.emptyIfNull(currency.getSuffix());
    }

    /**
     * Formats a range of amounts in a currency
     */
    public String format(final ICurrencyAmountRange range) {
        if (range == null) {
            return "";
        }
        // A bound that formats as empty makes formatRange give a one-sided text.
        return formatRange(format(ModelHelper.currencyAmount(range.getCurrency(), range.getMin())), format(ModelHelper.currencyAmount(range.getCurrency(), range.getMax())));
    }

    /**
     * Formats a possible value of a custom field by its value
     */
    public String format(final ICustomFieldPossibleValue<?> possibleValue) {
        if (possibleValue instanceof CustomFieldPossibleValueVO) {
            return StringHelper.emptyIfNull(((CustomFieldPossibleValueVO) possibleValue).getValue());
        }
        return possibleValue == null ? "" : possibleValue.toString();
    }

    /**
     * Formats the value of a custom field, according to the field type
     */
    public String format(final ICustomFieldValue<?, ?> customFieldValue) {
        final Object value = CustomFieldHelper.getCustomFieldValue(customFieldValue);
        if (value instanceof DynamicFieldValueVO) {
            final DynamicFieldValueVO dynamic = (DynamicFieldValueVO) value;
            // Dynamic values are shown by label or value and never by toString.
            return StringHelper.emptyIfNull(StringHelper.defaultValue(dynamic.getLabel(), dynamic.getValue()));
        } else if (value instanceof IDate) {
            // Dates of custom fields show only the date part, not the time.
            return formatAsDate((IDate) value);
        } else if (value instanceof BigDecimal && customFieldValue.getField() != null) {
            final Integer digits = customFieldValue.getField().getDecimalDigits();
            return format((BigDecimal) value, digits == null ? -1 : digits);
        }
        // Every other value, null included, goes through format(Object), which gives "" for null.
        return format(value);
    }

    /**
     * Formats a period between two dates
     */
    public String format(final IDatePeriod period) {
        if (period == null) {
            return "";
        }
        // Begin and end include the time. A missing side is handled by formatPeriod.
        return formatPeriod(format(period.getBegin()), format(period.getEnd()));
    }

    /**
     * Formats a range of numbers with the given number of decimal digits
     */
    public String format(final IDecimalRange range, final int scale) {
        if (range == null) {
            return "";
        }
        // A null bound becomes empty, which gives a one-sided range.
        return formatRange(range.getMin() == null ? "" : format(range.getMin(), scale), range.getMax() == null ? "" : format(range.getMax(), scale));
    }

    /**
     * Formats dimensions as width x height
     */
    public String format(final IDimensions dimensions) {
        if (dimensions == null || dimensions.getWidth() == null || dimensions.getHeight() == null) {
            return "";
        }
        // For example, 800 and 600 give 800x600.
        return format(dimensions.getWidth()) + "x" + format(dimensions.getHeight());
    }

    /**
     * Formats a file size with its unit, such as 10 MB
     */
    public String format(final IFileSize fileSize) {
        if (fileSize == null || fileSize.getSize() == null || fileSize.getUnit() == null) {
            return "";
        }
        // The byte unit shows as B. Any other unit gets B after its name, so 10 with unit M gives
        // 10 MB.
        return format(fileSize.getSize()) + " " + (fileSize.getUnit() == FileSizeUnit.B ? "B" : fileSize.getUnit().name() + "B");
    }

    /**
     * Formats an image by its name
     */
    public String format(final IImage image) {
        // The cast makes format(Object) choose by the runtime type. Without it this overload would
        // call itself forever.
        return image == null ? "" : format((Object) image);
    }

    /**
     * Formats a location as latitude and longitude
     */
    public String format(final ILatLong latLong) {
        if (latLong == null || latLong.getLatitude() == null || latLong.getLongitude() == null) {
            return "";
        }
        // toPlainString avoids exponent notation, so 0.0000001 is not shown as 1E-7. Coordinates
        // are not localized.
        return latLong.getLatitude().toPlainString() + ", " + latLong.getLongitude().toPlainString();
    }

    public String format(final INamedEntity namedEntity) {
        return namedEntity == null ? "" : StringHelper.emptyIfNull(namedEntity.getName());
    }

    public String format(final Integer number) {
        // Integers are shown with no decimal digits.
        return number == null ? "" : format(new BigDecimal(number), 0);
    }

    /**
     * Formats an amount of a time field, such as 3 days
     */
    public String format(final ITimeInterval timeInterval) {
        if (timeInterval == null || timeInterval.getAmount() == null || timeInterval.getField() == null) {
            return "";
        }
        // The key depends on the amount, so the word for the field can change with the count.
        final MessageKey fieldKey = TimeField.resolverForAmount(timeInterval.getAmount()).resolveKey(timeInterval.getField());
        return message(GeneralKeys.Ui.TIME_FIELD_PATTERN, format(timeInterval.getAmount()), message(fieldKey));
    }

    public String format(final Long number) {
        return number == null ? "" : format(new BigDecimal(number), 0);
    }

    /**
     * Formats any value according to its type
     */
    @Override
    public String format(final Object value) {
        // Order matters: the first matching type wins. Percentage comes before the numbers,
        // Integer and Long before Number, the range before the amount, and the keyed types before
        // Enum.
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean) {
            return format((Boolean) value);
        } else if (value instanceof Percentage) {
            return formatPercentage(((Percentage) value).getValue());
        } else if (value instanceof BigDecimal) {
            return format((BigDecimal) value);
        } else if (value instanceof Integer) {
            return format((Integer) value);
        } else if (value instanceof Long) {
            return format((Long) value);
        } else if (value instanceof Number) {
            // Other number types go through their decimal text, so a Double 1.5 becomes 1.5.
            return format(new BigDecimal(value.toString()));
        } else if (value instanceof IDate) {
            return format((IDate) value);
        } else if (value instanceof ICurrencyAmountRange) {
            return format((ICurrencyAmountRange) value);
        } else if (value instanceof ICurrencyAmount) {
            return format((ICurrencyAmount) value);
        } else if (value instanceof IDatePeriod) {
            return format((IDatePeriod) value);
        } else if (value instanceof IDecimalRange) {
            // A range found this way has no fixed scale.
            return format((IDecimalRange) value, -1);
        } else if (value instanceof Range<?>) {
            return format((Range<?>) value);
        } else if (value instanceof ITimeInterval) {
            return format((ITimeInterval) value);
        } else if (value instanceof IFileSize) {
            return format((IFileSize) value);
        } else if (value instanceof IDimensions) {
            return format((IDimensions) value);
        } else if (value instanceof ILatLong) {
            return format((ILatLong) value);
        } else if (value instanceof ICustomFieldValue<?, ?>) {
            return format((ICustomFieldValue<?, ?>) value);
        } else if (value instanceof ICustomFieldPossibleValue<?>) {
            return format((ICustomFieldPossibleValue<?>) value);
        } else if (value instanceof DynamicFieldValueVO) {
            final DynamicFieldValueVO dynamic = (DynamicFieldValueVO) value;
            return StringHelper.emptyIfNull(StringHelper.defaultValue(dynamic.getLabel(), dynamic.getValue()));
        } else if (value instanceof TranslationMessageSpecification) {
            return format((TranslationMessageSpecification) value);
        } else if (value instanceof FormattableTimeBasedRate) {
            return format((FormattableTimeBasedRate) value);
        } else if (value instanceof ProfileField) {
            return format((ProfileField) value);
        } else if (value instanceof HasDisplay) {
            return format((HasDisplay) value);
        } else if (value instanceof AccountOwner) {
            return format((AccountOwner) value);
        } else if (value instanceof INamedEntity) {
            return format((INamedEntity) value);
        } else if (value instanceof StoredFileVO) {
            return StringHelper.emptyIfNull(((StoredFileVO) value).getName());
        } else if (value instanceof HasMessageKey) {
            return format((HasMessageKey) value);
        } else if (value instanceof MessageKey) {
            return message((MessageKey) value);
        } else if (value instanceof Enum<?>) {
            // Only enums with no message key reach this point, and they show their constant name
            // untranslated.
            return ((Enum<?>) value).name();
        } else if (value instanceof Collection<?>) {
            return format((Collection<?>) value);
        }
        // Any type not listed above falls back to toString.
        return value.toString();
    }

    /**
     * Formats a profile field by its name
     */
    public String format(final ProfileField field) {
        if (field instanceof BasicProfileField) {
            // Basic fields are translated, while custom fields show their name.
            return message(((BasicProfileField) field).getMessageKey());
        } else if (field instanceof INamedEntity) {
            return format((INamedEntity) field);
        }
        return field == null ? "" : field.toString();
    }

    /**
     * Formats a range between two values
     */
    public String format(final Range<?> range) {
        if (range == null) {
            return "";
        }
        return formatRange(format(range.getMin()), format(range.getMax()));
    }

    /**
     * Translates a message
     */
    public String format(final TranslationMessageSpecification spec) {
        if (spec == null || spec.getKey() == null) {
            return "";
        }
        return message(spec.getKey(), spec.getArguments());
    }

    /**
     * Formats only the dates of a period
     */
    public String formatAsDate(final IDatePeriod period) {
        if (period == null) {
            return "";
        }
        return formatPeriod(formatAsDate(period.getBegin()), formatAsDate(period.getEnd()));
    }

    /**
     * Formats a duration in milliseconds, as in 1h 02m 03.456s, leaving out the leading zero parts
     */
    public String formatDuration(final Integer millis) {
        if (millis == null) {
            return "";
        }
        // The value is widened to long before abs, so Integer.MIN_VALUE does not stay negative.
        // For example, 3723456 ms gives 1h 02m 03.456s and 1500 gives 1.500s.
        long rest = Math.abs(millis.longValue());
        final long hours = rest / TimeField.HOURS.getMilliseconds();
        rest %= TimeField.HOURS.getMilliseconds();
        final long minutes = rest / TimeField.MINUTES.getMilliseconds();
        rest %= TimeField.MINUTES.getMilliseconds();
        final long seconds = rest / 1000;
        final long ms = rest % 1000;
        final StringBuilder sb = new StringBuilder();
        // The sign is taken from the original value, so -1500 gives -1.500s.
        if (millis < 0) {
            sb.append('-');
        }
        if (hours > 0) {
            sb.append(hours).append("h ");
        }
        if (hours > 0 || minutes > 0) {
            // Minutes are padded to two digits only after hours, so 65000 gives 1m 05.000s.
            sb.append(hours > 0 ? pad(minutes, 2) : String.valueOf(minutes)).append("m ");
        }
        // Milliseconds always have three digits.
        sb.append(hours > 0 || minutes > 0 ? pad(seconds, 2) : String.valueOf(seconds)).append('.').append(pad(ms, 3)).append('s');
        return sb.toString();
    }

    /**
     * Formats a ratio as a percentage, with the decimal digits it has: 0.25 gives 25%
     */
    public String formatPercentage(final BigDecimal ratio) {
        return formatPercentage(ratio, -1);
    }

    /**
     * Formats a ratio as a percentage, with the given number of decimal digits
     */
    public String formatPercentage(final BigDecimal ratio, final int scale) {
        if (ratio == null) {
            return "";
        }
        // With scale -1, trailing zeros are stripped, so 0.25 gives 25% instead of 25.00%.
        final BigDecimal percent = ratio.multiply(HUNDRED);
        return format(scale < 0 ? percent.stripTrailingZeros() : percent, scale) + "%";
    }

    /**
     * Formats a ratio as a percentage, with 2 decimal digits
     */
    public String formatPercentage(final Double ratio) {
        return formatPercentage(ratio, 2);
    }

    /**
     * Formats a ratio as a percentage, with the given number of decimal digits
     */
    public String formatPercentage(final Double ratio, final int scale) {
        // Going through the string keeps 0.1 as 0.1 rather than its binary expansion. NaN and
        // infinities have no BigDecimal, so they give empty.
        return ratio == null || ratio.isNaN() || ratio.isInfinite() ? "" : formatPercentage(new BigDecimal(String.valueOf(ratio)), scale);
    }

    /**
     * Formats a part of a total as a percentage, with 2 decimal digits. A total of zero gives 0%.
     */
    public String formatPercentage(final Integer value, final Integer total) {
        return formatPercentage(value, total, 2);
    }

    /**
     * Formats a part of a total as a percentage, with the given number of decimal digits. A total
     * of zero gives 0%.
     */
    public String formatPercentage(final Integer value, final Integer total, final int scale) {
        if (value == null || total == null) {
            return "";
        }
        // A zero total gives 0 instead of dividing by zero. For example, 1 of 3 gives 33.33% with
        // scale 2.
        final double ratio = total == 0 ? 0d : value.doubleValue() / total.doubleValue();
        return formatPercentage(ratio, scale);
    }

    /**
     * Replaces each <code>{name}</code> variable of the text by its value, formatted
     */
    public String formatVariables(final String text, final Map<String, ?> variables) {
        // Names missing from the map give null to replaceVariables. A name mapped to null formats
        // as empty.
        return StringHelper.replaceVariables(text, name -> variables == null || !variables.containsKey(name) ? null : format(variables.get(name)));
    }

    /**
     * Replaces a minus sign in a number which is zero, such as -0.00
     */
    protected String fixSignIfZero(final String formatted) {
        // Only a leading minus is considered.
        if (formatted == null || !formatted.startsWith("-")) {
            return formatted;
        }
        // Any non-zero digit keeps the sign, so "-0.00" becomes "0.00" and "-0.01" is unchanged.
        // Separators are ignored.
        for (int i = 1; i < formatted.length(); i++) {
            final char c = formatted.charAt(i);
            if (Character.isDigit(c) && c != '0') {
                return formatted;
            }
        }
        return formatted.substring(1);
    }

    /**
     * Formats a period from its formatted begin and end, either of which may be empty
     */
    protected String formatPeriod(final String begin, final String end) {
        // Blank counts as missing, so a period with only an end reads as "ending at".
        final boolean hasBegin = StringHelper.isNotBlank(begin);
        final boolean hasEnd = StringHelper.isNotBlank(end);
        if (hasBegin && hasEnd) {
            return begin + " " + message(GeneralKeys.Ui.PERIOD_TO) + " " + end;
        } else if (hasBegin) {
            return message(GeneralKeys.Ui.PERIOD_BEGINNING_AT, begin);
        } else if (hasEnd) {
            return message(GeneralKeys.Ui.PERIOD_ENDING_AT, end);
        }
        return "";
    }

    /**
     * Formats a range from its formatted minimum and maximum, either of which may be empty
     */
    protected String formatRange(final String min, final String max) {
        // Blank counts as missing, so a range with only a maximum reads as "less than".
        final boolean hasMin = StringHelper.isNotBlank(min);
        final boolean hasMax = StringHelper.isNotBlank(max);
        if (hasMin && hasMax) {
            return min + " " + message(GeneralKeys.Ui.RANGE_TO) + " " + max;
        } else if (hasMin) {
            return message(GeneralKeys.Ui.RANGE_GREATER_THAN, min);
        } else if (hasMax) {
            return message(GeneralKeys.Ui.RANGE_LESS_THAN, max);
        }
        return "";
    }

    /**
     * Translates a message
     */
    protected abstract String message(MessageKey key, Object... args);

    /**
     * Left-pads with zeros, so pad(5, 3) gives "005". Longer values are never cut.
     */
    private String pad(final long value, final int length) {
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
