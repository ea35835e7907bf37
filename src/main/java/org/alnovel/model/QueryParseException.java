package org.alnovel.model;

/**
 * A keywords query could not be parsed
 */
public class QueryParseException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String value;

    /**
     * The value stays null until setValue is called.
     */
    public QueryParseException() {
    }

    public QueryParseException(final String value) {
        // The raw query is kept both in the message and in the value.
        super("Invalid query: " + value);
        this.value = value;
    }

    /**
     * The query which could not be parsed
     */
    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
