package org.alnovel.model;

/**
 * A file could not be read or has an invalid format
 */
public class FileParsingException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public FileParsingException() {
    }

    public FileParsingException(final String message) {
        super(message);
    }

    /**
     * The underlying read or format error is kept as the cause.
     */
    public FileParsingException(final Throwable cause) {
        super(cause);
    }
}
