/*
 * Processes one bulk action whose id arrives as the context string, which must parse as a long. It
 * calls processNext in a loop until it returns false, then loads the BulkAction in a system
 * read-write transaction and marks it finished.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BulkAction;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

public class BulkActionProcessingBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private BulkActionServiceLocal bulkActionService;

    @Override
    public void execute(String context) {
        final long id = Long.parseLong(context);
        boolean processed;
        // An exception from processNext propagates out of the loop, so markFinished is reached
        // only after a false return.
        do {
            processed = bulkActionService.processNext(id);
        } while (processed);
        // All have been processed - invoke markFinished
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            // The entity is loaded inside the new transaction before being passed to markFinished.
            BulkAction bulkAction = rawEntityManagerHandler.find(BulkAction.class, id);
            bulkActionService.markFinished(bulkAction);
            return null;
        });
    }

    @Override
    public String getName() {
        return "BulkActionProcessing";
    }

}
