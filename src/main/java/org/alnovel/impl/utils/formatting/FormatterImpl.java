/*
 * Turns domain values (accounts, users, phones, records, transactions, tokens, custom field
 * values, dates, numbers and ranges) into display strings, and parses date, time, timestamp and
 * decimal strings back, using the configured language, patterns, time zone and number separators.
 * The generic format(Object) picks an overload by runtime type and falls back to the superclass,
 * while a ShortFormat wrapper routes to the shorter forms. Records and transactions render through
 * display templates whose variables are resolved by lambdas that call the other overloads, and
 * unknown variable names are looked up as custom field internal names. Date and number formatters
 * are built lazily from the configuration on first use and kept in instance fields. Most overloads
 * return an empty string for null input.
 */
package org.alnovel.impl.utils.formatting;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.IEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.AbstractFormatter;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Default implementation for {@link AbstractFormatter}
 * 
 */
public class FormatterImpl extends AbstractFormatter {

    /**
     * Highest fixed scale that gets a cached formatter; the array has MAX_SCALE + 1 slots, so
     * indices 0 to 10 are valid, and getNumberFormatForScale rejects any larger precision with
     * IllegalArgumentException.
     */
    private static final int MAX_SCALE = 10;

    /**
     * Starts from US symbols so the minus sign and digits stay fixed, then overrides only the
     * decimal and grouping separators from the configured number format; with ',' as decimal and
     * '.' as grouping, 1234.5 at scale 1 prints as "1.234,5".
     */
    private static DecimalFormatSymbols getDecimalSymbols(org.alnovel.model.system.languages.NumberFormat numberFormat) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator(numberFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(numberFormat.getGroupingSeparator());
        return symbols;
    }

    /**
     * Builds the DecimalFormat pattern for a scale: 0 gives "#,##0", 2 gives "#,##0.00", and -1
     * gives "#,##0.0#####", which prints at least one and at most six decimal digits. Callers only
     * reach here with -1 or 0 to MAX_SCALE, because getNumberFormatForScale checks the range
     * first.
     */
    private static String getNumberPattern(int scale) {
        String pattern = "#,##0";
        if (scale == 0) {
            return pattern;
        }
        pattern += ".";
        if (scale != -1) {
            for (int i = 0; i < scale; i++) {
                pattern += "0";
            }
            return pattern;
        } else {
            pattern += "0#####";
        }
        return pattern;
    }

    /**
     * Supplied through the constructor, so it is available at once, whereas the autowired handlers
     * below are only set after construction by Spring injection.
     */
    private final ConfigurationAccessor configuration;

    @Autowired
    private TranslationHandler translationHandler;
    @Autowired
    private DataTranslationHandler dataTranslationHandler;
    @Autowired
    private AccountHandler accountHandler;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private EntityManagerHandler entityManagerHandler;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private RichTextHandler richTextHandler;

    // Cache date formatter instances
    private DateFormat dateFormat;
    private DateFormat dateTimeFormat;
    private DateFormat timeFormat;

    /**
     * Formatter for the variable scale -1, kept apart from the array because -1 can't index it.
     */
    private NumberFormat variableNumberFormat;

    // Instances for the number formatters with fixed scale
    private NumberFormat[] numberFormats;

    public FormatterImpl(ConfigurationAccessor configuration) {
        this.configuration = configuration;
    }

    /**
     * Shows the data-translated account type name, followed by " - " and the account number only
     * when the number is not blank, for example "Savings - 123".
     */
    public String format(Account account) {
        if (account == null) {
            return "";
        }
        String accountNumber = accountHandler.getAccountNumber(account);
        String typeName = dataTranslationHandler.getName(account.getType());
        return StringHelper.isBlank(accountNumber) ? typeName : typeName + " - " + accountNumber;
    }

    /**
     * System-owned accounts have no user to show, so the translated account type name is used;
     * every other owner goes through format(Object), which picks the overload by the owner's
     * runtime type.
     */
    public String format(AccountLocator accountLocator) {
        if (accountLocator == null) {
            return "";
        }
        if (accountLocator.getOwner() instanceof SystemAccountOwner) {
            return dataTranslationHandler.getName(accountLocator.getType());
        }
        return format(accountLocator.getOwner());
    }

