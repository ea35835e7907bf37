/*
 * Builds the ValidationError values that validators report, each tied to a key from
 * GeneralKeys.Errors. Errors that carry no detail are created once as static constants, and their
 * accessors return that same instance on every call, so all callers share it. Errors that need a
 * detail, such as a length, element count, bound or class name, are built new on each call, with
 * that detail stored as a message argument. The range overloads choose among three shared range
 * errors, and text wraps an arbitrary key in a TextValidationError.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.TextValidationError;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.general.GeneralKeys;

public class ValidationErrors {

    // A few shared constants
    private static final ValidationError EMAIL = new ValidationError(GeneralKeys.Errors.EMAIL);
    private static final ValidationError INVALID = new ValidationError(GeneralKeys.Errors.INVALID);
    private static final ValidationError FUTURE_DATE = new ValidationError(GeneralKeys.Errors.FUTURE_DATE);
    private static final ValidationError PAST_DATE = new ValidationError(GeneralKeys.Errors.PAST_DATE);
    private static final ValidationError RANGE_OPTIONAL_LIMITS = new ValidationError(GeneralKeys.Errors.RANGE_OPTIONAL_LIMITS);
    private static final ValidationError RANGE_ONE_LIMIT_REQUIRED = new ValidationError(GeneralKeys.Errors.RANGE_ONE_LIMIT_REQUIRED);
    private static final ValidationError RANGE_BOTH_LIMITS_REQUIRED = new ValidationError(GeneralKeys.Errors.RANGE_BOTH_LIMITS_REQUIRED);
    private static final ValidationError PERIOD = new ValidationError(GeneralKeys.Errors.PERIOD);
    private static final ValidationError POSITIVE_OR_ZERO = new ValidationError(GeneralKeys.Errors.POSITIVE_OR_ZERO);
    private static final ValidationError POSITIVE_NON_ZERO = new ValidationError(GeneralKeys.Errors.POSITIVE_NON_ZERO);
    private static final ValidationError NEGATIVE_OR_ZERO = new ValidationError(GeneralKeys.Errors.NEGATIVE_OR_ZERO);
    private static final ValidationError NEGATIVE_NON_ZERO = new ValidationError(GeneralKeys.Errors.NEGATIVE_NON_ZERO);
    private static final ValidationError REQUIRED = new ValidationError(GeneralKeys.Errors.REQUIRED);
    private static final ValidationError UNIQUE = new ValidationError(GeneralKeys.Errors.UNIQUE);
    private static final ValidationError URL = new ValidationError(GeneralKeys.Errors.URL);
    private static final ValidationError CYCLE = new ValidationError(GeneralKeys.Errors.CYCLE);
    private static final ValidationError COLOR = new ValidationError(GeneralKeys.Errors.COLOR);
    private static final ValidationError NOT_LANDLINE_PHONE = new ValidationError(GeneralKeys.Errors.NOT_LANDLINE_PHONE);
    private static final ValidationError NOT_MOBILE_PHONE = new ValidationError(GeneralKeys.Errors.NOT_MOBILE_PHONE);

    /**
     * Builds a new error on each call, carrying the given class name unchanged as its only
     * argument.
     */
    public static ValidationError className(final String className) {
        return new ValidationError(GeneralKeys.Errors.CLASS_NAME, className);
    }

    public static ValidationError color() {
        return COLOR;
    }

    public static ValidationError cycle() {
        return CYCLE;
    }

    public static ValidationError email() {
        return EMAIL;
    }

    /**
     * Like the other length and count factories below, this stores the int as the message
     * argument, so a limit of 10 yields an error with key FIXED_LENGTH and argument 10.
     */
    public static ValidationError fixedLength(final int length) {
        return new ValidationError(GeneralKeys.Errors.FIXED_LENGTH, length);
    }

    public static ValidationError futureDate() {
        return FUTURE_DATE;
    }

    /**
     * The four comparison factories take the bound as a Comparable, so any comparable type, such
     * as a number or a date, can be reported; the bound is stored as given, not converted.
     */
    public static ValidationError greaterEquals(final Comparable<?> value) {
        return new ValidationError(GeneralKeys.Errors.GREATER_EQUALS, value);
    }

    public static ValidationError greaterThan(final Comparable<?> value) {
        return new ValidationError(GeneralKeys.Errors.GREATER_THAN, value);
    }

    public static ValidationError invalid() {
        return INVALID;
    }

    public static ValidationError lessEquals(final Comparable<?> value) {
        return new ValidationError(GeneralKeys.Errors.LESS_EQUALS, value);
    }

    public static ValidationError lessThan(final Comparable<?> value) {
        return new ValidationError(GeneralKeys.Errors.LESS_THAN, value);
    }

    public static ValidationError maxElements(final int amount) {
        return new ValidationError(GeneralKeys.Errors.MAX_ELEMENTS, amount);
    }

    public static ValidationError maxLength(final int length) {
        return new ValidationError(GeneralKeys.Errors.MAX_LENGTH, length);
    }

    public static ValidationError maxWordSize(final int length) {
        return new ValidationError(GeneralKeys.Errors.MAX_WORD_SIZE, length);
    }

    public static ValidationError minElements(final int amount) {
        return new ValidationError(GeneralKeys.Errors.MIN_ELEMENTS, amount);
    }

    public static ValidationError minLength(final int length) {
        return new ValidationError(GeneralKeys.Errors.MIN_LENGTH, length);
    }

    public static ValidationError minMaskPlaceholders(final int count) {
        // Unlike the other count factories, this passes two arguments: the required count,
        // followed by a fixed string literal that is the same on every call.
        return new ValidationError(GeneralKeys.Errors.MIN_MASK_PLACEHOLDERS, count, "#09aAlLuUcC?_");
    }

    public static ValidationError negativeNonZero() {
        return NEGATIVE_NON_ZERO;
    }

    public static ValidationError negativeOrZero() {
        return NEGATIVE_OR_ZERO;
    }

    public static ValidationError notLandlinePhone() {
        return NOT_LANDLINE_PHONE;
    }

    public static ValidationError notMobilePhone() {
        return NOT_MOBILE_PHONE;
    }

    public static ValidationError pastDate() {
        return PAST_DATE;
    }

    public static ValidationError period() {
        return PERIOD;
    }

    public static ValidationError positiveNonZero() {
        return POSITIVE_NON_ZERO;
    }

    public static ValidationError positiveOrZero() {
        return POSITIVE_OR_ZERO;
    }

    /**
     * true maps to the both-optional error and false to the both-required one; this overload never
     * yields the one-limit-required error, which only the RangeOptionalType overload returns.
     */
    public static ValidationError range(final boolean optionalLimits) {
        return optionalLimits ? RANGE_OPTIONAL_LIMITS : RANGE_BOTH_LIMITS_REQUIRED;
    }

    public static ValidationError range(final RangeOptionalType optionalType) {
        // Switching on a null optionalType throws NullPointerException before any case is checked.
        switch (optionalType) {
            case BOTH_OPTIONAL:
                return RANGE_OPTIONAL_LIMITS;
            case ONE_REQUIRED:
                return RANGE_ONE_LIMIT_REQUIRED;
            case BOTH_REQUIRED:
                return RANGE_BOTH_LIMITS_REQUIRED;
            default:
                // Reached only by a RangeOptionalType constant not listed above; it fails with an
                // IllegalStateException that has no message.
                throw new IllegalStateException();
        }
    }
    public static ValidationError required() {
        return REQUIRED;
    }

    /**
     * Returns a TextValidationError rather than a ValidationError, built new on each call from the
     * raw key, which is not checked against GeneralKeys.
     */
    public static TextValidationError text(final String key) {
        return new TextValidationError(key);
    }

    public static ValidationError unique() {
        return UNIQUE;
    }

    public static ValidationError url() {
        return URL;
    }

}
