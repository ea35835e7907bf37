package org.alnovel.model;

/**
 * The logged user is not allowed to perform the action, or the action is not possible in the
 * current state.
 */
public class IllegalActionException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public IllegalActionException() {
    }

    public IllegalActionException(final String message) {
        super(message);
    }

    /**
     * An exception whose message may already be translated for the user
     */
    public IllegalActionException(final String message, final boolean internationalized) {
        // Pass true only when the message is already in the user's language and can be shown as
        // is.
        super(message, internationalized);
    }

    public IllegalActionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public IllegalActionException(final Throwable cause) {
        super(cause);
    }
}
