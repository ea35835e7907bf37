package org.alnovel.impl.utils;

import java.util.regex.Pattern;

import org.alnovel.impl.system.ConfigurationAccessor;

/**
 * Interface for handlers of rich text, i.e. HTML, used to convert between
 * stored/corrected/etc values.
 *
 */
public interface RichTextHandler {

    /**
     * A case-insensitive regular expression pattern for tags, used to find tags like "#applic:img#"
     */
    Pattern TAG_PATTERN = Pattern.compile("(\\#(\\w|\\:|\\.|\\-)+\\#)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The first token of a #tag#
     */
    String URL_TAG_PREFIX = "#";

    /**
     * The separator of a #tag#
     */
    String URL_TAG_SEPARATOR = ":";

    /**
     * The last token of a #applic:tag#
     */
    String URL_TAG_SUFFIX = "#";

    /**
     * Escape compound tags (like #applic:img#)
     */
    String escapeTags(String htmlText);

    /**
     * Replace tags with the corresponding URLs
     */
    String replaceTagsByUrls(String htmlText);

    /**
     * Replace tags with the corresponding URLs, using the given configurationAccessor
     */
    String replaceTagsByUrls(String htmlText, ConfigurationAccessor configurationAccessor);

    /**
     * Replace URLs with the corresponding tags. This is the inverse of
     * {@link #replaceTagsByUrls(String)}.
     */
    String replaceUrlsByTags(String htmlText);

    /**
     * Replace URLs with the corresponding tags, using the given configurationAccessor. This is the inverse of
     * {@link #replaceTagsByUrls(String, ConfigurationAccessor)}.
     */
    String replaceUrlsByTags(String htmlText, ConfigurationAccessor configurationAccessor);

    /**
     * Sanitizes a text
     */
    String sanitize(String htmlText);

    /**
     * Reverses a previous call to {@link #escapeTags(String)} in a same text
     */
    String unescapeTags(String htmlText);
}
