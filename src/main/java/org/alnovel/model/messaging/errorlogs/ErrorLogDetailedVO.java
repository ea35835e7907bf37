/*
 * Extends the error log value object with the stack trace text, kept under the "stackTrace"
 * property and reached through the inherited get and set.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;

/**
 * Error log with details.
 */
public class ErrorLogDetailedVO extends ErrorLogVO {

    private static final long serialVersionUID = 1L;

    /**
     * Only property added here; every other error log field comes from ErrorLogVO.
     */
    public static final BasicProperty<String, ErrorLogDetailedVO> STACK_TRACE = new BasicProperty<String, ErrorLogDetailedVO>("stackTrace", String.class,
            ErrorLogDetailedVO.class);

    public String getStackTrace() {
        return get(STACK_TRACE);
    }

    public void setStackTrace(final String stackTrace) {
        set(STACK_TRACE, stackTrace);
    }
}
