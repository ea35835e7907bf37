package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * String utilities, shared by the server and the browser client. Methods taking an
 * {@link Object} use its string representation.
 */
public class StringHelper {

    public static final String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPERCASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String NUMBERS = "0123456789";

    /**
     * Decodes HTML entities to plain characters. Each side sets a complete decoder on startup; the
     * default only handles the most common entities.
     */
    public static Function<String, String> HTML_ENTITIES_REMOVER = s -> {
        if (s == null) {
            return null;
        }
        // &amp; is decoded last, so &amp;lt; gives &lt; rather than <.
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    };

    private static final String ALPHANUMERIC = UPPERCASE_LETTERS + LOWERCASE_LETTERS + NUMBERS;
    /**
     * ACCENTED and UNACCENTED are matched by index, so both strings must keep the same length and
     * order.
     */
    private static final String ACCENTED = "ÀÁÂÃÄÅàáâãäåÇçÈÉÊËèéêëÌÍÎÏìíîïÑñÒÓÔÕÖØòóôõöøÙÚÛÜùúûüÝýÿŠšŽžČčĆćĐđŁłŃńŚśŹźŻżĘęĄąŘřŤťŮůĚěŇňĎď";
    private static final String UNACCENTED = "AAAAAAaaaaaaCcEEEEeeeeIIIIiiiiNnOOOOOOooooooUUUUuuuuYyySsZzCcCcDdLlNnSsZzZzEeAaRrTtUuEeNnDd";
    private static final String URI_UNRESERVED = ALPHANUMERIC + "-_.!~*'()";
    /**
     * Escapes are written with upper case hex digits. Decoding upper-cases the digits before
     * lookup, so both cases are accepted.
     */
    private static final String HEX = "0123456789ABCDEF";

    /**
     * One generator shared by all the random* methods.
     */
    private static final Random RANDOM = new Random();

