/*
 * Wraps another FormatterImpl and forwards every overridden formatting, parsing and getter call to
 * it unchanged, except three user-name methods. Those are format(BasicUser),
 * formatShort(AccountOwner) and formatShort(BasicUser), which cut the delegate's output to
 * USER_NAME_MAX_LEN characters. The superclass is built from the delegate's configuration, and the
 * getters return the delegate's own collaborators. Only calls that Java resolves to the truncating
 * overrides here are shortened; anything the delegate formats on its own follows the delegate's
 * rules.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormattedDate;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.ShortFormat;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.IEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.contentmanagement.IBinaryFile;
import org.alnovel.model.system.fields.ICustomFieldPossibleValue;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.IImage;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.HasDisplay;
import org.alnovel.model.utils.ICurrencyAmount;
import org.alnovel.model.utils.ICurrencyAmountRange;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.IDecimalRange;
import org.alnovel.model.utils.IDimensions;
import org.alnovel.model.utils.IFileSize;
import org.alnovel.model.utils.ILatLong;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.Range;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.IDate;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Formatter for sms operations. A delegate formatter is used for most of the formatting functionality, but some are overriden to limit
 * the formatted output so that they do not exceed the sms maximum size.
 *
 */
public class SmsOperationFormatterImpl extends FormatterImpl {

    /**
     * StringUtils.left keeps the first 25 characters, so a 30-character name loses its last 5.
     * Shorter names and null pass through unchanged.
     */
    public static final int USER_NAME_MAX_LEN = 25;

    /**
     * Receives all formatting work; it is set once in the constructor and never replaced.
     */
    private final FormatterImpl delegate;

    public SmsOperationFormatterImpl(final FormatterImpl delegate) {
        // The superclass gets the delegate's configuration, so inherited code not overridden here
        // sees the same settings as the delegate.
        super(delegate.getConfiguration());
        this.delegate = delegate;
    }

    @Override
    public String format(final Account account) {
        // Accounts are forwarded without truncation.
        return delegate.format(account);
    }

    @Override
    public String format(final AccountLimitVO entry, final boolean creditLimit) {
        return delegate.format(entry, creditLimit);
    }

    @Override
    public String format(final AccountOwner accountOwner) {
        // Unlike formatShort(AccountOwner), the full owner format is not truncated.
        return delegate.format(accountOwner);
    }

    @Override
    public String format(final BasicUser basicUser) {
        // Example: a 40-character delegate result is returned as its first 25 characters.
        return StringUtils.left(delegate.format(basicUser), USER_NAME_MAX_LEN);
    }

    @Override
    public String format(final BigDecimal number, final int scale) {
        // The scale is forwarded as given; no rounding happens here.
        return delegate.format(number, scale);
    }

    @Override
    public String format(final Boolean bool) {
        return delegate.format(bool);
    }

    @Override
    public String format(final Collection<?> list) {
        // The whole collection is formatted by the delegate, so its elements get the delegate's
        // formatting, not the truncating overrides here.
        return delegate.format(list);
    }

    @Override
    public String format(final CurrencyAmountRange range) {
        return delegate.format(range);
    }

    @Override
    public String format(final CustomFieldValue<?, ?, ?, ?> fieldValue) {
        return delegate.format(fieldValue);
    }

    @Override
    public String format(final Date date) {
        // The length of date output is left to the delegate's date pattern; only user names are
        // capped.
        return delegate.format(date);
    }

    @Override
    public String format(final DatePeriod period) {
        return delegate.format(period);
    }

    @Override
    public String format(final DecimalRange range) {
        return delegate.format(range);
    }

    @Override
    public String format(final FormattableTimeBasedRate rate) {
        return delegate.format(rate);
    }

    @Override
    public String format(final FormattedDate formattedDate) {
        return delegate.format(formattedDate);
    }

