package org.alnovel.utils;

/**
 * How a translated message is formatted: as HTML with line breaks as <code>&lt;br&gt;</code>, as
 * plain text without markup, or as plain text with line breaks as <code>&lt;br&gt;</code>
 */
public enum MessageFormat {
    /**
     * The message(key, args) overload of MessageProducer leaves the format to the producer.
     */
    HTML, PLAIN, NEW_LINE_TO_BR;
}
