package org.alnovel.impl.storage;

/**
 * An action over stored file content which is confirmed when the current transaction commits, or cancelled when it
 * rolls back
 */
public interface StoredFileContentAction {

    /**
     * Undoes the action, as the transaction was rolled back
     */
    void cancel();

    /**
     * Completes the action, as the transaction was committed
     */
    void confirm();
}
