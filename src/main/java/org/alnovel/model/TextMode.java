package org.alnovel.model;

/**
 * How a string property is handled. Plain text has its markup escaped, while rich text is
 * sanitized HTML. A property without a text mode is plain.
 */
public enum TextMode {
    /**
     * Only RICH lets HTML through, after sanitizing. PLAIN escapes markup.
     */
    PLAIN, RICH;
}
