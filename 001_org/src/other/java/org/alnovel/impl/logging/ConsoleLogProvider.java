/*
 * Writes every service and task entry to standard error through one anonymous JUL logger, shared
 * by all types and networks and created lazily on first use. The type and network go into the
 * record parameters, so LogFormatter prints them before the message.
 */
package org.alnovel.impl.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Class responsible for creating/storing loggers
 */
public class ConsoleLogProvider extends BaseJULLogProvider {

    private Object mutex = new Object();
    private Logger logger;

    @Override
    public void invalidateLoggers(final String network) {
    }

    @Override
    protected void doLog(final Logger logger, final String type, final String network, final Level level, final String message, final Throwable error) {
        final LogRecord record = new LogRecord(level, message);
        record.setThrown(error);
        // Service records carry type and network, task records only the type; a service entry thus
        // prints as timestamp, "services", network, then the message.
        switch (type) {
            case SERVICES:
                record.setParameters(new Object[] { type, network });
                break;
            case TASKS:
                record.setParameters(new Object[] { type });
                break;
        }
        logger.log(record);
    }

    @Override
    protected Logger getLogger(final String type, final String network) {
        // The single logger is created at most once under mutex; invalidateLoggers leaves it in
        // place.
        if (logger == null) {
            synchronized (mutex) {
                if (logger == null) {
                    logger = initLogger();
                }
            }
        }
        return logger;
    }

    private Logger initLogger() {
        final Logger logger = Logger.getAnonymousLogger();
        logger.setLevel(Level.INFO);
        // Parent handlers are off so entries are not printed a second time by the root logger's
        // handlers.
        logger.setUseParentHandlers(false);
        final ConsoleHandler consoleHandler = new ConsoleHandler();
        initHandler(consoleHandler);
        logger.addHandler(consoleHandler);
        return logger;
    }
}
