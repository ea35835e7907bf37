package org.alnovel.model;

/**
 * Error reading or writing the content of a stored file
 */
public class StoredFileException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public StoredFileException() {
    }

    /**
     * Keeps the given message alongside the underlying cause.
     */
    public StoredFileException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public StoredFileException(final Throwable cause) {
        super(cause);
    }

    /**
     * Always logged, unlike StaleEntityException.
     */
    @Override
    public boolean shouldGenerateLog() {
        return true;
    }
}
