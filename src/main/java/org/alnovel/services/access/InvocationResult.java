package org.alnovel.services.access;

import java.io.Serializable;

/**
 * The outcome of a service invocation: either the returned value or the error thrown
 */
public class InvocationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each constructor sets exactly one of these fields, and both are final, so at most one is
     * ever non-null.
     */
    private final Object result;
    private final Throwable throwable;

    /**
     * A successful result
     */
    public InvocationResult(final Object result) {
        this.result = result;
        this.throwable = null;
    }

    /**
     * A failed result
     */
    public InvocationResult(final Throwable throwable) {
        this.result = null;
        this.throwable = throwable;
    }

    public Object getResult() {
        return result;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Returns whether the invocation completed without an error
     */
    public boolean isSuccessful() {
        // A null result still counts as success; only a non-null throwable marks a failure.
        return throwable == null;
    }
}