    /**
     * Uses the user's display value, and falls back to the translated generic "user" label when
     * that value is blank.
     */
    public String format(BasicUser user) {
        // Check null
        if (user == null) {
            return "";
        }

        // Try the BasicUser property
        String result = user.getDisplay();

        // Try a default value if still blank
        if (StringHelper.isBlank(result)) {
            result = translationHandler.message(GeneralKeys.Ui.USER);
        }

        return result;
    }

    /**
     * The value is converted to double before formatting, and DecimalFormat rounds to the
     * precision with its default HALF_EVEN mode; for example, 1234.5 at precision 2 with ','
     * grouping prints "1,234.50". The text is then passed through the inherited fixSignIfZero, and
     * a precision outside -1 to 10 throws.
     */
    public String format(BigDecimal number, int precision) {
        if (number == null) {
            return "";
        }
        double value = number.doubleValue();
        return fixSignIfZero(getNumberFormatForScale(precision).format(value));
    }

    /**
     * Both ends are wrapped as CurrencyAmount with the range's single currency and formatted
     * through format(Object) before the inherited formatRange joins them.
     */
    public String format(CurrencyAmountRange range) {
        if (range == null) {
            return "";
        }
        return formatRange(format(new CurrencyAmount(range.getCurrency(), range.getMin())), format(new CurrencyAmount(range.getCurrency(), range.getMax())));
    }

    /**
     * The value comes from the custom field value handler. DECIMAL fields use the field's decimal
     * digits, or 2 when those are unset, so more than 10 digits throws; DATE fields show only the
     * date part; all other types go through format(Object).
     */
    public String format(CustomFieldValue<?, ?, ?, ?> customFieldValue) {
        if (customFieldValue == null) {
            return "";
        }
        CustomField<?, ?, ?> field = customFieldValue.getField();
        Object value = customFieldValueHandler.getValue(field, customFieldValue, false);
        switch (field.getType()) {
            case DECIMAL:
                int decimals = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
                return format((BigDecimal) value, decimals);
            case DATE:
                return formatAsDate((Date) value);
        }
        return format(value);
    }

    /**
     * Uses the cached combined date and time formatter in the configured time zone.
     */
    public String format(Date date) {
        if (date == null) {
            return "";
        }
        return getDateTimeFormat().format(date);
    }

    /**
     * Shows only the date part of the begin and end, which the inherited formatPeriod then joins.
     */
    public String format(DatePeriod datePeriod) {
        if (datePeriod == null) {
            return "";
        }
        return formatPeriod(formatAsDate(datePeriod.getBegin()), formatAsDate(datePeriod.getEnd()));
    }

    /**
     * Each bound goes through the generic format(Object) dispatch, because no single-argument
     * numeric overload exists here.
     */
    public String format(DecimalRange range) {
        if (range == null) {
            return "";
        }
        return formatRange(format(range.getMin()), format(range.getMax()));
    }

    /**
     * Picks the rendering from the requested format, where DATE_DIFF gives the future-day count of
     * formatAsDiff; a null date or a format not listed gives "".
     */
    public String format(FormattedDate formattedDate) {
        Date date = formattedDate.getDate();
        if (date != null) {
            switch (formattedDate.getFormat()) {
                case DATE:
                    return formatAsDate(date);
                case DATE_TIME:
                    return format(date);
                case DATE_DIFF:
                    return formatAsDiff(date);
            }
        }
        return "";
    }

    /**
     * Entity-backed values take this class's path, with its DECIMAL and DATE handling; other
     * implementations go to the superclass.
     */
    @Override
    public String format(ICustomFieldValue<?, ?> customFieldValue) {
        if (customFieldValue instanceof CustomFieldValue) {
            CustomFieldValue<?, ?, ?, ?> fieldValue = (CustomFieldValue<?, ?, ?, ?>) customFieldValue;
            return format(fieldValue);
        }
        return super.format(customFieldValue);
    }

