/*
 * Adds execute to the public handler, which runs one stored background task row by its id.
 */
package org.alnovel.impl.utils.tasks;

public interface BackgroundTaskHandlerImplementor extends BackgroundTaskHandler {
    void execute(Long id);
}
