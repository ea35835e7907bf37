/*
 * Parses, validates, normalizes and formats phone numbers with libphonenumber, first turning
 * country codes into region codes the library accepts through a fixed map. parse is the common
 * step, and it throws NumberParseException for numbers the library reports as invalid. The
 * String-based format and normalize catch that exception and return the raw input or null instead.
 * normalize produces E.164 text, and formatNormalized turns such text back into display form,
 * choosing national or international format from the configured country.
 */
package org.alnovel.impl.utils;

import static org.alnovel.model.users.phones.PhoneNature.LANDLINE;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.NumberParseException.ErrorType;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.utils.ObjectHelper;

/**
 * Helper methods for parsing and formatting phone numbers
 */
public class PhoneNumberHelper {

    /**
     * Maps country codes which have changed the actual region to their new region. For example, BU (Burma) is not a valid region for
     * libphonenumber, so this map maps it to MM (Myanmar)
     */
    private static final Map<String, String> COUNTRY_TO_REGION_MAP;

    static {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("AN", "BQ");
        map.put("AQ", "NF");
        map.put("BU", "MM");
        map.put("BV", "NO");
        map.put("CS", "RS");
        map.put("GS", "FK");
        map.put("HM", "NF");
        map.put("PN", "NZ");
        map.put("TF", "MQ");
        map.put("TP", "TL");
        map.put("UM", "US");
        map.put("YU", "HR");
        // Wrapped as unmodifiable, so toRegionCode can only read it after class initialization.
        COUNTRY_TO_REGION_MAP = Collections.unmodifiableMap(map);
    }

    public static String format(final PhoneNumber phoneNumber, final boolean internationalFormat) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // INTERNATIONAL output includes the country calling code; NATIONAL output leaves it out.
        final PhoneNumberFormat format = internationalFormat ? PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL : PhoneNumberUtil.PhoneNumberFormat.NATIONAL;
        return phoneUtil.format(phoneNumber, format);
    }

    public static String format(final String number, final String countryCode, final boolean internationalFormat) {
        try {
            // parse also throws for numbers that parse but are invalid, so those are returned
            // unchanged as well.
            final PhoneNumber phoneNumber = parse(number, countryCode);
            return format(phoneNumber, internationalFormat);
        } catch (final NumberParseException e) {
            // Just return the same
            return number;
        }
    }

    public static String formatNormalized(final String normalizedNumber, final ConfigurationAccessor configurationAccessor) {
        PhoneNumber phoneNumber;

        // We cannot get the country of the phone just by checking it's user's country. Take the viewer's country and compare both
        final String country = configurationAccessor.getCountry();
        try {
            // A normalized E.164 number starts with "+" and its calling code, so the library takes
            // the region from the number itself; the configured country only matters for text
            // without "+".
            phoneNumber = parse(normalizedNumber, country);
        } catch (final NumberParseException e) {
            // Should not happen. Return the number as is
            return normalizedNumber;
        }
        final boolean alwaysShow = configurationAccessor.isAlwaysShowInternationalPhoneNumber();
        final boolean internationalFormat;
        if (alwaysShow) {
            internationalFormat = true;
        } else {
            // Don't force the international format. Instead compare both number's codes
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final String regionCode = toRegionCode(country);
            final int code = phoneUtil.getCountryCodeForRegion(regionCode);
            // For example, if the configured region has calling code 55, a stored "+55..." number
            // shows in national format and a "+1..." number in international format.
            internationalFormat = code != phoneNumber.getCountryCode();
        }
        return format(phoneNumber, internationalFormat);
    }

    public static String getExampleNumber(final PhoneNature nature, final String country, final boolean internationalFormat) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final String regionCode = toRegionCode(country);
        // Any nature other than LANDLINE is looked up as MOBILE.
        final PhoneNumberType type = nature == LANDLINE ? PhoneNumberType.FIXED_LINE : PhoneNumberType.MOBILE;
        final PhoneNumber phoneNumber = phoneUtil.getExampleNumberForType(regionCode, type);
        // The library gives null when it has no example of that type for the region, and that null
        // is passed back to the caller.
        return phoneNumber == null ? null : phoneUtil.format(phoneNumber, internationalFormat ? PhoneNumberFormat.INTERNATIONAL : PhoneNumberFormat.NATIONAL);
    }

    public static boolean matchesNature(final PhoneNumber phoneNumber, final PhoneNature nature) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final PhoneNumberType type = phoneUtil.getNumberType(phoneNumber);
        switch (nature) {
            case LANDLINE:
                // LANDLINE accepts every type except pure MOBILE, including FIXED_LINE_OR_MOBILE
                // and UNKNOWN.
                return type != PhoneNumberType.MOBILE;
            case MOBILE:
                // MOBILE also accepts the ambiguous FIXED_LINE_OR_MOBILE and UNKNOWN types, so
                // those numbers match both natures.
                return ObjectHelper.isOneOf(type, PhoneNumberType.MOBILE, PhoneNumberType.FIXED_LINE_OR_MOBILE, PhoneNumberType.UNKNOWN);
        }
        return false;
    }

    public static String normalize(final PhoneNumber phoneNumber) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final boolean valid = phoneUtil.isValidNumber(phoneNumber);
        if (!valid) {
            return null;
        }
        // E.164 is the compact "+", calling code and digits form with no spaces; an invalid number
        // gives null instead.
        return phoneUtil.format(phoneNumber, PhoneNumberFormat.E164);
    }

    public static String normalize(final String number, final String country) {
        try {
            final PhoneNumber phoneNumber = parse(number, country);
            return normalize(phoneNumber);
        } catch (final NumberParseException e) {
            // Parse and validation failures both become null rather than an exception.
            return null;
        }
    }

    /**
     * Parses the given number using the given country.
     */
    public static PhoneNumber parse(final String number, final String country) throws NumberParseException {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final String regionCode = toRegionCode(country);
        // The region only guides parsing of numbers without a leading "+".
        final PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
        final boolean valid = phoneUtil.isValidNumber(phoneNumber);
        if (!valid) {
            // The NOT_A_NUMBER error type also covers numbers that parse but fail validation.
            throw new NumberParseException(ErrorType.NOT_A_NUMBER, "Invalid number: " + number);
        }
        return phoneNumber;
    }

    /**
     * Converts the given country code (ISO 3166-1 alpha-2) as a valid region code for libphonenumber
     */
    private static String toRegionCode(final String countryCode) {
        final String regionCode = COUNTRY_TO_REGION_MAP.get(countryCode);
        // Codes not in the map, including null, pass through unchanged.
        return regionCode == null ? countryCode : regionCode;
    }

}
