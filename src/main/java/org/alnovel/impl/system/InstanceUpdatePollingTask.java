package org.alnovel.impl.system;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task that periodically performs an online update of the instance data, if needed
 */
@Component
public class InstanceUpdatePollingTask extends SimplePollingTask {

    @Autowired
    private InstanceHandler instanceHandler;

    @Override
    public String getName() {
        return "InstanceUpdate";
    }

    @Override
    protected long execute() throws Throwable {
        // Whether an update is due is decided by the handler, so this task can run on every poll
        // without forcing an update.
        boolean updated = instanceHandler.onlineUpdateIfNeeded();
        // One when an update was performed, zero otherwise.
        return updated ? 1 : 0;
    }

}
