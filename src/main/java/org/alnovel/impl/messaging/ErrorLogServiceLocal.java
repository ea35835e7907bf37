package org.alnovel.impl.messaging;

import java.util.Date;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.services.messaging.ErrorLogService;

/**
 * Internal error log operations. deleteOldErrorLogs returns the number of deleted rows, or 0 when
 * no limit is set.
 */
public interface ErrorLogServiceLocal extends ErrorLogService {

    /**
     * Count the errors since given date
     */
    Integer countErrors(Date date);

    /**
     * Creates an error log
     */
    Long create(String methodName, String stackTrace, Channel channel, BasicUser user);

    /**
     * Removes old error logs
     */
    long deleteOldErrorLogs();
}
