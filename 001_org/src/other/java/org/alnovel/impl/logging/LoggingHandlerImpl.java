/*
 * Filters service and task log requests against a LogConfiguration and hands the accepted ones to
 * the injected LogProvider. Depending on setup, it logs on the caller's thread or through a shared
 * queue that background workers drain. initialize must run first: it sets the noOp flag and the
 * threads array, and process relies on both. Each queued item pairs the configuration with its
 * params so a worker can call the provider later. destroy interrupts the workers and then runs
 * whatever is left in the queue on the calling thread.
 */
package org.alnovel.impl.logging;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LoggingHandlerImpl implements LoggingHandler {

    /**
     * Worker loop that blocks on take until an entry arrives and passes it to doProcess; it ends
     * when interrupted, and an interrupt that lands during doProcess leaves the flag set, so the
     * next take throws and the loop returns.
     */
    private class LogThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    doProcess(queue.take());
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(LoggingHandlerImpl.class);

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private LogProvider logProvider;

    /**
     * Set once in initialize; when true, process drops every entry and no workers are created, so
     * threads stays null.
     */
    private boolean noOp;
    /**
     * Null when noOp is true; otherwise its length comes from the log thread setting, and a length
     * of zero makes process log synchronously.
     */
    private LogThread[] threads;
    /**
     * Created with no capacity argument, so offer fails only once Integer.MAX_VALUE entries are
     * waiting; all workers take from this one queue.
     */
    private BlockingQueue<Pair<LogConfiguration, BaseLogParams>> queue = new LinkedBlockingDeque<Pair<LogConfiguration, BaseLogParams>>();

    @PreDestroy
    public void destroy() {
        // threads is null when the provider is the no-op one or initialize never ran.
        if (threads != null) {
            for (LogThread thread : threads) {
                try {
                    thread.interrupt();
                } catch (Exception e) {
                    LOG.warn("Error while interrupting log thread", e);
                }
            }
        }

        // Entries still queued after the interrupts are drained into a local list and logged on
        // this thread so shutdown does not drop them; with zero workers or a no-op provider
        // nothing is ever queued, so this does nothing.
        final Collection<Pair<LogConfiguration, BaseLogParams>> pending = new LinkedList<Pair<LogConfiguration, BaseLogParams>>();
        if (queue.drainTo(pending) > 0) {
            LOG.info("Processing all pending logs...");
            pending.forEach(pair -> doProcess(pair));
            LOG.info(pending.size() + " pending logs were processed");
        }
    }

    @PostConstruct
    public void initialize() {
        String infoMsg = "Log manager: " + alnovelProperties.getLogProviderClass();
        String details = logProvider.getDetails();
        if (StringHelper.isNotBlank(details)) {
            infoMsg += " (" + details + ")";
        }
        LOG.info(infoMsg);

        // The provider type is checked only here; process then uses the flag to skip even building
        // the pair.
        noOp = logProvider instanceof NoOpLogProvider;
        if (!noOp) {
            // Example: a setting of 3 starts workers named Log thread 0 to Log thread 2 at two
            // below normal priority; a setting of 0 gives an empty array, and process then logs on
            // the caller's thread.
            threads = new LogThread[alnovelProperties.getLogThreads()];
            for (int i = 0; i < threads.length; i++) {
                LogThread thread = new LogThread();
                thread.setName("Log thread " + i);
                thread.setPriority(Thread.NORM_PRIORITY - 2);
                thread.start();
                threads[i] = thread;
            }
        }
    }

    @Override
    public void invalidateLoggers(final String network) {
        logProvider.invalidateLoggers(network);
    }

    @Override
    public void logService(final LogConfiguration config, final ServiceLogParams params, final boolean write) {
        // Three filters, checked in order: service logging disabled, a read call when only writes
        // are logged, and a call with no user id when guests are excluded; any match drops the
        // entry before process.
        if (!config.isEnableServicesLog()) {
            return;
        }
        if (config.isLogServicesWritesOnly() && !write) {
            return;
        }
        if (!config.isLogServicesForGuests() && params.getUserId() == null) {
            return;
        }
        process(config, params);
    }

    @Override
    public void logTask(final LogConfiguration config, final TaskLogParams params) {
        if (!config.isEnableTasksLog()) {
            return;
        }
        process(config, params);
    }

    /**
     * Any provider exception is caught and only warned about, so a bad entry neither ends a worker
     * thread nor reaches a synchronous caller.
     */
    private void doProcess(final Pair<LogConfiguration, BaseLogParams> pair) {
        try {
            logProvider.log(pair.getFirst(), pair.getSecond());
        } catch (Exception e) {
            LOG.warn("Error while generating a log entry", e);
        }
    }

    private void process(final LogConfiguration config, BaseLogParams params) {
        if (noOp) {
            return;
        }

        Pair<LogConfiguration, BaseLogParams> pair = Pair.create(config, params);
        // With zero workers the entry is logged before the caller returns; otherwise it is queued
        // and the call returns at once.
        if (threads.length == 0) {
            doProcess(pair);
        } else {
            queue.offer(pair);
        }
    }
}
