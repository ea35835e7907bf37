package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Helper methods for masks, which give the format of values such as account numbers, tokens and
 * custom field values. In a mask, <code>#</code> stands for a digit, <code>@</code> for a letter
 * and <code>*</code> for a letter or digit; a backslash makes the next character literal, and any
 * other character is a literal shown as is. For example, the mask <code>###-@@</code> applied to
 * the value <code>123AB</code> gives <code>123-AB</code>.
 */
public class MaskHelper {

    private static final char NUMERIC = '#';
    private static final char ALPHABETIC = '@';
    private static final char ALPHANUMERIC = '*';
    private static final char ESCAPE = '\\';

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * One shared generator for all random values.
     */
    private static final Random RANDOM = new Random();

    /**
     * One element of a parsed mask: a placeholder, or a literal character
     */
    private static class Element {
        private final char c;
        private final boolean placeholder;

        private Element(final char c, final boolean placeholder) {
            this.c = c;
            this.placeholder = placeholder;
        }

        /**
         * The Character checks accept any Unicode digit or letter, not only the ASCII ones used to
         * generate values.
         */
        private boolean accepts(final char value) {
            if (!placeholder) {
                return value == c;
            }
            switch (c) {
                case NUMERIC:
                    return Character.isDigit(value);
                case ALPHABETIC:
                    return Character.isLetter(value);
                // Only #, @ and * are ever parsed as placeholders, so this branch handles *.
                default:
                    return Character.isLetterOrDigit(value);
            }
        }
    }

    /**
     * Applies the mask to a value, which may already be masked, and checks the result
     *
     * @throws IllegalArgumentException When the value doesn't fit the mask
     */
    public static String applyAndValidateMask(final String mask, final String value) {
        if (StringHelper.isBlank(mask) || value == null) {
            return value;
        }
        // A value that is already masked is returned as is, so masking twice adds no extra
        // literals.
        if (isValidMaskedValue(mask, value)) {
            return value;
        }
        // Literals are removed first, so partly masked input is accepted. For example, mask ###-@@
        // turns 12-3AB into 123AB and then into 123-AB.
        final String raw = removeLiterals(mask, value);
        final String masked = applyMask(mask, raw);
        // The length check rejects extra characters, since applyMask appends them rather than
        // dropping them.
        if (raw.length() != countPlaceholders(mask) || !isValidMaskedValue(mask, masked)) {
            throw new IllegalArgumentException("The value " + value + " doesn't fit the mask " + mask);
        }
        return masked;
    }

    /**
     * Applies the mask to an unmasked value: each placeholder takes the next value character, and
     * literals are shown between them. Characters beyond the placeholders are appended. A value
     * which already fits the mask is returned as is.
     */
    public static String applyMask(final String mask, final String value) {
        if (StringHelper.isBlank(mask) || value == null || isValidMaskedValue(mask, value)) {
            return value;
        }
        final StringBuilder sb = new StringBuilder();
        final int placeholders = countPlaceholders(mask);
        int pos = 0;
        for (final Element element : parse(mask)) {
            // Once the value is used up, only the literals after the last placeholder are added
            if (pos >= value.length() && (element.placeholder || pos < placeholders)) {
                // For example, mask (###) gives (12 for the value 12, but (123) for 123.
                break;
            }
            if (element.placeholder) {
                sb.append(value.charAt(pos++));
            } else {
                sb.append(element.c);
            }
        }
        // Extra characters are kept so callers can detect a value that is too long.
        if (pos < value.length()) {
            sb.append(value.substring(pos));
        }
        return sb.toString();
    }

    /**
     * The number of placeholders in the mask
     */
    public static int countPlaceholders(final String mask) {
        int count = 0;
        for (final Element element : parse(mask)) {
            if (element.placeholder) {
                count++;
            }
        }
        return count;
    }

