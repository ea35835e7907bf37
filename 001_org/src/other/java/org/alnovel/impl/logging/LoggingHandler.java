package org.alnovel.impl.logging;

import org.alnovel.entities.system.LogConfiguration;

/**
 * Public interface for logging functions inside the server
 */
public interface LoggingHandler {
    public void invalidateLoggers(String network);

    /**
     * isWrite is the value set through LogContext.setWrite, passed along unchanged.
     */
    void logService(LogConfiguration logConfiguration, ServiceLogParams logParams, boolean isWrite);

    public void logTask(LogConfiguration config, TaskLogParams logParams);
}