    @Override
    public String format(final HasDisplay hasDisplay) {
        // HasDisplay values are formatted by the delegate at full length.
        return delegate.format(hasDisplay);
    }

    @Override
    public String format(final HasMessageKey hasKey) {
        return delegate.format(hasKey);
    }

    @Override
    public String format(final IBinaryFile file) {
        return delegate.format(file);
    }

    @Override
    public String format(final ICurrencyAmount currencyAmount) {
        // Currency amounts are forwarded in full; amount text is never shortened here.
        return delegate.format(currencyAmount);
    }

    @Override
    public String format(final ICurrencyAmountRange range) {
        return delegate.format(range);
    }

    @Override
    public String format(final ICustomFieldPossibleValue<?> possibleValue) {
        return delegate.format(possibleValue);
    }

    @Override
    public String format(final ICustomFieldValue<?, ?> customFieldValue) {
        return delegate.format(customFieldValue);
    }

    @Override
    public String format(final IDate date) {
        return delegate.format(date);
    }

    @Override
    public String format(final IDatePeriod period) {
        return delegate.format(period);
    }

    @Override
    public String format(final IDecimalRange range, final int scale) {
        return delegate.format(range, scale);
    }

    @Override
    public String format(final IDimensions dimensions) {
        return delegate.format(dimensions);
    }

    @Override
    public String format(final IFileSize fileSize) {
        return delegate.format(fileSize);
    }

    @Override
    public String format(final IImage image) {
        return delegate.format(image);
    }

    @Override
    public String format(final ILatLong latLong) {
        return delegate.format(latLong);
    }

    @Override
    public String format(final INamedEntity namedEntity) {
        // Overload choice follows the argument's static type, so a value passed as INamedEntity
        // comes here and is not cut to USER_NAME_MAX_LEN.
        return delegate.format(namedEntity);
    }

    @Override
    public String format(final Integer number) {
        return delegate.format(number);
    }

    @Override
    public String format(final IntegerRange range) {
        return delegate.format(range);
    }

    @Override
    public String format(final ITimeInterval timeInterval) {
        return delegate.format(timeInterval);
    }

    @Override
    public String format(final Long number) {
        return delegate.format(number);
    }

    @Override
    public String format(final Object object) {
        // Catch-all overload: a BasicUser held in an Object-typed variable resolves here at
        // compile time and reaches the delegate untruncated.
        return delegate.format(object);
    }

    @Override
    public String format(final Phone phone) {
        return delegate.format(phone);
    }

    @Override
    public String format(final ProfileField profileField) {
        return delegate.format(profileField);
    }

    @Override
    public String format(final Range<?> range) {
        return delegate.format(range);
    }

    @Override
    public String format(final Record record) {
        return delegate.format(record);
    }

    @Override
    public String format(final ShortFormat sf) {
        return delegate.format(sf);
    }

    @Override
    public String format(final Token token) {
        return delegate.format(token);
    }

    @Override
    public String format(final Trans trans) {
        // Transactions are formatted entirely by the delegate.
        return delegate.format(trans);
    }

    @Override
    public String format(final TranslationMessageSpecification tms) {
        return delegate.format(tms);
    }

    @Override
    public String formatAsDate(final Date date) {
        // formatAsDate, formatAsTime and formatShort(Date) produce date-only, time-only or short
        // output in the delegate; none of them is shortened here.
        return delegate.formatAsDate(date);
    }

    @Override
    public String formatAsDate(final IDate date) {
        return delegate.formatAsDate(date);
    }

    @Override
    public String formatAsDate(final IDatePeriod period) {
        return delegate.formatAsDate(period);
    }

    @Override
    public String formatAsDiff(final Date date) {
        // The relative-difference text comes entirely from the delegate.
        return delegate.formatAsDiff(date);
    }