    /**
     * The conversion handler turns the IDate into a DateTime, and the date and time are then
     * formatted with the configuration's own format objects through the private DateTime overloads
     * and joined by a space.
     */
    public String format(IDate date) {
        if (date == null) {
            return "";
        }
        DateTime dateTime = getConversionHandler().convert(DateTime.class, date);
        return formatAsDate(dateTime) + " " + formatAsTime(dateTime);
    }

    /**
     * Only a NamedEntity that declares a data translation type gets its translated name; every
     * other case falls back to the superclass.
     */
    @Override
    public String format(INamedEntity namedEntity) {
        if (namedEntity instanceof NamedEntity) {
            NamedEntity entity = (NamedEntity) namedEntity;
            // Try to translate data, if needed
            DataTranslationType dataTranslationType = entity.getDataTranslationType();
            if (dataTranslationType != null) {
                return dataTranslationHandler.getName(entity);
            }
        }
        return super.format(namedEntity);
    }

    public String format(IntegerRange range) {
        if (range == null) {
            return "";
        }
        return formatRange(format(range.getMin()), format(range.getMax()));
    }

    /**
     * The checks run in order and the first match wins, so a value that implements several of
     * these types is formatted by the earliest one, for example ShortFormat before Account. Values
     * that can be processed for data translation are first replaced by the result of
     * DataTranslationProxy.proxy, so every later check and overload sees that value instead.
     */
    @Override
    public String format(Object value) {
        if (value == null) {
            return "";
        }

        // Wrap bean proxies to auto-format render fields as data translated version
        if (value instanceof ProcessableForDataTranslation) {
            value = DataTranslationProxy.proxy((ProcessableForDataTranslation) value, getDataTranslationHandler());
        }

        // Do the formatting
        if (value instanceof Phone) {
            return format((Phone) value);
        }
        if (value instanceof BasicUser) {
            return format((BasicUser) value);
        }
        if (value instanceof ShortFormat) {
            return format((ShortFormat) value);
        }
        if (value instanceof Account) {
            return format((Account) value);
        }
        if (value instanceof Token) {
            return format((Token) value);
        }
        if (value instanceof CustomFieldValue<?, ?, ?, ?>) {
            return format((CustomFieldValue<?, ?, ?, ?>) value);
        }
        if (value instanceof Date) {
            return format((Date) value);
        }
        if (value instanceof FormattedDate) {
            return format((FormattedDate) value);
        }
        if (value instanceof DateWrapper) {
            return format(((DateWrapper) value).getDate());
        }
        if (value instanceof DatePeriod) {
            return format((DatePeriod) value);
        }
        if (value instanceof IntegerRange) {
            return format((IntegerRange) value);
        }
        if (value instanceof DecimalRange) {
            return format((DecimalRange) value);
        }
        if (value instanceof CurrencyAmountRange) {
            return format((CurrencyAmountRange) value);
        }
        if (value instanceof Record) {
            return format((Record) value);
        }
        if (value instanceof Trans) {
            return format((Trans) value);
        }
        if (value instanceof AccountLocator) {
            return format((AccountLocator) value);
        }
        return super.format(value);
    }

    /**
     * The normalized number is preferred and reformatted for the configuration by
     * PhoneNumberHelper; only when it is blank is the raw number shown as stored. A landline
     * extension is trimmed, a blank one is dropped, and a kept one is appended after the
     * translated extension prefix, for example "5550100", the prefix, then "12".
     */
    public String format(Phone phone) {
        if (phone == null) {
            return "";
        }
        String number;

        // Try the normalized
        number = phone.getNormalizedNumber();
        if (StringHelper.isBlank(number)) {
            number = phone.getRawNumber();
        } else {
            number = PhoneNumberHelper.formatNormalized(number, configuration);
        }

        // Maybe add the extension
        String extension = null;
        if (phone.getNature() == PhoneNature.LANDLINE) {
            extension = StringHelper.trimToNull(((LandLinePhone) phone).getExtension());
        }
        if (extension != null) {
            number += " " + message(GeneralKeys.Ui.PHONE_EXTENSION_PREFIX) + " " + extension;
        }
        return number;
    }

