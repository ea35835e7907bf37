package org.alnovel.client.utils;

/**
 * An operation which may still be running and can be cancelled, such as a request or an upload
 */
public interface Cancelable {

    /**
     * Cancels the operation, if it is still pending
     */
    void cancel();

    /**
     * Returns whether the operation is still running
     */
    boolean isPending();
}
