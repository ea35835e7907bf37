/*
 * Writes service-invocation and task-execution entries to rolling files through java.util.logging,
 * with one cached logger per resolved file pattern. logService and logTask filter on
 * LogConfiguration flags, wrap the input in a LogParams and pass it to enqueue. enqueue either
 * processes the entry at once or queues it for the worker threads started in initialize. process
 * routes each entry to doLogService or doLogTask, which get their logger from getLogger; loggers
 * are created under mutex on first use. initialize must run before any log call because enqueue
 * reads the thread array, and destroy drains pending entries before closing every cached logger.
 */
package org.alnovel.impl.utils.logging;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.server.utils.AlnovelProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link LoggingHandler}
 * 
 */
@Component
public class LoggingHandlerImpl implements LoggingHandler {

    /**
     * Holds parameters for a log entry
     */
    private class LogParams {
        private LogConfiguration config;
        private String prefix;
        private ServiceLogParams serviceLogParams;
        private TaskLogParams taskLogParams;

        /**
         * Service form: prefix becomes the file-name prefix and taskLogParams stays null, so
         * process routes the entry to doLogService.
         */
        public LogParams(LogConfiguration config, String prefix, ServiceLogParams serviceLogParams) {
            super();
            this.config = config;
            this.prefix = prefix;
            this.serviceLogParams = serviceLogParams;
        }

        /**
         * Task form: prefix and serviceLogParams stay null; task entries are written under the
         * fixed prefix global rather than a caller-given one.
         */
        public LogParams(LogConfiguration config, TaskLogParams taskLogParams) {
            super();
            this.config = config;
            this.taskLogParams = taskLogParams;
        }

    }

    /**
     * Dispatches log messages to be added to the log in a worker thread
     */
    private class LogThread extends Thread {

        @Override
        public void run() {
            // The only way out is an InterruptedException from take, so a thread busy in process
            // finishes that entry and stops at its next take.
            for (; ; ) {
                final LogParams param;
                try {
                    param = queue.take();
                } catch (InterruptedException e) {
                    // Interrupted. Exit
                    return;
                }
                // process catches every Exception, so an entry that fails to format or write is
                // reported on LOG and the worker keeps running.
                process(param);
            }
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(LoggingHandlerImpl.class);

    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * Guards logger creation in getLogger and the removal pass in invalidateLoggers, so two
     * threads cannot both create a logger for one path, and creation does not interleave with an
     * invalidation scan.
     */
    private Object mutex = new Object();
    /**
     * Keyed by the full file pattern built by resolveLogPath; being a concurrent map lets
     * getLogger read without taking mutex.
     */
    private Map<String, java.util.logging.Logger> loggers = new ConcurrentHashMap<String, java.util.logging.Logger>();
    /**
     * Null until initialize runs; an empty array makes enqueue log on the caller's thread.
     */
    private LogThread[] threads;

    /**
     * No capacity is given, so offer does not reject entries; they accumulate in memory if the
     * workers fall behind.
     */
    private BlockingQueue<LogParams> queue = new LinkedBlockingDeque<LogParams>();

    @PreDestroy
    public void destroy() {
        // Workers are interrupted first so they stop taking entries; whatever is still queued is
        // then written on this thread.
        for (LogThread thread : threads) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                LOG.warn("Error while interrupting log thread", e);
            }
        }
        if (!queue.isEmpty()) {
            // Process the queue on the current thread
            LOG.info("Processing all pending logs...");
            // Iterating does not remove entries, which is why the queue is cleared afterwards.
            for (LogParams param : queue) {
                process(param);
            }
            LOG.info("All pending logs were written to disk");
            queue.clear();
        }
        // Loggers are closed only after the drain, so the pending entries above still had open
        // file handlers.
        for (java.util.logging.Logger logger : loggers.values()) {
            destroy(logger);
        }
    }

    @PostConstruct
    public void initialize() {
        // The configured count may be zero, in which case no worker starts and every entry is
        // written synchronously by its caller.
        threads = new LogThread[alnovelProperties.getLogThreads()];
        for (int i = 0; i < threads.length; i++) {
            LogThread thread = new LogThread();
            thread.setName("Log thread " + i);
            thread.start();
            threads[i] = thread;
        }
    }

