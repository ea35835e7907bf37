/*
 * LogProvider whose methods do nothing and whose details are null; LoggingHandlerImpl detects this
 * type, starts no log threads and drops entries before queueing them.
 */
package org.alnovel.impl.logging;

import org.alnovel.entities.system.LogConfiguration;

public class NoOpLogProvider implements LogProvider {

    @Override
    public String getDetails() {
        return null;
    }

    @Override
    public void invalidateLoggers(final String network) {
        // No op
    }

    @Override
    public void log(final LogConfiguration config, final BaseLogParams params) {
        // No op
    }

    @Override
    public void onApplicationInitialization() {
    }

}
