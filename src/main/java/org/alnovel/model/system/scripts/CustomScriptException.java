package org.alnovel.model.system.scripts;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a custom script fails, or returns a value which cannot be handled.
 */
public class CustomScriptException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * These mirror FrameworkException's constructors: no arguments, a message, a message with a
     * cause, or a cause alone.
     */
    public CustomScriptException() {
    }

    public CustomScriptException(final String message) {
        super(message);
    }

    public CustomScriptException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CustomScriptException(final Throwable cause) {
        super(cause);
    }
}
