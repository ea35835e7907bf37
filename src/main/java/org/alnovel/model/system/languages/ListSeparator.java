package org.alnovel.model.system.languages;

/**
 * The separators of values in lists, such as in CSV files.
 */
public enum ListSeparator {

    /**
     * Each value is a single character, held as a String.
     */
    COMMA(","),
    SEMI_COLON(";");

    private final String value;

    private ListSeparator(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