    /**
     * A record without a type yields "". The template defaults to "{type} ({id})", so a record of
     * type "Note" shows the translated type name followed by its masked id in parentheses. The
     * "user" variable only resolves for UserRecord, and any other name is looked up among the
     * record's custom values, which yields "" when no field matches.
     */
    public String format(final Record record) {
        if (record == null || record.getType() == null) {
            return "";
        } else {
            String template = ObjectHelper.defaultValue(record.getType().getDisplayTemplate(), "{type} ({id})");
            return StringHelper.replaceVariables(template, s -> {
                switch (s) {
                    case "type":
                        return dataTranslationHandler.getName(record.getType());
                    case "id":
                        return formatId(record);
                    case "creationDate":
                        return formatAsDate(record.getCreationDate());
                    case "user":
                        if (record instanceof UserRecord) {
                            UserRecord userRecord = (UserRecord) record;
                            return format(userRecord.getUser());
                        }
                        return null;
                    case "createdBy":
                        return format(record.getCreatedBy());
                    default:
                        // It's a custom field
                        return customFieldVariable(s, record.getCustomValues());
                }
            });
        }
    }

    /**
     * Users, account owners and dates get their short forms, with BasicUser checked before
     * AccountOwner; any other wrapped value goes to the full format(Object).
     */
    public String format(ShortFormat sf) {
        Object value = sf == null ? null : sf.getValue();
        if (value == null) {
            return "";
        }
        if (value instanceof BasicUser) {
            return formatShort((BasicUser) value);
        }
        if (value instanceof AccountOwner) {
            return formatShort((AccountOwner) value);
        }
        if (value instanceof Date) {
            return formatShort((Date) value);
        }
        return format(value);
    }

    /**
     * NFC tokens show their label, or "NFC" when the label is null, and ignore the mask; every
     * other token shows its value passed through the mask of its principal type.
     */
    public String format(Token token) {
        TokenPrincipalType type = token.getType();
        String mask = type.getTokenMask();
        if (token instanceof NFCToken) {
            NFCToken nfcToken = (NFCToken) token;
            return ObjectHelper.defaultValue(nfcToken.getLabel(), "NFC");
        }
        return MaskHelper.applyMask(mask, token.getValue());
    }

    /**
     * Picks the template from the transfer type first, then from the currency. With neither
     * template, it shows the transaction number when that is not blank, and otherwise the masked
     * id; for example, no templates, a blank number and id 42 give formatId's masked form of 42.
     * The "amount" variable formats a CurrencyAmount through format(Object), and unknown names are
     * looked up as custom fields.
     */
    public String format(final Trans trans) {
        if (trans == null) {
            return "";
        }
        TransferType type = trans.getType();
        String template = type.getDisplayTemplate();
        if (StringHelper.isBlank(template)) {
            Currency currency = trans.getCurrency();
            template = currency.getDisplayTemplate();
            if (StringHelper.isBlank(template)) {
                // Try the transactionNumber
                if (StringHelper.isNotBlank(trans.getTransactionNumber())) {
                    return trans.getTransactionNumber();
                }
                return formatId(trans);
            }
        }
        return StringHelper.replaceVariables(template, variable -> {
            switch (variable) {
                case "date":
                    return formatAsDate(trans.getDate());
                case "from":
                    return format(trans.getSourceAccountLocator());
                case "to":
                    return format(trans.getDestinationAccountLocator());
                case "amount":
                    return format(new CurrencyAmount(trans.getCurrency(), trans.getAmount()));
                case "transactionNumber":
                    return trans.getTransactionNumber();
                case "type":
                    return dataTranslationHandler.getName(trans.getType());
                case "id":
                    return formatId(trans);
                case "channel":
                    return dataTranslationHandler.getName(trans.getChannel());
                default:
                    // It's a custom field
                    return customFieldVariable(variable, trans.getCustomValues());
            }
        });
    }

    /**
     * Uses the cached date-only formatter with the configured pattern and time zone.
     */
    public String formatAsDate(Date date) {
        if (date == null) {
            return "";
        }
        return getDateFormat().format(date);
    }

