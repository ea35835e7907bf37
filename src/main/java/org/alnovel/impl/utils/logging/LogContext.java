/*
 * Gathers everything needed to log one service call through chainable setters: the configuration,
 * prefix, write flag and service parameters. logService then hands them to a LoggingHandler. Until
 * service parameters are set, setError, setResult, setTimeTaken and logService all do nothing. The
 * shared empty instance therefore absorbs every call without touching its null handler.
 */
package org.alnovel.impl.utils.logging;

import org.alnovel.entities.system.LogConfiguration;

/**
 * Wraps a service invocation while it's being executed and logged
 */
public class LogContext {
    private static final LogContext EMPTY_INSTANCE = new LogContext(null);
    /**
     * Returns an empty instance, which does absolutely nothing
     */
    public static LogContext empty() {
        return EMPTY_INSTANCE;
    }
    private ServiceLogParams logParams;
    private LogConfiguration logConfiguration;
    private boolean isWrite;
    private String prefix;
    private LoggingHandler loggingHandler;

    public LogContext(final LoggingHandler loggingHandler) {
        this.loggingHandler = loggingHandler;
    }

    /**
     * Having parameters but no handler is treated as a programming error and raises
     * IllegalStateException.
     */
    public void logService() {
        if (logParams != null) {
            if (loggingHandler == null) {
                throw new IllegalStateException("Invalid log context: null logging handler!");
            }
            loggingHandler.logService(logConfiguration, prefix, logParams, isWrite);
        }
    }

    public void setError(final Throwable th) {
        if (logParams != null) {
            logParams.setError(th);
        }
    }

    public LogContext setLogConfiguration(final LogConfiguration logConfiguration) {
        this.logConfiguration = logConfiguration;
        return this;
    }

    public LogContext setPrefix(final String prefix) {
        this.prefix = prefix;
        return this;
    }

    /**
     * The result, error and time are stored on the parameters object, so they are lost if set
     * before setServiceLogParams.
     */
    public LogContext setResult(final Object result) {
        if (logParams != null) {
            logParams.setResult(result);
        }
        return this;
    }

    public LogContext setServiceLogParams(final ServiceLogParams logParams) {
        this.logParams = logParams;
        return this;
    }

    public LogContext setTimeTaken(final long timeTaken) {
        if (logParams != null) {
            logParams.setTimeTaken(timeTaken);
        }
        return this;
    }

    /**
     * The flag is passed to the handler unchanged, and its meaning is decided there.
     */
    public LogContext setWrite(final boolean isWrite) {
        this.isWrite = isWrite;
        return this;
    }

}
