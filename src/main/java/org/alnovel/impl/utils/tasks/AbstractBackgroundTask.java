/*
 * Base for background tasks that gives subclasses injected access to raw entity queries and to
 * running work inside system transactions.
 */
package org.alnovel.impl.utils.tasks;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractBackgroundTask implements BackgroundTask {
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
}