    /**
     * The cast resolves to the private DateTime overload, which uses the configuration's own
     * format object. Wrapped dates are unwrapped, and any other IDate implementation throws
     * IllegalArgumentException.
     */
    public String formatAsDate(IDate date) {
        if (date == null) {
            return "";
        }
        if (date instanceof DateTime) {
            return formatAsDate((DateTime) date);
        }
        if (date instanceof DateWrapper) {
            return formatAsDate(((DateWrapper) date).getDate());
        }
        throw new IllegalArgumentException("Can't format as date. Unsupported IDate implementation: " + date.getClass().getName());
    }

    /**
     * Double.intValue truncates toward zero, so 1.7 days counts as 1 and takes the singular label,
     * while 3.2 days gives the date followed by "(3" and the lowercased plural label. Anything
     * under one whole day, including a slightly past date such as -0.5, becomes 0 and shows the
     * full date and time. Only -1 day or less throws.
     */
    public String formatAsDiff(Date date) {
        if (date == null) {
            return "";
        }
        Double days = DateHelper.daysBetween(DateHelper.now(), date);
        if (days.intValue() < 0) {
            throw new IllegalArgumentException("The given date must be in the future");
        } else if (days.intValue() == 0) {
            return format(date);
        }
        String dayTranslation = message(days.intValue() == 1 ? GeneralKeys.Ui.TIME_FIELD_SINGULAR_DAYS : GeneralKeys.Ui.TIME_FIELD_PLURAL_DAYS);
        return formatAsDate(date) + " (" + days.intValue() + " " + dayTranslation.toLowerCase() + ")";
    }

    /**
     * Plain text is HTML-escaped and gets its newlines turned into br tags, and rich text is used as it is. Other
     * types use the normal text format. Tags in the result are then replaced by URLs.
     */
    public String formatAsHTML(ICustomFieldValue<?, ?> value, ConfigurationAccessor configurationAccessor) {
        // TEXT is HTML-escaped before newlines become br tags, so the inserted tags survive while
        // markup in the user's text is neutralised. Tag replacement uses the configuration passed
        // in, not this instance's configuration.
        String txt;
        switch (value.getField().getType()) {
            case TEXT:
                txt = StringHelper.convertNewLineToBr(StringEscapeUtils.escapeHtml4(value.getTextValue()));
                break;
            case RICH_TEXT:
                txt = value.getRichTextValue();
                break;
            default:
                txt = format(value);
                break;
        }
        return richTextHandler.replaceTagsByUrls(txt, configurationAccessor);

    }

    /**
     * Uses the cached time-only formatter with the configured pattern and time zone.
     */
    public String formatAsTime(Date date) {
        if (date == null) {
            return "";
        }
        return getTimeFormat().format(date);
    }

    /**
     * Same dispatch as formatAsDate(IDate): a DateTime goes to the private overload, a wrapped
     * Date is unwrapped, and any other implementation throws.
     */
    public String formatAsTime(IDate date) {
        if (date == null) {
            return "";
        }
        if (date instanceof DateTime) {
            return formatAsTime((DateTime) date);
        }
        if (date instanceof DateWrapper) {
            return formatAsTime(((DateWrapper) date).getDate());
        }
        throw new IllegalArgumentException("Can't format as time. Unsupported IDate implementation: " + date.getClass().getName());
    }

    /**
     * A null entity or null id gives "". Otherwise the id passes through the application's id mask
     * before being printed, so the displayed number is the masked value and not the stored id.
     */
    public String formatId(IEntity value) {
        Long id = value == null ? null : value.getId();
        if (id == null) {
            return "";
        }
        id = applicationHandler.getIdMask().apply(id);
        return id.toString();
    }

    /**
     * BasicUserVO is checked first and converted to a BasicUser entity through the conversion
     * handler. System and external owners show translated labels, and null or any other owner type
     * gives "".
     */
    public String formatShort(AccountOwner value) {
        if (value instanceof BasicUserVO) {
            BasicUser user = getConversionHandler().convert(BasicUser.class, value);
            return formatShort(user);
        } else if (value instanceof BasicUser) {
            return formatShort((BasicUser) value);
        } else if (value instanceof SystemAccountOwner) {
            return message(GeneralKeys.Ui.SYSTEM);
        } else if (value instanceof ExternalAccountOwner) {
            return message(GeneralKeys.Ui.EXTERNAL_USER);
        }
        return "";
    }

