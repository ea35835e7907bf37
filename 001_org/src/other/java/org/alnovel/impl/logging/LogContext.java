/*
 * Collects one service call's log data while it runs and hands it to a LoggingHandler at the end.
 * Callers set the params first, then time, result, error and write flag through chained setters,
 * and finally call logService. Without params, every setter that touches them and logService do
 * nothing.
 */
package org.alnovel.impl.logging;

import com.fasterxml.jackson.databind.JsonNode;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.Pair;

/**
 * Helper class to configure log operations
 */
public class LogContext {
    /**
     * Built with no handler or converter; it stays inert as long as no params are set, since
     * logService checks the handler only when params exist.
     */
    private static final LogContext EMPTY_INSTANCE = new LogContext(null, null);

    /**
     * @return An instance that will never do any action
     */
    public static LogContext empty() {
        return EMPTY_INSTANCE;
    }

    private final LoggingHandler loggingHandler;
    private final JsonConverter jsonConverter;
    private LogConfiguration logConfiguration;
    private ServiceLogParams logParams;
    private boolean isWrite;

    public LogContext(LoggingHandler loggingHandler, JsonConverter jsonConverter) {
        this.loggingHandler = loggingHandler;
        this.jsonConverter = jsonConverter;
    }

    public void logService() {
        if (logParams != null) {
            // Params set without a handler or configuration raise an error rather than dropping
            // the entry.
            if (loggingHandler == null || logConfiguration == null) {
                throw new IllegalStateException("Invalid log context: null logging handler or configuration!");
            }
            loggingHandler.logService(logConfiguration, logParams, isWrite);
        }
    }

    public void setError(Throwable error) {
        if (logParams != null) {
            logParams.setError(error);
            logParams.setErrorStackTrace(error == null ? null : ExceptionUtils.getStackTrace(error));
            // If JSON conversion fails, the exception is swallowed: the error and stack trace are
            // still kept, but errorJson keeps its earlier value.
            try {
                logParams.setErrorJson(error == null ? null : jsonConverter.writeValueAsString(jsonConverter.errorToLogNode(error)));
            } catch(Exception ignore) { }
        }
    }

    public LogContext setLogConfiguration(LogConfiguration logConfiguration) {
        this.logConfiguration = logConfiguration;
        return this;
    }

    public LogContext setResult(Pair<Object, JsonNode> resultPair) {
        if (logParams != null && resultPair != null) {
            logParams.setResult(resultPair.getFirst());
            try {
                // The raw result and its JSON are stored separately; a null JSON node clears
                // resultJson, and a failed conversion leaves it unchanged.
                JsonNode json = resultPair.getSecond();
                logParams.setResultJson(json == null ? null : jsonConverter.writeValueAsString(json));

            } catch(Exception ignore) { }
        }
        return this;
    }

    public LogContext setServiceLogParams(ServiceLogParams logParams) {
        this.logParams = logParams;
        return this;
    }

    public LogContext setTimeTaken(long timeTaken) {
        if (logParams != null) {
            logParams.setTimeTaken(timeTaken);
        }
        return this;
    }

    public LogContext setWrite(boolean isWrite) {
        this.isWrite = isWrite;
        return this;
    }
}