    /**
     * Escapes the characters of a text which have a meaning in masks, so it is taken literally
     */
    public static String escape(final String text) {
        if (text == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // The backslash is escaped too, so a backslash in the text stays a literal.
            if (c == NUMERIC || c == ALPHABETIC || c == ALPHANUMERIC || c == ESCAPE) {
                sb.append(ESCAPE);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Generates a random unmasked value for the mask
     */
    public static String generateValue(final String mask) {
        return generateValue(mask, false);
    }

    /**
     * Generates a random value for the mask, masked or not
     */
    public static String generateValue(final String mask, final boolean masked) {
        final StringBuilder sb = new StringBuilder();
        for (final Element element : parse(mask)) {
            if (element.placeholder) {
                // Without masking, literals are left out and the length equals the number of
                // placeholders.
                sb.append(random(element));
            } else if (masked) {
                sb.append(element.c);
            }
        }
        return sb.toString();
    }

    /**
     * The placeholder characters which stand for a letter
     */
    public static List<Character> getAlphabeticVariables() {
        return Arrays.asList(ALPHABETIC);
    }

    /**
     * The placeholder characters which stand for a letter or digit
     */
    public static List<Character> getAlphanumericVariables() {
        return Arrays.asList(ALPHANUMERIC);
    }

    /**
     * Returns an example of a masked value, with digits and letters in sequence
     */
    public static String getExample(final String mask) {
        if (StringHelper.isBlank(mask)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // Digits start at 1 and wrap from 9 to 0, and letters wrap from Z to A. For example,
        // ###-@@ gives 123-AB.
        int digit = 1;
        int letter = 0;
        for (final Element element : parse(mask)) {
            if (!element.placeholder) {
                sb.append(element.c);
            } else if (element.c == ALPHABETIC) {
                sb.append(LETTERS.charAt(letter++ % LETTERS.length()));
            } else {
                // Alphanumeric placeholders take digits, like numeric ones.
                sb.append(DIGITS.charAt(digit++ % DIGITS.length()));
            }
        }
        return sb.toString();
    }

    /**
     * The placeholder characters which stand for a digit
     */
    public static List<Character> getNumericVariables() {
        return Arrays.asList(NUMERIC);
    }

    /**
     * The length of an unmasked value, which is the number of placeholders
     */
    public static int getUnmaskedValueLength(final String mask) {
        return countPlaceholders(mask);
    }

    /**
     * Whether the mask is well formed and has at least one placeholder
     */
    public static boolean isValidMask(final String mask) {
        // A trailing backslash that is not itself escaped has nothing to escape, so the mask is
        // rejected.
        if (StringHelper.isBlank(mask) || mask.charAt(mask.length() - 1) == ESCAPE && !endsWithEscapedEscape(mask)) {
            return false;
        }
        return countPlaceholders(mask) > 0;
    }

    /**
     * Whether the value is masked: each placeholder has a fitting character, and each literal is
     * in place. Without a mask, any value fits.
     */
    public static boolean isValidMaskedValue(final String mask, final String value) {
        if (value == null) {
            return false;
        }
        if (StringHelper.isBlank(mask)) {
            return true;
        }
        final List<Element> elements = parse(mask);
        // Each element stands for exactly one character, with an escape pair counting as one, so
        // the lengths must be equal.
        if (elements.size() != value.length()) {
            return false;
        }
        for (int i = 0; i < elements.size(); i++) {
            if (!elements.get(i).accepts(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the mask, checking that the value fits it
     *
     * @throws IllegalArgumentException When the value doesn't fit the mask
     */
    public static String removeAndValidateMask(final String mask, final String value) {
        if (StringHelper.isBlank(mask) || value == null) {
            return value;
        }
        final String raw = removeMask(mask, value);
        // The raw value must fill exactly the placeholders, and masking it again must give a valid
        // value.
        if (!isValidMaskedValue(mask, applyMask(mask, raw)) || raw.length() != countPlaceholders(mask)) {
            throw new IllegalArgumentException("The value " + value + " doesn't fit the mask " + mask);
        }
        return raw;
    }

    /**
     * Removes the mask from a value: a masked value gives the characters in place of the
     * placeholders; any other value has the mask literals removed.
     */
    public static String removeMask(final String mask, final String value) {
        if (StringHelper.isBlank(mask) || value == null) {
            return value;
        }
        // The masked path keeps data characters that equal a literal. For example, mask X** with
        // XAX gives AX, where removing literals would give A.
        if (isValidMaskedValue(mask, value)) {
            final StringBuilder sb = new StringBuilder();
            final List<Element> elements = parse(mask);
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).placeholder) {
                    sb.append(value.charAt(i));
                }
            }
            return sb.toString();
        }
        return removeLiterals(mask, value);
    }

    private static boolean endsWithEscapedEscape(final String mask) {
        int count = 0;
        for (int i = mask.length() - 1; i >= 0 && mask.charAt(i) == ESCAPE; i--) {
            count++;
        }
        // An even run of trailing backslashes means the last one is escaped.
        return count % 2 == 0;
    }

    private static List<Element> parse(final String mask) {
        final List<Element> elements = new ArrayList<Element>();
        if (mask == null) {
            return elements;
        }
        for (int i = 0; i < mask.length(); i++) {
            final char c = mask.charAt(i);
            // A backslash as the last character has nothing to escape, so it is kept as a literal
            // backslash.
            if (c == ESCAPE && i + 1 < mask.length()) {
                // An escaped character is always a literal, even #, @ or *.
                elements.add(new Element(mask.charAt(++i), false));
            } else {
                elements.add(new Element(c, c == NUMERIC || c == ALPHABETIC || c == ALPHANUMERIC));
            }
        }
        return elements;
    }

    private static char random(final Element element) {
        switch (element.c) {
            case NUMERIC:
                return DIGITS.charAt(RANDOM.nextInt(DIGITS.length()));
            case ALPHABETIC:
                return LETTERS.charAt(RANDOM.nextInt(LETTERS.length()));
            default:
                // Alphanumeric values use only ASCII digits and uppercase letters.
                final String all = DIGITS + LETTERS;
                return all.charAt(RANDOM.nextInt(all.length()));
        }
    }

    /**
     * Removes from the value every character which is a literal of the mask
     */
    private static String removeLiterals(final String mask, final String value) {
        final StringBuilder literals = new StringBuilder();
        for (final Element element : parse(mask)) {
            if (!element.placeholder) {
                literals.append(element.c);
            }
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            // Every occurrence of a literal character is removed, wherever it is in the value.
            if (literals.indexOf(String.valueOf(c)) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
