package org.alnovel.impl.utils.validation.validations;

import com.querydsl.jpa.impl.AbstractJPAQuery;

import java.util.Collection;

import org.alnovel.entities.BaseEntity;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.users.phones.PhoneNature;

/**
 * Common validations used to validate a single property
 */
public class PropertyValidations {

    /**
     * Validations without parameters are shared as single instances. Factories that take arguments
     * build a new instance on every call.
     */
    private static final PropertyValidation DATE             = new DateValidation();
    private static final PropertyValidation PAST_DATE        = new PastDateValidation();
    private static final PropertyValidation FUTURE_DATE      = new FutureDateValidation();
    /**
     * The arguments are the sign (true is positive), whether zero is allowed, the scale (null
     * compares the value without rounding) and the error reported.
     */
    private static final PropertyValidation POSITIVE_OR_ZERO = new SignalValidation(true, true, null, ValidationErrors.positiveOrZero());
    private static final PropertyValidation NEGATIVE_OR_ZERO = new SignalValidation(false, true, null, ValidationErrors.negativeOrZero());

    /**
     * There is one shared instance per RangeOptionalType, and range(type) hands them out.
     */
    private static final PropertyValidation RANGE_OPTIONAL_LIMITS    = new RangeValidation(RangeOptionalType.BOTH_OPTIONAL);
    private static final PropertyValidation RANGE_ONE_LIMIT_REQUIRED = new RangeValidation(RangeOptionalType.ONE_REQUIRED);
    private static final PropertyValidation RANGE_BOTH_LIMITS_REQUIRED = new RangeValidation(RangeOptionalType.BOTH_REQUIRED);

    private static final PropertyValidation EMAIL = new EmailValidation();

    private static final PropertyValidation REQUIRED = new RequiredValidation();
    private static final PropertyValidation FUTURE_PERIOD = new FuturePeriodValidation();
    private static final PropertyValidation NO_FUTURE_PERIOD = new NoFuturePeriodValidation();
    private static final PropertyValidation INTERNET_ADDRESS = new InternetAddressValidation();
    private static final PropertyValidation PERIOD = new PeriodValidation();
    private static final PropertyValidation LAT_LONG = new LatLongValidation();
    private static final PropertyValidation URL = new UrlValidation();
    private static final PropertyValidation IDENTIFIER = new IdentifierValidation();
    private static final PropertyValidation COLOR = new ColorValidation();
	private static final PropertyValidation INTERNET_ADDRESS_LIST = new InternetAddressListValidation();
    private static final PropertyValidation CHARACTER_ENCODING = new CharacterEncodingValidation();

	/**
     * Validates that the value is any of the given possible values.
     */
    public static PropertyValidation anyOf(final Collection<?> possibleValues) {
        return new AnyOfValidation(possibleValues);
    }

    public static PropertyValidation captcha(final Long captchaId) {
        return new CaptchaValidation(captchaId);
    }

    /**
     * Validates the value is a valid character encoding name
     */
    public static PropertyValidation characterEncoding() {
        return CHARACTER_ENCODING;
    }

    /**
     * Validates that the value is a valid class name, which extends the given
     * super class
     */
    public static PropertyValidation className(final Class<?> superClass) {
        return new ClassNameValidation(superClass);
    }

    public static PropertyValidation color() {
        return COLOR;
    }

    /**
     * Validates that a value is comparable with a base one
     */
    public static PropertyValidation comparable(final Comparable<?> baseValue, final boolean allowLess, final boolean allowEquals, final boolean allowGreater, final ValidationError error) {
        return new ComparableValidation(baseValue, allowLess, allowEquals, allowGreater, error);
    }

    /**
     * Validates that a value is comparable with a base one. The accepted comparison is given by the operator, like '<', '>', etc
     */
    public static PropertyValidation comparable(final Comparable<?> baseValue, final String operator, final ValidationError error) {
        // Each operator sets the flags it accepts. For example "<=" sets allowLess and
        // allowEquals, and "==" sets only allowEquals. Any other string sets none of the three. A
        // null operator throws NullPointerException.
        final boolean allowLess = operator.equals("<") || operator.equals("<=");
        final boolean allowEquals = operator.equals("<=") || operator.equals("==") || operator.equals(">=");
        final boolean allowGreater = operator.equals(">") || operator.equals(">=");
        return new ComparableValidation(baseValue, allowLess, allowEquals, allowGreater, error);
    }

    /**
     * Validates the value is a valid date
     */
    public static PropertyValidation date() {
        return DATE;
    }

    /**
     * Validates the value is a valid email address
     */
    public static PropertyValidation email() {
        return EMAIL;
    }

    /**
     * Validates a STRING has a fixed length
     */
    public static PropertyValidation fixedLength(final int expectedLength) {
        return new FixedLengthValidation(expectedLength);
    }

    /**
     * Validates that a date is in the future (after the current date)
     */
    public static PropertyValidation futureDate() {
        return FUTURE_DATE;
    }

    /**
     * Validates that a period is in the future
     */
    public static PropertyValidation futurePeriod() {
        return FUTURE_PERIOD;
    }

    /**
     * Validates a number as greater than or equals the given value
     */
    public static PropertyValidation greaterEquals(final Comparable<?> baseValue) {
        // Each of these helpers pairs its operator with the matching ValidationErrors entry, so
        // the reported error matches the rule.
        return comparable(baseValue, ">=", ValidationErrors.greaterEquals(baseValue));
    }

    /**
     * Validates a number as greater than the given value
     */
    public static PropertyValidation greaterThan(final Comparable<?> baseValue) {
        return comparable(baseValue, ">", ValidationErrors.greaterThan(baseValue));
    }

