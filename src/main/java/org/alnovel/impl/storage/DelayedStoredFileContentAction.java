package org.alnovel.impl.storage;

/**
 * An action that does its work only when confirmed. Cancelling it does nothing.
 */
public abstract class DelayedStoredFileContentAction implements StoredFileContentAction {

    /**
     * Nothing is done before confirm(), so a rollback has nothing to undo.
     */
    @Override
    public void cancel() {
    }
}
