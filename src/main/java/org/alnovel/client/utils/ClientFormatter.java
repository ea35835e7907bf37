/*
 * Formats and parses values on the client using the number, date and time settings of the
 * initialization data. A single instance is created by init and returned by getInstance, which
 * throws until init has run. The constructor prebuilds one number format per decimal scale from 0
 * to 9 plus a variable-scale one, all with the configured separators. Dates are shown as date and
 * time patterns joined by a space, and parseDate picks a pattern by matching input length against
 * those same patterns.
 */
package org.alnovel.client.utils;

import com.google.gwt.i18n.client.NumberFormat;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.model.IEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.utils.AbstractFormatter;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Version of the AbstractFormatter for the client side.
 * @see AbstractFormatter
 */
public class ClientFormatter extends AbstractFormatter {

    /**
     * Maximum precision to built in the formats
     */
    private static final int MAX_SCALE = 10;

    /**
     * Null until init runs; each later init replaces it.
     */
    private static ClientFormatter INSTANCE;

    public static ClientFormatter getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("ClientFormatter instance not initialized");
        }
        return INSTANCE;
    }

    public static void init(final InitializationData data) {
        INSTANCE = new ClientFormatter(data);
    }

    private InitializationData data;
    /**
     * Indexed by the number of decimal places.
     */
    private NumberFormat[] numberFormats;
    /**
     * Built with scale -1 and returned when precision -1 is requested.
     */
    private NumberFormat variableNumberFormat;

    private ClientFormatter(final InitializationData data) {
        this.data = Alnovel.getInitializationData();
        this.numberFormats = new NumberFormat[MAX_SCALE];

        final org.alnovel.model.system.languages.NumberFormat nf = data.getNumberFormat();
        // Concatenating with an empty string turns each separator into a String.
        final String decimalSeparator = "" + nf.getDecimalSeparator();
        final String groupingSeparator = "" + nf.getGroupingSeparator();

        for (int i = 0; i < MAX_SCALE; i++) {
            numberFormats[i] = new CustomNumberFormat(decimalSeparator, groupingSeparator, i);
        }
        variableNumberFormat = new CustomNumberFormat(decimalSeparator, groupingSeparator, -1);
    }

    public DateTime convert(final Date date) {
        // Date.getYear counts from 1900, hence the addition; milliseconds are always 0.
        return new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(), 0);
    }

    public DateTime convertAsDate(final Date date) {
        // Same as convert but with the time of day set to zero.
        return new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), 0, 0, 0, 0);
    }

    /**
     * Format an account.
     */
    public String format(final AccountVO account) {
        if (account == null) {
        	return "";
        }

        final String number = account.getNumber();
        final String name = format((INamedEntity) account.getType());

        // A blank number gives just the type name; otherwise the result reads as name, " - ",
        // number.
        return StringHelper.isBlank(number) ? name : name + " - " + number;
    }

    /**
     * Format an address
     */
    public String format(final AddressVO address) {
        final StringBuilder sb = new StringBuilder();

        if (StringHelper.isNotBlank(address.getAddressLine1())) {
            sb.append(address.getAddressLine1());
        }
        if (StringHelper.isNotBlank(address.getAddressLine2())) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.getAddressLine2());
        }

        if (sb.length() == 0) {
            // With both lines blank, only the first non-blank of these fields is used, in this
            // order, and the city is not appended again.
            final List<AddressFields> fields = Arrays.asList(AddressFields.NEIGHBORHOOD, AddressFields.CITY, AddressFields.PO_BOX, AddressFields.ZIP, AddressFields.COUNTRY,
                    AddressFields.REGION);
            for (final AddressFields field : fields) {
                final String value = AddressHelper.getValue(field, address);
                if (StringHelper.isNotBlank(value)) {
                    sb.append(value);
                    break;
                }
            }
        } else if (StringHelper.isNotBlank(address.getCity())) {
            sb.append(", " + address.getCity());
        }

        return sb.toString();
    }

    /**
     * Formats a BigDecimal as string
     */
    public String format(final BigDecimal value, final int precision) {
        if (value == null) {
            return "";
        } else {
            NumberFormat nf = getNumberFormatForScale(precision);
            return fixSignIfZero(nf.format(value));
        }
    }

    /**
     * Formats a date as string, including date and time
     */
    public String format(final IDate dateValue) {
        // Null and any IDate that is not a DateTime give an empty string.
        if (!(dateValue instanceof DateTime)) {
            return "";
        }
        final DateTime value = (DateTime) dateValue;
        // Date and time are joined by one space, the layout parseDate expects.
        return data.getDateFormat().format(value) + " " + data.getTimeFormat().format(value);
    }

    @Override
    public String format(final Object value) {
        // Accounts use the local formatter; all other values go to the superclass.
        if (value instanceof AccountVO) {
            return format((AccountVO) value);
        }
        return super.format(value);

    }

    /**
     * Formats a date as string, including date only
     */
	public String formatAsDate(final IDate dateValue) {
		if (!(dateValue instanceof DateTime)) {
			return "";
		}
		final DateTime value = (DateTime) dateValue;
		return data.getDateFormat().format(value);
	}

	/**
     * Formats a date as string, including time only
     */
	public String formatAsTime(IDate dateValue) {
		if (!(dateValue instanceof DateTime)) {
			return "";
		}
		final DateTime value = (DateTime) dateValue;
		return data.getTimeFormat().format(value);
	}

    public String formatId(final IEntity entity) {
        final Long id = entity == null ? null : entity.getId();
        // A null entity or a null id both give an empty string.
        return id == null ? "" : id.toString();
    }

    public String formatRelative(final DateTime date) {
        if (date == null) {
            return "";
        }
        final DateTime now = Alnovel.now();
        // Same day, month and year as now gives only the time; any other day uses the date
        // format's relative form against now.
        if (now.getDate() == date.getDate() && now.getMonth() == date.getMonth() && now.getYear() == date.getYear()) {
            // Just time
            return data.getTimeFormat().format(date);
        } else {
            return data.getDateFormat().formatRelative(now, date);
        }
    }

    /**
     * Returns the date pattern from the initialization data
     */
    public String getDatePattern() {
        return data.getDateFormat().getPattern();
    }

    /**
     * Returns the number parser definitions for the given decimal size
     */
    public NumberParserDefinitions getNumberParserDefinitions(final int precision) {
        final org.alnovel.model.system.languages.NumberFormat nf = data.getNumberFormat();
        // A new definitions object is built on each call.
        final NumberParserDefinitions definitions = new NumberParserDefinitions();
        definitions.setDecimalSeparator("" + nf.getDecimalSeparator());
        definitions.setGroupingSeparator("" + nf.getGroupingSeparator());
        definitions.setDecimalSize(precision);
        return definitions;
    }

    /**
     * Returns the time pattern from the initialization data
     */
    public String getTimePattern() {
        return data.getTimeFormat().getPattern();
    }

    /**
     * Parses a date/time from a formatted string
     */
    public DateTime parseDate(String value) {
        // Example with date pattern "dd/MM/yyyy" (10 characters) and time pattern "HH:mm" (5):
        // trimmed input of length 10 parses as a date, 16 as date and time, 19 as date and time
        // with seconds; any other length returns null without parsing.
        value = StringHelper.trim(value);
        String datePattern = getDatePattern();
        String timePattern = getTimePattern();
        String pattern = datePattern + " " + timePattern;
        // The suffix adds three characters for the seconds part.
        String patternWithSeconds = pattern + ":00";
        if (value.length() == datePattern.length()) {
            pattern = datePattern;
        } else if (value.length() == pattern.length()) {
            // Keep the date and time pattern
        } else if (value.length() == patternWithSeconds.length()) {
            pattern = patternWithSeconds;
        } else {
            return null;
        }
        DateTime dateTime = null;
        // Any parse failure leaves the result null.
        try {
            final DateParser parser = DateParser.getInstance(pattern);
            final Date date = parser.parse(value);
            dateTime = convert(date);
        } catch (final Exception e) {
            // Parse error. Leave it null
        }
        return dateTime;
    }

    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    private NumberFormat getNumberFormatForScale(final int scale) {
        // Precondition: scale is -1 or from 0 to MAX_SCALE - 1.
        if (scale == -1) {
            return variableNumberFormat;
        } else {
            return numberFormats[scale];
        }
    }

}
