/*
 * Bridges provider dispatch onto java.util.logging: each service or task entry is formatted by
 * LogFormatter into one text line, then passed with a level to the Logger a subclass supplies for
 * that type and network, and written by the subclass's doLog. Handlers created by subclasses get
 * the shared formatter through initHandler.
 */
package org.alnovel.impl.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.utils.ObjectHelper;

/**
 * Base class for JUL loggers
 */
public abstract class BaseJULLogProvider extends BaseLogProvider {

    protected static final String SERVICES = "services";
    protected static final String TASKS = "tasks";

    @Override
    public void onApplicationInitialization() {
    }

    protected abstract void doLog(Logger logger, String type, String network, Level level, String message, Throwable error);

    protected abstract Logger getLogger(String type, String network);

    /**
     * Sets the shared formatter and UTF-8; if setting the encoding throws, the handler keeps its
     * default encoding rather than failing logger setup.
     */
    protected void initHandler(final Handler handler) {
        handler.setFormatter(LogFormatter.getInstance());
        try {
            handler.setEncoding("UTF-8");
        } catch (final Exception e) {
            // Ignore
        }
    }

    @Override
    protected void service(final LogConfiguration config, final ServiceLogParams params) {
        // A null network becomes "global"; an entry with an error is logged as SEVERE, otherwise
        // INFO, and a null logger skips the entry.
        final String network = ObjectHelper.defaultValue(params.getNetwork(), "global");
        final Logger logger = getLogger(SERVICES, network);
        if (logger != null) {
            final String message = LogFormatter.format(config, params);
            final Throwable error = params.getError();
            doLog(logger, SERVICES, network, error != null ? Level.SEVERE : Level.INFO, message, error);
        }
    }

    @Override
    protected void task(final LogConfiguration config, final TaskLogParams params) {
        final String network = "global";
        final Logger logger = getLogger(TASKS, network);
        if (logger != null) {
            final String message = LogFormatter.format(config, params);
            final Throwable error = params.getError();
            doLog(logger, TASKS, network, error != null ? Level.SEVERE : Level.INFO, message, error);
        }
    }
}