    @Override
    public void invalidateLoggers(String logDir, String prefix) {
        synchronized (mutex) {
            File dir = alnovelProperties.resolveFile(logDir);
            // Example: a directory resolving to /data/logs with prefix global gives
            // /data/logs/global, which matches /data/logs/global-tasks.%g.log; with a null prefix
            // every logger under /data/logs matches.
            String pathPrefix = dir.getAbsolutePath();
            if (prefix != null) {
                pathPrefix += "/" + prefix;
            }
            Iterator<Map.Entry<String, java.util.logging.Logger>> it = loggers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, java.util.logging.Logger> entry = it.next();
                if (entry.getKey().startsWith(pathPrefix)) {
                    destroy(entry.getValue());
                    // Removing through the iterator after closing the handlers lets the next
                    // getLogger for that path build a fresh logger and reopen the file.
                    it.remove();
                }
            }
        }
    }

    @Override
    public void logService(LogConfiguration config, String prefix, ServiceLogParams params, boolean write) {
        // Nothing is queued when service logging is off, or when only writes are logged and this
        // call is not a write.
        if (!config.isEnableServicesLog() || (config.isLogServicesWritesOnly() && !write)) {
            return;
        }
        enqueue(new LogParams(config, prefix, params));
    }

    @Override
    public void logTask(LogConfiguration config, TaskLogParams params) {
        if (!config.isEnableTasksLog()) {
            return;
        }
        enqueue(new LogParams(config, params));
    }

    /**
     * Destroys a created logger
     */
    private void destroy(java.util.logging.Logger logger) {
        // Only FileHandlers are closed here; a console fallback handler is not. Close failures are
        // ignored so one bad handler does not stop the rest.
        if (logger != null) {
            for (Handler handler : logger.getHandlers()) {
                if (handler instanceof FileHandler) {
                    try {
                        handler.close();
                    } catch (Exception e) {
                        // Just ignore
                    }
                }
            }
        }
    }

    /**
     * Logs a service incovation
     */
    private void doLogService(LogConfiguration config, String prefix, ServiceLogParams params) {
        // Each distinct prefix gets its own services file in the configured directory.
        java.util.logging.Logger logger = getLogger(config, prefix, "services");
        if (logger == null) {
            return;
        }
        String message = LogFormatter.format(config, params);
        Throwable error = params.getError();
        // An attached error raises the entry to SEVERE and hands the throwable to the handler
        // along with the message.
        if (error != null) {
            logger.log(Level.SEVERE, message, error);
        } else {
            logger.log(Level.INFO, message);
        }
    }

    /**
     * Logs a task execution
     */
    private void doLogTask(LogConfiguration config, TaskLogParams params) {
        // All tasks share the prefix global, so each log directory has a single tasks file.
        final java.util.logging.Logger logger = getLogger(config, "global", "tasks");
        if (logger == null) {
            return;
        }
        final String message = LogFormatter.format(config, params);
        final Throwable error = params.getError();
        if (error != null) {
            logger.log(Level.SEVERE, message, error);
        } else {
            logger.log(Level.INFO, message);
        }
    }

    private void enqueue(LogParams params) {
        // With zero worker threads, the caller's thread performs the file write itself.
        if (threads.length == 0) {
            // Process in the current thread
            process(params);
        } else {
            queue.offer(params);
        }
    }

    /**
     * Gets (or creates) a logger
     */
    private java.util.logging.Logger getLogger(LogConfiguration configuration, String prefix, String suffix) {
        // Double-checked lookup: the unlocked get serves the common case. The second get under
        // mutex stops two threads that both missed from each opening a FileHandler on the same
        // path.
        File dir = alnovelProperties.resolveFile(configuration.getLogDir());
        String path = resolveLogPath(dir, prefix, suffix);
        java.util.logging.Logger logger = loggers.get(path);
        if (logger == null) {
            synchronized (mutex) {
                logger = loggers.get(path);
                if (logger == null) {
                    logger = initLogger(configuration, path);
                    loggers.put(path, logger);
                }
            }
        }
        return logger;
    }

    /**
     * Initializes a logger handler
     */
    private void initHandler(Handler handler) {
        // If UTF-8 cannot be set, the handler keeps its default encoding instead of failing logger
        // creation.
        handler.setFormatter(LogFormatter.getInstance());
        try {
            handler.setEncoding("UTF-8");
        } catch (Exception e) {
            // Use the default charset
        }
    }

    /**
     * Initiates a logger
     */
    private java.util.logging.Logger initLogger(LogConfiguration configuration, String path) {
        // Create the path
        new File(path).getParentFile().mkdirs();
        FileSize maxLogFileSize = configuration.getMaxLogFileSize();
        int maxFileSize;
        if (maxLogFileSize != null && maxLogFileSize.isValid()) {
            // Size times the unit's byte count; for example, a unit worth 1024 bytes with a size
            // of 5 gives 5120. A missing or invalid setting falls back to 1048576 bytes.
            maxFileSize = maxLogFileSize.getUnit().getBytes() * maxLogFileSize.getSize().intValue();
        } else {
            // 1 Mb
            maxFileSize = 1024 * 1024;
        }
        // At least one file is used, even when the configuration gives zero or a negative count.
        int maxFiles = Math.max(1, configuration.getMaxFilesPerLog());
        java.util.logging.Logger logger = java.util.logging.Logger.getAnonymousLogger();
        logger.setLevel(Level.INFO);
        // Anonymous loggers are not registered by name, and disabling parent handlers keeps
        // entries out of the root logger's console output.
        logger.setUseParentHandlers(false);
        try {
            // The last argument appends to existing files. %g in the pattern is replaced by the
            // rotation generation, so with maxFiles 3 the files cycle through generations 0, 1 and
            // 2.
            FileHandler fileHandler = new FileHandler(path, maxFileSize, maxFiles, true);
            initHandler(fileHandler);
            logger.addHandler(fileHandler);
        } catch (Exception e) {
            // Can not create on the filesystem: fall back to console
            ConsoleHandler consoleHandler = new ConsoleHandler();
            // Any failure, such as an unwritable directory, yields a console logger; it is still
            // cached by getLogger, so the file is not retried until invalidateLoggers drops it.
            initHandler(consoleHandler);
            logger.addHandler(consoleHandler);
            logger.log(Level.WARNING, "Unable to create logger on " + path + ". Falling back to console logging.");
        }
        return logger;
    }

    /**
     * Processes a log event
     */
    private void process(LogParams params) {
        try {
            // Service params are checked first; a LogParams with neither field set is dropped
            // without output.
            if (params.serviceLogParams != null) {
                doLogService(params.config, params.prefix, params.serviceLogParams);
            } else if (params.taskLogParams != null) {
                doLogTask(params.config, params.taskLogParams);
            }
        } catch (Exception e) {
            LOG.warn("Error while generating a log entry", e);
        }
    }

    private String resolveLogPath(File dir, String prefix, String suffix) {
        StringBuilder path = new StringBuilder();
        // Example: directory /data/logs, prefix global and suffix tasks give
        // /data/logs/global-tasks.%g.log; a null prefix would be appended as the text null.
        path.append(dir.getAbsolutePath()).append("/");
        path.append(prefix).append("-");
        path.append(suffix).append(".%g.log");
        return path.toString();
    }

}
