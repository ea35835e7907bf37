/*
 * Routes each log call to service or task by the runtime type of its parameters, leaving the
 * actual writing to subclasses.
 */
package org.alnovel.impl.logging;

import org.alnovel.entities.system.LogConfiguration;

public abstract class BaseLogProvider implements LogProvider {

    @Override
    public String getDetails() {
        return null;
    }

    @Override
    public final void log(final LogConfiguration config, final BaseLogParams params) {
        if (params instanceof ServiceLogParams) {
            service(config, (ServiceLogParams) params);
        } else if (params instanceof TaskLogParams) {
            task(config, (TaskLogParams) params);
        } else {
            // Any other params type, including null, is rejected with an exception rather than
            // silently dropped.
            throw new IllegalArgumentException("Invalid log parameters: " + params);
        }
    }

    protected abstract void service(LogConfiguration config, ServiceLogParams params);

    protected abstract void task(LogConfiguration config, TaskLogParams params);
}
