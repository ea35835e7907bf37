/*
 * Parses a phone number string with PhoneNumberHelper using a default country. When a nature is
 * set, it also checks that the number is of that nature. Either failure maps to one error chosen
 * by the expected nature.
 */
package org.alnovel.impl.utils.validation.validations;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.utils.StringHelper;

/**
 * Validates a phone number string
 */
public class PhoneValidation implements PropertyValidation {

    private final String defaultCountry;

    /**
     * When null, any number that parses passes.
     */
    private final PhoneNature expectedNature;

    public PhoneValidation(final String defaultCountry, final PhoneNature expectedNature) {
        this.defaultCountry = defaultCountry;
        this.expectedNature = expectedNature;
    }

    @Override
    public ValidationError validate(final Object propertyContainer, final Object propertyName, final Object value) {
        final String number = StringHelper.trimToNull(value);
        // Null or blank input passes without parsing.
        if (number == null) {
            return null;
        }
        final Phonenumber.PhoneNumber phone;
        try {
            phone = PhoneNumberHelper.parse(number, defaultCountry);
        } catch (final NumberParseException e) {
            // An unparsable number yields the same error as a wrong nature, so with LANDLINE
            // expected it reports not-landline.
            return getValidationError();
        }
        if (expectedNature != null && !PhoneNumberHelper.matchesNature(phone, expectedNature)) {
            return getValidationError();
        }
        return null;
    }

    protected ValidationError getValidationError() {
        // Any other nature, or none, gives the generic invalid error.
        if (expectedNature == PhoneNature.LANDLINE) {
            return ValidationErrors.notLandlinePhone();
        } else if (expectedNature == PhoneNature.MOBILE) {
            return ValidationErrors.notMobilePhone();
        } else {
            return ValidationErrors.invalid();
        }
    }
}
