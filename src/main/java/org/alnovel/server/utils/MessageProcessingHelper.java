/*
 * Expands #...# placeholders in message templates with one left-to-right scan. The text between
 * the marks is either used as a date pattern to format a date or looked up as a name in a map of
 * values. Both scans follow the same rules: a backslash copies the next character literally, and
 * an unclosed # span is written back as typed.
 */
package org.alnovel.server.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Helper class for processing message templates
 */
public class MessageProcessingHelper {

    /**
     * Replaces the #date format# variables in the message using the current date
     */
    public static String processDate(final String message) {
        return processDate(message, null);
    }

    /**
     * Given:
     * <ul>
     * <li>A message with #date format# variables</li>
     * <li>A date value</li>
     * </ul>
     * Replace the variables to the proper date strings
     */
    public static String processDate(final String message, final Date date) {
        if (message == null) {
            return "";
        }
        // A null date means the moment given by DateHelper.now(), read once so every placeholder
        // in the message shows the same time.
        final Date _date = date == null ? DateHelper.now() : date;
        final StringBuilder sb = new StringBuilder();
        boolean escape = false;
        boolean inDate = false;

        final StringBuilder datePart = new StringBuilder();
        for (int i = 0; i < message.length(); i++) {
            final char c = message.charAt(i);
            // An escaped character always goes to the output, even inside a # span, so it never
            // becomes part of a pattern; a trailing lone backslash produces nothing.
            if (escape) {
                sb.append(c);
                escape = false;
            } else {
                switch (c) {
                    case '\\':
                        escape = true;
                        break;
                    // The first # opens a span and the second formats it, so "Year #yyyy#" becomes
                    // "Year " followed by the four-digit year. An invalid pattern makes
                    // SimpleDateFormat throw IllegalArgumentException.
                    case '#':
                        if (inDate) {
                            final DateFormat df = new SimpleDateFormat(datePart.toString());
                            sb.append(df.format(_date.getTime()));
                            datePart.setLength(0);
                        }
                        inDate = !inDate;
                        break;
                    default:
                        (inDate ? datePart : sb).append(c);
                }
            }
        }
        // Restores the opening # and the collected text of an unclosed span, so "a #b" stays "a
        // #b".
        if (inDate) {
            sb.append('#').append(datePart.toString());
        }

        return sb.toString();
    }

    /**
     * Given:
     * <ul>
     * <li>A message with #variables#</li>
     * <li>A map of values for those variables</li>
     * </ul>
     * Replace the variables found in the map. Unknown variables will remain untouched.
     */
    public static String processVariables(final String message, final Map<String, ?> values) {
        if (message == null) {
            return "";
        }
        // With no values the message is returned without being scanned, so in that case
        // backslashes are left as written.
        if (values == null || values.isEmpty()) {
            return message;
        }
        final StringBuilder sb = new StringBuilder();
        boolean escape = false;
        boolean inVariable = false;

        final StringBuilder variableName = new StringBuilder();
        for (int i = 0; i < message.length(); i++) {
            final char c = message.charAt(i);
            if (escape) {
                sb.append(c);
                escape = false;
            } else {
                switch (c) {
                    case '\\':
                        escape = true;
                        break;
                    case '#':
                        if (inVariable) {
                            final String name = variableName.toString();
                            final Object value = values.get(name);
                            // Unknown names and names mapped to null are written back with their #
                            // marks, so "#name#" stays in place; other values are turned into text
                            // by CoercionHelper.
                            if (value == null) {
                                sb.append('#').append(name).append('#');
                            } else {
                                sb.append(CoercionHelper.coerce(String.class, value));
                            }
                            variableName.setLength(0);
                        }
                        inVariable = !inVariable;
                        break;
                    default:
                        (inVariable ? variableName : sb).append(c);
                }
            }
        }
        if (inVariable) {
            sb.append('#').append(variableName.toString());
        }

        return sb.toString();

    }
}
