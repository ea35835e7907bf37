package org.alnovel.model;

/**
 * Base class of the application exceptions. They are unchecked. An exception whose message is
 * already translated for the user is internationalized, so clients show its message as is.
 */
public class AlnovelException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * False unless set by the two-argument constructor or setInternationalized.
     */
    private boolean internationalized;

    public AlnovelException() {
    }

    public AlnovelException(final String message) {
        super(message);
    }

    /**
     * An exception whose message may already be translated for the user
     */
    public AlnovelException(final String message, final boolean internationalized) {
        super(message);
        this.internationalized = internationalized;
    }

    public AlnovelException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public AlnovelException(final Throwable cause) {
        super(cause);
    }

    /**
     * Whether the message is translated, to be shown to the user as is
     */
    public boolean isInternationalized() {
        return internationalized;
    }

    public void setInternationalized(final boolean internationalized) {
        this.internationalized = internationalized;
    }

    /**
     * Whether an error log is generated when a service call fails with this exception. Only
     * unexpected errors are logged.
     */
    public boolean shouldGenerateLog() {
        // Always true here; subclasses override this to suppress the log.
        return true;
    }
}
