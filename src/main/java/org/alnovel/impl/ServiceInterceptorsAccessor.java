package org.alnovel.impl;

/**
 * Interface for the accessor used to intercept services calls from custom scripts
 *
 */
public interface ServiceInterceptorsAccessor {

    /**
     * Counterpart of afterSuccess, for calls that ended with an exception.
     */
    void afterError(Throwable error);

    void afterSuccess(Object result);

    void before();

}
