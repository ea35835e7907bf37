/*
 * Scheduled task named ExpireTokens that, every 86400 seconds (one day), asks the token service to
 * mark overdue tokens as expired.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task to expire tokens daily
 *
 */
@Component
public class TokensPollingTask extends SimplePollingTask {
    @Autowired
    private TokenServiceLocal tokenService;

    @Override
    public String getName() {
        return "ExpireTokens";
    }

    @Override
    public int getSleepSeconds() {
        return 86400;
    }

    @Override
    protected long execute() throws Throwable {
        // The number of tokens marked expired is returned as the task's result.
        return tokenService.expireTokens();
    }

}