    @Override
    public String formatAsHTML(final ICustomFieldValue<?, ?> customFieldValue, final ConfigurationAccessor accessor) {
        // HTML rendering is forwarded with the caller's accessor, not with this wrapper's
        // configuration.
        return delegate.formatAsHTML(customFieldValue, accessor);
    }

    @Override
    public String formatAsTime(final Date date) {
        return delegate.formatAsTime(date);
    }

    @Override
    public String formatAsTime(final IDate date) {
        return delegate.formatAsTime(date);
    }

    @Override
    public String formatDuration(final Integer duration) {
        return delegate.formatDuration(duration);
    }

    /**
     * Entity ids are formatted by the delegate.
     */
    @Override
    public String formatId(final IEntity entity) {
        return delegate.formatId(entity);
    }

    @Override
    public String formatPercentage(final BigDecimal number) {
        return delegate.formatPercentage(number);
    }

    @Override
    public String formatPercentage(final BigDecimal number, final int scale) {
        return delegate.formatPercentage(number, scale);
    }

    @Override
    public String formatPercentage(final Double number) {
        return delegate.formatPercentage(number);
    }

    @Override
    public String formatPercentage(final Double number, final int scale) {
        return delegate.formatPercentage(number, scale);
    }

    /**
     * Percentages from a value and a total are computed entirely by the delegate.
     */
    @Override
    public String formatPercentage(final Integer value, final Integer total) {
        return delegate.formatPercentage(value, total);
    }

    @Override
    public String formatPercentage(final Integer value, final Integer total, final int scale) {
        return delegate.formatPercentage(value, total, scale);
    }

    @Override
    public String formatShort(final AccountOwner accountOwner) {
        // Short owner names get the same 25-character cap as user names.
        return StringUtils.left(delegate.formatShort(accountOwner), USER_NAME_MAX_LEN);
    }

    @Override
    public String formatShort(final BasicUser basicUser) {
        // Example: a 25-character short name is returned whole, while a 26-character one loses its
        // final character.
        return StringUtils.left(delegate.formatShort(basicUser), USER_NAME_MAX_LEN);
    }

    @Override
    public String formatShort(final Date date) {
        return delegate.formatShort(date);
    }

    @Override
    public String formatVariables(final String text, final Map<String, ?> variables) {
        // Variable substitution is forwarded, so the resulting text is not shortened, whatever its
        // length.
        return delegate.formatVariables(text, variables);
    }

    @Override
    public Calendar getCalendar() {
        return delegate.getCalendar();
    }

    @Override
    public ConfigurationAccessor getConfiguration() {
        // Reads the configuration from the delegate on each call, as the constructor does.
        return delegate.getConfiguration();
    }

    @Override
    public ConversionHandler getConversionHandler() {
        // This getter and the ones below expose the delegate's handlers, so callers use the same
        // instances as the delegate.
        return delegate.getConversionHandler();
    }

    @Override
    public DataTranslationHandler getDataTranslationHandler() {
        return delegate.getDataTranslationHandler();
    }

    @Override
    public String getDatePattern() {
        return delegate.getDatePattern();
    }

    @Override
    public EntityManagerHandler getEntityManagerHandler() {
        return delegate.getEntityManagerHandler();
    }

    @Override
    public String getTimePattern() {
        return delegate.getTimePattern();
    }

    @Override
    public TranslationHandler getTranslationHandler() {
        return delegate.getTranslationHandler();
    }

    @Override
    public Date parseDate(final String text) {
        // Parsing uses the delegate's patterns; the wrapper adds no SMS-specific input handling.
        return delegate.parseDate(text);
    }

    @Override
    public BigDecimal parseDecimal(final String text, final int scale) {
        return delegate.parseDecimal(text, scale);
    }

    @Override
    public Date parseTime(final String text) {
        // Time and timestamp parsing also follow the delegate's patterns.
        return delegate.parseTime(text);
    }

    @Override
    public Date parseTimestamp(final String text) {
        return delegate.parseTimestamp(text);
    }

}