    public static PropertyValidation identifier() {
        return IDENTIFIER;
    }

    /**
     * Validates the value is a valid internet address
     */
    public static PropertyValidation internetAddress() {
        return INTERNET_ADDRESS;
    }
    
    /**
     * Validates the value is a valid list of internet addresses
     */
    public static PropertyValidation internetAddressList() {
        return INTERNET_ADDRESS_LIST;
    }

    /**
     * Validates an invalid value
     */
    public static PropertyValidation invalid(boolean handleEmpty, final ValidationError error) {
        return new InvalidValidation(handleEmpty, error);
    }

    public static PropertyValidation latLong() {
        return LAT_LONG;
    }

    /**
     * Validates a number as less than or equals the given value
     */
    public static PropertyValidation lessEquals(final Comparable<?> baseValue) {
        return comparable(baseValue, "<=", ValidationErrors.lessEquals(baseValue));
    }

    /**
     * Validates a number as less than the given value
     */
    public static PropertyValidation lessThan(final Comparable<?> baseValue) {
        return comparable(baseValue, "<", ValidationErrors.lessThan(baseValue));
    }

    /**
     * Validates the value as a mask, with the given minimum number of placeholders
     */
    public static PropertyValidation mask(final int minPlaceholdersLength) {
        return new MaskValidation(minPlaceholdersLength);
    }

    /**
     * Validates the value matches a mask
     */
    public static PropertyValidation maskValue(final String mask) {
        return new MaskValueValidation(mask);
    }

    /**
     * Validates the number of elements of a collection or array is at most the given value
     */
    public static PropertyValidation maxElements(final int maxElements) {
        return new MaxElementsValidation(maxElements);
    }

    /**
     * Validates the length of a CharSequence is at most the given value
     */
    public static PropertyValidation maxLength(final int maxLength) {
        return new MaxLengthValidation(maxLength);
    }

    /**
     * Validates each word size is at most the given value
     */
    public static PropertyValidation maxWordSize(final int maxWordSize) {
        return new MaxWordSizeValidation(maxWordSize);
    }

    /**
     * Validates the number of elements of a collection or array is at least the given value
     */
    public static PropertyValidation minElements(final int minElements) {
        return new MinElementsValidation(minElements);
    }

    /**
     * Validates the length of a CharSequence is at least the given value
     */
    public static PropertyValidation minLength(final int minLength) {
        return new MinLengthValidation(minLength);
    }

    /**
     * Validates that the value is an instance of the given entity type
     */
    public static PropertyValidation mustBeInstanceOf(final Class<? extends BaseEntity> entityType) {
        return new MustBeInstanceOfValidation(entityType);
    }

    /**
     * The value is rounded to the given scale before its sign is checked, so a value that rounds
     * to zero is rejected. A new instance is built for each scale.
     */
    public static PropertyValidation negativeNonZero(final int scale) {
        return new SignalValidation(false, false, scale, ValidationErrors.negativeNonZero());
    }

    /**
     * A negative or zero value validation
     */
    public static PropertyValidation negativeOrZero() {
        return NEGATIVE_OR_ZERO;
    }

    /**
     * Validates that a period is not in the future
     */
    public static PropertyValidation noFuturePeriod() {
        return NO_FUTURE_PERIOD;
    }

    /**
     * Validates the value is none of the given possible values.
     */
    public static PropertyValidation noneOf(final Collection<?> impossibleValues) {
        return new NoneOfValidation(impossibleValues);
    }

    public static PropertyValidation noPropertyOf(final Collection<Class<?>> unsupportedProperties) {
    	return new NoPropertyOfValidation(unsupportedProperties);
    }

    /**
     * Validates that a date is in the past (before the current date)
     */
    public static PropertyValidation pastDate() {
        return PAST_DATE;
    }

    public static PropertyValidation period() {
        return PERIOD;
    }

    public static PropertyValidation phone(final String defaultCountryCode, final PhoneNature phoneNature) {
        return new PhoneValidation(defaultCountryCode, phoneNature);
    }

    /**
     * Rounding works as in negativeNonZero. Only values that are still above zero after rounding
     * to the scale pass.
     */
    public static PropertyValidation positiveNonZero(final int scale) {
        return new SignalValidation(true, false, scale, ValidationErrors.positiveNonZero());
    }

    /**
     * A positive or zero value validation
     */
    public static PropertyValidation positiveOrZero() {
        return POSITIVE_OR_ZERO;
    }

    /**
     * A null type throws NullPointerException at the switch. The default branch is reached only by
     * a constant that has no case here.
     */
    public static PropertyValidation range(RangeOptionalType type) {
        switch (type) {
        case BOTH_OPTIONAL:
            return RANGE_OPTIONAL_LIMITS;
        case ONE_REQUIRED:
            return RANGE_ONE_LIMIT_REQUIRED;
        case BOTH_REQUIRED:
            return RANGE_BOTH_LIMITS_REQUIRED;
        default:
            throw new IllegalStateException();
        }
    }

    /**
     * Validates a regular expression matches a STRING value
     */
    public static PropertyValidation regex(final String regex) {
        return new RegexValidation(regex);
    }

    /**
     * Validates that a value is present
     */
    public static PropertyValidation required() {
        return REQUIRED;
    }

    /**
     * Validates the given query returns no results
     */
    public static PropertyValidation unique(final AbstractJPAQuery<?, ?> query) {
        // The query is stored and run only when the validation runs. It is not executed here.
        return new UniqueValidation(query);
    }

    public static PropertyValidation url() {
        return URL;
    }

}
