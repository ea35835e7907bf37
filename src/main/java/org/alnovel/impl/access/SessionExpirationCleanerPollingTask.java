/*
 * Periodically drops timeout data for sessions that no longer exist: it reads every stored session
 * token and tells the timeout handler to keep only those.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.QSession;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SessionExpirationCleanerPollingTask extends SimplePollingTask {

    @Autowired
    private SessionTimeoutHandler sessionTimeoutHandler;

    @Override
    public String getName() {
        return "SessionExpirationCleaner";
    }

    @Override
    public int getSleepSeconds() {
        // 6 * 3600 seconds gives a six-hour interval between runs.
        return 6 * 3600;
    }

    @Override
    protected long execute() throws Throwable {
        // Get all session tokens
        final QSession s = QSession.session;
        // Loads every stored token in one query, so the list grows with the number of sessions.
        List<String> validTokens = from(s).select(s.sessionToken).fetch();

        // Remove all token data that is not in the list of tokens
        return sessionTimeoutHandler.keepOnly(validTokens);
    }

}
