/*
 * Daily polling task that deletes each script storage whose expiration date is already past and
 * returns how many rows were removed.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.QScriptStorage;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.stereotype.Component;

@Component
public class PurgeExpiredScriptStoragesPollingTask extends SimplePollingTask {
    /**
     * One static query path is shared by every run.
     */
    private final static QScriptStorage scriptStorage = QScriptStorage.scriptStorage;

    @Override
    public String getName() {
        return "PurgeExpiredScriptStorages";
    }

    /**
     * 86400 seconds is 24 × 60 × 60, one day between runs.
     */
    @Override
    public int getSleepSeconds() {
        // Once a day
        return 86400;
    }

    @Override
    protected long execute() throws Throwable {
        return delete(scriptStorage).where(scriptStorage.expirationDate.past()).execute();
    }

}