    /**
     * Removes every character which is not 7-bit ASCII
     */
    public static String asciiOnly(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            // This checks chars, not code points. Both halves of a surrogate pair are 128 or
            // above, so characters outside the BMP are dropped whole.
            if (c < 128) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the words of a string, separated by any non-alphanumeric character, in lower camel
     * case. For example, <code>INITIAL_DATA</code> gives <code>initialData</code> and
     * <code>Preferred-Locale</code> gives <code>preferredLocale</code>.
     */
    public static String camelize(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        final StringBuilder word = new StringBuilder();
        // The loop runs one step past the end, with a space as sentinel, so the last word is
        // flushed like the others.
        for (int i = 0; i <= string.length(); i++) {
            final char c = i < string.length() ? string.charAt(i) : ' ';
            if (Character.isLetterOrDigit(c)) {
                word.append(c);
            } else if (word.length() > 0) {
                String w = word.toString();
                // An all upper case word is lowered first, so INITIAL becomes initial. Mixed-case
                // words keep their inner capitals.
                w = w.equals(w.toUpperCase()) ? w.toLowerCase() : w;
                if (sb.length() == 0) {
                    // The first word starts in lower case and the others in upper case:
                    // INITIAL_DATA gives initial + Data.
                    sb.append(Character.toLowerCase(w.charAt(0))).append(w.substring(1));
                } else {
                    sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
                }
                word.setLength(0);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the string with the first character in upper case
     */
    public static String capitalize(final String string) {
        if (string == null || string.isEmpty()) {
            return string;
        }
        return Character.toUpperCase(string.charAt(0)) + string.substring(1);
    }

    /**
     * Returns the string with the first character in upper case
     */
    public static String capitalizeFirst(final String string) {
        return capitalize(string);
    }

    /**
     * Replaces each line break by a <code>&lt;br&gt;</code> tag
     */
    public static String convertNewLineToBr(final String string) {
        if (string == null) {
            return null;
        }
        // \r\n is replaced first so a Windows line break gives one <br>, not two. A lone \r also
        // counts as a break.
        return string.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "<br>");
    }

    /**
     * Decodes a string encoded as by {@link #encodeURIComponent(String)}
     */
    public static String decodeURIComponent(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        int i = 0;
        while (i < string.length()) {
            final char c = string.charAt(i);
            // A '+' is kept as it is, not turned into a space.
            if (c != '%') {
                sb.append(c);
                i++;
                continue;
            }
            // Read the whole run of percent-encoded bytes, and decode it as UTF-8
            final List<Integer> bytes = new ArrayList<Integer>();
            // Consecutive escapes are gathered first, because one UTF-8 character can span several
            // of them, such as the two-byte %C3%A9.
            while (i < string.length() && string.charAt(i) == '%') {
                // Two hex digits must follow each %, so a string ending in % or %A throws.
                if (i + 2 >= string.length()) {
                    throw new IllegalArgumentException("Invalid escape in " + string);
                }
                final int high = HEX.indexOf(Character.toUpperCase(string.charAt(i + 1)));
                final int low = HEX.indexOf(Character.toUpperCase(string.charAt(i + 2)));
                if (high < 0 || low < 0) {
                    throw new IllegalArgumentException("Invalid escape in " + string);
                }
                // For example, %4F gives 4 * 16 + 15 = 79.
                bytes.add(high * 16 + low);
                i += 3;
            }
            sb.append(decodeUtf8(bytes, string));
        }
        return sb.toString();
    }

    /**
     * Returns the string, or the default value when it is blank
     */
    public static String defaultValue(final String string, final String defaultValue) {
        // Blank, not only null, picks the default, so "  " gives defaultValue.
        return isBlank(string) ? defaultValue : string;
    }

    /**
     * Inserts the delimiter between each group of <code>size</code> characters. For example,
     * <code>abcde</code> with delimiter <code>|</code> and size 2 gives <code>ab|cd|e</code>.
     */
    public static String delimit(final String string, final String delimiter, final int size) {
        // A size of 0 or less returns the string unchanged.
        if (string == null || size <= 0) {
            return string;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); i += size) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(string.substring(i, Math.min(string.length(), i + size)));
        }
        return sb.toString();
    }

    /**
     * Returns an empty string for null, or the string itself
     */
    public static String emptyIfNull(final String string) {
        return string == null ? "" : string;
    }

    /**
     * Encodes a string to be used in a URI, as the JavaScript function of the same name: letters,
     * digits and <code>-_.!~*'()</code> are kept, and every other character is percent-encoded in
     * UTF-8.
     */
    public static String encodeURIComponent(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            // This looks up a single char, so surrogate halves never match and always go on to be
            // encoded.
            if (URI_UNRESERVED.indexOf(c) >= 0) {
                sb.append(c);
                continue;
            }
            int codePoint = c;
            // A valid surrogate pair becomes one code point of four UTF-8 bytes. A lone surrogate
            // is encoded from its own value as three bytes.
            if (Character.isHighSurrogate(c) && i + 1 < string.length() && Character.isLowSurrogate(string.charAt(i + 1))) {
                codePoint = Character.toCodePoint(c, string.charAt(i + 1));
                i++;
            }
            for (final int b : encodeUtf8(codePoint)) {
                // Each b is 0 to 255, so b >> 4 and b & 0xF each pick one hex digit: 233 gives
                // %E9.
                sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xF));
            }
        }
        return sb.toString();
    }

    /**
     * Invokes the action for each non-empty line of the text, optionally trimmed
     */
    public static void forEachLine(final String text, final boolean trim, final Consumer<String> action) {
        // The lambda returns true, which selects the Predicate overload and never stops early.
        forEachLine(text, trim, line -> {
            action.accept(line);
            return true;
        });
    }

    /**
     * Invokes the action for each non-empty line of the text, optionally trimmed, until the action
     * returns false
     */
    public static void forEachLine(final String text, final boolean trim, final Predicate<String> action) {
        if (text == null) {
            return;
        }
        // Every line break style is turned into \n before splitting. Empty lines, including those
        // that trimming empties, are skipped.
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            if (trim) {
                line = line.trim();
            }
            if (line.isEmpty()) {
                continue;
            }
            if (!action.test(line)) {
                return;
            }
        }
    }

    /**
     * Returns the mask of generated numbers: the prefix, a numeric placeholder per padded digit (at
     * least one) and the suffix. Mask placeholders in the prefix and suffix are escaped, so they are
     * taken literally.
     *
     * @see MaskHelper
     */
    public static String getNumberGenerationPattern(final String prefix, final Integer padLength, final String suffix) {
        final StringBuilder sb = new StringBuilder();
        sb.append(MaskHelper.escape(prefix));
        // Takes whichever numeric variable MaskHelper lists first.
        final char placeholder = MaskHelper.getNumericVariables().iterator().next();
        // A null pad length, or one below 1, still gives one placeholder; 4 gives four.
        for (int i = 0; i < Math.max(1, padLength == null ? 0 : padLength); i++) {
            sb.append(placeholder);
        }
        sb.append(MaskHelper.escape(suffix));
        return sb.toString();
    }

    /**
     * Returns the given number of non-breaking spaces, as HTML
     */
    public static String htmlSpaces(final int count) {
        // A count of 0 or less gives an empty string.
        return repeat("&nbsp;", count);
    }

    /**
     * Whether the string representation of the object is null, empty or only whitespace
     */
    public static boolean isBlank(final Object object) {
        // This goes by toString, so any object whose text is only whitespace counts as blank.
        return object == null || object.toString().trim().isEmpty();
    }

    /**
     * The opposite of {@link #isBlank(Object)}
     */
    public static boolean isNotBlank(final Object object) {
        return !isBlank(object);
    }

    /**
     * Joins the string representations of the elements with the separator. Null elements are
     * joined as empty strings, and a null collection gives null.
     */
    public static String join(final Iterable<?> elements, final String separator) {
        if (elements == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (final Object element : elements) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            // Null elements add nothing but still get separators: a, null and b with "," give
            // "a,,b".
            sb.append(element == null ? "" : element.toString());
        }
        return sb.toString();
    }

    /**
     * Joins the string representations of the elements with the separator
     */
    public static String join(final Object[] elements, final String separator) {
        // Nulls and separators are handled as in the Iterable form.
        return elements == null ? null : join(Arrays.asList(elements), separator);
    }

    /**
     * Joins the non-blank elements, trimmed, with the separator. Gives null when there is none.
     */
    public static String joinTrimming(final Iterable<?> elements, final String separator) {
        if (elements == null) {
            return null;
        }
        final List<String> parts = new ArrayList<String>();
        for (final Object element : elements) {
            final String part = trimToNull(element);
            if (part != null) {
                parts.add(part);
            }
        }
        // Gives null, not an empty string, when nothing is left, unlike join.
        return parts.isEmpty() ? null : join(parts, separator);
    }

    /**
     * Returns a random string of the given length with letters
     */
    public static String randomAlphabetic(final int length) {
        return random(UPPERCASE_LETTERS + LOWERCASE_LETTERS, length);
    }

    /**
     * Returns a random string of the given length with letters and digits
     */
    public static String randomAlphanumeric(final int length) {
        return random(ALPHANUMERIC, length);
    }

    /**
     * Returns a random string of the given length with digits
     */
    public static String randomNumeric(final int length) {
        return random(NUMBERS, length);
    }

    /**
     * Removes the suffix, when the string ends with it
     */
    public static String removeEnd(final String string, final String suffix) {
        // An empty or null suffix leaves the string unchanged.
        if (string == null || suffix == null || suffix.isEmpty() || !string.endsWith(suffix)) {
            return string;
        }
        return string.substring(0, string.length() - suffix.length());
    }

    /**
     * Removes the markup tags, turning line break tags and the end of paragraphs into line breaks,
     * and decodes the HTML entities
     */
    public static String removeMarkupTags(final String string) {
        return removeMarkupTags(string, true);
    }

    /**
     * Removes the markup tags and decodes the HTML entities. When <code>keepLineBreaks</code> is
     * set, line break tags and the end of paragraphs, divs and list items become line breaks.
     */
    public static String removeMarkupTags(final String string, final boolean keepLineBreaks) {
        if (string == null) {
            return null;
        }
        String result = string;
        if (keepLineBreaks) {
            // Breaks become \n before any tags are stripped, or they would be lost. <br>, <BR/>
            // and <br /> all match.
            result = result.replaceAll("<[bB][rR]\\s*/?>", "\n").replaceAll("</([pP]|[dD][iI][vV]|[lL][iI])\\s*>", "\n");
        }
        // Everything from a < to the next > is removed, including text after a stray < in plain
        // text.
        result = result.replaceAll("<[^>]*>", "");
        // Entities are decoded after stripping, so an encoded &lt;b&gt; stays as the text <b>
        // instead of being removed as a tag. A null decoder skips decoding.
        return HTML_ENTITIES_REMOVER == null ? result : HTML_ENTITIES_REMOVER.apply(result);
    }

    /**
     * Removes the prefix, when the string starts with it
     */
    public static String removeStart(final String string, final String prefix) {
        // An empty or null prefix leaves the string unchanged.
        if (string == null || prefix == null || prefix.isEmpty() || !string.startsWith(prefix)) {
            return string;
        }
        return string.substring(prefix.length());
    }

    /**
     * Returns the string repeated the given number of times. A null or non-positive count gives an
     * empty string.
     */
    public static String repeat(final String string, final Integer times) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // A null or non-positive count gives an empty string, while a null string stays null.
        for (int i = 0; times != null && i < times; i++) {
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Replaces every occurrence of a text, not a regular expression
     */
    public static String replace(final String string, final String search, final String replacement) {
        // An empty search would match everywhere, so it leaves the string unchanged. A null
        // replacement removes the matches.
        if (string == null || search == null || search.isEmpty()) {
            return string;
        }
        return string.replace(search, replacement == null ? "" : replacement);
    }

    /**
     * Replaces each <code>{name}</code> variable by the value returned by the resolver for the
     * name. A null value removes the variable.
     */
    public static String replaceVariables(final String string, final Function<String, String> resolver) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        int i = 0;
        while (i < string.length()) {
            final char c = string.charAt(i);
            if (c == '{') {
                // Only a valid name makes a variable. {a b}, an unclosed { and {} (end is i + 1)
                // are all copied as text.
                final int end = variableEnd(string, i + 1);
                if (end > i + 1) {
                    final String value = resolver.apply(string.substring(i + 1, end));
                    if (value != null) {
                        sb.append(value);
                    }
                    // Scanning resumes after the closing brace, so a value containing braces is
                    // inserted as it is and never resolved again.
                    i = end + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * Replaces each <code>{name}</code> variable by its value in the map. Variables not in the map
     * are removed.
     */
    public static String replaceVariables(final String string, final Map<String, String> variables) {
        // A null map removes every variable.
        return replaceVariables(string, name -> variables == null ? null : variables.get(name));
    }

    /**
     * Shuffles the characters in place
     */
    public static void shuffle(final StringBuilder sb, final Random random) {
        // Fisher-Yates shuffle: each position, from the end, swaps with a random position at or
        // before it, so every order is equally likely.
        for (int i = sb.length() - 1; i > 0; i--) {
            final int j = random.nextInt(i + 1);
            final char c = sb.charAt(i);
            sb.setCharAt(i, sb.charAt(j));
            sb.setCharAt(j, c);
        }
    }

    /**
     * Splits the string at each occurrence of the delimiter, which is not a regular expression.
     * Empty parts are kept, and a null string gives an empty list.
     */
    public static List<String> split(final String string, final String delimiter) {
        if (string == null) {
            return new ArrayList<String>();
        }
        final List<String> result = new ArrayList<String>();
        // A null or empty delimiter gives the whole string as the only part.
        if (delimiter == null || delimiter.isEmpty()) {
            result.add(string);
            return result;
        }
        int start = 0;
        int pos;
        while ((pos = string.indexOf(delimiter, start)) >= 0) {
            result.add(string.substring(start, pos));
            start = pos + delimiter.length();
        }
        // The rest after the last delimiter is always added. "a,,b" gives a, "" and b, and a
        // trailing delimiter gives an empty last part.
        result.add(string.substring(start));
        return result;
    }

    /**
     * Splits the string at each occurrence of the delimiter, trimming each part and leaving out
     * the empty ones. A null string gives an empty list.
     */
    public static List<String> splitTrimming(final String string, final String delimiter) {
        final List<String> result = new ArrayList<String>();
        for (final String part : split(string, delimiter)) {
            final String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }

    /**
     * Separates the words of a camel case string, such as an exception class name, with the given
     * separator, in upper or lower case. For example, <code>EntityNotFound</code> gives
     * <code>ENTITY_NOT_FOUND</code> for upper case and <code>'_'</code>.
     */
    public static String transformCase(final String string, final boolean upperCase, final char separator) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length() + 8);
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                final char previous = string.charAt(i - 1);
                final boolean nextIsLower = i + 1 < string.length() && Character.isLowerCase(string.charAt(i + 1));
                // A separator goes before a capital that follows a lower case letter or a digit,
                // or that ends an acronym: HTTPServer gives HTTP_SERVER.
                if (Character.isLowerCase(previous) || Character.isDigit(previous) || Character.isUpperCase(previous) && nextIsLower) {
                    sb.append(separator);
                }
            }
            sb.append(c);
        }
        return upperCase ? sb.toString().toUpperCase() : sb.toString().toLowerCase();
    }

    /**
     * The string representation of the object, trimmed, or an empty string for null
     */
    public static String trim(final Object object) {
        // Null gives an empty string here, where most methods of this class return null.
        return object == null ? "" : object.toString().trim();
    }

    /**
     * The string representation of the object, trimmed, or null when it is null or blank
     */
    public static String trimToNull(final Object object) {
        final String trimmed = trim(object);
        return trimmed == null || trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Cuts the string to the given maximum length
     */
    public static String truncate(final String string, final int maxLength) {
        if (string == null || string.length() <= maxLength) {
            return string;
        }
        // A negative maxLength gives an empty string instead of an exception.
        return string.substring(0, Math.max(0, maxLength));
    }

    /**
     * Keeps at most the given number of lines of the text, and at most the given number of
     * characters. When anything is left out, <code>...</code> is appended. A blank text gives
     * null.
     */
    public static String truncateLines(final String text, final int maxLines, final int maxLength) {
        final String trimmed = trimToNull(text);
        if (trimmed == null) {
            return null;
        }
        // Breaks are normalised first, so \r\n counts as one line break.
        final List<String> lines = split(trimmed.replace("\r\n", "\n").replace('\r', '\n'), "\n");
        String result = join(lines.subList(0, Math.min(maxLines, lines.size())), "\n");
        boolean truncated = lines.size() > maxLines;
        if (result.length() > maxLength) {
            // The character cut applies after the line cut. With maxLines 2 and maxLength 5,
            // "a\nbcdef\ng" gives "a\nbcd...". The "..." can make the result up to maxLength + 3
            // long.
            result = result.substring(0, maxLength);
            truncated = true;
        }
        return truncated ? result + "..." : result;
    }

    /**
     * Replaces accented latin letters by the letter without accent
     */
    public static String unaccent(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            final int index = ACCENTED.indexOf(c);
            if (index >= 0) {
                sb.append(UNACCENTED.charAt(index));
            } else if (c == 'ß') {
                sb.append("ss");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String decodeUtf8(final List<Integer> bytes, final String original) {
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < bytes.size()) {
            final int b = bytes.get(i);
            int codePoint;
            int extra;
            // The lead byte sets the length and payload bits: 0xxxxxxx is 1 byte, 110xxxxx 2,
            // 1110xxxx 3 and 11110xxx 4. A continuation byte or any other byte here throws.
            if (b < 0x80) {
                codePoint = b;
                extra = 0;
            } else if ((b & 0xE0) == 0xC0) {
                codePoint = b & 0x1F;
                extra = 1;
            } else if ((b & 0xF0) == 0xE0) {
                codePoint = b & 0x0F;
                extra = 2;
            } else if ((b & 0xF8) == 0xF0) {
                codePoint = b & 0x07;
                extra = 3;
            } else {
                throw new IllegalArgumentException("Invalid UTF-8 escape in " + original);
            }
            // Throws when the run of escapes ends before the sequence does.
            if (i + extra >= bytes.size()) {
                throw new IllegalArgumentException("Invalid UTF-8 escape in " + original);
            }
            for (int j = 1; j <= extra; j++) {
                final int next = bytes.get(i + j);
                if ((next & 0xC0) != 0x80) {
                    throw new IllegalArgumentException("Invalid UTF-8 escape in " + original);
                }
                // Each continuation byte adds 6 bits: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                codePoint = (codePoint << 6) | (next & 0x3F);
            }
            // A code point above 0x10FFFF makes toChars throw IllegalArgumentException.
            sb.append(Character.toChars(codePoint));
            i += extra + 1;
        }
        return sb.toString();
    }

    private static List<Integer> encodeUtf8(final int codePoint) {
        if (codePoint < 0x80) {
            return Collections.singletonList(codePoint);
        } else if (codePoint < 0x800) {
            // Shifts and masks bind tighter than |. For 233 (0xE9) this gives 0xC0 | 3 = 0xC3 and
            // 0x80 | 0x29 = 0xA9.
            return Arrays.asList(0xC0 | codePoint >> 6, 0x80 | codePoint & 0x3F);
        } else if (codePoint < 0x10000) {
            return Arrays.asList(0xE0 | codePoint >> 12, 0x80 | codePoint >> 6 & 0x3F, 0x80 | codePoint & 0x3F);
        } else {
            return Arrays.asList(0xF0 | codePoint >> 18, 0x80 | codePoint >> 12 & 0x3F, 0x80 | codePoint >> 6 & 0x3F, 0x80 | codePoint & 0x3F);
        }
    }

    private static String random(final String chars, final int length) {
        // Math.max keeps a negative length from failing the StringBuilder capacity. The loop then
        // adds nothing.
        final StringBuilder sb = new StringBuilder(Math.max(0, length));
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Returns the index of the closing brace of a variable name starting at the given position, or
     * -1 when there is no valid name: letters, digits, '_', '.' and '-'.
     */
    private static int variableEnd(final String string, final int start) {
        // Braces do not nest: a { before the } stops the name like any other invalid character.
        for (int i = start; i < string.length(); i++) {
            final char c = string.charAt(i);
            if (c == '}') {
                return i;
            }
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '-') {
                return -1;
            }
        }
        return -1;
    }
}
