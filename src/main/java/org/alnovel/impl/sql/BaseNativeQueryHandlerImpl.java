/*
 * Gives native query handler subclasses an injected Spring context, a JDBC template and a raw
 * entity manager handler, plus the current invocation's session data.
 */
package org.alnovel.impl.sql;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base class used for typical implementations of the {@link NativeQueryHandler}
 * interface.
 */
public abstract class BaseNativeQueryHandlerImpl implements NativeQueryHandler {
    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected JdbcTemplate jdbcTemplate;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Looked up on every call rather than stored, so each call sees the session of the invocation
     * in progress.
     */
    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }
}
