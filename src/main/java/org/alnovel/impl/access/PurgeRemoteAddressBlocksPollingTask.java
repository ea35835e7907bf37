/*
 * Deletes remote address blocks whose blockedUntil time has passed, once every 24 hours (24 * 3600
 * seconds), as a Spring-managed SimplePollingTask returning the deleted row count.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.QRemoteAddessBlock;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeRemoteAddressBlocksPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeRemoteAddressBlocks";
    }

    @Override
    public int getSleepSeconds() {
        return 24 * 3600;
    }

    @Override
    protected long execute() throws Throwable {
        QRemoteAddessBlock b = QRemoteAddessBlock.remoteAddessBlock;
        // A block whose blockedUntil equals the current time is not yet removed, since lt is
        // strict.
        return delete(b).where(b.blockedUntil.lt(DateHelper.now())).execute();
    }

}
