/*
 * Wraps a framework exception together with the property name, and optionally the list index,
 * where it arose. The wrapped exception is also registered as the cause.
 */
package org.alnovel.server.model;

import org.alnovel.model.FrameworkException;

public class NestedFrameworkException extends FrameworkException {
    private static final long serialVersionUID = 1L;

    private FrameworkException exception;
    private String propertyName;
    private Integer index;

    public NestedFrameworkException() {
    }

    public NestedFrameworkException(final FrameworkException exception, final String propertyName) {
        this.exception = exception;
        this.propertyName = propertyName;
        // initCause succeeds only once per throwable, so any later initCause call on an instance
        // built here throws IllegalStateException.
        initCause(exception);
    }

    public NestedFrameworkException(final FrameworkException exception, final String propertyName, final Integer index) {
        this(exception, propertyName);
        this.index = index;
    }

    public FrameworkException getException() {
        return exception;
    }

    public Integer getIndex() {
        return index;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setException(final FrameworkException exception) {
        this.exception = exception;
    }

    public void setIndex(final Integer index) {
        this.index = index;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        // The index is left out of the text. For property "amount", the result is "amount: "
        // followed by the nested text, or just "amount: " when the wrapped exception is null.
        return propertyName + ": " + (exception == null ? "" : exception.toString());
    }
}
