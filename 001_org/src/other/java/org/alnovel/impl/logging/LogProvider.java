/*
 * Contract for a log backend that runs during application initialization at priority 1, reports
 * its details, drops cached loggers per network and writes entries.
 */
package org.alnovel.impl.logging;

import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CustomBean;

/**
 * Interface responsible for logging at each logger
 */
public interface LogProvider extends CustomBean, ApplicationInitializationListener {
    @Override
    default int applicationInitializationPriority() {
        return 1;
    }

    public String getDetails();

    public void invalidateLoggers(String network);

    public void log(LogConfiguration config, final BaseLogParams params);
}
