/*
 * A singleton that builds a new page for each scheduled tasks anchor. LIST gives the task list
 * page and DETAILS gives the task details page, with a fresh instance created on every call.
 */
package org.alnovel.client.app.system.scheduledtasks;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ScheduledTasksPageInstantiator extends BasePageInstantiator<ScheduledTasksPageAnchor> {
    private static ScheduledTasksPageInstantiator INSTANCE = new ScheduledTasksPageInstantiator();

    public static ScheduledTasksPageInstantiator instance() {
        return INSTANCE;
    }

    protected ScheduledTasksPageInstantiator() {
        super(SystemSubmodule.SCHEDULED_TASKS, ScheduledTasksPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ScheduledTasksPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new CustomScheduledTasksListPage();
            case DETAILS:
                return new CustomScheduledTaskDetailsPage();
        }
        // Reached only for an anchor that has no case above. Both current constants return before
        // this line.
        return null;
    }

}
