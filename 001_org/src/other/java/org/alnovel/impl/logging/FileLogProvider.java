/*
 * Writes entries to rotating files with one JUL logger per network and type, cached by file
 * pattern. Loggers are created on first use under a lock. invalidateLoggers drops and closes a
 * network's loggers so the next entry reopens them, and destroy closes all of them at shutdown. If
 * a file cannot be opened, the logger falls back to the console.
 */
package org.alnovel.impl.logging;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PreDestroy;

import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class responsible for creating/storing loggers
 */
public class FileLogProvider extends BaseJULLogProvider {

    private static final String SERVICES = "services";
    private static final String TASKS = "tasks";
    /**
     * The types invalidateLoggers drops for a network, matching the types getLogger is called
     * with.
     */
    private static final List<String> ALL_TYPES = Arrays.asList(SERVICES, TASKS);

    @Autowired
    private AlnovelProperties alnovelProperties;

    private Object mutex = new Object();
    /**
     * Keyed by the file pattern from logPath, so each network and type pair maps to one logger.
     */
    private Map<String, Logger> loggers = new ConcurrentHashMap<>();

    @PreDestroy
    public void destroy() {
        for (final Logger logger : loggers.values()) {
            destroy(logger);
        }
    }

    @Override
    public String getDetails() {
        final String logDir = alnovelProperties.getLogDir();
        if (StringHelper.isNotBlank(logDir)) {
            return "log dir: " + alnovelProperties.resolveFile(alnovelProperties.getLogDir());
        }
        return null;
    }

    @Override
    public void invalidateLoggers(final String network) {
        // Uses the same lock as logger creation, so removal and creation for a path do not
        // interleave.
        synchronized (mutex) {
            ALL_TYPES.forEach(type -> {
                final String path = logPath(network, type);
                final Logger logger = loggers.remove(path);
                destroy(logger);
            });
        }
    }

    @Override
    protected void doLog(final Logger logger, final String type, final String network, final Level level, final String message, final Throwable error) {
        logger.log(level, message, error);
    }

    @Override
    protected Logger getLogger(final String type, final String network) {
        // Checks the map, then re-checks under the lock, so concurrent first calls for one path
        // open a single file handler.
        final String path = logPath(network, type);
        Logger logger = loggers.get(path);
        if (logger == null) {
            synchronized (mutex) {
                logger = loggers.get(path);
                if (logger == null) {
                    logger = initLogger(path);
                    loggers.put(path, logger);
                }
            }
        }
        return logger;
    }

    private void destroy(final Logger logger) {
        if (logger == null) {
            return;
        }
        // Only file handlers are closed, releasing their files and lock files; a console fallback
        // handler is left as is.
        for (final Handler handler : logger.getHandlers()) {
            if (handler instanceof FileHandler) {
                try {
                    handler.close();
                } catch (final Exception e) {
                    // Ignore
                }
            }
        }
    }

    private Logger initLogger(final String path) {
        new File(path).getParentFile().mkdirs();
        // Sizes come from settings but are held to at least 102400 bytes per file and at least one
        // file.
        final int maxFileSize = Math.max(1024 * 100, alnovelProperties.getLogMaxFileSize());
        final int maxFiles = Math.max(1, alnovelProperties.getLogMaxFiles());
        final Logger logger = Logger.getAnonymousLogger();
        logger.setLevel(Level.INFO);
        logger.setUseParentHandlers(false);
        try {
            // Appends to existing files; the pattern's %g is replaced by the rotation generation
            // number.
            final FileHandler fileHandler = new FileHandler(path, maxFileSize, maxFiles, true);
            initHandler(fileHandler);
            logger.addHandler(fileHandler);
        } catch (final Exception e) {
            final ConsoleHandler consoleHandler = new ConsoleHandler();
            initHandler(consoleHandler);
            logger.addHandler(consoleHandler);
            logger.log(Level.WARNING, "Unable to create logger on " + path + ". Falling back to console logging.");
        }
        return logger;
    }

    /**
     * Returns the log path, replacing %n by the network
     */
    private String logPath(String network, final String type) {
        if (network == null) {
            network = "global";
        }
        String logDir = alnovelProperties.getLogDir();
        logDir = StringHelper.replace(logDir, "%n", network);
        final File dir = alnovelProperties.resolveFile(logDir);
        // For example, logDir "logs/%n", network "n1" and type "tasks" give the absolute logs/n1
        // path plus "/n1-tasks.%g.log"; a null network becomes "global".
        return dir.getAbsolutePath() + "/" + network + "-" + type + ".%g.log";
    }
}
