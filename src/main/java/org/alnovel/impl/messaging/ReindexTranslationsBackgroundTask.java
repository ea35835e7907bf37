/*
 * Runs the native translation reindex as the system invocation context, inside a read-write
 * transaction.
 */
package org.alnovel.impl.messaging;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.TransactionStatus;

/**
 * Background task to reindex the translations
 */
public class ReindexTranslationsBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private InvokerHandler invokerHandler;


    @Override
    public void execute(final String context) {
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, (TransactionStatus status) -> {
            nativeQueryHandler.reindexTranslations();
            // The transactional callback has to return a value; this null is not used.
            return null;
        });
    }

    @Override
    public String getName() {
        return "Reindex translations";
    }
}
