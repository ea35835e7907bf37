/*
 * Wraps a framework exception together with the property name, and optionally the list index,
 * where it arose, so errors can be reported against nested structures.
 */
package org.alnovel.server.model;

import org.alnovel.model.FrameworkException;

public class NestedFrameworkException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private FrameworkException exception;
    private String propertyName;
    private Integer index;

    public NestedFrameworkException() {
        super();
    }

    /**
     * Also registers the wrapped exception as the Throwable cause; initCause can succeed only
     * once, and setException later replaces the field but leaves the cause as it was.
     */
    public NestedFrameworkException(final FrameworkException exception, final String propertyName) {
        this.exception = exception;
        this.propertyName = propertyName;
        initCause(exception);
    }

    /**
     * Delegates to the two-argument constructor, so the cause is set before the index is stored.
     */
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
}
