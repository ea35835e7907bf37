package org.alnovel.impl.storage;

import org.alnovel.impl.InvocationContext;

/**
 * Ties a {@link StoredFileContentAction} to the end of the current transaction: the action is confirmed on commit and
 * cancelled on rollback
 */
public class StoredFileTransactionEndListener {

    /**
     * Registers the given action in the current invocation context. A null action is ignored.
     */
    public static void addFor(final StoredFileContentAction action) {
        if (action == null) {
            return;
        }
        final InvocationContext context = InvocationContext.ensure();
        // Confirm is bound to commit and cancel to rollback, so the action follows the outcome of
        // the transaction it was registered in.
        context.addCommitListener(false, action::confirm);
        context.addRollbackListener(false, action::cancel);
        context.setLastStoredFileContentAction(action);
    }

    private StoredFileTransactionEndListener() {
    }
}
