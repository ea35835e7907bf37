/*
 * Receives finished log entries: service calls with their configuration, prefix and write flag,
 * task runs, and a change of logger prefix from one value to another.
 */
package org.alnovel.impl.utils.logging;

import org.alnovel.entities.system.LogConfiguration;

/**
 * Contains all methods for log handling
 */
public interface LoggingHandler {
    void invalidateLoggers(String oldPrefix, String newPrefix);

    void logService(LogConfiguration logConfiguration, String prefix, ServiceLogParams logParams, boolean isWrite);

    void logTask(LogConfiguration config, TaskLogParams params);
}