    /**
     * Same fallback as format(BasicUser), but based on the short display value.
     */
    public String formatShort(BasicUser user) {
        if (user == null) {
            return "";
        }

        // Try the BasicUser property
        String result = user.getShortDisplay();

        // Try a default value if still blank
        if (StringHelper.isBlank(result)) {
            result = translationHandler.message(GeneralKeys.Ui.USER);
        }

        return result;
    }

    /**
     * When the date is less than a day from now only the time is shown, otherwise the full date
     * and time.
     */
    public String formatShort(Date date) {
        if (DateHelper.isLessThanOneDayGap(DateHelper.now(), date)) {
            return formatAsTime(date);
        } else {
            return format(date);
        }
    }

    /**
     * Returns a new Calendar on each call, in the configured time zone.
     */
    public Calendar getCalendar() {
        return Calendar.getInstance(configuration.getTimeZone());
    }

    public ConfigurationAccessor getConfiguration() {
        return configuration;
    }

    public ConversionHandler getConversionHandler() {
        return conversionHandler;
    }

    public DataTranslationHandler getDataTranslationHandler() {
        return dataTranslationHandler;
    }

    public String getDatePattern() {
        return configuration.getDateFormat().getPattern();
    }

    public EntityManagerHandler getEntityManagerHandler() {
        return entityManagerHandler;
    }

    public String getTimePattern() {
        return configuration.getTimeFormat().getPattern();
    }

    public TranslationHandler getTranslationHandler() {
        return translationHandler;
    }

    /**
     * Parses strictly with the date pattern, because the formatter is non-lenient: a day of month
     * beyond the month's length is rejected instead of rolled over. Parse failures become a
     * CoercionException that carries the input.
     */
    public Date parseDate(String str) throws CoercionException {
        if (StringHelper.isBlank(str)) {
            return null;
        }
        try {
            return getDateFormat().parse(str);
        } catch (ParseException e) {
            throw new CoercionException(str);
        }
    }

    /**
     * Parses with the formatter for the requested scale, so the configured separators apply and a
     * scale outside -1 to 10 throws. The result goes through double and is then rounded HALF_UP to
     * that scale; for example, "1.234,5" with ',' as decimal and 2 digits gives 1234.50. Blank
     * input gives null.
     */
    public BigDecimal parseDecimal(String str, int decimalDigits) {
        if (StringHelper.isBlank(str)) {
            return null;
        }
        try {
            BigDecimal bigDecimal = new BigDecimal(getNumberFormatForScale(decimalDigits).parse(str).doubleValue());
            return bigDecimal.setScale(decimalDigits, RoundingMode.HALF_UP);
        } catch (ParseException e) {
            throw new CoercionException(str);
        }
    }

    /**
     * Strict parse with the time pattern only; blank input gives null and failures become
     * CoercionException.
     */
    public Date parseTime(String str) {
        if (StringHelper.isBlank(str)) {
            return null;
        }
        try {
            return getTimeFormat().parse(str);
        } catch (ParseException e) {
            throw new CoercionException(str);
        }
    }

    /**
     * Strict parse with the combined "date time" pattern; blank input gives null and failures
     * become CoercionException.
     */
    public Date parseTimestamp(final String str) {
        if (StringHelper.isBlank(str)) {
            return null;
        }
        try {
            return getDateTimeFormat().parse(str);
        } catch (ParseException e) {
            throw new CoercionException(str);
        }
    }

    protected String message(MessageKey messageKey, Object... arguments) {
        // Resolves the message in the configured language, unlike the user fallbacks above, which
        // call the handler without a language.
        return translationHandler.message(configuration.getLanguage(), messageKey, arguments);
    }

    /**
     * Creates a {@link DecimalFormat}
     */
    private DecimalFormat createNumberFormat(int precision) {
        // Builds a new instance on each call; callers keep it in the cache fields.
        DecimalFormatSymbols decimalSymbols = getDecimalSymbols(configuration.getNumberFormat());
        return new DecimalFormat(getNumberPattern(precision), decimalSymbols);
    }

