/*
 * Runs as a background task that reindexes one network, or all of them, through a native query run
 * as the system in a read-write transaction.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

public class ReindexNetworkBackgroundTask extends AbstractBackgroundTask {

    public static final String GLOBAL = "global";

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Override
    public void execute(final String context) {
        // The context is either "global", mapped to a null network id, or a numeric id such as
        // "42"; any other text makes parseLong throw NumberFormatException.
        final Long networkId = GLOBAL.equals(context) ? null : Long.parseLong(context);
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            nativeQueryHandler.reindexNetwork(networkId);
            return null;
        });
    }

    @Override
    public String getName() {
        return "ReindexNetwork";
    }
}
