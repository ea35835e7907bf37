package org.alnovel.model.system.configurations;

import java.util.List;

/**
 * How the profile fields which display a user are joined. The first field is shown as is, and each following one is wrapped in the prefix and the suffix.
 */
public enum FormatSeparator {

    /**
     * The suffix is empty for both constants, so only the prefix stands between values.
     */
    DASH(" - ", ""),
    COMMA(", ", "");

    private final String prefix;
    private final String suffix;

    private FormatSeparator(final String prefix, final String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Joins the given values: the first as is, each following one between the prefix and the suffix
     */
    public String apply(final List<String> values) {
        // With DASH and the values a, b, c the result is "a - b - c". An empty list yields "", and
        // a single value is returned alone.
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (final String value : values) {
            if (first) {
                sb.append(value);
                first = false;
            } else {
                sb.append(prefix).append(value).append(suffix);
            }
        }
        return sb.toString();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