    /**
     * Returns the custom field value for a custom field variable name
     */
    private String customFieldVariable(String s, Collection<? extends CustomFieldValue<?, ?, ?, ?>> values) {
        // Takes the first custom value whose field internal name equals the variable. DATE values
        // show only the date, RICH_TEXT markup is stripped, and every result is cut at its first
        // newline, so "line1\nline2" gives "line1". No match or a null collection gives "".
        return CollectionHelper.orEmpty(values).stream()
                .filter(fv -> fv.getField().getInternalName().equals(s))
                .map(fv -> {
                    Object value = customFieldValueHandler.getValue(fv.getField(), fv, false);
                    CustomFieldType type = fv.getField().getType();
                    if (type == CustomFieldType.DATE) {
                        return formatAsDate((Date) value);
                    }
                    String result = format(value);
                    if (type == CustomFieldType.RICH_TEXT) {
                        result = StringHelper.removeMarkupTags(result);
                    }
                    // Transform a multiline description in a one liner
                    return StringUtils.substringBefore(result, "\n");
                }).findFirst().orElse("");
    }

    /**
     * Converts a DateTime instance to a string, using the TimeZone and the date
     * format of the Configuration
     */
    private String formatAsDate(DateTime date) {
        if (date == null) {
            return "";
        }
        // Formats through the configuration's own date format object, not through the cached
        // SimpleDateFormat.
        return configuration.getDateFormat().format(date);
    }

    /**
     * Converts a DateTime instance to a string, using the TimeZone and the time
     * format of the Configuration
     */
    private String formatAsTime(DateTime date) {
        if (date == null) {
            return "";
        }
        // Formats through the configuration's own time format object, not through the cached
        // SimpleDateFormat.
        return configuration.getTimeFormat().format(date);
    }

    private DateFormat getDateFormat() {
        // The formatter is created once per instance from the configuration at first use, so later
        // changes to the pattern or time zone are not picked up; non-lenient so that parsing
        // rejects out-of-range fields.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(configuration.getDateFormat().getPattern());
            dateFormat.setTimeZone(configuration.getTimeZone());
            dateFormat.setLenient(false);
        }
        return dateFormat;
    }

    /**
     * @return A date time format that uses the date and time format defined in the configuration
     */
    private DateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            // Joins the two patterns with a space, so "dd/MM/yyyy" and "HH:mm" give "dd/MM/yyyy
            // HH:mm"; timestamps must be parsed in that exact shape.
            dateTimeFormat = new SimpleDateFormat(configuration.getDateFormat().getPattern() + " " + configuration.getTimeFormat().getPattern());
            dateTimeFormat.setTimeZone(configuration.getTimeZone());
            dateTimeFormat.setLenient(false);
        }
        return dateTimeFormat;
    }

    /**
     * @return The number format, using the configured scale and grouping
     *         separator symbols, for the given precision
     */
    private NumberFormat getNumberFormatForScale(int precision) {
        // -1 uses the variable-scale formatter, and 0 to MAX_SCALE index the array, which is
        // allocated on demand and filled per slot; precision 3, for example, caches a formatter
        // with pattern "#,##0.000" in numberFormats[3]. Every other value throws
        // IllegalArgumentException.
        if (precision == -1) {
            if (variableNumberFormat == null) {
                variableNumberFormat = createNumberFormat(-1);
            }
            return variableNumberFormat;
        } else if (precision >= 0 && precision <= MAX_SCALE) {
            if (numberFormats == null) {
                numberFormats = new DecimalFormat[MAX_SCALE + 1];
            }
            if (numberFormats[precision] == null) {
                numberFormats[precision] = createNumberFormat(precision);
            }
            return numberFormats[precision];
        } else {
            throw new IllegalArgumentException("Invalid number format scale: " + precision);
        }
    }

    /**
     * @return A time format that uses the time format defined in the configuration
     */
    private DateFormat getTimeFormat() {
        // Created once from the configured time pattern and time zone, and non-lenient for the
        // same strict parsing as the date formatter.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(configuration.getTimeFormat().getPattern());
            timeFormat.setTimeZone(configuration.getTimeZone());
            timeFormat.setLenient(false);
        }
        return timeFormat;
    }
}
