package org.alnovel.impl.utils.tasks;

/**
 * Tasks that can be scheduled to run asynchronously, <strong>outside the HTTP request
 * context</strong>.
 */
public interface BackgroundTask {

    /**
     * Receives the context string stored when the task was scheduled. Long contexts arrive as
     * their decimal text.
     */
    void execute(String context);

    String getName();

}
